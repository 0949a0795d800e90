/*
 * Stores an account's company, username, password, country, hwId, user type, email, license and
 * subscription mode as one Room row of the USER_INFO table.
 */
package de.obnefen.agropartsmobile.database.models

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = UserInfo.TABLE_NAME)
data class UserInfo(
    var companyId: String,
    var username: String,
    var password: String,
    var country: String,
    var hwId: String,
    var userType: Int,
    var email: String,
    var license: String,
    var subscriptionMode: String
) {
    /**
     * Declared outside the constructor, so it is not part of the data class equals, hashCode or
     * copy, and two objects differing only in id compare equal.
     */
    @PrimaryKey
    var id: Long? = null

    companion object {
        const val TABLE_NAME = "USER_INFO"
    }
}
