/*
 * Looks up one catalog descriptor by id or empties CATALOG_DESCRIPTOR, besides the inherited CUD
 * writes.
 */
package de.obnefen.agropartsmobile.database.dao

import androidx.room.Dao
import androidx.room.Query

import de.obnefen.agropartsmobile.database.models.CatalogDescriptor

@Dao
interface CatalogDescriptorDao : CUD<CatalogDescriptor> {
    @Query("DELETE FROM CATALOG_DESCRIPTOR")
    fun deleteAllData()

    @Query("SELECT * FROM CATALOG_DESCRIPTOR WHERE catalogDescriptorId=:catalogDescriptorId")
    fun getCatalogDescriptor(catalogDescriptorId: Long): CatalogDescriptor
}
