/*
 * Robolectric tests for searching. They cover the search tab's three result pages for parts,
 * fleets and vehicles, the catalog search opened from a categories screen, the smaller tab set a
 * farmer gets, and the try-me mode that blocks search and favourites. Most tests build their data
 * through technicianWithCatalogs and then drive the screens through the helpers of
 * TechnicianDataTest, which read and replace the shared main activity. The local search helper
 * types a query and taps the search button. Afterwards the tab labels carry hit counts only for
 * pages with hits, and rows are read back as lists of their texts.
 */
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

/** The search tab (parts, fleets, vehicles) and the catalog search of the categories screen. */
@RunWith(RobolectricTestRunner::class)
class SearchJobTest : TechnicianDataTest() {

    /**
     * Enters the query as a user would and lets the app finish the search before the caller
     * asserts.
     */
    private fun search(text: String) {
        main.findViewById<EditText>(R.id.searchText).setText(text)
        main.findViewById<ImageButton>(R.id.searchButton).performClick()
        idleFor(1)
    }

    /**
     * Each row's texts in order. Column 0 is the first text; fleet and vehicle rows carry the name
     * in column 1.
     */
    private fun names(page: Fragment, column: Int = 0) = rowTexts(page.find(R.id.search_list)).map { it[column] }

    @Test
    fun searchTabFindsPartsFleetsAndVehiclesAndOpensHits() {
        technicianWithCatalogs()
        tab(R.id.navigation_search)
        var search = shownFragment(main) as SearchFragment
        search.requireView().findViewById<ViewPager>(R.id.viewpager_main).currentItem = 1
        idleFor(1)
        // Before any search the labels carry no counts.
        assertEquals(listOf("Parts", "Fleets", "Vehicles"), tabLabels(search))

        // A name in both brands' catalogs: grouped under part-set headers, brand filter offered.
        search("ub")
        val parts = page<SearchPartsFragment>(search)
        // The count is of parts, not rows: two hits give four rows, with each part below a
        // one-text header row for its part set.
        assertEquals(listOf("Parts (2)", "Fleets", "Vehicles"), tabLabels(search))
        // A part row holds name, brand, part number and, where present, a serial-number limit.
        assertEquals(listOf(listOf("Front axle assembly"), listOf("Wheel hub", "Krone", "100.200.2", "Until serial 1000-1999"),
            listOf("Main frame"), listOf("Frame tube", "Lemken", "500.100.1")), rowTexts(parts.find(R.id.search_list)))
        val brandChooser = parts.requireView().findViewById<EditText>(R.id.brand_chooser)
        assertEquals(View.VISIBLE, brandChooser.visibility)
        brandChooser.performClick()
        // The chooser lists the brands found, between its title and its buttons.
        assertEquals(listOf("Choose brand", "Krone", "Lemken", "Cancel", "OK"), dialogTexts())
        choose("Lemken")
        assertEquals("Parts (1)", tabLabels(search)[0])
        // Only the chosen brand's part set and its part remain, and the count drops to 1.
        assertEquals(listOf("Main frame", "Frame tube"), names(parts))

        // A part number typed with spaces, one brand only: no brand filter.
        search("100 200")
        // Three parts match but four names come back, because the first name is a part-set header.
        assertEquals(listOf("Parts (3)", "Fleets", "Vehicles"), tabLabels(search))
        assertEquals(listOf("Front axle assembly", "Axle beam", "Wheel hub", "Hex bolt M12"), names(parts))
        assertEquals(View.GONE, brandChooser.visibility)

        // Fleets by name; vehicles by VIN and by name.
        search("farm")
        // Pages without hits show their bare label again.
        assertEquals(listOf("Parts", "Fleets (2)", "Vehicles"), tabLabels(search))
        assertEquals(listOf("North farm", "South farm"), names(page<SearchFleetsFragment>(search), 1))
        search("6543")
        assertEquals(listOf("Parts", "Fleets", "Vehicles (1)"), tabLabels(search))
        // The query matches the VIN 654321 of this vehicle.
        assertEquals(listOf("Cultivator Karat"), names(page<SearchVehiclesFragment>(search), 1))
        search("mower")
        assertEquals(listOf("Parts", "Fleets", "Vehicles (2)"), tabLabels(search))
        assertEquals(listOf("Mower EasyCut", "Mower spare"), names(page<SearchVehiclesFragment>(search), 1))

        // No hit anywhere.
        search("xyz")
        assertEquals(listOf("Parts", "Fleets", "Vehicles"), tabLabels(search))
        // Every page of the pager has an empty list, not only the visible one.
        assertTrue(search.childFragmentManager.fragments.all { rowTexts(it.find(R.id.search_list)).isEmpty() })

        // A favourite toggled in the results keeps them. The rows' star is hidden in search lists
        // (the arrow shows); its listener is still the adapter's.
        search("North")
        var star = rows(page<SearchFleetsFragment>(search).find(R.id.search_list)).single().findViewById<ImageView>(R.id.favourite)
        assertEquals(View.GONE, star.visibility)
        star.performClick()
        idleFor(1)
        assertEquals(listOf("North farm"), names(page<SearchFleetsFragment>(search), 1))
        // The toggle was stored: North farm is now the technician's only favourite fleet.
        assertTrue(FleetRepository().getUserFavoriteFleets(UserRepository().getUserByEmail("technician@example.com").id!!).single().vehicleFleetName == "North farm")
        search("Karat")
        star = rows(page<SearchVehiclesFragment>(search).find(R.id.search_list)).single().findViewById(R.id.favourite)
        star.performClick()
        idleFor(1)
        assertEquals(listOf("Cultivator Karat"), names(page<SearchVehiclesFragment>(search), 1))

        // Open a hit of each kind; coming back, the search starts afresh.
        search("ub")
        // Row 1 is the first part, because row 0 is its header.
        clickRow(page<SearchPartsFragment>(search), R.id.search_list, 1)
        assertTrue(shownFragment(main) is PartDetailsFragment)
        assertTrue(visibleTexts(shownFragment(main).requireView()).containsAll(listOf("Wheel hub", "Krone", "100.200.2")))
        back()
        // Back builds the search screen anew, so the reference is taken again and the labels show
        // no counts.
        search = shownFragment(main) as SearchFragment
        assertEquals(listOf("Parts", "Fleets", "Vehicles"), tabLabels(search))
        search("mower")
        clickRow(page<SearchVehiclesFragment>(search), R.id.search_list, 0)
        assertTrue(shownFragment(main) is VehicleDetailsFragment)
        assertTrue(visibleTexts(shownFragment(main).requireView()).containsAll(listOf("Mower EasyCut", "12345")))
        back()
        search("South")
        // The page is read from the fragment shown now, not from the reference taken before the
        // last back.
        clickRow(page<SearchFleetsFragment>(shownFragment(main)), R.id.search_list, 0)
        assertTrue(shownFragment(main) is FleetDetailsFragment)
        assertTrue(visibleTexts(shownFragment(main).requireView()).contains("South farm"))
        // The details of South farm list both vehicles that technicianWithCatalogs saved in it.
        assertEquals(setOf("Cultivator Karat", "Mower spare"), rowTexts(shownFragment(main).find(R.id.vehiclesList)).map { it[1] }.toSet())
    }

