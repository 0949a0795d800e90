/*
 * Gives PartDetailsImageFragment direct, non-observed access to a part by id and a picture by
 * reference id. It does this through its own PartsRepository and PictureRepository instances,
 * which live as long as the view model.
 */
package de.obnefen.agropartsmobile.ui.parts

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import de.obnefen.agropartsmobile.data.repository.PictureRepository
import de.obnefen.agropartsmobile.database.models.Part
import de.obnefen.agropartsmobile.database.models.Picture

class PartDetailsImageViewModel(application: Application) : AndroidViewModel(application) {

    private val pictureRepository = PictureRepository()
    private val partsRepository = PartsRepository()

    fun getPictureByReferenceId(referenceId: String): Picture? = pictureRepository.getPictureByReferenceId(referenceId)
    fun getPartById(partId: Long): Part = partsRepository.getPartById(partId)
}
