package de.obnefen.agropartsmobile.ui.login

import de.obnefen.agropartsmobile.data.LoginResponse

/**
 * Class exposing authenticated user details to the UI.
 */
data class LoggedInUserView(
    val loginResponse: LoginResponse
)
