/*
 * Room data-access interface with a single lookup of a VEHICLE_TYPE row by its id.
 */
package de.obnefen.agropartsmobile.database.dao

import androidx.room.Dao
import androidx.room.Query
import de.obnefen.agropartsmobile.database.models.VehicleType

@Dao
interface VehicleTypeDao: CUD<VehicleType> {
    @Query("SELECT * FROM VEHICLE_TYPE WHERE vehicleTypeId=:vehicleTypeId")
    fun getVehicleType(vehicleTypeId: Long): VehicleType
}
