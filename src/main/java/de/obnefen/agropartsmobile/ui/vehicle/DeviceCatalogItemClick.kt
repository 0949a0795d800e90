/*
 * Handles remove, delete and open taps on the device-catalogs list. Remove and delete are blocked
 * in try-me mode with a full-version dialog. Delete also needs connectivity and no running delete
 * or download. Open replaces the current screen with a categories screen for the tapped catalog.
 */
package de.obnefen.agropartsmobile.ui.vehicle

import android.view.View
import de.obnefen.agropartsmobile.database.models.Catalog
import de.obnefen.agropartsmobile.database.models.CatalogDescriptor
import de.obnefen.agropartsmobile.ui.BaseFragment
import de.obnefen.agropartsmobile.ui.MainActivity
import de.obnefen.agropartsmobile.ui.catalog.DeviceCatalogsListAdapter
import de.obnefen.agropartsmobile.ui.categories.CategoriesFragment
import de.obnefen.agropartsmobile.utils.tryme.TryMeUtils

/**
 * catalogDescriptors and catalogs are indexed by the same position, so they must stay in the same
 * order and length.
 */
internal class DeviceCatalogItemClick(
    val observer: CatalogListObserver,
    val catalogDescriptors: List<CatalogDescriptor>,
    val catalogs: List<Catalog>
) : DeviceCatalogsListAdapter.ItemClick {
    /**
     * Remove uses the Catalog at the position while delete uses the CatalogDescriptor, which is
     * why both lists must line up.
     */
    override fun onRemoveClick(view: View, position: Int) {
        if (TryMeUtils.isInTryMeMode()) {
            TryMeUtils.showFullVersionDialog(observer.fragment.requireActivity())
        } else {
            observer.fragment.makeRemoveCatalogDialog(catalogs[position])
        }
    }

    override fun onDeleteClick(view: View, position: Int) {
        if (TryMeUtils.isInTryMeMode()) {
            TryMeUtils.showFullVersionDialog(observer.fragment.requireActivity())
        } else {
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

    /**
     * Open works in try-me mode too. It throws if the fragment's activity is not a MainActivity or
     * the catalog has no catalogId.
     */
    override fun onItemClick(view: View, position: Int) {
        val brandId: Long? = observer.fragment.vehicle.brandId
        // brandName stays null when the vehicle has no brandId, and is then passed on as an empty
        // string.
        var brandName: String? = null
        if (brandId != null) {
            brandName = observer.fragment.viewModel.getBrand(brandId).brandName
        }
        (observer.fragment.activity as MainActivity)
            .replaceFragment(
                CategoriesFragment.newInstance(
                    catalogs[position].catalogId!!, -1, 0,
                    brandName ?: ""
                ), "CategoriesFragment"
            )
    }
}
