/*
 * Shows vehicle search results. A non-empty result reveals the search container, the size is
 * logged and passed to the fragment's toast, and a new search adapter with a radio-button click
 * handler is installed. A null list is ignored entirely.
 */
package de.obnefen.agropartsmobile.ui.vehicle

import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.database.models.CatalogDescriptorUserRelation

internal class SearchCatalogsObserver(val fragment: VehicleDetailsFragment) :
    Observer<List<CatalogDescriptorUserRelation>> {
    override fun onChanged(catalogDescriptorUserRelationList: List<CatalogDescriptorUserRelation>?) {
        if (catalogDescriptorUserRelationList != null) {
            // An empty result does not hide the container, which keeps whatever state it had.
            if (catalogDescriptorUserRelationList.isNotEmpty()) {
                fragment.requireView().findViewById<ConstraintLayout>(R.id.search_vehicle_container)
                    .setVisibility(View.VISIBLE)
            }

            Log.d(
                "CATALOG",
                catalogDescriptorUserRelationList.size.toString()
            )
            fragment.showListSizeToast(catalogDescriptorUserRelationList.size)
            val searchCatalogsListAdapter = VehicleListSearchAdapter(
                catalogDescriptorUserRelationList
            )
            searchCatalogsListAdapter.itemClick =
                SearchCatalogItemClick(this, catalogDescriptorUserRelationList)
            // This reuses the availableCatalogsList RecyclerView, so the search adapter replaces
            // whatever AvailableCatalogsObserver installed there, and the other way round.
            val recyclerView: RecyclerView = fragment.requireView().findViewById(
                R.id.availableCatalogsList
            )
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.adapter = searchCatalogsListAdapter
            // Unlike AvailableCatalogsObserver, this sets visibility without asking
            // checkIsCatalogListEmpty.
            if (catalogDescriptorUserRelationList.isNotEmpty()) {
                fragment.changeAvailableCatalogsVisibility(true, true)
            } else {
                fragment.changeAvailableCatalogsVisibility(true, false)
            }
        }
    }
}
