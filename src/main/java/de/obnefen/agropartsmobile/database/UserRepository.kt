/*
 * Wraps the UserInfo DAO taken from the application-wide database module and passes reads and
 * writes through unchanged, with one read that filters out a fixed placeholder account.
 */
package de.obnefen.agropartsmobile.database

import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.database.models.UserInfo

class UserRepository {

    /**
     * Both fields are set while the object is being constructed, so AgropartsApplication's
     * databaseModule must already exist before any UserRepository is created.
     */
    private val databaseModule = AgropartsApplication.Companion.databaseModule
    private val userInfoDao = databaseModule.provideUserInfoDao()


    fun saveUser(userInfo: UserInfo) {
        userInfoDao.save(userInfo)
    }


    fun readAll(): List<UserInfo> {
        return userInfoDao.readAll()
    }

    fun getAllRealUsers(): List<UserInfo> {
        // The match is exact and case-sensitive, so only an email equal to this literal is
        // dropped, while readAll still returns that entry.
        return userInfoDao.readAll().filter { it.email != "_tryme@dummy.com_" }
    }

    fun updateUser(userInfo: UserInfo) {
        userInfoDao.update(userInfo)
    }

    fun clearTable() {
        userInfoDao.deleteALl()
    }

    fun getLastLoggedInUser(): UserInfo {
        return userInfoDao.getLastLoggedInUser()
    }

    fun getUserByEmail(email: String) : UserInfo {
        return userInfoDao.getUserByEmail(email)
    }
}
