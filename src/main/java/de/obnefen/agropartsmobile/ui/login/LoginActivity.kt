/*
 * Runs the login screen. It binds the layout to a LoginViewModel and sends the username, password
 * and privacy-checkbox values to loginDataChanged after every edit. It then reacts to the view
 * model's two LiveData streams: loginFormState turns the login button on or off and shows field
 * errors, and loginResult shows an error dialog or alert, or on success records the login, opens
 * MainActivity and closes this screen. The saved base URL chooses the forgot-password link and the
 * stage label. A try-me entry is shown only while a saved flag and the view model both allow it.
 */
package de.obnefen.agropartsmobile.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView

import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.databinding.ActivityLoginBinding
import de.obnefen.agropartsmobile.ui.MainActivity
import de.obnefen.agropartsmobile.ui.error.HttpStatusCodeHandling
import de.obnefen.agropartsmobile.ui.login.register.RegisterDialogFragment
import de.obnefen.agropartsmobile.utils.SharedPreference
import de.obnefen.agropartsmobile.utils.language.LocaleHelper
import de.obnefen.agropartsmobile.utils.language.LocaleHelperApplicationDelegate
import de.obnefen.agropartsmobile.utils.openRawText
import de.obnefen.agropartsmobile.utils.openUrlInExternalBrowser
import de.obnefen.agropartsmobile.utils.trackLogin

class LoginActivity : FragmentActivity() {
    /**
     * Nullable and set in onCreate; it is used only to attach the view model, and every view is
     * looked up through findViewById instead.
     */
    private var binding: ActivityLoginBinding? = null
    /**
     * Assigned in onCreate before any listener or observer uses it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var loginViewModel: LoginViewModel
    private val localeAppDelegate = LocaleHelperApplicationDelegate()
    /**
     * Built from the application context because field initializers run before attachBaseContext,
     * when the activity has no usable context yet.
     */
    private val sharedPreference =
        SharedPreference(AgropartsApplication.context)

