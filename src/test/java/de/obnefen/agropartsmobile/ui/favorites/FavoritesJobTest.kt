/*
 * Exercises the favourites tab built on TechnicianDataTest's data. The first test stars a fleet,
 * both vehicles of another fleet and two searched parts, then checks the tab labels and their
 * counts, filters the parts by brand and opens each kind of favourite. It then removes favourites
 * in edit mode through a confirmation whose message depends on how many items are ticked. The
 * second test checks that a ticked vehicle row keeps its tick after being scrolled away and back.
 * Each helper idles after its click, so that the asynchronous updates land before the assertions
 * read the views.
 */
package de.obnefen.agropartsmobile.ui.favorites

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.data.repository.FleetRepository
import de.obnefen.agropartsmobile.data.repository.VehicleRepository
import de.obnefen.agropartsmobile.database.UserRepository
import de.obnefen.agropartsmobile.database.models.Vehicle
import de.obnefen.agropartsmobile.database.models.VehicleFleet
import de.obnefen.agropartsmobile.ui.fleet.FleetDetailsFragment
import de.obnefen.agropartsmobile.ui.parts.PartDetailsFragment
import de.obnefen.agropartsmobile.ui.search.SearchFragment
import de.obnefen.agropartsmobile.ui.search.SearchPartsFragment
import de.obnefen.agropartsmobile.ui.search.TechnicianDataTest
import de.obnefen.agropartsmobile.ui.vehicle.VehicleDetailsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The favourites tab (parts, fleets, vehicles), opening them, and removing them in edit mode. */
@RunWith(RobolectricTestRunner::class)
class FavoritesJobTest : TechnicianDataTest() {

    /**
     * The same star icon serves both list rows and a part's details view.
     */
    private fun star(row: View) {
        row.findViewById<ImageView>(R.id.favourite).performClick()
        idleFor(1)
    }

    /**
     * Setting currentItem switches the page, and idling lets the page's fragment be created before
     * page() looks it up.
     */
    private fun showPage(pager: Fragment, index: Int) {
        pager.requireView().findViewById<ViewPager>(R.id.viewpager_main).currentItem = index
        idleFor(1)
    }

    /**
     * The edit item's visibility is read from the activity's options menu; the test expects it
     * hidden when nothing is starred and while in edit mode.
     */
    private fun editMenuVisible() = shadowOf(main).optionsMenu.findItem(R.id.edit_favourites).isVisible

    private fun button(page: Fragment, id: Int) = page.requireView().findViewById<Button>(id)

    /** Taps remove and answers the confirmation with [answer]; returns its message. */
    private fun remove(page: Fragment, answer: Int): String {
        // The message is taken from index 1 of the dialog texts and read before the answer is
        // clicked, since answering closes the dialog.
        button(page, R.id.remove).performClick()
        idleFor(1)
        val message = dialogTexts()[1]
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(answer).performClick()
        idleFor(1)
        return message
    }

    /**
     * position indexes the list's currently bound rows.
     */
    private fun check(page: Fragment, listId: Int, box: Int, position: Int) =
        rows(page.find(listId))[position].findViewById<CheckBox>(box).performClick()

