package de.obnefen.agropartsmobile.ui.search

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.data.repository.FleetRepository
import de.obnefen.agropartsmobile.data.repository.VehicleRepository
import de.obnefen.agropartsmobile.database.UserRepository
import de.obnefen.agropartsmobile.database.models.Vehicle
import de.obnefen.agropartsmobile.database.models.VehicleFleet
import de.obnefen.agropartsmobile.ui.MainActivity
import de.obnefen.agropartsmobile.ui.categories.CategoriesFragment
import de.obnefen.agropartsmobile.ui.categories.SearchCatalogFragment
import de.obnefen.agropartsmobile.ui.favorites.FavoritesFragment
import de.obnefen.agropartsmobile.ui.fleet.CreateFleetViewModel
import de.obnefen.agropartsmobile.ui.fleet.EmptyVehicleListFragment
import de.obnefen.agropartsmobile.ui.fleet.FleetDetailsFragment
import de.obnefen.agropartsmobile.ui.login.LoginActivity
import de.obnefen.agropartsmobile.ui.parts.PartDetailsFragment
import de.obnefen.agropartsmobile.ui.vehicle.CreateVehicleViewModel
import de.obnefen.agropartsmobile.ui.vehicle.VehicleDetailsFragment
import de.obnefen.agropartsmobile.ui.vehicle.VehicleListViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 16: the search tab (parts, fleets, vehicles) and the catalog search of the categories screen. */
@RunWith(RobolectricTestRunner::class)
class SearchJobTest : TechnicianDataTest() {

    private fun search(text: String) {
        main.findViewById<EditText>(R.id.searchText).setText(text)
        main.findViewById<ImageButton>(R.id.searchButton).performClick()
        idleFor(1)
    }

    private fun names(page: Fragment, column: Int = 0) = texts(page, R.id.search_list).map { it[column] }

    @Test
    fun searchTabFindsPartsFleetsAndVehiclesAndOpensHits() {
        technicianWithCatalogs()
        tab(R.id.navigation_search)
        var search = current() as SearchFragment
        search.requireView().findViewById<ViewPager>(R.id.viewpager_main).currentItem = 1
        idleFor(1)
        assertEquals(listOf("Parts", "Fleets", "Vehicles"), tabLabels(search))

        // A name in both brands' catalogs: grouped under part-set headers, brand filter offered.
        search("pin")
        val parts = page<SearchPartsFragment>(search)
        assertEquals(listOf("Parts (2)", "Fleets", "Vehicles"), tabLabels(search))
        assertEquals(listOf(listOf("Side guard"), listOf("Hinge pin", "Krone", "150.002.02"),
            listOf("Main frame"), listOf("Linch pin", "Lemken", "120.001.03", "S/N 500-899")), texts(parts, R.id.search_list))
        val brandChooser = parts.requireView().findViewById<EditText>(R.id.brand_chooser)
        assertEquals(View.VISIBLE, brandChooser.visibility)
        brandChooser.performClick()
        assertEquals(listOf("Choose brand", "Krone", "Lemken", "Cancel", "OK"), dialogTexts())
        choose("Lemken")
        assertEquals("Parts (1)", tabLabels(search)[0])
        assertEquals(listOf("Main frame", "Linch pin"), names(parts))

        // A part number typed with spaces, one brand only: no brand filter.
        search("150 001")
        assertEquals(listOf("Parts (3)", "Fleets", "Vehicles"), tabLabels(search))
        assertEquals(listOf("Cutter bar assembly", "Mower disc", "Blade", "Blade bolt"), names(parts))
        assertEquals(View.GONE, brandChooser.visibility)

        // Fleets by name; vehicles by VIN and by name ("mower" also finds a part).
        search("farm")
        assertEquals(listOf("Parts", "Fleets (2)", "Vehicles"), tabLabels(search))
        assertEquals(listOf("North farm", "South farm"), names(page<SearchFleetsFragment>(search), 1))
        search("6543")
        assertEquals(listOf("Parts", "Fleets", "Vehicles (1)"), tabLabels(search))
        assertEquals(listOf("Cultivator Karat"), names(page<SearchVehiclesFragment>(search), 1))
        search("mower")
        assertEquals(listOf("Parts (1)", "Fleets", "Vehicles (2)"), tabLabels(search))
        assertEquals(listOf("Mower EasyCut", "Mower spare"), names(page<SearchVehiclesFragment>(search), 1))

        // No hit anywhere.
        search("xyz")
        assertEquals(listOf("Parts", "Fleets", "Vehicles"), tabLabels(search))
        assertTrue(search.childFragmentManager.fragments.all { texts(it, R.id.search_list).isEmpty() })

        // A favourite toggled in the results keeps them. The rows' star is hidden in search lists
        // (the arrow shows); its listener is still the adapter's.
        search("North")
        var star = rows(page<SearchFleetsFragment>(search), R.id.search_list).single().findViewById<ImageView>(R.id.favourite)
        assertEquals(View.GONE, star.visibility)
        star.performClick()
        idleFor(1)
        assertEquals(listOf("North farm"), names(page<SearchFleetsFragment>(search), 1))
        assertTrue(FleetRepository().getUserFavoriteFleets(UserRepository().getUserByEmail("technician@example.com").id!!).single().vehicleFleetName == "North farm")
        search("Karat")
        star = rows(page<SearchVehiclesFragment>(search), R.id.search_list).single().findViewById(R.id.favourite)
        star.performClick()
        idleFor(1)
        assertEquals(listOf("Cultivator Karat"), names(page<SearchVehiclesFragment>(search), 1))

        // Open a hit of each kind; coming back, the search starts afresh.
        search("mower")
        clickRow(page<SearchPartsFragment>(search), R.id.search_list, 1)
        assertTrue(current() is PartDetailsFragment)
        assertTrue(visibleTexts(current().requireView()).containsAll(listOf("Mower disc", "Krone", "150.001.01")))
        back()
        search = current() as SearchFragment
        assertEquals(listOf("Parts", "Fleets", "Vehicles"), tabLabels(search))
        search("mower")
        clickRow(page<SearchVehiclesFragment>(search), R.id.search_list, 0)
        assertTrue(current() is VehicleDetailsFragment)
        assertTrue(visibleTexts(current().requireView()).containsAll(listOf("Mower EasyCut", "12345")))
        back()
        search("South")
        clickRow(page<SearchFleetsFragment>(current()), R.id.search_list, 0)
        assertTrue(current() is FleetDetailsFragment)
        assertTrue(visibleTexts(current().requireView()).contains("South farm"))
        assertEquals(setOf("Cultivator Karat", "Mower spare"), texts(current(), R.id.vehiclesList).map { it[1] }.toSet())
    }

