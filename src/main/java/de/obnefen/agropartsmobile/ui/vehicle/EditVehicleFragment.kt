/*
 * Edits one stored vehicle, loaded by id through EditVehicleViewModel: it fills the form, lets the
 * user replace or remove the picture, pick a brand, scan a QR code into the VIN field, then save
 * or delete. When the catalogs list is not empty, the name, VIN, brand and scan controls are
 * locked, and touching them opens a shared error dialog. A new picture is written to the database
 * as soon as it is picked and held in vehiclePicture; discardPendingPicture deletes that row again
 * unless vehicle.pictureId points to it. Save copies the form into the vehicle, deletes a replaced
 * picture and pops the back stack.
 */
package de.obnefen.agropartsmobile.ui.vehicle

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.InputType
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.google.zxing.integration.android.IntentIntegrator

import de.hdodenhof.circleimageview.CircleImageView
import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.database.models.Picture
import de.obnefen.agropartsmobile.database.models.Vehicle
import de.obnefen.agropartsmobile.ui.MainActivity
import de.obnefen.agropartsmobile.ui.image.ImageViewerFragment
import de.obnefen.agropartsmobile.utils.SharedPreference
import de.obnefen.agropartsmobile.utils.afterTextChanged
import de.obnefen.agropartsmobile.utils.chooseImageSource
import de.obnefen.agropartsmobile.utils.convertImageToByte
import de.obnefen.agropartsmobile.utils.dispatchPickPictureIntent
import de.obnefen.agropartsmobile.utils.dispatchTakePictureIntent
import de.obnefen.agropartsmobile.utils.splitString
import de.obnefen.agropartsmobile.utils.permissions.CheckPermission
import de.obnefen.agropartsmobile.utils.permissions.PermissionUtil

import java.io.ByteArrayOutputStream
import java.util.Locale

/**
 * Implements ReqPermissionCallback, so PermissionUtil hands camera and storage permission answers
 * back through onPermissionResult.
 */
class EditVehicleFragment : Fragment(), PermissionUtil.ReqPermissionCallback {
    private lateinit var viewModel: EditVehicleViewModel
    /**
     * Loaded in onViewCreated; the same instance is changed by processVehicleInfo and by the
     * picture delete handler before being written back.
     */
    private lateinit var vehicle: Vehicle
    /**
     * Built once in makeEditVehicleErrorDialog and reused, so repeated touches on locked fields
     * reopen one dialog instead of stacking new ones.
     */
    private lateinit var alertDialog: AlertDialog
    private var vehicleId: Long = 0
    /**
     * Picture currently shown; after a pick it is a saved row that vehicle.pictureId does not
     * reference until editVehicle runs.
     */
    private var vehiclePicture: Picture? = null
    /**
     * False means the name, VIN, brand and scan controls are locked.
     */
    private var catalogsListEmpty: Boolean = false
    private var userType: String = "FARMER"
    /**
     * Created when the fragment is constructed, using the application context rather than the
     * fragment's.
     */
    private val sharedPreference: SharedPreference = SharedPreference(AgropartsApplication.context)

    /**
     * Scanned QR contents are split on this, and the last segment becomes the VIN.
     */
    private val URL_DELIMITER = "/"

    companion object {
        /**
         * The bundle keys must match the ones onCreate reads.
         */
        fun newInstance(vehicleId: Long, emptyList: Boolean) = EditVehicleFragment().apply {
            arguments = Bundle(2).apply {
                putBoolean("emptyList", emptyList)
                putLong("vehicleId", vehicleId)
            }
        }
    }

