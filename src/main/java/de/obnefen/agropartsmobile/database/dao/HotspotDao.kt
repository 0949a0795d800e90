/*
 * Reads hotspots: all of them as a Maybe, those of one picture by pictureId, or one by its
 * reference string.
 */
package de.obnefen.agropartsmobile.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import de.obnefen.agropartsmobile.database.models.Hotspot

import io.reactivex.Maybe

@Dao
interface HotspotDao : CUD<Hotspot> {
    /**
     * JvmSuppressWildcards keeps the element type as plain Hotspot in the Java signature that Room
     * processes, instead of a wildcard type.
     */
    @Query("SELECT * FROM HOTSPOTS")
    @Transaction
    fun readAll(): Maybe<List<@JvmSuppressWildcards Hotspot>>

    @Query("SELECT * FROM HOTSPOTS WHERE pictureId = :pictureId")
    fun getHotspotsByPicture(pictureId: Long): List<@JvmSuppressWildcards Hotspot>

    @Query("SELECT * FROM HOTSPOTS WHERE reference = :reference")
    fun getHotspotByReference(reference: String): Hotspot

}
