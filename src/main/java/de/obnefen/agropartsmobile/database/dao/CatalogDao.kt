/*
 * Reads catalogs by id or vehicle, and deletes all catalogs, those of one catalog descriptor or
 * those of one vehicle, besides the inherited CUD writes.
 */
package de.obnefen.agropartsmobile.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import de.obnefen.agropartsmobile.database.models.Catalog

@Dao
interface CatalogDao : CUD<Catalog> {
    @Query("SELECT * FROM CATALOG")
    @Transaction
    fun readAll(): List<Catalog>

    @Query("DELETE FROM CATALOG")
    fun deleteAllData()

    @Query("SELECT * FROM CATALOG WHERE catalogId=:catalogId")
    fun getCatalog(catalogId: Long): Catalog

    @Query("DELETE FROM CATALOG WHERE catalogDescriptorId=:catalogDescriptorId")
    fun deleteCatalogForCatalogDescriptor(catalogDescriptorId: Long)

    /**
     * Returns how many rows were removed, which is 0 when the vehicle had no catalogs.
     */
    @Query("DELETE FROM CATALOG WHERE vehicleId=:vehicleId")
    fun deleteCatalogsByVehicle(vehicleId: Long): Int

    @Query("SELECT * FROM CATALOG WHERE vehicleId=:vehicleId")
    @Transaction
    fun readCatalogsByVehicle(vehicleId: Long): List<Catalog>
}
