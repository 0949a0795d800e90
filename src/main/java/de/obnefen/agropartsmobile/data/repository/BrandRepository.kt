/*
 * Reads brands through a DAO taken from the application-wide database module. Each method passes
 * its argument to one DAO call and returns the result unchanged.
 */
package de.obnefen.agropartsmobile.data.repository

import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.database.models.Brand

class BrandRepository {

    private val databaseModule = AgropartsApplication.databaseModule

    private val brandDao = this.databaseModule.provideBrandDao()

    fun getBrandsNamesList(): List<String> {
        return brandDao.readAllNames()
    }

    fun getBrandByName(brandName: String): Brand {
        return brandDao.getBrandByName(brandName)
    }

    /**
     * The return type is nullable, unlike the name and id lookups, so callers must handle a brand
     * that has no match.
     */
    fun getBrandByApiName(brandName: String): Brand? {
        return brandDao.getBrandByApiName(brandName)
    }

    fun getBrandById(brandId: Long): Brand {
        return brandDao.getBrandById(brandId)
    }


}
