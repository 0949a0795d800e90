package de.obnefen.agropartsmobile.utils.language

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import java.util.Locale

/**
 * [LocaleHelperActivityDelegate] implementation class.
 *
 */
class LocaleHelperActivityDelegateImpl : LocaleHelperActivityDelegate {

    /**
     * This is a snapshot of the default locale, compared in onResumed.
     */
    private var locale: Locale = Locale.getDefault()

    /**
     * Forces a left-to-right layout direction.
     *
     */
    override fun onCreate(activity: Activity) {
        // View.layoutDirection exists from API 17; on older versions the call is skipped.
        if (Build.VERSION.SDK_INT >= 17) {
            val view = activity.window.decorView
            view.layoutDirection = View.LAYOUT_DIRECTION_LTR
        }
    }

    /**
     * Sets new locale from language setting UI.
     *
     * @param activity target activity
     * @param newLocale new locale.
     */
    override fun setLocale(activity: Activity, newLocale: Locale) {
        LocaleHelper.setLocale(activity, newLocale)
        // The snapshot now equals the new default, so this activity does not recreate itself on
        // resume for its own change.
        locale = newLocale
    }

    override fun getLocale(context: Context): Locale {
        return LocaleHelper.getLocale(context)
    }

    /**
     * Sets base context in Activity.
     * LocaleHelper.onAttach Overrides the context wrap according to locale.
     *
     */
    override fun attachBaseContext(newBase: Context): Context {
        Locale.setDefault(LocaleHelper.load(newBase))
        return LocaleHelper.onAttach(newBase)
    }

    /**
     * Sets locale before [Activity.onPause]
     *
     */
    override fun onPaused() {
        // If another screen changes the default before resume, the two locales differ.
        locale = Locale.getDefault()
    }

    /**
     * Reinvoke [Activity.recreate] if language was changed during onPause-Resume.
     *
     */
    override fun onResumed(activity: Activity) {
        // Locale equality compares language, country and variant.
        if (locale == Locale.getDefault()) {
            return
        }
        activity.recreate()
    }
}
