/*
 * Wraps the category-set and category DAOs supplied by the application's database module, both
 * fetched once when the repository is constructed. Every method forwards to a single DAO call
 * except the hotspot lookup, which can filter one catalog's categories in memory. The view model
 * uses it to read the categories of one catalog level.
 */
package de.obnefen.agropartsmobile.ui.categories

import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.database.models.Category
import de.obnefen.agropartsmobile.database.models.CategorySet

class CategoriesRepository {

    private val databaseModule = AgropartsApplication.databaseModule
    private val categorySetDao = databaseModule.provideCategorySetDao()
    private val categoryDao = databaseModule.provideCategoryDao()

    fun getCategorySet(): List<CategorySet> {
        return categorySetDao.readAll()
    }

    fun getCategorySetByCatalog(id: Long): List<CategorySet> {
        return categorySetDao.readCategorySetByCatalog(id)
    }

    fun getCategories(): List<Category> {
        return categoryDao.readAll()
    }

    fun getCategoryById(id: Long): Category {
        return categoryDao.readCategoryById(id)
    }

    fun getCategoryByCatalog(id: Long): List<Category> {
        return categoryDao.readCategoryByCatalog(id)
    }

    fun getCategoryByCatalogAndParent(id: Long, parentId: Long): List<Category> {
        return categoryDao.readCategoryByCatalogAndParent(id, parentId)
    }

    fun createCategorySet(categorySet: CategorySet): Long {
        return categorySetDao.create(categorySet)
    }

    fun createCategory(category: Category): Long {
        return categoryDao.create(category)
    }

    /**
     * Every catalog numbers its hotspots from 1, so a given catalog is searched alone. Null for an
     * unknown hotspot.
     */
    fun getCategoryByHotspotId(hotspotNumber: String, catalogId: Long?): Category? {
        // With a catalog, all of that catalog's categories are loaded and the first with an equal
        // hotspotNumber is returned, and the return inside let leaves the function. Only a null
        // catalogId reaches the cross-catalog DAO lookup below.
        catalogId?.let { id -> return categoryDao.readCategoryByCatalog(id).firstOrNull { it.hotspotNumber == hotspotNumber } }
        return categoryDao.readCategoryByHotspotId(hotspotNumber)
    }
}
