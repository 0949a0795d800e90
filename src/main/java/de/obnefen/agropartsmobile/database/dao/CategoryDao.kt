/*
 * Reads categories of a catalog, either all at once or one tree level under a parent, and single
 * categories by id or hotspot number.
 */
package de.obnefen.agropartsmobile.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import de.obnefen.agropartsmobile.database.models.Category

@Dao
interface CategoryDao : CUD<Category> {
    @Query("SELECT * FROM CATEGORY")
    @Transaction
    fun readAll(): List<Category>

    @Query("SELECT * FROM CATEGORY WHERE catalogId=:catalogId")
    fun readCategoryByCatalog(catalogId: Long): List<Category>

    /**
     * Sorting by length first and then by text keeps numeric labels in numeric order, so "9" comes
     * before "10" and "10" before "11". Plain text order would put "10" first.
     */
    @Query("SELECT * FROM CATEGORY WHERE catalogId=:catalogId AND  parentCategoryId=:parentCategoryId ORDER BY length(description), description")
    fun readCategoryByCatalogAndParent(catalogId: Long, parentCategoryId: Long): List<Category>

    @Query("SELECT * FROM CATEGORY WHERE hotspotNumber=:hotspotNumber")
    fun readCategoryByHotspotId(hotspotNumber: String): Category

    @Query("SELECT * FROM CATEGORY WHERE categoryId=:categoryId")
    fun readCategoryById(categoryId: Long): Category
}
