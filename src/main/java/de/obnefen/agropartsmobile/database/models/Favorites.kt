/*
 * Room row that stores a favorite's description, params and destination as strings, with favId set
 * separately after construction.
 */
package de.obnefen.agropartsmobile.database.models

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = Favorites.TABLE_NAME)
class Favorites(
        var favDescription: String,
        var favParams: String,
        var favDestIntent: String
) {

    companion object {
        const val TABLE_NAME = "FAVORITES"
    }

    @PrimaryKey
    var favId: Long? = null

}