    @Test
    fun categoriesSearchMenuSearchesTheCatalogInOneMainCategory() {
        technicianWithCatalogs()
        tab(R.id.navigation_fleet)
        clickRow(current(), R.id.fleetsList, 0)
        clickRow(current(), R.id.vehiclesList, 0)
        clickRow(current(), R.id.deviceCatalogList, 0)
        assertTrue(current() is CategoriesFragment)
        shadowOf(main).clickMenuItem(R.id.action_search)
        idleFor(1)
        val parts = (current() as SearchCatalogFragment).childFragmentManager.fragments.single() as SearchPartsFragment
        assertEquals("Catalog search", main.title)
        val chooser = parts.requireView().findViewById<EditText>(R.id.category_chooser)
        assertEquals("Cutter bar", chooser.text.toString())

        search("150")
        assertEquals(listOf("Cutter bar assembly", "Mower disc", "Blade", "Blade bolt"), names(parts))
        // Each main category is offered once (the dialog used to list "Guard" twice and no "Cutter bar").
        chooser.performClick()
        idleFor(1)
        assertEquals(listOf("Choose main category", "Cutter bar", "Guard", "Cancel", "OK"), dialogTexts())
        choose("Guard")
        assertEquals("Guard", chooser.text.toString())
        assertEquals(listOf("Side guard", "Guard cloth", "Hinge pin"), names(parts))
        search("999")
        assertTrue(texts(parts, R.id.search_list).isEmpty())
    }

    @Test
    fun aFarmerHasNoFleetsTabInSearchAndFavourites() {
        main = loginAs("farmer@example.com", "farmer123")
        val user = UserRepository().getUserByEmail("farmer@example.com")
        CreateFleetViewModel(main.application).saveFleet(VehicleFleet("Farmer Default Fleet", "", "", "", "", null, "", false, user.id))
        val fleetId = FleetRepository().getFleetListByUser(user.id!!).single().vehicleFleetId!!
        val create = CreateVehicleViewModel(main.application)
        create.saveVehicle(Vehicle("Tedder TD", "", "4500123", null, "", "", "", "", "", 0, create.getBrandId("Pöttinger"), fleetId, false))
        VehicleListViewModel(main.application).updateVehicle(VehicleRepository().getVehiclesByFleet(fleetId).single().apply { favourite = true })

        tab(R.id.navigation_search)
        search("4500")
        assertEquals(listOf("Parts", "Vehicles (1)"), tabLabels(current()))
        tab(R.id.navigation_favorites)
        assertEquals(listOf("Parts", "Vehicles (1)"), tabLabels(current()))
    }

    @Test
    fun tryMeShowsTheFullVersionDialogInsteadOfSearchAndFavourites() {
        val login = launch() as LoginActivity
        login.findViewById<Button>(R.id.btn_tryMe).performClick()
        waitUntil { shadowOf(login).peekNextStartedActivity() != null }
        main = Robolectric.buildActivity(MainActivity::class.java, nextStarted(login)).setup().get()
        // The empty vehicle screen restores the demo fleet and imports its catalogs, then leaves.
        waitUntil(60) { current() !is EmptyVehicleListFragment }
        val navigation = main.findViewById<BottomNavigationView>(R.id.navView)
        val selected = navigation.selectedItemId
        for (item in listOf(R.id.navigation_favorites, R.id.navigation_search)) {
            navigation.selectedItemId = item
            idleFor(1)
            assertEquals(listOf("Full version", main.getString(R.string.try_me_mode_dialog_text), "OK"), dialogTexts())
            ShadowDialog.getLatestDialog().dismiss()
            assertEquals(selected, navigation.selectedItemId)
            assertTrue(current() !is SearchFragment && current() !is FavoritesFragment)
        }
    }
}
