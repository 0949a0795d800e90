package de.obnefen.agropartsmobile.activities.ui.login

/**
 * Result of sending the basket: success or error message, dealer shop url and basket time stamp.
 */
data class BasketSentResult(
    val success: String? = null,
    val error: String? = null,
    val dealerShopUrl: String? = null,
    val basketTimeStamp: String? = null
)
