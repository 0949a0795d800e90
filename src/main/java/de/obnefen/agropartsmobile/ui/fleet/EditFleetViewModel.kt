/*
 * Exposes fleet and picture storage to the fleet editing screen. Each call goes straight to one of
 * two repositories that the view model creates, so they live as long as it does. No call adds
 * logic, caching or threading of its own.
 */
package de.obnefen.agropartsmobile.ui.fleet

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import de.obnefen.agropartsmobile.data.repository.FleetRepository
import de.obnefen.agropartsmobile.data.repository.PictureRepository
import de.obnefen.agropartsmobile.database.models.Picture
import de.obnefen.agropartsmobile.database.models.VehicleFleet

class EditFleetViewModel(application: Application) : AndroidViewModel(application) {

    private var fleetRepository = FleetRepository()
    private val pictureRepository = PictureRepository()

    fun updateFleet(vehicleFleet: VehicleFleet) {
        fleetRepository.updateFleet(vehicleFleet)
    }

    fun getFleet(id: Long): VehicleFleet = fleetRepository.getFleet(id)

    /**
     * Returns the id that the picture repository hands back for the stored picture.
     */
    fun savePicture(picture: Picture): Long = pictureRepository.savePicture(picture)

    fun getPicture(id: Long): Picture = pictureRepository.getPicture(id)

    fun deletePicture(id: Long) = pictureRepository.deletePicture(id)
}
