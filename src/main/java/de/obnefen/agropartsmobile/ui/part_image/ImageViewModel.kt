/*
 * Serves the part image screen by handing picture, hotspot, part, part set and category lookups
 * straight to four repositories, returning each result directly to the caller. The repositories
 * are held per ViewModel, and no method depends on another having run first; hotSpotsList is the
 * only observable state.
 */
package de.obnefen.agropartsmobile.ui.part_image

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import de.obnefen.agropartsmobile.data.repository.PictureRepository
import de.obnefen.agropartsmobile.database.models.Category
import de.obnefen.agropartsmobile.database.models.Hotspot
import de.obnefen.agropartsmobile.database.models.Part
import de.obnefen.agropartsmobile.database.models.PartSet
import de.obnefen.agropartsmobile.database.models.Picture
import de.obnefen.agropartsmobile.ui.categories.CategoriesRepository
import de.obnefen.agropartsmobile.ui.part_sets.PartSetsRepository
import de.obnefen.agropartsmobile.ui.parts.PartsRepository

class ImageViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Being a var, the holder can be replaced, and observers attached to the previous instance
     * would then stop receiving updates.
     */
    var hotSpotsList = MutableLiveData<List<Hotspot>>()

    /**
     * Each repository is built here with no arguments and lives as long as this ViewModel.
     */
    private val pictureRepository = PictureRepository()
    private val partsRepository = PartsRepository()
    private val partSetsRepository = PartSetsRepository()
    private val categoriesRepository = CategoriesRepository()


    fun getCategoryById(catId: Long) : Category {
            return categoriesRepository.getCategoryById(catId)
    }


    fun getPart(partId : Long) : Part {
        return partsRepository.getPartById(partId)
    }

    /**
     * Parts are looked up by hotspot id together with part set id, and categories by hotspot id
     * within the catalog shown, when it is known.
     */
    fun getPartByHotspot(hotspotId : String, partSetId: Long) : Part {
        return partsRepository.getPartByHotspotId(hotspotId, partSetId)
    }

    /**
     * The catalog id is passed through unchanged, possibly null, and the result may be null, so
     * callers must handle hotspots without a category.
     */
    fun getCategoryByHotspot(hotspotId : String, catalogId: Long?) : Category? {
        return categoriesRepository.getCategoryByHotspotId(hotspotId, catalogId)
    }

    fun getPartSet(partSetId : Long) : PartSet {
        return partSetsRepository.getPartSetsById(partSetId)
    }

    fun getImage(pictureId: Long): Picture {
        return pictureRepository.getPicture(pictureId)
    }

    /**
     * The list is returned directly and is not posted to hotSpotsList, so observers see it only if
     * the caller sets it.
     */
    fun getHotspots(id: Long) : List<Hotspot> {
        return pictureRepository.getHotspots(id)
    }



}
