/*
 * Reads every PICTURE row or one picture by its pictureId, while writes come from the inherited
 * CUD methods.
 */
package de.obnefen.agropartsmobile.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import de.obnefen.agropartsmobile.database.models.Picture

@Dao
interface PictureDao : CUD<Picture> {
    @Query("SELECT * FROM PICTURE")
    @Transaction
    fun readAll(): List<@JvmSuppressWildcards Picture>

    @Query("SELECT * FROM PICTURE WHERE pictureId = :id")
    fun getPicture(id: Long): Picture

}
