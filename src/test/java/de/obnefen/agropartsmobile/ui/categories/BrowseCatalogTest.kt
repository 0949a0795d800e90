/*
 * Drives the catalog browsing screens under Robolectric with two shadows: CircleKeepingCanvas
 * records each circle drawn so that hotspot markers can be checked, and TiffLessBitmapFactory
 * refuses TIFF bytes. The touch helpers turn a point in the picture's own pixels into view
 * coordinates through the ImageView's matrix, so taps hit the same hotspot at any zoom. The first
 * test walks two catalogs from categories through the picture popup, part sets, parts and part
 * details to the zoomable part picture. The second test downloads a flat catalog, checks its
 * stored part sets, swaps a picture for a TIFF and gives one part the hotspot "0".
 */
package de.obnefen.agropartsmobile.ui.categories

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.ui.part_sets.PartSetsFragment
import de.obnefen.agropartsmobile.ui.parts.PartDetailsFragment
import de.obnefen.agropartsmobile.ui.parts.PartDetailsImageFragment
import de.obnefen.agropartsmobile.ui.parts.PartsFragment
import de.obnefen.agropartsmobile.ui.parts.PartsRepository
import de.obnefen.agropartsmobile.ui.part_sets.PartSetsRepository
import de.obnefen.agropartsmobile.ui.vehicle.CatalogScreens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLegacyCanvas
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.Base64
import javax.imageio.ImageIO

/** Robolectric's (legacy) canvas draws no pixels; this one also keeps the circles drawn. */
@Implements(Canvas::class)
class CircleKeepingCanvas : ShadowLegacyCanvas() {
    @Implementation
    public override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) {
        // Each circle is stored as [cx, cy, radius], so that tests can compare it directly with
        // listOf(x, y, r).
        circles += listOf(cx, cy, radius)
        // Delegating keeps the legacy shadow's own behaviour after the circle has been recorded.
        super.drawCircle(cx, cy, radius, paint)
    }

    companion object {
        /**
         * The list lives in the companion, so it is shared by all canvases and persists across
         * tests; tests clear it right before the screen that draws the circles.
         */
        val circles = mutableListOf<List<Float>>()
    }
}

