/*
 * Robolectric tests for the Settings jobs, run against the stub server. They cover cloud backup
 * and restore, the language choice that restarts MainActivity, the hidden developer mode that
 * changes the server URL and the licence period, sharing the joined log files, the contact mail,
 * the version text, and logout on a 403. Screens the app starts are read back as intents:
 * nextScreen skips permission requests, awaitScreen waits for the server, and restarted builds the
 * new MainActivity from the intent. reinstall wipes the databases and preferences while the server
 * keeps its backups. createUserData and userData write and read back the same data, so a restore
 * can be compared as one string.
 */
package de.obnefen.agropartsmobile.ui.settings

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Base64
import android.view.View
import android.widget.Button
import android.net.Uri
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import android.widget.ToggleButton
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.AppTest
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.data.repository.BrandRepository
import de.obnefen.agropartsmobile.data.repository.CatalogDescriptorRepository
import de.obnefen.agropartsmobile.data.repository.FleetRepository
import de.obnefen.agropartsmobile.data.repository.PictureRepository
import de.obnefen.agropartsmobile.data.repository.VehicleRepository
import de.obnefen.agropartsmobile.database.UserRepository
import de.obnefen.agropartsmobile.database.models.BasketItem
import de.obnefen.agropartsmobile.database.models.CatalogDescriptor
import de.obnefen.agropartsmobile.database.models.CatalogDescriptorUserRelation
import de.obnefen.agropartsmobile.database.models.Name
import de.obnefen.agropartsmobile.database.models.Picture
import de.obnefen.agropartsmobile.database.models.ShoppingCart
import de.obnefen.agropartsmobile.database.models.Vehicle
import de.obnefen.agropartsmobile.database.models.VehicleFleet
import de.obnefen.agropartsmobile.ui.MainActivity
import de.obnefen.agropartsmobile.ui.login.LoginActivity
import de.obnefen.agropartsmobile.ui.fleet.EmptyFleetListFragment
import de.obnefen.agropartsmobile.ui.fleet.EmptyVehicleListFragment
import de.obnefen.agropartsmobile.ui.fleet.FleetListFragment
import de.obnefen.agropartsmobile.ui.shopping_cart.BasketItemsListRepository
import de.obnefen.agropartsmobile.ui.shopping_cart.ShoppingCartRepository
import de.obnefen.agropartsmobile.utils.language.LocaleHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The settings jobs from the program's start against the stub server: backup and restore (after a
 * reinstall, from the empty list screen and from Settings), language, developer mode (server URL,
 * licence period), logs export, contact mail and version.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest : AppTest() {
    /**
     * The technician account used by the backup and developer-mode tests.
     */
    private val technician = "technician@example.com"

    private fun settings(main: MainActivity): SettingsFragment {
        main.findViewById<BottomNavigationView>(R.id.navView).selectedItemId = R.id.navigation_settings
        // Selecting the tab is enough; idling lets the fragment be shown before it is read.
        idleFor(0)
        return shownFragment(main) as SettingsFragment
    }

    /**
     * The message text of every dialog shown so far, or "null" for a dialog without one, since a
     * null text becomes that string.
     */
    private fun messages() = ShadowDialog.getShownDialogs().map { it.findViewById<TextView>(android.R.id.message)?.text.toString() }

    /** The next screen the app started, skipping the storage permission requests MainActivity makes. */
    private fun nextScreen(activity: Activity): Intent? {
        while (true) {
            // Each call takes the next started intent off the queue, so skipped permission
            // requests are consumed; null ends the search.
            val intent = nextStarted(activity) ?: return null
            if (intent.action != PackageManager.ACTION_REQUEST_PERMISSIONS) return intent
        }
    }

    /** The screen the app starts next (waiting for the server's answer), as the class it names. */
    private fun awaitScreen(activity: Activity): Intent {
        var intent: Intent? = null
        // The assignment inside the condition keeps the intent found, since each call to
        // nextScreen consumes it.
        waitUntil { intent = nextScreen(activity); intent != null }
        return intent!!
    }

    /** MainActivity started again by the app (language change): built from the intent it started. */
    private fun restarted(main: MainActivity): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, awaitScreen(main)).setup().get()

    /** Logs in again from the program's start once the screens before have started what they start. */
    private fun loginAgain(before: Activity, email: String, password: String): MainActivity {
        // Drains every intent still queued for the previous screen, so later reads see only the
        // new session's screens.
        while (nextStarted(before) != null) Unit
        return loginAs(email, password)
    }

    /** The session ends on the server (as an expired one would): the app's next call gets 403. */
    private fun endSession(email: String) {
        // The session token comes from the stored licence of that email.
        val url = URL(servers.baseUrl() + "terminate-session?session-token=" + licence(email).session)
        // The stub answers 204 when it has ended the session.
        assertEquals(204, (url.openConnection() as HttpURLConnection).apply { requestMethod = "POST" }.responseCode)
    }

    /** As a reinstall: the app's database and settings are gone (the stub keeps its backups). */
    private fun reinstall() {
        // The database is closed before its files are deleted.
        closeDatabase()
        val context = AgropartsApplication.context
        context.databaseList().forEach { context.deleteDatabase(it) }
        // Both preference files are cleared: the app's settings and the file named after
        // LocaleHelper's class.
        listOf("AgropartsPreferences", LocaleHelper::class.java.name).forEach {
            context.getSharedPreferences(it, 0).edit().clear().commit()
        }
        // The default locale returns to US English, so a kept language can only come from a
        // restore.
        Locale.setDefault(Locale.US)
        // After the wipe the app is pointed at the stub server again.
        pointAppAtStubServer()
    }

    /** Two fleets (one with two vehicles with pictures, one with a catalog relation) and two baskets (one item without a name), saved as the screens save them. */
    private fun createUserData(email: String) {
        val userId = UserRepository().getUserByEmail(email).id!!
        val pictures = PictureRepository()
        val brands = BrandRepository()
        val fleets = FleetRepository()
        // saveFleet returns the new fleet's id, used below as the vehicles' fleet.
        val fleetA = fleets.saveFleet(VehicleFleet("Farm A", "Anna", "anna@example.com", "111", "222",
            pictures.savePicture(Picture(byteArrayOf(1, 2, 3), null, null, null, 1.0)), null, false, userId))
        fleets.saveFleet(VehicleFleet("Farm B", "Bert", null, null, null, null, null, false, userId))
        val vehicles = VehicleRepository()
        val mower = vehicles.saveVehicle(Vehicle("Mower", "M1", "12345", pictures.savePicture(Picture(byteArrayOf(4, 5), null, null, null, 1.0)),
            null, null, null, null, null, null, brands.getBrandByApiName("krone")!!.brandId, fleetA, false))
        vehicles.saveVehicle(Vehicle("Cultivator", null, "654321", pictures.savePicture(Picture(byteArrayOf(6), null, null, null, 1.0)),
            null, null, null, null, null, null, brands.getBrandByApiName("lemken")!!.brandId, fleetA, false))
        val descriptors = CatalogDescriptorRepository()
        // A catalog descriptor linked to the mower, so the restore must also bring back
        // vehicle–catalog relations.
        val descriptor = descriptors.createCatalogDescriptor(CatalogDescriptor().apply { identifier = "KN-FH480"; name = "FH 480"; status = "AVAILABLE" })
        descriptors.createCatalogDescriptorUserRelation(CatalogDescriptorUserRelation().apply { vehicleId = mower; catalogDescriptorId = descriptor; connected = true })
        val carts = ShoppingCartRepository()
        val items = BasketItemsListRepository()
        // Two carts: the first holds three items, one of them nameless, and the second holds one.
        val krone = carts.saveShoppingCart(ShoppingCart("1712000000000", "3", "Krone", "KN", null, 1L, userId, null))
        items.saveBasketItem(BasketItem("1234", "12 34", Name("Bolt"), 3, null, "Krone", krone))
        items.saveBasketItem(BasketItem("5678", "56 78", Name("Nut"), 5, null, "Krone", krone))
        items.saveBasketItem(BasketItem("4321", "43 21", Name(""), 2, null, "Krone", krone))  // a part without a name
        val lemken = carts.saveShoppingCart(ShoppingCart("1712000000001", "3", "Lemken", "LK", null, 1L, userId, null))
        items.saveBasketItem(BasketItem("9999", "99 99", Name("Tine"), 1, null, "Lemken", lemken))
    }

    /** The user's restored data, as a compact text. */
    private fun userData(email: String): String {
        val userId = UserRepository().getUserByEmail(email).id!!
        val pictures = PictureRepository()
        val descriptors = CatalogDescriptorRepository()
        val brands = BrandRepository()
        // Fleets keep the repository's order; vehicles are sorted, so their order within a fleet
        // does not matter.
        val fleets = FleetRepository().getFleetListByUser(userId).map { fleet ->
            val vehicles = VehicleRepository().getVehiclesByFleet(fleet.vehicleFleetId!!).map { v ->
                val relations = descriptors.getCatalogDescriptorUserRelationsByVehicle(v.vehicleId!!)
                    .map { descriptors.getCatalogDescriptor(it.catalogDescriptorId!!).identifier }
                "${v.vehicleName}/${v.vehicleVinNumber}/${brands.getBrandById(v.brandId!!).text}/${pictures.getPicture(v.pictureId!!).image!!.toList()}/$relations"
            }.sorted()
            "${fleet.vehicleFleetName}/${fleet.vfOwnerName}/${fleet.pictureId?.let { pictures.getPicture(it).image!!.toList() }}$vehicles"
        }
        // Each cart gives its name and, for every line, its sequence times its quantity.
        val carts = ShoppingCartRepository().getAllShoppingCartsByUser(userId).map { cart ->
            "${cart.basketName}:" + BasketItemsListRepository().getCartLinesByShop(cart.basketId!!).map { "${it.cartLineSeq}x${it.cartLineQuantity}" }
        }
        // Both lists are joined into one string, so a single assertEquals compares the whole
        // state.
        return "$fleets $carts"
    }

    @Test
    fun backupThenRestoreAfterReinstallFromEmptyScreenAndSettings() {
        var main = loginAs(technician, "technician123")
        createUserData(technician)
        // Taken before the backup; every restore must yield this same string.
        val expected = userData(technician)
        var fragment = settings(main)
        // The restore button is read only once the progress bar is gone; with no backup yet, it is
        // disabled.
        waitUntil { !fragment.find<View>(R.id.progressBar).isShown }
        assertFalse(fragment.find<Button>(R.id.restore).isEnabled)
        fragment.find<RadioButton>(R.id.german_language).performClick()
        // Choosing German restarts MainActivity, so the screen and the settings fragment are read
        // anew.
        main = restarted(main)
        fragment = shownFragment(main) as SettingsFragment
        fragment.find<Button>(R.id.backup).performClick()
        // answer() confirms the backup question; the restore button becomes enabled once the
        // backup is done.
        answer()
        waitUntil { fragment.find<Button>(R.id.restore).isEnabled }
        assertEquals("Ihre Daten wurden gesichert.", message())

        // Local data is wiped, then the user logs in again from the start while the backup is
        // still on the server.
        reinstall()
        main = loginAgain(main, technician, "technician123")
        val empty = shownFragment(main) as EmptyFleetListFragment
        waitUntil { empty.find<Button>(R.id.restoreFromCloud).isShown }
        // The empty fleet screen offers the restore because a backup exists.
        assertEquals(main.getString(R.string.first_install_restore), message())
        empty.find<Button>(R.id.restoreFromCloud).performClick()
        waitUntil { shownFragment(main) is FleetListFragment }
        println("Restored from the empty fleet screen: ${userData(technician)}")
        // The restore from the empty screen brings back exactly the data saved before.
        assertEquals(expected, userData(technician))

        fragment = settings(main)
        assertTrue(fragment.find<Button>(R.id.restore).isEnabled)
        fragment.find<Button>(R.id.restore).performClick()
        answer()
        // A restore from Settings also restarts MainActivity.
        main = restarted(main)
        // The message is in English because the wipe reset the locale; after the restart the
        // restored language is German again.
        assertEquals("Your data has been restored.", message())
        assertEquals("de", LocaleHelper.getLanguage(main))
        assertEquals("Einstellungen", main.title)
        assertEquals(expected, userData(technician))
    }

    @Test
    fun languageChoiceRestartsTheMainScreenOnTheSettingsTabAndIsKept() {
        var main = loginAs("farmer@example.com", "farmer123")
        settings(main).find<RadioButton>(R.id.english_language).performClick()
        idleFor(1)
        // Choosing English starts no screen; choosing Russian below restarts MainActivity.
        assertNull(nextScreen(main))
        settings(main).find<RadioButton>(R.id.russian_language).performClick()
        main = restarted(main)
        // The restart returns to the Settings tab, with Russian checked and the title in Russian.
        assertEquals(R.id.navigation_settings, main.findViewById<BottomNavigationView>(R.id.navView).selectedItemId)
        assertEquals("Настройки", main.title)
        assertTrue((shownFragment(main) as SettingsFragment).find<RadioButton>(R.id.russian_language).isChecked)
        // A fresh launch keeps the language, as the fleet screen's texts show.
        val again = launch() as MainActivity
        val texts = visibleTexts(again.window.decorView)
        println("After a restart of the app: $texts")
        assertTrue(texts.containsAll(listOf("Сведения о парке", "Добавить машину")))
    }

    @Test
    fun developerModeSetsTheServerUrlAndTheLicencePeriodAndRevertsTheUrl() {
        // The same server is reached by another host name, so the saved URL differs from the one
        // in use and can be recognised.
        val url = servers.baseUrl().replace("127.0.0.1", "localhost")
        var main = loginAs(technician, "technician123")
        // With no saved URL the button offers the request mail; once a URL is saved, it offers the
        // way back to the default.
        preferences.remove(preferences.BASE_URL)
        var fragment = settings(main)
        val version = fragment.find<TextView>(R.id.appVersion)
        repeat(6) { version.performClick() }
        idleFor(2)
        // Six taps leave the developer items hidden; seven more taps show them.
        assertEquals(View.GONE, fragment.find<View>(R.id.item_dev_mode).visibility)
        repeat(7) { version.performClick() }
        idleFor(2)
        assertEquals(View.VISIBLE, fragment.find<View>(R.id.item_dev_mode).visibility)
        val button = fragment.find<Button>(R.id.request_email_button)
        button.performClick()
        // The app starts a chooser, and the mail intent sits in its EXTRA_INTENT.
        val mail = nextScreen(main)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals("contact@vendor.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertEquals(main.getString(R.string.request_email_mail_title), mail.getStringExtra(Intent.EXTRA_SUBJECT))

        // The field takes the URL Base64-encoded and without its trailing slash; the saved value
        // is still the full url.
        fragment.find<EditText>(R.id.insertURL).setText(Base64.encodeToString(url.removeSuffix("/").toByteArray(), Base64.NO_WRAP))
        // Text in the field turns the same button into a save button.
        assertEquals(main.getString(R.string.save_settings), button.text.toString())
        button.performClick()
        assertEquals(LoginActivity::class.java.name, awaitScreen(main).component!!.className)
        assertEquals(url, preferences.getValueString(preferences.BASE_URL))
        // Saving the URL logs out; the default of true means only a stored false passes.
        assertFalse(preferences.getValueBoolean(preferences.USER_LOGGED_IN, true))

        main = loginAgain(main, technician, "technician123")
        // After the new login, Retrofit is built with the saved URL.
        assertEquals(url, AgropartsApplication.retrofitModule.provideRetrofit(null).baseUrl().toString())
        fragment = settings(main)
        assertEquals(View.VISIBLE, fragment.find<View>(R.id.item_dev_mode).visibility)
        assertEquals(main.getString(R.string.back_to_default_url), fragment.find<Button>(R.id.request_email_button).text.toString())
        val validity = fragment.find<ToggleButton>(R.id.license_validation_button)
        // The five-day licence period is on by default; turning it off also logs out.
        assertTrue(validity.isChecked)
        validity.performClick()
        assertEquals(LoginActivity::class.java.name, awaitScreen(main).component!!.className)
        assertFalse(preferences.getValueBoolean(preferences.LICENSE_VALIDATION_PERIOD_5_DAYS, true))

        main = loginAgain(main, technician, "technician123")
        val valid = SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault()).parse(licence(technician).valid)!!.time
        // With the period off, the new licence runs out within six minutes from now.
        assertTrue(valid < System.currentTimeMillis() + 6 * 60 * 1000)
        settings(main).find<Button>(R.id.request_email_button).performClick()
        // The button now asks to revert to the default URL; confirming logs out and removes the
        // saved URL.
        assertEquals(main.getString(R.string.revert_to_default_url), message())
        answer()
        assertEquals(LoginActivity::class.java.name, awaitScreen(main).component!!.className)
        assertNull(preferences.getValueString(preferences.BASE_URL))
    }

    @Test
    fun logsAreJoinedAndSharedContactMailAndVersionText() {
        val main = loginAs("farmer@example.com", "farmer123")
        val logs = File(main.filesDir, "AgroParts")
        // The app must have written its current log first.
        waitUntil { File(logs, "log.txt").exists() }
        // log.txt.2 holds the oldest part and log.txt.1 the older one.
        File(logs, "log.txt.2").writeText("oldest\n")
        File(logs, "log.txt.1").writeText("older\n")
        val fragment = settings(main)
        assertEquals("Version 1.3.0.15", fragment.find<TextView>(R.id.appVersion).text.toString())
        fragment.find<Button>(R.id.logs_button).performClick()
        // Sharing starts a chooser around a send intent addressed to the logged-in user.
        val share = nextScreen(main)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("farmer@example.com", share.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        // The receiving app is granted read access to the content URI.
        assertTrue(share.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("de.obnefen.agropartsmobile.provider", uri.authority)
        // The shared content is read through the content resolver, as a receiving app would read
        // it.
        val text = main.contentResolver.openInputStream(uri)!!.reader().readText()
        println("Shared log file $uri: $text")
        // The shared file joins the parts from oldest to newest: log.txt.2, then log.txt.1, then
        // the current log.
        assertEquals("oldest\nolder\n" + File(logs, "log.txt").readText(), text)

        fragment.find<TextView>(R.id.powered_by).performClick()
        val mail = nextScreen(main)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        // The message/rfc822 type limits the chooser to mail apps.
        assertEquals("message/rfc822", mail.type)
        assertEquals("mobile@parts-portal.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
    }

    @Test
    fun restoreIsOfferedOnlyWhenABackupExistsAndA403LogsOut() {
        val farmer = "farmer@example.com"
        var main = loginAs(farmer, "farmer123")
        val empty = shownFragment(main) as EmptyVehicleListFragment
        // One second passes, giving the empty screen time to show the restore button if it were
        // going to.
        val end = System.currentTimeMillis() + 1000
        waitUntil { System.currentTimeMillis() > end }
        // Without a backup, the restore button on the empty screen stays hidden.
        assertFalse(empty.find<Button>(R.id.restoreFromCloud).isShown)
        var fragment = settings(main)
        waitUntil { !fragment.find<View>(R.id.progressBar).isShown }
        assertFalse(fragment.find<Button>(R.id.restore).isEnabled)
        // With the session ended, the backup request gets 403.
        endSession(farmer)
        fragment.find<Button>(R.id.backup).performClick()
        answer()
        waitUntil { main.getString(R.string.auth_error) in messages() }
        // Success must not be reported, the auth error must be the latest message, and restore
        // must stay disabled.
        assertFalse(main.getString(R.string.backup_successful) in messages())
        assertEquals(main.getString(R.string.auth_error), message())
        assertFalse(fragment.find<Button>(R.id.restore).isEnabled)
        // Confirming the auth error leads back to login with the logged-in flag cleared.
        answer()
        assertEquals(LoginActivity::class.java.name, awaitScreen(main).component!!.className)
        assertFalse(preferences.getValueBoolean(preferences.USER_LOGGED_IN, true))

        main = loginAgain(main, farmer, "farmer123")
        fragment = settings(main)
        fragment.find<Button>(R.id.backup).performClick()
        answer()
        // This time the backup succeeds, so the empty vehicle screen now offers the restore.
        waitUntil { fragment.find<Button>(R.id.restore).isEnabled }
        main.findViewById<BottomNavigationView>(R.id.navView).selectedItemId = R.id.navigation_fleet
        idleFor(0)
        val again = shownFragment(main) as EmptyVehicleListFragment
        assertTrue(again.find<Button>(R.id.restoreFromCloud).isShown)
        // A 403 during the restore also ends in the auth error and the login screen.
        endSession(farmer)
        again.find<Button>(R.id.restoreFromCloud).performClick()
        waitUntil { message() == main.getString(R.string.auth_error) }
        answer()
        assertEquals(LoginActivity::class.java.name, awaitScreen(main).component!!.className)
    }
}