    /**
     * Without arguments, vehicleId stays 0 and catalogsListEmpty stays false, which means the
     * locked mode.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        arguments?.let {
            catalogsListEmpty = it.getBoolean("emptyList")
        }
        arguments?.let {
            vehicleId = it.getLong("vehicleId")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Removes any items already in the menu, so this screen shows none; onCreate's
        // setHasOptionsMenu(true) is what makes this callback run.
        menu.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_add_vehicle, container, false)
        // The view model is scoped to this fragment and must exist before onViewCreated asks it
        // for the vehicle.
        viewModel = ViewModelProviders.of(this).get(EditVehicleViewModel::class.java)
        userType = sharedPreference.getValueString(sharedPreference.USER_TYPE).toString()

        return view
    }

    override fun onResume() {
        super.onResume()

        activity?.setTitle(getString(R.string.edit_vehicle))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The vehicle must be loaded before listeners and fields use it. Listeners are registered
        // before fillFields, so the afterTextChanged callbacks are already in place when the
        // loaded text is set.
        vehicle = viewModel.getVehicle(vehicleId)
        configureListeners()
        fillFields()
        makeEditVehicleErrorDialog()
        // The error dialog is created above, before any locked field can be touched.
        if (!catalogsListEmpty) {
            disableVehicleNumberField()
            disableVehicleNameField()
        }
    }

    private fun disableVehicleNumberField() {
        // TYPE_NULL stops keyboard input. The touch listener shows the error dialog and then still
        // passes the event to the view's own handling; it returns true only if the view is null.
        requireView().findViewById<EditText>(R.id.vehicleNumber).inputType =
            InputType.TYPE_NULL
        requireView().findViewById<EditText>(R.id.vehicleNumber).setOnTouchListener { view, motionEvent ->
            showEditVehicleErrorDialog()
            view?.onTouchEvent(motionEvent) ?: true
        }
    }

    private fun disableVehicleNameField() {
        requireView().findViewById<EditText>(R.id.vehicleName).inputType =
            InputType.TYPE_NULL
        requireView().findViewById<EditText>(R.id.vehicleName).setOnTouchListener { view, motionEvent ->
            showEditVehicleErrorDialog()
            view?.onTouchEvent(motionEvent) ?: true
        }
    }

    private fun fillFields() {
        requireView().findViewById<EditText>(R.id.vehicleName).setText(vehicle.vehicleName)
        requireView().findViewById<EditText>(R.id.vehicleNickname).setText(vehicle.vehicleNickname)
        requireView().findViewById<EditText>(R.id.vehicleNumber)
            .setText(vehicle.vehicleVinNumber)
        requireView().findViewById<EditText>(R.id.description)
            .setText(vehicle.vehicleDescription)
        // The brand name is looked up only when brandId is set; otherwise the field gets null,
        // which shows as empty.
        requireView().findViewById<EditText>(R.id.brandName).setText(
            vehicle.brandId?.let {
                viewModel.getBrandById(
                    it
                ).brandName
            }
        )
        // The placeholder is the first character of the name; an empty name gives an empty
        // placeholder.
        requireView().findViewById<TextView>(R.id.vehicleNamePlaceHolder).text =
            vehicle.vehicleName.take(1)
        vehicle.pictureId?.let {
            val picture = viewModel.getPicture(it)
            // The stored picture must have image bytes here; the !! throws if image is null.
            val bitmap = BitmapFactory.decodeByteArray(picture.image, 0, picture.image!!.size)
            requireView().findViewById<TextView>(R.id.vehicleNamePlaceHolder).visibility =
                View.GONE
            requireView().findViewById<CircleImageView>(R.id.profileImage).setImageBitmap(bitmap)
            changePictureActionsHeader(true)
            // Holding the stored picture means discardPendingPicture sees its id equal
            // vehicle.pictureId and leaves it in place.
            this.vehiclePicture = viewModel.getPicture(it)
        } ?: changePictureActionsHeader(false)
    }

    private fun configureListeners() {
        // Sets up the save button state tracking and the save click handlers.
        validateFields()
        requireView().findViewById<Button>(R.id.delete_button).setOnClickListener {
            makeDeleteVehicleAlertDialog()
        }
        // When locked, the brand field only shows the error; otherwise it opens the brand picker
        // dialog.
        requireView().findViewById<EditText>(R.id.brandName).setOnClickListener {
            if (!catalogsListEmpty) {
                showEditVehicleErrorDialog()
            } else {
                showRadioButtonDialog()
            }
        }
        requireView().findViewById<TextView>(R.id.uploadPicture).setOnClickListener {
            chooseImageSource(this, this)
        }
        // Removal is saved at once with updateVehicle, not deferred to the save button.
        requireView().findViewById<TextView>(R.id.deletePicture).setOnClickListener {
            requireView().findViewById<CircleImageView>(R.id.profileImage).setImageBitmap(null)
            requireView().findViewById<TextView>(R.id.vehicleNamePlaceHolder).visibility =
                View.VISIBLE
            changePictureActionsHeader(false)
            // Runs before pictureId is cleared, because it compares against vehicle.pictureId; a
            // different pending pick is deleted here, and the stored picture is deleted on the
            // next line.
            discardPendingPicture()
            vehicle.pictureId?.let { viewModel.deletePicture(it) }
            vehicle.pictureId = null
            vehiclePicture = null
            viewModel.updateVehicle(vehicle)
        }
        requireView().findViewById<TextView>(R.id.changePicture).setOnClickListener {
            chooseImageSource(this, this)
        }
        // Both scan controls behave the same way: error when locked, scanner otherwise.
        requireView().findViewById<LinearLayout>(R.id.scanQRCode).setOnClickListener {
            if (!catalogsListEmpty) {
                showEditVehicleErrorDialog()
            } else {
                initScan()
            }
        }
        requireView().findViewById<Button>(R.id.scanQR).setOnClickListener {
            if (!catalogsListEmpty) {
                showEditVehicleErrorDialog()
            } else {
                initScan()
            }
        }
        // Opens the viewer only for the stored picture; a pending pick that is not saved yet is
        // not opened.
        requireView().findViewById<CircleImageView>(R.id.profileImage).setOnClickListener {
            vehicle.pictureId?.let {
                (activity as MainActivity).replaceFragment(
                    ImageViewerFragment.newInstance(it),
                    "VehicleDetailsFragment"
                )
            }
        }
    }

    private fun initScan() {
        // The scan result comes back through onActivityResult's last branch.
        IntentIntegrator.forSupportFragment(this).initiateScan()
    }

    /**
     * The enabled state sets clickability, the button, the text colour and the background
     * together, so setSaveButtonDisabled must undo each of them.
     */
    private fun setSaveButtonEnabled() {
        requireView().findViewById<LinearLayout>(R.id.save).isClickable = true
        requireView().findViewById<LinearLayout>(R.id.save).isFocusable = true
        requireView().findViewById<LinearLayout>(R.id.save)
            .findViewById<Button>(R.id.save_button).isEnabled = true
        requireView().findViewById<Button>(R.id.save_button).setTextColor(
            resources.getColor(R.color.white)
        )
        requireView().findViewById<LinearLayout>(R.id.save)
            .setBackgroundResource(R.drawable.save_button_enabled_background)
    }

