package de.obnefen.agropartsmobile

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import de.obnefen.agropartsmobile.database.DatabaseConnection
import de.obnefen.agropartsmobile.utils.SharedPreference
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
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
    }

    @After
    fun closeDatabase() {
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
