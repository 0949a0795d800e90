/*
 * Serves the create-vehicle screen by passing each call to exactly one of five repositories and
 * returning that repository's result unchanged. The view model keeps no state apart from those
 * repositories, so the caller decides the order of calls. Every method returns its value directly,
 * so each call finishes only when the repository call does.
 */
package de.obnefen.agropartsmobile.ui.vehicle

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import de.obnefen.agropartsmobile.data.repository.BrandRepository
import de.obnefen.agropartsmobile.data.repository.FleetRepository
import de.obnefen.agropartsmobile.data.repository.PictureRepository
import de.obnefen.agropartsmobile.data.repository.VehicleRepository
import de.obnefen.agropartsmobile.database.UserRepository
import de.obnefen.agropartsmobile.database.models.Picture
import de.obnefen.agropartsmobile.database.models.UserInfo
import de.obnefen.agropartsmobile.database.models.Vehicle
import de.obnefen.agropartsmobile.database.models.VehicleFleet

class CreateVehicleViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Each repository is built here with no arguments, so every view model instance gets its own
     * set, created along with it.
     */
    private val vehicleRepository = VehicleRepository()
    private val fleetRepository = FleetRepository()
    private val brandRepository = BrandRepository()
    private val pictureRepository = PictureRepository()
    private val userRepository = UserRepository()

    fun getBrandsNamesList(): List<String> {
        return brandRepository.getBrandsNamesList()
    }

    fun saveVehicle(vehicle: Vehicle) {
        vehicleRepository.saveVehicle(vehicle)
    }

    fun deletePicture(id: Long) {
        pictureRepository.deletePicture(id)
    }

    fun getBrandId(brandName: String): Long {
        // The brand found for brandName must have a non-null brandId, otherwise the !! operator
        // throws NullPointerException instead of returning an id.
        return brandRepository.getBrandByName(brandName).brandId!!
    }

    fun getFleet(fleetId: Long): VehicleFleet {
        return fleetRepository.getFleet(fleetId)
    }

    fun getUserFleet(userId: Long): List<VehicleFleet> {
        return fleetRepository.getFleetListByUser(userId)
    }

    fun createFleet(fleet: VehicleFleet): Long {
        return fleetRepository.saveFleet(fleet)
    }

    fun savePicture(picture: Picture): Long {
        return pictureRepository.savePicture(picture)
    }

    fun getPicture(id: Long): Picture {
        return pictureRepository.getPicture(id)
    }

    /**
     * Looks the user up only by the email passed in; nothing here checks whether that user is
     * logged in.
     */
    fun getLoggedUser(email: String): UserInfo {
        return userRepository.getUserByEmail(email)
    }

}
