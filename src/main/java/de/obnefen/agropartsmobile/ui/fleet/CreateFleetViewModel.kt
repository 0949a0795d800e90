/*
 * Passes the create-fleet screen's requests on to the fleet, picture and user repositories. Each
 * method calls a single repository method and returns its result directly. The fragment uses it to
 * look up the user, to store, read back and delete pending pictures, and to save the finished
 * fleet.
 */
package de.obnefen.agropartsmobile.ui.fleet

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.data.repository.FleetRepository
import de.obnefen.agropartsmobile.data.repository.PictureRepository
import de.obnefen.agropartsmobile.database.UserRepository
import de.obnefen.agropartsmobile.database.models.Picture
import de.obnefen.agropartsmobile.database.models.UserInfo
import de.obnefen.agropartsmobile.database.models.VehicleFleet
import de.obnefen.agropartsmobile.utils.SharedPreference

class CreateFleetViewModel(application: Application) : AndroidViewModel(application) {
    private var fleetRepository = FleetRepository()
    private val pictureRepository = PictureRepository()
    private val userRepository = UserRepository()
    private val sharedPreference =
        SharedPreference(AgropartsApplication.context)

    fun saveFleet(vehicleFleet: VehicleFleet) {
        fleetRepository.saveFleet(vehicleFleet)
    }

    fun getFleet(id: Long): VehicleFleet {
        return fleetRepository.getFleet(id)
    }

    /**
     * Returns the new row's id; CreateFleetFragment passes that id straight to getPicture to
     * obtain the stored Picture.
     */
    fun savePicture(picture: Picture): Long {
        return pictureRepository.savePicture(picture)
    }

    fun getPicture(id: Long): Picture {
        return pictureRepository.getPicture(id)
    }

    /**
     * Called for pictures that end up without a saved fleet, for example when one is replaced,
     * removed or left behind when the form closes.
     */
    fun deletePicture(id: Long) {
        pictureRepository.deletePicture(id)
    }

    /**
     * The fragment supplies the email stored in shared preferences and uses the returned user's id
     * as the fleet's owner.
     */
    fun getUser(email: String): UserInfo {
        return userRepository.getUserByEmail(email)
    }
}
