/*
 * Rebuilds the cloud-catalogs list whenever the observed relations change, mapping them to
 * descriptors through the view model and installing a new adapter with a matching click handler.
 * It also records in the fragment whether the relation list was empty and hides the section in
 * that case.
 */
package de.obnefen.agropartsmobile.ui.vehicle

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.database.models.CatalogDescriptor
import de.obnefen.agropartsmobile.database.models.CatalogDescriptorUserRelation
import de.obnefen.agropartsmobile.ui.catalog.CloudCatalogsListAdapter

internal class CloudCatalogsObserver(val fragment: VehicleDetailsFragment) :
    Observer<List<CatalogDescriptorUserRelation>> {
    override fun onChanged(catalogDescriptorUserRelationList: List<CatalogDescriptorUserRelation>) {
        val catalogDescriptors: List<CatalogDescriptor> =
            fragment.viewModel.getDescriptorsForUserRelations(catalogDescriptorUserRelationList)
        // This step can only show the section; hiding depends on the relation list below, not on
        // the descriptors.
        if (catalogDescriptors.isNotEmpty()) {
            fragment.changeCloudCatalogsVisibility(true)
        }
        val catalogsListAdapter =
            CloudCatalogsListAdapter(fragment.context!!, catalogDescriptors)
        catalogsListAdapter.itemClick =
            CloudCatalogItemClick(
                this,
                catalogDescriptors
            )
        val recyclerView: RecyclerView = fragment.requireView().findViewById(R.id.cloudCatalogsList)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = catalogsListAdapter
        // cloudCatalogsEmpty follows the relation list, so it can be false even when no
        // descriptors were found.
        if (catalogDescriptorUserRelationList.isNotEmpty()) {
            fragment.cloudCatalogsEmpty = false
        } else {
            fragment.cloudCatalogsEmpty = true
            fragment.changeCloudCatalogsVisibility(false)
        }
    }
}
