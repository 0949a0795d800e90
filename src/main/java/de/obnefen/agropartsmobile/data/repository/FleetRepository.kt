/*
 * Wraps the vehicle fleet DAO from the application-wide database module. Most methods forward one
 * call and log the size of any list result under the FLEET tag. Reads return plain lists, except
 * the favorite count, which returns LiveData for observers.
 */
package de.obnefen.agropartsmobile.data.repository

import android.util.Log
import androidx.lifecycle.LiveData
import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.database.models.VehicleFleet

class FleetRepository() {

    private val databaseModule = AgropartsApplication.databaseModule

    private val fleetDao = this.databaseModule.provideVehicleFleetDao()

    fun getFleet(id: Long): VehicleFleet {
        return fleetDao.getFleet(id)
    }

    fun saveFleet(fleet: VehicleFleet): Long {
        // The log runs before create, so it appears even if the insert then fails.
        Log.d("FLEET", "Fleet ${fleet.vehicleFleetName} saved")
        return fleetDao.create(fleet)
    }

    fun updateFleet(fleet: VehicleFleet) {
        fleetDao.update(fleet)
    }

    /**
     * The id is passed straight to getFleetsCount; the count comes from that query.
     */
    fun getNumberOfFleets(id: Long): Int {
        return fleetDao.getFleetsCount(id)
    }

    fun getFleetList(): List<VehicleFleet> {
        val fleetList = fleetDao.readAll()
        Log.d("FLEET", "Fleet list size" + fleetList.size)
        return fleetList
    }

    fun getFleetListByUser(id: Long): List<VehicleFleet> {
        val fleetList = fleetDao.readAllByUser(id)
        Log.d("FLEET", "Fleet list size" + fleetList.size)
        return fleetList
    }

    fun deleteAllByUser(id: Long) {
        // The delete happens inside the log argument, so the logged value is whatever the DAO's
        // deleteAllByUser returns.
        Log.d("FLEET", "Delete fleets " + fleetDao.deleteAllByUser(id))
    }

    fun readFleetsBySearchText(id: Long, text: String): List<VehicleFleet> {
        val searchList = fleetDao.readFleetsBySearchText(id, text)
        Log.d("FLEET", "Fleet list size" + searchList.size)
        return searchList
    }

    fun getUserFavoriteFleets(id: Long): List<VehicleFleet> {
        val fleetList = fleetDao.getUserFavoriteFleets(id)
        Log.d("FLEET", "Fleet list size" + fleetList.size)
        return fleetList
    }

    /**
     * Returns LiveData, so the count is delivered to observers rather than read at once.
     */
    fun getUserFavoriteFleetsCount(id: Long):LiveData<Int> {
        return fleetDao.getUserFavoriteFleetsCount(id)
    }
    
    fun deleteFleet(vehicleFleet: VehicleFleet) {
        fleetDao.delete(vehicleFleet)
    }
}
