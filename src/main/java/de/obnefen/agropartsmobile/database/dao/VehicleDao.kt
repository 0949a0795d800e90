/*
 * Room data-access interface for reading vehicles by id, brand, fleet, favourite flag and search
 * text; all queries read the VEHICLE table except readAllByUser, which returns VEHICLE_FLEET rows
 * for a userId.
 */
package de.obnefen.agropartsmobile.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import de.obnefen.agropartsmobile.database.models.Vehicle
import de.obnefen.agropartsmobile.database.models.VehicleFleet
import io.reactivex.Maybe

@Dao
interface VehicleDao: CUD<Vehicle> {

    @Query("SELECT * FROM VEHICLE WHERE vehicleId = :id")
    fun getVehicle(id: Long): Vehicle

    @Transaction
    @Query("SELECT * FROM VEHICLE")
    fun readAll(): List<Vehicle>

    @Query("SELECT * FROM VEHICLE_FLEET WHERE userId = :id")
    fun readAllByUser(id: Long): List<VehicleFleet>

    @Transaction
    @Query("SELECT * FROM VEHICLE WHERE brandId=:brandId")
    fun readVehiclesByBrand(brandId: Long): Maybe<List<Vehicle>>

    @Query("SELECT COUNT(*) FROM VEHICLE WHERE vehicleFleetId = :id")
    fun getVehiclesCount(id: Long): Int

    /**
     * Because this returns LiveData, Room re-runs the count and notifies observers whenever
     * VEHICLE changes, for example after a vehicle's favourite column is updated.
     */
    @Query("SELECT COUNT(*) FROM VEHICLE WHERE vehicleFleetId=:vehicleFleetId AND favourite = 1")
    fun readUserFavoriteVehiclesCount(vehicleFleetId: Long):  LiveData<Int>

    @Query("SELECT * FROM VEHICLE WHERE vehicleFleetId=:vehicleFleetId AND favourite = 1")
    fun readUserFavoriteVehicles(vehicleFleetId: Long):  List<Vehicle>

    @Transaction
    @Query("SELECT * FROM VEHICLE WHERE vehicleFleetId=:vehicleFleetId")
    fun readVehiclesByFleet(vehicleFleetId: Long): List<Vehicle>

    /**
     * Each column is a substring match: search "66" becomes '%66%' and matches a name like
     * "Tractor 6620" or any VIN containing 66, while an empty search matches every row in the
     * fleet with a non-null name or VIN.
     */
    @Query("SELECT * FROM VEHICLE WHERE vehicleFleetId=:vehicleFleetId AND ( vehicleName LIKE '%' || :search  || '%' OR vehicleVinNumber LIKE '%' || :search  || '%' )")
    fun readVehiclesBySearchText(vehicleFleetId: Long, search: String): List<Vehicle>

}
