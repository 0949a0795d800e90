/*
 * Relaunches the host activity with its current intent after finishing it, scheduled from
 * RadioGroupListener.
 */
package de.obnefen.agropartsmobile.ui.settings

import android.content.Intent

// Restarts the activity so the selected locale is applied.
internal class RadioGroupRunnable(private val listener: RadioGroupListener) : Runnable {
    override fun run() {
        val intent = listener.fragment.activity!!.intent
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Zero animation resources on both sides of finish keep the restart free of visible
        // transitions.
        listener.fragment.activity!!.overridePendingTransition(0, 0)
        listener.fragment.activity!!.finish()

        listener.fragment.activity!!.overridePendingTransition(0, 0)
        listener.fragment.startActivity(intent)
    }
}
