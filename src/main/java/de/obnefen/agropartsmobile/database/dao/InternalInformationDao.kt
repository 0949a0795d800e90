/*
 * Reads INTERN_INFO rows all at once, by progrID, or as a single row. The Single reads signal an
 * error instead of a value when no row matches.
 */
package de.obnefen.agropartsmobile.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import de.obnefen.agropartsmobile.database.models.InternalInformation

import io.reactivex.Maybe
import io.reactivex.Single

@Dao
interface InternalInformationDao : CUD<InternalInformation> {
    @Query("SELECT * FROM INTERN_INFO")
    @Transaction
    fun readAll(): Maybe<List<InternalInformation>>

    @Query("SELECT * FROM INTERN_INFO WHERE progrID=:progrID")
    fun read(progrID: Long): Single<InternalInformation>

    @Query("SELECT * FROM INTERN_INFO LIMIT 1")
    fun readLatestInternalInformation(): Single<InternalInformation>
}