/** A downloaded catalog is browsed: categories, part sets, parts, part details and their pictures. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CircleKeepingCanvas::class, TiffLessBitmapFactory::class])
class BrowseCatalogTest : CatalogScreens() {

    /**
     * The view is looked up by id on every call, so after a fragment change the helpers use the
     * image view that is showing now.
     */
    private fun picture() = view<ImageView>(R.id.image_view)

    /**
     * Zoom is measured by the horizontal scale only; the tests compare it before and after double
     * taps.
     */
    private fun scale(image: ImageView = picture()) = matrix(image)[Matrix.MSCALE_X]

    /**
     * getValues fills nine values row by row: indices 0 and 4 hold the scales, and 2 and 5 hold
     * the translations.
     */
    private fun matrix(image: ImageView) = FloatArray(9).also { image.imageMatrix.getValues(it) }

    /** Touches a picture at a point given in the picture's own pixels. */
    private fun touch(image: ImageView, x: Float, y: Float, vararg actions: Int) {
        // The matrix is read once before any event, so every event of one gesture is mapped the
        // same way even if the gesture changes the zoom.
        val m = matrix(image)
        val time = SystemClock.uptimeMillis()
        // All events share one down time, and event i is stamped 40 ms later than event i-1. A
        // picture point x maps to m[2] + x * m[0]; for example, with scale 2 and translation 10,
        // pixel 230 lands at 470.
        actions.forEachIndexed { i, action ->
            image.dispatchTouchEvent(MotionEvent.obtain(time, time + 40L * i, action, m[2] + x * m[0], m[5] + y * m[4], 0))
        }
        // Idling after the gesture lets the resulting zoom or popup take effect before the caller
        // asserts.
        idleFor(1)
    }

    /**
     * A single tap is a down and an up at the same picture point.
     */
    private fun tap(x: Float, y: Float) = touch(picture(), x, y, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)

    /**
     * The four events span 120 ms, which is inside Android's default double-tap timeout, so the
     * gesture counts as one double tap at picture pixel (50, 50).
     */
    private fun doubleTap(image: ImageView = picture()) =
        touch(image, 50f, 50f, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)

    /**
     * This is the most recently created popup, even after it has been dismissed, so tests check
     * isShowing rather than its existence.
     */
    private fun popup(): PopupWindow = shadowOf(main.application).latestPopupWindow

    /**
     * A row counts as highlighted when its background was inflated from
     * secondary_button_background.
     */
    private fun isHighlighted(row: View) = shadowOf(row.background).createdFromResId == R.drawable.secondary_button_background

    @Test
    fun aDownloadedCatalogIsBrowsedDownToItsPartsAndPictures() {
        start("farmer@example.com", "farmer123")
        vehicleWithCatalog(main, "Harvester", "krone", "12345")
        vehicleWithCatalog(main, "Cultivator", "lemken", "654321")
        openVehicle("Cultivator")
        // Catalog rows load asynchronously, so the test waits for them before clicking.
        waitUntil { rows(view(R.id.deviceCatalogList)).isNotEmpty() }

        // lemken (flat catalog): categories with their positions; its picture's hotspot 2 is its own "Tools"
        // (no English label: the name's text), not krone's category 2
        rows(view(R.id.deviceCatalogList))[0].performClick()
        // The categories load off the main thread, so the test waits for both rows to appear
        // before reading their texts.
        waitUntil { shownFragment(main) is CategoriesFragment && rows(view(R.id.categories_list)).size == 2 }
        assertEquals(listOf(listOf("01", "Frame"), listOf("02", "Tools")), rowTexts(view(R.id.categories_list)))
        click(R.id.image_selector)
        // Picture pixel (230, 170) falls inside the second hotspot, so the popup shows the flat
        // catalog's own second category.
        tap(230f, 170f)
        assertEquals(listOf("Tools", "Show in list"), visibleTexts(popup().contentView))
        popup().dismiss()

        // krone (group catalog): the image tab shows the first category's picture with circles on its hotspots
        openVehicle("Harvester")
        waitUntil { rows(view(R.id.deviceCatalogList)).isNotEmpty() }
        // Clearing here means that only the circles of the picture about to open are recorded.
        CircleKeepingCanvas.circles.clear()
        rows(view(R.id.deviceCatalogList))[0].performClick()
        waitUntil { shownFragment(main) is CategoriesFragment && rows(view(R.id.categories_list)).size == 2 }
        assertEquals(listOf(listOf("Chassis"), listOf("Drive")), rowTexts(view(R.id.categories_list)))
        click(R.id.image_selector)
        assertEquals(View.VISIBLE, view<View>(R.id.image_fragment).visibility)
        val bitmap = (picture().drawable as BitmapDrawable).bitmap
        // The bitmap must decode at full size, 320 by 240, and its centre pixel must keep the
        // opaque fill colour.
        assertEquals(listOf(320, 240, 0xff5b7f3a.toInt()), listOf(bitmap.width, bitmap.height, bitmap.getPixel(160, 120)))
        // A set is used so that draw order and repeated draws do not matter; two hotspots give two
        // circles of radius 25.
        assertEquals(setOf(listOf(52f, 52f, 25f), listOf(232f, 172f, 25f)), CircleKeepingCanvas.circles.toSet())
        // a double tap zooms in to the maximum, another one back; a tap beside the hotspots opens nothing
        val fitted = scale()
        doubleTap()
        // The maximum zoom is three times the fitted scale: for example, a fitted scale of 0.5
        // becomes 1.5.
        assertEquals(3 * fitted, scale(), 0.01f)
        doubleTap()
        assertEquals(fitted, scale(), 0.01f)
        // Pixel (160, 120) is about 89 px from (232, 172) and farther still from (52, 52), both
        // beyond the radius of 25.
        tap(160f, 120f)
        // The latest popup is the one dismissed earlier, so isShowing being false shows that this
        // tap opened none.
        assertFalse(popup().isShowing)
        // a tap on hotspot 2: its category in a popup; "show in list" highlights it in the list
        tap(230f, 170f)
        assertEquals(listOf("Drive", "Show in list"), visibleTexts(popup().contentView))
        click(R.id.see_part, popup().contentView)
        assertEquals(View.VISIBLE, view<View>(R.id.categories_list).visibility)
        // Only the second row, the tapped hotspot's category, carries the highlight background.
        assertEquals(listOf(false, true), rows(view(R.id.categories_list)).map { isHighlighted(it) })
        // its popup's arrow leads to the category's part sets
        click(R.id.image_selector)
        tap(230f, 170f)
        // The popup's see_more control opens the part sets of the tapped category, whose name then
        // becomes the title.
        click(R.id.see_more, popup().contentView)
        waitUntil { shownFragment(main) is PartSetsFragment && rows(view(R.id.categories_list)).isNotEmpty() }
        assertEquals("Drive", main.title)
        assertEquals(listOf(listOf("20", "Gearbox assembly ")), rowTexts(view(R.id.categories_list)))

        // the part set's parts; a part's "show diagram" opens the picture on its hotspot
        rows(view(R.id.categories_list))[0].performClick()
        waitUntil { shownFragment(main) is PartsFragment && rows(view(R.id.categories_list)).size == 2 }
        assertEquals("Gearbox assembly", main.title)
        // Each row shows the bracketed position, name, part number, an optional note, the quantity
        // and two buttons; only the second part has a note.
        assertEquals(listOf(listOf("[1]", "Gear shaft", "300.400.1", "1", "Add to cart", "Show diagram"),
            listOf("[2]", "Shaft seal", "300.400.2", "Replace in pairs", "1", "Add to cart", "Show diagram")), rowTexts(view(R.id.categories_list)))
        click(R.id.diagram, rows(view(R.id.categories_list))[1])
        // Idling lets the picture tab open and its popup show before the popup's texts are read.
        idleFor(1)
        assertEquals(View.VISIBLE, view<View>(R.id.image_fragment).visibility)
        assertEquals(listOf("Shaft seal", "Show in list"), visibleTexts(popup().contentView))
        click(R.id.see_part, popup().contentView)
        assertEquals(listOf(false, true), rows(view(R.id.categories_list)).map { isHighlighted(it) })

        // part details; its "diagram" link returns to the picture on the part's hotspot
        rows(view(R.id.categories_list))[1].performClick()
        waitUntil { shownFragment(main) is PartDetailsFragment }
        // Only the first four texts are compared: name, brand, number and note.
        assertEquals(listOf("Shaft seal", "Krone", "300.400.2", "Replace in pairs"), visibleTexts(shownFragment(main).requireView()).take(4))
        click(R.id.diagram)
        waitUntil { shownFragment(main) is PartsFragment }
        idleFor(1)
        assertEquals(View.VISIBLE, view<View>(R.id.image_fragment).visibility)
        // Coming back from the details reopens the picture with the part's popup already showing.
        assertTrue(popup().isShowing)
        assertEquals(listOf("Shaft seal", "Show in list"), visibleTexts(popup().contentView))
        popup().dismiss()

        // the part picture of the details zooms
        click(R.id.list_selector)
        rows(view(R.id.categories_list))[0].performClick()
        waitUntil { shownFragment(main) is PartDetailsFragment }
        click(R.id.part_image)
        waitUntil { shownFragment(main) is PartDetailsImageFragment }
        val partPicture = view<ImageView>(R.id.part_image)
        // The details picture is a different image, 160 px wide, from the category picture.
        assertEquals(160, (partPicture.drawable as BitmapDrawable).bitmap.width)
        val partFitted = scale(partPicture)
        doubleTap(partPicture)
        // The same three-times maximum zoom applies to the details picture.
        assertEquals(3 * partFitted, scale(partPicture), 0.01f)
    }

    @Test
    fun aFlatCatalogWithATiffPictureAndAPartWithoutHotspot() {
        start("farmer@example.com", "farmer123")
        val details = addVehicle("Sprayer", "Hardi", "")
        waitUntil { rows(view(R.id.availableCatalogsList)).isNotEmpty() }
        click(R.id.radio_button, rows(view(R.id.availableCatalogsList))[0])
        click(R.id.searchCatalogsButton)
        waitUntil { rowTexts(view(R.id.availableCatalogsList)) == listOf(listOf("Sprayer SP 24", "HA-SP24", "Prepare")) }
        prepare()
        freeMemory(500_000_000)
        // After the catalog is prepared, the test sets free memory to 500_000_000 and then
        // downloads, so the data below comes from that download.
        download()

        // the flat layout: main category > assembly, whose attributes and part set make the part set
        val catalogId = details.viewModel.getCatalogsForVehicle(details.vehicle.vehicleId!!).single().catalogId!!
        // Parent -1 selects the top-level categories, and the first of them is the frame.
        val frame = CategoriesRepository().getCategoryByCatalogAndParent(catalogId, -1)[0]
        val partSets = PartSetsRepository().getPartSetsByCategoryId(frame.categoryId!!)
        // Each part set is rendered as name, position, extraNameFix and colored; the first carries
        // the extra "A B" and true, while the second has null and false.
        assertEquals(listOf("Main frame 01.1 A B true", "Drawbar 01.2 null false"),
            partSets.map { "${it.name!!.text} ${it.fieldPosition} ${it.extraNameFix} ${it.colored}" })
        val parts = PartsRepository().getPartsByPartSetId(partSets[0].partSetId!!)
        // The second part set holds exactly one part, and that part's comment text is checked.
        assertEquals("Note 200-400", PartsRepository().getPartsByPartSetId(partSets[1].partSetId!!).single().comment!!.text)

        // the first category's picture as TIFF, a part without hotspot ("0")
        val tiff = BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB)
        // A solid 320 by 240 image in 0x336699 makes the decoded centre pixel predictable.
        tiff.createGraphics().apply { color = java.awt.Color(0x336699); fillRect(0, 0, 320, 240) }
        val pictures = AgropartsApplication.databaseModule.providePictureDao()
        val picture = pictures.getPicture(frame.pictureId!!)
        // The TIFF bytes are Base64-encoded and stored in place of the picture's current data,
        // then written back through the DAO.
        picture.picture = Base64.getEncoder().encodeToString(ByteArrayOutputStream().also { ImageIO.write(tiff, "tiff", it) }.toByteArray())
        pictures.update(picture)
        // Setting hotspotId to "0" gives the second part no hotspot, and its diagram link is
        // expected to disappear.
        PartsRepository().updatePart(parts[1].apply { hotspotId = "0" })

        CircleKeepingCanvas.circles.clear()
        rows(view(R.id.deviceCatalogList))[0].performClick()
        waitUntil { shownFragment(main) is CategoriesFragment && rows(view(R.id.categories_list)).size == 2 }
        click(R.id.image_selector)
        // BitmapFactory reads no TIFF: the TIFF decoder reads it from a temporary file, deleted after
        val bitmap = (picture().drawable as BitmapDrawable).bitmap
        assertEquals(listOf(320, 240, 0xff336699.toInt()), listOf(bitmap.width, bitmap.height, bitmap.getPixel(160, 120)))
        // The TIFF decoding step must delete its temporary file, so no name starting with temp may
        // remain in noBackupFilesDir.
        assertFalse(main.noBackupFilesDir.list()!!.any { it.startsWith("temp") })
        // The hotspot circles still draw at the same places, which shows that the decoded TIFF
        // keeps the picture's size.
        assertEquals(setOf(listOf(52f, 52f, 25f), listOf(232f, 172f, 25f)), CircleKeepingCanvas.circles.toSet())

        click(R.id.list_selector)
        rows(view(R.id.categories_list))[0].performClick()
        waitUntil { shownFragment(main) is PartSetsFragment && rows(view(R.id.categories_list)).isNotEmpty() }
        rows(view(R.id.categories_list))[0].performClick()
        waitUntil { shownFragment(main) is PartsFragment && rows(view(R.id.categories_list)).size == 2 }
        // The part with hotspot "0" has its diagram container GONE, while the first part's
        // container stays VISIBLE.
        assertEquals(listOf(View.VISIBLE, View.GONE), rows(view(R.id.categories_list)).map { it.findViewById<View>(R.id.diagram_container).visibility })
    }
}
