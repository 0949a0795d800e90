/*
 * Shows one vehicle's details and manages the catalogs tied to it in three sections: catalogs
 * available from a backend search, cloud catalogs linked to the user, and catalogs already on the
 * device. onCreate reads the vehicle id, onCreateView gets the view model and decodes the user's
 * license, and onViewCreated loads the vehicle, seeds the list LiveData, fills fields and wires
 * listeners. A catalog moves from a search result through backend preparation, which a timer
 * polls, into a saved cloud relation, and then through a download into the device list. The
 * internal flags and methods are shared with observer and listener classes that receive this
 * fragment. Every backend call uses the license session, so onCreateView must run before any of
 * them.
 */
package de.obnefen.agropartsmobile.ui.vehicle

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.provider.Settings
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

import de.hdodenhof.circleimageview.CircleImageView
import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.data.License
import de.obnefen.agropartsmobile.database.models.Catalog
import de.obnefen.agropartsmobile.database.models.CatalogDescriptor
import de.obnefen.agropartsmobile.database.models.CatalogDescriptorUserRelation
import de.obnefen.agropartsmobile.database.models.UserInfo
import de.obnefen.agropartsmobile.database.models.Vehicle
import de.obnefen.agropartsmobile.ui.BaseFragment
import de.obnefen.agropartsmobile.ui.MainActivity
import de.obnefen.agropartsmobile.ui.image.ImageViewerFragment
import de.obnefen.agropartsmobile.ui.login.LoginActivity
import de.obnefen.agropartsmobile.utils.DownloadCountDownTimer
import de.obnefen.agropartsmobile.utils.DownloadProgressListener
import de.obnefen.agropartsmobile.utils.SharedPreference
import de.obnefen.agropartsmobile.utils.makeAgropartsNotification
import de.obnefen.agropartsmobile.utils.tryme.TryMeUtils

import java.net.URLEncoder
import java.util.Locale
import java.util.Timer

/**
 * Implements DownloadProgressListener because downloadCatalog passes this fragment to the view
 * model, which then reports download start, progress and completion through the overrides below.
 */
class VehicleDetailsFragment : BaseFragment(), DownloadProgressListener {

    /**
     * Stays 0 until onCreate copies the "vehicleId" argument that newInstance stores; if there are
     * no arguments it remains 0.
     */
    private var vehicleId: Long = 0

    /**
     * Set in onViewCreated from the view model; reading it earlier throws
     * UninitializedPropertyAccessException, and helper classes in the package read it through the
     * internal access.
     */
    internal lateinit var vehicle: Vehicle

    /**
     * Parsed from the user's Base64 license in onCreateView; its session is passed with every
     * prepare, download, search, disconnect and logout call.
     */
    private lateinit var license: License

    /**
     * The user record found by the stored email; its id is needed for downloads and for the
     * shopping-cart lookups.
     */
    private lateinit var user: UserInfo

    /**
     * handleCatalogSelection acts only when this is non-null.
     */
    internal var selectedSearchResult: CatalogDescriptorUserRelation? = null

    internal lateinit var viewModel: VehicleDetailsViewModel

    /**
     * Both emptiness flags start true and are overwritten by every call to
     * checkIsCatalogListEmpty, which the visibility methods rely on having run first.
     */
    internal var cloudCatalogsEmpty = true

    private var deviceCatalogsEmpty = true

    /**
     * True from the moment prepareCatalog starts the backend call until configureCloudCatalogList
     * or the not-prepared branch of onAvailableCatalogPrepared clears it.
     */
    internal var prepareInProgress = false

    /**
     * Set by onDownloadStart and cleared by onDownloadFinished or the OK button of
     * unauthorizedAlert; while true, the delete and remove catalog dialogs are not shown at all.
     */
    internal var downloadInProgress = false

    /**
     * Cleared when the backend answers "403"; after that the delayed callbacks in
     * onAvailableCatalogPrepared and deleteCatalog skip their view updates.
     */
    private var isUserAuthenticated = true

    /**
     * Raised by deleteCatalog and by confirming a catalog removal, and lowered when the disconnect
     * check finishes or unauthorizedAlert is confirmed.
     */
    internal var deleteInProgress = false

    /**
     * Starts true and is set to false before every requestCatalogsButtonPressed call in this
     * class; no code here sets it back to true. requestCatalogs shows its progress bar only when
     * it is false and forwards it to the view model.
     */
    private var automatedRequest = true

