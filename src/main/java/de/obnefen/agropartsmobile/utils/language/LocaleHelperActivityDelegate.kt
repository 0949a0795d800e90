package de.obnefen.agropartsmobile.utils.language

import android.app.Activity
import android.content.Context
import java.util.Locale

/**
 * An activity wires this into its own lifecycle. attachBaseContext applies the saved locale, and
 * onPaused and onResumed together detect a locale change made while the activity was away.
 */
interface LocaleHelperActivityDelegate {
    /** Sets locale to a context. */
    fun attachBaseContext(newBase: Context): Context

    /** Loads the locale due to the actual language code. */
    fun getLocale(context: Context): Locale

    /** Apply the locale. */
    fun onCreate(activity: Activity)

    /**
     * Reinvoke [Activity.onPause]. If not set, locale information
     * update does not recreate.
     * Must be invoked from target activity onPause method.
     */
    fun onPaused()

    /**
     * Reinvoke [ComponentActivity.onResume] locale changed.
     * Must be invoked from target activity onResumed method.
     *
     * @param[activity] target activity.
     */
    fun onResumed(activity: Activity)

    /** Changes the locale with an Activity. */
    fun setLocale(activity: Activity, newLocale: Locale)
}
