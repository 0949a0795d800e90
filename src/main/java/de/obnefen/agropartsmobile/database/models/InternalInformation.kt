/*
 * Room entity keeping program state in INTERN_INFO, with flags such as the bootstrap and error
 * markers held as strings.
 */
package de.obnefen.agropartsmobile.database.models

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = InternalInformation.TABLE_NAME)
data class InternalInformation(
     var progVersion: String,
     var servicePath: String,
     var cloudPath: String,
     var isBootstrapped: String,
     var lastAction: String,
     var debugLevel: Int,
     var errorHappend: String
) {
    companion object {
        const val TABLE_NAME  : String = "INTERN_INFO"
    }


    /**
     * Declared outside the constructor, so it is not part of equals, hashCode or copy.
     */
    @PrimaryKey
    var progrID : Long? = null
}
