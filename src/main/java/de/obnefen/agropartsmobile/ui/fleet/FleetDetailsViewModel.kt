/*
 * Backs the fleet details screen by passing reads and writes to the fleet, vehicle, picture and
 * user repositories. Only the vehicle list is exposed as LiveData, and the other methods return
 * their results directly. Updating a vehicle reloads the list for that vehicle's fleet, so
 * observers of vehicleList see the change.
 */
package de.obnefen.agropartsmobile.ui.fleet

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.data.repository.FleetRepository
import de.obnefen.agropartsmobile.data.repository.PictureRepository
import de.obnefen.agropartsmobile.data.repository.VehicleRepository
import de.obnefen.agropartsmobile.database.UserRepository
import de.obnefen.agropartsmobile.database.models.Picture
import de.obnefen.agropartsmobile.database.models.Vehicle
import de.obnefen.agropartsmobile.database.models.VehicleFleet
import de.obnefen.agropartsmobile.utils.SharedPreference

class FleetDetailsViewModel(application: Application) : AndroidViewModel(application) {
    private var fleetRepository = FleetRepository()
    private var vehicleRepository = VehicleRepository()
    private var pictureRepository = PictureRepository()
    private var userRepository = UserRepository()
    /**
     * Holds nothing until getVehicleList has run at least once.
     */
    var vehicleList = MutableLiveData<List<Vehicle>>()
    private val sharedPreference = SharedPreference(AgropartsApplication.context)

    fun getFleet(id: Long): VehicleFleet {
        return fleetRepository.getFleet(id)
    }

    fun deleteFleet(vehicleFleet: VehicleFleet) {
        fleetRepository.deleteFleet(vehicleFleet)
    }

    fun updateVehicle(vehicle: Vehicle) {
        vehicleRepository.updateVehicle(vehicle)

        // A vehicle with no fleet id is saved, but the list is not reloaded.
        vehicle.vehicleFleetId?.let { getVehicleList(it) }
    }

    fun getVehicleList(fleetId: Long) {
        // postValue hands the list over to the main thread, so this call may run off that thread.
        // If several posts arrive before delivery, observers receive only the last one.
        vehicleList.postValue(vehicleRepository.getVehiclesByFleet(fleetId))

    }

    fun getPicture(pictureId: Long): Picture {
        return pictureRepository.getPicture(pictureId)
    }

    fun getFleetsCount(): Int? {
        // A user email must be stored, because the !! throws if none is saved. The method returns
        // null when the user it finds has no id, and otherwise returns the fleet count for that
        // id.
        return userRepository.getUserByEmail(sharedPreference.getValueString(sharedPreference.USER_EMAIL)!!).id?.let {
            fleetRepository.getNumberOfFleets(
                it
            )
        }
    }
}
