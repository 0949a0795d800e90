/*
 * Counts taps while the developer-mode accordion item is hidden. Each counted tap schedules
 * DeveloperModeRunnable to run two seconds later, which asks the fragment to enable developer
 * mode.
 */
package de.obnefen.agropartsmobile.ui.settings

import android.os.Handler
import android.view.View

import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.utils.expandeble_view.AccordionView

internal class ConfigureListenersClickListener(
    val fragment: SettingsFragment
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Once the item is visible, taps neither count nor schedule anything.
        if (fragment.view!!.findViewById<AccordionView>(R.id.item_dev_mode).visibility == View.INVISIBLE
            || fragment.view!!.findViewById<AccordionView>(R.id.item_dev_mode).visibility == View.GONE) {
            fragment.appVersionClicksCount++

            Handler().postDelayed(
                DeveloperModeRunnable(this),
                2000
            )
        }
    }
}
