package de.obnefen.agropartsmobile.ui.part_sets

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import de.obnefen.agropartsmobile.database.models.PartSet

/**
 * Holds the part-set list for PartSetsFragment as MutableLiveData filled from PartSetsRepository.
 * Calling the overload with a category id loads and posts a list, and the overload with no
 * arguments returns the LiveData to observe.
 */
class PartSetsViewModel(app: Application): AndroidViewModel(app) {

    private val partSetsRepository = PartSetsRepository()
    private var partSetsList: MutableLiveData<List<PartSet>> = MutableLiveData()

    fun getPartSetsList(): MutableLiveData<List<PartSet>> = partSetsList

    /**
     * Swapping the object detaches existing observers, because later posts go to the new LiveData.
     */
    fun setPartSetsList(partSetsList: MutableLiveData<List<PartSet>>) {
        this.partSetsList = partSetsList
    }

    fun getPartSetsList(categoryId: Long){
        // If this is called twice before the main thread runs, only the last posted list is
        // delivered.
        partSetsList.postValue(partSetsRepository.getPartSetsByCategoryId(categoryId))
    }
}
