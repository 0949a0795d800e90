/*
 * Provides a demo mode that runs the app on fixed data bundled as raw XML resources instead of a
 * real account. `init` stores a context, a `SharedPreference` wrapper and an XML `Persister`, and
 * it must run before any other call, since the lateinit fields otherwise throw
 * `UninitializedPropertyAccessException`. The loaders parse the resources into `LoginResponse`,
 * `Backup` and `Catalog` objects. `isInTryMeMode` compares the stored login state and email with
 * the demo user. The dialog helper shows a notice that cannot be cancelled, with a custom title
 * whose side padding comes from the theme.
 */
package de.obnefen.agropartsmobile.utils.tryme

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.data.LoginResponse
import de.obnefen.agropartsmobile.database.models.Backup
import de.obnefen.agropartsmobile.database.models.Catalog
import de.obnefen.agropartsmobile.utils.SharedPreference
import java.io.InputStream
import java.io.InputStreamReader
import org.simpleframework.xml.Serializer
import org.simpleframework.xml.core.Persister

object TryMeUtils {

    const val TRY_ME_USER = "_tryme@dummy.com_"
    const val TRY_ME_PASSWORD = "_dummy_password_"

    lateinit var context: Context

    lateinit var serializer : Serializer

    lateinit var sharedPreference : SharedPreference

    fun init(context: Context) {
        this.context = context
        sharedPreference = SharedPreference(context)
        serializer = Persister()
    }

    fun getLoginResponseFromXml() : LoginResponse{
        return context.resources.openRawResource(R.raw.try_me_login_response).use { serializer.read(LoginResponse::class.java, it) }
    }

    fun getBackupFromXml() : Backup {
        return context.resources.openRawResource(R.raw.try_me_backup).use { serializer.read(Backup::class.java, it) }

    }

    /**
     * The match is exact and case-sensitive, so any other name, such as "Lemken" or an empty
     * string, loads the hardi catalog.
     */
    fun getCatalogFromXml(brandName: String) : Catalog {
        val resourceId = when (brandName) {
            "lemken" -> R.raw.try_me_catalog_lemken
            "kverneland" -> R.raw.try_me_catalog_kverneland
            "poettinger" -> R.raw.try_me_catalog_poettinger
            "krone" -> R.raw.try_me_catalog_krone
            "vicon" -> R.raw.try_me_catalog_vicon
            "siloking" -> R.raw.try_me_catalog_siloking
            "kubota" -> R.raw.try_me_catalog_kubota
            else -> R.raw.try_me_catalog_hardi
        }
        val inputStream: InputStream = context.resources.openRawResource(resourceId)
        // Closing the reader in `use` also closes the underlying raw resource stream.
        return InputStreamReader(inputStream).use { serializer.read(Catalog::class.java, it) }
    }

    fun isInTryMeMode() : Boolean {
        // A stored demo email only counts while the logged-in flag is true, and the flag defaults
        // to false when it is missing.
        return if (sharedPreference.getValueBoolean(sharedPreference.USER_LOGGED_IN, false)) {
            sharedPreference.getValueString(sharedPreference.USER_EMAIL) == TRY_ME_USER
        } else false
    }

    fun showFullVersionDialog(activity: Activity) {
        val dp20 = getDimensionFromAttribute(activity, R.attr.dialogPreferredPadding)

        val customTitle = TextView(activity).apply {
            text = activity.getString(R.string.try_me_mode_dialog_title)
            setTypeface(null, Typeface.BOLD)
            textSize = 20f
            setTextColor(Color.BLACK)
            // Only the side padding comes from the theme; the top and bottom values of 20 and 10
            // are raw pixels and are not scaled by screen density.
            setPadding(dp20, 20, dp20, 10)
        }

        AlertDialog.Builder(activity)
            .setCancelable(false)
            .setCustomTitle(customTitle)
            .setMessage(R.string.try_me_mode_dialog_text)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    @JvmStatic
    @SuppressLint("RestrictedApi")
    fun getDimensionFromAttribute(context: Context, attr: Int): Int {
        val tv = TypedValue()
        val value: Int =
            if (context.theme.resolveAttribute(attr, tv, true)) {
                // A theme dimension is converted to whole pixels for the current display; for
                // example, 24dp at density 2.0 gives 48.
                TypedValue.complexToDimensionPixelSize(tv.data, context.resources.displayMetrics)
            } else {
                // This fallback is in pixels and is not scaled by density.
                20 // default value in case the attribute is not defined
            }
        return value
    }
}
