package de.obnefen.agropartsmobile.ui.vehicle

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.DialogInterface
import android.provider.Settings
import android.view.View
import android.view.View.MeasureSpec
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.obnefen.agropartsmobile.AppTest
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.ui.MainActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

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

    fun screen() = main.supportFragmentManager.findFragmentById(R.id.gardenNavFragment)

    /** The rows of a list, all laid out. */
    fun rows(id: Int): List<View> {
        val list = view<RecyclerView>(id)
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(6000, MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 6000)
        return (0 until (list.adapter?.itemCount ?: 0)).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    fun rowTexts(id: Int) = rows(id).map { visibleTexts(it) }

    fun click(id: Int, row: View? = null) {
        (row?.findViewById(id) ?: view<View>(id)).performClick()
        idleFor(0)
    }

    fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    fun dialogMessage() = dialog().findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString()

    fun dialogTitle() = dialog().findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()

    fun confirm() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleFor(0)
    }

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
        waitUntil { main.findViewById<View>(R.id.vehicleList) != null && rowTexts(R.id.vehicleList).any { name in it } }
        rows(R.id.vehicleList).first { name in visibleTexts(it) }.performClick()
        waitUntil { (screen() as? VehicleDetailsFragment)?.view != null }
        return screen() as VehicleDetailsFragment
    }

    /** Prepare on an offered catalog, "be patient" OK; waits for the prepared catalog; returns the seconds it took. */
    fun prepare(row: Int = 0): Long {
        click(R.id.prepare, rows(R.id.availableCatalogsList)[row])
        confirm()
        val start = System.currentTimeMillis()
        waitUntil(30) { rows(R.id.cloudCatalogsList).isNotEmpty() }
        return (System.currentTimeMillis() - start) / 1000
    }

    fun download(row: Int = 0) {
        click(R.id.downloadCatalog, rows(R.id.cloudCatalogsList)[row])
        waitUntil(30) { rows(R.id.deviceCatalogList).isNotEmpty() }
    }

    /** A vehicle whose catalog is prepared and downloaded through its details screen. */
    fun downloadedCatalog(name: String, brand: String, vin: String) {
        addVehicle(name, brand, vin)
        waitUntil { rows(R.id.availableCatalogsList).isNotEmpty() }
        prepare()
        freeMemory(500_000_000)
        download()
    }
}
