package de.obnefen.agropartsmobile

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.test.platform.app.InstrumentationRegistry
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.Button
import android.widget.CheckBox
import androidx.lifecycle.ViewModelProvider
import de.obnefen.agropartsmobile.database.DatabaseConnection
import de.obnefen.agropartsmobile.ui.MainActivity
import de.obnefen.agropartsmobile.ui.login.LoginActivity
import de.obnefen.agropartsmobile.ui.splash.SplashScreenActivity
import de.obnefen.agropartsmobile.utils.SharedPreference
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.StubServers
import java.time.Duration

/**
 * Shared setup of the app's job tests: one stub server per test JVM (catalog server on a free port,
 * dealer shop on 443), the app pointed at it through its BASE_URL setting, and a fresh database per
 * test (the database connection is a process-wide singleton of the app).
 */
abstract class AppTest {

    companion object {
        /** The dealer shop needs 443 (the app's fixed shop URLs); a busy 443 starts the catalog server alone. */
        val servers: StubServers by lazy {
            try {
                StubServers.start(0, 443)
            } catch (e: java.net.BindException) {
                System.err.println("port 443 busy: the dealer shop stand-in is not started")
                StubServers.start(0, -1)
            }
        }
    }

    val preferences: SharedPreference get() = SharedPreference(AgropartsApplication.context)

    @Before
    fun pointAppAtStubServer() {
        preferences.save(preferences.BASE_URL, servers.baseUrl())
        // A device starts each run of the app in a new process; this JVM keeps androidx's static
        // AndroidViewModelFactory, whose Application would be an earlier test's.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }

    /** The resumed screens: a device would pause them when the app goes away (MainActivity's order timer stops then). */
    private val resumed = mutableSetOf<Activity>()

    @Before
    fun trackResumedScreens() {
        AgropartsApplication.context.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) { resumed.add(activity) }
            override fun onActivityPaused(activity: Activity) { resumed.remove(activity) }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    @After
    fun closeDatabase() {
        resumed.toList().forEach { InstrumentationRegistry.getInstrumentation().callActivityOnPause(it) }
        // What the screens post while pausing (to LiveData that outlives them) is delivered now.
        shadowOf(Looper.getMainLooper()).idle()
        val field = DatabaseConnection::class.java.getDeclaredField("instance")
        field.isAccessible = true
        (field.get(null) as DatabaseConnection?)?.close()
        field.set(null, null)
    }

    /** Runs the main looper (and the server's answers posted to it) until [done] holds. */
    fun waitUntil(seconds: Long = 20, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) fail("condition not reached in $seconds s")
            Thread.sleep(20)
        }
    }

    /** Launcher → splash (3 s) → the screen it starts, built as Android would build it. */
    fun launch(): Activity {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        idleFor(3)
        val intent = nextStarted(splash)!!
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    /** Types the credentials, ticks the privacy box and taps log in; the form must accept them. */
    fun typeCredentials(login: LoginActivity, email: String, password: String) {
        login.findViewById<TextView>(R.id.username).text = email
        login.findViewById<TextView>(R.id.password).text = password
        login.findViewById<CheckBox>(R.id.privacy_checkbox).performClick()
        login.findViewById<Button>(R.id.login).performClick()
    }

    /** Starts the program and logs in through the login screen; returns the main screen it opens. */
    fun loginAs(email: String, password: String): MainActivity {
        val login = launch() as LoginActivity
        typeCredentials(login, email, password)
        waitUntil { shadowOf(login).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(MainActivity::class.java, nextStarted(login)).setup().get()
    }

    fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    /** The texts of all visible TextViews under [view], in layout order. */
    fun visibleTexts(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        if (view is TextView) return listOf(view.text.toString()).filter { it.isNotBlank() }
        if (view !is android.view.ViewGroup) return emptyList()
        return (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    }
}
