package de.obnefen.agropartsmobile.ui.fleet

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import de.obnefen.agropartsmobile.AppTest
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/** Helpers of the fleet and vehicle job tests: taps, typing, rows, dialogs and the picture sources. */
abstract class FleetScreens : AppTest() {

    lateinit var main: MainActivity

    fun <T : View> find(id: Int): T = shownFragment(main).find(id)

    fun tap(id: Int) {
        find<View>(id).performClick()
        idleFor(0)
    }

    fun type(id: Int, text: String) = find<TextView>(id).setText(text)

    fun text(id: Int) = find<TextView>(id).text.toString()

    /** A finger on the view [id]: the touch goes down from its parent, as on a screen, to the view that takes it. */
    fun touch(id: Int) {
        val target = find<View>(id)
        assertTrue(target.width > 0)
        val x = target.left + target.width / 2f
        val y = target.top + target.height / 2f
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            (target.parent as View).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        idleFor(0)
    }

    /**
     * Upload picture → the chooser → camera (item 0) or gallery (item 1); the permission dialogs
     * are answered (granted) as the user would, and the picture app's result returns to the fragment.
     */
    fun choosePicture(action: Int, camera: Boolean) {
        nextStarted()
        tap(action)
        dialog().listView.performItemClick(null, if (camera) 0 else 1, 0)
        idleFor(0)
        val started = nextStarted()!!
        assertEquals(if (camera) "android.media.action.IMAGE_CAPTURE" else Intent.ACTION_PICK, started.intent.action)
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK,
            if (camera) Intent().putExtra("data", bitmap(Color.BLUE)) else Intent().setData(imageFile()))
        idleFor(0)
    }

    /**
     * The next activity started for a result, after answering the permission dialogs opened before it
     * (Android answers a second request at once while one is open: MainActivity asks for storage at start).
     */
    fun nextStarted(grant: Boolean = true): ShadowActivity.IntentForResult? {
        while (true) {
            val started = shadowOf(main).nextStartedActivityForResult ?: return null
            if (started.requestCode < 0) continue
            if (started.intent.action != PackageManager.ACTION_REQUEST_PERMISSIONS) return started
            val names = started.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
            if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*names)
            shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                    IntArray(names.size) { if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }))
            idleFor(0)
        }
    }

    /** The brand picker: ticks [brand]'s radio button and taps OK. */
    fun pickBrand(brand: String) {
        tap(R.id.brandName)
        val picker = ShadowDialog.getLatestDialog()
        val group = picker.findViewById<RadioGroup>(R.id.radioGroup)
        (0 until group.childCount).map { group.getChildAt(it) as RadioButton }.first { it.text == brand }.performClick()
        picker.findViewById<View>(R.id.ok).performClick()
        idleFor(0)
    }

    /** Scan QR: the scanner app (zxing's CaptureActivity) returns [contents] as it does for a QR code. */
    fun scan(contents: String) {
        nextStarted()
        tap(R.id.scanQR)
        val started = nextStarted()!!
        assertEquals("com.google.zxing.client.android.SCAN", started.intent.action)
        // the manifest declares the scanner: Android starts no activity that it does not declare
        main.packageManager.getActivityInfo(started.intent.component!!, 0)
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, Intent()
            .putExtra("SCAN_RESULT", contents).putExtra("SCAN_RESULT_FORMAT", "QR_CODE")
            .putExtra("SCAN_RESULT_BYTES", contents.toByteArray()).putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", "M"))
        idleFor(0)
    }

    fun bitmap(color: Int): Bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    /** A small PNG file in the gallery, as the content Uri the gallery app returns for it. */
    fun imageFile(): Uri {
        val file = File.createTempFile("gallery", ".png").apply { deleteOnExit() }
        FileOutputStream(file).use { bitmap(Color.RED).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val uri = Uri.parse("content://com.android.providers.media.documents/document/image%3A" + file.name.filter(Char::isDigit))
        shadowOf(main.contentResolver).registerInputStreamSupplier(uri) { FileInputStream(file) }
        return uri
    }
}
