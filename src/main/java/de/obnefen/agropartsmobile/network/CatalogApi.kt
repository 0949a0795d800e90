/*
 * Retrofit calls for the catalog lifecycle. They look up descriptor info for a brand and vehicle
 * ids, ask the server to generate a catalog from a descriptor, fetch the full Catalog for a
 * descriptor, and disconnect a catalog by identifier. Every call carries the session token as a
 * query parameter.
 */
package de.obnefen.agropartsmobile.network

import de.obnefen.agropartsmobile.data.CatalogDescriptorUserRelationSet
import de.obnefen.agropartsmobile.database.models.Catalog
import de.obnefen.agropartsmobile.database.models.CatalogDescriptor
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CatalogApi {

    /**
     * vehicle-ids is a single String, so the caller must join several ids before passing them in.
     */
    @GET("catalog-descriptor-info")
    fun getCatalogDescriptorInfo(
        @Query("session-token") sessionToken: String,
        @Query("version") version: String,
        @Query("brand") brand: String,
        @Query("vehicle-ids") vehicleIds: String
    ): Call<CatalogDescriptorUserRelationSet>


    /**
     * Sends the same endpoint and query parameters as getCatalogDescriptorInfo.
     */
    @GET("catalog-descriptor-info")
    fun getCatalogDescriptorInfoByName(
        @Query("session-token") sessionToken: String,
        @Query("version") version: String,
        @Query("brand") brand: String,
        @Query("vehicle-ids") vehicleIds: String
    ): Call<CatalogDescriptorUserRelationSet>


    /**
     * Returns the descriptor from the server's response, which may differ from the one that was
     * sent.
     */
    @POST("generate-catalog")
    fun generateCatalog(
        @Query("session-token") sessionToken: String,
        @Body catalogDescriptor: CatalogDescriptor,
    ): Call<CatalogDescriptor>


    @POST("disconnect-from-catalog")
    fun disconnectCatalog(
        @Query("catalog-identifier") catalogIdentifier: String,
        @Query("session-token") sessionToken: String
    ): Call<Void>


    /**
     * The descriptor travels in the body, while locale, device id and the picture flag go in the
     * query. Retrofit writes the Boolean as "true" or "false".
     */
    @POST("retrieve-catalog")
    fun retrieveCatalog(
        @Query("session-token") sessionToken: String,
        @Body catalogDescriptor: CatalogDescriptor,
        @Query("locale") locale: String,
        @Query("device-id") deviceId: String,
        @Query("include-pictures") includesPicture: Boolean
    ): Call<Catalog>
}
