/*
 * Robolectric job tests of the way into the app. They cover which screen the splash opens for a
 * stored login and licence, the login form's button rules, the dialog shown for each refusal, the
 * try-me demo and how the first real login clears it, the register and forgot-password links, and
 * the privacy policy in the app language. The work is done by the AccountTest helpers.
 * splashTarget builds the splash and reads the screen it starts, submit drives the form, and
 * waitUntil runs the main looper until answers that arrive asynchronously have reached the screen.
 * Started activities are never built by Robolectric on its own, so each test builds the next
 * screen from the intent that was started.
 */
package de.obnefen.agropartsmobile.ui.login

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.data.repository.CatalogRepository
import de.obnefen.agropartsmobile.data.repository.VehicleRepository
import de.obnefen.agropartsmobile.database.UserRepository
import de.obnefen.agropartsmobile.ui.MainActivity
import de.obnefen.agropartsmobile.ui.error.HttpStatusCodeHandling
import de.obnefen.agropartsmobile.ui.fleet.EmptyFleetListFragment
import de.obnefen.agropartsmobile.ui.fleet.EmptyVehicleListFragment
import de.obnefen.agropartsmobile.ui.login.register.RegisterDialogFragment
import de.obnefen.agropartsmobile.ui.privacy.PrivacyFragment
import de.obnefen.agropartsmobile.ui.privacy.PrivacyPolicyActivity
import de.obnefen.agropartsmobile.ui.settings.SettingsFragment
import de.obnefen.agropartsmobile.ui.vehicle.VehicleListFragment
import de.obnefen.agropartsmobile.utils.language.LocaleHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/** Launch and licence gate, log in, try-me demo, register/forgot links, privacy policy. */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest : AccountTest() {

    /**
     * Class names, compared with the component of started intents.
     */
    private val login = LoginActivity::class.java.name
    private val mainScreen = MainActivity::class.java.name

    @Test
    fun launchGatesOnLoginAndOfflineLicence() {
        logIn("farmer@example.com", "farmer123")
        // The session token is kept so the stub can be asked later whether the session still
        // lives.
        val token = licence("farmer@example.com").session
        assertEquals(mainScreen, splashTarget())

        // Online, the expiry check is skipped (the session refresh renews the licence).
        storeLicence("farmer@example.com", hoursFromNow(-1))
        // While online, even an expired licence leads to MainActivity.
        assertEquals(mainScreen, splashTarget())

        // Without an active network, the splash judges the stored licence by its expiry date.
        val connectivity = AgropartsApplication.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // Offline with an hour of validity left, the app still goes on to MainActivity.
        storeLicence("farmer@example.com", hoursFromNow(1))
        assertEquals(mainScreen, splashTarget())

        storeLicence("farmer@example.com", hoursFromNow(-1))
        assertEquals(login, splashTarget())
        // The flag is cleared asynchronously. The default true keeps the wait going while the
        // value is missing.
        waitUntil { !preferences.getValueBoolean(preferences.USER_LOGGED_IN, true) }
        // 403 from the stub shows that the session was ended on the server as well.
        assertEquals(403, stubSessionStatus(token))

        // Logged in offline without any licence: login screen.
        preferences.save(preferences.USER_LOGGED_IN, true)
        preferences.save(preferences.USER_EMAIL, "farmer@example.com")
        // A null date stores an empty licence string.
        storeLicence("farmer@example.com", null)
        assertEquals(login, splashTarget())
    }

    @Test
    fun logInThroughTheFormAfterAWrongPassword() {
        val screen = launch() as LoginActivity
        submit(screen, "technician@example.com", "wrong-password")
        // With null as the previous dialog, any status dialog counts.
        val dialog = waitForStatusDialog(screen, null)
        // The first visible text of the dialog is its title.
        assertEquals(screen.getString(R.string.http_200_authentication_failed_title), visibleTexts(dialog.requireView())[0])
        dialog.requireView().findViewById<Button>(R.id.dialog_fragment_one_button_ok).performClick()

        val main = loginAs("technician@example.com", "technician123", screen)
        // The same activity gives back the same view model, which still holds the credentials
        // typed last.
        val model = ViewModelProvider(screen)[LoginViewModel::class.java]
        assertEquals("technician@example.com" to "technician123", model.email!!.get() to model.password!!.get())
        assertTrue(shownFragment(main) is EmptyFleetListFragment)
        // After login, the user type, brand set and country are stored in preferences, and the
        // subscription mode is stored on the user.
        assertEquals(preferences.TECHNICIAN, preferences.userType)
        assertEquals("krone", preferences.getValueString(preferences.BRAND_SET))
        assertEquals("AT", preferences.getValueString(preferences.COUNTRY))
        assertEquals("PREMIUM", UserRepository().getUserByEmail("technician@example.com").subscriptionMode)
    }

    @Test
    fun loginFormRulesAndEveryRefusalShowTheirDialogs() {
        val screen = launch() as LoginActivity
        val button = screen.findViewById<Button>(R.id.login)
        // Five characters are too few for the password, so the button stays off.
        fill(screen, "farmer@example.com", "12345")
        assertFalse(button.isEnabled)
        // A six-character password is enough, but with the privacy box unticked the button stays
        // disabled.
        fill(screen, "farmer@example.com", "123456", privacy = false)
        assertFalse(button.isEnabled)
        fill(screen, "", "123456")
        assertFalse(button.isEnabled)
        button.performClick() // a touch can't reach a disabled button; login() still guards against the empty field
        // The message is the dialog's second text, after its title.
        assertEquals(screen.getString(R.string.missing_fields), dialogTexts()[1])

        // code or HTTP status -> message shown, URL its "go to" button opens
        val cases = listOf(
            Triple("notauthorized", R.string.http_200_authentication_failed_message, null),
            Triple("generalerror", R.string.http_200_general_error, null),
            Triple("nosubscription", R.string.http_200_no_subscription_for_account_message, HttpStatusCodeHandling.MISSING_LICENSE_URL),
            Triple("nolicense", R.string.http_200_no_license_for_user_message, HttpStatusCodeHandling.MISSING_LICENSE_URL),
            Triple("notnc", R.string.http_200_not_accepted_tnc_message, HttpStatusCodeHandling.NOT_ACCEPTED_TNC_URL),
            Triple("unverified", R.string.http_200_user_email_not_verified_message, null),
            Triple("toomanysessions", R.string.http_200_too_many_sessions_message, null),
            Triple("user24error", R.string.http_200_user24_error_message, null),
            Triple("forbidden", R.string.auth_failed, null),
            Triple("servererror", R.string.auth_failed, null),
            Triple("badgateway", R.string.auth_failed, null),
        )
        // Each case must find a dialog other than the one before it, because the old fragment may
        // still sit under the same tag.
        var dialog: DialogFragment? = null
        for ((user, message, url) in cases) {
            // The local part of each email is the case's code.
            submit(screen, "$user@example.com", "secret123")
            dialog = waitForStatusDialog(screen, dialog)
            val view = dialog.requireView()
            // The code is the assertion message, so a failure names the case.
            assertEquals(user, screen.getString(message), view.findViewById<TextView>(R.id.dialog_fragment_message).text)
            if (url != null) {
                // The dialog shows either a one-button or a two-button layout. OK is pressed in
                // whichever is visible, and it opens the case's URL.
                val twoButtons = view.findViewById<View>(R.id.dialog_fragment_two_buttons).visibility == View.VISIBLE
                view.findViewById<Button>(if (twoButtons) R.id.dialog_fragment_two_buttons_ok else R.id.dialog_fragment_one_button_ok).performClick()
                assertEquals(url, nextStarted(screen)!!.dataString)
            }
            dialog.dismiss()
        }
        // Only the cases with a URL opened anything, so nothing is left in the queue of started
        // activities.
        assertEquals(null, nextStarted(screen))

        // Nothing listens on that port, so the login cannot connect and the app shows its
        // no-connection text.
        pointAppAtClosedPort()
        submit(screen, "farmer@example.com", "farmer123")
        waitUntil { dialogTexts().contains(screen.getString(R.string.internet_connection)) }
    }

    @Test
    fun tryMeDemoThenFirstRealLoginWipesIt() {
        val screen = launch() as LoginActivity
        // On a fresh install the try-me area is visible.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.wrapper_try_me).visibility)
        screen.findViewById<Button>(R.id.btn_tryMe).performClick()
        // The demo's MainActivity is built from the intent the button started.
        val demo = Robolectric.buildActivity(MainActivity::class.java, nextStarted(screen)).setup()
        val main = demo.get()
        waitUntil { shownFragment(main) is VehicleListFragment }
        val list = main.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.vehicleList)
        // The demo vehicles load asynchronously. There are eight, each of a different brand and
        // each with exactly one catalog.
        waitUntil { list.adapter?.itemCount == 8 }
        val vehicles = VehicleRepository().getVehiclesList()
        assertEquals(8, vehicles.mapNotNull { it.brandId }.toSet().size)
        vehicles.forEach { assertEquals(it.vehicleName, 1, CatalogRepository().readCatalogsByVehicle(it.vehicleId!!).size) }

        val nav = main.findViewById<BottomNavigationView>(R.id.navView)
        // In demo mode the favourites tab shows the try-me dialog.
        nav.selectedItemId = R.id.navigation_favorites
        assertTrue(dialogTexts().contains(main.getString(R.string.try_me_mode_dialog_title)))
        dialog().dismiss()
        nav.selectedItemId = R.id.navigation_settings
        assertTrue(shownFragment(main) is SettingsFragment)
        // Logout asks first, and answer() closes that question before the login screen is started.
        shadowOf(main).clickMenuItem(R.id.logout)
        answer()
        assertEquals(login, waitForScreen(main))
        demo.pause().stop().destroy() // the login screen's CLEAR_TASK ends it

        val again = launch() as LoginActivity
        // Try-me is still offered after the demo has been left.
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.wrapper_try_me).visibility)
        val farmer = loginAs("farmer@example.com", "farmer123", again)
        // The first real login deletes the demo's vehicles and users, keeps only the account that
        // logged in, and switches try-me off.
        assertEquals(emptyList<Any>(), VehicleRepository().getVehiclesList())
        assertEquals(listOf("farmer@example.com"), UserRepository().readAll().map { it.email })
        assertFalse(preferences.getValueBoolean(preferences.TRY_ME_MODE_AVAILABLE, true))
        assertTrue(shownFragment(farmer) is EmptyVehicleListFragment)
    }

    @Test
    fun registerDialogAndForgotPasswordOpenTheirPages() {
        val screen = launch() as LoginActivity
        screen.findViewById<Button>(R.id.register).performClick()
        idleFor(1)
        val dialog = screen.supportFragmentManager.findFragmentByTag(RegisterDialogFragment::class.qualifiedName) as DialogFragment
        dialog.requireView().findViewById<Button>(R.id.register_dialog_fragment_button_register).performClick()
        dialog.requireView().findViewById<Button>(R.id.register_dialog_fragment_button_help).performClick()
        dialog.requireView().findViewById<Button>(R.id.register_dialog_fragment_button_close).performClick()
        screen.findViewById<TextView>(R.id.forgot_password).performClick()
        // The three link intents are reversed so they can be compared in click order: register,
        // help, forgot password.
        val opened = generateSequence { nextStarted(screen) }.toList().reversed()
        assertEquals(List(3) { Intent.ACTION_VIEW }, opened.map { it.action })
        assertEquals(listOf(R.string.register_url, R.string.register_help_url, R.string.forgot_password_url).map { screen.getString(it) },
            opened.map { it.dataString })
        // After the looper has run, the close button has removed the dialog.
        idleFor(1)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun privacyPolicyInTheAppLanguageFromLoginTabAndSettings() {
        // German is set before launch, and the expected text comes from the German raw resource.
        LocaleHelper.setLocale(AgropartsApplication.context, Locale.GERMANY)
        val german = AgropartsApplication.context.resources.openRawResource(R.raw.privacy_policy_de).bufferedReader().readText().trim()
        val screen = launch() as LoginActivity
        screen.findViewById<TextView>(R.id.privacy_policy).performClick()
        // The policy screen is built from the intent the link started, and Done finishes it.
        val policy = Robolectric.buildActivity(PrivacyPolicyActivity::class.java, nextStarted(screen)).setup().get()
        assertEquals(german, policy.findViewById<TextView>(R.id.text).text.toString().trim())
        policy.findViewById<Button>(R.id.done).performClick()
        assertTrue(policy.isFinishing)

        val main = loginAs("farmer@example.com", "farmer123", screen)
        main.findViewById<BottomNavigationView>(R.id.navView).selectedItemId = R.id.navigation_privacy
        val tab = shownFragment(main) as PrivacyFragment
        assertEquals(main.getString(R.string.privacy_policy), main.title)
        assertEquals(german, tab.requireView().findViewById<TextView>(R.id.text).text.toString().trim())
        // Inside the tab, the Done button is hidden.
        assertEquals(View.GONE, tab.requireView().findViewById<View>(R.id.done).visibility)

        main.findViewById<BottomNavigationView>(R.id.navView).selectedItemId = R.id.navigation_settings
        shownFragment(main).requireView().findViewById<TextView>(R.id.privacyPolicy).performClick()
        // From settings, the policy text travels to PrivacyPolicyActivity as an intent extra.
        assertEquals(german, nextStarted(main)!!.getStringExtra(PrivacyPolicyActivity.ARG_RAW_TEXT)!!.trim())
    }

    /** Waits for a status dialog other than [previous] and returns it. */
    private fun waitForStatusDialog(screen: LoginActivity, previous: DialogFragment?): DialogFragment {
        var dialog: DialogFragment? = null
        // Each pass looks the dialog up again by tag. It counts only once its view exists, since
        // callers use requireView right away.
        waitUntil {
            dialog = screen.supportFragmentManager.findFragmentByTag(HttpStatusCodeHandling::class.qualifiedName) as DialogFragment?
            dialog != null && dialog !== previous && dialog!!.view != null
        }
        return dialog!!
    }
}
