package de.obnefen.agropartsmobile.ui.login

/**
 * Authentication result : success (user details) or error message.
 */
data class LoginResult(
    val success: LoggedInUserView? = null,
    val error: String? = null,
    val statusCode: Int? = null
)
