/*
 * Robolectric tests that drive the vehicle screens as a farmer and as a technician would, using
 * the tap, type, pick and answer helpers of FleetScreens. Each test logs in, works through the
 * forms, dialogs and lists, then checks both what the screens show and what VehicleRepository has
 * stored. The third test also writes a catalog descriptor and its link to a vehicle straight into
 * CatalogDescriptorRepository, so it needs no server.
 */
package de.obnefen.agropartsmobile.ui.vehicle

import android.content.DialogInterface
import android.text.InputType
import android.view.View
import android.widget.EditText
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.data.repository.CatalogDescriptorRepository
import de.obnefen.agropartsmobile.data.repository.VehicleRepository
import de.obnefen.agropartsmobile.database.models.CatalogDescriptor
import de.obnefen.agropartsmobile.database.models.CatalogDescriptorUserRelation
import de.obnefen.agropartsmobile.ui.fleet.EmptyVehicleListFragment
import de.obnefen.agropartsmobile.ui.fleet.FleetDetailsFragment
import de.obnefen.agropartsmobile.ui.fleet.FleetScreens
import de.obnefen.agropartsmobile.ui.image.ImageViewerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VehicleJobTest : FleetScreens() {

    /**
     * Reads the stored vehicles straight from the repository, so the asserts see what was saved
     * and not only what the list shows; associateBy keeps the last vehicle when two share a name.
     */
    private fun vehicles() = VehicleRepository().getVehiclesList().associateBy { it.vehicleName }

    /** The farmer's vehicles: create with brand, scanned VIN and picture, list, favourite, details, edit, delete. */
    @Test
    fun farmerKeepsVehicles() {
        main = loginAs("farmer@example.com", "farmer123")
        // A new farmer account has no vehicles, so the empty-list screen with its createVehicle
        // button comes first; once a vehicle exists, the list screen offers addVehicle instead.
        assertTrue(shownFragment(main) is EmptyVehicleListFragment)
        tap(R.id.createVehicle)
        type(R.id.vehicleName, "Big Baler")
        pickBrand("Krone")
        scan("https://qr.krone.example/m/12345")        // shorter than the prefix: nothing is left
        assertEquals("", text(R.id.vehicleNumber))
        scan("https://qr.krone.example/m/KRONE-12345")  // the scanner's text, its 6-character prefix dropped
        assertEquals("12345", text(R.id.vehicleNumber))
        choosePicture(R.id.uploadPicture, camera = true)
        tap(R.id.save)
        tap(R.id.addVehicle)
        type(R.id.vehicleName, "Plough")
        pickBrand("Lemken")
        choosePicture(R.id.uploadPicture, camera = false)
        tap(R.id.save)                                  // no VIN typed: Lemken needs one
        assertEquals(main.getString(R.string.vin_missing_body), message())
        answer(DialogInterface.BUTTON_POSITIVE)         // save anyway
        assertTrue(shownFragment(main) is VehicleListFragment)
        // Plough, added last, is expected in the top row, and its row has no VIN label because the
        // dialog's positive answer saved it without one.
        assertEquals(listOf(listOf("Plough", "Lemken"), listOf("Big Baler", "Krone", "VIN Number", "12345")), rowTexts(find(R.id.vehicleList)))

        // Given the order just checked, row 1 is Big Baler and row 0 is Plough.
        rows(find(R.id.vehicleList))[1].findViewById<View>(R.id.favourite).performClick()
        idleFor(0)
        assertTrue(vehicles()["Big Baler"]!!.favourite)
        rows(find(R.id.vehicleList))[0].findViewById<View>(R.id.vehiclePicture).performClick()
        assertTrue(shownFragment(main) is ImageViewerFragment)
        // Going back returns to the list, so row 1 at the next step is still Big Baler.
        main.onBackPressed()

        rows(find(R.id.vehicleList))[1].performClick()
        assertTrue(shownFragment(main) is VehicleDetailsFragment)
        // Only the first four texts are compared, because the details screen can show more views
        // after them.
        assertEquals(listOf("Big Baler", "Krone", "VIN Number", "12345"), visibleTexts(shownFragment(main).requireView()).take(4))
        tap(R.id.moreOptions)
        tap(R.id.editDetails)
        assertTrue(shownFragment(main) is EditVehicleFragment)      // no catalogs yet: all fields open
        assertEquals(listOf("Big Baler", "12345", "Krone"), listOf(text(R.id.vehicleName), text(R.id.vehicleNumber), text(R.id.brandName)))
        type(R.id.vehicleName, "Big Baler 2")
        type(R.id.description, "barn 3")
        tap(R.id.save)
        assertTrue(shownFragment(main) is VehicleDetailsFragment)
        // The description typed in the edit form now shows as a fifth text after the VIN.
        assertEquals(listOf("Big Baler 2", "Krone", "VIN Number", "12345", "barn 3"), visibleTexts(shownFragment(main).requireView()).take(5))
        tap(R.id.moreOptions)
        tap(R.id.deleteVehicle)
        answer(DialogInterface.BUTTON_POSITIVE)
        // The deletion is checked in two places: the list row is gone, and the repository no
        // longer holds the vehicle.
        assertEquals(listOf(listOf("Plough", "Lemken")), rowTexts(find(R.id.vehicleList)))
        assertEquals(setOf("Plough"), vehicles().keys)
    }

    /** The technician's vehicles: those of each fleet, added from the fleet's details; brands that need no VIN. */
    @Test
    fun technicianAddsVehiclesToFleets() {
        main = loginAs("technician@example.com", "technician123")
        // Two fleets are created. Row 1 of the fleet list is the one that later holds only Seeder,
        // so the first two vehicles go to the fleet in row 0.
        for (name in listOf("North farm", "South farm")) {
            tap(R.id.createFleet)
            type(R.id.fleetName, name)
            tap(R.id.save)
        }
        rows(find(R.id.fleetsList))[0].performClick()
        // A fleet with no vehicles shows the noVehicles view.
        assertEquals(View.VISIBLE, find<View>(R.id.noVehicles).visibility)
        tap(R.id.addVehicle)
        type(R.id.vehicleName, "Mower")
        pickBrand("Pöttinger")
        type(R.id.vehicleNumber, "4500123")
        tap(R.id.save)
        tap(R.id.addVehicle)
        type(R.id.vehicleName, "Sprayer")
        pickBrand("Hardi")
        tap(R.id.save)                                  // Hardi needs no VIN: saved without asking
        assertTrue(shownFragment(main) is FleetDetailsFragment)
        // Rows in a fleet's details begin with the vehicle's initial. Sprayer, added last, is the
        // top row, which is why row 0 is marked as favourite next.
        assertEquals(listOf(listOf("S", "Sprayer", "Hardi"), listOf("M", "Mower", "Pöttinger", "VIN Number", "4500123")), rowTexts(find(R.id.vehiclesList)))
        rows(find(R.id.vehiclesList))[0].findViewById<View>(R.id.favourite).performClick()
        idleFor(0)
        assertTrue(vehicles()["Sprayer"]!!.favourite)

        main.findViewById<BottomNavigationView>(R.id.navView).selectedItemId = R.id.navigation_fleet
        rows(find(R.id.fleetsList))[1].performClick()
        // The add form is opened and then dropped by the rotation, so the test has to open the
        // second fleet and the form again.
        tap(R.id.addVehicle)
        main = rotate(main)                             // turning the device: the app starts again on its fleet list
        rows(find(R.id.fleetsList))[1].performClick()
        tap(R.id.addVehicle)
        type(R.id.vehicleName, "Seeder")
        pickBrand("Kverneland")
        tap(R.id.save)
        // The second fleet lists only Seeder, so vehicles added in one fleet don't show in
        // another.
        assertEquals(listOf(listOf("S", "Seeder", "Kverneland")), rowTexts(find(R.id.vehiclesList)))
        // the user's vehicle list (search, favourites) joins all fleets
        val all = VehicleListViewModel(main.application).apply { getVehicleList() }
        // getVehicleList loads in the background; idling first lets vehicleList hold a value
        // before it is read.
        idleFor(0)
        assertEquals(setOf("Mower", "Sprayer", "Seeder"), all.vehicleList.value!!.map { it.vehicleName }.toSet())
    }

    /** A vehicle with a catalog: name, VIN, brand and scan locked in edit; no delete. */
    @Test
    fun catalogsLockTheVehicle() {
        main = loginAs("farmer@example.com", "farmer123")
        tap(R.id.createVehicle)
        type(R.id.vehicleName, "Forager")
        pickBrand("Krone")
        type(R.id.vehicleNumber, "12345")
        tap(R.id.save)
        // The descriptor and its relation to the vehicle are written straight to the database;
        // this relation is what locks the vehicle.
        val catalogs = CatalogDescriptorRepository()
        val descriptorId = catalogs.createCatalogDescriptor(CatalogDescriptor().apply { name = "KN-FH480"; status = "AVAILABLE" })
        catalogs.createCatalogDescriptorUserRelation(CatalogDescriptorUserRelation().apply {
            catalogDescriptorId = descriptorId; vehicleId = vehicles()["Forager"]!!.vehicleId })
        rows(find(R.id.vehicleList))[0].performClick()
        tap(R.id.moreOptions)
        tap(R.id.deleteVehicle)
        // Deleting a vehicle that has a catalog is refused with an error dialog, and the vehicle
        // stays.
        assertEquals(main.getString(R.string.delete_vehicle_error), message())
        answer(DialogInterface.BUTTON_POSITIVE)
        tap(R.id.moreOptions)
        tap(R.id.editDetails)
        // TYPE_NULL means the name and VIN fields take no keyboard input once a catalog is
        // attached.
        assertEquals(InputType.TYPE_NULL, find<EditText>(R.id.vehicleName).inputType)
        assertEquals(InputType.TYPE_NULL, find<EditText>(R.id.vehicleNumber).inputType)
        // Tapping the brand field or the scan button only shows the edit error, and each dialog
        // must be dismissed before the next tap.
        for (locked in listOf(R.id.brandName, R.id.scanQR)) {
            tap(locked)
            assertEquals(main.getString(R.string.edit_vehicle_error), message())
            answer(DialogInterface.BUTTON_POSITIVE)
        }
        // nextStarted gives null, so neither tap started another activity such as the scanner.
        assertNull(nextStarted())                       // no scanner opened
        type(R.id.vehicleNickname, "old one")
        tap(R.id.save)
        // single() also asserts that exactly one vehicle is stored; the name and VIN are
        // unchanged, and only the nickname was saved.
        assertEquals(listOf("Forager", "old one", "12345"), vehicles().values.single().let { listOf(it.vehicleName, it.vehicleNickname, it.vehicleVinNumber) })
    }
}
