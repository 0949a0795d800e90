package de.obnefen.agropartsmobile.utils

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.ui.DealerShopWebViewActivity
import de.obnefen.agropartsmobile.ui.WebViewActivity
import de.obnefen.agropartsmobile.ui.privacy.PrivacyPolicyActivity
import de.obnefen.agropartsmobile.utils.permissions.CheckPermission
import de.obnefen.agropartsmobile.utils.permissions.PermissionUtil
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.io.InputStream

/** Extension function to simplify setting an afterTextChanged action to EditText components.  */
fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
    // A null editable reaches the callback as the text "null", since Kotlin's toString on null
    // returns that string.
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            afterTextChanged.invoke(editable.toString())
        }

        // TextWatcher requires all three callbacks; only afterTextChanged forwards anything.
        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int,
        ) {
        }

        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int,
        ) {
        }
    })
}


/** Open the webpage in the webview.
 *
 * @param activity the activity which calls the webview.
 * @param urlString the url of the webpage.
 * @param isPdf if true shows the url in a pdf viewer.
 */
fun openUrlInWebview(
    activity: Activity,
    urlString: String,
    isPdf: Boolean = false,
) {
    // The extra keys "url" and "isPdf" are plain literals, so the receiving activity must read
    // exactly these names.
    val intent = Intent(activity, WebViewActivity::class.java)
    intent.putExtra("url", urlString)
    intent.putExtra("isPdf", isPdf)
    activity.startActivity(intent)
}

/** Open the webpage in an external browser.
 *
 * @param activity the activity which calls the webview.
 * @param urlString the url of the webpage.
 */
fun openUrlInExternalBrowser(
    activity: Activity,
    urlString: String,
) {
    // This is an implicit intent; if no installed app handles the URI, startActivity throws
    // ActivityNotFoundException.
    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(urlString)))
}

/** Open the dealer shop webpage on DealerShopWebViewActivity.
 *
 * @param activity the activity which calls the webview.
 * @param urlString the url of the dealer shop webpage.
 */
fun openDealerShopUrl(
    activity: Activity,
    urlString: String,
) {
    // Only "url" is passed here; there is no "isPdf" extra for the dealer shop.
    val intent = Intent(activity, DealerShopWebViewActivity::class.java)
    intent.putExtra("url", urlString)
    activity.startActivity(intent)
}

/**
 * Opens the raw text in the PrivacyPolicyActivity.
 *
 * @param activity the activity that calls "privacy view".
 * @param rawText the privacy policy as raw text.
 */
fun openRawText(
    activity: Activity,
    rawText: String,
) {
    // The whole policy text travels inside the intent extras under the key "rawText".
    val intent = Intent(activity, PrivacyPolicyActivity::class.java)
    intent.putExtra("rawText", rawText)
    activity.startActivity(intent)
}

/**
 * Alert dialog to choose between go to camera or gallery for
 * getting the image.
 */
fun chooseImageSource(
    fragment: Fragment,
    reqPermissionCallback: PermissionUtil.ReqPermissionCallback,
) {
    // The click handler matches the chosen item by its label text, not by position. The labels
    // here and in the handler must come from the same string resources.
    val options =
        arrayOf<CharSequence>(
            fragment.requireActivity().getString(R.string.take_photo),
            fragment.requireActivity().getText(R.string.choose_from_gallery),
            fragment.requireActivity().getText(R.string.cancel),
        )

    val builder = AlertDialog.Builder(fragment.requireContext())
    builder.setTitle(fragment.requireActivity().getText(R.string.choose_picture))
    builder.setItems(
        options,
    ) { dialog, which ->
        when {
            // The first label is built with getString, but this check compares it with getText.
            options[which] == fragment.requireActivity().getText(R.string.take_photo) -> {
                CheckPermission.checkCamera(fragment, reqPermissionCallback)
            }

            options[which] == fragment.requireActivity().getText(R.string.choose_from_gallery) -> {
                CheckPermission.checkReadExternalStorage(fragment, reqPermissionCallback)
            }

            options[which] == fragment.requireActivity().getText(R.string.cancel) -> {
                dialog.dismiss()
            }
        }
    }
    builder.show()
}

