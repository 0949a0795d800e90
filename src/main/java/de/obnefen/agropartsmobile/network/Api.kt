/*
 * Retrofit session calls: login posts the request body and returns a LoginResponse, and logout
 * sends the token as a query parameter and expects no body.
 */
package de.obnefen.agropartsmobile.network

import de.obnefen.agropartsmobile.data.LoginRequest
import de.obnefen.agropartsmobile.data.LoginResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface Api {
    @POST("provide-session")
    fun login(@Body loginRequest: LoginRequest): Call<LoginResponse>

    @POST("terminate-session")
    fun logout(@Query("session-token") sessionToken: String): Call<Void>
}
