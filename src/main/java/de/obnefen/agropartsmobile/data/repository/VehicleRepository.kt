/*
 * Reads and writes vehicles through a DAO from the application-wide database module. It also
 * builds a SharedPreference from the application context. Most methods forward one call and log
 * the size of any list result under the VEHICLE tag. Lookups are scoped by fleet id, and the
 * favorite count is returned as LiveData for observers.
 */
package de.obnefen.agropartsmobile.data.repository

import android.util.Log
import androidx.lifecycle.LiveData
import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.database.models.Vehicle
import de.obnefen.agropartsmobile.utils.SharedPreference
import java.util.Collections

class VehicleRepository () {

    private val databaseModule = AgropartsApplication.databaseModule

    private val vehicleDao = this.databaseModule.provideVehicleDao()

    private val sharedPreference = SharedPreference(AgropartsApplication.context)

    fun getVehicle(id: Long): Vehicle {
        return vehicleDao.getVehicle(id)
    }

    fun saveVehicle(vehicle: Vehicle): Long {
        // The log runs before create, so it is written even if the insert fails.
        Log.d("VEHICLE", "Vehicle ${vehicle.vehicleName} saved")
        return vehicleDao.create(vehicle)
    }

    fun updateVehicle(vehicle: Vehicle) {
        vehicleDao.update(vehicle)
    }

    fun getNumberOfVehicles(fleetId: Long): Int {
        return vehicleDao.getVehiclesCount(fleetId)
    }

    fun getVehiclesList(): List<Vehicle> {
        val vehicleList = vehicleDao.readAll()
        Log.d("VEHICLE", "Vehicle list size" + vehicleList.size)
        return vehicleList
    }

    fun getVehiclesByFleet(fleetId: Long): List<Vehicle> {
        val vehicleList = vehicleDao.readVehiclesByFleet(fleetId)
        // Reverses the DAO's list in place, so callers get the query's order back to front. For
        // example, a query order of A, B, C comes back as C, B, A.
        Collections.reverse(vehicleList)
        Log.d("VEHICLE", "Vehicle list size" + vehicleList.size)
        return vehicleList
    }

    fun getFavoritesVehicles(fleetId: Long): List<Vehicle> {
        val vehicleList = vehicleDao.readUserFavoriteVehicles(fleetId)
        Log.d("VEHICLE", "Favorite vehicle list size" + vehicleList.size)
        return vehicleList
    }

    fun readVehiclesBySearchText(fleetId: Long, search: String): List<Vehicle> {
        val searchList = vehicleDao.readVehiclesBySearchText(fleetId, search)
        // This is the search path, though the message reuses the favorite list wording.
        Log.d("VEHICLE", "Favorite vehicle list size" + searchList.size)
        return searchList
    }

    /**
     * Returns LiveData so observers see the count change without querying again.
     */
    fun getFavoritesVehiclesCount(fleetId: Long):LiveData<Int> {
        return vehicleDao.readUserFavoriteVehiclesCount(fleetId)
    }

    fun deleteVehicle(vehicle: Vehicle) {
        vehicleDao.delete(vehicle)
    }
}
