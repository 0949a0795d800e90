package de.obnefen.agropartsmobile.ui.image

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import de.obnefen.agropartsmobile.data.repository.PictureRepository
import de.obnefen.agropartsmobile.database.models.Picture

/** Loads the picture shown by ImageViewerFragment. */
class ImageViewerViewModel(application: Application) : AndroidViewModel(application) {
    private val pictureRepository = PictureRepository()

    fun getPicture(pictureId: Long): Picture = pictureRepository.getPicture(pictureId)
}