    override fun attachBaseContext(base: Context) {
        // The delegate's returned context replaces the base, so resources and strings are resolved
        // through it.
        super.attachBaseContext(localeAppDelegate.attachBaseContext(base))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login)
        // Scoped to this activity, so the view model survives configuration changes and the
        // observers registered again in each onCreate receive its latest values.
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)
        binding?.viewmodel = loginViewModel
        adjustPrivacyCheckboxPadding()
        // Read once and may be null; the forgot-password handler and the stage label both use this
        // captured value for the activity's lifetime.
        val baseUrl = sharedPreference.getValueString(sharedPreference.BASE_URL)

        findViewById<Button>(R.id.register).setOnClickListener {
            showRegisterDialogFragment()
        }

        findViewById<TextView>(R.id.privacy_policy).setOnClickListener {
            openRawText(this, LocaleHelper.getPrivacyRawText(this))
        }

        findViewById<TextView>(R.id.forgot_password).setOnClickListener {
            // The first matching host marker wins, and a null URL or no match gives the production
            // link; for example, a URL containing the dev marker opens forgot_password_url_dev.
            val urlForgotPassword =
                if (baseUrl != null && baseUrl.contains("demo.vendor-portal.example")) {
                    getString(R.string.forgot_password_url_demo)
                } else if (baseUrl != null && baseUrl.contains("dev.vendor-portal.example")) {
                    getString(R.string.forgot_password_url_dev)
                } else if (baseUrl != null && baseUrl.contains("qs.vendor-portal.example")) {
                    getString(R.string.forgot_password_url_qs)
                } else {
                    getString(R.string.forgot_password_url)
                }
            openUrlInExternalBrowser(this, urlForgotPassword)
        }

        initObservables()

        // Each edit re-validates all three current values, so the form state always reflects the
        // whole form, not just the field that changed.
        findViewById<TextInputEditText>(R.id.username).afterTextChanged {
            loginViewModel.loginDataChanged(
                findViewById<TextInputEditText>(R.id.username).text.toString(),
                findViewById<TextInputEditText>(R.id.password).text.toString(),
                findViewById<CheckBox>(R.id.privacy_checkbox).isChecked
            )
        }

        findViewById<TextInputEditText>(R.id.password).apply {
            afterTextChanged {
                loginViewModel.loginDataChanged(
                    this@LoginActivity.findViewById<TextInputEditText>(R.id.username).text.toString(),
                    this@LoginActivity.findViewById<TextInputEditText>(R.id.password).text.toString(),
                    this@LoginActivity.findViewById<CheckBox>(R.id.privacy_checkbox).isChecked
                )
            }

            // Done triggers login only when the last form state enabled the button; returning
            // false leaves the action unconsumed, so the system still handles it too.
            setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE ->
                        if (this@LoginActivity.findViewById<Button>(R.id.login).isEnabled) {
                            login()
                        }
                }
                false
            }
        }

        findViewById<Button>(R.id.login).setOnClickListener {
            // The spinner is shown before the request and hidden again by the loginResult
            // observer.
            findViewById<ProgressBar>(R.id.loading).visibility = View.VISIBLE
            login()
            hideKeyboard(this)
        }

        // A click listener fires on user taps, which is when the checkbox state changes in this
        // screen.
        findViewById<CheckBox>(R.id.privacy_checkbox).setOnClickListener {
            loginViewModel.loginDataChanged(
                findViewById<TextInputEditText>(R.id.username).text.toString(),
                findViewById<TextInputEditText>(R.id.password).text.toString(),
                findViewById<CheckBox>(R.id.privacy_checkbox).isChecked
            )
        }

        // Close keyboard when user taps outside the text fields.
        findViewById<ConstraintLayout>(R.id.container).setOnClickListener {
            hideKeyboard(this)
        }

        // Label the stage of the configured backend.
        if (!baseUrl.isNullOrEmpty()) {
            if (baseUrl.contains("dev.vendor-portal.example")) {
                setStageText("DEV")
            } else if (baseUrl.contains("demo.vendor-portal.example")) {
                setStageText("DEMO")
            } else if (baseUrl.contains("qs.vendor-portal.example")) {
                setStageText("QS")
            } else {
                findViewById<MaterialTextView>(R.id.stageText).visibility = View.GONE
            }
        }

        initTryMeModeState()
    }

    /**
     * The flag defaults to true when it was never saved. Once the check fails, false is stored, so
     * later launches hide try-me whatever noPreviousRealLogin returns.
     */
    private fun initTryMeModeState() {
        val showTryMe =
            sharedPreference.getValueBoolean(sharedPreference.TRY_ME_MODE_AVAILABLE, true)
                    && loginViewModel.noPreviousRealLogin()
        if (showTryMe) {
            findViewById<ImageView>(R.id.logo).visibility = View.INVISIBLE
            findViewById<ConstraintLayout>(R.id.wrapper_try_me).visibility = View.VISIBLE
        } else {
            sharedPreference.save(sharedPreference.TRY_ME_MODE_AVAILABLE, false)
            findViewById<ImageView>(R.id.logo).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.wrapper_try_me).visibility = View.GONE
        }
        // Try-me calls login(true) directly and skips the empty-field check in login().
        findViewById<Button>(R.id.btn_tryMe).setOnClickListener {
            loginViewModel.login(true)
        }
    }

    private fun adjustPrivacyCheckboxPadding() {
        // Converts 10 dp to pixels; adding 0.5 before toInt truncation rounds to the nearest
        // pixel, for example density 2.75 gives 27.5 + 0.5 = 28.
        val extraLeftPadding = resources.displayMetrics.density * 10 + 0.5f
        findViewById<CheckBox>(R.id.privacy_checkbox).setPadding(
            findViewById<CheckBox>(R.id.privacy_checkbox).paddingLeft + extraLeftPadding.toInt(),
            findViewById<CheckBox>(R.id.privacy_checkbox).paddingTop,
            findViewById<CheckBox>(R.id.privacy_checkbox).paddingRight,
            findViewById<CheckBox>(R.id.privacy_checkbox).paddingBottom
        )
    }

    private fun showRegisterDialogFragment() {
        val fragment = RegisterDialogFragment()
        fragment.show(supportFragmentManager, RegisterDialogFragment::class.qualifiedName)
    }

    private fun setStageText(text: String) {
        findViewById<MaterialTextView>(R.id.stageText).visibility = View.VISIBLE
        findViewById<MaterialTextView>(R.id.stageText).text = text
    }

    /**
     * Checks the raw field text again because the IME path can reach here; the view-model call
     * passes no field values.
     */
    private fun login() {
        if (findViewById<TextInputEditText>(R.id.username).text.isNullOrEmpty()
            || findViewById<TextInputEditText>(R.id.password).text.isNullOrEmpty()
        ) {
            errorAlert(getString(R.string.missing_fields))
        } else {
            loginViewModel.login()
        }
    }

    private fun showDialogFragment(loginResult: LoginResult) {
        val bundle = Bundle()
        // The status code goes into the arguments only when it is non-null, and the message is
        // always added, even when null.
        loginResult.statusCode?.let { bundle.putInt("Status code", it) }
        bundle.putString("Message status code", loginResult.error)
        val httpStatusCodeHandler = HttpStatusCodeHandling()
        httpStatusCodeHandler.arguments = bundle
        httpStatusCodeHandler.show(
            supportFragmentManager,
            HttpStatusCodeHandling::class.qualifiedName
        )
    }

    private fun goToMainActivity() {
        // Tracking is sent with an empty bundle before MainActivity starts.
        trackLogin(Bundle())
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
    }

    private fun initObservables() {
        // Bound to this activity's lifecycle, so updates arrive only while it is started.
        loginViewModel.loginFormState.observe(this, Observer {
            // Null emissions are ignored, leaving the button and errors as they were.
            val loginState = it ?: return@Observer
            findViewById<Button>(R.id.login).isEnabled = loginState.isDataValid

            // White text marks the enabled state and dark grey the disabled one, following
            // isDataValid.
            if (findViewById<Button>(R.id.login).isEnabled) {
                findViewById<Button>(R.id.login).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.white
                    )
                )
            } else {
                findViewById<Button>(R.id.login).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.darkGrey
                    )
                )
            }

            // An error is only ever set here; a null error leaves whatever error text the field
            // already shows.
            loginState.usernameError?.let {
                findViewById<TextInputEditText>(R.id.username).error = getString(it)
            }

            loginState.passwordError?.let {
                findViewById<TextInputEditText>(R.id.password).error = getString(it)
            }
        })

        loginViewModel.loginResult.observe(this, Observer {
            val loginResult = it ?: return@Observer

            findViewById<ProgressBar>(R.id.loading).visibility = View.GONE
            // An error with a status code opens the HTTP status dialog, and an error without one
            // is treated as a connectivity problem; for example, an error with statusCode null
            // shows the internet_connection alert.
            if (loginResult.error != null && loginResult.statusCode != null) {
                showDialogFragment(loginResult)
            } else if (loginResult.error != null && loginResult.statusCode == null) {
                errorAlert(getString(R.string.internet_connection))
            }
            // On success the login is recorded, MainActivity is started and this activity
            // finishes.
            loginResult.success?.let {
                updateUiWithUser(it)
                finish()
            }
            // Runs for every non-null result, error results included.
            setResult(Activity.RESULT_OK)
        })
    }

    private fun updateUiWithUser(model: LoggedInUserView) {
        SharedPreference(AgropartsApplication.context).apply {
            // The logged-in flag is saved before navigation starts.
            save(this.USER_LOGGED_IN, true)
        }
        goToMainActivity()
    }

    /**
     * Extension function to simplify setting an afterTextChanged action to EditText components.
     */
    fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
        // Only afterTextChanged forwards to the callback, passing the Editable's string form; the
        // other two callbacks do nothing.
        this.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                afterTextChanged.invoke(editable.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
    }

    fun errorAlert(text: String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.title_activity_login))
        builder.setMessage(text)
        // A null listener means OK simply dismisses the dialog.
        builder.setPositiveButton("OK", null)
        builder.show()
    }

    private fun hideKeyboard(activity: Activity) {
        // When nothing has focus, a new unattached View stands in so the overload below still
        // receives a view.
        val view = activity.currentFocus ?: run {
            View(activity)
        }
        hideKeyboard(activity, view)
    }

    private fun hideKeyboard(context: Context, view: View) {
        val inputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
        // Flags 0 request a plain hide with no special conditions.
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
