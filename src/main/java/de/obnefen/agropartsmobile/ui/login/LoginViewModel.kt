/*
 * Validates the login form and performs the login. The login runs either against a server through
 * Retrofit or, in try-me mode, from a response supplied by TryMeUtils. Form checks push a
 * LoginFormState into _loginForm. login() builds a LoginRequest from the bound email and password,
 * enqueues it, and maps the HTTP status and the body's code string to a LoginResult on
 * _loginResult. An accepted login flows into saveLoginLocally, which publishes the result and then
 * stores the license, the user row and role preferences. While TRY_ME_MODE_AVAILABLE is still
 * true, an accepted real login first clears all database tables on the IO scheduler before
 * anything is saved.
 */
package de.obnefen.agropartsmobile.ui.login

import android.app.Application
import android.os.Build
import android.util.Base64
import android.util.Log

import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.activities.ui.login.LoginFormState
import de.obnefen.agropartsmobile.data.Client
import de.obnefen.agropartsmobile.data.Credentials
import de.obnefen.agropartsmobile.data.License
import de.obnefen.agropartsmobile.data.LoginRequest
import de.obnefen.agropartsmobile.data.LoginResponse
import de.obnefen.agropartsmobile.data.Session
import de.obnefen.agropartsmobile.database.DatabaseConnection
import de.obnefen.agropartsmobile.database.UserRepository
import de.obnefen.agropartsmobile.database.models.Brand
import de.obnefen.agropartsmobile.database.models.UserInfo
import de.obnefen.agropartsmobile.network.Api
import de.obnefen.agropartsmobile.utils.SharedPreference
import de.obnefen.agropartsmobile.utils.SingleLiveEvent
import de.obnefen.agropartsmobile.utils.Utils
import de.obnefen.agropartsmobile.utils.tryme.TryMeUtils

