package de.obnefen.agropartsmobile.activities.ui.login

/**
 * Web shop status result: success flag or error message.
 */
data class WebShopStatusResult(
    val success: Boolean,
    val error: String? = null,
    val handleSuccessfulResponse: Boolean
)
