/*
 * Shows the progressBar layout inside the given view while the observed flag is true. When the
 * flag is false, it removes the layout from the screen.
 */
package de.obnefen.agropartsmobile.ui.settings

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import de.obnefen.agropartsmobile.R

internal class ProgressObserver(private val view: View) :
    Observer<Boolean> {
    override fun onChanged(state: Boolean?) {
        // A null value throws here, so the observed data must hold a value.
        if (state!!) view.findViewById<ConstraintLayout>(R.id.progressBar).visibility = View.VISIBLE
        else view.findViewById<ConstraintLayout>(R.id.progressBar).visibility = View.GONE
    }
}
