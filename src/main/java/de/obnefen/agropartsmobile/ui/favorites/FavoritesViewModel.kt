/*
 * Loads the stored user's favourite fleets and their vehicles for a favourites screen.
 * Construction reads the stored email and resolves the user once; getFavoritesVehicles then walks
 * that user's fleets, gathers each fleet's favourite vehicles into one list and publishes it
 * through vehicleList. The favourite-fleet count comes as LiveData straight from the fleet
 * repository.
 */
package de.obnefen.agropartsmobile.ui.favorites

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.data.repository.FleetRepository
import de.obnefen.agropartsmobile.data.repository.VehicleRepository
import de.obnefen.agropartsmobile.database.UserRepository
import de.obnefen.agropartsmobile.database.models.UserInfo
import de.obnefen.agropartsmobile.database.models.Vehicle
import de.obnefen.agropartsmobile.database.models.VehicleFleet
import de.obnefen.agropartsmobile.utils.SharedPreference

class FavoritesViewModel(application: Application) : AndroidViewModel(application) {
    private var fleetRepository: FleetRepository = FleetRepository()
    private var userRepository: UserRepository = UserRepository()
    private var vehicleRepository: VehicleRepository = VehicleRepository()
    private val sharedPreference: SharedPreference = SharedPreference(AgropartsApplication.context)
    var user: UserInfo
    var vehicleList: MutableLiveData<List<Vehicle>> = MutableLiveData()
    var allVehicleList = arrayListOf<Vehicle>()
    var userEmail: String

    init {
        // Construction throws NullPointerException when no email is stored, so a stored email must
        // exist before this ViewModel is created.
        userEmail = sharedPreference.getValueString(sharedPreference.USER_EMAIL) ?: throw NullPointerException()
        user = userRepository.getUserByEmail(userEmail)
    }

    public fun getUserFavoriteFleetsCount(): LiveData<Int>? {
        // Stays null, and null is returned, when the user has no id.
        var numberOfFavorites: LiveData<Int>? = null
        user.id?.let {
            numberOfFavorites = fleetRepository.getUserFavoriteFleetsCount(it)
        }
        return numberOfFavorites
    }

    fun getFavoritesVehicles() {
        // Clearing first keeps repeated calls from stacking duplicates; the posted list is this
        // same instance.
        allVehicleList.clear()
        val user: UserInfo = userRepository.getUserByEmail(userEmail)
        // A null user id makes the cast to ArrayList fail.
        val fleetList = user.id?.let { fleetRepository.getFleetListByUser(it) } as ArrayList<VehicleFleet>
        for (item in fleetList) {
            item.vehicleFleetId?.let { allVehicleList.addAll(vehicleRepository.getFavoritesVehicles(it)) }
        }
        vehicleList.postValue(allVehicleList)
    }
}
