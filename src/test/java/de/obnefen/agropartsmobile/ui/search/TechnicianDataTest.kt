/*
 * Base class for the search tests. It builds a technician's fleets, vehicles and catalogs through
 * the app's own view models and repositories, and offers helpers that drive the main screen. The
 * shared main activity is set by technicianWithCatalogs or by a subclass, and every helper acts on
 * it, so one of these must run first. Each helper idles after its action so that callers can
 * assert on the result at once.
 */
package de.obnefen.agropartsmobile.ui.search

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import de.obnefen.agropartsmobile.AppTest
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.data.repository.FleetRepository
import de.obnefen.agropartsmobile.database.UserRepository
import de.obnefen.agropartsmobile.database.models.Vehicle
import de.obnefen.agropartsmobile.database.models.VehicleFleet
import de.obnefen.agropartsmobile.ui.MainActivity
import de.obnefen.agropartsmobile.ui.fleet.CreateFleetViewModel
import de.obnefen.agropartsmobile.ui.vehicle.CreateVehicleViewModel
import org.robolectric.shadows.ShadowDialog

/**
 * A technician (stub user, brands krone + lemken) with two fleets and three vehicles, two of them
 * with the stub's Krone and Lemken catalogs downloaded.
 */
abstract class TechnicianDataTest : AppTest() {

    /**
     * Subclasses replace it after a login or a rotation; the helpers always use the current one.
     */
    lateinit var main: MainActivity

    fun technicianWithCatalogs(): MainActivity {
        main = loginAs("technician@example.com", "technician123")
        val user = UserRepository().getUserByEmail("technician@example.com")
        val fleets = CreateFleetViewModel(main.application)
        for (name in listOf("North farm", "South farm"))
            fleets.saveFleet(VehicleFleet(name, "Anna Berg", "anna@example.com", "0664 1", "0664 2", null, "", false, user.id))
        // The first two fleet ids are taken as North and South, in the order the repository
        // returns them.
        val (north, south) = FleetRepository().getFleetListByUser(user.id!!).map { it.vehicleFleetId!! }
        vehicleWithCatalog(main, "Mower EasyCut", "krone", "12345", north)
        vehicleWithCatalog(main, "Cultivator Karat", "lemken", "654321", south)
        val create = CreateVehicleViewModel(main.application)
        // A second vehicle of the first brand, in South farm, with no catalog downloaded for it.
        create.saveVehicle(Vehicle("Mower spare", "", "12346", null, "", "", "", "", "", 0, create.getBrandId("Krone"), south, false))
        return main
    }

    fun tab(item: Int) {
        main.findViewById<BottomNavigationView>(R.id.navView).selectedItemId = item
        idleFor(1)
    }

    /** The labels of a tab bar (search and favourites screens). */
    fun tabLabels(fragment: Fragment): List<String> =
        fragment.requireView().findViewById<TabLayout>(R.id.tabs_main).let { t -> (0 until t.tabCount).map { t.getTabAt(it)!!.text.toString() } }

    /** The page of a pager screen that is a [T]. */
    inline fun <reified T : Fragment> page(pager: Fragment): T = pager.childFragmentManager.fragments.filterIsInstance<T>().single()

    /**
     * position counts every row of the list, header rows included.
     */
    fun clickRow(fragment: Fragment, listId: Int, position: Int) {
        rows(fragment.find(listId))[position].performClick()
        idleFor(1)
    }

    fun back() {
        main.onBackPressed()
        idleFor(1)
    }

    /** Picks [choice] in the latest radio-button dialog (brand or category chooser) and taps OK. */
    fun choose(choice: String) {
        val dialog = ShadowDialog.getLatestDialog()
        val group = dialog.findViewById<RadioGroup>(R.id.radioGroup)
        // Exactly one radio button must carry the text; single() throws otherwise.
        group.check((0 until group.childCount).map { group.getChildAt(it) as RadioButton }.single { it.text == choice }.id)
        dialog.findViewById<View>(R.id.ok).performClick()
        idleFor(1)
    }
}
