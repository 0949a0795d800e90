package de.obnefen.agropartsmobile.ui.vehicle

import android.app.Activity.RESULT_OK
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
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

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult

import de.hdodenhof.circleimageview.CircleImageView
import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.database.models.Picture
import de.obnefen.agropartsmobile.database.models.UserInfo
import de.obnefen.agropartsmobile.database.models.Vehicle
import de.obnefen.agropartsmobile.database.models.VehicleFleet
import de.obnefen.agropartsmobile.ui.MainActivity
import de.obnefen.agropartsmobile.ui.fleet.FleetDetailsFragment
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

/**
* A simple [Fragment] subclass for creating new Vehicle
*/
class CreateVehicleFragment : Fragment(),
    PermissionUtil.ReqPermissionCallback {

    private var fleetId: Long = 0

    private lateinit var viewModel: CreateVehicleViewModel
    private lateinit var user: UserInfo
    private lateinit var fleet: VehicleFleet
    private var vehiclePicture: Picture? = null
    private var userType: String = "FARMER"
    private val sharedPreference = SharedPreference(AgropartsApplication.context)

    private val URL_DELIMITER = "/"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { fleetId = it.getLong("fleetId") }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_add_vehicle, container, false)
        // get the viewmodel instance
        viewModel = ViewModelProviders.of(this).get(CreateVehicleViewModel::class.java)
        // The !! throws when no user email is stored, so this screen can only open for a logged-in
        // user.
        user = sharedPreference.getValueString(sharedPreference.USER_EMAIL)?.let {
            viewModel.getLoggedUser(
                it
            )
        }!!
        // A missing user type becomes the text "null" here, which never equals FARMER, so
        // saveVehicle then takes the fleet-details branch.
        userType = sharedPreference.getValueString(sharedPreference.USER_TYPE).toString()
        return view
    }

    /**
     * Will update the bar title
     */
    override fun onResume() {
        super.onResume()
        activity?.setTitle(getString(R.string.add_vehicle))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Load the user fleet
        val userFleet = user.id?.let { viewModel.getUserFleet(it) }
        // If there is no fleetId associated with this vehicle
        if (0L == fleetId) {
            // check if the user does not have a fleet yet
            if (userFleet.isNullOrEmpty()) {
                // create the default fleet
                fleet = VehicleFleet(
                    "Farmer Default Fleet", "", "", "",
                    "", null, "", false, user.id
                )
                // A user with no fleet gets a new default fleet. The id createFleet returns
                // becomes the fleet the vehicle is saved into.
                fleetId = viewModel.createFleet(fleet)
            } else {
                // User with an existing fleet
                fleet = userFleet[0]
                // When the user has several fleets, the first one in the list is used. The !!
                // requires that fleet to carry a stored id.
                fleetId = userFleet[0].vehicleFleetId!!
            }
        } else {
            // Get the fleet by id
            fleet = viewModel.getFleet(fleetId)
        }
        // Listeners are wired only after fleet and fleetId are resolved, because saving reads
        // fleetId.
        configureListeners()
    }

    /**
     * Will configure all listeners and buttons
     */
    private fun configureListeners() {
        // Will enable the save button and validate fields
        validateFields()
        // Get the delete button from layout
        val deleteButton = requireView().findViewById<Button>(R.id.delete_button)
        // Hide the delete button
        deleteButton.visibility = View.GONE

        // Listener for the choose brand from the list
        requireView().findViewById<EditText>(R.id.brandName)
            .setOnClickListener {
                // will display the brands names dialog
                showRadioButtonDialog()
            }

        // upload picture by given source
        requireView().findViewById<TextView>(R.id.uploadPicture)
            .setOnClickListener {
                // will upload picture from camera/gallery
                chooseImageSource(this, this)
            }
        // delete the uploaded picture
        requireView().findViewById<TextView>(R.id.deletePicture)
            .setOnClickListener {
                requireView().findViewById<CircleImageView>(R.id.profileImage)
                    .setImageBitmap(null)
                val placeHolder = requireView().findViewById<TextView>(R.id.vehicleNamePlaceHolder)
                placeHolder.visibility = View.VISIBLE
                changePictureActionsHeader(false)
                // clear the vehicle picture
                discardPendingPicture()
                vehiclePicture = null
            }
        // change the uploaded picture
        requireView().findViewById<TextView>(R.id.changePicture)
            .setOnClickListener {
                chooseImageSource(this, this)
            }


        // will start the QR code scan
        requireView().findViewById<LinearLayout>(R.id.scanQRCode)
            .setOnClickListener {
                initScan()
            }

        // will scan QR code and process it
        requireView().findViewById<Button>(R.id.scanQR)
            .setOnClickListener { initScan() }
    }

    /**
     * forSupportFragment sends the scan result back to this fragment's onActivityResult. Unlocking
     * orientation lets the scanner rotate with the device.
     */
    private fun initScan() {
        val intentIntegrator = IntentIntegrator.forSupportFragment(this)
        intentIntegrator.setOrientationLocked(false)
        intentIntegrator.initiateScan()
    }

    /**
     * Will display the save button enabled
     */
    private fun setSaveButtonEnabled() {
        requireView().findViewById<LinearLayout>(R.id.save).isClickable = true
        requireView().findViewById<LinearLayout>(R.id.save).isFocusable = true
        requireView().findViewById<LinearLayout>(R.id.save).findViewById<Button>(R.id.save_button)
            .isEnabled = true
        requireView().findViewById<Button>(R.id.save_button)
            .setTextColor(resources.getColor(R.color.white))
        requireView().findViewById<LinearLayout>(R.id.save)
            .setBackgroundResource(R.drawable.save_button_enabled_background)
    }

    /**
     * Will display the save button disabled
     */
    private fun setSaveButtonDisabled() {
        requireView().findViewById<LinearLayout>(R.id.save).isClickable = false
        requireView().findViewById<LinearLayout>(R.id.save).findViewById<Button>(R.id.save_button)
            .isEnabled = false
        requireView().findViewById<Button>(R.id.save_button)
            .setTextColor(resources.getColor(R.color.brownGrey))
        requireView().findViewById<LinearLayout>(R.id.save)
            .setBackgroundResource(R.drawable.save_button_disabled_background)
    }

    /**
     * Process all fields from vehicle info and extract data in order to create a new vehicle
     */
    private fun processVehicleInfo(): Vehicle {
        // Both branches build the same Vehicle; they differ only in the picture id. The brand id
        // is looked up from the brand text, so it depends on the name matching a known brand.
        return if (null != vehiclePicture) {
            Vehicle(
                requireView().findViewById<EditText>(R.id.vehicleName).text.toString(),
                requireView().findViewById<EditText>(R.id.vehicleNickname).text.toString(),
                requireView().findViewById<EditText>(R.id.vehicleNumber).text.toString(),
                vehiclePicture!!.pictureId,
                requireView().findViewById<EditText>(R.id.description).text.toString(),
                "",
                "",
                "",
                "",
                0,
                viewModel.getBrandId(
                    requireView().findViewById<EditText>(R.id.brandName).text.toString()
                ),
                fleetId,
                false
            )
        } else {
            Vehicle(
                requireView().findViewById<EditText>(R.id.vehicleName).text.toString(),
                requireView().findViewById<EditText>(R.id.vehicleNickname).text.toString(),
                requireView().findViewById<EditText>(R.id.vehicleNumber).text.toString(),
                null,
                requireView().findViewById<EditText>(R.id.description).text.toString(),
                "",
                "",
                "",
                "",
                0,
                viewModel.getBrandId(
                    requireView().findViewById<EditText>(R.id.brandName).text.toString()
                ),
                fleetId,
                false
            )
        }
    }

    /**
     * Method used to enable save button if the all fields are valid or disable if not
     *
     * @param validated
     */
    private fun checkValidated(validated: Boolean) {
        if (validated) {
            // will enable the save button
            setSaveButtonEnabled()
        } else {
            // will disable the save button
            setSaveButtonDisabled()
        }
    }

    /**
     * Will check Vehicle Fields and if are valid will enable the Save button
     *
     */
    private fun validateFields() {
        // The flags start as "empty" and "not validated", so Save does nothing until the name and
        // brand fields have both been edited to non-empty text.
        var isBrandEmpty = true
        var isNameEmpty = true
        var isVinEmpty = true
        var validated = false
        // Check if the Vehicle name edit text field is valid
        requireView().findViewById<EditText>(R.id.vehicleName).afterTextChanged {
            // If the Vehicle name edit text is not empty then the field is valid
            isNameEmpty = "" == requireView().findViewById<EditText>(R.id.vehicleName).text.toString()
            // check if all fields are valid, not only name, and then if true will enable the save button
            validated = !(isNameEmpty || isBrandEmpty)
            // check the validation and will enable or disable the save button
            checkValidated(validated)
        }
        // Check if the Vehicle number edit text field is valid
        requireView().findViewById<EditText>(R.id.vehicleNumber).afterTextChanged {
            // If the Vehicle number edit text is not empty then the field is valid
            isVinEmpty =
                "" == requireView().findViewById<EditText>(R.id.vehicleNumber).text.toString()
        }
        // Check if the Vehicle brand edit text field is valid
        requireView().findViewById<EditText>(R.id.brandName).afterTextChanged {
            // If the Vehicle brands edit text is not empty then the field is valid
            isBrandEmpty = "" == requireView().findViewById<EditText>(R.id.brandName).text.toString()
            // This is the same rule as for the name field. Validity is rechecked from whichever of
            // the two fields changed last, and the VIN never affects it.
            validated = !(isNameEmpty || isBrandEmpty)
            // check the validation and will enable or disable the save button
            checkValidated(validated)
        }
        // These lambdas capture the local vars rather than copies, so each click reads the flag
        // values as they are at click time.
        requireView().findViewById<LinearLayout>(R.id.save).setOnClickListener {
            saveButtonClicked(validated, isVinEmpty)
        }
        requireView().findViewById<Button>(R.id.save_button).setOnClickListener {
            saveButtonClicked(validated, isVinEmpty)
        }
    }

    private fun saveButtonClicked(validated: Boolean, isVinEmpty: Boolean) {
        // The click listeners stay attached while the button looks disabled; this check is what
        // turns a click on an invalid form into a no-op.
        if (validated) {
            val brandName =
                requireView().findViewById<EditText>(R.id.brandName).text.toString()
            // Show an alert when the vin is not provided, unless the brand is
            // hardi, kverneland, vicon or kubota
            if (isVinEmpty
                && (brandName.toLowerCase() != "hardi"
                        && brandName.toLowerCase() != "kverneland"
                        && brandName.toLowerCase() != "vicon"
                        && brandName.toLowerCase() != "kubota")
            ) {
                makeVinMissingAlertDialog()
            } else {
                // Once the save button is clicked then the save vehicle process is started
                saveVehicle()
            }
        }
    }

    /**
     * For a farmer, the back stack is cleared before the list is shown, so Back cannot return to
     * this form. Other users land on the details of the fleet the vehicle went into. Both casts
     * require a MainActivity host.
     */
    private fun saveVehicle() {
        // use the view model to save the vehicle
        viewModel.saveVehicle(processVehicleInfo())
        // The saved vehicle references the picture now, so leaving the form keeps it.
        vehiclePicture = null
        // In case we are coming from Farmer, at the end we will load the vehicle list
        if (userType == sharedPreference.FARMER) {
            (activity as MainActivity).clearBackStack()
            (activity as MainActivity).replaceFragment(
                VehicleListFragment.newInstance()
            )
        } else {
            // otherwise show the fleet details
            (activity as MainActivity).replaceFragment(
                FleetDetailsFragment.newInstance(fleetId)
            )
        }
    }

    /**
     * Will enable delete and change buttons and will
     * disable the upload button
     *
     */
    private fun changePictureActionsHeader(pictureUploaded: Boolean) {
        if (pictureUploaded) {
            // INVISIBLE rather than GONE keeps each action's space, so the header layout does not
            // shift when the picture state changes.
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
     * Will display a radioButton/brandName dialog and will update the brandName edit text with selected brand name
     */
    private fun showRadioButtonDialog() {
        val radioGroupDialog = Dialog(requireActivity())
        radioGroupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        radioGroupDialog.setContentView(R.layout.dialog_radio_group_brands)
        val brandsNamesList = viewModel.getBrandsNamesList()

        // add radio buttons inside radio group
        val radioGroup = radioGroupDialog.findViewById<RadioGroup>(R.id.radioGroup)
        val numberOfBrands = brandsNamesList.size

        // The radio buttons are created in code, one per brand, in the order getBrandsNamesList
        // returns them.
        for (i in 0 until numberOfBrands) {
            val radioButton = RadioButton(requireActivity())
            val lParams = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT
            )
            // setMargins takes pixels, so this 15 is not scaled to screen density.
            lParams.setMargins(0, 15, 0, 15)
            radioButton.layoutParams = lParams
            radioButton.text = brandsNamesList[i]
            radioGroup.addView(radioButton)
        }

        // set the layout params
        val windowParams = WindowManager.LayoutParams()
        // Copying the current window attributes keeps the dialog's other settings and overrides
        // only width and height.
        windowParams.copyFrom(radioGroupDialog.window?.attributes)
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT
        // The full-screen size is applied once the dialog has been shown.
        radioGroupDialog.show()
        radioGroupDialog.window?.attributes = windowParams
        // get ok/cancel buttons
        val windowOk = radioGroupDialog.findViewById<TextView>(R.id.ok)
        val windowCancel = radioGroupDialog.findViewById<TextView>(R.id.cancel)

        // With no brands, OK gets no listener, and only Cancel closes the dialog.
        if (brandsNamesList.isNotEmpty()) {
            windowOk.setOnClickListener {
                // Set the selected brandName to the text/edit text with id brandName
                val selectedId = radioGroup.checkedRadioButtonId
                val checkedRadioButton =
                    radioGroupDialog.findViewById<RadioButton>(selectedId)
                if (checkedRadioButton != null)
                    requireView().findViewById<EditText>(R.id.brandName)
                        .setText(checkedRadioButton.text)
                // cancel/close the dialog
                radioGroupDialog.cancel()
            }
        }
        windowCancel.setOnClickListener { radioGroupDialog.cancel() }
    }

    /**
     * On denial, the matching permission check runs again instead of giving up. The codes match
     * the ones onActivityResult reads: 200 for camera, 202 for gallery.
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

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 200 && resultCode == RESULT_OK) {
            // The cast throws when the result carries no "data" bitmap in its extras.
            val bitmap = data?.extras?.get("data") as Bitmap
            val byteArrayOutputStream = ByteArrayOutputStream()
            // JPEG quality 100 is the highest setting the format accepts.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
            val byteArrayImage = byteArrayOutputStream.toByteArray()
            val imageBytes = Base64.decode(
                Base64.encodeToString(byteArrayImage, Base64.DEFAULT),
                Base64.DEFAULT
            )
            // create the vehicle picture with the given data
            discardPendingPicture()
            vehiclePicture = createPicture(imageBytes)

            requireView().findViewById<TextView>(R.id.vehicleNamePlaceHolder).visibility =
                View.GONE
            requireView().findViewById<CircleImageView>(R.id.profileImage).setImageBitmap(bitmap)
            // update the header and display delete and change functionality + hide the upload method
            changePictureActionsHeader(true)
        } else if (requestCode == 202 && resultCode == RESULT_OK) {
            // A gallery result without a URI, or whose bytes cannot be read, throws here and does
            // not leave the picture empty.
            val imageUri = data?.data ?: throw NullPointerException()
            val imageBytes = convertImageToByte(imageUri, requireActivity().contentResolver)
                ?: throw NullPointerException()
            discardPendingPicture()
            vehiclePicture = createPicture(imageBytes)

            requireView().findViewById<TextView>(R.id.vehicleNamePlaceHolder).visibility =
                View.GONE
            requireView().findViewById<CircleImageView>(R.id.profileImage)
                .setImageURI(data.data)
            // update the header and display delete and change functionality + hide the upload method
            changePictureActionsHeader(true)
        } else {
            // Any other request is handed to the scanner parser, which returns null for results
            // that are not its own.
            val result: IntentResult? =
                IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
            if (result != null) {
                if (result.contents == null) {
                    Log.d(
                        "SCANNER", "The data is empty"
                    )
                } else {
                    // showing the data from barcode
                    Log.d(
                        "SCANNER", getString(R.string.data_received) + result.contents.toString()
                    )
                    // This keeps the last piece after splitting on "/", so a URL payload yields
                    // only its final segment. A piece of 6 characters or fewer leaves the field
                    // empty; for example, "AB1234XYZ" becomes "XYZ".
                    val vin = splitString(result.contents.toString(), URL_DELIMITER).last()
                    // the first 6 characters of the scanned value are skipped
                    requireView().findViewById<EditText>(R.id.vehicleNumber)
                        .setText(vin.drop(6))
                }
            }
        }
    }

    /**
     * The title shows the raw scanned value, so the user can see which characters get trimmed.
     */
    private fun showVehicleNumberChooser(vNumber: String) {
        val builder = AlertDialog.Builder(this.requireContext())
        builder.setTitle("Choose field type\nQR Code: $vNumber")
        val options = arrayOf<CharSequence>(
            "Serial Number",
            "VIN Number"
        )
        builder.setItems(options, DialogInterface.OnClickListener { di, i ->
            when {
                // Serial Number drops the first 6 characters, the same trim the scan path uses, so
                // "ABCDEF123" becomes "123".
                options[i] == "Serial Number" -> {
                    requireView().findViewById<EditText>(R.id.vehicleNumber)
                        .setText(
                            vNumber.let { vehicleNumber ->
                                val startIndex = 6
                                vehicleNumber.drop(startIndex)
                            }
                        )
                }
                options[i] == getString(R.string.vin_number) -> {
                    requireView().findViewById<EditText>(R.id.vehicleNumber)
                        .setText(vNumber)
                }
                options[i] == getString(R.string.cancel) -> {
                    di.dismiss()
                }
            }
        })
        builder.show()
    }

    /**
     * Will display a alert dialog for saving vehicles without VIN provided
     */
    private fun makeVinMissingAlertDialog() {
        // Only the positive button saves. Closing the dialog any other way leaves the form as it
        // is.
        val dialogClickListener =
            DialogInterface.OnClickListener { _, which ->
                when (which) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        saveVehicle()
                    }
                }
            }

        // This throws when the fragment is no longer attached to a context.
        val builder = AlertDialog.Builder(
            context
                ?: throw NullPointerException()
        )
        builder
            .setTitle(getString(R.string.vin_missing_title))
            .setMessage(getString(R.string.vin_missing_body))
            .setPositiveButton(getString(R.string.ok), dialogClickListener).show()
    }

    /**
     * Deletes a picked picture that no saved vehicle references.
     */
    private fun discardPendingPicture() {
        vehiclePicture?.pictureId?.let { viewModel.deletePicture(it) }
    }

    override fun onDestroyView() {
        discardPendingPicture()
        vehiclePicture = null
        super.onDestroyView()
    }

    // Will save a picture to database and return it
    private fun createPicture(data: ByteArray): Picture {
        // The picture is stored first and then read back, so the returned object carries the id
        // that processVehicleInfo puts on the vehicle.
        val picture = Picture(
            data,
            null, null, null, 1.0
        )
        val pictureId = viewModel.savePicture(picture)
        return viewModel.getPicture(pictureId)
    }

    companion object {
        /**
         * Method used to create a new instance of CreateVehicleFragment
         *
         * @param fleetId - should be organization fleet ID in case is a administrator
         * should passed 0 if it is a farmer, and will be created the farmer default fleet
         */
        fun newInstance(fleetId: Long) = CreateVehicleFragment().apply {
            arguments = Bundle(1).apply { putLong("fleetId", fleetId) }
        }
    }
}
