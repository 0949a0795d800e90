/*
 * Robolectric tests for the main screen after login and for what later happens to the session.
 * They cover the bottom-navigation tabs and the cart action, the subscription downgrade and
 * licence renewal done by a session refresh, logout from Settings, and forced logout when a
 * refresh is refused or the server is unreachable while the licence has expired. Logging in,
 * launching, waiting, licence access and preferences come from AccountTest. A refresh is started
 * either by launching MainActivity again or by cycling an existing controller through pause, stop,
 * start and resume. Each test logs in before it relies on a stored session.
 */
package de.obnefen.agropartsmobile.ui.login

import android.widget.ImageView
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.database.UserRepository
import de.obnefen.agropartsmobile.ui.MainActivity
import de.obnefen.agropartsmobile.ui.favorites.FavoritesFragment
import de.obnefen.agropartsmobile.ui.fleet.EmptyVehicleListFragment
import de.obnefen.agropartsmobile.ui.privacy.PrivacyFragment
import de.obnefen.agropartsmobile.ui.search.SearchFragment
import de.obnefen.agropartsmobile.ui.settings.SettingsFragment
import de.obnefen.agropartsmobile.ui.shopping_cart.ShoppingCartFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The main shell, session refresh and logout. */
@RunWith(RobolectricTestRunner::class)
class MainShellJobsTest : AccountTest() {

    /**
     * Class name of the login screen, compared with the screen names that waitForScreen returns.
     */
    private val login = LoginActivity::class.java.name

    @Test
    fun bottomNavigationCartAndSubscriptionChangedDialog() {
        val main = loginAs("farmer@example.com", "farmer123")
        val nav = main.findViewById<BottomNavigationView>(R.id.navView)
        assertEquals(main.getString(R.string.fleet_details), nav.menu.findItem(R.id.navigation_fleet).title)
        // Tab ids paired with the fragment each must show. The fleet tab comes last, so the fleet
        // screen (an empty vehicle list for this farmer) stays selected, and back must return to
        // it later.
        val tabs = listOf(
            R.id.navigation_favorites to FavoritesFragment::class.java, R.id.navigation_search to SearchFragment::class.java,
            R.id.navigation_privacy to PrivacyFragment::class.java, R.id.navigation_settings to SettingsFragment::class.java,
            R.id.navigation_fleet to EmptyVehicleListFragment::class.java,
        )
        for ((tab, screen) in tabs) {
            nav.selectedItemId = tab
            assertEquals(screen, shownFragment(main).javaClass)
        }
        val cart = shadowOf(main).optionsMenu.findItem(R.id.action_shopping_cart)
        val icon = cart.actionView!!.findViewById<ImageView>(R.id.cart_image).drawable
        // createdFromResId tells which drawable resource the icon was built from, here the
        // empty-cart one.
        assertEquals(R.drawable.ic_cart_white_empty, shadowOf(icon).createdFromResId)
        cart.actionView!!.performClick()
        assertTrue(shownFragment(main) is ShoppingCartFragment)
        main.onBackPressed()
        assertTrue(shownFragment(main) is EmptyVehicleListFragment)

        // The stub's farmer has BASIC; a stored PREMIUM row is downgraded by the next session refresh.
        val repository = UserRepository()
        repository.updateUser(repository.getUserByEmail("farmer@example.com").apply { subscriptionMode = "PREMIUM" })
        // A fresh MainActivity triggers that refresh; the dialog title is awaited before the
        // stored mode is checked.
        val next = launch() as MainActivity
        waitUntil { dialogTexts().contains(next.getString(R.string.subscription_changed_title)) }
        assertEquals("BASIC", repository.getUserByEmail("farmer@example.com").subscriptionMode)
    }

    @Test
    fun sessionRefreshRenewsLicenceAndSettingsLogoutEndsTheSession() {
        logIn("farmer@example.com", "farmer123")
        // Session token before the refresh; the refresh must renew the licence but keep this
        // token.
        val token = licence("farmer@example.com").session
        // A licence that runs out in one hour gives the refresh something to extend.
        storeLicence("farmer@example.com", hoursFromNow(1))
        val main = launch() as MainActivity
        settle()
        waitUntil { dateFormat().parse(licence("farmer@example.com").valid)!!.after(hoursFromNow(24)) }
        assertEquals(token, licence("farmer@example.com").session)

        main.findViewById<BottomNavigationView>(R.id.navView).selectedItemId = R.id.navigation_settings
        assertTrue(shownFragment(main) is SettingsFragment)
        shadowOf(main).clickMenuItem(R.id.logout)
        assertTrue(dialogTexts().contains(main.getString(R.string.logout_question)))
        answer()
        assertEquals(login, waitForScreen(main))
        // The server answers 403 for the old token, so logout also ended the session there.
        assertEquals(403, stubSessionStatus(token))
        // The default of true means a missing flag fails this check; only a stored false passes.
        assertFalse(preferences.getValueBoolean(preferences.USER_LOGGED_IN, true))
        assertEquals("", preferences.getValueString(preferences.USER_EMAIL))
    }

    @Test
    fun refreshRefusalsAndUnreachableServerWithExpiredLicenceLogOut() {
        logIn("farmer@example.com", "farmer123")
        val repository = UserRepository()
        // Back in the app after the account's password changed (AUTHENTICATION_FAILED), it was blocked (403), the server broke (500).
        for ((email, password) in listOf("farmer@example.com" to "changed-password", "forbidden@example.com" to "secret123",
                "servererror@example.com" to "secret123")) {
            // Each round starts as the logged-in farmer, so the first main screen settles before
            // the account is altered.
            preferences.save(preferences.USER_EMAIL, "farmer@example.com")
            preferences.save(preferences.USER_LOGGED_IN, true)
            val main = mainController()
            settle()
            // The local user row takes the case's email and password, and the saved email then
            // points at it, so the refresh sends those credentials.
            repository.updateUser(repository.getUserByEmail("farmer@example.com").apply { this.email = email; this.password = password })
            preferences.save(preferences.USER_EMAIL, email)
            // Cycling back to resumed starts the refresh that must log out.
            main.pause().stop().start().resume()
            // The email is the assertion message, so a failure names its case.
            assertEquals(email, login, waitForScreen(main.get()))
            assertFalse(preferences.getValueBoolean(preferences.USER_LOGGED_IN, true))
            main.pause().stop().destroy()
            // Turns the row back into the farmer, since the next round looks it up by the farmer's
            // email.
            repository.updateUser(repository.getUserByEmail(email).apply { this.email = "farmer@example.com"; this.password = "farmer123" })
        }

        // Server unreachable: a valid licence keeps the user, an expired one logs out.
        preferences.save(preferences.USER_EMAIL, "farmer@example.com")
        preferences.save(preferences.USER_LOGGED_IN, true)
        val main = mainController()
        settle()
        pointAppAtClosedPort()
        main.pause().stop().start().resume()
        settle()
        // With the licence still valid nothing is started, so the user stays on the main screen.
        assertEquals(emptyList<String>(), startedScreens(main.get()))
        // Only the licence changes, to one that ran out an hour ago; the next resume must then
        // open login.
        storeLicence("farmer@example.com", hoursFromNow(-1))
        main.pause().stop().start().resume()
        assertEquals(login, waitForScreen(main.get()))
    }
}
