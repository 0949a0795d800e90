/*
 * Keeps one LiveData list of vehicle fleets, and every query method replaces that list through
 * postValue, so observers see whichever load posted last. At construction it reads the signed-in
 * email from shared preferences and looks up that user's record. The user's id scopes the
 * per-user, search and favorite queries. updateFleet writes through the repository and then
 * reloads the user's fleets.
 */
package de.obnefen.agropartsmobile.ui.fleet

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.data.repository.FleetRepository
import de.obnefen.agropartsmobile.database.UserRepository
import de.obnefen.agropartsmobile.database.models.UserInfo
import de.obnefen.agropartsmobile.database.models.VehicleFleet
import de.obnefen.agropartsmobile.utils.SharedPreference

class FleetListViewModel(application: Application) :
    AndroidViewModel(application) {
    private var fleetRepository: FleetRepository = FleetRepository()
    private val userRepository: UserRepository = UserRepository()
    /**
     * This is the shared output of all the loaders. postValue can be called from a background
     * thread, and each call overwrites the list posted before it.
     */
    var fleetList: MutableLiveData<List<VehicleFleet>> = MutableLiveData()
    private val sharedPreference =  SharedPreference(AgropartsApplication.context)
    var userEmail: String = sharedPreference.getValueString(sharedPreference.USER_EMAIL)!!
    /**
     * The user is resolved only once, when the view model is created, so a later change of the
     * stored email is not seen here.
     */
    var user: UserInfo = userRepository.getUserByEmail(userEmail)

    init {
        var users: List<UserInfo> = userRepository.readAll()
        users.forEach{user -> Log.d("Users", user.email+"  "+user.id)}
    }

    fun getFleetList() {
        fleetList.postValue(fleetRepository.getFleetList())
    }

    fun getFleetListByUser() {
        // When user.id is null the let yields null, so observers receive null instead of keeping
        // the previous list. The same applies to the search and favorite loaders.
        fleetList.postValue(user.id?.let { fleetRepository.getFleetListByUser(it) })
        Log.d("Users fleet", user.email+"  "+user.id)
    }

    fun readFleetsBySearchText(text: String) {
        fleetList.postValue(user.id?.let { fleetRepository.readFleetsBySearchText(it, text) })
        Log.d("Users fleet", user.email+"  "+user.id)
    }

    fun getUserFavoriteFleets() {
        fleetList.postValue(user.id?.let { fleetRepository.getUserFavoriteFleets(it) })
    }

    fun updateFleet(fleet: VehicleFleet) {
        fleetRepository.updateFleet(fleet)
        // Reloading after the write makes observers get the user's list with the change applied.
        getFleetListByUser()
    }
}
