package de.obnefen.agropartsmobile.ui.vehicle

import android.app.ActivityManager
import android.app.NotificationManager
import android.provider.Settings
import android.view.View
import android.widget.EditText
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.obnefen.agropartsmobile.AppTest
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.ui.MainActivity
import org.robolectric.Shadows.shadowOf

/** Screens of the catalog jobs (vehicle details and the catalog browser), driven as a user would. */
abstract class CatalogScreens : AppTest() {
    lateinit var main: MainActivity

    /** Logs in; the device has an ANDROID_ID (sent with each download) as every device has. */
    fun start(email: String, password: String = "secret123") {
        main = loginAs(email, password)
        Settings.Secure.putString(main.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
    }

    fun freeMemory(bytes: Long) = shadowOf(main.getSystemService(ActivityManager::class.java))
        .setMemoryInfo(ActivityManager.MemoryInfo().apply { availMem = bytes })

    fun <T : View> view(id: Int): T = main.findViewById(id)

    fun click(id: Int, row: View? = null) {
        (row?.findViewById(id) ?: view<View>(id)).performClick()
        idleFor(0)
    }

    fun dialogTitle() = dialog().findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()

    fun catalogNotifications() = shadowOf(main.getSystemService(NotificationManager::class.java)).allNotifications
        .filter { it.channelId == "1" }.map { it.extras.getCharSequence("android.text").toString() }

    /** Fleet tab → vehicle list → create vehicle (name, brand, VIN) → save → the vehicle's details. */
    fun addVehicle(name: String, brand: String, vin: String): VehicleDetailsFragment {
        main.findViewById<BottomNavigationView>(R.id.navView).selectedItemId = R.id.navigation_fleet
        waitUntil { main.findViewById<View>(R.id.createVehicle) ?: main.findViewById(R.id.addVehicle) != null }
        (main.findViewById<View>(R.id.createVehicle) ?: main.findViewById(R.id.addVehicle)).performClick()
        waitUntil { main.findViewById<View>(R.id.brandName) != null }
        view<EditText>(R.id.vehicleName).setText(name)
        view<EditText>(R.id.brandName).setText(brand)
        view<EditText>(R.id.vehicleNumber).setText(vin)
        click(R.id.save_button)
        return openVehicle(name)
    }

    /** Fleet tab → vehicle list → the vehicle's details. */
    fun openVehicle(name: String): VehicleDetailsFragment {
        main.findViewById<BottomNavigationView>(R.id.navView).selectedItemId = R.id.navigation_fleet
        waitUntil { main.findViewById<View>(R.id.vehicleList) != null && rowTexts(view(R.id.vehicleList)).any { name in it } }
        rows(view(R.id.vehicleList)).first { name in visibleTexts(it) }.performClick()
        waitUntil { (shownFragment(main) as? VehicleDetailsFragment)?.view != null }
        return shownFragment(main) as VehicleDetailsFragment
    }

    /** Prepare on an offered catalog, "be patient" OK; waits for the prepared catalog; returns the seconds it took. */
    fun prepare(row: Int = 0): Long {
        click(R.id.prepare, rows(view(R.id.availableCatalogsList))[row])
        answer()
        val start = System.currentTimeMillis()
        waitUntil(30) { rows(view(R.id.cloudCatalogsList)).isNotEmpty() }
        return (System.currentTimeMillis() - start) / 1000
    }

    fun download(row: Int = 0) {
        click(R.id.downloadCatalog, rows(view(R.id.cloudCatalogsList))[row])
        waitUntil(30) { rows(view(R.id.deviceCatalogList)).isNotEmpty() }
    }
}
