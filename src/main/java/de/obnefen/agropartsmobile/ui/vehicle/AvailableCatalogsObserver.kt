/*
 * Rebuilds the available-catalogs list each time the observed data changes, after hiding the
 * request progress bar. A non-null list gets a fresh adapter whose click handler holds that list
 * plus a mutable copy of it. The fragment's visibility helpers then decide which sections appear.
 * A null list only hides the progress bar.
 */
package de.obnefen.agropartsmobile.ui.vehicle

import android.util.Log
import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.database.models.CatalogDescriptorUserRelation
import de.obnefen.agropartsmobile.ui.catalog.AvailableCatalogsListAdapter

internal class AvailableCatalogsObserver(val fragment: VehicleDetailsFragment) :
    Observer<List<CatalogDescriptorUserRelation>?> {
    override fun onChanged(catalogDescriptorUserRelationList: List<CatalogDescriptorUserRelation>?) {
        // The bar is hidden even for a null list, so the spinner shown by the request button stops
        // as soon as any result arrives.
        fragment.requireView().findViewById<ProgressBar>(R.id.requestProgressBar)
            .apply { visibility = View.GONE }
        if (catalogDescriptorUserRelationList != null) {
            Log.d("CATALOG", catalogDescriptorUserRelationList.size.toString())
            val catalogsListAdapter: AvailableCatalogsListAdapter =
                AvailableCatalogsListAdapter(fragment.context!!, catalogDescriptorUserRelationList)
            // The copy passed last is the mutable list later handed to prepareCatalog, so changes
            // to it leave the adapter's list untouched.
            catalogsListAdapter.itemClick =
                AvailableCatalogItemClick(
                    this,
                    catalogDescriptorUserRelationList, catalogDescriptorUserRelationList.toMutableList()
                )
            val recyclerView: RecyclerView =
                fragment.requireView().findViewById(R.id.availableCatalogsList)
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)

            recyclerView.adapter = catalogsListAdapter
            // When the fragment reports its catalog list as empty, the section is shown and the
            // second flag tells whether this list has entries; otherwise the fragment recomputes
            // visibility itself.
            if (fragment.checkIsCatalogListEmpty()) {
                if (catalogDescriptorUserRelationList.isNotEmpty()) {
                    fragment.changeAvailableCatalogsVisibility(true, true)
                } else {
                    fragment.changeAvailableCatalogsVisibility(true, false)
                }
            } else {
                fragment.updateCatalogsVisibility()
            }
        }
    }
}
