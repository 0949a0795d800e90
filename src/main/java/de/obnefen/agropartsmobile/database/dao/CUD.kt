package de.obnefen.agropartsmobile.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

@Dao
interface CUD<T> {
    /**
     * This is called a CUD (Create, Update, Delete) DAO or General DAO. It has the common functions for creating,
     * updating and deleting database entries.
     * The interface is generic because those function are needed for most of the entities in the database as they
     * are currently every class in the database
     */

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun create(obj: T): Long

    /**
     * Conflicting rows are skipped and come back as -1, unlike the array overload, which replaces
     * them.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun create(obj: List<T>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun create(obj: Array<T>): Array<Long>

    /**
     * Uses the default ABORT strategy, so one conflicting row fails the whole list.
     */
    @Insert
    fun createAll(obj: List<T>): List<Long>

    @Update
    fun update(obj: T): Int

    @Delete
    fun delete(obj: T): Int
}
