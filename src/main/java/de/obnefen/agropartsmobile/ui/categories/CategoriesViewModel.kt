/*
 * Loads category lists from CategoriesRepository and publishes them through the single
 * categoriesList LiveData, so whichever of the two loaders ran last decides what observers see.
 */
package de.obnefen.agropartsmobile.ui.categories

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import de.obnefen.agropartsmobile.database.models.Category

class CategoriesViewModel(application: Application) : AndroidViewModel(application) {
    var categoriesList:MutableLiveData<List<Category>> = MutableLiveData()
    private val categoriesRepository = CategoriesRepository()

    /**
     * postValue hands the list over to the main thread, so this may be called from a background
     * thread.
     */
    fun getCategoriesList(catalogId: Long){
        categoriesList.postValue(categoriesRepository.getCategoryByCatalog(catalogId))
    }

    fun getCategoryByCatalogAndParent(catalogId: Long, parentId: Long) {
        categoriesList.postValue(categoriesRepository.getCategoryByCatalogAndParent(catalogId, parentId))
    }

}
