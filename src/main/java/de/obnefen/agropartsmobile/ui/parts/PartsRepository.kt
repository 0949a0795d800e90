/*
 * Gives the parts screens one entry point for part and part-set data by passing each call straight
 * to a PartDao or PartSetDao and returning its result unchanged. Both DAOs are fetched once from
 * the application-wide DatabaseModule when the repository is built. Every method reads or writes
 * the database directly with no caching, so later calls always see earlier writes.
 */
package de.obnefen.agropartsmobile.ui.parts

import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.database.DatabaseModule
import de.obnefen.agropartsmobile.database.dao.PartDao
import de.obnefen.agropartsmobile.database.dao.PartSetDao
import de.obnefen.agropartsmobile.database.models.Part
import de.obnefen.agropartsmobile.database.models.PartSet

class PartsRepository() {

    /**
     * Read while the object is constructed, so AgropartsApplication.databaseModule must already be
     * set up before any PartsRepository is created.
     */
    private val databaseModule: DatabaseModule = AgropartsApplication.databaseModule
    private val partDao: PartDao = databaseModule.providePartDao()
    private val partSetDao: PartSetDao = databaseModule.providePartSetDao()

    fun getParts(): List<Part> = partDao.readAll()

    fun getPartsByPartSetId(id:Long): List<Part> = partDao.readPartsByPartSetId(id)

    fun getPartById(id:Long): Part = partDao.readPartById(id)

    /**
     * A hotspot id is matched only within the given part set, so the same hotspot string can map
     * to different parts in different sets.
     */
    fun getPartByHotspotId(id:String, partSetId: Long): Part = partDao.readPartByHotspotId(id, partSetId)
    fun updatePart(part:Part): Int = partDao.update(part)

    fun savePartSet(partSet: PartSet): Long = partSetDao.create(partSet)

    fun updatePartSet(partSet: PartSet): Int = partSetDao.update(partSet)

    fun getFavouriteParts(): List<Part> = partDao.readFavouriteParts()

    /**
     * The first id is the one PartsViewModel resolves from the signed-in user's email, so search
     * results are scoped to that user.
     */
    fun getPartsBySearchText(id:Long,text: String): List<Part> = partDao.readPartsBySearchText(id,text)

    fun getPartBySearchPartNumber(id:Long,text: String): List<Part> = partDao.readPartBySearchPartNumber(id,text)

    fun getPartsBySearchTextAndCategoryId(id:Long, categoryId: Long, text: String): List<Part> = partDao.readPartsBySearchTextAndCategoryId(id,categoryId,text)

    fun readPartsBySearchTextAndBrand(id:Long,brand: String, text: String): List<Part> = partDao.readPartsBySearchTextAndBrand(id,brand,text)

    fun savePart(part: Part): Long = partDao.create(part)
    /**
     * Unlike the other single-part lookups, this one is declared nullable, so callers must handle
     * a brand and number pair with no stored part.
     */
    fun getPart(brandName: String, partNumberFormatted: String): Part? = partDao.readPartByBrandNameAndPartNumberFormatted(brandName, partNumberFormatted)
}
