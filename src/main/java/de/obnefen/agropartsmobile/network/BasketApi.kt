/*
 * Retrofit calls for sending a Basket as a mail order, a basket transfer or a direct order, for
 * reading an order confirmation by basket name, and for webshop status by brand and country.
 */
package de.obnefen.agropartsmobile.network

import de.obnefen.agropartsmobile.data.Basket
import de.obnefen.agropartsmobile.data.OrderConfirmationResponse
import de.obnefen.agropartsmobile.data.WebShopStatus
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface BasketApi {

    @POST("mail-order")
    fun mailOrder(
        @Query("session-token") sessionToken: String,
        @Body basket: Basket
    ): Call<Void>


    /**
     * Only this call fixes the Content-Type to XML and identifies the request by locale instead of
     * a session token.
     */
    @Headers("Content-Type: application/xml")
    @POST("basket")
    fun basketTransfer(
        @Query("locale") locale: String,
        @Body basket: Basket
    ): Call<Void>


    /**
     * Returns the response body as a String, not as a parsed object.
     */
    @POST("direct-order")
    fun directOrder(
        @Query("session-token") sessionToken: String,
        @Body basket: Basket
    ): Call<String>


    @GET("order-confirmation-retrieval")
    fun orderConfirmationRetrieval(
        @Query("basket-name") basketName: String,
        @Query("session-token") sessionToken: String
    ): Call<OrderConfirmationResponse>


    /**
     * Needs no session token, only brand and country.
     */
    @GET("webshop-status")
    fun webShopStatus(
        @Query("brand") brand: String,
        @Query("country") country: String
    ): Call<WebShopStatus>
}
