/*
 * Runs the settings screen. onCreateView reads the user's email, type, base URL and developer flag
 * from shared preferences, loads the user through SettingsViewModel and decodes the license whose
 * session every logout, backup and restore call passes on. onCreateView must run before
 * onViewCreated and the listeners, because viewModel, user and license are lateinit fields set
 * there. Buttons open confirmation dialogs whose positive choice calls the view model, and
 * LiveData observers react by showing dialogs, enabling restore, checking a language or opening
 * the login screen. Backups are built locally from fleets, vehicles, catalog relations, pictures
 * and shopping carts, and a developer section stores or reverts a Base64-entered base URL, each
 * followed by logout.
 */
package de.obnefen.agropartsmobile.ui.settings

import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.google.android.material.textview.MaterialTextView
import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.data.Basket
import de.obnefen.agropartsmobile.data.BasketPosition
import de.obnefen.agropartsmobile.data.License
import de.obnefen.agropartsmobile.database.models.AdditionalData
import de.obnefen.agropartsmobile.database.models.Backup
import de.obnefen.agropartsmobile.database.models.BasketSet
import de.obnefen.agropartsmobile.database.models.CatalogDescriptorUserRelation
import de.obnefen.agropartsmobile.database.models.Data
import de.obnefen.agropartsmobile.database.models.Picture
import de.obnefen.agropartsmobile.database.models.UserInfo
import de.obnefen.agropartsmobile.database.models.Vehicle
import de.obnefen.agropartsmobile.database.models.VehicleFleet
import de.obnefen.agropartsmobile.ui.BaseFragment
import de.obnefen.agropartsmobile.ui.login.LoginActivity
import de.obnefen.agropartsmobile.utils.SharedPreference
import de.obnefen.agropartsmobile.utils.Utils
import de.obnefen.agropartsmobile.utils.afterTextChanged
import de.obnefen.agropartsmobile.utils.expandeble_view.AccordionView
import de.obnefen.agropartsmobile.utils.language.LocaleHelper
import de.obnefen.agropartsmobile.utils.logging.LoggingUtil
import de.obnefen.agropartsmobile.utils.openRawText
import de.obnefen.agropartsmobile.utils.tryme.TryMeUtils
import java.util.Locale

class SettingsFragment : BaseFragment() {
    /**
     * Assigned in onCreateView; every dialog and observer below depends on it.
     */
    lateinit var viewModel: SettingsViewModel
    /**
     * Built from the application context when the fragment is constructed, so it can be read
     * before the fragment is attached.
     */
    private val sharedPreference = SharedPreference(AgropartsApplication.context)
    /**
     * Read once in onCreateView; configureListeners uses it to show or hide the developer section.
     */
    private var developmentModeOn: Boolean = false
    private lateinit var user: UserInfo
    private lateinit var userEmail: String
    private var baseUrl: String? = null
    /**
     * The default is replaced in onCreateView by the stored type; if getValueString returns null,
     * toString() turns it into the text "null".
     */
    private var userType = "FARMER"
    /**
     * Decoded in onCreateView; its session is handed to logout, backup and restore.
     */
    private lateinit var license: License
    /**
     * Mode of the shared request_email_button: "requestEmail", "revertSettings" or "saveSettings".
     * The click handler treats any value other than the first two as save.
     */
    private var action: String = "requestEmail"
    /**
     * Nullable because it comes from findViewById, so every use goes through a safe call.
     */
    private var devModeStageText: MaterialTextView? = null
    private lateinit var switchValidationPeriodButton: ToggleButton

