/*
 * Reads category sets, either the whole CATEGORY_SET table or only those whose catalogId matches,
 * besides the inherited CUD writes.
 */
package de.obnefen.agropartsmobile.database.dao

import androidx.room.Dao
import androidx.room.Query

import de.obnefen.agropartsmobile.database.models.CategorySet

@Dao
interface CategorySetDao : CUD<CategorySet> {
    @Query("SELECT * FROM CATEGORY_SET")
    fun readAll(): List<CategorySet>

    @Query("SELECT * FROM CATEGORY_SET WHERE catalogId=:catalogId")
    fun readCategorySetByCatalog(catalogId: Long): List<CategorySet>
}
