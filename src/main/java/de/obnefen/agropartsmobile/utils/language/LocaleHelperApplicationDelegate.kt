package de.obnefen.agropartsmobile.utils.language

import android.content.Context

/**
 * Applies the saved locale to the application context.
 *
 */
class LocaleHelperApplicationDelegate {

    fun attachBaseContext(base: Context): Context =
        LocaleHelper.onAttach(base)

    fun onConfigurationChanged(context: Context) {
        // The returned context is discarded; the update still takes effect because the resources
        // are changed in place.
        LocaleHelper.onAttach(context)
    }
}
