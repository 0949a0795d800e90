/*
 * Shows a stored vehicle fleet for editing, writes the edited fields back through
 * EditFleetViewModel and manages the fleet's profile picture. The fleet id comes from the
 * arguments in onCreate, and onViewCreated loads the fleet and fills the fields, so the fleet is
 * loaded before onResume reads its name. A newly chosen image is saved as a Picture row at once
 * and held in fleetPicture as a pending picture; discardPendingPicture deletes it when it is
 * replaced, removed or the view is destroyed while the stored fleet does not reference it. Saving
 * updates the fleet and returns to the fleet list. Permission answers reach onPermissionResult
 * through PermissionUtil, which then starts the camera or picker intents.
 */
package de.obnefen.agropartsmobile.ui.fleet

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.database.models.Picture
import de.obnefen.agropartsmobile.database.models.VehicleFleet
import de.obnefen.agropartsmobile.ui.MainActivity
import de.obnefen.agropartsmobile.ui.image.ImageViewerFragment
import de.obnefen.agropartsmobile.utils.afterTextChanged
import de.obnefen.agropartsmobile.utils.chooseImageSource
import de.obnefen.agropartsmobile.utils.convertImageToByte
import de.obnefen.agropartsmobile.utils.createByteArray
import de.obnefen.agropartsmobile.utils.dispatchPickPictureIntent
import de.obnefen.agropartsmobile.utils.dispatchTakePictureIntent
import de.obnefen.agropartsmobile.utils.permissions.CheckPermission
import de.obnefen.agropartsmobile.utils.permissions.PermissionUtil
import de.hdodenhof.circleimageview.CircleImageView


/**
 * Implements ReqPermissionCallback so that chooseImageSource and CheckPermission can report
 * permission outcomes back to onPermissionResult.
 */
class EditFleetFragment : Fragment(), PermissionUtil.ReqPermissionCallback {

