/*
 * A deferred task that calls enableDeveloperMode on the fragment held by the listener that
 * scheduled it.
 */
package de.obnefen.agropartsmobile.ui.settings

internal class DeveloperModeRunnable(private val listener: ConfigureListenersClickListener) : Runnable {
    override fun run() {
        listener.fragment.enableDeveloperMode()
    }
}
