/*
 * Handles a tap on an entry of the available-catalogs list. If the device has connectivity and no
 * preparation is already running, it opens a patience dialog, and that dialog's listener later
 * starts preparing the tapped catalog.
 */
package de.obnefen.agropartsmobile.ui.vehicle

import android.view.View
import de.obnefen.agropartsmobile.database.models.CatalogDescriptorUserRelation
import de.obnefen.agropartsmobile.ui.BaseFragment
import de.obnefen.agropartsmobile.ui.catalog.AvailableCatalogsListAdapter
import de.obnefen.agropartsmobile.utils.makePatienceDialog

/**
 * AvailableCatalogsObserver passes the list as catalogDescriptorUserRelationList and a mutable
 * copy of it as availableCatalogs.
 */
internal class AvailableCatalogItemClick(
    val observer: AvailableCatalogsObserver,
    val catalogDescriptorUserRelationList: List<CatalogDescriptorUserRelation>,
    val availableCatalogs: MutableList<CatalogDescriptorUserRelation>
) : AvailableCatalogsListAdapter.ItemClick {
    override fun onClick(view: View, position: Int) {
        if (BaseFragment.isInternetConnectionAvailable) {
            // The position indexes the unmodified list given by the observer, and a null
            // descriptor makes the tap do nothing.
            val catalogDescriptor = catalogDescriptorUserRelationList[position].catalogDescriptor
            if (catalogDescriptor != null) {
                // While the fragment reports a preparation in progress, further taps are ignored,
                // not queued.
                if (!observer.fragment.prepareInProgress) {
                    makePatienceDialog(
                        observer.fragment.requireContext(), PrepareCatalogDialogListener(
                            catalogDescriptor,
                            this@AvailableCatalogItemClick, position
                        )
                    )
                }
            }
        } else {
            observer.fragment.noInternetConnectionDialog()
        }
    }
}
