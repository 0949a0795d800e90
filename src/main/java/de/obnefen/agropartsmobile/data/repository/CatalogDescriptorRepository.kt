/*
 * Gives one entry point for catalog descriptors, their user relations and vehicle types. It uses
 * three DAOs taken from the application-wide database module when the repository is built. Every
 * method but deleteAllData forwards its argument to a single DAO call and returns that call's
 * result. Removing a descriptor and removing its relations are separate calls here, so a caller
 * that needs both must make both.
 */
package de.obnefen.agropartsmobile.data.repository

import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.database.models.CatalogDescriptor
import de.obnefen.agropartsmobile.database.models.CatalogDescriptorUserRelation
import de.obnefen.agropartsmobile.database.models.VehicleType

class CatalogDescriptorRepository {

    private val databaseModule = AgropartsApplication.databaseModule

    private val catalogDescriptorDao = this.databaseModule.provideCatalogDescriptorDao()

    private val catalogDescriptorUserRelationDao = this.databaseModule.provideCatalogDescriptorUserRelationDao()

    private val vehicleTypeDao = this.databaseModule.provideVehicleTypeDao()

    /**
     * Returns the Long that the DAO's create produces for the new descriptor.
     */
    fun createCatalogDescriptor(catalogDescriptor: CatalogDescriptor): Long {
        return catalogDescriptorDao.create(catalogDescriptor)
    }

    /**
     * Returns the Int from the DAO's update.
     */
    fun updateCatalogDescriptor(catalogDescriptor: CatalogDescriptor): Int {
        return catalogDescriptorDao.update(catalogDescriptor)
    }

    fun createCatalogDescriptorUserRelation(catalogDescriptorUserRelation: CatalogDescriptorUserRelation): Long {
        return catalogDescriptorUserRelationDao.create(catalogDescriptorUserRelation)
    }

    fun getCatalogDescriptor(catalogDescriptorId: Long): CatalogDescriptor {
        return catalogDescriptorDao.getCatalogDescriptor(catalogDescriptorId)
    }

    fun getCatalogDescriptorUserRelationsByVehicle(vehicleId: Long): List<CatalogDescriptorUserRelation> {
        return catalogDescriptorUserRelationDao.getCatalogDescriptorUserRelationsByVehicle(vehicleId)
    }

    fun deleteCatalogDescriptorUserRelation(catalogDescriptorUserRelation: CatalogDescriptorUserRelation) {
        catalogDescriptorUserRelationDao.delete(catalogDescriptorUserRelation)
    }

    fun deleteCatalogDescriptor(catalogDescriptor: CatalogDescriptor) {
        catalogDescriptorDao.delete(catalogDescriptor)
    }

    /**
     * Removes the relations that belong to one descriptor id; the descriptor itself stays.
     */
    fun deleteCatalogDescriptorUserRelationForCatalogDescriptor(catalogDescriptorId: Long) {
        return catalogDescriptorUserRelationDao.deleteCatalogDescriptorUserRelationForCatalogDescriptor(catalogDescriptorId)
    }

    /**
     * The declared type is non-null, so this lookup must only be used when a relation for that
     * descriptor is expected.
     */
    fun getCatalogDescriptorUserRelationByCatalogDescriptor(catalogDescriptorId: Long): CatalogDescriptorUserRelation {
        return catalogDescriptorUserRelationDao.getCatalogDescriptorUserRelationByCatalogDescriptor(catalogDescriptorId)
    }

    /**
     * Vehicle types are kept here beside descriptors through their own DAO.
     */
    fun createVehicleType(vehicleType: VehicleType): Long {
        return vehicleTypeDao.create(vehicleType)
    }

    fun getVehicleType(vehicleTypeId: Long): VehicleType {
        return vehicleTypeDao.getVehicleType(vehicleTypeId)
    }

    /**
     * Clears relations first and then descriptors; vehicle types are not touched.
     */
    fun deleteAllData() {
        catalogDescriptorUserRelationDao.deleteAllData()
        catalogDescriptorDao.deleteAllData()


    }

}
