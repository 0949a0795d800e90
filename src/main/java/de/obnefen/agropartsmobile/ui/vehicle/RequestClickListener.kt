/*
 * When the request button is tapped, shows the request progress bar, or the full-version dialog in
 * try-me mode. It then schedules RequestProgressRunnable to hide the bar again after 2000 ms.
 */
package de.obnefen.agropartsmobile.ui.vehicle

import android.view.View
import android.widget.ProgressBar
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.utils.tryme.TryMeUtils

internal class RequestClickListener(val fragment: VehicleDetailsFragment) :
    View.OnClickListener {
    override fun onClick(view: View) {
        if (TryMeUtils.isInTryMeMode()) {
            TryMeUtils.showFullVersionDialog(fragment.requireActivity())
        } else {
            val requestProgressBar: ProgressBar =
                fragment.requireView().findViewById(R.id.requestProgressBar)
            requestProgressBar.visibility = View.VISIBLE
            // AvailableCatalogsObserver may hide the bar earlier if results arrive before the
            // delay ends.
            fragment.requireView().findViewById<ProgressBar>(R.id.requestProgressBar)
                ?.postDelayed(RequestProgressRunnable(this), 2000L)
        }

    }
}
