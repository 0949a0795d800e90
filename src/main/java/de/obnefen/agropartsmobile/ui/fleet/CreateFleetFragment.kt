/*
 * Shows a form for creating a vehicle fleet with an optional picture, tied to the user whose email
 * is stored in shared preferences. A picture taken or picked is written to the database at once
 * through the view model, and its row is held in fleetPicture while the form is open. Saving
 * builds a VehicleFleet that points at that picture's id and then clears fleetPicture. While
 * fleetPicture is set, the row is deleted if the picture is replaced or removed, or if the view is
 * destroyed, so only a picture saved with a fleet is kept.
 */
package de.obnefen.agropartsmobile.ui.fleet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import de.hdodenhof.circleimageview.CircleImageView
import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.database.models.Picture
import de.obnefen.agropartsmobile.database.models.UserInfo
import de.obnefen.agropartsmobile.database.models.VehicleFleet
import de.obnefen.agropartsmobile.ui.MainActivity
import de.obnefen.agropartsmobile.utils.SharedPreference
import de.obnefen.agropartsmobile.utils.afterTextChanged
import de.obnefen.agropartsmobile.utils.chooseImageSource
import de.obnefen.agropartsmobile.utils.convertImageToByte
import de.obnefen.agropartsmobile.utils.createByteArray
import de.obnefen.agropartsmobile.utils.dispatchPickPictureIntent
import de.obnefen.agropartsmobile.utils.dispatchTakePictureIntent
import de.obnefen.agropartsmobile.utils.permissions.CheckPermission
import de.obnefen.agropartsmobile.utils.permissions.PermissionUtil

class CreateFleetFragment : Fragment(), PermissionUtil.ReqPermissionCallback {

    companion object {
        fun newInstance() = CreateFleetFragment()
    }

