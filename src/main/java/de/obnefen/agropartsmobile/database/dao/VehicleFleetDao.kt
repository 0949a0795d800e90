/*
 * Room data-access interface for the VEHICLE_FLEET table, where every query except readAll and
 * getFleet is scoped by the owning userId; fleets are read, counted, filtered by favourite flag or
 * name, and deleted per user.
 */
package de.obnefen.agropartsmobile.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import de.obnefen.agropartsmobile.database.models.VehicleFleet

@Dao
interface VehicleFleetDao: CUD<VehicleFleet> {

    @Query("SELECT * FROM VEHICLE_FLEET WHERE vehicleFleetId = :id")
    fun getFleet(id: Long): VehicleFleet

    /**
     * Returns the number of fleet rows deleted, which is 0 when the user owns none.
     */
    @Query("DELETE FROM VEHICLE_FLEET WHERE userId = :id")
    fun deleteAllByUser(id: Long): Int

    @Transaction
    @Query("SELECT * FROM VEHICLE_FLEET")
    fun readAll(): List<VehicleFleet>

    @Query("SELECT * FROM VEHICLE_FLEET WHERE userId = :id")
    fun readAllByUser(id: Long): List<VehicleFleet>


    @Query("SELECT COUNT(*) FROM VEHICLE_FLEET WHERE userId = :id AND favourite = 1")
    fun getUserFavoriteFleetsCount(id: Long):  LiveData<Int>

    @Query("SELECT COUNT(*) FROM VEHICLE_FLEET WHERE userId = :id")
    fun getFleetsCount(id: Long): Int

    @Query("SELECT * FROM VEHICLE_FLEET WHERE userId = :id AND favourite = 1")
    fun getUserFavoriteFleets(id: Long):  List<VehicleFleet>

    /**
     * Only the fleet name is matched, as a substring, so an empty search returns all of the user's
     * fleets that have a non-null name.
     */
    @Query("SELECT * FROM VEHICLE_FLEET WHERE userId = :id AND vehicleFleetName LIKE '%' || :search  || '%' ")
    fun readFleetsBySearchText(id: Long, search: String): List<VehicleFleet>


}