    @Test
    fun categoriesSearchMenuSearchesTheCatalogInOneMainCategory() {
        technicianWithCatalogs()
        tab(R.id.navigation_fleet)
        // Goes from the first fleet to its first vehicle and then to that vehicle's first catalog,
        // which opens its categories.
        clickRow(shownFragment(main), R.id.fleetsList, 0)
        clickRow(shownFragment(main), R.id.vehiclesList, 0)
        clickRow(shownFragment(main), R.id.deviceCatalogList, 0)
        assertTrue(shownFragment(main) is CategoriesFragment)
        shadowOf(main).clickMenuItem(R.id.action_search)
        idleFor(1)
        // The catalog search holds a single parts page, unlike the three-page search tab.
        val parts = (shownFragment(main) as SearchCatalogFragment).childFragmentManager.fragments.single() as SearchPartsFragment
        assertEquals("Catalog search", main.title)
        val chooser = parts.requireView().findViewById<EditText>(R.id.category_chooser)
        // The main category is preset, and hits are limited to it.
        assertEquals("Chassis", chooser.text.toString())

        search("00")
        assertEquals(listOf("Front axle assembly", "Axle beam", "Wheel hub", "Hex bolt M12"), names(parts))
        // Each main category is offered once.
        chooser.performClick()
        idleFor(1)
        assertEquals(listOf("Choose main category", "Chassis", "Drive", "Cancel", "OK"), dialogTexts())
        choose("Drive")
        assertEquals("Drive", chooser.text.toString())
        // Switching to Drive reruns the same query within Drive, with no new tap on the search
        // button.
        assertEquals(listOf("Gearbox assembly", "Gear shaft", "Shaft seal"), names(parts))
        search("999")
        assertTrue(rowTexts(parts.find(R.id.search_list)).isEmpty())
        // Turning the device builds the screens again, the catalog search among them.
        main = rotate(main)
        // The test only requires that finding the shown fragment succeeds after the rebuild.
        shownFragment(main)
    }