import java.util.Locale

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginViewModel(application: Application) : AndroidViewModel(application) {

    private val _loginForm = MutableLiveData<LoginFormState>()
    /**
     * Every write uses value=, which LiveData allows only on the main thread. Retrofit on Android
     * delivers callbacks there, and the Rx chain below observes on the main thread, so both paths
     * meet that rule.
     */
    val _loginResult = MutableLiveData<LoginResult>()

    private var userRepository = UserRepository()

    val sharedPreference = SharedPreference(AgropartsApplication.context)

    val loginFormState: LiveData<LoginFormState> = _loginForm
    val loginResult: LiveData<LoginResult> = _loginResult

    var progressDialog: SingleLiveEvent<Boolean>? = null

    /**
     * A real login reads these fields, and the save helpers dereference them with !!. Outside
     * try-me mode they must therefore hold non-null values whenever the server answers OK.
     */
    var email: ObservableField<String>? = ObservableField<String>("")
    var password: ObservableField<String>? = ObservableField<String>("")
    var credentialsLogin: MutableLiveData<Credentials>? = MutableLiveData<Credentials>()

    var privacyAgreed: ObservableField<Boolean>? = ObservableField(false)

    init {
        progressDialog = SingleLiveEvent()
    }

    /**
     * The checks run in order (username, then password, then privacy), and the first failure
     * decides. Every failing branch emits the same all-false state; only a full pass sets the
     * fourth argument true. Example: ("a", "123456", true) passes, because length 6 is within
     * range.
     */
    fun loginDataChanged(username: String, password: String, privacyChecked: Boolean) {
        if (!isUserNameValid(username)) {
            _loginForm.value =
                LoginFormState(null, null, false,false)
        } else if (!isPasswordValid(password)) {
            _loginForm.value =
                LoginFormState(null, null, false,false)
        } else if (!privacyChecked) {
            _loginForm.value =
                LoginFormState(null, null, false,false)
        } else {
            _loginForm.value =
                LoginFormState(null, null, false, true)
        }
    }

    private fun isUserNameValid(username: String): Boolean {
        return if (username.isNotEmpty()) {
            true
        } else false
    }

    private fun isPasswordValid(password: String): Boolean {
        // Accepts lengths 6 to 30 inclusive: "12345" (length 5) fails, and a 31-character string
        // fails.
        return if (password.length > 5 && password.length <= 30) {
            true
        } else false
    }

    /**
     * In try-me mode the network is skipped, and the supplied response goes straight to
     * saveLoginLocally with isTryMeMode true. Otherwise, if either field holder or its value is
     * null, credentials, loginRequest and call all stay null. In that case nothing is sent and no
     * LoginResult is posted.
     */
    fun login(isTryMeMode: Boolean = false) {
        if (isTryMeMode) {
            saveLoginLocally(TryMeUtils.getLoginResponseFromXml(), isTryMeMode)
            return
        }

        val client = Client(
            Build.MANUFACTURER,
            "Android",
            Utils.getDeviceName(),
            "1.0",
            Locale.getDefault().language
        )

        // The stored base URL is passed to provideRetrofit on every call, so a changed preference
        // takes effect on the next login.
        val baseURL = sharedPreference.getValueString(sharedPreference.BASE_URL)

        val credentials = email?.get()?.let { emailValue ->
            password?.get()?.let { passwordValue -> Credentials(emailValue, passwordValue) }
        }

        val emptySession = Session()
        val loginRequest = credentials?.let { LoginRequest(client, it, emptySession) }

        val call = loginRequest?.let {
            AgropartsApplication.retrofitModule.provideRetrofit(baseURL).create(Api::class.java).login(it)
        }
        call?.enqueue(object : Callback<LoginResponse> {

            override fun onResponse(
                call: Call<LoginResponse>,
                response: Response<LoginResponse>
            ) {
                Log.d("MainActivity", "Status Code = " + response.code())
                // Only status 200 reads the body, and its code string picks the outcome. A null
                // body, or a code not listed below, matches no branch, so nothing is posted.
                if (response.code() == 200) {
                    var data = response.body()
                    when (data?.code) {
                        "OK" -> {
                            // The flag defaults to true when it was never saved, so the wipe runs
                            // on each OK login until the flag is stored as false below.
                            if (sharedPreference.getValueBoolean(
                                    sharedPreference.TRY_ME_MODE_AVAILABLE,
                                    true
                                )
                            ) {
                                // First real login: wipe the demo data and restore the default brands
                                Completable.fromAction {
                                    // Runs inside fromAction and is subscribed on Schedulers.io,
                                    // so the table wipe and brand reads stay off the main thread.
                                    DatabaseConnection.getInstance(getApplication()).clearAllTables()
                                    var brands =
                                        DatabaseConnection.getInstance(getApplication()).brandDao()
                                            .readAllNames()
                                    // Brands are created from Brand.populate() only when the table
                                    // reads back null or empty after clearing.
                                    if (brands.isNullOrEmpty()) {
                                        DatabaseConnection.getInstance(getApplication()).brandDao()
                                            .create(Brand.populate())
                                    }

                                }.subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread()).subscribe({
                                        // The success and error handlers do the same work. The
                                        // flag is cleared and the login saved even when the wipe
                                        // threw, so the login still completes.
                                        sharedPreference.save(
                                            sharedPreference.TRY_ME_MODE_AVAILABLE,
                                            false
                                        )
                                        saveLoginLocally(data, isTryMeMode)
                                    }, {
                                        sharedPreference.save(
                                            sharedPreference.TRY_ME_MODE_AVAILABLE,
                                            false
                                        )
                                        saveLoginLocally(data, isTryMeMode)

                                    })
                            } else {
                                saveLoginLocally(data, isTryMeMode)
                            }
                        }
                        "AUTHENTICATION_FAILED", "NOT_AUTHORIZED" -> {
                            // NOT_AUTHORIZED is reported under the same AUTHENTICATION_FAILED key,
                            // so observers handle both codes alike.
                            _loginResult.value =
                                LoginResult(null, "AUTHENTICATION_FAILED", response.code())
                        }
                        "GENERAL_ERROR" -> {
                            _loginResult.value =
                                LoginResult(null, "GENERAL_ERROR", response.code())
                        }
                        "NO_SUBSCRIPTION_FOR_ACCOUNT" -> {
                            _loginResult.value =
                                LoginResult(null, "NO_SUBSCRIPTION_FOR_ACCOUNT", response.code())
                        }
                        "NO_LICENSE_FOR_USER" -> {
                            _loginResult.value =
                                LoginResult(null, "NO_LICENSE_FOR_USER", response.code())
                        }
                        "NOT_ACCEPTED_TNC" -> {
                            _loginResult.value =
                                LoginResult(null, "NOT_ACCEPTED_TNC", response.code())
                        }
                        "USER_EMAIL_NOT_VERIFIED" -> {
                            _loginResult.value =
                                LoginResult(null, "USER_EMAIL_NOT_VERIFIED", response.code())
                        }
                        "TOO_MANY_SESSIONS" -> {
                            _loginResult.value =
                                LoginResult(null, "TOO_MANY_SESSIONS", response.code())
                        }
                        "USER24_ERROR" -> {
                            _loginResult.value =
                                LoginResult(null, "USER24_ERROR", response.code())
                        }
                    }
                } else if (response.code() == 403) {
                    // Statuses 403 and 500 both post SOMETHING_WENT_WRONG, each carrying its own
                    // status number.
                    _loginResult.value =
                        LoginResult(null, "SOMETHING_WENT_WRONG", 403)
                } else if (response.code() == 500) {
                    _loginResult.value = LoginResult(null, "SOMETHING_WENT_WRONG", 500)

                } else {
                    // Any other status gets the 500 dialog: the status dialog has texts only for
                    // 200, 403 and 500.
                    _loginResult.value = LoginResult(null, "SOMETHING_WENT_WRONG", 500)
                }
            }

            override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                // Any thrown failure, such as no connection or a timeout, posts
                // INTERNET_CONNECTION with a null status.
                Log.d("MainActivity", "Status Code = " + t.message)
                _loginResult.value = LoginResult(null, "INTERNET_CONNECTION", null)
            }
        })
    }

    /**
     * The success result is posted before anything is stored, so observers react before the user
     * row exists. A null response still posts a LoginResult whose fields are all null.
     * RESTORE_AVAILABLE is cleared on every call.
     */
    private fun saveLoginLocally(loginResponse: LoginResponse?, isTryMeMode: Boolean = false) {
        sharedPreference.save(sharedPreference.RESTORE_AVAILABLE, false)
        _loginResult.value =
            LoginResult(loginResponse?.let { LoggedInUserView(it) }, null, null)

        var license: License? = null
        // The license, and with it the stored user, is built only when the response carries a
        // password. The role preferences below are written for any non-null response.
        if (loginResponse != null && loginResponse.password != null) {
            // Holds the entered or try-me credentials, the response code, and the server's
            // password. The expiry comes from Utils.computeExpirationDate, fed by the
            // LICENSE_VALIDATION_PERIOD_5_DAYS flag, which defaults to true.
            license =
                License(
                    "1.0",
                    if (isTryMeMode) "_tryme@dummy.com_" else email?.get()!!,
                    if (isTryMeMode) "_dummy_password_" else password?.get()!!,
                    loginResponse.code,
                    Utils.computeExpirationDate(
                        sharedPreference.getValueBoolean(
                            sharedPreference.LICENSE_VALIDATION_PERIOD_5_DAYS,
                            true
                        )
                    ),
                    loginResponse.password!!
                )
        }

        if (license != null && loginResponse != null) {
            saveNewUser(license, loginResponse, isTryMeMode)
        }

        if (loginResponse != null) {
            setUserRole(loginResponse, isTryMeMode)
        }

    }

    /**
     * A missing or empty brandSet makes the user FARMER; otherwise the user is TECHNICIAN, and
     * only the first brand's text goes to BRAND_SET. Example: brandSet [A, B] saves TECHNICIAN and
     * A. The email is stored in either case.
     */
    private fun setUserRole(
        loginResponse: LoginResponse,
        isTryMeMode: Boolean = false
    ) {
        var preference = SharedPreference(AgropartsApplication.context)

        if (loginResponse.authorization?.brandSet.isNullOrEmpty()) {
            preference.save(preference.USER_TYPE, preference.FARMER)
        } else {
            preference.save(preference.USER_TYPE, preference.TECHNICIAN)
            loginResponse.authorization?.brandSet?.get(0)?.text?.let {
                preference.save(preference.BRAND_SET, it)
            }
        }
        preference.save(preference.USER_EMAIL, if (isTryMeMode) "_tryme@dummy.com_" else email?.get()!!)
        // COUNTRY is written only when the response has a country text; otherwise the earlier
        // value stays.
        loginResponse.country?.text?.let {
            preference.save(preference.COUNTRY, it)
        }
    }

    /**
     * The license is serialized to pretty-printed JSON by Jackson and stored Base64 encoded in the
     * user row. A user found by email is updated in place, and otherwise a new UserInfo is saved.
     * Both paths overwrite DELETE_CATALOGS, so the flag always reflects the latest login.
     */
    private fun saveNewUser(
        license: License,
        loginResponse: LoginResponse,
        isTryMeMode: Boolean = false
    ) {
        val licenseJson: String = jacksonObjectMapper()
            .writerWithDefaultPrettyPrinter()
            .writeValueAsString(license)
        val userExists =
            userRepository.getUserByEmail(if (isTryMeMode) "_tryme@dummy.com_" else email?.get()!!)
        if (userExists != null) {
            userExists?.companyId = "id"
            userExists?.username = if (isTryMeMode) "_tryme@dummy.com_" else email?.get()!!
            userExists?.password = if (isTryMeMode) "_dummy_password_" else password?.get()!!
            // toString() on a null country text stores the string "null" rather than null.
            userExists?.country = loginResponse.country?.text.toString()
            userExists?.hwId = "hwId"
            userExists?.userType = 1
            userExists?.username = if (isTryMeMode) "_tryme@dummy.com_" else email?.get()!!
            userExists?.license =
                Base64.encodeToString(licenseJson.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
            // A missing subscriptionMode becomes the empty string before the comparison, and it is
            // stored that way.
            val newSubscriptionMode = loginResponse?.authorization?.subscriptionMode ?: ""
            val oldSubscriptionMode = userExists?.subscriptionMode
            // DELETE_CATALOGS is set true only when Utils.didSubscriptionDowngrade reports a
            // downgrade from the stored mode to the new one. Any other result stores false.
            if (Utils.didSubscriptionDowngrade(
                    oldSubscriptionMode, newSubscriptionMode
                )
            ) {
                Log.d(
                    "LoginActivity",
                    "Subscription downgrade! oldSubscriptionMode: $oldSubscriptionMode, newSubscriptionMode: $newSubscriptionMode"
                )

                sharedPreference.save(sharedPreference.DELETE_CATALOGS, true)
            } else {
                sharedPreference.save(sharedPreference.DELETE_CATALOGS, false)
            }
            userExists?.subscriptionMode = newSubscriptionMode
            // The new subscription mode is written before the update, so the next login compares
            // against this mode.
            userRepository.updateUser(userExists)
        } else {
            val user =
                UserInfo(
                    "id",
                    if (isTryMeMode) "_tryme@dummy.com_" else email?.get()!!,
                    if (isTryMeMode) "_dummy_password_" else password?.get()!!,
                    loginResponse.country?.text.toString(),
                    "hwId", 1,
                    if (isTryMeMode) "_tryme@dummy.com_" else email?.get()!!,
                    Base64.encodeToString(licenseJson.toByteArray(Charsets.UTF_8), Base64.DEFAULT),
                    loginResponse?.authorization?.subscriptionMode ?: ""
                )
            // A user with no stored row never triggers catalog deletion, whatever its subscription
            // mode.
            sharedPreference.save(sharedPreference.DELETE_CATALOGS, false)
            userRepository.saveUser(user)
        }
    }

    /**
     * Returns true when the repository returns null or an empty list of real users.
     */
    fun noPreviousRealLogin() = userRepository.getAllRealUsers().isNullOrEmpty()

}