    companion object {
        /**
         * Stores the id under "fleetId", the same key onCreate reads back.
         */
        fun newInstance(fleetId: Long) : EditFleetFragment {
            val fragment = EditFleetFragment()
            val args = Bundle(1)
            args.putLong("fleetId", fleetId)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var viewModel: EditFleetViewModel
    /**
     * Assigned in onViewCreated; processFleetInfo changes this same object in place, so after an
     * update fleet.pictureId already holds the new picture id.
     */
    private lateinit var fleet: VehicleFleet

    /**
     * Either the stored picture loaded in fillFields or a freshly saved pending one; null means no
     * picture, and processFleetInfo then clears the fleet's pictureId.
     */
    private var fleetPicture : Picture? = null

    /**
     * Stays 0 when the fragment has no arguments.
     */
    private var fleetId = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        arguments?.let {
            fleetId = it.getLong("fleetId")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Empties the menu, so this screen shows no option items.
        menu.clear()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_add_fleet, container, false)

        // Scoped to this fragment and created here so that onViewCreated can use it right away.
        viewModel = ViewModelProviders.of(this).get(EditFleetViewModel::class.java)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configureListeners()
        // Must run before fillFields and before any listener that reads fleet is clicked, since
        // fleet is lateinit.
        fleet = viewModel.getFleet(fleetId)
        fillFields()
    }

    override fun onResume() {
        super.onResume()
        activity?.title = fleet.vehicleFleetName
    }

    private fun configureListeners() {
        // Fleet name field processing
        requireView().findViewById<EditText>(R.id.fleetName).afterTextChanged {
            // A blank name turns saving off and any other text turns it on; clearing the field to
            // "" greys the button, typing "A" enables it, and a single space also counts as
            // non-empty.
            if ("" != requireView().findViewById<EditText>(R.id.fleetName).text.toString()) {

                requireView().findViewById<LinearLayout>(R.id.save).isClickable = true
                requireView().findViewById<LinearLayout>(R.id.save).isFocusable = true
                requireView().findViewById<Button>(R.id.save_button).isEnabled = true
                requireView().findViewById<Button>(R.id.save_button).setTextColor(resources.getColor(R.color.white))
                requireView().findViewById<LinearLayout>(R.id.save).setBackgroundResource(R.drawable.save_button_enabled_background)

            } else {
                requireView().findViewById<LinearLayout>(R.id.save).isClickable = false
                requireView().findViewById<Button>(R.id.save_button).isEnabled = false
                requireView().findViewById<Button>(R.id.save_button).setTextColor(resources.getColor(R.color.brownGrey))
                requireView().findViewById<LinearLayout>(R.id.save).setBackgroundResource(R.drawable.save_button_disabled_background)
            }
        }

        // Save button click processing
        requireView().findViewById<LinearLayout>(R.id.save).setOnClickListener {
            // The container and the button both save, and saveClicked checks the name again, so a
            // click while the name is blank does nothing.
            saveClicked()
        }

        requireView().findViewById<Button>(R.id.save_button).setOnClickListener {
            saveClicked()
        }

        // Upload picture click processing
        requireView().findViewById<TextView>(R.id.uploadPicture).setOnClickListener {
            // The fragment is passed both as the host and as the permission callback.
            chooseImageSource(this, this)
        }

        // Delete picture click processing
        requireView().findViewById<TextView>(R.id.deletePicture).setOnClickListener {
            requireView().findViewById<CircleImageView>(R.id.profileImage).setImageBitmap(null)
            requireView().findViewById<TextView>(R.id.fleetNamePlaceHolder).visibility = View.VISIBLE
            changePictureActionsHeader(false)
            // Runs before fleetPicture is cleared because it needs the pending picture's id; a
            // stored picture is not deleted here but after saving, through the oldPictureId check.
            discardPendingPicture()
            fleetPicture = null
        }

        // Change picture click processing
        requireView().findViewById<TextView>(R.id.changePicture).setOnClickListener {
            chooseImageSource(this, this)
        }

        // Profile picture click processing
        requireView().findViewById<CircleImageView>(R.id.profileImage).setOnClickListener {
            // Uses the stored fleet.pictureId, so a newly chosen, unsaved picture is not what
            // opens, and with no stored picture the click does nothing.
            fleet.pictureId?.let {
                // Open image in image viewer fragment
                (activity as MainActivity).replaceFragment(
                    ImageViewerFragment.newInstance(it),
                    "VehicleDetailsFragment"
                )
            }
        }
    }

    private fun saveClicked() {
        // Only save the changed fleet if the input is valid
        if ("" != requireView().findViewById<EditText>(R.id.fleetName).text.toString()) {
            // A stored picture the saved fleet no longer references is deleted after the update
            // (the foreign key cascades: deleting it first would delete the fleet).
            val oldPictureId = fleet.pictureId
            // processFleetInfo copies fleetPicture's id into fleet, so afterwards
            // discardPendingPicture sees equal ids and a later onDestroyView keeps the newly
            // linked picture.
            viewModel.updateFleet(processFleetInfo())
            // Example: stored 5 and new 9 deletes 5; picture removed makes pictureId null and
            // deletes 5; unchanged 5 deletes nothing; no old picture deletes nothing.
            if (oldPictureId != null && oldPictureId != fleet.pictureId) {
                viewModel.deletePicture(oldPictureId)
            }
            // Go back to the fleet list fragment
            (activity as MainActivity).replaceFragment(
                FleetListFragment.newInstance(),
                "FleetListFragment"
            )
        }
    }

    // Puts all the fleet information together
    private fun processFleetInfo() : VehicleFleet {

        // The ownerPhone field maps to vfOwnerNumber and the phone field to vfOwnerPhone, matching
        // the pairing in fillFields.
        fleet.vehicleFleetName = requireView().findViewById<EditText>(R.id.fleetName).text.toString()
        fleet.vfOwnerName = requireView().findViewById<EditText>(R.id.owner).text.toString()
        fleet.vfOwnerEmail = requireView().findViewById<EditText>(R.id.email).text.toString()
        fleet.vfOwnerPhone = requireView().findViewById<EditText>(R.id.phone).text.toString()
        fleet.vfOwnerNumber = requireView().findViewById<EditText>(R.id.ownerPhone).text.toString()
        // No current picture clears the link, which is what lets saveClicked delete the old stored
        // picture.
        if(fleetPicture != null) {
            fleet.pictureId = fleetPicture!!.pictureId
        }
        else fleet.pictureId = null

        return fleet
    }

    // Gives the UI feedback that a picture was uploaded
    private fun changePictureActionsHeader(pictureUploaded : Boolean) {
        // INVISIBLE rather than GONE keeps the header's layout space, so the actions swap without
        // shifting the row.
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

    // Tries to fill all the fields with previously saved values
    private fun fillFields() {
        requireView().findViewById<EditText>(R.id.fleetName).setText(fleet.vehicleFleetName)
        requireView().findViewById<EditText>(R.id.owner).setText(fleet.vfOwnerName)
        requireView().findViewById<EditText>(R.id.ownerPhone).setText(fleet.vfOwnerNumber)
        requireView().findViewById<EditText>(R.id.email).setText(fleet.vfOwnerEmail)
        requireView().findViewById<EditText>(R.id.phone).setText(fleet.vfOwnerPhone)
        // Shows the first character of the name, or nothing when the name is null or empty.
        requireView().findViewById<TextView>(R.id.fleetNamePlaceHolder).text = "${fleet.vehicleFleetName?.firstOrNull() ?: ""}"

        // With a stored picture its bytes are decoded and shown and the placeholder is hidden;
        // fleetPicture is set to that same stored picture, so discardPendingPicture finds equal
        // ids and never deletes it.
        if (fleet.pictureId != null) {
            val picture = viewModel.getPicture(fleet.pictureId!!)
            val bitmap = BitmapFactory.decodeByteArray(
                picture.image,
                0,
                picture.image!!.size
            )
            requireView().findViewById<TextView>(R.id.fleetNamePlaceHolder).visibility = View.GONE
            requireView().findViewById<CircleImageView>(R.id.profileImage).setImageBitmap(bitmap)
            changePictureActionsHeader(true)

            fleetPicture = viewModel.getPicture(fleet.pictureId!!)
        } else changePictureActionsHeader(false)

    }

    // Is called with the result of a permission request
    override fun onPermissionResult(reqCode: Int, success: Boolean) {
        // On denial the same permission is asked for again; request codes other than these two are
        // ignored.
        when (reqCode) {
            CheckPermission.CAMERA_PERMISSION_REQ_CODE -> {
                if (success) {
                    dispatchTakePictureIntent(this)
                } else {
                    CheckPermission.checkCamera(this, this)
                }
            }
            CheckPermission.READ_EXTERNAL_STORAGE_REQ_CODE -> {
                if (success) {
                    dispatchPickPictureIntent(this)
                } else {
                    CheckPermission.checkReadExternalStorage(this, this)
                }
            }
        }
    }

    // The answer to the permission dialog comes to the fragment; PermissionUtil then calls onPermissionResult.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) =
        PermissionUtil.onRequestPermissionResult(requireActivity(), requestCode, permissions, grantResults)

    // Handles the picture taken with the camera or picked from the gallery
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // This branch reads a Bitmap from the "data" extra; the previous pending picture is
        // deleted before its replacement is saved, so at most one pending picture exists.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {

            val imageBitmap = data?.extras?.get("data") as Bitmap
            discardPendingPicture()
            fleetPicture = createPicture(createByteArray(imageBitmap))
            requireView().findViewById<TextView>(R.id.fleetNamePlaceHolder).visibility = View.GONE
            requireView().findViewById<CircleImageView>(R.id.profileImage).setImageBitmap(imageBitmap)

            changePictureActionsHeader(true)

        } else if (requestCode == 202 && resultCode == Activity.RESULT_OK) {

            // This branch reads a content URI; a missing URI or unreadable bytes throws
            // NullPointerException. Any other request code or a result other than RESULT_OK leaves
            // the screen and fleetPicture unchanged.
            val imageUri = data?.data ?: throw NullPointerException()
            discardPendingPicture()
            fleetPicture = createPicture(convertImageToByte(imageUri, requireActivity().contentResolver) ?: throw NullPointerException())
            requireView().findViewById<TextView>(R.id.fleetNamePlaceHolder).visibility = View.GONE
            requireView().findViewById<CircleImageView>(R.id.profileImage).setImageURI(data.data)

            changePictureActionsHeader(true)
        }
    }

    // Deletes a picked picture that the stored fleet does not reference yet
    private fun discardPendingPicture() {
        // Example: stored 5 with pending 9 deletes 9; fleetPicture being the stored 5 deletes
        // nothing; a null fleetPicture or null id deletes nothing.
        fleetPicture?.pictureId?.let { if (it != fleet.pictureId) viewModel.deletePicture(it) }
    }

    // A new view starts again from the stored fleet, so nothing chosen on this one is kept
    override fun onDestroyView() {
        discardPendingPicture()
        fleetPicture = null
        super.onDestroyView()
    }

    // Creates and saves a picture
    private fun createPicture(imageBytes: ByteArray) :Picture {
        // The saved row is read back by the id savePicture returns, so the returned Picture
        // carries its generated pictureId, which discardPendingPicture and processFleetInfo depend
        // on.
        val picture = Picture(imageBytes, null, null, null, 1.0)
        return viewModel.getPicture(viewModel.savePicture(picture))
    }
}
