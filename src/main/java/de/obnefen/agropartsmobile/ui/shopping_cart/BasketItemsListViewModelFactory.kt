/*
 * Supplies BasketItemsListViewModel to ViewModelProvider, passing on the application and shop id
 * given here.
 */
package de.obnefen.agropartsmobile.ui.shopping_cart

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * shopId is the shop id handed to BasketItemsListViewModel.
 */
class BasketItemsListViewModelFactory(private val application: Application,
                                      private val shopId: Long
) : ViewModelProvider.Factory {

    /**
     * Always builds this view model, whatever modelClass requests.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return BasketItemsListViewModel(application, shopId) as T
    }
}
