/*
 * Loads favourite parts from a PartsRepository and publishes them as LiveData for the favourites
 * screen, along with the set of brands they carry. getFavouriteParts posts the list, the total
 * count to FavoritePartsFragment.favouritePartsCount, and the derived brands. filterParts and
 * updatePart both read again from the repository.
 */
package de.obnefen.agropartsmobile.ui.favorites

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import de.obnefen.agropartsmobile.database.models.Part
import de.obnefen.agropartsmobile.ui.parts.PartsRepository

class FavoritePartsViewModel(application: Application) : AndroidViewModel(application) {

    private val partsRepository = PartsRepository()
    /**
     * The same instance is what brandsList posts.
     */
    private var brands: ArrayList<String> = ArrayList()
    var partsList: MutableLiveData<List<Part>> = MutableLiveData()
    var brandsList: MutableLiveData<List<String>> = MutableLiveData()

    fun getFavouriteParts() {
        val parts = partsRepository.getFavouriteParts()
        partsList.postValue(parts)
        FavoritePartsFragment.favouritePartsCount.postValue(parts.size)
        getAvailableBrands(parts)

    }

    fun filterParts(filter: String) {
        // Reads from the repository, not from partsList, so a filter always applies to all
        // favourites and never to an earlier filter's result.
        val parts = partsRepository.getFavouriteParts() as ArrayList<Part>
        val filteredParts = ArrayList<Part>()
        for (part in parts) {
            // Exact, case-sensitive match; a part with a null brand never matches a non-null
            // filter.
            if (part.partBrand.equals(filter)) {
                filteredParts.add(part)
            }
        }
        partsList.postValue(filteredParts)
    }

    private fun getAvailableBrands(parts: List<Part>) {
        brands.clear()
        for (part in parts) {
            // Parts with a null brand add no chooser entry.
            part.partBrand?.let { brands.add(it) }
        }
        // The field is rebuilt from the given parts on each call; duplicates are dropped,
        // and order is not kept.
        val uniqueBrands = HashSet<String>(brands)
        brands.clear()
        brands.addAll(uniqueBrands)
        brandsList.postValue(brands)
    }

    fun updatePart(part: Part) {
        partsRepository.updatePart(part)
        // Reposts the full, unfiltered list, so any brand filter in effect is dropped.
        getFavouriteParts()
    }
}