    private fun setSaveButtonDisabled() {
        requireView().findViewById<LinearLayout>(R.id.save).isClickable = false
        requireView().findViewById<LinearLayout>(R.id.save)
            .findViewById<Button>(R.id.save_button).isEnabled = false
        requireView().findViewById<Button>(R.id.save_button).setTextColor(
            resources.getColor(R.color.brownGrey)
        )
        requireView().findViewById<LinearLayout>(R.id.save)
            .setBackgroundResource(R.drawable.save_button_disabled_background)
    }

    /**
     * Copies every form field into the shared vehicle. The brand name is mapped back to an id, and
     * pictureId comes from vehiclePicture, so a pending pick becomes referenced and no picture
     * gives null.
     */
    private fun processVehicleInfo(): Vehicle {
        vehicle.vehicleName = requireView().findViewById<EditText>(R.id.vehicleName).text.toString()
        vehicle.vehicleNickname =
            requireView().findViewById<EditText>(R.id.vehicleNickname).text.toString()
        vehicle.vehicleVinNumber =
            requireView().findViewById<EditText>(R.id.vehicleNumber).text.toString()
        vehicle.vehicleDescription =
            requireView().findViewById<EditText>(R.id.description).text.toString()
        vehicle.brandId = viewModel.getBrandId(
            requireView().findViewById<EditText>(R.id.brandName)
                .text.toString()
        )
        vehicle.pictureId = vehiclePicture?.pictureId

        return vehicle
    }

