package de.obnefen.agropartsmobile.activities.ui.login

/**
 * Data validation state of the login form.
 */
data class LoginFormState(
    val usernameError: Int? = null,
    val passwordError: Int? = null,
    val isPrivacyChecked: Boolean = false,
    val isDataValid: Boolean = false
)
