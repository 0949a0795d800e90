package de.obnefen.agropartsmobile

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.os.Bundle
import androidx.test.platform.app.InstrumentationRegistry
import android.content.Intent
import android.os.Looper
import android.util.Base64
import android.view.View
import android.widget.TextView
import android.widget.Button
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import de.obnefen.agropartsmobile.data.License
import de.obnefen.agropartsmobile.data.repository.BrandRepository
import de.obnefen.agropartsmobile.data.repository.FleetRepository
import de.obnefen.agropartsmobile.data.repository.VehicleRepository
import de.obnefen.agropartsmobile.database.DatabaseConnection
import de.obnefen.agropartsmobile.database.UserRepository
import de.obnefen.agropartsmobile.database.models.CatalogDescriptor
import de.obnefen.agropartsmobile.database.models.CatalogDescriptorUserRelation
import de.obnefen.agropartsmobile.database.models.Vehicle
import de.obnefen.agropartsmobile.database.models.VehicleFleet
import de.obnefen.agropartsmobile.ui.MainActivity
import de.obnefen.agropartsmobile.ui.login.LoginActivity
import de.obnefen.agropartsmobile.ui.splash.SplashScreenActivity
import de.obnefen.agropartsmobile.ui.vehicle.VehicleDetailsViewModel
import de.obnefen.agropartsmobile.utils.DownloadProgressListener
import de.obnefen.agropartsmobile.utils.SharedPreference
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServers
import java.net.URLEncoder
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

    /** Logs in on [login] (by default the program's start); returns the started MainActivity intent (not yet built). */
    fun logIn(email: String, password: String, login: LoginActivity = launch() as LoginActivity): Intent {
        submit(login, email, password)
        waitUntil { shadowOf(login).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name }
        return nextStarted(login)!!
    }

    /** Logs in through the login screen; returns the main screen it opens. */
    fun loginAs(email: String, password: String, login: LoginActivity = launch() as LoginActivity): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, logIn(email, password, login)).setup().get()

    /** The fragment shown in the main screen's container, once the pending work has run and its view exists. */
    fun shownFragment(main: MainActivity): Fragment {
        waitUntil { main.supportFragmentManager.findFragmentById(R.id.gardenNavFragment)?.view != null }
        return main.supportFragmentManager.findFragmentById(R.id.gardenNavFragment)!!
    }

    fun <T : View> Fragment.find(id: Int): T = requireView().findViewById(id)

    /** The rows of a list, all laid out as on a tall screen. */
    fun rows(list: RecyclerView): List<View> {
        layOut(list, 6000)
        return (0 until (list.adapter?.itemCount ?: 0)).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    fun rowTexts(list: RecyclerView) = rows(list).map { visibleTexts(it) }

    /** On a screen [height] px high the user scrolls [list] to its end and back to the top: the rows out of view are bound again. */
    fun scrollToEndAndBack(list: RecyclerView, height: Int = 400) {
        for (position in listOf(list.adapter!!.itemCount - 1, 0)) {
            list.scrollToPosition(position)
            layOut(list, height)
        }
    }

    private fun layOut(list: RecyclerView, height: Int) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, height)
    }

    fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    fun dialogTexts(): List<String> = visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView)

    fun message() = dialog().findViewById<TextView>(android.R.id.message)!!.text.toString()

    /** Taps [button] of the latest dialog. */
    fun answer(button: Int = DialogInterface.BUTTON_POSITIVE) {
        dialog().getButton(button).performClick()
        idleFor(0)
    }

    fun licence(email: String): License = jacksonObjectMapper()
        .readValue(Base64.decode(UserRepository().getUserByEmail(email).license, Base64.DEFAULT), License::class.java)

    /**
     * The logged-in user's vehicle [name] of [brand] (VIN [vin]) in [fleetId] (by default a new farmer fleet), its
     * catalog requested, prepared and downloaded from the stub as the vehicle details screen does; returns the vehicle.
     * [brandId] is the brand stored with the vehicle: null as a restore leaves a brand the device does not know.
     */
    fun vehicleWithCatalog(main: MainActivity, name: String, brand: String, vin: String, fleetId: Long? = null,
                           brandId: Long? = BrandRepository().getBrandByApiName(brand)!!.brandId): Long {
        val user = UserRepository().getUserByEmail(preferences.getValueString(preferences.USER_EMAIL)!!)
        val token = licence(user.email).session
        val fleet = fleetId ?: FleetRepository().saveFleet(VehicleFleet(VehicleFleet.FARMER_FLEET_NAME, null, null, null, null, null, null, false, user.id))
        val vehicleId = VehicleRepository().saveVehicle(Vehicle(name, null, vin, null, null, null, null, null, null, null,
            brandId, fleet, false))
        val model = VehicleDetailsViewModel(main.application)
        val ids = URLEncoder.encode("vin=$vin", "UTF-8")
        model.getCatalogDescriptorInfo(token, "3.0", brand, ids, vehicleId, false, false, false)
        waitUntil { model.availableCatalogs.value != null }
        val relation = model.availableCatalogs.value!!.first()
        model.generateCatalog(token, relation.catalogDescriptor!!)
        waitUntil {
            if (!model.catalogPrepared) model.getCatalogDescriptorInfo(token, "3.0", brand, ids, vehicleId, true, false, false)
            model.catalogPrepared
        }
        model.saveCatalogDescriptorUserRelation(vehicleId, relation)
        var done = false
        val descriptor = model.getDescriptorsForUserRelations(model.getCatalogDescriptorUserRelationsForVehicle(vehicleId)).first()
        model.downloadCatalog(token, descriptor, "en", "test", true, user.id!!, vehicleId, object : DownloadProgressListener {
            override fun onDownloadStart() {}
            override fun onDownloadFinished(catalogDescriptor: CatalogDescriptor, catalogDescriptorUserRelation: CatalogDescriptorUserRelation) { done = true }
            override fun onUpdateProgress(progress: Long) {}
        })
        waitUntil { done }
        return vehicleId
    }

    fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    /** Turns the device: Android builds [activity] again, with its fragments, from its saved state; returns the new one. */
    fun <T : Activity> rotate(activity: T): T {
        activity.recreate()
        idleFor(0)
        @Suppress("UNCHECKED_CAST")
        return resumed.single { it.javaClass == activity.javaClass } as T
    }

    /** The texts of all visible TextViews under [view], in layout order. */
    fun visibleTexts(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        if (view is TextView) return listOf(view.text.toString()).filter { it.isNotBlank() }
        if (view !is android.view.ViewGroup) return emptyList()
        return (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    }
}
