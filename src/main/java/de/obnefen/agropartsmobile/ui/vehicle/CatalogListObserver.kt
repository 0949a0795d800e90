/*
 * Reacts to each new catalog list by building a DeviceCatalogsListAdapter over the descriptors
 * that the fragment's view model derives from those catalogs. It then installs that adapter on the
 * device catalog RecyclerView, hides the preparing progress bar and clears the fragment's
 * prepareInProgress flag. A null list only hides the catalog section and leaves prepareInProgress
 * as it was.
 */
package de.obnefen.agropartsmobile.ui.vehicle

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.database.models.Catalog
import de.obnefen.agropartsmobile.database.models.CatalogDescriptor
import de.obnefen.agropartsmobile.ui.catalog.DeviceCatalogsListAdapter

/**
 * Observer class to observe changes in the vehicle's device catalog list
 */
internal class CatalogListObserver(val fragment: VehicleDetailsFragment) :
    Observer<List<Catalog>?> {
    override fun onChanged(catalogs: List<Catalog>?) {
        // Cleared on every update, null included, so any pending delete counts as finished once a
        // new list arrives.
        fragment.deleteInProgress = false
        if (catalogs != null) {
            if (catalogs.isNotEmpty()) {
                fragment.changeDeviceCatalogsVisibility(true)
            }
            val catalogDescriptors: List<CatalogDescriptor> =
                fragment.viewModel.getDescriptorsForCatalogs(catalogs)
            // Throws if the fragment has no context, for example after it is detached.
            val adapter = DeviceCatalogsListAdapter(fragment.context!!, catalogDescriptors)
            adapter.itemClick =
                DeviceCatalogItemClick(
                    this,
                    catalogDescriptors,
                    catalogs
                )
            val recyclerView =
                fragment.requireView().findViewById<RecyclerView>(R.id.deviceCatalogList)
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.adapter = adapter
            val progressBar = fragment.requireView().findViewById<View>(R.id.preparingProgressBar)
            progressBar.visibility = View.GONE
            fragment.prepareInProgress = false
            // An empty list still gets an empty adapter and a hidden progress bar before the
            // section is hidden.
            if (catalogs.isEmpty()) {
                fragment.changeDeviceCatalogsVisibility(false)
            }
        } else {
            fragment.changeDeviceCatalogsVisibility(false)
        }
    }

}