/** Opens the phone camera to take an image.
 *
 * @param fragment current fragment doing lifecycle.
 */
fun dispatchTakePictureIntent(fragment: Fragment) {
    // No output URI is attached, so the camera app returns only a small thumbnail in the result
    // data.
    val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    // Request code for the camera result
    fragment.startActivityForResult(takePictureIntent, 200)
}

/** Choose from file an image.
 *
 * @param fragment current fragment doing lifecycle.
 */
fun dispatchPickPictureIntent(fragment: Fragment) {
    // The result carries the content URI of the picked image, which convertImageToByte can read
    // through a ContentResolver.
    val pickPictureIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
    // Request code for the gallery result
    fragment.startActivityForResult(pickPictureIntent, 202)
}

/** Converts the uri of the image in a byte array.
 *
 * @param uri the uri of the image.
 *
 * @return the byte array due uri.
 */
fun convertImageToByte(
    uri: Uri,
    contentResolver: ContentResolver,
): ByteArray? {
    // Stays null and is returned as null when the URI cannot be opened.
    var data: ByteArray? = null
    try {
        val inputStream: InputStream? = contentResolver.openInputStream(uri)
        val bitmap = inputStream?.use { BitmapFactory.decodeStream(it) } ?: return null
        val baos = ByteArrayOutputStream()
        // Always re-encodes as JPEG at quality 50, whatever the source format was. A 4 MB PNG, for
        // example, comes back as lossy JPEG bytes.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos)
        data = baos.toByteArray()
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
    }
    return data
}

/**
 * Converts an ImageBitmap to a byte array.
 */
fun createByteArray(imageBitmap: Bitmap): ByteArray {
    val stream = ByteArrayOutputStream()
    // Uses quality 70, unlike the 50 used in convertImageToByte.
    imageBitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream)
    // Encoding to Base64 and then decoding with the same flag gives back exactly the JPEG bytes
    // written above.
    return Base64.decode(
        Base64.encodeToString(
            stream.toByteArray(),
            Base64.DEFAULT,
        ),
        Base64.DEFAULT,
    )
}

/** Splits a String into a List of Strings
 *
 * @param text the String to split.
 * @param delimiter the delimiter to split the String.
 */
fun splitString(
    text: String,
    delimiter: String,
) = text.split(delimiter)

/** Make the alert dialog for memory storage cleanup. */
fun makeMemoryAlertDialog(fragment: Fragment) {
    // One listener serves both buttons. Only the positive button opens storage settings; the
    // negative button just lets the dialog close.
    val dialogClickListener = DialogInterface.OnClickListener { _, which ->
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Request code 0 reaches the fragment's result callback when the user leaves the
            // settings screen.
            fragment.startActivityForResult(
                Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS),
                0,
            )
        }
    }
    val builder = AlertDialog.Builder(fragment.requireContext())
    builder.setTitle(R.string.storage_full)
    builder.setMessage(fragment.requireContext().getString(R.string.storage_full_message))
        .setPositiveButton(fragment.requireContext().getString(R.string.manage_storage), dialogClickListener)
        .setNegativeButton(fragment.requireContext().getString(R.string.cancel), dialogClickListener).show()
}

/** Make patience dialog. */
fun makePatienceDialog(context: Context, clickListener: DialogInterface.OnClickListener) {
    // The only button is positive, so clickListener is told when the user acknowledges the
    // message.
    val builder = AlertDialog.Builder(context)
    //set title for alert dialog
    builder.setTitle(context.getString(R.string.be_patient))
    //set message for alert dialog
    //performing positive action
    builder.setMessage(context.getString(R.string.proccess_may_take_time))
        .setPositiveButton(context.getString(R.string.ok), clickListener)

    builder.show()
}
