/*
 * Serves the edit-vehicle screen by passing each request straight to one of four repositories and
 * returning the result unchanged. It holds no state besides those repositories. Brand lookups go
 * both ways, from name to id and from id to Brand. Pictures are saved, read and deleted through
 * calls separate from the vehicle update and delete calls.
 */
package de.obnefen.agropartsmobile.ui.vehicle

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import de.obnefen.agropartsmobile.data.repository.BrandRepository
import de.obnefen.agropartsmobile.data.repository.FleetRepository
import de.obnefen.agropartsmobile.data.repository.PictureRepository
import de.obnefen.agropartsmobile.data.repository.VehicleRepository
import de.obnefen.agropartsmobile.database.models.Brand
import de.obnefen.agropartsmobile.database.models.Picture
import de.obnefen.agropartsmobile.database.models.Vehicle
import de.obnefen.agropartsmobile.database.models.VehicleFleet

class EditVehicleViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * These repository instances are created with this view model and are not shared with
     * CreateVehicleViewModel, which builds its own.
     */
    private val vehicleRepository = VehicleRepository()
    private val fleetRepository = FleetRepository()
    private val brandRepository = BrandRepository()
    private val pictureRepository = PictureRepository()

    fun getVehicle(id: Long): Vehicle {
        return vehicleRepository.getVehicle(id)
    }

    fun deleteVehicle(vehicle: Vehicle) {
        vehicleRepository.deleteVehicle(vehicle)
    }

    fun updateVehicle(vehicle: Vehicle) {
        vehicleRepository.updateVehicle(vehicle)
    }

    fun getBrandId(brandName: String): Long {
        // Throws NullPointerException through !! when the brand matched by name has a null
        // brandId.
        return brandRepository.getBrandByName(brandName).brandId!!
    }

    fun getFleet(fleetId: Long): VehicleFleet {
        return fleetRepository.getFleet(fleetId)
    }

    fun getBrandsNamesList(): List<String> {
        return brandRepository.getBrandsNamesList()
    }

    /**
     * Turns an id back into a Brand, the reverse of getBrandId, which goes from a name to an id.
     */
    fun getBrandById(brandId: Long): Brand {
        return brandRepository.getBrandById(brandId)
    }

    fun savePicture(picture: Picture): Long {
        return pictureRepository.savePicture(picture)
    }

    fun getPicture(id: Long): Picture {
        return pictureRepository.getPicture(id)
    }

    fun deletePicture(id: Long) {
        pictureRepository.deletePicture(id)
    }
}