    @Test
    fun favouritesTabShowsStarredItemsOpensThemAndRemovesThemInEditMode() {
        technicianWithCatalogs()
        tab(R.id.navigation_favorites)
        // The fleet count is Room's LiveData, computed off the main thread: wait for it.
        waitUntil { visibleTexts(shownFragment(main).requireView()) == listOf(main.getString(R.string.no_favorites)) }
        // With no favourites, the edit menu item stays hidden.
        assertFalse(editMenuVisible())

        // Star a fleet in the fleet list, both vehicles of the other fleet, and two parts.
        tab(R.id.navigation_fleet)
        star(rows(shownFragment(main).find(R.id.fleetsList))[0])
        // The second fleet is opened so that both of its vehicles can be starred from its vehicle
        // list.
        clickRow(shownFragment(main), R.id.fleetsList, 1)
        rows(shownFragment(main).find(R.id.vehiclesList)).forEach { star(it) }
        tab(R.id.navigation_search)
        main.findViewById<EditText>(R.id.searchText).setText("ub")
        for (position in listOf(1, 3)) {
            // The search is run again on each pass because back() returns from the part's details
            // to the search results.
            main.findViewById<ImageButton>(R.id.searchButton).performClick()
            idleFor(1)
            clickRow((shownFragment(main) as SearchFragment).childFragmentManager.fragments.filterIsInstance<SearchPartsFragment>().single(), R.id.search_list, position)
            star(shownFragment(main).requireView())
            back()
        }

        tab(R.id.navigation_favorites)
        var favourites = shownFragment(main)
        // Each label carries its count in parentheses: two parts, one fleet and two vehicles.
        waitUntil { tabLabels(favourites) == listOf("Parts (2)", "Fleets (1)", "Vehicles (2)") }
        assertTrue(editMenuVisible())
        var parts = page<FavoritePartsFragment>(favourites)
        assertEquals(listOf(listOf("Wheel hub", "Krone", "100.200.2", "Until serial 1000-1999"), listOf("Frame tube", "Lemken", "500.100.1")), rowTexts(parts.find(R.id.favorites_list)))
        parts.requireView().findViewById<EditText>(R.id.brand_name).performClick()
        // The brand chooser lists only the brands of the starred parts, along with its title and
        // buttons.
        assertEquals(setOf("Choose brand", "Krone", "Lemken", "Cancel", "OK"), dialogTexts().toSet())
        choose("Lemken")
        assertEquals(listOf("Frame tube"), rowTexts(parts.find(R.id.favorites_list)).map { it[0] })

        // Open each kind.
        clickRow(parts, R.id.favorites_list, 0)
        assertTrue(shownFragment(main) is PartDetailsFragment && visibleTexts(shownFragment(main).requireView()).contains("500.100.1"))
        back()
        // The shown fragment is read again after back(), so that later calls act on the fragment
        // that is showing now.
        favourites = shownFragment(main)
        showPage(favourites, 1)
        clickRow(page<FavoriteFleetsFragment>(favourites), R.id.favorites_list, 0)
        assertTrue(shownFragment(main) is FleetDetailsFragment && visibleTexts(shownFragment(main).requireView()).contains("North farm"))
        back()
        favourites = shownFragment(main)
        showPage(favourites, 2)
        // The set compares vehicle names from each row's second text, ignoring order.
        assertEquals(setOf("Cultivator Karat", "Mower spare"), rowTexts(page<FavoriteVehiclesFragment>(favourites).find(R.id.favorites_list)).map { it[1] }.toSet())
        clickRow(page<FavoriteVehiclesFragment>(favourites), R.id.favorites_list, 0)
        assertTrue(shownFragment(main) is VehicleDetailsFragment)
        back()

        // Edit mode, parts: remove with nothing selected asks nothing; one selected → the one-part
        // text (answered no); select all, then unticking every row leaves nothing to remove;
        // select all and remove both.
        showPage(shownFragment(main), 0)
        // Choosing the edit item swaps the pages for their edit-mode versions and hides the item.
        shadowOf(main).clickMenuItem(R.id.edit_favourites)
        idleFor(1)
        favourites = shownFragment(main)
        val editParts = page<FavoritePartsEditModeFragment>(favourites)
        assertFalse(editMenuVisible())
        val lastDialog = ShadowDialog.getLatestDialog()
        button(editParts, R.id.remove).performClick()
        // The latest dialog is still the same object, which shows that remove asked nothing while
        // no row was ticked.
        assertTrue(lastDialog === ShadowDialog.getLatestDialog())
        check(editParts, R.id.favorites_list, R.id.part_checkbox, 0)
        // With one part ticked the message is the one-part text, and answering no keeps both
        // parts.
        assertEquals(main.getString(R.string.delete_one_part), remove(editParts, android.content.DialogInterface.BUTTON_NEGATIVE))
        button(editParts, R.id.select_all).performClick()
        idleFor(1)
        assertEquals(View.VISIBLE, button(editParts, R.id.unselect_all).visibility)
        (0..1).forEach { check(editParts, R.id.favorites_list, R.id.part_checkbox, it) }
        // After select all, unticking both rows disables remove and brings back select all.
        assertFalse(button(editParts, R.id.remove).isEnabled)
        assertEquals(View.VISIBLE, button(editParts, R.id.select_all).visibility)
        button(editParts, R.id.select_all).performClick()
        idleFor(1)
        assertEquals(main.getString(R.string.delete_multiple_parts), remove(editParts, android.content.DialogInterface.BUTTON_POSITIVE))
        // Once both parts are removed, the parts label drops its count while the other labels keep
        // theirs.
        waitUntil { tabLabels(favourites) == listOf("Parts", "Fleets (1)", "Vehicles (2)") }

        // Fleets: select all with one fleet → the one-fleet text.
        showPage(favourites, 1)
        val editFleets = page<FavoriteFleetEditModeFragment>(favourites)
        button(editFleets, R.id.select_all).performClick()
        idleFor(1)
        // Select all with a single fleet yields the one-fleet text, not the multiple one.
        assertEquals(main.getString(R.string.delete_one_fleet), remove(editFleets, android.content.DialogInterface.BUTTON_POSITIVE))

        // Vehicles: select all, unselect all, then tick both and remove.
        showPage(favourites, 2)
        val editVehicles = page<FavoriteVehiclesEditModeFragment>(favourites)
        button(editVehicles, R.id.select_all).performClick()
        idleFor(1)
        button(editVehicles, R.id.unselect_all).performClick()
        idleFor(1)
        assertFalse(button(editVehicles, R.id.remove).isEnabled)
        // unselect all clears every vehicle checkbox and disables remove.
        assertTrue(rows(editVehicles.find(R.id.shopping_cart_items)).none { it.findViewById<CheckBox>(R.id.vehicle_checkbox).isChecked })
        (0..1).forEach { check(editVehicles, R.id.shopping_cart_items, R.id.vehicle_checkbox, it) }
        assertEquals(main.getString(R.string.delete_multiple_vehicles), remove(editVehicles, android.content.DialogInterface.BUTTON_POSITIVE))

        // After the last vehicle is removed, the pager's empty view is shown.
        waitUntil { favourites.requireView().findViewById<View>(R.id.empty_view).visibility == View.VISIBLE }
        tab(R.id.navigation_favorites)
        // Reopening the tab shows only the no-favourites text.
        waitUntil { visibleTexts(shownFragment(main).requireView()) == listOf(main.getString(R.string.no_favorites)) }
    }

