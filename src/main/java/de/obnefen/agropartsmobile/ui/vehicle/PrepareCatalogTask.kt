/*
 * Polls the fragment's view model each time a timer fires, until the catalog is prepared or an
 * error is flagged. On error it stops and hides the progress bar on the UI thread. On success it
 * marks the relation and its descriptor as connected, stops, and passes them to the fragment on
 * the UI thread; otherwise it asks the fragment to request catalogs again.
 */
package de.obnefen.agropartsmobile.ui.vehicle

import android.view.View
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.database.models.CatalogDescriptorUserRelation
import java.util.TimerTask

class PrepareCatalogTask(
    private val fragment: VehicleDetailsFragment,
    private val relation: CatalogDescriptorUserRelation,
    private val availableCatalogs: MutableList<CatalogDescriptorUserRelation>) : TimerTask() {
    override fun run() {
        if (fragment.viewModel.errorWhileGettingCatalog) {
            // cancel() only stops later runs; this run still posts its UI update.
            cancel()
            fragment.activity?.runOnUiThread {
                val progressBar = fragment.requireView().findViewById<View>(R.id.preparingProgressBar)
                progressBar.visibility = View.GONE
                fragment.prepareInProgress = false
            }
        } else {
            if (fragment.viewModel.catalogPrepared) {
                relation.catalogDescriptor?.apply {
                    this.status = "AVAILABLE" //changing the status field run time
                    this.connected = true
                }
                relation.connected = true
                cancel()
                fragment.activity!!.runOnUiThread {
                    fragment.onAvailableCatalogPrepared(relation, availableCatalogs)
                }
            } else {
                fragment.requestCatalogs(true, null)
            }
        }
    }
}
