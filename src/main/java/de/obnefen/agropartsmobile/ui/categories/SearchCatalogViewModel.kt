/*
 * Resolves a user when constructed: the init block reads the email stored in SharedPreference and
 * looks up the matching UserInfo. Kotlin runs property initializers in declaration order, so
 * sharedPreference is ready before init uses it.
 */
package de.obnefen.agropartsmobile.ui.categories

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

class SearchCatalogViewModel(application: Application) : AndroidViewModel(application) {
    private var fleetRepository = FleetRepository()
    private var userRepository = UserRepository()
    private var vehicleRepository =  VehicleRepository()
    private val sharedPreference: SharedPreference =
        SharedPreference(AgropartsApplication.context)
    var vehicleList:MutableLiveData<List<Vehicle>> = MutableLiveData()
    var allVehicleList:ArrayList<Vehicle> = ArrayList()
    var userEmail: String
    var user: UserInfo

    init{
        // The !! throws if no email is stored under USER_EMAIL, so this ViewModel can only be
        // created after that value has been saved.
        userEmail = sharedPreference.getValueString(sharedPreference.USER_EMAIL)!!
        user = userRepository.getUserByEmail(userEmail)

    }

}