    /**
     * Built from the application context when the fragment is constructed, so it does not depend
     * on the fragment being attached.
     */
    private val sharedPreference =
        SharedPreference(AgropartsApplication.context)
    private lateinit var viewModel: CreateFleetViewModel
    /**
     * Set in onCreateView, and processFleetInfo reads its id, so saving relies on onCreateView
     * having run first.
     */
    private lateinit var user: UserInfo
    /**
     * A picture row that is already stored but not yet referenced by a saved fleet; while it is
     * non-null it will be deleted unless a save clears it.
     */
    private var fleetPicture: Picture? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_add_fleet, container, false)

        // Scoped to this fragment, so a new fragment instance gets a new view model.
        viewModel = ViewModelProviders.of(this).get(CreateFleetViewModel::class.java)
        // The !! on the stored email throws if no email is saved, so the form cannot open without
        // a logged-in user.
        user = viewModel.getUser(sharedPreference.getValueString(sharedPreference.USER_EMAIL)!!)!!

        return view
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the title is restored when the user returns from the camera or
        // gallery.
        activity?.setTitle(getString(R.string.add_fleet))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configureListeners()
    }

    private fun configureListeners() {
        // Toggles the save button on each edit; a name made only of spaces is not equal to "" and
        // so still enables it.
        requireView().findViewById<EditText>(R.id.fleetName).afterTextChanged {
            if (requireView().findViewById<EditText>(R.id.fleetName).text.toString() != "") {
                requireView().findViewById<LinearLayout>(R.id.save).isClickable = true
                requireView().findViewById<LinearLayout>(R.id.save).isFocusable = true
                requireView().findViewById<LinearLayout>(R.id.save).findViewById<Button>(R.id.save_button).isEnabled =
                    true
                requireView().findViewById<Button>(R.id.save_button)
                    .setTextColor(resources.getColor(R.color.white))
                requireView().findViewById<LinearLayout>(R.id.save)
                    .setBackgroundResource(R.drawable.save_button_enabled_background)
            } else {
                requireView().findViewById<LinearLayout>(R.id.save).isClickable = false
                requireView().findViewById<LinearLayout>(R.id.save).findViewById<Button>(R.id.save_button).isEnabled =
                    false
                requireView().findViewById<Button>(R.id.save_button)
                    .setTextColor(resources.getColor(R.color.brownGrey))
                requireView().findViewById<LinearLayout>(R.id.save)
                    .setBackgroundResource(R.drawable.save_button_disabled_background)
            }
        }

        // The name is checked again here because the click listener sits on the LinearLayout, not
        // on the disabled Button.
        requireView().findViewById<LinearLayout>(R.id.save).setOnClickListener {
            hideKeyboard(activity)
            if (requireView().findViewById<EditText>(R.id.fleetName)
                    .text.toString() != ""
            ) {
                // processFleetInfo reads fleetPicture, so it must run before fleetPicture is
                // cleared below.
                viewModel.saveFleet(processFleetInfo())
                // The saved fleet references the picture now, so leaving the form keeps it.
                fleetPicture = null
                (activity as MainActivity).replaceFragment(
                    FleetListFragment.newInstance(),
                    "FleetListFragment"
                )
            }
        }

        requireView().findViewById<TextView>(R.id.uploadPicture).setOnClickListener {
            // The fragment is passed as host and as the permission callback, so permission answers
            // reach onPermissionResult and chosen images reach onActivityResult.
            chooseImageSource(this, this)
        }

        requireView().findViewById<TextView>(R.id.deletePicture).setOnClickListener {
            requireView().findViewById<CircleImageView>(R.id.profileImage).setImageBitmap(null)
            requireView().findViewById<TextView>(R.id.fleetNamePlaceHolder).visibility =
                View.VISIBLE
            changePictureActionsHeader(false)
            // This must run before fleetPicture is nulled, because discardPendingPicture finds the
            // row to delete through fleetPicture.
            discardPendingPicture()
            fleetPicture = null
        }

        requireView().findViewById<TextView>(R.id.changePicture).setOnClickListener {
            chooseImageSource(this, this)
        }
    }

    /**
     * Reads all form fields as typed, so empty fields become empty strings; the two branches
     * differ only in the picture id, which is null when no picture is pending.
     */
    private fun processFleetInfo(): VehicleFleet {
        return if (fleetPicture != null) {
            VehicleFleet(
                requireView().findViewById<EditText>(R.id.fleetName).text.toString(),
                requireView().findViewById<EditText>(R.id.owner).text.toString(),
                requireView().findViewById<EditText>(R.id.email).text.toString(),
                requireView().findViewById<EditText>(R.id.phone).text.toString(),
                requireView().findViewById<EditText>(R.id.ownerPhone).text.toString(),
                fleetPicture!!.pictureId,
                "",
                false,
                user.id
            )
        } else {
            VehicleFleet(
                requireView().findViewById<EditText>(R.id.fleetName).text.toString(),
                requireView().findViewById<EditText>(R.id.owner).text.toString(),
                requireView().findViewById<EditText>(R.id.email).text.toString(),
                requireView().findViewById<EditText>(R.id.phone).text.toString(),
                requireView().findViewById<EditText>(R.id.ownerPhone).text.toString(),
                null,
                "",
                false,
                user.id
            )
        }
    }

    /**
     * INVISIBLE rather than GONE keeps each action's space, so the header layout does not shift
     * when the actions swap.
     */
    private fun changePictureActionsHeader(pictureUploaded: Boolean) {
        if (pictureUploaded) {
            requireView().findViewById<TextView>(R.id.uploadPicture).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.deletePicture).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.changePicture).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.separatorView).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.uploadPicture).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.deletePicture).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.changePicture).visibility = View.INVISIBLE
            requireView().findViewById<View>(R.id.separatorView).visibility = View.INVISIBLE
        }
    }

    /**
     * A denied permission leads to calling the matching check again; request codes not listed here
     * are ignored.
     */
    override fun onPermissionResult(reqCode: Int, success: Boolean) {
        when (reqCode) {
            CheckPermission.CAMERA_PERMISSION_REQ_CODE -> {
                if (success)
                    dispatchTakePictureIntent(this)
                else
                    CheckPermission.checkCamera(this, this)
            }

            CheckPermission.READ_EXTERNAL_STORAGE_REQ_CODE -> {
                if (success)
                    dispatchPickPictureIntent(this)
                else
                    CheckPermission.checkReadExternalStorage(this, this)
            }
        }
    }


    // The answer to the permission dialog comes to the fragment; PermissionUtil then calls onPermissionResult.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) =
        PermissionUtil.onRequestPermissionResult(requireActivity(), requestCode, permissions, grantResults)

    /**
     * Only the codes 200 and 202 with RESULT_OK are handled; a cancelled pick or any other code
     * leaves the form unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 200 &&
            resultCode == Activity.RESULT_OK
        ) {
            // Reads a Bitmap from the "data" extra; the cast throws if the intent or that extra is
            // missing.
            val imageBitmap = data?.extras?.get("data") as Bitmap
            val pictureImage = createByteArray(imageBitmap)
            // The earlier pending picture is deleted before the new one takes its place, so
            // replacing a picture several times keeps only the last row.
            discardPendingPicture()
            fleetPicture = createPicture(pictureImage)

            requireView().findViewById<TextView>(R.id.fleetNamePlaceHolder).visibility = View.GONE
            requireView().findViewById<CircleImageView>(R.id.profileImage)
                .setImageBitmap(imageBitmap)
            changePictureActionsHeader(true)
        } else if (requestCode == 202 && resultCode == Activity.RESULT_OK) {
            // This branch gets a content URI instead of a bitmap and throws if the result holds
            // none.
            val imageUri = data?.data ?: throw NullPointerException()
            // The !! throws if the URI's content cannot be turned into bytes.
            val pictureImage = convertImageToByte(imageUri, requireActivity().contentResolver)!!

            discardPendingPicture()
            fleetPicture = createPicture(pictureImage)

            requireView().findViewById<TextView>(R.id.fleetNamePlaceHolder).visibility = View.GONE
            requireView().findViewById<CircleImageView>(R.id.profileImage)
                .setImageURI(data.data)
            changePictureActionsHeader(true)
        }
    }

    /**
     * Deletes a picked picture that no saved fleet references.
     */
    private fun discardPendingPicture() {
        // Does nothing when no picture is pending; it does not clear fleetPicture, so callers must
        // do that themselves.
        fleetPicture?.pictureId?.let { viewModel.deletePicture(it) }
    }

    /**
     * If the user leaves without saving, the pending picture row is deleted here; after a save
     * fleetPicture is null, so the saved picture stays.
     */
    override fun onDestroyView() {
        discardPendingPicture()
        fleetPicture = null
        super.onDestroyView()
    }

    /**
     * Stores the bytes with three null fields and 1.0, then reads the row back by the returned id
     * so fleetPicture holds the id assigned by the database.
     */
    private fun createPicture(pictureImage: ByteArray): Picture {
        val picture = Picture(
            pictureImage,
            null,
            null,
            null,
            1.0
        )

        val pictureId = viewModel.savePicture(
            picture
        )
        return viewModel.getPicture(pictureId)
    }

    private fun hideKeyboard(activity: FragmentActivity?) {
        // Check if no view has focus:
        val inputManager =
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // When nothing has focus, a new View that is not attached to any window supplies the
        // token; the cast above throws if the activity is null.
        inputManager.hideSoftInputFromWindow(
            (activity.currentFocus ?: View(activity)).windowToken,
            0
        )
    }
}
