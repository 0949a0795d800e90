/*
 * Reads PICTURE_ENTITY rows: all of them, one by id, or one by its pictureReference string,
 * besides the inherited CUD writes.
 */
package de.obnefen.agropartsmobile.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import de.obnefen.agropartsmobile.database.models.PictureEntity

@Dao
interface PictureEntityDao : CUD<PictureEntity> {
    @Query("SELECT * FROM PICTURE_ENTITY")
    @Transaction
    fun readAll(): List<@JvmSuppressWildcards PictureEntity>

    @Query("SELECT * FROM PICTURE_ENTITY WHERE id = :id")
    fun getPictureEntity(id: Long): PictureEntity

    /**
     * When several rows share a reference, only the first row the cursor yields is returned.
     */
    @Query("SELECT * FROM PICTURE_ENTITY WHERE pictureReference = :pictureReference")
    fun getPictureEntityByPictureReference(pictureReference: String): PictureEntity
}
