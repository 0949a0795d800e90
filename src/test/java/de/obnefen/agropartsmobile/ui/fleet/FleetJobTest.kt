/*
 * Robolectric job tests that drive the fleet screens as a technician would, using the taps,
 * typing, touches and picture sources inherited from FleetScreens. Each test logs in, acts on
 * whichever fragment MainActivity shows, and then checks two things: the screen (the shown
 * fragment, row texts and icons) and the stored data read back through the repositories. The steps
 * depend on one another. Later steps find fleets by the names given earlier and address rows by
 * position, so the list order after each step matters.
 */
package de.obnefen.agropartsmobile.ui.fleet

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.view.ViewGroup
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.data.repository.FleetRepository
import de.obnefen.agropartsmobile.data.repository.PictureRepository
import de.obnefen.agropartsmobile.data.repository.VehicleRepository
import de.obnefen.agropartsmobile.database.models.Picture
import de.obnefen.agropartsmobile.database.models.Vehicle
import de.obnefen.agropartsmobile.ui.image.ImageViewerFragment
import de.obnefen.agropartsmobile.utils.images.viewer.PhotoView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FleetJobTest : FleetScreens() {

    /**
     * Reads every stored fleet fresh from FleetRepository and keys it by name, so assertions see
     * what was saved rather than what the screen shows. With duplicate names, only the last fleet
     * would be kept.
     */
    private fun fleets() = FleetRepository().getFleetList().associateBy { it.vehicleFleetName }

    /** The technician's fleets — create with pictures, list, favourite, picture, details, edit, delete. */
    @Test
    fun technicianKeepsFleets() {
        // The helpers look up views in the fragment shown by main, so main must be set before any
        // of them runs. The empty fleet list then shows that this account starts with no fleets.
        main = loginAs("technician@example.com", "technician123")
        assertTrue(shownFragment(main) is EmptyFleetListFragment)
        tap(R.id.createFleet)
        touch(R.id.save_button)                          // no name yet: nothing is saved
        assertTrue(shownFragment(main) is CreateFleetFragment)
        type(R.id.fleetName, "North farm")
        type(R.id.owner, "Anna Berg")
        type(R.id.phone, "+43 1 234")
        type(R.id.email, "anna@example.com")
        // Chooser item 1 is the gallery. The helper answers the permission requests and returns a
        // small PNG through the content resolver.
        choosePicture(R.id.uploadPicture, camera = false)
        touch(R.id.save_button)
        tap(R.id.createFleet)
        type(R.id.fleetName, "South farm")
        choosePicture(R.id.uploadPicture, camera = true)
        tap(R.id.deletePicture)                          // removed again before saving
        touch(R.id.save_button)
        assertTrue(shownFragment(main) is FleetListFragment)
        // Each inner list holds one row's visible texts in order. The row without a picture shows
        // a letter before the name; once the first fleet loses its picture, it shows one too.
        assertEquals(listOf(listOf("North farm"), listOf("S", "South farm")), rowTexts(find(R.id.fleetsList)))
        assertNull(fleets()["South farm"]!!.pictureId)

        // The favourite tap is checked twice: in the database, and by the drawable resource the
        // row's ImageView was built from. idleFor(0) runs the looper so that the update reaches
        // both.
        rows(find(R.id.fleetsList))[0].findViewById<android.view.View>(R.id.favourite).performClick()
        idleFor(0)
        assertTrue(fleets()["North farm"]!!.favourite)
        assertEquals(R.drawable.ic_selected, shadowOf(rows(find(R.id.fleetsList))[0].findViewById<android.widget.ImageView>(R.id.favourite).drawable).createdFromResId)

        // The row's picture opens ImageViewerFragment, whose root view is the PhotoView itself,
        // set to fill the height. Back returns to the list.
        rows(find(R.id.fleetsList))[0].findViewById<android.view.View>(R.id.fleetPicture).performClick()
        val viewer = shownFragment(main).view as PhotoView
        assertTrue(shownFragment(main) is ImageViewerFragment && viewer.drawable != null)
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, viewer.layoutParams.height)
        main.onBackPressed()

        rows(find(R.id.fleetsList))[0].performClick()
        assertTrue(shownFragment(main) is FleetDetailsFragment)
        assertEquals(listOf("Anna Berg", "+43 1 234", "anna@example.com"), listOf(text(R.id.fleetOwner), text(R.id.phone), text(R.id.emailAddress)))
        tap(R.id.moreOptions)
        tap(R.id.editDetails)
        assertEquals("Anna Berg", text(R.id.owner))
        // The id is kept before the edit, so the picture can be looked up after it is removed.
        val pictureId = fleets()["North farm"]!!.pictureId!!
        tap(R.id.deletePicture)
        type(R.id.owner, "Anna Berg-Huber")
        touch(R.id.save_button)
        assertTrue(shownFragment(main) is FleetListFragment)
        assertEquals("Anna Berg-Huber", fleets()["North farm"]!!.vfOwnerName)  // the fleet survives its picture
        assertNull(fleets()["North farm"]!!.pictureId)
        // The removed picture is deleted from PictureRepository, not only unlinked from the fleet.
        assertNull(PictureRepository().getPicture(pictureId) as Picture?)
        assertEquals(listOf(listOf("N", "North farm"), listOf("S", "South farm")), rowTexts(find(R.id.fleetsList)))

        // The vehicle is stored directly through VehicleRepository and tied to the second fleet by
        // its id, so deleting that fleet is refused below.
        VehicleRepository().saveVehicle(Vehicle("Baler", null, "12345", null, null, null, null, null, null, 0, 1, fleets()["South farm"]!!.vehicleFleetId, false))
        rows(find(R.id.fleetsList))[1].performClick()
        tap(R.id.moreOptions)
        tap(R.id.deleteFleet)
        assertEquals(main.getString(R.string.delete_fleet_error), message())  // not while it has vehicles
        answer(DialogInterface.BUTTON_POSITIVE)
        main.onBackPressed()
        // Row 0 is the fleet without vehicles, so this delete goes through once it is confirmed.
        rows(find(R.id.fleetsList))[0].performClick()
        tap(R.id.moreOptions)
        tap(R.id.deleteFleet)
        answer(DialogInterface.BUTTON_POSITIVE)
        assertTrue(shownFragment(main) is FleetListFragment)
        assertEquals(listOf(listOf("S", "South farm")), rowTexts(find(R.id.fleetsList)))
        assertEquals(setOf("South farm"), fleets().keys)
    }

    /** A refused camera, a picture removed but not saved, a changed picture, deleting the last fleet. */
    @Test
    fun pictureRulesAndTheLastFleet() {
        main = loginAs("technician@example.com", "technician123")
        tap(R.id.createFleet)
        type(R.id.fleetName, "North farm")
        // Drains the storage request MainActivity makes at start, so the next started request
        // belongs to the upload.
        nextStarted()
        tap(R.id.uploadPicture)
        // Chooser item 0 is the camera, as in choosePicture.
        dialog().listView.performItemClick(null, 0, 0)
        idleFor(0)
        assertNull(nextStarted(grant = false))          // camera refused: no camera, the reason instead
        assertEquals(main.getString(R.string.camera_reject_msg), message())
        answer(DialogInterface.BUTTON_POSITIVE)         // OK asks again; granted now
        // After OK the app asks again. nextStarted grants by default and returns the capture
        // intent.
        val camera = nextStarted()!!
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.action)
        // The camera's answer carries the picture as a bitmap extra named data.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, Intent().putExtra("data", bitmap(Color.BLUE)))
        touch(R.id.save_button)
        val pictureId = fleets()["North farm"]!!.pictureId!!

        rows(find(R.id.fleetsList))[0].performClick()
        tap(R.id.moreOptions)
        tap(R.id.editDetails)
        tap(R.id.deletePicture)
        main.onBackPressed()                            // left without saving: fleet and picture stay
        assertTrue(shownFragment(main) is FleetDetailsFragment)
        assertEquals(pictureId, fleets()["North farm"]!!.pictureId)
        assertNotNull(PictureRepository().getPicture(pictureId) as Picture?)
        tap(R.id.moreOptions)
        tap(R.id.editDetails)
        tap(R.id.deletePicture)
        tap(R.id.profileImage)                          // the stored picture looked at: back on the form it is kept
        assertTrue(shownFragment(main) is ImageViewerFragment)
        main.onBackPressed()
        touch(R.id.save_button)
        assertEquals(pictureId, fleets()["North farm"]!!.pictureId)
        rows(find(R.id.fleetsList))[0].performClick()
        tap(R.id.moreOptions)
        tap(R.id.editDetails)
        choosePicture(R.id.changePicture, camera = false)
        touch(R.id.save_button)
        // The new picture has a larger id than the old one, so this check relies on ids growing
        // with each insert.
        assertTrue(fleets()["North farm"]!!.pictureId!! > pictureId)
        assertNull(PictureRepository().getPicture(pictureId) as Picture?)   // the replaced picture is deleted

        rows(find(R.id.fleetsList))[0].performClick()
        tap(R.id.moreOptions)
        tap(R.id.deleteFleet)
        answer(DialogInterface.BUTTON_POSITIVE)
        // With the last fleet deleted, the screen falls back to EmptyFleetListFragment.
        assertTrue(shownFragment(main) is EmptyFleetListFragment)
        assertTrue(fleets().isEmpty())
    }
}
