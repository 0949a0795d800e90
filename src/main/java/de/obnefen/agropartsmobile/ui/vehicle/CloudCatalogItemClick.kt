/*
 * Reacts to download and delete taps on the cloud-catalogs list, each indexed into the descriptor
 * list shared with its adapter. Both actions are ignored while the fragment reports a delete or
 * download in progress. Download first checks free memory, and delete first checks connectivity.
 */
package de.obnefen.agropartsmobile.ui.vehicle

import android.view.View
import de.obnefen.agropartsmobile.database.models.CatalogDescriptor
import de.obnefen.agropartsmobile.ui.BaseFragment
import de.obnefen.agropartsmobile.ui.catalog.CloudCatalogsListAdapter
import de.obnefen.agropartsmobile.utils.bits
import de.obnefen.agropartsmobile.utils.getAvailableMemory
import de.obnefen.agropartsmobile.utils.makeMemoryAlertDialog

internal class CloudCatalogItemClick(
    val observer: CloudCatalogsObserver,
    val catalogDescriptors: List<CatalogDescriptor>
) : CloudCatalogsListAdapter.ItemClick {
    override fun onDownloadClick(view: View, position: Int) {
        if (!observer.fragment.deleteInProgress) {
            if (!observer.fragment.downloadInProgress) {
                val catalogSize = catalogDescriptors[position].catalogSize
                // A descriptor without a size is never downloaded, and the tap is dropped without
                // any message.
                if (catalogSize != null) {
                    // catalog size is given in bytes
                    val sizeInBits = catalogSize * 8
                    // For a 1000-byte catalog, sizeInBits is 8000, which the bits and toMegaBytes
                    // extensions turn into the value compared with available memory.
                    val catalogBits = sizeInBits.bits
                    val megaBytes = catalogBits.toMegaBytes
                    val availableMemory = getAvailableMemory(observer.fragment.requireContext())
                    // Equal values count as too little memory, so the alert is shown instead of
                    // downloading.
                    if (availableMemory <= megaBytes) {
                        makeMemoryAlertDialog(observer.fragment)
                    } else {
                        observer.fragment
                            .downloadCatalog(catalogDescriptors[position], true)
                    }
                }
            }
        }
    }

    override fun onDeleteClick(view: View, position: Int) {
        if (BaseFragment.isInternetConnectionAvailable) {
            if (!observer.fragment.deleteInProgress) {
                if (!observer.fragment.downloadInProgress) {
                    observer.fragment.makeDeleteCatalogDialog(catalogDescriptors[position])
                }
            }
        } else {
            observer.fragment.noInternetConnectionDialog()
        }
    }
}
