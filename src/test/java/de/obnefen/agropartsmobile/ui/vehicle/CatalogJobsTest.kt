package de.obnefen.agropartsmobile.ui.vehicle

import android.view.View
import android.widget.EditText
import android.widget.TextView
import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.data.repository.CatalogRepository
import de.obnefen.agropartsmobile.database.models.CatalogDescriptor
import de.obnefen.agropartsmobile.database.models.CatalogDescriptorUserRelation
import de.obnefen.agropartsmobile.ui.categories.CategoriesRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** A vehicle's catalogs are requested, prepared, downloaded, removed from the device and disconnected. */
@RunWith(RobolectricTestRunner::class)
class CatalogJobsTest : CatalogScreens() {

    @Test
    fun aCatalogIsRequestedPreparedDownloadedRemovedAndDisconnected() {
        start("farmer@example.com", "farmer123")
        val details = addVehicle("Harvester", "Krone", "12345")
        waitUntil { rows(view(R.id.availableCatalogsList)).isNotEmpty() }
        assertEquals(listOf(listOf("Forage harvester FH 480", "KN-FH480", "Prepare")), rowTexts(view(R.id.availableCatalogsList)))

        // generate-catalog, then catalog-descriptor-info every 5 s until it is AVAILABLE and connected
        assertTrue(prepare() >= 9)
        assertEquals(listOf(main.getString(R.string.catalog_prepared, "Forage harvester FH 480")), catalogNotifications())
        assertEquals(listOf(listOf("Forage harvester FH 480", "0.018 MB", "Download", "Delete")), rowTexts(view(R.id.cloudCatalogsList)))
        assertEquals(View.GONE, view<View>(R.id.availableCatalogsListContainer).visibility)

        // no free memory: the storage dialog, no download
        click(R.id.downloadCatalog, rows(view(R.id.cloudCatalogsList))[0])
        assertEquals(main.getString(R.string.storage_full_message), message())
        freeMemory(500_000_000)
        // the user goes on to edit the vehicle while the catalog downloads: it arrives all the same
        rows(view(R.id.cloudCatalogsList))[0].findViewById<View>(R.id.downloadCatalog).performClick()
        view<View>(R.id.editDetails).performClick()
        main.supportFragmentManager.executePendingTransactions()
        waitUntil(30) { catalogNotifications().last() == main.getString(R.string.catalog_downloaded, "Forage harvester FH 480") }
        main.onBackPressed()
        waitUntil { rows(view(R.id.deviceCatalogList)).isNotEmpty() }
        assertEquals(listOf(listOf("Forage harvester FH 480", "0.018 MB", "Delete", "Remove")), rowTexts(view(R.id.deviceCatalogList)))
        assertEquals(View.GONE, view<View>(R.id.cloudCatalogsListContainer).visibility)

        // remove from the device only: back to the prepared (cloud) list
        click(R.id.removeCatalog, rows(view(R.id.deviceCatalogList))[0])
        answer()
        waitUntil { rows(view(R.id.deviceCatalogList)).isEmpty() }
        assertEquals(listOf(listOf("Forage harvester FH 480", "0.018 MB", "Download", "Delete")), rowTexts(view(R.id.cloudCatalogsList)))

        // delete: disconnect-from-catalog answers 204, the catalog leaves the vehicle
        click(R.id.deleteCatalogDescriptor, rows(view(R.id.cloudCatalogsList))[0])
        answer()
        waitUntil { details.viewModel.catalogDisconnected }
        // the screen looks at the answer 3 s after the tap
        idleFor(3)
        assertEquals(View.VISIBLE, view<View>(R.id.noCatalogs).visibility)
    }

