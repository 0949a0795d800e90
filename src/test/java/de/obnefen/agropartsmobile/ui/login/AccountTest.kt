package de.obnefen.agropartsmobile.ui.login

import android.app.Activity
import android.content.Intent
import android.util.Base64
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.AppTest
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.data.License
import de.obnefen.agropartsmobile.database.UserRepository
import de.obnefen.agropartsmobile.ui.MainActivity
import de.obnefen.agropartsmobile.ui.splash.SplashScreenActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Helpers of the account job tests: the login form, the stored licence and the stub's sessions. */
abstract class AccountTest : AppTest() {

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

    /** The screens [activity] started so far (intents without a component, e.g. permission requests, left out). */
    fun startedScreens(activity: Activity): List<String> =
        generateSequence { nextStarted(activity) }.mapNotNull { it.component?.className }.toList()

    /** Waits until [activity] starts a screen and returns its class name. */
    fun waitForScreen(activity: Activity): String {
        var screens = emptyList<String>()
        waitUntil { screens = startedScreens(activity); screens.isNotEmpty() }
        return screens.single()
    }

    fun dateFormat() = SimpleDateFormat(AgropartsApplication.context.getString(R.string.date_format), Locale.getDefault())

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
