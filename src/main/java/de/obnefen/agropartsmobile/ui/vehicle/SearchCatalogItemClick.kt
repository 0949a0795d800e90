/*
 * Stores the relation picked by a radio button as the fragment's selected search result, then lets
 * the fragment re-evaluate whether the search button is enabled.
 */
package de.obnefen.agropartsmobile.ui.vehicle

import de.obnefen.agropartsmobile.database.models.CatalogDescriptorUserRelation

internal class SearchCatalogItemClick(
    val observer: SearchCatalogsObserver,
    val catalogDescriptorUserRelationList: List<CatalogDescriptorUserRelation>
) : VehicleListSearchAdapter.ItemClick {
    override fun onRadioButtonClick(position: Int) {
        observer.fragment.selectedSearchResult = catalogDescriptorUserRelationList[position]
        observer.fragment.setSearchButtonEnabled()
    }
}
