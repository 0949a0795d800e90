package de.obnefen.agropartsmobile.ui.login

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.util.Base64
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.AppTest
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.data.License
import de.obnefen.agropartsmobile.database.UserRepository
import de.obnefen.agropartsmobile.ui.MainActivity
import de.obnefen.agropartsmobile.ui.splash.SplashScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Helpers of the account job tests (issue 7): the login form, the stored licence and the stub's sessions. */
abstract class AccountTest : AppTest() {

    /** Types the credentials and sets the privacy box as a user would. */
    fun fill(login: LoginActivity, email: String, password: String, privacy: Boolean = true) {
        login.findViewById<TextView>(R.id.username).text = email
        login.findViewById<TextView>(R.id.password).text = password
        val box = login.findViewById<CheckBox>(R.id.privacy_checkbox)
        if (box.isChecked != privacy) box.performClick()
    }

    /** Fills the form and taps the (enabled) login button. */
    fun submit(login: LoginActivity, email: String, password: String) {
        fill(login, email, password)
        val button = login.findViewById<Button>(R.id.login)
        assertTrue(button.isEnabled)
        button.performClick()
    }

    /** Logs in through the login screen; returns the started MainActivity intent (not yet built). */
    fun logIn(email: String, password: String, login: LoginActivity = launch() as LoginActivity): Intent {
        submit(login, email, password)
        waitUntil { shadowOf(login).peekNextStartedActivity() != null }
        return nextStarted(login)!!.also { assertEquals(MainActivity::class.java.name, it.component!!.className) }
    }

    fun main(intent: Intent): MainActivity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

    /** The screen the splash starts 3 s after the launcher, without building it. */
    fun splashTarget(): String = splashIntent().component!!.className

    private fun splashIntent(): Intent {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        idleFor(3)
        return nextStarted(splash)!!
    }

    /** Launcher → splash → MainActivity, kept as a controller so a test can send the app to the background and back. */
    fun mainController(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, splashIntent().also {
            assertEquals(MainActivity::class.java.name, it.component!!.className)
        }).setup()

    /** Runs the main looper for half a second, so that the database's first answers reach the screen. */
    fun settle() {
        val end = System.currentTimeMillis() + 500
        waitUntil { System.currentTimeMillis() > end }
    }

    fun shownFragment(main: MainActivity): Fragment? {
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return main.supportFragmentManager.findFragmentById(R.id.gardenNavFragment)
    }

    /** The screens [activity] started so far (intents without a component, e.g. permission requests, left out). */
    fun startedScreens(activity: Activity): List<String> =
        generateSequence { nextStarted(activity) }.mapNotNull { it.component?.className }.toList()

    /** Waits until [activity] starts a screen and returns its class name. */
    fun waitForScreen(activity: Activity): String {
        var screens = emptyList<String>()
        waitUntil { screens = startedScreens(activity); screens.isNotEmpty() }
        return screens.single()
    }

    fun latestDialogTexts(): List<String> = visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView)

    fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    fun dateFormat() = SimpleDateFormat(AgropartsApplication.context.getString(R.string.date_format), Locale.getDefault())

    fun licence(email: String): License = jacksonObjectMapper()
        .readValue(Base64.decode(UserRepository().getUserByEmail(email).license, Base64.DEFAULT), License::class.java)

    /** Rewrites the stored licence in the app's format (Base64 JSON of License); null valid = no licence. */
    fun storeLicence(email: String, valid: Date?) {
        val repository = UserRepository()
        val user = repository.getUserByEmail(email)
        user.license = valid?.let {
            val licence = licence(email).apply { this.valid = dateFormat().format(it) }
            Base64.encodeToString(jacksonObjectMapper().writeValueAsBytes(licence), Base64.DEFAULT)
        } ?: ""
        repository.updateUser(user)
    }

    /** HTTP status of the stub for a call with [token]: 204 while the session lives, 403 once it ended. */
    fun stubSessionStatus(token: String): Int =
        (URL("${servers.baseUrl()}restore-backup?session-token=$token&version=1&backup-id=none").openConnection() as HttpURLConnection)
            .run { responseCode.also { disconnect() } }

    /** Points the app at a port nothing listens on. */
    fun pointAppAtClosedPort() {
        val port = ServerSocket(0).use { it.localPort }
        preferences.save(preferences.BASE_URL, "http://127.0.0.1:$port/app/")
        AgropartsApplication.retrofitModule.resetUrl()
    }

    fun hoursFromNow(hours: Long) = Date(System.currentTimeMillis() + hours * 3600_000)
}
