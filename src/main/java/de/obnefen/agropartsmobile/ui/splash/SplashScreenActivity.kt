/*
 * Shows the splash layout for three seconds, then sends the user either to the login screen or to
 * the main screen. While the delay runs, onCreate decides synchronously whether the license counts
 * as expired, so the flag is already set when the delayed runnable reads it. The license is read
 * from the stored user record as Base64 text holding JSON, and it is only parsed when the device
 * has no network connection. When routing to login, the runnable also starts a server logout if a
 * license session is known.
 */
package de.obnefen.agropartsmobile.ui.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.Base64
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.data.License
import de.obnefen.agropartsmobile.databinding.ActivityLoginBinding
import de.obnefen.agropartsmobile.ui.MainActivity
import de.obnefen.agropartsmobile.ui.login.LoginActivity
import de.obnefen.agropartsmobile.utils.SharedPreference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SplashScreenActivity : AppCompatActivity() {
    var binding: ActivityLoginBinding? = null
    private lateinit var mDelayHandler: Handler
    private val SPLASH_DELAY: Long = 3000 //3 seconds
    /**
     * Starts as true, so any path in getLicenceValidity that leaves it untouched, such as a
     * missing email or user, sends the user to login.
     */
    private var licenseExpired = true
    private lateinit var splashScreenViewModel: SplashScreenViewModel
    private var userLicense: License? = null
    private val sharedPreference = SharedPreference(AgropartsApplication.context!!)
    /**
     * Read once when the activity is created, so the runnable never sees a change made to this
     * preference afterwards.
     */
    var userLoggedIn: Boolean =
        sharedPreference.getValueBoolean(sharedPreference.USER_LOGGED_IN, false)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash_screen)
        splashScreenViewModel = ViewModelProviders.of(this)[SplashScreenViewModel::class.java]
        mDelayHandler =
                Handler()
        // The delayed runnable is removed in onDestroy, so leaving the splash screen early cancels
        // the routing.
        mDelayHandler.postDelayed(mRunnable, SPLASH_DELAY)
        getLicenceValidity()
    }

    @SuppressLint("SimpleDateFormat")
    private fun getLicenceValidity() {
        val userEmail = sharedPreference.getValueString(sharedPreference.USER_EMAIL)
        // One fixed email skips every license check and counts as valid.
        if (userEmail == "_tryme@dummy.com_") {
            licenseExpired = false
            return
        }

        // Any connected network makes the license count as valid without reading it; only offline
        // starts go on to parse the stored license.
        if (isInternetConnectionAvailable(this)) {
            licenseExpired = false
            return
        }

        val news =
            if (userEmail == null) null else splashScreenViewModel.getUser(
                userEmail
            )
        if (news != null) {
            val mapper = jacksonObjectMapper()
            // An empty license string on the stored user marks the license as expired.
            if (splashScreenViewModel.getUser(sharedPreference.getValueString(sharedPreference.USER_EMAIL)!!).license != "") {
                val encodedUserLicense =
                    splashScreenViewModel.getUser(sharedPreference.getValueString(sharedPreference.USER_EMAIL)!!).license
                // The license is Base64 text that decodes to JSON bytes, which Jackson maps onto
                // License.
                val decodedUserLicense: ByteArray =
                    Base64.decode(encodedUserLicense, Base64.DEFAULT)
                userLicense = mapper.readValue(
                    decodedUserLicense, License::class.java
                )

                val sdf = SimpleDateFormat(
                    AgropartsApplication.context!!.getString(R.string.date_format),
                    Locale.getDefault()
                )
                val strDate: Date? = userLicense?.valid?.let { sdf.parse(it) }
                // Expired means the valid date lies before now; a valid date of yesterday gives a
                // negative compareTo and therefore true. The date pattern comes from the
                // date_format string resource.
                licenseExpired = strDate!!.compareTo(Date()) < 0
            } else {
                licenseExpired = true
            }
        }
    }

    fun isInternetConnectionAvailable(activity: Context?): Boolean {
        val connectivityManager =
            activity?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

        val activeNetwork: NetworkInfo? = connectivityManager?.activeNetworkInfo
        // Returns true only when there is an active network that reports itself connected; a null
        // context or a missing service gives false.
        return activeNetwork != null && activeNetwork.isConnected
    }

    private val mRunnable: Runnable = Runnable {
        // if license expired or user not logged go to login screen
        if (!isFinishing && licenseExpired || !userLoggedIn) {
            val baseUrl = sharedPreference.getValueString(sharedPreference.BASE_URL)
            val intent = Intent(applicationContext, LoginActivity::class.java)
            startActivity(intent)
            //-Clear user token
            userLicense?.session?.let { splashScreenViewModel.logout(it, baseUrl) }
            finish()
        } else {
            val intent = Intent(applicationContext, MainActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    override fun onDestroy() {
        mDelayHandler.removeCallbacks(mRunnable)
        super.onDestroy()
    }
}
