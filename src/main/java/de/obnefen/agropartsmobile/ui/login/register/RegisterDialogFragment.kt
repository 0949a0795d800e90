/*
 * Shows a dialog with close, help and register buttons. Help and register open a page in the
 * external browser, and the page is chosen by which environment host the stored base URL contains.
 * The base URL is read once, when the fragment instance is created. Pressing back dismisses the
 * dialog.
 */
package de.obnefen.agropartsmobile.ui.login.register

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.fragment.app.DialogFragment

import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.utils.SharedPreference
import de.obnefen.agropartsmobile.utils.openUrlInExternalBrowser

class RegisterDialogFragment : DialogFragment() {
    private val sharedPreference =  SharedPreference(AgropartsApplication.context)
    /**
     * This is null when no base URL is stored, and then both page pickers fall through to their
     * default string.
     */
    private val baseUrl: String? = sharedPreference.getValueString(sharedPreference.BASE_URL)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Sets the window animation once the dialog window exists. getTheme returns the same
        // style.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val rootView = inflater.inflate(R.layout.register_dialog_fragment, container, false)

        rootView.findViewById<Button>(R.id.register_dialog_fragment_button_close)
            .setOnClickListener { dismiss() }

        rootView.findViewById<Button>(R.id.register_dialog_fragment_button_help)
            .setOnClickListener { showHelpPage() }

        rootView.findViewById<Button>(R.id.register_dialog_fragment_button_register)
            .setOnClickListener { showRegisterPage() }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After dismissing, the listener returns true so the back key is consumed. Any other key
        // returns false and is handled as usual.
        dialog!!.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss()
                true
            }
            else false
        }
    }

    private fun showRegisterPage() {
        // The checks run in order and the first host found wins. For example, a base URL
        // containing demo.portal.example picks the demo page. Anything else, including a null base
        // URL, gets the default page.
        val url = when {
            baseUrl?.contains("demo.portal.example") == true -> getString(R.string.register_url_demo)
            baseUrl?.contains("dev.portal.example") == true -> getString(R.string.register_url_dev)
            baseUrl?.contains("qs.portal.example") == true -> getString(R.string.register_url_qs)
            else -> getString(R.string.register_url)
        }
        // Nothing opens if the fragment is no longer attached to an activity.
        activity?.let { openUrlInExternalBrowser(it, url) }
    }

    private fun showHelpPage() {
        // The host matching is the same as in showRegisterPage, so the help and register pages
        // always point at the same environment.
        val url = when {
            baseUrl?.contains("demo.portal.example") == true -> getString(R.string.register_help_url_demo)
            baseUrl?.contains("dev.portal.example") == true -> getString(R.string.register_help_url_dev)
            baseUrl?.contains("qs.portal.example") == true -> getString(R.string.register_help_url_qs)
            else -> getString(R.string.register_help_url)
        }
        activity?.let { openUrlInExternalBrowser(it, url) }
    }

    override fun getTheme(): Int {
        return R.style.DialogTheme
    }

}