    /**
     * Makes the stage label visible and sets its text. When baseUrl is null or empty, no branch
     * calls this, and the label keeps the visibility set in the layout.
     */
    private fun setStageText(text: String) {
        devModeStageText?.visibility = View.VISIBLE
        devModeStageText?.text = text
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_settings, container, false)
        viewModel = ViewModelProviders.of(this).get(SettingsViewModel::class.java)
        // If getValueString returns null, toString() yields the text "null", which is then used as
        // the lookup email.
        userEmail = sharedPreference.getValueString(sharedPreference.USER_EMAIL).toString()
        // A user must exist for the stored email, because the non-null assertion throws otherwise.
        // The license below is read from this user.
        user = viewModel.getUser(userEmail)!!
        userType = sharedPreference.getValueString(sharedPreference.USER_TYPE).toString()
        baseUrl = sharedPreference.getValueString(sharedPreference.BASE_URL)
        developmentModeOn = sharedPreference.getValueBoolean(sharedPreference.DEVELOPMENT_MODE, false)
        setHasOptionsMenu(true)
        viewModel.isLoading.observe(viewLifecycleOwner, ProgressObserver(view))
        // A message equal to "OK" is ignored. Any other text opens errorAlert, whose only button
        // logs out.
        viewModel.showDialog.observe(viewLifecycleOwner, Observer<String> { message -> if (message != "OK") errorAlert(message) })

        viewModel.showSuccessfulDialog.observe(viewLifecycleOwner, Observer<String> { message -> showSuccessfulDialog(message) })

        // user.license holds Base64 text that is decoded to bytes and parsed as JSON into License.
        // Malformed text makes Jackson throw here, and the view is never returned.
        val objectMapper: ObjectMapper = jacksonObjectMapper()
        license = objectMapper.readValue(
            Base64.decode(user.license, Base64.DEFAULT),
            License::class.java
        )

        devModeStageText = view.findViewById(R.id.dev_mode_stage_text)
        // Matching is by substring, and the first matching branch wins. A URL containing the
        // second host shows "DEMO". Any other non-empty URL hides the label.
        if (!baseUrl.isNullOrEmpty()) {
            when {
                baseUrl!!.contains("dev.portal.example") -> setStageText("DEV")
                baseUrl!!.contains("demo.portal.example") -> setStageText("DEMO")
                baseUrl!!.contains("qs.portal.example") -> setStageText("QS")
                else -> {
                    devModeStageText?.visibility = View.GONE
                }
            }
        }

        switchValidationPeriodButton = view.findViewById(R.id.license_validation_button)
        // An absent preference counts as true, so a fresh install shows the toggle checked.
        val isLicenseValidationPeriod5Days =
            sharedPreference.getValueBoolean(sharedPreference.LICENSE_VALIDATION_PERIOD_5_DAYS, true)
        switchValidationPeriodButton.isChecked = isLicenseValidationPeriod5Days
        // Each click stores the toggle's new state and then logs out with the current session.
        // When loggedOut emits true, observeLogout opens the login screen.
        switchValidationPeriodButton.setOnClickListener {
            if (switchValidationPeriodButton.isChecked) {
                sharedPreference.save(sharedPreference.LICENSE_VALIDATION_PERIOD_5_DAYS, true)
            } else {
                sharedPreference.save(sharedPreference.LICENSE_VALIDATION_PERIOD_5_DAYS, false)
            }
            viewModel.logout(license.session)
        }