    /**
     * These locals are captured by the watcher and click lambdas and shared between them.
     * validated needs a non-empty name and brand; VIN emptiness only decides the warning on save.
     * For example, name "X" with an empty brand disables save, and then setting brand "Vicon"
     * enables it.
     */
    private fun validateFields() {
        var isVinEmpty = true
        var isNameEmpty = true
        var isBrandEmpty = true
        // Stays false until a name or brand watcher fires, so save does nothing before that.
        var validated = false

        //check for validating Name
        requireView().findViewById<EditText>(R.id.vehicleName).afterTextChanged {
            isNameEmpty =
                "" == requireView().findViewById<EditText>(R.id.vehicleName).text.toString()
            validated = !isNameEmpty && !isBrandEmpty
            if (validated) {
                setSaveButtonEnabled()
            } else {
                setSaveButtonDisabled()
            }
        }

        //check for validating VIN
        requireView().findViewById<EditText>(R.id.vehicleNumber).afterTextChanged {
            isVinEmpty =
                "" == requireView().findViewById<EditText>(R.id.vehicleNumber).text.toString()
        }

        //check for validating Brand
        requireView().findViewById<EditText>(R.id.brandName).afterTextChanged {
            isBrandEmpty =
                "" == requireView().findViewById<EditText>(R.id.brandName).text.toString()
            validated = !isNameEmpty && !isBrandEmpty
            if (validated) {
                setSaveButtonEnabled()
            } else {
                setSaveButtonDisabled()
            }
        }

        requireView().findViewById<LinearLayout>(R.id.save).setOnClickListener {
            // The click handlers read the flags at click time, so they see the latest values the
            // watchers set.
            saveButtonClicked(validated, isVinEmpty, requireView().findViewById<EditText>(R.id.brandName).text.toString())
        }
        requireView().findViewById<Button>(R.id.save_button).setOnClickListener {
            saveButtonClicked(validated, isVinEmpty, requireView().findViewById<EditText>(R.id.brandName).text.toString())
        }
    }

    /**
     * Does nothing unless validated. With an empty VIN, any brand other than the three names
     * checked (compared in lowercase, default locale) opens the VIN warning, and saving then waits
     * for its OK. For example, "Kubota" becomes "kubota" and saves directly.
     */
    private fun saveButtonClicked(validated: Boolean, isVinEmpty: Boolean, brand: String) {
        if (validated) {
            //if any VIN/Chassis number is empty
            if (isVinEmpty) {
                if (brand.lowercase(Locale.getDefault()) != "kverneland") {
                    if (brand.lowercase(Locale.getDefault()) != "vicon") {
                        if (brand.lowercase(Locale.getDefault()) != "kubota") {
                            makeVinMissingAlertDialog()
                            return
                        }
                    }
                }
            }
            editVehicle()
        }
    }

    /**
     * The old id is captured before processVehicleInfo overwrites pictureId. If the picture
     * changed, the old row is deleted only after the vehicle no longer references it.
     */
    private fun editVehicle() {
        val oldPictureId = vehicle.pictureId
        val updatedVehicle = processVehicleInfo()
        viewModel.updateVehicle(updatedVehicle)
        if (oldPictureId != null && oldPictureId != updatedVehicle.pictureId) {
            viewModel.deletePicture(oldPictureId)
        }
        // After this pop, onDestroyView finds vehiclePicture's id equal to vehicle.pictureId, so
        // the saved picture is kept.
        requireActivity().supportFragmentManager.popBackStack()
    }