    /** Edit mode, vehicles: a row ticked after unselect all stays ticked when the user scrolls it out of view and back. */
    @Test
    fun aRowTickedAfterUnselectAllStaysTickedWhenScrolledBack() {
        main = loginAs("farmer@example.com", "farmer123")
        val user = UserRepository().getUserByEmail("farmer@example.com")
        val fleetId = FleetRepository().saveFleet(VehicleFleet(VehicleFleet.FARMER_FLEET_NAME, null, null, null, null, null, null, false, user.id))
        // All twelve vehicles start as favourites, which is why exactly 11 remain after one is
        // removed.
        repeat(12) { VehicleRepository().saveVehicle(Vehicle("Tractor $it", "", "100$it", null, "", "", "", "", "", 0, null, fleetId, true)) }
        tab(R.id.navigation_favorites)
        showPage(shownFragment(main), 1)
        shadowOf(main).clickMenuItem(R.id.edit_favourites)
        idleFor(1)
        val edit = page<FavoriteVehiclesEditModeFragment>(shownFragment(main))
        button(edit, R.id.select_all).performClick()
        idleFor(1)
        button(edit, R.id.unselect_all).performClick()
        idleFor(1)
        // Only the first row is ticked, after unselect all has cleared every tick.
        check(edit, R.id.shopping_cart_items, R.id.vehicle_checkbox, 0)
        val list = edit.find<RecyclerView>(R.id.shopping_cart_items)
        // With twelve rows the list scrolls, so row 0's view can be recycled while it is off
        // screen and bound again on the way back.
        scrollToEndAndBack(list)
        // findViewHolderForAdapterPosition only finds row 0 once it is back in view, and its
        // checkbox must be restored from the kept selection.
        assertTrue(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<CheckBox>(R.id.vehicle_checkbox).isChecked)
        assertEquals(main.getString(R.string.delete_one_vehicle), remove(edit, android.content.DialogInterface.BUTTON_POSITIVE))
        // Removing one of the twelve starred vehicles leaves 11, and the test waits because the
        // removal finishes asynchronously.
        waitUntil { VehicleRepository().getVehiclesByFleet(fleetId).count { it.favourite } == 11 }
    }
}