        return view
    }

    /**
     * Throws NullPointerException when the fragment has no context. The OK button is handled by
     * SuccessfulDialogClickListener.
     */
    fun showSuccessfulDialog(text: String) {
        val builder = AlertDialog.Builder(context ?: throw NullPointerException())
        builder.setMessage(text)
            .setPositiveButton("OK", SuccessfulDialogClickListener)
            .show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If restore is not marked available, a restore call is made with
        // shouldLogoutUserOnFail = false (no auth-error dialog). The button is then enabled through
        // showRestoreButton when that emits true.
        if (sharedPreference.getValueBoolean(sharedPreference.RESTORE_AVAILABLE, false)) {
            requireView().findViewById<Button>(R.id.restore).isEnabled = true
        } else {
            viewModel.restoreBackup(license.session, "1", user.email, false, context ?: throw NullPointerException(), shouldLogoutUserOnFail = false)
        }

        // configureListeners runs before observeAppLanguage, so onLanguageCheckedChangeListener is
        // initialised before the language observer reattaches it.
        updateAppVersion()
        configureListeners()
        observeLogout()
        observeAppLanguage()
        observeRestoreAvailability()
    }

    /**
     * Only a true value changes the button. False never disables a restore button that was already
     * enabled.
     */
    private fun observeRestoreAvailability() {
        viewModel.showRestoreButton.observe(viewLifecycleOwner, Observer<Boolean> {
            if (it) {
                requireView().findViewById<Button>(R.id.restore).isEnabled = true
            }
        })
    }

    private fun observeLogout() {
        viewModel.loggedOut.observe(viewLifecycleOwner, Observer<Boolean> { isLogout: Boolean ->
            if (isLogout) {
                val intent = Intent(activity, LoginActivity::class.java)
                // CLEAR_TASK together with NEW_TASK removes the current task's activities, so Back
                // cannot return to this screen after logout.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The non-null assertion requires the fragment to be attached when it resumes.
        activity!!.title = getString(R.string.settings)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first leaves only the settings_menu items, without entries added by other
        // menus.
        menu.clear()
        inflater.inflate(R.menu.settings_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.logout -> {
                // The item counts as handled in both cases: the logout dialog with internet, or
                // the no-connection dialog without it.
                if(isInternetConnectionAvailable) logoutDialog(license) else noInternetConnectionDialog()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The cart list is attached to backup.additionalData.data, which generateBackupAdditionalData
     * assigns. That call must therefore come first, or the safe call in
     * generateBackupShoppingCartItems has no data object to write into.
     */
    private fun generateBackup(): Backup {
        // Backup is referenced without a constructor call, so this is the Backup object itself.
        // Fields written here keep their values between calls.
        val backup = Backup
        val additionalData = AdditionalData()
        // The backup is keyed by the user's email, and the timestamp is the time of generation in
        // milliseconds.
        backup.backupId = user.email
        backup.creationTimestamp = System.currentTimeMillis()
        backup.additionalData = additionalData
        generateBackupAdditionalData(backup)
        generateBackupShoppingCartItems(backup)
        return backup
    }

    /**
     * For each fleet in viewModel.fleetList, loads its vehicles, rebuilds each vehicle's catalog
     * relations and business key, embeds pictures as Base64, and stores the fleets and the current
     * locale language in a new Data.
     */
    private fun generateBackupAdditionalData(backup: Backup) {
        val data = Data()
        val vehicleFleets = viewModel.fleetList
        val backupFleets = ArrayList<VehicleFleet>()

        vehicleFleets.forEach { fleet ->
            var backupVehicles = ArrayList<Vehicle>()
            var vehicles: List<Vehicle>? = null
            // A fleet without an id gets no vehicles but is still added with its own fields and
            // photo.
            fleet.vehicleFleetId?.let { fleetId ->
                vehicles = viewModel.getVehicleList(fleetId)
            }

            vehicles?.forEach { vehicle ->
                var relations = ArrayList<CatalogDescriptorUserRelation>()
                // Taken from the vehicle's catalog descriptors: identifier if present, otherwise the vehicle type's key
                var businessKey: String? = null
                var supportedData: List<CatalogDescriptorUserRelation>? = null
                vehicle.vehicleId?.let { vehicleId ->
                    supportedData = viewModel.getCatalogDescriptorUserRelationsByVehicle(vehicleId)
                }
                // Stored relations without a descriptor id are dropped. For each kept relation,
                // businessKey is overwritten, so the last kept relation decides the key. A
                // descriptor without an identifier must have a vehicleType, or the assertion
                // throws.
                supportedData?.forEach { supportedDataEntry ->
                    supportedDataEntry.catalogDescriptorId?.let {
                        supportedDataEntry.catalogDescriptor = viewModel.getCatalogDescriptor(it)
                        relations.add(supportedDataEntry)
                        if (supportedDataEntry.catalogDescriptor!!.identifier != null) {
                            businessKey = supportedDataEntry.catalogDescriptor!!.identifier
                        } else {
                            businessKey = supportedDataEntry.catalogDescriptor!!.vehicleType!!.businessKey
                        }
                    }
                }
                // vehicleId is asserted non-null here even though the relation lookup above
                // tolerates null. Each catalog with a descriptor id becomes a new relation marked
                // connected.
                val catalogsList = viewModel.getCatalogsForVehicle(vehicle.vehicleId!!)
                catalogsList.forEach { catalog ->
                    catalog.catalogDescriptorId?.let {
                        val catalogRelation = CatalogDescriptorUserRelation()
                        catalogRelation.catalogDescriptor = viewModel.getCatalogDescriptor(it)
                        // A catalog only supplies the key when no stored relation did. With a
                        // stored descriptor identifier X and a catalog identifier Y, the key stays
                        // X.
                        if(businessKey == null) {
                            if (catalogRelation.catalogDescriptor!!.identifier != null) {
                                businessKey = catalogRelation.catalogDescriptor!!.identifier
                            } else {
                                businessKey = catalogRelation.catalogDescriptor!!.vehicleType!!.businessKey
                            }
                        }

                        catalogRelation.catalogDescriptorId = it
                        catalogRelation.vehicleId = vehicle.vehicleId
                        catalogRelation.connected = true
                        // Relations are not deduplicated, so a descriptor present both as a stored
                        // relation and as a catalog appears twice.
                        relations.add(catalogRelation)
                    }
                }
                // This assignment changes the loaded vehicle object itself, not only the backup
                // copy.
                vehicle.catalogDescriptionSet = relations
                val picture = addPhotoToBackup(vehicle.pictureId)
                // The backup carries the brand's name rather than its id, or null when the vehicle
                // has no brandId.
                val brandName = vehicle.brandId?.let { viewModel.getBrandNameById(it) }
                // Only descriptive fields are passed on: the local vehicleId and brandId are not
                // among the arguments.
                val vehicleToAdd = Vehicle(
                    vehicle.vehicleName,
                    vehicle.vehicleNickname,
                    vehicle.vehicleVinNumber,
                    brandName,
                    vehicle.location,
                    relations,
                    picture,
                    businessKey
                )
                backupVehicles.add(vehicleToAdd)
            }
            val photo = addPhotoToBackup(fleet.pictureId)

            val fleetToAdd = VehicleFleet(
                fleet.vehicleFleetName,
                fleet.vfOwnerName,
                fleet.vfOwnerEmail,
                fleet.vfOwnerPhone,
                fleet.vfOwnerNumber,
                backupVehicles,
                photo
            )
            backupFleets.add(fleetToAdd)
        }
        data.fleetSet = backupFleets

        // The backup records the language of the locale LocaleHelper reports now, and throws when
        // the fragment has no context.
        data.language = LocaleHelper.getLocale(context ?: throw NullPointerException()).language.toString()
        // The data is stored only when additionalData is non-null, which generateBackup ensures by
        // assigning it first.
        backup.additionalData?.data = data
    }

    /**
     * Returns null when the id is null, no picture is found, or the picture has no image.
     * Otherwise it returns Base64.DEFAULT text, which is broken into lines of 76 characters.
     */
    private fun addPhotoToBackup(id: Long?): String? {
        var picture: Picture? = null
        id?.let {
            picture = viewModel.getPicture(it)
        }
        var pictureString: String? = null
        picture?.let {
            it.image?.let { data ->
                pictureString = Base64.encodeToString(data, Base64.DEFAULT)
            }
        }

        return pictureString
    }

    /**
     * Copies each shopping cart and its items into Basket and BasketPosition objects, attached to
     * the backup's data. A null shoppingCartList gives an empty basket set.
     */
    private fun generateBackupShoppingCartItems(backup: Backup) {
        val basketSet = BasketSet()
        var backupCartsList = ArrayList<Basket>()

        val cartsList = viewModel.shoppingCartList
        cartsList?.forEach { cart ->
            val backupBasket = Basket()
            val positionsList = ArrayList<BasketPosition>()
            var supplierCode: String? = null
            cart.basketName?.let {
                supplierCode = viewModel.getBrandApiName(it)
            }
            // Without a brand API name, the lowercased basket name is used. For email E, basket
            // "Alpha" and timestamp 1700, the name becomes "E_alpha_1700". A null basket name
            // gives "E_null_1700".
            if (supplierCode == null) {
                supplierCode = cart.basketName?.toLowerCase()
            }
            backupBasket.basketName = "${userEmail}_${supplierCode}_${cart.timestamp}"
            backupBasket.timestamp = cart.timestamp
            backupBasket.version = cart.version.toString()
            // The supplierCode field copies the cart's own value. The derived code above is used
            // only inside basketName.
            backupBasket.supplierCode = cart.supplierCode
            // A cart without a basketId is still backed up, with an empty positions list.
            cart.basketId?.let { basketId ->
                val items = viewModel.getBasketItemsListByShop(basketId)
                items.forEach { item ->
                    val localLabel = Utils.localLabel(item.cartLineName.localLabel, activity ?: throw NullPointerException())
                    val label = localLabel?.text ?: item.cartLineName.text

                    // Article number fallback order: the item's own part number, then the part
                    // found by basket name and sequence, then the sequence value itself.
                    val articleNumber = if(item.cartLinePartNumber.isNullOrEmpty()){
                        val name = cart.basketName ?: ""
                        viewModel.getPart(name, item.cartLineSeq)?.partNumber ?: item.cartLineSeq
                    } else {
                        item.cartLinePartNumber
                    }
                    val backupPosition = BasketPosition(
                        items.indexOf(item),
                        articleNumber,
                        item.cartLineSeq,
                        label,
                        item.cartLineQuantity,
                        item.cartLineComment?.text,
                        "",
                        ""
                    )
                    positionsList.add(backupPosition)
                }
            }
            backupBasket.lastWebShopOrderPollTimestamp = cart.lastWebShopOrderPollTimestamp
            // The boolean flag is stored as 1 or 0.
            backupBasket.wasSentToWebshop = if (cart.wasSentToWebshop) 1L else 0L

            backupBasket.positions = positionsList
            backupCartsList.add(backupBasket)
        }

        basketSet.basketSet = backupCartsList
        val data = backup.additionalData?.data
        data?.basketSet = basketSet
    }

    /**
     * Keeps the language radio group in step with the view model: a new value checks the matching
     * button without firing the change listener. Languages restored from a backup go to
     * AppLanguageObserver.
     */
    private fun observeAppLanguage() {
        viewModel.appLanguage.observe(viewLifecycleOwner, Observer<String> { language: String? ->
            // Detach the listener so that checking the current language does not trigger a change
            requireView().findViewById<AccordionView>(R.id.item_language).findViewById<RadioGroup>(R.id.languagesRadioGroup).setOnCheckedChangeListener(
                null
            )
            // Only English, German, French and "ru" are mapped. Any other code leaves the current
            // check unchanged.
            if (language == Locale.ENGLISH.language) {
                requireView().findViewById<AccordionView>(R.id.item_language).findViewById<RadioGroup>(R.id.languagesRadioGroup).check(R.id.english_language)
            } else if (language == Locale.GERMAN.language) {
                requireView().findViewById<AccordionView>(R.id.item_language).findViewById<RadioGroup>(R.id.languagesRadioGroup).check(R.id.german_language)
            } else if (language == Locale.FRENCH.language) {
                requireView().findViewById<AccordionView>(R.id.item_language).findViewById<RadioGroup>(R.id.languagesRadioGroup).check(R.id.french_language)
            } else if (language == "ru") {
                requireView().findViewById<AccordionView>(R.id.item_language).findViewById<RadioGroup>(R.id.languagesRadioGroup).check(R.id.russian_language)
            }
            // Reattaching after the check means only later user choices reach the listener. This
            // needs setRadioGroupInteraction to have run already, because the field is lateinit.
            requireView().findViewById<AccordionView>(R.id.item_language).findViewById<RadioGroup>(R.id.languagesRadioGroup).setOnCheckedChangeListener(onLanguageCheckedChangeListener)
        })

        viewModel.languageFromBackup.observe(viewLifecycleOwner, AppLanguageObserver(this))
    }

    private fun getSupplierCode(brandName: String?): String? {
        var supplierCode = brandName

        if (userType != sharedPreference.FARMER) {
            Log.d("debug", sharedPreference.getValueString(sharedPreference.BRAND_SET))
            supplierCode = sharedPreference.getValueString(sharedPreference.BRAND_SET)
        }

        return supplierCode
    }

    /**
     * Only the positive button logs out, with the session of the license passed in. The negative
     * button is handled by LogoutDialogClickListener.
     */
    private fun logoutDialog(license: License) {
        val dialogClickListener = DialogInterface.OnClickListener { dialog, which ->
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> viewModel.logout(license.session)
            }
        }
        val builder = AlertDialog.Builder(
            context ?: throw NullPointerException(),
            R.style.AlertDialogTheme
        )
        builder.setTitle(getString(R.string.logout))
        builder.setMessage(getString(R.string.logout_question))
            .setPositiveButton(getString(R.string.logout), dialogClickListener)
            .setNegativeButton(getString(R.string.cancel), LogoutDialogClickListener)
            .show()
    }

    /**
     * Confirming uploads a backup. generateBackup runs only when the positive button is pressed,
     * so the backup reflects the data at that moment.
     */
    private fun overrideSettings(license: License) {
        val dialogClickListener = DialogInterface.OnClickListener { dialog, which ->
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> viewModel.sendBackup(
                    license.session,
                    "1",
                    generateBackup(),
                    context ?: throw NullPointerException()
                )
            }
        }
        val builder = AlertDialog.Builder(
            context ?: throw NullPointerException(),
            R.style.AlertDialogTheme
        )
        builder.setTitle(getString(R.string.settings_backup_title))
        builder.setMessage(getString(R.string.settings_backup_message))
            .setPositiveButton(getString(R.string.backup), dialogClickListener)
            .setNegativeButton(getString(R.string.cancel), OverrideSettingsClickListener)
            .show()
    }

    /**
     * Unlike the call in onViewCreated, this restore leaves out shouldLogoutUserOnFail, so the
     * view model's default applies.
     */
    private fun restoreBackupAlert(license: License) {
        val dialogClickListener = DialogInterface.OnClickListener { dialog, which ->
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> viewModel.restoreBackup(
                    license.session,
                    "1",
                    user.email,
                    context ?: throw NullPointerException()
                )
            }
        }
        val builder = AlertDialog.Builder(
            context ?: throw NullPointerException(),
            R.style.AlertDialogTheme
        )
        builder.setTitle(getString(R.string.settings_restore_title))
        builder.setMessage(getString(R.string.settings_restore_message))
            .setPositiveButton(getString(R.string.restore), dialogClickListener)
            .setNegativeButton(getString(R.string.cancel), RestoreBackupAlertClickListener)
            .show()
    }

    /**
     * Set by setRadioGroupInteraction from configureListeners, and attached to the radio group
     * each time the language observer fires.
     */
    private lateinit var onLanguageCheckedChangeListener: RadioGroup.OnCheckedChangeListener

    private fun setRadioGroupInteraction() {
        onLanguageCheckedChangeListener = RadioGroupListener(this)
    }

    /**
     * Wires every control on the screen. Backup and restore are blocked in try-me mode and
     * otherwise need an internet connection before their dialog opens.
     */
    private fun configureListeners() {
        setRadioGroupInteraction()

        requireView().findViewById<AccordionView>(R.id.item_backup).findViewById<Button>(R.id.backup).setOnClickListener {
            if (TryMeUtils.isInTryMeMode()) {
                TryMeUtils.showFullVersionDialog(requireActivity())
            } else {
                if(isInternetConnectionAvailable) overrideSettings(license) else noInternetConnectionDialog()
            }
        }

        requireView().findViewById<AccordionView>(R.id.item_backup).findViewById<Button>(R.id.restore).setOnClickListener {
            if (TryMeUtils.isInTryMeMode()) {
                TryMeUtils.showFullVersionDialog(requireActivity())
            } else {
                if(isInternetConnectionAvailable) restoreBackupAlert(license) else noInternetConnectionDialog()
            }
        }

        requireView().findViewById<TextView>(R.id.privacyPolicy).setOnClickListener {
            openRawText(requireActivity(), LocaleHelper.getPrivacyRawText(requireContext()))
        }

        val editText = requireView().findViewById<EditText>(R.id.insertURL)
        // Each edit runs validateURL, which sets action and the button text from whether the field
        // is empty.
        editText.afterTextChanged { validateURL() }

        if (developmentModeOn) {
            requireView().findViewById<AccordionView>(R.id.item_dev_mode).visibility = View.VISIBLE
        } else {
            requireView().findViewById<AccordionView>(R.id.item_dev_mode).visibility = View.GONE
        }

        // When a custom URL is stored, the field shows it Base64 encoded as one line without
        // padding, and the button switches to revert mode.
        if (baseUrl != null) {
            // The custom URL is shown Base64 encoded in the input field
            val encodedBaseUrl = Base64.encodeToString(baseUrl!!.toByteArray(), Base64.NO_PADDING or Base64.NO_WRAP)
            requireView().findViewById<EditText>(R.id.insertURL).setText(encodedBaseUrl)
            // action and the button text are assigned after setText, so any validateURL run caused
            // by the text change is overwritten and revert mode stays.
            action = "revertSettings"
            requireView().findViewById<Button>(R.id.request_email_button).text =
                getString(R.string.back_to_default_url)
            val icon: Drawable? = activity?.let {
                ContextCompat.getDrawable(
                    it,
                    R.drawable.change_picture
                )
            }
            requireView().findViewById<Button>(R.id.request_email_button)
                .setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
        }

        requireView().findViewById<Button>(R.id.request_email_button).setOnClickListener {
            // The same button requests an email, reverts the URL or saves the entered URL,
            // depending on action.
            when (action) {
                "requestEmail" -> requestEmail()
                "revertSettings" -> revertToDefaultUrlDialog()
                else -> saveNewUrl()
            }
        }

        requireView().findViewById<Button>(R.id.logs_button).setOnClickListener {
            sendMailWithLogsFile()
        }

        requireView().findViewById<TextView>(R.id.appVersion)
            .setOnClickListener(ConfigureListenersClickListener(this))

        // Opens a mail chooser addressed to the website string resource. A toast appears when no
        // app can handle the intent.
        requireView().findViewById<AccordionView>(R.id.item_contact).findViewById<TextView>(R.id.powered_by).setOnClickListener {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "message/rfc822"
            intent.putExtra(
                Intent.EXTRA_EMAIL,
                arrayOf(getString(R.string.agroparts_mobile_website))
            )
            try {
                startActivity(Intent.createChooser(intent, "Send mail..."))
            } catch (ex: android.content.ActivityNotFoundException) {
                Toast.makeText(
                    activity,
                    "There are no email clients installed.",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Mails the exported log file to the signed-in user's own address. FileProvider turns the file
     * into a content URI, and FLAG_GRANT_READ_URI_PERMISSION lets the chosen mail app read it.
     */
    private fun sendMailWithLogsFile() {
        val emailIntent = Intent(android.content.Intent.ACTION_SEND)
        val emailTo = sharedPreference.getValueString(sharedPreference.USER_EMAIL).toString()
        emailIntent.type = "message/rfc822"
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(emailTo))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Logs file generated")
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Please find attachment")
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val logFile = LoggingUtil.getExportLogFile(requireContext().filesDir)
        emailIntent.putExtra(
            Intent.EXTRA_STREAM,
            FileProvider.getUriForFile(
                requireActivity(),
                "de.obnefen.agropartsmobile.provider",
                logFile
            )
        )
        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail"))
        } catch (ex: android.content.ActivityNotFoundException) {
            Toast.makeText(activity, "There are no email clients installed.", Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Logs out with the current session first, then resets the Retrofit URL and removes the stored
     * BASE_URL, so the next start uses the default.
     */
    private fun revertToDefaultUrl() {
        viewModel.logout(license.session)
        viewModel.resetRetrofitUrl()
        sharedPreference.remove(sharedPreference.BASE_URL)
    }

    /**
     * The field text is Base64 decoded and "/" is appended, so text decoding to X is saved as X
     * followed by "/". Text that is not valid Base64 makes Base64.decode throw
     * IllegalArgumentException.
     */
    private fun saveNewUrl() {
        val editText = requireView().findViewById<EditText>(R.id.insertURL)
        val decodedUrl =
            String(Base64.decode(editText.text.toString(), Base64.DEFAULT)) + "/"
        Log.d("Decoded url", decodedUrl)

        // Logs out with the current session before the new URL is stored, then resets Retrofit.
        viewModel.logout(license.session)
        viewModel.resetRetrofitUrl()
        sharedPreference.save(sharedPreference.BASE_URL, decodedUrl)
    }

    /**
     * Opens a mail chooser with a fixed recipient and the subject and body from string resources.
     * A toast appears when no app can handle it.
     */
    private fun requestEmail() {
        val emailIntent = Intent(android.content.Intent.ACTION_SEND)
        val mailTemplate = resources.getString(R.string.request_email_mail_template)

        emailIntent.type = "message/rfc822"
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("contact@vendor.example"))
        emailIntent.putExtra(
            Intent.EXTRA_SUBJECT,
            resources.getString(R.string.request_email_mail_title)
        )
        emailIntent.putExtra(Intent.EXTRA_TEXT, mailTemplate)
        try {
            startActivity(
                Intent.createChooser(
                    emailIntent,
                    "Send mail..."
                )
            )
        } catch (ex: android.content.ActivityNotFoundException) {
            Toast.makeText(activity, "There are no email clients installed.", Toast.LENGTH_SHORT)
                .show()
        }
    }

    private fun updateAppVersion() {
        // The version text is a literal formatted into the app_version resource, not read from the
        // package.
        val version = "1.3.0.15"
        requireView().findViewById<TextView>(R.id.appVersion).text =
            getString(R.string.app_version, version)
    }

    /**
     * Checked and reset by enableDeveloperMode. It is public, and the app version click listener
     * receives this fragment.
     */
    var appVersionClicksCount = 0

    // Developer mode is unlocked after at least seven clicks on the app version
    fun enableDeveloperMode() {
        // Unlocking stores DEVELOPMENT_MODE, so later onCreateView calls also show the developer
        // section. The count resets on every call, unlocked or not.
        if (appVersionClicksCount >= 7) {
            requireView().findViewById<AccordionView>(R.id.item_dev_mode).visibility = View.VISIBLE
            sharedPreference.save(sharedPreference.DEVELOPMENT_MODE, true)
        }
        appVersionClicksCount = 0
    }

    /**
     * Empty text selects requestEmail and non-empty text selects saveSettings. It never restores
     * revertSettings, so after an edit the revert option returns only when the screen is rebuilt.
     */
    private fun validateURL() {
        val urlInput = requireView().findViewById<EditText>(R.id.insertURL)
        val urlText = urlInput.text
        if (urlText.isNotEmpty()) {
            action = "saveSettings"
            requireView().findViewById<Button>(R.id.request_email_button).text =
                getString(R.string.save_settings)
        } else {
            action = "requestEmail"
            requireView().findViewById<Button>(R.id.request_email_button).text =
                getString(R.string.request_email)
        }
    }

    /**
     * Only Yes reverts the URL, which also logs out. No is handled by
     * RevertToDefaultUrlDialogClickListener.
     */
    private fun revertToDefaultUrlDialog() {
        val dialogClickListener = DialogInterface.OnClickListener { dialog, which ->
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> {
                    revertToDefaultUrl()
                }
            }
        }
        val builder = AlertDialog.Builder(
            context ?: throw NullPointerException(),
            R.style.AlertDialogTheme
        )
        builder.setTitle(getString(R.string.are_you_sure))
        builder.setMessage(getString(R.string.revert_to_default_url))
            .setPositiveButton(getString(R.string.yes), dialogClickListener)
            .setNegativeButton(getString(R.string.no), RevertToDefaultUrlDialogClickListener).show()
    }

    /**
     * There is only a positive button, so pressing OK always logs out with the current session.
     */
    fun errorAlert(text: String) {
        val dialogClickListener = DialogInterface.OnClickListener { dialog, which ->
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> viewModel.logout(license.session)
            }
        }
        val builder = AlertDialog.Builder(context ?: throw NullPointerException())
        builder.setTitle("AgroParts")
        builder.setMessage(text)
            .setPositiveButton("OK", dialogClickListener)
            .show()
    }

    companion object {
        fun newInstance(): SettingsFragment {
            return SettingsFragment()
        }
    }
}
