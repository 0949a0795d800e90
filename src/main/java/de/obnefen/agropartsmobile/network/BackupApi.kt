/*
 * Retrofit calls that upload a Backup body and fetch one back by backup-id. Both calls need the
 * session token and a version string as query parameters.
 */
package de.obnefen.agropartsmobile.network

import de.obnefen.agropartsmobile.database.models.Backup
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface BackupApi {

    @POST("backup")
    fun createBackup(
        @Query("session-token") sessionToken: String,
        @Query("version") version: String,
        @Body data: Backup
    ): Call<Void>


    /**
     * Uses GET with every input in the query string, unlike createBackup, which sends the data as
     * a body.
     */
    @GET("restore-backup")
    fun restoreBackup(
        @Query("session-token") sessionToken: String,
        @Query("version") version: String,
        @Query("backup-id") backupId: String
    ): Call<Backup>

}
