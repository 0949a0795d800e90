/*
 * Holds the user rows: save upserts one user, and the reads return all users, one by id or email,
 * or the row with the highest id.
 */
package de.obnefen.agropartsmobile.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import de.obnefen.agropartsmobile.database.models.UserInfo

import io.reactivex.Single

@Dao
interface UserInfoDao : CUD<UserInfo> {
    /**
     * REPLACE, unlike the IGNORE used by the inherited single-object create, deletes an existing
     * row with the same key and inserts the new one, returning its row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(userInfo: UserInfo): Long

    @Query("SELECT * FROM USER_INFO")
    @Transaction
    fun readAll(): List<UserInfo>

    @Query("SELECT * FROM USER_INFO WHERE id=:id")
    fun getUser(id: Long): Single<UserInfo>

    @Query("SELECT * FROM USER_INFO WHERE email=:email")
    fun getUserByEmail(email: String): UserInfo

    @Query("SELECT * FROM USER_INFO WHERE id= (SELECT MAX(id)  FROM USER_INFO)")
    fun getLastLoggedInUser(): UserInfo

    @Query("DELETE FROM USER_INFO")
    fun deleteALl()
}