    companion object {
        /**
         * Stores the id under "vehicleId", the key onCreate reads back; the Bundle is sized for
         * that single entry.
         */
        fun newInstance(vehicleId: Long): VehicleDetailsFragment {
            val fragment = VehicleDetailsFragment()
            val args = Bundle(1)
            args.putLong("vehicleId", vehicleId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Built when the fragment object is constructed, so the application context must already
     * exist; the !! throws otherwise.
     */
    private val sharedPreference =
        SharedPreference(context = AgropartsApplication.context!!)

    /**
     * A Jackson mapper with the Kotlin module, used only to turn the decoded license JSON into a
     * License.
     */
    private val mapper = jacksonObjectMapper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so that onCreateOptionsMenu is called; that method then clears the menu, so the
        // activity's menu items do not appear while this fragment is shown and the layout's own
        // moreOptions popup is used instead.
        setHasOptionsMenu(true)
        arguments?.let {
            vehicleId = it.getLong("vehicleId")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Runs after the superclass has inflated its items, so clear() removes everything,
        // including items the activity added.
        menu.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_vehicle_details, container, false)
        // Scoping the view model to the fragment keeps flags such as catalogPrepared and the
        // LiveData values across view re-creation, which the stale-dialog handling in
        // onViewCreated depends on.
        viewModel = ViewModelProviders.of(this).get(VehicleDetailsViewModel::class.java)
        // Throws if no user email is stored in the preferences.
        user = viewModel.getUser(sharedPreference.getValueString(sharedPreference.USER_EMAIL)!!)
        // The license field holds Base64 text; it is decoded to bytes and then read as JSON into
        // License. A malformed value throws here and the view is never returned.
        license = mapper.readValue(Base64.decode(user.license, Base64.DEFAULT), License::class.java)

        return view
    }

    /**
     * Constructed with 60000 and 1000 and this fragment as its listener; onDownloadStart starts
     * it, while onDownloadFinished and onStop cancel it.
     */
    private val downloadCountDownTimer: DownloadCountDownTimer? =
        DownloadCountDownTimer(
            60000,
            1000, this
        )


    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()

        activity?.title = getString(R.string.vehicle_details)

        // On each resume where the view model has no prepared catalog, the request path runs again
        // as a user request, so the progress bar is shown.
        if (!viewModel.catalogPrepared) {
            automatedRequest = false
            requestCatalogsButtonPressed()
        }

        // Only a true value hides the request progress bar; a false value leaves it unchanged.
        viewModel.dismissProgressBar.observe(this, Observer {
            if (it) {
                requireView().findViewById<ProgressBar>(R.id.requestProgressBar).visibility =
                    View.GONE
            }
        })

    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Cleared on each new view because onStop sets it to true when the fragment leaves the
        // screen.
        viewModel.errorWhileGettingCatalog = false

        vehicle = viewModel.getVehicle(vehicleId)

        // postValue delivers on the main thread after this method returns, so the observers
        // attached further down still receive these initial lists.
        viewModel.cloudCatalogList.postValue(
            viewModel.getCatalogDescriptorUserRelationsForVehicle(
                vehicleId
            )
        )

        viewModel.deviceCatalogList.postValue(viewModel.getCatalogsForVehicle(vehicleId))

        // The view model outlives the view, so a value left in showDialog from an earlier visit
        // would be replayed to the new observer right away. The flag swallows that first delivery;
        // for example, a leftover "403" is skipped once, and only new codes produce a dialog.
        var skipStaleDialog = viewModel.showDialog.value != null
        viewModel.showDialog.observe(viewLifecycleOwner, Observer {
            if (skipStaleDialog) {
                skipStaleDialog = false
                return@Observer
            }
            // The downloading bar is hidden for every delivered code, including codes that match
            // no branch below.
            requireView().findViewById<View>(R.id.downloadingProgressBar).visibility =
                View.GONE
            // "401_CATALOG_CALL" shows the download-limit text with an error title; "401" and
            // "500" show the unauthorized text formatted with that code; "403" shows an alert
            // whose OK logs out. Any other value only hides the bar.
            when (it) {
                "401_CATALOG_CALL" -> unauthorizedAlert(
                    getString(R.string.max_catalog_downloads_reached_error),
                    getString(R.string.error)
                )

                "401" -> unauthorizedAlert(getString(R.string.unauthorized_error, "401"))
                "403" -> {
                    // Without this flag, pending prepare and disconnect callbacks would keep
                    // updating the screen after the session was rejected.
                    errorAlert(getString(R.string.auth_error))
                    isUserAuthenticated = false
                }
                "500" -> unauthorizedAlert(getString(R.string.unauthorized_error, "500"))
            }
        })


        // Sets the two emptiness flags before the lists are configured; configureCatalogLists
        // queries them again itself.
        checkIsCatalogListEmpty()

        configureCatalogLists()

        fillFields()

        addListeners()

        // The search button starts disabled; only setSearchButtonEnabled turns it back on.
        setSearchButtonDisabled()

        observeLogout()

    }

    /**
     * The login screen starts with CLEAR_TASK and NEW_TASK, so it becomes the only activity and
     * Back cannot return to this screen.
     */
    private fun observeLogout() {
        viewModel.loggedOut.observe(viewLifecycleOwner, Observer {
            if (it) {
                val intent = Intent(activity, LoginActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
        })
    }

    /**
     * Queries both stores on every call, updates both fields and returns true only when the
     * vehicle has neither cloud relations nor device catalogs.
     */
    internal fun checkIsCatalogListEmpty(): Boolean {
        cloudCatalogsEmpty =
            viewModel.getCatalogDescriptorUserRelationsForVehicle(vehicleId).isEmpty()
        deviceCatalogsEmpty = viewModel.getCatalogsForVehicle(vehicleId).isEmpty()

        return cloudCatalogsEmpty && deviceCatalogsEmpty
    }

    @SuppressLint("SetTextI18n")
    private fun fillFields() {

        requireView().findViewById<TextView>(R.id.vehicleName).text = vehicle.vehicleName

        var brandName: String? = null

        // The brand is looked up only when the vehicle has a brand id; otherwise the brand text is
        // set to null and the TextView shows nothing.
        vehicle.brandId?.let { brandId ->
            brandName = viewModel.getBrand(brandId).brandName
        }

        requireView().findViewById<TextView>(R.id.vehicleBrand).text =
            brandName

        requireView().findViewById<TextView>(R.id.vehicleSN).text = vehicle.vehicleVinNumber

        requireView().findViewById<TextView>(R.id.vehicleVinNumber).text = vehicle.vehicleVinNumber

        requireView().findViewById<TextView>(R.id.vehicleDescription).text =
            vehicle.vehicleDescription

        // Shows the first character of the name as a placeholder; an empty name gives an empty
        // placeholder.
        requireView().findViewById<TextView>(R.id.vehicleNamePlaceHolder).text =
            vehicle.vehicleName.take(1)

        // With a stored picture, its bytes are decoded into a bitmap, the placeholder is hidden
        // and the image is shown; a picture with null image bytes throws at the !!.
        if (vehicle.pictureId != null) {

            val picture = viewModel.getPicture(vehicle.pictureId!!)

            val bitmap =
                BitmapFactory.decodeByteArray(
                    picture.image,
                    0,
                    picture.image!!.size
                )


            requireView().findViewById<TextView>(R.id.vehicleNamePlaceHolder).visibility = View.GONE

            requireView().findViewById<CircleImageView>(R.id.vehiclePicture)
                .setImageBitmap(bitmap)
        }

        // An empty or missing VIN also blanks the label, so no orphaned caption is left.
        if (vehicle.vehicleVinNumber.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.vehicleSN_label).text = ""
        }
    }

    /**
     * Applies the same visibility rules as configureCatalogLists without attaching the list
     * observers again; the helper classes call it after their lists change.
     */
    internal fun updateCatalogsVisibility() {
        if (checkIsCatalogListEmpty()) {
            // hasCatalogs is always false here, so when both stores are empty the "no catalogs"
            // text and the request button are shown; changeAvailableCatalogsVisibility still hides
            // the section if cloud catalogs exist.
            changeAvailableCatalogsVisibility(visible = true, hasCatalogs = false)
        } else {
            changeAvailableCatalogsVisibility(visible = false, hasCatalogs = false)
        }
        if (!cloudCatalogsEmpty) {
            changeCloudCatalogsVisibility(visible = true)
        } else {
            changeCloudCatalogsVisibility(visible = false)
        }
        if (!deviceCatalogsEmpty) {
            changeDeviceCatalogsVisibility(visible = true)
        } else {
            changeDeviceCatalogsVisibility(visible = false)
        }
    }

    /**
     * Differs from updateCatalogsVisibility only in also attaching the cloud and device list
     * observers, and only for lists that are non-empty.
     */
    private fun configureCatalogLists() {
        if (checkIsCatalogListEmpty()) {
            changeAvailableCatalogsVisibility(visible = true, hasCatalogs = false)
        } else {
            changeAvailableCatalogsVisibility(visible = false, hasCatalogs = false)
        }
        if (!cloudCatalogsEmpty) {
            changeCloudCatalogsVisibility(visible = true)
            configureCloudCatalogList()
        } else {
            changeCloudCatalogsVisibility(visible = false)
        }
        if (!deviceCatalogsEmpty) {
            changeDeviceCatalogsVisibility(visible = true)
            configureDeviceCatalogList()
        } else {
            changeDeviceCatalogsVisibility(visible = false)
        }
    }

    private fun addListeners() {

        // A tap anywhere on the parent layout closes the options popup if it is open.
        requireView().findViewById<ConstraintLayout>(R.id.parentLayout).setOnClickListener {
            if (requireView().findViewById<LinearLayout>(R.id.optionsMenu).visibility == View.VISIBLE) {
                requireView().findViewById<LinearLayout>(R.id.optionsMenu).visibility = View.GONE
            }
        }

        // The more-options icon toggles the popup between visible and gone.
        requireView().findViewById<ImageView>(R.id.moreOptions).setOnClickListener {
            if (requireView().findViewById<LinearLayout>(R.id.optionsMenu).visibility == View.VISIBLE) {
                requireView().findViewById<LinearLayout>(R.id.optionsMenu).visibility = View.GONE
            } else {
                requireView().findViewById<LinearLayout>(R.id.optionsMenu).visibility =
                    View.VISIBLE
            }
        }

        requireView().findViewById<TextView>(R.id.editDetails).setOnClickListener {
            // In try-me mode, editing and deleting only show the full-version dialog.
            if (TryMeUtils.isInTryMeMode()) {
                TryMeUtils.showFullVersionDialog(requireActivity())
            } else {
                (activity as MainActivity).replaceFragment(
                    EditVehicleFragment.newInstance(
                        vehicleId,
                        checkIsCatalogListEmpty()
                    ), "EditVehicleFragment"
                )
            }
        }

        requireView().findViewById<TextView>(R.id.deleteVehicle).setOnClickListener {
            if (TryMeUtils.isInTryMeMode()) {
                TryMeUtils.showFullVersionDialog(requireActivity())
            } else {
                // A vehicle can be deleted only when it has no cloud or device catalogs; otherwise
                // an error dialog is shown.
                if (checkIsCatalogListEmpty()) {
                    makeDeleteVehicleAlertDialog()
                } else {
                    makeDeleteVehicleErrorDialog()
                }
            }
        }

        requireView().findViewById<TextView>(R.id.refreshCatalogs)
            .setOnClickListener(RequestClickListener(this))

        // The request layout and its button behave the same way: with a connection they run a user
        // request, and without one they show the no-connection dialog.
        requireView().findViewById<LinearLayout>(R.id.requestCatalogs).setOnClickListener {
            if (isInternetConnectionAvailable) {
                automatedRequest = false
                requestCatalogsButtonPressed()
            } else {
                noInternetConnectionDialog()
            }
        }

        requireView().findViewById<Button>(R.id.requestCatalogsButton).setOnClickListener {
            if (isInternetConnectionAvailable) {
                automatedRequest = false
                requestCatalogsButtonPressed()
            } else {
                noInternetConnectionDialog()
            }
        }

        // The picture opens full screen only when the vehicle has a picture id.
        requireView().findViewById<CircleImageView>(R.id.vehiclePicture).setOnClickListener {
            if (vehicle.pictureId != null) {
                (activity as MainActivity).replaceFragment(
                    ImageViewerFragment.newInstance(vehicle.pictureId!!),
                    "VehicleDetailsFragment"
                )
            }
        }

        requireView().findViewById<LinearLayout>(R.id.searchCatalogs).setOnClickListener {
            handleCatalogSelection()
        }

        requireView().findViewById<Button>(R.id.searchCatalogsButton).setOnClickListener {
            handleCatalogSelection()
        }

        // Passes the typed search text as the filter; requestCatalogsButtonPressed sends a backend
        // request only when the vehicle has no catalogs yet.
        requireView().findViewById<Button>(R.id.secondSearchCatalogsButton).setOnClickListener {
            if (isInternetConnectionAvailable) {
                automatedRequest = false
                requestCatalogsButtonPressed(requireView().findViewById<EditText>(R.id.searchText).text.toString())
            } else {
                noInternetConnectionDialog()
            }
        }
    }

    /**
     * Does nothing until a search result has been selected.
     */
    private fun handleCatalogSelection() {
        if (selectedSearchResult != null) {
            // The available list is replaced by a list holding only the selected result.
            viewModel.availableCatalogs.postValue(emptyList())
            viewModel.availableCatalogs.postValue(listOf(selectedSearchResult!!))
            // A selected result with a non-empty catalog name renames the vehicle to that name,
            // stores it under this vehicle id and redraws the fields.
            if (!selectedSearchResult?.catalogDescriptor?.name.isNullOrEmpty()) {
                vehicle.vehicleName = selectedSearchResult?.catalogDescriptor?.name.toString()
                vehicle.vehicleId = vehicleId
                viewModel.updateVehicle(vehicle)
                fillFields()
            }
            // The relation is saved only when the catalog has a name, a brand and a business key,
            // its status is "AVAILABLE", and either the descriptor or the relation is connected. A
            // result with status "PREPARING" is shown but not saved.
            selectedSearchResult?.let { relation ->
                val catalogName = relation.catalogDescriptor?.name
                val catalogStatus = relation.catalogDescriptor?.status
                val vehicleType = relation.catalogDescriptor?.vehicleType
                val connected =
                    relation.catalogDescriptor?.connected == true || relation.connected == true
                if (!catalogName.isNullOrEmpty() && !vehicleType?.brand.isNullOrEmpty() && !vehicleType?.businessKey.isNullOrEmpty() && catalogStatus == "AVAILABLE" && connected) {
                    viewModel.saveCatalogDescriptorUserRelation(vehicleId, relation)
                }
            }
            // The search panel is hidden and the sections are rebuilt so that a saved relation
            // appears in the cloud list.
            requireView().findViewById<ConstraintLayout>(R.id.search_vehicle_container).visibility =
                View.GONE
            configureCatalogLists()
        }
    }

    /**
     * Retrieving catalog info
     */
    @SuppressLint("SetTextI18n")
    @Suppress("DEPRECATION")
    private fun requestCatalogsButtonPressed(filterToSearch: String? = null) {

        // A backend request is made, and the available and search observers are attached, only
        // when the vehicle has neither cloud nor device catalogs. The cloud list is configured
        // every time and the device list only when it has entries.
        val noCloudCatalogs =
            viewModel.getCatalogDescriptorUserRelationsForVehicle(vehicleId)
                .isNullOrEmpty()

        val noDeviceCatalogs =
            viewModel.getCatalogsForVehicle(vehicleId).isNullOrEmpty()

        if (noCloudCatalogs && noDeviceCatalogs) {
            requestCatalogs(false, filterToSearch)
            configureAvailableCatalogsList()
            configureAvailableCatalogsListSearch()

        }

        // Also hides the preparing bar and clears prepareInProgress, even if a preparation is
        // still running.
        configureCloudCatalogList()

        if (!noDeviceCatalogs) {
            configureDeviceCatalogList()
        }
    }


    /**
     * Starts the catalog preparation on the BE and schedules a check every 5 seconds.
     */
    internal fun prepareCatalog(
        catalogDescriptor: CatalogDescriptor?,
        catalogDescriptorRelation: CatalogDescriptorUserRelation,
        availableCatalogs: MutableList<CatalogDescriptorUserRelation>
    ) {
        // Cleared so that the polling task starts from a clean error state; onStop sets it to
        // true.
        viewModel.errorWhileGettingCatalog = false
        requireView().findViewById<View>(R.id.preparingProgressBar).visibility = View.VISIBLE
        // A null catalogDescriptor throws here, before prepareInProgress is set.
        viewModel.generateCatalog(license.session, catalogDescriptor!!)
        // The flag is raised only after generateCatalog has been called.
        prepareInProgress = true

        // Each call creates a new non-daemon Timer thread that runs PrepareCatalogTask first after
        // 5000 ms and then every 5000 ms; the task receives this fragment, the relation and the
        // list.
        Timer("prepare catalog", false).scheduleAtFixedRate(
            PrepareCatalogTask(
                this,
                catalogDescriptorRelation,
                availableCatalogs
            ), 5000, 5000
        )
    }

    /**
     * Callers must pass a relation whose descriptor is non-null in the prepared case, because the
     * name lookup uses !!.
     */
    internal fun onAvailableCatalogPrepared(
        catalogDescriptorRelation: CatalogDescriptorUserRelation,
        availableCatalogs: MutableList<CatalogDescriptorUserRelation>
    ) {
        val catalogDescriptor: CatalogDescriptor? = catalogDescriptorRelation.catalogDescriptor

        // Nothing happens once the fragment is detached or the session has been rejected with 403.
        if (isAdded && isUserAuthenticated) {
            // On success the user is notified, the relation is saved for this vehicle, the
            // available list is re-posted and the cloud list is refreshed, which also clears
            // prepareInProgress. Otherwise only the preparing bar and the flag are reset.
            if (viewModel.catalogPrepared) {

                Log.d("CATALOG", "Fragment catalog prepared: ${viewModel.catalogPrepared}")

                val message = getString(R.string.catalog_prepared, catalogDescriptor!!.name)
                makeAgropartsNotification(requireContext(), message)
                viewModel.saveCatalogDescriptorUserRelation(vehicleId, catalogDescriptorRelation)
                viewModel.availableCatalogs.postValue(availableCatalogs)

                configureCloudCatalogList()
            } else {
                Log.d("CATALOG", "Fragment catalog prepared: ${viewModel.catalogPrepared}")

                requireView().findViewById<View>(R.id.preparingProgressBar).visibility = View.GONE
                prepareInProgress = false
            }
        }
    }

    private fun configureAvailableCatalogsList() {
        // Observes with the fragment's own lifecycle rather than the view's, passing the fragment
        // to the observer.
        viewModel.availableCatalogs.observe(this, AvailableCatalogsObserver(this))
    }

    private fun configureAvailableCatalogsListSearch() {
        viewModel.availableSearchedCatalogs.observe(
            this,
            SearchCatalogsObserver(this)
        )
    }

    /**
     * A toast appears only for more than one result; for example, 3 gives the search-by-model
     * message with 3, while 0 or 1 show nothing.
     */
    internal fun showListSizeToast(size:Int) {
        if (size > 1) {
            Toast.makeText(
                activity,
                resources.getString(R.string.search_by_model_toast_message, size),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Enabling sets clickability, focusability, the button state, white text and the enabled
     * background; all of them must change together so the layout and the button look and act the
     * same.
     */
    internal fun setSearchButtonEnabled() {
        requireView().findViewById<LinearLayout>(R.id.searchCatalogs).isClickable = true
        requireView().findViewById<LinearLayout>(R.id.searchCatalogs).isFocusable = true
        requireView().findViewById<Button>(R.id.searchCatalogsButton).isEnabled = true

        requireView().findViewById<Button>(R.id.searchCatalogsButton)
            .setTextColor(resources.getColor(R.color.white))
        requireView().findViewById<LinearLayout>(R.id.searchCatalogs)
            .setBackgroundResource(R.drawable.save_button_enabled_background)
    }

    /**
     * Reverses the enabled state with grey text and the disabled background, but leaves
     * focusability as it is.
     */
    private fun setSearchButtonDisabled() {
        requireView().findViewById<LinearLayout>(R.id.searchCatalogs).isClickable = false
        requireView().findViewById<Button>(R.id.searchCatalogsButton).isEnabled = false

        requireView().findViewById<Button>(R.id.searchCatalogsButton)
            .setTextColor(resources.getColor(R.color.brownGrey))
        requireView().findViewById<LinearLayout>(R.id.searchCatalogs)
            .setBackgroundResource(R.drawable.save_button_disabled_background)
    }

    /**
     * Counts down 10 seconds in 100 ms ticks and shows whole seconds remaining; for example, 9450
     * ms left shows "9".
     */
    private fun onCloudCatalogDownloaded(
        catalogDescriptor: CatalogDescriptor,
        catalogDescriptorUserRelation: CatalogDescriptorUserRelation
    ) {

        object : CountDownTimer(10000, 100) {
            override fun onTick(millisUntilFinished: Long) {
                requireView().findViewById<View>(R.id.downloadingProgressBar)
                    ?.findViewById<TextView>(R.id.progressPercent)?.text = "${millisUntilFinished / 1000}"
            }

            @SuppressLint("SetTextI18n")
            override fun onFinish() {
                // After the countdown, a finished download hides the bar, refreshes the device
                // list, notifies the user and deletes the cloud relation; otherwise only the bar
                // is hidden.
                if (viewModel.catalogDownloaded) {
                    requireView().findViewById<View>(R.id.downloadingProgressBar).visibility =
                        View.GONE
                    configureDeviceCatalogList()
                    val message = getString(R.string.catalog_downloaded, catalogDescriptor.name)
                    makeAgropartsNotification(requireContext(), message)
                    viewModel.deleteCatalogDescriptorUserRelation(catalogDescriptorUserRelation)
                } else requireView().findViewById<View>(R.id.downloadingProgressBar).visibility =
                    View.GONE
            }
        }.start()
    }

    private fun configureCloudCatalogList() {
        // Every cloud-list refresh also ends the preparing state in the UI.
        requireView().findViewById<View>(R.id.preparingProgressBar).visibility = View.GONE
        prepareInProgress = false
        viewModel.cloudCatalogList.observe(this, CloudCatalogsObserver(this))
    }

    private fun configureDeviceCatalogList() {
        requireView().findViewById<View>(R.id.downloadingProgressBar).visibility =
            View.GONE
        // Hides the downloading bar before attaching the device observer.
        viewModel.deviceCatalogList.observe(this, CatalogListObserver(this))
    }

    /**
     * Downloads the catalog from the BE to the device.
     */
    @SuppressLint("SetTextI18n")
    internal fun downloadCatalog(
        catalogDescriptor: CatalogDescriptor,
        includesPictures: Boolean
    ) {

        // The bar stays visible until onDownloadFinished or a showDialog code hides it.
        requireView().findViewById<View>(R.id.downloadingProgressBar).visibility =
            View.VISIBLE

        // The device's ANDROID_ID is sent with the download request.
        val deviceId = Settings.Secure.getString(
            requireActivity().contentResolver,
            Settings.Secure.ANDROID_ID
        )
        // Called before the request so that the timer and downloadInProgress are set before any
        // progress callback arrives.
        onDownloadStart()
        // Sends only the default locale's language code, for example "de".
        val language: String = Locale.getDefault().language
        viewModel.downloadCatalog(
            license.session,
            catalogDescriptor,
            language,
            deviceId,
            includesPictures,
            user.id!!,
            vehicleId,
            this
        )
    }


    /**
     * Requests the catalogs available for the vehicle, searching by serial number or by type.
     */

    @SuppressLint("SetTextI18n")
    internal fun requestCatalogs(
        withDownload: Boolean = false,
        filterToSearch: String? = null
    ) {

        // show progress if the call is not in background
        if (!withDownload && !automatedRequest) {
            // Background and download-triggered calls run without the spinner.
            requireView().findViewById<ProgressBar>(R.id.requestProgressBar).visibility =
                View.VISIBLE
        }


        // The brand is lowercased with the default locale, and the umlaut spelling is mapped; for
        // example, "Pöttinger" becomes "poettinger". With no brand id the result is null.
        val brandName = vehicle.brandId?.let {
            viewModel.getBrand(it).brandName?.toLowerCase().let { brand ->
                when (brand) {
                    "pöttinger" -> "poettinger"
                    else -> brand
                }
            }
        }

        var searchParameter: String

        var searchCatalogs = false

        // The search key depends on the data. With no VIN it is "type=" plus the typed filter, or
        // the vehicle name if no filter was typed. Some brands use "type=" even when a VIN exists.
        // "siloking" uses "sn=" and every other brand uses "vin=". Type searches set searchCatalogs.
        if (vehicle.vehicleVinNumber.isNullOrEmpty()) {
            // cannot search by SN parameter
            searchParameter =
                "type=" + if (filterToSearch.isNullOrEmpty()) vehicle.vehicleName else filterToSearch
            searchCatalogs = true
        } else {
            // For example, a "Kubota" vehicle named "M7" with a VIN and no typed filter searches
            // "type=M7" and sets searchCatalogs.
            when (brandName?.toLowerCase()) {
                "kverneland",
                "vicon",
                "kubota",
                "hardi" -> {
                    searchParameter =
                        "type=" + if (filterToSearch.isNullOrEmpty()) vehicle.vehicleName else filterToSearch
                    searchCatalogs = true
                }
                "siloking" -> {
                    searchParameter = "sn=${
                        viewModel.formatSerialNumber(
                            brandName?.toLowerCase()!!,
                            vehicle.vehicleVinNumber!!
                        )
                    }"
                }
                else -> {
                    // With a VIN but no brand, the method returns without making any request.
                    if (brandName == null) return
                    searchParameter = "vin=${
                        viewModel.formatSerialNumber(
                            brandName?.toLowerCase()!!,
                            vehicle.vehicleVinNumber!!
                        )
                    }"
                }
            }
        }

        // The whole key is URL-encoded, so "type=M7" is sent as "type%3DM7" and spaces become "+".
        val finalParam = URLEncoder.encode(searchParameter, "UTF-8")
        // With no brand, no request is made even on the type path; the literal "3.0" is passed
        // with each request as shown.
        brandName?.toLowerCase()?.let {
            viewModel.getCatalogDescriptorInfo(
                license.session,
                "3.0",
                it,
                finalParam,
                vehicleId,
                withDownload,
                searchCatalogs,
                automatedRequest
            )
        }
    }

    /**
     * Disconnects the catalog on the BE and removes it locally once the disconnection succeeded.
     */
    private fun deleteCatalog(
        catalogDescriptor: CatalogDescriptor
    ) {

        // deleteInProgress is raised first, and catalogPrepared is cleared so that the next
        // onResume requests catalogs again.
        deleteInProgress = true

        viewModel.catalogPrepared = false

        requireView().findViewById<ProgressBar>(R.id.requestProgressBar).visibility = View.VISIBLE

        // The disconnect result is not awaited here; the delayed check below reads
        // catalogDisconnected from the view model.
        viewModel.disconnectCatalog(license.session, catalogDescriptor)

        // gives the view model 3 seconds to receive the disconnect response
        Handler().postDelayed({
            Log.d("CATALOG", "Catalog disconnected: ${viewModel.catalogDisconnected}")
            // The result is ignored if the fragment has been detached or the session has been
            // rejected in the meantime.
            if (isAdded && isUserAuthenticated) {
                // On success, the local descriptor is deleted, the spinner is hidden, an empty
                // cart for the brand is removed and all sections are rebuilt. On failure, only the
                // flag and the spinner are reset.
                if (viewModel.catalogDisconnected) {
                    deleteInProgress = false
                    viewModel.deleteCatalogDescriptor(vehicleId, catalogDescriptor)
                    requireView().findViewById<ProgressBar>(R.id.requestProgressBar).visibility =
                        View.GONE
                    val brandName =
                        if (vehicle.brandId != null)
                            viewModel.getBrand(vehicle.brandId!!).brandName
                        else
                            null
                    deleteShoppingCartIfNecessary(brandName)
                    configureCatalogLists()
                } else {
                    deleteInProgress = false
                    requireView().findViewById<ProgressBar>(R.id.requestProgressBar).visibility =
                        View.GONE
                }
            }

        }, 3000)
    }

    /**
     * Yes deletes the picture first, then the vehicle, closes the menu and pops the back stack to
     * leave this screen; No only closes the menu.
     */
    private fun makeDeleteVehicleAlertDialog() {

        val dialogClickListener =
            DialogInterface.OnClickListener { _, which ->
                when (which) {
                    DialogInterface.BUTTON_POSITIVE -> {

                        if (vehicle.pictureId != null) viewModel.deletePicture(vehicle.pictureId!!)
                        viewModel.deleteVehicle(vehicle)
                        requireView().findViewById<LinearLayout>(R.id.optionsMenu).visibility =
                            View.GONE
                        activity!!.supportFragmentManager.popBackStack()
                    }
                    DialogInterface.BUTTON_NEGATIVE -> {
                        requireView().findViewById<LinearLayout>(R.id.optionsMenu).visibility =
                            View.GONE
                    }
                }
            }

        val builder: AlertDialog.Builder = AlertDialog.Builder(context!!)
        builder.setTitle(getString(R.string.delete_vehicle))
        builder.setMessage(getString(R.string.delete_vehicle_question))
            .setPositiveButton(getString(R.string.yes), dialogClickListener)
            .setNegativeButton(getString(R.string.no), dialogClickListener).show()
    }

    /**
     * Any button closes the options menu; the vehicle is kept.
     */
    private fun makeDeleteVehicleErrorDialog() {

        val dialogClickListener =
            DialogInterface.OnClickListener { _, _ ->
                requireView().findViewById<LinearLayout>(R.id.optionsMenu).visibility =
                    View.GONE
            }

        val builder: AlertDialog.Builder = AlertDialog.Builder(context!!)
        builder.setTitle(getString(R.string.error))
        builder.setMessage(getString(R.string.delete_vehicle_error))
            .setPositiveButton(getString(R.string.ok), dialogClickListener).show()
    }

    internal fun makeDeleteCatalogDialog(catalogDescriptor: CatalogDescriptor) {

        // While a download runs, the tap has no visible effect.
        if (!downloadInProgress) {

            val dialogClickListener =
                DialogInterface.OnClickListener { _, which ->
                    when (which) {
                        DialogInterface.BUTTON_POSITIVE -> {
                            // Only the positive button acts; Cancel just dismisses the dialog.
                            deleteCatalog(catalogDescriptor)
                        }
                    }
                }

            val builder: AlertDialog.Builder = AlertDialog.Builder(context!!)
            builder.setTitle(getString(R.string.delete_catalog))
            builder.setMessage(getString(R.string.delete_catalog_message))
                .setPositiveButton(getString(R.string.delete), dialogClickListener)
                .setNegativeButton(getString(R.string.cancel), dialogClickListener).show()
        }
    }

    internal fun makeRemoveCatalogDialog(catalog: Catalog) {

        if (!downloadInProgress) {

            val dialogClickListener =
                DialogInterface.OnClickListener { _, which ->
                    when (which) {
                        DialogInterface.BUTTON_POSITIVE -> {
                            // On confirm, the relation is saved again from the catalog's
                            // descriptor id before the local catalog is deleted, so the catalog
                            // returns to the cloud list. An empty shopping cart for the brand is
                            // then removed and the cloud list is refreshed.
                            deleteInProgress = true
                            val brandName =
                                if (vehicle.brandId != null)
                                    viewModel.getBrand(vehicle.brandId!!).brandName
                                else
                                    null
                            viewModel.saveCatalogDescriptorUserRelation(
                                vehicleId,
                                catalog.catalogDescriptorId!!
                            )
                            viewModel.deleteCatalog(catalog)
                            deleteShoppingCartIfNecessary(brandName)
                            configureCloudCatalogList()
                        }

                    }
                }

            val builder: AlertDialog.Builder = AlertDialog.Builder(context!!)
            builder.setTitle(getString(R.string.remove_catalog))
            builder.setMessage(getString(R.string.remove_catalog_message))
                .setPositiveButton(getString(R.string.remove), dialogClickListener)
                .setNegativeButton(getString(R.string.cancel), dialogClickListener).show()
        }
    }

    /**
     * The cart is deleted only when the brand is known, a cart exists for this user and brand, and
     * its basket has no items. A cart with items, or a vehicle without a brand, is left alone.
     */
    private fun deleteShoppingCartIfNecessary(brandName: String?) {
        val shoppingCart = if (brandName != null) {
            viewModel.readShoppingCartByNameAndUser(user.id!!, brandName)
        } else null

        if (shoppingCart != null) {
            if (viewModel.getCurrentBasketItemsListByShop(shoppingCart.basketId!!).isNullOrEmpty()) {
                if (brandName != null) {
                    viewModel.deleteShoppingCartByNameAndUser(user.id!!, brandName)
                }
            }
        }
    }

    /**
     * Without a list, visible shows the "no catalogs" text and the request button, visible with a
     * list shows the list container, and not visible hides all four views. The final block hides
     * the whole section whenever cloud catalogs exist, whatever the arguments.
     */
    internal fun changeAvailableCatalogsVisibility(visible: Boolean, hasCatalogs: Boolean) {
        if (visible) {
            if (hasCatalogs) {
                requireView().findViewById<TextView>(R.id.availableCatalogsTitle).visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.availableCatalogsListContainer).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.noCatalogs).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.requestCatalogs).visibility =
                    View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.availableCatalogsTitle).visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.availableCatalogsListContainer).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.noCatalogs).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.requestCatalogs).visibility =
                    View.VISIBLE
            }
        } else {
            requireView().findViewById<TextView>(R.id.availableCatalogsTitle).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.availableCatalogsListContainer).visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.noCatalogs).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.requestCatalogs).visibility =
                View.GONE
        }

        if (!cloudCatalogsEmpty) {
            requireView().findViewById<TextView>(R.id.availableCatalogsTitle).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.availableCatalogsListContainer).visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.noCatalogs).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.requestCatalogs).visibility =
                View.GONE
        }
    }

    internal fun changeCloudCatalogsVisibility(visible: Boolean) {
        // In try-me mode the cloud section is always hidden.
        if (visible && !TryMeUtils.isInTryMeMode()) {
            requireView().findViewById<TextView>(R.id.cloudCatalogsTitle).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.cloudCatalogsListContainer).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.cloudCatalogsTitle).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.cloudCatalogsListContainer).visibility =
                View.GONE
        }
    }

    internal fun changeDeviceCatalogsVisibility(visible: Boolean) {
        // Shows or hides the device title and its list container together.
        if (visible) {
            requireView().findViewById<TextView>(R.id.deviceCatalogsTitle).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.deviceCatalogListContainer).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.deviceCatalogsTitle).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.deviceCatalogListContainer).visibility =
                View.GONE
        }
    }

    override fun onDownloadStart() {
        // The timer is started before the flag is raised.
        downloadCountDownTimer?.start()
        downloadInProgress = true
    }

    @SuppressLint("SetTextI18n")
    override fun onUpdateProgress(progress: Long) {
        // The value is shown through the percent string resource; for example, 42 is formatted
        // from "42".
        requireView().findViewById<View>(R.id.downloadingProgressBar)
            ?.findViewById<TextView>(R.id.progressPercent)?.text =
            getString(R.string.percent, progress.toString())
    }

    override fun onDownloadFinished(
        catalogDescriptor: CatalogDescriptor,
        catalogDescriptorUserRelation: CatalogDescriptorUserRelation
    ) {
        // Uses view? and context? instead of requireView, so a callback that arrives after the
        // view is gone updates only the view-model state. On success the device list is refreshed,
        // the user is notified and the cloud relation is deleted.
        if (viewModel.catalogDownloaded) {
            view?.findViewById<View>(R.id.downloadingProgressBar)?.visibility =
                View.GONE
            if (view != null) configureDeviceCatalogList()
            context?.let {
                val message = getString(R.string.catalog_downloaded, catalogDescriptor.name)
                makeAgropartsNotification(it, message)
            }
            viewModel.deleteCatalogDescriptorUserRelation(catalogDescriptorUserRelation)
        } else view?.findViewById<View>(R.id.downloadingProgressBar)?.visibility =
            View.GONE
        // Runs on both outcomes, so the delete and remove dialogs become available again and the
        // timer stops.
        downloadInProgress = false
        // cancel timer
        downloadCountDownTimer?.cancel()
    }

    fun errorAlert(text: String) {
        val dialogClickListener =
            DialogInterface.OnClickListener { _, which ->
                when (which) {
                    // OK logs out with the current session; observeLogout then opens the login
                    // screen once loggedOut turns true.
                    DialogInterface.BUTTON_POSITIVE -> viewModel.logout(license.session)
                }
            }
        val builder: AlertDialog.Builder = AlertDialog.Builder(context!!)
        builder.setTitle("AgroParts")
        builder.setMessage(text)
        builder.setPositiveButton("OK", dialogClickListener)
        builder.show()
    }

    /**
     * An empty title leaves the dialog untitled; OK clears the download and delete flags so the
     * catalog actions work again.
     */
    private fun unauthorizedAlert(text: String, title: String = "") {
        val dialogClickListener =
            DialogInterface.OnClickListener { _, which ->
                when (which) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        downloadInProgress = false
                        deleteInProgress = false
                    }
                }
            }
        val builder: AlertDialog.Builder = AlertDialog.Builder(context!!)
        if (title.isNotEmpty()) builder.setTitle(title)
        builder.setMessage(text)
        builder.setPositiveButton("OK", dialogClickListener)
        builder.show()
    }

    override fun onStop() {
        super.onStop()
        downloadCountDownTimer?.cancel()
        // Marked true when the fragment stops; onViewCreated and prepareCatalog clear it again.
        viewModel.errorWhileGettingCatalog = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model is assigned in onCreateView, so a fragment destroyed before any view was
        // created must skip this to avoid an uninitialized-property exception.
        if (this::viewModel.isInitialized) {
            viewModel.dismissCalls()
        }
    }
}
