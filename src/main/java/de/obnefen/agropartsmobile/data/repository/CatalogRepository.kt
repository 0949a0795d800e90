/*
 * Reads, creates and deletes catalogs through one DAO from the application-wide database module.
 * Deletion works by single entity, by vehicle id, by descriptor id, or on all rows.
 */
package de.obnefen.agropartsmobile.data.repository

import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.database.models.Catalog

class CatalogRepository () {

    private val databaseModule = AgropartsApplication.databaseModule

    private val catalogDao = this.databaseModule.provideCatalogDao()

    fun getCatalog(id: Long): Catalog {
        return catalogDao.getCatalog(id)
    }

    fun readCatalogsByVehicle(vehicleId: Long): List<Catalog> {
        return catalogDao.readCatalogsByVehicle(vehicleId)
    }

    fun saveCatalog(catalog: Catalog): Long {
        return catalogDao.create(catalog)
    }

    fun deleteCatalog(catalog: Catalog) {
        catalogDao.delete(catalog)
    }

    /**
     * Returns the Int that the DAO reports for the vehicle-based delete.
     */
    fun deleteCatalogsByVehicle(vehicleId: Long): Int {
        return catalogDao.deleteCatalogsByVehicle(vehicleId)
    }

    fun deleteCatalogForCatalogDescriptor(catalogDescriptorId: Long) {
        return catalogDao.deleteCatalogForCatalogDescriptor(catalogDescriptorId)
    }

    /**
     * Clears every catalog row, whatever its vehicle or descriptor.
     */
    fun deleteAll() {
        return catalogDao.deleteAllData()
    }

}
