package de.obnefen.agropartsmobile.ui

import de.obnefen.agropartsmobile.AppTest
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.ui.login.LoginActivity
import de.obnefen.agropartsmobile.ui.splash.SplashScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The program's start: the launcher shows the splash screen and, 3 s later, a new user reaches the
 * login screen. `mvn -B test -Dtest=StartTest` is the README's start command; it prints the screen
 * reached and its visible texts.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {

    @Test
    fun launcherLeadsANewUserToTheLoginScreen() {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        idleFor(2)
        assertNull(nextStarted(splash))
        idleFor(1)
        val intent = nextStarted(splash)!!
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)

        val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        val texts = visibleTexts(login.window.decorView)
        println("Screen reached: ${login.javaClass.simpleName} (catalog server ${servers.baseUrl()})")
        println("Visible texts: $texts")
        assertTrue(texts.contains(login.getString(R.string.login)))
    }
}
