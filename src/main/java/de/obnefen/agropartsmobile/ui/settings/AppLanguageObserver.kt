/*
 * Turns a language code into a MainActivity locale change, then restarts the activity and writes
 * the resulting language back to the fragment's view model. The codes en, de, fr and ru map to
 * English, Germany, France and Russia locales.
 */
package de.obnefen.agropartsmobile.ui.settings

import android.os.Handler
import androidx.lifecycle.Observer

import de.obnefen.agropartsmobile.ui.MainActivity
import de.obnefen.agropartsmobile.utils.language.LocaleHelper

import java.util.Locale

internal class AppLanguageObserver(val fragment: SettingsFragment) : Observer<String> {
    override fun onChanged(language: String?) {
        // Any other code, including null, leaves the locale unchanged.
        if (language == Locale.ENGLISH.language) {
            (fragment.activity as MainActivity).updateLocale(Locale.ENGLISH)
        } else if (language == Locale.GERMAN.language) {
            (fragment.activity as MainActivity).updateLocale(Locale.GERMANY)
        } else if (language == Locale.FRENCH.language) {
            (fragment.activity as MainActivity).updateLocale(Locale.FRANCE)
        } else if (language == "ru") {
            (fragment.activity as MainActivity).updateLocale(Locale("ru", "RU"))
        }

        // Posting defers the restart until this call returns, so the appLanguage update below runs
        // first.
        Handler().post(
            AppLanguageRunnable(
                this
            )
        )
        fragment.viewModel.appLanguage.value = LocaleHelper.getLocale(fragment.activity!!).language
    }
}
