/*
 * Reads the whole FAVORITES table as a Maybe that runs the query when subscribed, and writes come
 * from CUD.
 */
package de.obnefen.agropartsmobile.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import de.obnefen.agropartsmobile.database.models.Favorites

import io.reactivex.Maybe

@Dao
interface FavoritesDao : CUD<Favorites> {
    @Query("SELECT * FROM FAVORITES")
    @Transaction
    fun readAll(): Maybe<List<Favorites>>
}