    /**
     * INVISIBLE rather than GONE keeps the header layout from shifting as the controls toggle.
     */
    private fun changePictureActionsHeader(pictureUploaded: Boolean) {
        if (pictureUploaded) {
            requireView().findViewById<TextView>(R.id.uploadPicture).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.deletePicture).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.changePicture).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.viewSeparator).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.uploadPicture).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.deletePicture).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.changePicture).visibility = View.INVISIBLE
            requireView().findViewById<View>(R.id.viewSeparator).visibility = View.INVISIBLE
        }
    }

    /**
     * Builds a full-screen dialog with one radio button per brand name. RadioGroup gives children
     * without an id a generated id, which is what makes checkedRadioButtonId usable below.
     */
    private fun showRadioButtonDialog() {

        val dialog = Dialog(requireActivity())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_radio_group_brands)
        val brandNames = viewModel.getBrandsNamesList()
        val radioGroup = dialog.findViewById<RadioGroup>(R.id.radioGroup)
        for (i in 0 until brandNames.size) {
            val radioButton = RadioButton(requireActivity())
            val params: RadioGroup.LayoutParams = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT
            )
            // The margins are raw pixel values, not dp.
            params.setMargins(0, 15, 0, 15)
            radioButton.layoutParams = params
            radioButton.text = brandNames[i]
            radioGroup.addView(radioButton)
        }

        val windowParams = WindowManager.LayoutParams()
        // The window attributes are copied, set to full size, and applied after show().
        windowParams.copyFrom(dialog.window?.attributes)
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT

        dialog.show()
        dialog.window?.attributes = windowParams

        val ok = dialog.findViewById<TextView>(R.id.ok)
        val cancel = dialog.findViewById<TextView>(R.id.cancel)
        // With no brands, OK gets no listener and only Cancel closes the dialog.
        if (brandNames.isNotEmpty()) {
            ok.setOnClickListener {
                val selectedRadioButtonID = radioGroup.checkedRadioButtonId
                val radioButton = dialog.findViewById<RadioButton>(selectedRadioButtonID)
                // With no selection the checked id is -1, the lookup gives null, and the brand is
                // left unchanged, but the dialog still closes.
                radioButton?.let {
                    // Setting the text fires the brand watcher, which updates the save button
                    // state.
                    requireView().findViewById<EditText>(R.id.brandName).setText(radioButton.text)
                }
                dialog.cancel()
            }
        }
        cancel.setOnClickListener {
            dialog.cancel()
        }
    }

    private fun makeEditVehicleErrorDialog() {
        // The empty listener means the OK button only dismisses the dialog.
        val dialogClickListener = DialogInterface.OnClickListener { _, _ ->
            //Ok button clicked
        }

        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(getString(R.string.edit_vehicle_error_title))
        builder.setMessage(getString(R.string.edit_vehicle_error))
            .setPositiveButton(getString(R.string.ok), dialogClickListener)
        alertDialog = builder.create()
    }

    private fun showEditVehicleErrorDialog() {
        // Touch listeners call this for each touch event of a gesture, so the isShowing check
        // avoids calling show() again while the dialog is open.
        if (!alertDialog.isShowing) {
            alertDialog.show()
        }
    }

    /**
     * On grant it starts the camera or gallery intent, whose result reaches onActivityResult; on
     * denial it runs the permission check again.
     */
    override fun onPermissionResult(reqCode: Int, success: Boolean) {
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

    /**
     * Request code 200 handles a camera photo and 202 a gallery pick; anything else is tried as a
     * QR scan result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            // The camera returns a bitmap under the "data" extra; the cast throws if the extra is
            // missing.
            val imageBitmap = data?.extras?.get("data") as Bitmap
            val byteArrayOutputStream = ByteArrayOutputStream()

            // JPEG at quality 100; the following Base64 encode and decode give back the same bytes
            // that were compressed.
            imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
            val encoded =
                Base64.encodeToString(
                    byteArrayOutputStream.toByteArray(),
                    Base64.DEFAULT
                ) //convert the byte array into readable string
            val imageBytes: ByteArray = Base64.decode(encoded, Base64.DEFAULT)

            // The previous pending pick is deleted before it is replaced, so each pick leaves at
            // most one unreferenced row.
            discardPendingPicture()
            vehiclePicture = createPicture(imageBytes)
            requireView().findViewById<TextView>(R.id.vehicleNamePlaceHolder).visibility =
                View.GONE
            requireView().findViewById<CircleImageView>(R.id.profileImage)
                .setImageBitmap(imageBitmap)
            changePictureActionsHeader(true)
        } else if (requestCode == 202 && resultCode == Activity.RESULT_OK) {
            // Requires a returned URI and readable bytes; both !! throw otherwise.
            val image =
                convertImageToByte(data?.data!!, requireActivity().contentResolver)
            discardPendingPicture()
            vehiclePicture = createPicture(image!!)

            requireView().findViewById<TextView>(R.id.vehicleNamePlaceHolder).visibility =
                View.GONE
            // Shows the picked image straight from its URI, while the stored bytes come from
            // convertImageToByte.
            requireView().findViewById<CircleImageView>(R.id.profileImage)
                .setImageURI(data.data)

            changePictureActionsHeader(true)
        } else {
            // A null result means the request was not a scan, so it goes to the superclass.
            val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
            if (result != null) {
                // Contents are null when the scan produced no data, for example when it was
                // cancelled.
                if (result.contents == null) {
                    Log.d("SCANNER", "The data is empty")
                    Toast.makeText(
                        requireActivity(),
                        getString(R.string.no_data),
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    Log.d(
                        "SCANNER",
                        getString(R.string.data_received) + " " + result.contents.toString()
                    )
                    // Keeps the segment after the last delimiter; for example, contents "a/b/XYZ"
                    // give the VIN "XYZ". Setting the text fires the VIN watcher, which updates
                    // isVinEmpty.
                    val urlSegments = splitString(result.contents.toString(), URL_DELIMITER)
                    val vin = urlSegments.last()
                    requireView().findViewById<EditText>(R.id.vehicleNumber).setText(vin)
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Deletes a picked picture that the stored vehicle does not reference yet.
     */
    private fun discardPendingPicture() {
        // Only a picture that differs from the vehicle's stored pictureId is deleted, so the saved
        // picture is never removed here.
        vehiclePicture?.pictureId?.let {
            if (it != vehicle.pictureId) viewModel.deletePicture(it)
        }
    }

    /**
     * Leaving without saving deletes an unsaved pick; after a save, the ids match and nothing is
     * deleted.
     */
    override fun onDestroyView() {
        discardPendingPicture()
        vehiclePicture = null
        super.onDestroyView()
    }

    /**
     * Stores the bytes, then reads the row back so the returned Picture has its database-assigned
     * id. The picture holds no vehicle link; the link is kept on the vehicle's pictureId instead.
     */
    private fun createPicture(imageBytes: ByteArray?): Picture {
        // The trailing positional 1.0 fills the next constructor parameter after the named ones.
        val picture =
            Picture(image = imageBytes, picture = null, pictureHeight = null, pictureWidth = null, 1.0)
        // savePicture returns the new row's id, which is used to read the row back.
        val pictureId = viewModel.savePicture(picture)
        return viewModel.getPicture(pictureId)
    }


    /**
     * Only the positive button acts; the negative button falls through the when and just closes
     * the dialog.
     */
    private fun makeDeleteVehicleAlertDialog() {
        val dialogClickListener = DialogInterface.OnClickListener { _, which ->
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> {
                    // The stored picture is deleted with the vehicle; a pending pick is removed
                    // later by onDestroyView when this screen is popped.
                    vehicle.pictureId?.let { viewModel.deletePicture(it) }
                    viewModel.deleteVehicle(vehicle)
                    // pop twice: this screen and the one beneath it
                    requireActivity().supportFragmentManager.popBackStack()
                    requireActivity().supportFragmentManager.popBackStack()
                }
            }
        }

        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(getString(R.string.delete_vehicle))
        builder.setMessage(getString(R.string.delete_vehicle_question))
            .setPositiveButton(getString(R.string.yes), dialogClickListener)
            .setNegativeButton(getString(R.string.no), dialogClickListener).show()
    }

    /**
     * OK saves despite the missing VIN; dismissing the dialog any other way leaves the vehicle
     * unsaved.
     */
    private fun makeVinMissingAlertDialog() {
        val dialogClickListener = DialogInterface.OnClickListener { _, which ->
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> {
                    editVehicle()
                }
            }
        }

        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(getString(R.string.vin_missing_title))
        builder.setMessage(getString(R.string.vin_missing_body))
            .setPositiveButton(getString(R.string.ok), dialogClickListener).show()
    }

}
