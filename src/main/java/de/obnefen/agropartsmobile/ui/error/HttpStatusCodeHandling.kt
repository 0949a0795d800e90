/*
 * Shows a dialog that turns an HTTP status code into a title, a message and one or two buttons;
 * for status 200 a server message string also takes part. The caller puts both values into the
 * fragment arguments under the companion keys. onCreateView inflates the layout, binds the views
 * in initView and then lets createView choose the texts and button handlers, so initView must run
 * first. Each button either dismisses the dialog or opens a web page in an external browser. The
 * page is picked by matching the base URL stored in shared preferences against environment host
 * names.
 */
package de.obnefen.agropartsmobile.ui.error

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.utils.SharedPreference
import de.obnefen.agropartsmobile.utils.openUrlInExternalBrowser

class HttpStatusCodeHandling : DialogFragment() {

    /**
     * These views are assigned only in initView; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var titleTextView: TextView
    private lateinit var messageTextView: TextView
    private lateinit var twoButtonOK: Button
    private lateinit var twoButtonCancel: Button
    /**
     * The single button is reused for the OK, Cancel and go-to-page roles, and each case sets its
     * text and click listener.
     */
    private lateinit var oneButtonOk: Button
    /**
     * This layout holds twoButtonOK and twoButtonCancel, and its visibility is always the opposite
     * of oneButtonOk.
     */
    private lateinit var twoButtonLayout: ConstraintLayout
    /**
     * Built when the fragment instance is constructed, from the application context, so it does
     * not need the fragment to be attached.
     */
    private val sharedPreference = SharedPreference(AgropartsApplication.context)
    /**
     * Read once per instance, so a base URL stored later is not seen by this dialog; null means no
     * stored value.
     */
    private val baseUrl = sharedPreference.getValueString(sharedPreference.BASE_URL)

