/*
 * Switches the app locale from a language radio group using the checked button's position. It then
 * schedules an activity restart and records the new language in the view model.
 */
package de.obnefen.agropartsmobile.ui.settings

import android.os.Handler
import android.widget.RadioButton
import android.widget.RadioGroup

import de.obnefen.agropartsmobile.ui.MainActivity
import de.obnefen.agropartsmobile.utils.language.LocaleHelper

import java.util.Locale

internal class RadioGroupListener (val fragment: SettingsFragment) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, id: Int) {
        val radioButton = group!!.findViewById(id) as RadioButton
        // The position, not the view id, picks the locale. Children 0 to 3 give English, Germany,
        // France and Russia, and any other index leaves the locale unchanged.
        val index = group.indexOfChild(radioButton)

        when (index) {
            0 -> {
                (fragment.activity as MainActivity).updateLocale(Locale.ENGLISH)
            }
            1 -> {
                (fragment.activity as MainActivity).updateLocale(Locale.GERMANY)
            }
            2 -> {
                (fragment.activity as MainActivity).updateLocale(Locale.FRANCE)
            }
            3 -> {
                (fragment.activity as MainActivity).updateLocale(Locale("ru", "RU"))
            }
        }

        // The restart is posted so that the view model update below runs before the activity
        // finishes.
        Handler().post(RadioGroupRunnable(this))
        fragment.viewModel.appLanguage.value = LocaleHelper.getLocale(fragment.activity!!).language
    }
}
