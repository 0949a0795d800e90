/*
 * Hides the request progress bar when run, and does nothing if the fragment no longer has a view
 * by then.
 */
package de.obnefen.agropartsmobile.ui.vehicle

import android.view.View
import android.widget.ProgressBar
import de.obnefen.agropartsmobile.R

internal class RequestProgressRunnable(private val listener: RequestClickListener) :
    Runnable {
    override fun run() {
        listener.fragment.view?.findViewById<ProgressBar>(R.id.requestProgressBar)?.apply {
            visibility = View.GONE
        }
    }
}