    @Test
    fun aFarmerHasNoFleetsTabInSearchAndFavourites() {
        main = loginAs("farmer@example.com", "farmer123")
        val user = UserRepository().getUserByEmail("farmer@example.com")
        // The farmer gets one fleet of their own, saved through the view model.
        CreateFleetViewModel(main.application).saveFleet(VehicleFleet("Farmer Default Fleet", "", "", "", "", null, "", false, user.id))
        val fleetId = FleetRepository().getFleetListByUser(user.id!!).single().vehicleFleetId!!
        val create = CreateVehicleViewModel(main.application)
        create.saveVehicle(Vehicle("Tedder TD", "", "4500123", null, "", "", "", "", "", 0, create.getBrandId("Pöttinger"), fleetId, false))
        // Marking the vehicle as favourite gives the favourites screen one vehicle to count.
        VehicleListViewModel(main.application).updateVehicle(VehicleRepository().getVehiclesByFleet(fleetId).single().apply { favourite = true })

        tab(R.id.navigation_search)
        search("4500")
        // A farmer's search has no Fleets page; the VIN prefix finds the one vehicle.
        assertEquals(listOf("Parts", "Vehicles (1)"), tabLabels(shownFragment(main)))
        tab(R.id.navigation_favorites)
        assertEquals(listOf("Parts", "Vehicles (1)"), tabLabels(shownFragment(main)))
    }

    @Test
    fun tryMeShowsTheFullVersionDialogInsteadOfSearchAndFavourites() {
        val login = launch() as LoginActivity
        login.findViewById<Button>(R.id.btn_tryMe).performClick()
        // Waits until the login screen has started its next activity, which is then built from
        // that intent.
        waitUntil { shadowOf(login).peekNextStartedActivity() != null }
        main = Robolectric.buildActivity(MainActivity::class.java, nextStarted(login)).setup().get()
        // The empty vehicle screen restores the demo fleet and imports its catalogs, then leaves.
        waitUntil(60) { shownFragment(main) !is EmptyVehicleListFragment }
        val navigation = main.findViewById<BottomNavigationView>(R.id.navView)
        // The tab selected before the blocked tabs are tried; it must stay selected.
        val selected = navigation.selectedItemId
        for (item in listOf(R.id.navigation_favorites, R.id.navigation_search)) {
            navigation.selectedItemId = item
            idleFor(1)
            assertEquals(listOf("Full version", main.getString(R.string.try_me_mode_dialog_text), "OK"), dialogTexts())
            ShadowDialog.getLatestDialog().dismiss()
            assertEquals(selected, navigation.selectedItemId)
            // Neither screen was opened behind the dialog.
            assertTrue(shownFragment(main) !is SearchFragment && shownFragment(main) !is FavoritesFragment)
        }
    }
}
