package de.obnefen.agropartsmobile.ui.search

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import de.obnefen.agropartsmobile.AppTest
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.data.CatalogUtil
import de.obnefen.agropartsmobile.data.repository.BrandRepository
import de.obnefen.agropartsmobile.data.repository.CatalogRepository
import de.obnefen.agropartsmobile.data.repository.FleetRepository
import de.obnefen.agropartsmobile.data.repository.PictureRepository
import de.obnefen.agropartsmobile.data.repository.VehicleRepository
import de.obnefen.agropartsmobile.database.UserRepository
import de.obnefen.agropartsmobile.database.models.CatalogDescriptor
import de.obnefen.agropartsmobile.database.models.CatalogDescriptorUserRelation
import de.obnefen.agropartsmobile.database.models.Vehicle
import de.obnefen.agropartsmobile.database.models.VehicleFleet
import de.obnefen.agropartsmobile.ui.MainActivity
import de.obnefen.agropartsmobile.ui.categories.CategoriesRepository
import de.obnefen.agropartsmobile.ui.fleet.CreateFleetViewModel
import de.obnefen.agropartsmobile.ui.parts.PartsRepository
import de.obnefen.agropartsmobile.ui.vehicle.CreateVehicleViewModel
import de.obnefen.agropartsmobile.ui.vehicle.VehicleDetailsViewModel
import de.obnefen.agropartsmobile.utils.tryme.TryMeUtils
import org.robolectric.shadows.ShadowDialog

/**
 * A technician (stub user, brands krone + lemken) with two fleets and three vehicles, saved as the
 * create screens save them, and the Krone and Lemken demo catalogs (res/raw/try_me_catalog_*)
 * imported for two of the vehicles through CatalogUtil, as a download or a restore does.
 */
abstract class TechnicianDataTest : AppTest() {

    lateinit var main: MainActivity

    fun technicianWithCatalogs(): MainActivity {
        main = loginAs("technician@example.com", "technician123")
        val user = UserRepository().getUserByEmail("technician@example.com")
        val fleets = CreateFleetViewModel(main.application)
        for (name in listOf("North farm", "South farm"))
            fleets.saveFleet(VehicleFleet(name, "Anna Berg", "anna@example.com", "0664 1", "0664 2", null, "", false, user.id))
        val (north, south) = FleetRepository().getFleetListByUser(user.id!!).map { it.vehicleFleetId!! }
        val create = CreateVehicleViewModel(main.application)
        val details = VehicleDetailsViewModel(main.application)
        for ((name, vin, brand, fleet) in listOf(
            arrayOf("Mower EasyCut", "12345", "Krone", north), arrayOf("Cultivator Karat", "654321", "Lemken", south),
            arrayOf("Mower spare", "12346", "Krone", south))) {
            create.saveVehicle(Vehicle(name as String, "", vin as String, null, "", "", "", "", "", 0, create.getBrandId(brand as String), fleet as Long, false))
            if (name == "Mower spare") continue
            val vehicleId = VehicleRepository().getVehiclesByFleet(fleet).single { it.vehicleName == name }.vehicleId!!
            details.saveCatalogDescriptorUserRelation(vehicleId, CatalogDescriptorUserRelation().apply {
                connected = true
                catalogDescriptor = CatalogDescriptor().apply { this.name = name; identifier = "DEMO-$vin"; status = "AVAILABLE"; connected = true }
            })
            val descriptorId = details.getCatalogDescriptorUserRelationsForVehicle(vehicleId).single().catalogDescriptorId!!
            CatalogUtil.saveCatalog(user.id, vehicleId, descriptorId, TryMeUtils.getCatalogFromXml(brand.lowercase()),
                CatalogRepository(), VehicleRepository(), BrandRepository(), CategoriesRepository(), PictureRepository(), PartsRepository())
        }
        return main
    }

    fun tab(item: Int) {
        main.findViewById<BottomNavigationView>(R.id.navView).selectedItemId = item
        idleFor(1)
    }

    fun current(): Fragment = main.supportFragmentManager.findFragmentById(R.id.gardenNavFragment)!!

    /** The rows of a list, laid out as on a screen. */
    fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until (list.adapter?.itemCount ?: 0)).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    fun texts(list: RecyclerView): List<List<String>> = rows(list).map { visibleTexts(it) }

    /** The rows of the list [id] in [fragment]'s view. */
    fun rows(fragment: Fragment, id: Int): List<View> = rows(fragment.requireView().findViewById<RecyclerView>(id))

    fun texts(fragment: Fragment, id: Int): List<List<String>> = texts(fragment.requireView().findViewById<RecyclerView>(id))

    /** The labels of a tab bar (search and favourites screens). */
    fun tabLabels(fragment: Fragment): List<String> =
        fragment.requireView().findViewById<TabLayout>(R.id.tabs_main).let { t -> (0 until t.tabCount).map { t.getTabAt(it)!!.text.toString() } }

    /** The page of a pager screen that is a [T]. */
    inline fun <reified T : Fragment> page(pager: Fragment): T = pager.childFragmentManager.fragments.filterIsInstance<T>().single()

    fun clickRow(fragment: Fragment, listId: Int, position: Int) {
        rows(fragment, listId)[position].performClick()
        idleFor(1)
    }

    fun back() {
        main.onBackPressed()
        idleFor(1)
    }

    /** The texts of the latest dialog. */
    fun dialogTexts(): List<String> = visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView)

    /** Picks [choice] in the latest radio-button dialog (brand or category chooser) and taps OK. */
    fun choose(choice: String) {
        val dialog = ShadowDialog.getLatestDialog()
        val group = dialog.findViewById<RadioGroup>(R.id.radioGroup)
        group.check((0 until group.childCount).map { group.getChildAt(it) as RadioButton }.single { it.text == choice }.id)
        dialog.findViewById<View>(R.id.ok).performClick()
        idleFor(1)
    }
}
