/*
 * Holds repositories and the current user's data for search screens. On creation it reads the
 * stored user email from shared preferences and loads the matching user at once. For this reason
 * the application context and a stored email must both exist before the view model is built, or
 * the non-null assertions throw. vehicleList and allVehicleList start empty.
 */
package de.obnefen.agropartsmobile.ui.search

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.data.repository.FleetRepository
import de.obnefen.agropartsmobile.data.repository.VehicleRepository
import de.obnefen.agropartsmobile.database.UserRepository
import de.obnefen.agropartsmobile.database.models.UserInfo
import de.obnefen.agropartsmobile.database.models.Vehicle
import de.obnefen.agropartsmobile.utils.SharedPreference

class SearchViewModel(application: Application) : AndroidViewModel(application){
    private var fleetRepository = FleetRepository()
    private var userRepository = UserRepository()
    private var vehicleRepository = VehicleRepository()
    private val sharedPreference = SharedPreference(AgropartsApplication.context!!)
    var userEmail:String
    var user:UserInfo
    var vehicleList = MutableLiveData<List<Vehicle>>()
    var allVehicleList = arrayListOf<Vehicle>()
    init {
        userEmail = sharedPreference.getValueString(sharedPreference.USER_EMAIL)!!
        user = userRepository.getUserByEmail(userEmail)
    }

}
