/*
 * Recreates the fragment's host activity by finishing it and starting its own intent again.
 */
package de.obnefen.agropartsmobile.ui.settings

import android.content.Intent

// Restarts the activity so the changed locale is applied.
internal class AppLanguageRunnable(private val observer: AppLanguageObserver) : Runnable {
    override fun run() {
        val intent = observer.fragment.activity!!.intent
        // The flags make the restarted activity start as a fresh top instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Passing 0, 0 around finish suppresses the exit and enter animations.
        observer.fragment.activity!!.overridePendingTransition(0, 0)
        observer.fragment.activity!!.finish()

        observer.fragment.activity!!.overridePendingTransition(0, 0)
        observer.fragment.startActivity(intent)
    }
}
