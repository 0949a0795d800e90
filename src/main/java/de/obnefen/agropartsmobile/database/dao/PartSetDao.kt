/*
 * Reads part sets: all of them, one by id, or those of one category in field position order.
 */
package de.obnefen.agropartsmobile.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import de.obnefen.agropartsmobile.database.models.PartSet

@Dao
interface PartSetDao : CUD<PartSet> {
    @Query("SELECT * FROM PART_SET")
    @Transaction
    fun readAll(): List<PartSet>

    /**
     * Ordering by length and then by value puts a position like "2" before "10".
     */
    @Query("SELECT * FROM PART_SET WHERE categoryId=:categoryId ORDER BY length(fieldPosition), fieldPosition")
    @Transaction
    fun readPartSetsByCategoryId(categoryId: Long): List<PartSet>

    @Query("SELECT * FROM PART_SET WHERE partSetId=:partSetId")
    @Transaction
    fun readPartSetsById(partSetId: Long): PartSet
}
