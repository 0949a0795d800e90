/*
 * Manages CATALOG_DESCRIPTOR_USER_RELATION rows, which carry a vehicleId and a
 * catalogDescriptorId. It reads them by relation id, vehicle or descriptor, and deletes either all
 * of them or one descriptor's rows.
 */
package de.obnefen.agropartsmobile.database.dao

import androidx.room.Dao
import androidx.room.Query

import de.obnefen.agropartsmobile.database.models.CatalogDescriptorUserRelation

@Dao
interface CatalogDescriptorUserRelationDao : CUD<CatalogDescriptorUserRelation> {
    @Query("SELECT * FROM CATALOG_DESCRIPTOR_USER_RELATION WHERE vehicleId=:vehicleId")
    fun getCatalogDescriptorUserRelationsByVehicle(vehicleId: Long): List<CatalogDescriptorUserRelation>

    @Query("SELECT * FROM CATALOG_DESCRIPTOR_USER_RELATION WHERE catalogDescriptorUserRelationId=:catalogDescriptorUserRelationId")
    fun getCatalogDescriptorUserRelation(catalogDescriptorUserRelationId: Long): CatalogDescriptorUserRelation

    @Query("DELETE FROM CATALOG_DESCRIPTOR_USER_RELATION")
    fun deleteAllData()

    @Query("DELETE FROM CATALOG_DESCRIPTOR_USER_RELATION WHERE catalogDescriptorId=:catalogDescriptorId")
    fun deleteCatalogDescriptorUserRelationForCatalogDescriptor(catalogDescriptorId: Long)

    /**
     * Maps the result to a single object, while the delete above removes every row of a
     * descriptor. When several rows match, Room maps only the first row the cursor yields.
     */
    @Query("SELECT * FROM CATALOG_DESCRIPTOR_USER_RELATION WHERE catalogDescriptorId=:catalogDescriptorId")
    fun getCatalogDescriptorUserRelationByCatalogDescriptor(catalogDescriptorId: Long): CatalogDescriptorUserRelation
}
