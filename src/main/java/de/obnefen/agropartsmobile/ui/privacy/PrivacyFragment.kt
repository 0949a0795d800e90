/*
 * Shows the privacy policy text as a tab inside the main activity. It reuses
 * PrivacyPolicyActivity's layout and hides that layout's done button. The text arrives through the
 * fragment arguments set by newInstance.
 */
package de.obnefen.agropartsmobile.ui.privacy

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment

import de.obnefen.agropartsmobile.R

/**
 * Private to this file, so only newInstance and onCreateView use it. Its value matches
 * PrivacyPolicyActivity.ARG_RAW_TEXT, but the two constants are separate.
 */
private const val ARG_RAW_TEXT = "rawText"

/**
 * The privacy tab: shows the policy text in PrivacyPolicyActivity's layout, without its done
 * button (there is no screen to close inside the main activity).
 */
class PrivacyFragment : Fragment() {

    companion object {
        fun newInstance(rawText: String) = PrivacyFragment().apply {
            // The text goes into the arguments Bundle rather than a field, so it is still there
            // when the framework recreates the fragment.
            arguments = Bundle(1).apply { putString(ARG_RAW_TEXT, rawText) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.activity_privacy, container, false)
        // Lets the TextView scroll its own content without a surrounding ScrollView.
        view.findViewById<TextView>(R.id.text).movementMethod = ScrollingMovementMethod()
        // If the arguments or the key are missing, this sets null and the view stays empty.
        view.findViewById<TextView>(R.id.text).text = arguments?.getString(ARG_RAW_TEXT)
        view.findViewById<Button>(R.id.done).visibility = View.GONE
        return view
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the title comes back when the user returns to this tab.
        activity?.title = getString(R.string.privacy_policy)
    }
}
