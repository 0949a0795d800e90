/*
 * Loads the signed-in user's fleets and the vehicles in them into LiveData for a vehicle list
 * screen. The user is looked up by the email read from shared preferences when the ViewModel is
 * built. Each vehicle query walks that user's fleets and joins the results from every fleet into
 * one list. Results are published with postValue, so the methods can run off the main thread.
 */
package de.obnefen.agropartsmobile.ui.vehicle

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.data.repository.FleetRepository
import de.obnefen.agropartsmobile.data.repository.VehicleRepository
import de.obnefen.agropartsmobile.database.UserRepository
import de.obnefen.agropartsmobile.database.models.Vehicle
import de.obnefen.agropartsmobile.database.models.VehicleFleet
import de.obnefen.agropartsmobile.utils.SharedPreference

class VehicleListViewModel(application: Application) : AndroidViewModel(application) {

    private var vehicleRepository = VehicleRepository()
    private var fleetRepository = FleetRepository()
    private val userRepository = UserRepository()
    private val sharedPreference = SharedPreference(AgropartsApplication.context)

    var fleetList = MutableLiveData<List<VehicleFleet>>()
    var vehicleList = MutableLiveData<List<Vehicle>>()
    var allVehicleList = ArrayList<Vehicle>()

    /**
     * The !! throws a NullPointerException during construction when no email is stored, so a user
     * must be signed in before this ViewModel is created.
     */
    var userEmail = sharedPreference.getValueString(sharedPreference.USER_EMAIL)!!


    /**
     * Saves the change, then reloads the whole list so observers see it.
     */
    fun updateVehicle(vehicle: Vehicle) {

        vehicleRepository.updateVehicle(vehicle)
        getVehicleList()
    }


    /**
     * Fleets without an id are skipped; with two fleets holding 3 and 2 vehicles, one list of 5 is
     * posted.
     */
    fun getVehicleList() {
        val vehicles = ArrayList<Vehicle>()
        getFleetList().forEach {
            it.vehicleFleetId?.let { fleetId -> vehicles.addAll(vehicleRepository.getVehiclesByFleet(fleetId)) }
        }
        vehicleList.postValue(vehicles)
    }

    /**
     * The repository applies the search text to each fleet separately, and the matches are merged
     * into one list.
     */
    fun getVehicleListBySearch(searchText: String) {
        val vehicles = ArrayList<Vehicle>()
        getFleetList().forEach {
            it.vehicleFleetId?.let { fleetId -> vehicles.addAll(vehicleRepository.readVehiclesBySearchText(fleetId, searchText)) }
        }
        vehicleList.postValue(vehicles)


    }

    /**
     * The shared list is cleared first so repeated calls do not pile up. A copy of it is posted once,
     * after the favourites of every fleet are collected.
     */
    fun getFavoritesVehicles() {
        allVehicleList.clear()
        getFleetList().forEach {
            it.vehicleFleetId?.let { fleetId -> allVehicleList.addAll(vehicleRepository.getFavoritesVehicles(fleetId)) }
        }

        vehicleList.postValue(ArrayList(allVehicleList))


    }

    /**
     * The cast needs the user to have an id and the repository to return an ArrayList; otherwise
     * it throws.
     */
    private fun getFleetList(): ArrayList<VehicleFleet> {

        return userRepository.getUserByEmail(userEmail).id?.let { fleetRepository.getFleetListByUser(it) } as ArrayList<VehicleFleet>
    }

    /**
     * Posts null when the user has no id.
     */
    fun getFleetListByUser(email: String) {
        fleetList.apply {
            this.postValue(userRepository.getUserByEmail(email).id?.let {fleetRepository.getFleetListByUser(it)} )
        }
        Log.d("Users fleet", userRepository.getUserByEmail(email).email + "  " + userRepository.getUserByEmail(email).id)
    }

}