    @Test
    fun catalogsAreFoundBySerialNumberOrByTypeAndAModelIsPicked() {
        start("farmer@example.com", "farmer123")
        // siloking asks with sn=
        addVehicle("Feed wagon", "Siloking", "778899")
        waitUntil { rows(view(R.id.availableCatalogsList)).isNotEmpty() }
        assertEquals(listOf(listOf("Feed wagon FW 14", "MY-FW14", "Prepare")), rowTexts(view(R.id.availableCatalogsList)))
        // a 17-character krone VIN is asked by its last digits without leading zeros: vin=23456
        addVehicle("Mower", "Krone", "WKR00000000023456")
        waitUntil { rows(view(R.id.availableCatalogsList)).isNotEmpty() }
        assertEquals("Rotary mower RM 320", rowTexts(view(R.id.availableCatalogsList)).single()[0])
        // the baler's only catalog (KN-BP120) failed on the server: none is offered
        addVehicle("Baler", "Krone", "34567")
        waitUntil { view<View>(R.id.noCatalogs).visibility == View.VISIBLE }

        // kverneland without VIN: type= the vehicle's name; two models to choose from
        addVehicle("Plough", "Kverneland", "")
        waitUntil { rows(view(R.id.availableCatalogsList)).size == 2 }
        assertEquals(main.getString(R.string.search_by_model_toast_message, 2), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(listOf("Plough PL 5", "PL5"), listOf("Plough PL 7", "PL7")), rowTexts(view(R.id.availableCatalogsList)))
        assertEquals(false, view<View>(R.id.searchCatalogsButton).isEnabled)
        // a typed model that does not exist: nothing found
        view<EditText>(R.id.searchText).setText("XY9")
        click(R.id.secondSearchCatalogsButton)
        waitUntil { rows(view(R.id.availableCatalogsList)).isEmpty() }
        assertEquals(View.VISIBLE, view<View>(R.id.noCatalogs).visibility)
        view<EditText>(R.id.searchText).setText("PL")
        click(R.id.secondSearchCatalogsButton)
        waitUntil { rows(view(R.id.availableCatalogsList)).size == 2 }
        click(R.id.radio_button, rows(view(R.id.availableCatalogsList))[1])
        click(R.id.searchCatalogsButton)
        waitUntil { rowTexts(view(R.id.availableCatalogsList)) == listOf(listOf("Plough PL 7", "KV-PL7", "Prepare")) }
        assertEquals("Plough PL 7", view<TextView>(R.id.vehicleName).text.toString())

        // hardi asks by type even with a VIN; the failed HA-SP30 is left out
        addVehicle("Sprayer", "Hardi", "5555")
        waitUntil { rows(view(R.id.availableCatalogsList)).isNotEmpty() }
        assertEquals(listOf(listOf("Sprayer SP 24", "SP24")), rowTexts(view(R.id.availableCatalogsList)))
    }

    @Test
    fun theDownloadLimitIsShownAndAFailingPreparationStopsPolling() {
        start("limit1@example.com")
        addVehicle("Harvester", "Krone", "12345")
        waitUntil { rows(view(R.id.availableCatalogsList)).isNotEmpty() }
        prepare()
        // a second catalog is over this user's limit: generate-catalog answers 401 with the limit text
        val details = addVehicle("Mower", "Krone", "23456")
        waitUntil { rows(view(R.id.availableCatalogsList)).isNotEmpty() }
        click(R.id.prepare, rows(view(R.id.availableCatalogsList))[0])
        answer()
        waitUntil { message() == main.getString(R.string.max_catalog_downloads_reached_error) }
        assertEquals(main.getString(R.string.error), dialogTitle())
        assertEquals(View.VISIBLE, view<View>(R.id.preparingProgressBar).visibility)
        // the next 5 s check sees the failure and stops
        waitUntil(12) { view<View>(R.id.preparingProgressBar).visibility == View.GONE }
        assertFalse(details.prepareInProgress)
        assertEquals(1, catalogNotifications().size)
        assertTrue(rows(view(R.id.cloudCatalogsList)).isEmpty())

        // the same when generate-catalog cannot reach the server at all
        val failed = CatalogDescriptorUserRelation().apply {
            catalogDescriptor = CatalogDescriptor().apply { identifier = "KN-BP120"; name = "Baler press BP 120" }
        }
        AgropartsApplication.retrofitModule.resetUrl()
        preferences.save(preferences.BASE_URL, "http://127.0.0.1:9/app/")
        details.prepareCatalog(failed.catalogDescriptor, failed, mutableListOf(failed))
        assertEquals(View.VISIBLE, view<View>(R.id.preparingProgressBar).visibility)
        waitUntil(12) { view<View>(R.id.preparingProgressBar).visibility == View.GONE }
        assertFalse(details.prepareInProgress)
        assertEquals(1, catalogNotifications().size)
    }

    @Test
    fun aUserWithoutCatalogDownloadsIsRefused() {
        start("limit0@example.com")
        addVehicle("Harvester", "Krone", "12345")
        waitUntil { message() == main.getString(R.string.unauthorized_error, "401") }
        assertEquals(View.VISIBLE, view<View>(R.id.noCatalogs).visibility)
    }

    /** A vehicle whose brand the device does not know, as a restore leaves it, gets the catalog's categories all the same. */
    @Test
    fun aCatalogForAVehicleWithoutAKnownBrandKeepsItsCategories() {
        start("farmer@example.com", "farmer123")
        val vehicleId = vehicleWithCatalog(main, "Harvester", "krone", "12345", brandId = null)
        val catalog = CatalogRepository().readCatalogsByVehicle(vehicleId).single()
        assertTrue(CategoriesRepository().getCategoryByCatalog(catalog.catalogId!!).isNotEmpty())
    }
}