    override fun getTheme(): Int = R.style.DialogTheme

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The dialog and its window may not exist yet, and the safe calls then skip the
        // assignment.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.http_status_code_handling_dialog_fragment, container, false)
        // getInt on a non-null Bundle returns 0 for a missing key, so statusCode is null only when
        // no arguments were set at all; 0 matches no branch.
        val statusCode: Int? = arguments?.getInt(STATUS_CODE)
        val statusCodeMessage: String? = arguments?.getString(MESSAGE_STATUS_CODE)
        // Must come before createView, which writes to the views bound here.
        initView(root)
        createView(statusCode, statusCodeMessage)
        return root
    }

    private fun initView(view: View) {
        this.titleTextView = view.findViewById(R.id.dialog_fragment_title)
        this.messageTextView = view.findViewById(R.id.dialog_fragment_message)
        this.twoButtonOK = view.findViewById(R.id.dialog_fragment_two_buttons_ok)
        this.twoButtonCancel = view.findViewById(R.id.dialog_fragment_two_buttons_cancel)
        this.oneButtonOk = view.findViewById(R.id.dialog_fragment_one_button_ok)
        this.twoButtonLayout = view.findViewById(R.id.dialog_fragment_two_buttons)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The not-null assertion throws if the fragment is shown without a dialog. The listener
        // returns true only for the back key, which consumes the event and dismisses the dialog;
        // other keys pass on.
        this.dialog!!.setOnKeyListener { _, keyCode, _ ->
            return@setOnKeyListener if (keyCode == KeyEvent.KEYCODE_BACK) {
                this.dismiss()
                true
            } else {
                false
            }
        }
    }

    private fun createView(statusCode: Int?, statusCodeMessage: String?) {
        // A status of 200 is resolved by exact, case-sensitive equality on the message, while 403
        // and 500 each get a single OK button. For example, 200 with "NOT_ACCEPTED_TNC" shows
        // Cancel plus a go-to-page button. Any other status, or a 200 with an unmatched or null
        // message, leaves the views as the layout inflates them.
        when (statusCode){
            STATUS_CODE_200 -> {
                when (statusCodeMessage) {
                    STATUS_CODE_200_GENERAL_ERROR -> {
                        setOneButtonLayout(
                            getString(R.string.error),
                            getString(R.string.http_200_general_error)
                        )
                        addOneButtonOkImplementation()
                    }
                    STATUS_CODE_200_AUTHENTICATION_FAILED -> {
                        setOneButtonLayout(
                            getString(R.string.http_200_authentication_failed_title),
                            getString(R.string.http_200_authentication_failed_message)
                        )
                        addOneButtonOkImplementation()
                    }
                    // Two buttons: Cancel dismisses, and the other opens the catalog-mobile page
                    // for the current environment.
                    STATUS_CODE_200_NO_SUBSCRIPTION_FOR_ACCOUNT -> {
                        setTwoButtonsLayout(
                            getString(R.string.http_200_no_subscription_for_account_title),
                            getString(R.string.http_200_no_subscription_for_account_message)
                        )
                        addTwoButtonCancelImplementation()
                        addTwoButtonGoToAgropartsMobileImplementation()
                    }
                    STATUS_CODE_200_USER24_ERROR -> {
                        setOneButtonLayout(
                            getString(R.string.http_200_user24_error_title),
                            getString(R.string.http_200_user24_error_message)
                        )
                        addOneButtonOkImplementation()
                    }
                    STATUS_CODE_200_NOT_AUTHORIZED -> {
                        setOneButtonLayout(
                            getString(R.string.http_200_not_authorized_title),
                            getString(R.string.http_200_not_authorized_message)
                        )
                        addOneButtonOkImplementation()
                    }
                    STATUS_CODE_200_TOO_MANY_SESSIONS -> {
                        setOneButtonLayout(
                            getString(R.string.http_200_too_many_sessions_title),
                            getString(R.string.http_200_too_many_sessions_message)
                        )
                        addOneButtonOkImplementation()
                    }
                    // The single button is restyled as a secondary Cancel button instead of OK.
                    STATUS_CODE_200_USER_EMAIL_NOT_VERIFIED -> {
                        setOneButtonLayout(
                            getString(R.string.http_200_user_email_not_verified_title),
                            getString(R.string.http_200_user_email_not_verified_message)
                        )
                        addOneButtonCancelImplementation()
                    }
                    // The single button opens the catalog-mobile page and does not dismiss the
                    // dialog.
                    STATUS_CODE_200_NO_LICENSE_FOR_USER -> {
                        setOneButtonLayout(
                            getString(R.string.http_200_no_license_for_user_title),
                            getString(R.string.http_200_no_license_for_user_message)
                        )
                        addOneButtonGoToAgropartsImplementation()
                    }
                    STATUS_CODE_200_NOT_ACCEPTED_TNC -> {
                        setTwoButtonsLayout(
                            getString(R.string.http_200_not_accepted_tnc_title),
                            getString(R.string.http_200_not_accepted_tnc_message)
                        )
                        addTwoButtonCancelImplementation()
                        addTwoButtonGoToAgropartsImplementation()
                    }
                }
            }
            STATUS_CODE_403 -> {
                setOneButtonLayout(
                    getString(R.string.error),
                    getString(R.string.auth_failed)
                )
                addOneButtonOkImplementation()
            }
            STATUS_CODE_500 -> {
                setOneButtonLayout(
                    getString(R.string.error),
                    getString(R.string.auth_failed)
                )
                addOneButtonOkImplementation()
            }
        }
    }

    /**
     * Both layouts share the same title and message views; only the button area differs.
     */
    private fun setOneButtonLayout(title: String, message: String) {
        this.showOneButtonLayout()
        this.titleTextView.text = title
        this.messageTextView.text = message
    }

    private fun setTwoButtonsLayout(title: String, message: String) {
        this.showTwoButtonsLayout()
        this.titleTextView.text = title
        this.messageTextView.text = message
    }

    /**
     * GONE also removes the single button's layout space, so the two-button row takes its place.
     */
    private fun showTwoButtonsLayout() {
        this.twoButtonLayout.visibility = View.VISIBLE
        this.oneButtonOk.visibility = View.GONE
    }

    private fun showOneButtonLayout() {
        this.twoButtonLayout.visibility = View.GONE
        this.oneButtonOk.visibility = View.VISIBLE
    }

    private fun addOneButtonOkImplementation() {
        this.oneButtonOk.text = getString(R.string.ok)
        this.oneButtonOk.setOnClickListener {
            this.dismiss()
        }
    }

    private fun addOneButtonCancelImplementation() {
        // The restyling only affects this dialog instance's freshly inflated button.
        this.oneButtonOk.setBackgroundResource(R.drawable.secondary_button_background)
        this.oneButtonOk.setTextColor(resources.getColor(R.color.darkBackgroundColor))
        this.oneButtonOk.text = getString(R.string.cancel)
        this.oneButtonOk.setOnClickListener {
            this.dismiss()
        }
    }

    private fun addOneButtonGoToAgropartsImplementation() {
        this.oneButtonOk.text = getString(R.string.go_to_agroparts_button)
        this.oneButtonOk.setOnClickListener {
            // With no stored base URL, a click does nothing and the dialog stays open.
            if (baseUrl != null) {
                // Open the page on the same environment as the configured base URL
                val urlVariant = when {
                    // Checks run in order and the first match wins. For example, a base URL
                    // containing "qs.catalog.example" but neither earlier host yields
                    // MISSING_LICENSE_URL_QS, and any unmatched URL yields the production address.
                    baseUrl.contains("dev.catalog.example") -> MISSING_LICENSE_URL_DEV
                    baseUrl.contains("demo.catalog.example") -> MISSING_LICENSE_URL_DEMO
                    baseUrl.contains("qs.catalog.example") -> MISSING_LICENSE_URL_QS
                    else -> MISSING_LICENSE_URL
                }
                // The activity assertion throws if the fragment is detached when the click
                // arrives. The dialog stays open after the browser is launched.
                openUrlInExternalBrowser(activity!!, urlVariant)
            }
        }
    }

    private fun addTwoButtonCancelImplementation() {
        this.twoButtonCancel.text = getString((R.string.cancel))
        this.twoButtonCancel.setOnClickListener {
            this.dismiss()
        }
    }

    /**
     * Uses the same host matching as the single-button variant, but targets the NOT_ACCEPTED_TNC_*
     * site roots.
     */
    private fun addTwoButtonGoToAgropartsImplementation() {
        this.twoButtonOK.text = getString(R.string.go_to_agroparts_button)
        this.twoButtonOK.setOnClickListener {
            if (baseUrl != null) {
                val urlVariant = when {
                    baseUrl.contains("dev.catalog.example") -> NOT_ACCEPTED_TNC_URL_DEV
                    baseUrl.contains("demo.catalog.example") -> NOT_ACCEPTED_TNC_URL_DEMO
                    baseUrl.contains("qs.catalog.example") -> NOT_ACCEPTED_TNC_URL_QS
                    else -> NOT_ACCEPTED_TNC_URL
                }
                openUrlInExternalBrowser(activity!!, urlVariant)
            }
        }
    }

    /**
     * Maps hosts to the same MISSING_LICENSE_URL_* pages as
     * addOneButtonGoToAgropartsImplementation, but binds them to the OK button of the two-button
     * layout.
     */
    private fun addTwoButtonGoToAgropartsMobileImplementation() {
        this.twoButtonOK.text = getString(R.string.go_to_agroparts_button)
        this.twoButtonOK.setOnClickListener {
            if (baseUrl != null) {
                val urlVariant = when {
                    baseUrl.contains("dev.catalog.example") -> MISSING_LICENSE_URL_DEV
                    baseUrl.contains("demo.catalog.example") -> MISSING_LICENSE_URL_DEMO
                    baseUrl.contains("qs.catalog.example") -> MISSING_LICENSE_URL_QS
                    else -> MISSING_LICENSE_URL
                }
                openUrlInExternalBrowser(activity!!, urlVariant)
            }
        }
    }

    companion object {
        /**
         * Bundle keys that the caller must use when filling the arguments read in onCreateView.
         */
        const val STATUS_CODE = "Status code"
        const val MESSAGE_STATUS_CODE = "Message status code"
        /**
         * Per-environment targets, chosen by the host matching in the go-to button handlers.
         */
        const val MISSING_LICENSE_URL = "https://www.catalog.example/catalog/catalog-mobile"
        const val MISSING_LICENSE_URL_DEV = "https://dev.catalog.example/catalog/catalog-mobile"
        const val MISSING_LICENSE_URL_DEMO = "https://demo.catalog.example/catalog/catalog-mobile"
        const val MISSING_LICENSE_URL_QS = "https://qs.catalog.example/catalog/catalog-mobile"
        const val NOT_ACCEPTED_TNC_URL = "https://www.catalog.example"
        const val NOT_ACCEPTED_TNC_URL_DEV = "https://dev.catalog.example"
        const val NOT_ACCEPTED_TNC_URL_DEMO = "https://demo.catalog.example"
        const val NOT_ACCEPTED_TNC_URL_QS = "https://qs.catalog.example"
        /**
         * Status values compared in createView; any other code produces no content.
         */
        const val STATUS_CODE_200 = 200
        const val STATUS_CODE_403 = 403
        const val STATUS_CODE_500 = 500
        /**
         * Message values for status 200, matched exactly and case-sensitively against the
         * MESSAGE_STATUS_CODE argument.
         */
        const val STATUS_CODE_200_AUTHENTICATION_FAILED = "AUTHENTICATION_FAILED"
        const val STATUS_CODE_200_NO_SUBSCRIPTION_FOR_ACCOUNT = "NO_SUBSCRIPTION_FOR_ACCOUNT"
        const val STATUS_CODE_200_USER24_ERROR = "USER24_ERROR"
        const val STATUS_CODE_200_NOT_AUTHORIZED = "NOT_AUTHORIZED"
        const val STATUS_CODE_200_NOT_ACCEPTED_TNC = "NOT_ACCEPTED_TNC"
        const val STATUS_CODE_200_GENERAL_ERROR = "GENERAL_ERROR"
        const val STATUS_CODE_200_TOO_MANY_SESSIONS = "TOO_MANY_SESSIONS"
        const val STATUS_CODE_200_USER_EMAIL_NOT_VERIFIED = "USER_EMAIL_NOT_VERIFIED"
        const val STATUS_CODE_200_NO_LICENSE_FOR_USER = "NO_LICENSE_FOR_USER"
    }
}
