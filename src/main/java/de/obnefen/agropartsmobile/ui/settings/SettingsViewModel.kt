/*
 * Backs up to a remote backup service, and restores from it, the signed-in user's shopping carts,
 * fleets, vehicles and vehicle catalog links, and publishes loading, dialog and language state as
 * LiveData for a settings screen. sendBackup posts a Backup through BackupApi and turns the HTTP
 * result into LiveData updates. restoreBackup gets a Backup either from a bundled XML file in
 * try-me mode or from the network. When saveBackup is true it passes the basket part to
 * restoreBackupShoppingCart and the data part to restoreBackupFleetsAndVehicles. Each of these
 * runs in one database transaction that first deletes the user's existing rows and then rebuilds
 * them from the backup. The user is looked up from the stored email while the view model is
 * constructed, so that email must already be saved.
 */
package de.obnefen.agropartsmobile.ui.settings

import android.app.Application
import android.content.Context
import android.util.Base64
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.data.Basket
import de.obnefen.agropartsmobile.data.CatalogUtil
import de.obnefen.agropartsmobile.data.repository.BrandRepository
import de.obnefen.agropartsmobile.data.repository.CatalogDescriptorRepository
import de.obnefen.agropartsmobile.data.repository.CatalogRepository
import de.obnefen.agropartsmobile.data.repository.FleetRepository
import de.obnefen.agropartsmobile.data.repository.PictureRepository
import de.obnefen.agropartsmobile.data.repository.VehicleRepository
import de.obnefen.agropartsmobile.database.DatabaseConnection
import de.obnefen.agropartsmobile.database.UserRepository
import de.obnefen.agropartsmobile.database.models.Backup
import de.obnefen.agropartsmobile.database.models.BasketItem
import de.obnefen.agropartsmobile.database.models.Catalog
import de.obnefen.agropartsmobile.database.models.CatalogDescriptor
import de.obnefen.agropartsmobile.database.models.CatalogDescriptorUserRelation
import de.obnefen.agropartsmobile.database.models.Comment
import de.obnefen.agropartsmobile.database.models.Data
import de.obnefen.agropartsmobile.database.models.Name
import de.obnefen.agropartsmobile.database.models.Part
import de.obnefen.agropartsmobile.database.models.Picture
import de.obnefen.agropartsmobile.database.models.ShoppingCart
import de.obnefen.agropartsmobile.database.models.UserInfo
import de.obnefen.agropartsmobile.database.models.Vehicle
import de.obnefen.agropartsmobile.database.models.VehicleFleet
import de.obnefen.agropartsmobile.network.BackupApi
import de.obnefen.agropartsmobile.ui.BaseViewModel
import de.obnefen.agropartsmobile.ui.categories.CategoriesRepository
import de.obnefen.agropartsmobile.ui.parts.PartsRepository
import de.obnefen.agropartsmobile.ui.shopping_cart.BasketItemsListRepository
import de.obnefen.agropartsmobile.ui.shopping_cart.ShoppingCartRepository
import de.obnefen.agropartsmobile.utils.SharedPreference
import de.obnefen.agropartsmobile.utils.language.LocaleHelper
import de.obnefen.agropartsmobile.utils.tryme.TryMeUtils
import de.obnefen.agropartsmobile.utils.trackBackup
import de.obnefen.agropartsmobile.utils.trackRestore

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/*
    Backs up and restores the user's shopping carts, fleets and vehicles.
 */
class SettingsViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Every repository is created fresh for each view model instance and is used directly from the
     * methods below, with no caching in between.
     */
    private var userRepository: UserRepository = UserRepository()
    private var vehicleRepository: VehicleRepository = VehicleRepository()
    private var fleetRepository: FleetRepository = FleetRepository()
    private val catalogRepository = CatalogRepository()
    private val shoppingCartRepository = ShoppingCartRepository()
    private val partsRepository = PartsRepository()
    private var basketItemsListRepository: BasketItemsListRepository = BasketItemsListRepository()
    private val catalogDescriptorRepository = CatalogDescriptorRepository()
    private val categoriesRepository = CategoriesRepository()
    private val pictureRepository = PictureRepository()
    private val brandRepository = BrandRepository()
    /**
     * Preferences are opened with the application-wide context, not with the Application passed to
     * the constructor; they supply the user email, the base URL and the restore-available flag.
     */
    private val sharedPreference = SharedPreference(AgropartsApplication.context)

    /**
     * Exposed read-only through isLoading. It is set true when a backup or restore starts and
     * false from the callbacks or at the end of each restore transaction. postValue is used so
     * that background callbacks and transactions can update it.
     */
    private val mutableIsLoading = MutableLiveData<Boolean>()
    /**
     * Becomes true after a successful backup, or after a non-saving restore that finds content, so
     * the screen can offer a restore.
     */
    val showRestoreButton = MutableLiveData<Boolean>()
    val showDialog = MutableLiveData<String>()
    val showSuccessfulDialog = MutableLiveData<String>()
    var appLanguage: MutableLiveData<String> = MutableLiveData<String>()
    var languageFromBackup = MutableLiveData<String>()
    val isLoading: LiveData<Boolean> = mutableIsLoading
    /**
     * The !! throws when no email is stored, so constructing this view model without a saved email
     * fails immediately.
     */
    var userEmail: String = sharedPreference.getValueString(
        sharedPreference.USER_EMAIL
    )!!

    /**
     * Resolved only once at construction. The two delete helpers and the fleet restore use this
     * user's id, while fleetList and shoppingCartList look the user up again on every access.
     */
    var user: UserInfo = userRepository.getUserByEmail(userEmail)

    init {
        // Starts the observable language at the language code of the current app locale; a
        // restored backup may later post a different one to languageFromBackup.
        appLanguage.value = LocaleHelper.getLocale(application).language
    }

    fun getPicture(id: Long): Picture = pictureRepository.getPicture(id)

    fun savePicture(picture: Picture): Long = pictureRepository.savePicture(picture)

    val fleetList: ArrayList<VehicleFleet>
        get() {
            // Repeats the user lookup on every read, so the list always follows whatever email is
            // stored at that moment.
            val userId = userRepository.getUserByEmail(userEmail).id
            // The repository result is cast to ArrayList, so the list it returns has to be an
            // ArrayList at runtime.
            return userId?.let { fleetRepository.getFleetListByUser(it) } as ArrayList<VehicleFleet>
        }

    fun getFleetByUserId(userId: Long): List<VehicleFleet> {
        return fleetRepository.getFleetListByUser(userId)
    }

    fun getNumberOfFleetsForUser(userId: Long): Int {
        return fleetRepository.getNumberOfFleets(userId)
    }

    private fun saveFleet(vehicleFleet: VehicleFleet): Long {
        return fleetRepository.saveFleet(vehicleFleet)
    }

    fun getBrandNameById(brandId: Long): String = brandRepository.getBrandById(brandId).text

    /**
     * Returns null when no brand matches the API name; restored vehicles then keep a null brandId.
     */
    private fun getBrandId(brandApiName: String): Long? {
        val brand = brandRepository.getBrandByApiName(brandApiName)
        return brand?.brandId
    }

    fun getBrandApiName(brandName: String): String = brandRepository.getBrandByName(brandName).text

    fun getVehicleList(fleetId: Long): List<Vehicle> {
        return vehicleRepository.getVehiclesByFleet(fleetId)
    }

    fun getNumberOfVehiclesForFleet(fleetId: Long): Int {
        return vehicleRepository.getVehiclesByFleet(fleetId).size
    }

    fun saveVehicle(vehicle: Vehicle): Long {
        return vehicleRepository.saveVehicle(vehicle)
    }

    private fun saveCatalogDescriptorUserRelation(
        cdUserRelation: CatalogDescriptorUserRelation,
    ) {
        catalogDescriptorRepository.createCatalogDescriptorUserRelation(cdUserRelation)
    }

    private fun saveCatalogDescriptor(catalogDescriptor: CatalogDescriptor): Long {
        return catalogDescriptorRepository.createCatalogDescriptor(catalogDescriptor)
    }

    fun getCatalogDescriptorUserRelationsByVehicle(vehicleId: Long): List<CatalogDescriptorUserRelation> {
        return catalogDescriptorRepository.getCatalogDescriptorUserRelationsByVehicle(vehicleId = vehicleId)
    }

    fun getCatalogDescriptor(catalogDescriptorId: Long): CatalogDescriptor {
        return catalogDescriptorRepository.getCatalogDescriptor(catalogDescriptorId)
    }

    fun getCatalogsForVehicle(vehicleId: Long): List<Catalog> {
        return catalogRepository.readCatalogsByVehicle(vehicleId)
    }

    private fun deleteShoppingCartByUser() {
        // Removes every shopping cart of the construction-time user. The !! throws if that user
        // has no id.
        shoppingCartRepository.deleteShoppingCartByUser(user.id!!)
    }

    private fun deleteFleet() {
        // Removes every fleet of the construction-time user before the restore inserts the fleets
        // from the backup.
        fleetRepository.deleteAllByUser(user.id!!)
    }

    val shoppingCartList: List<ShoppingCart>?
        get() {
            // Reads the email from preferences again instead of using userEmail, and throws if
            // either the email or the user's id is null.
            val userId =
                userRepository.getUserByEmail(sharedPreference.getValueString(sharedPreference.USER_EMAIL)!!).id
            return shoppingCartRepository.getAllShoppingCartsByUser(userId!!)
        }

    fun getBasketItemsListByShop(shopId: Long): List<BasketItem> {
        return basketItemsListRepository.getCartLinesByShop(shopId)
    }

    fun resetRetrofitUrl() {
        AgropartsApplication.retrofitModule.resetUrl()
    }

    /**
     * Sets the loading flag before the asynchronous call. Every HTTP response and every network
     * failure clear it again, so the screen never stays in the loading state.
     */
    fun sendBackup(sessionToken: String, version: String, backup: Backup, context: Context) {
        mutableIsLoading.postValue(true)
        val baseUrl = sharedPreference.getValueString(sharedPreference.BASE_URL)
        // A Retrofit instance is built for each call from the base URL stored in preferences.
        val retrofit = AgropartsApplication.retrofitModule.provideRetrofitWithLimitedLogs(baseUrl)
        retrofit.create(BackupApi::class.java).createBackup(sessionToken, version, backup)
            .enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    mutableIsLoading.postValue(false)
                    Log.d("BACKUP", "Status Code = ${response.code()}")
                    // Tracked for every HTTP response, including error codes; only a thrown
                    // network failure skips tracking.
                    trackBackup()
                    if (response.isSuccessful) {
                        showSuccessfulDialog.postValue(context.getString(R.string.backup_successful))
                        // Persisting this flag lets the restore button stay available after the
                        // screen is recreated, not only through the LiveData.
                        sharedPreference.save(sharedPreference.RESTORE_AVAILABLE, true)
                        showRestoreButton.postValue(true)
                        Log.d("BACKUP", "Response successful")
                    } else {
                        Log.d("BACKUP", "Response not successful")
                        // Only 403 gets a dialog, the authentication error; other unsuccessful
                        // codes are just logged.
                        if (response.code() == 403) {
                            showDialog.postValue(context.getString(R.string.auth_error))
                        }
                    }
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    t.printStackTrace()
                    Log.d("BACKUP", "Status Code = ${t.localizedMessage}")
                    mutableIsLoading.postValue(false)
                }
            })
    }

    fun restoreBackup(sessionToken: String, version: String, backupId: String, context: Context) {
        // Convenience form that saves the restored data, passes no userId, tracks loading and
        // allows the auth-error dialog on 403.
        restoreBackup(sessionToken, version, backupId, true, context)
    }

    /**
     * With saveBackup false the backup is only fetched to see whether it has content, which sets
     * the restore-available flag and button. With shouldTrackLoading false this method posts no
     * loading values itself, but the two restore transactions still post false when they finish.
     */
    fun restoreBackup(
        sessionToken: String,
        version: String,
        backupId: String,
        saveBackup: Boolean,
        context: Context,
        userId: Long? = null,
        shouldTrackLoading: Boolean = true,
        shouldLogoutUserOnFail: Boolean = true
    ) {
        if (shouldTrackLoading) {
            mutableIsLoading.postValue(true)
        }

        // Try-me mode reads a bundled XML backup and never touches the network. It also skips
        // trackRestore and the success dialog, and it is the only path that forwards userId.
        if (TryMeUtils.isInTryMeMode()) {
            val xmlBackup = TryMeUtils.getBackupFromXml()
            val data = xmlBackup.additionalData?.data
            // The basket set nested under additionalData.data wins. If it is null, the top-level
            // basketSet is used; the fleet data is read only from the nested location.
            val basketSet = xmlBackup.additionalData?.data?.basketSet
                ?: xmlBackup.basketSet

            if (saveBackup) {
                basketSet?.basketSet?.let { restoreBackupShoppingCart(it) }
                data?.let { restoreBackupFleetsAndVehicles(it, userId) }
            }

            if (shouldTrackLoading) {
                mutableIsLoading.postValue(false)
            }
        } else {
            val baseUrl = sharedPreference.getValueString(sharedPreference.BASE_URL)
            val retrofit =
                AgropartsApplication.retrofitModule.provideRetrofitWithLimitedLogs(baseUrl)

            retrofit.create(BackupApi::class.java)
                .restoreBackup(sessionToken, version, backupId)
                .enqueue(object : Callback<Backup> {
                    override fun onResponse(call: Call<Backup>, response: Response<Backup>) {
                        Log.d("BACKUP", "Status Code = ${response.code()}")
                        // A successful status with an empty body falls through to the failure
                        // branch, which clears loading and can show the auth dialog only for 403.
                        if (response.isSuccessful && response.body() != null) {
                            val restoredBackup = response.body()
                            val data = restoredBackup?.additionalData?.data
                            val basketSet = restoredBackup?.additionalData?.data?.basketSet
                                ?: restoredBackup?.basketSet

                            // When saving, the restore transactions clear the loading flag
                            // themselves. It is cleared here only when the backup holds neither
                            // baskets nor data, because then neither transaction runs.
                            if (saveBackup) {
                                basketSet?.basketSet?.let { restoreBackupShoppingCart(it) }
                                data?.let { restoreBackupFleetsAndVehicles(it) }

                                if (basketSet == null && data == null && shouldTrackLoading) {
                                    mutableIsLoading.postValue(false)
                                }
                                trackRestore()
                                // The success dialog is posted even when the backup contained
                                // nothing to restore.
                                showSuccessfulDialog.postValue(context.getString(R.string.restore_successful))
                                Log.d("BACKUP", "Response successful")
                            } else {
                                // Probe mode: if the backup has baskets or data, the restore
                                // option is remembered and shown without writing any rows.
                                if (basketSet != null || data != null) {
                                    sharedPreference.save(sharedPreference.RESTORE_AVAILABLE, true)
                                    showRestoreButton.postValue(true)
                                }

                                if (shouldTrackLoading) {
                                    mutableIsLoading.postValue(false)
                                }
                            }
                        } else {
                            if (shouldTrackLoading) {
                                mutableIsLoading.postValue(false)
                            }

                            // The auth-error dialog needs all three conditions: status 403,
                            // loading tracking on and logout-on-fail allowed. A silent background
                            // check therefore never interrupts the user.
                            if (response.code() == 403 && shouldTrackLoading && shouldLogoutUserOnFail) {
                                showDialog.postValue(context.getString(R.string.auth_error))
                            }
                            Log.d("BACKUP", "Response not successful")
                        }
                    }

                    override fun onFailure(call: Call<Backup>, t: Throwable) {
                        t.printStackTrace()
                        if (shouldTrackLoading) {
                            mutableIsLoading.postValue(false)
                        }
                        Log.d("BACKUP", "Status Code = ${t.localizedMessage}")
                    }
                })
        }
    }

    fun getBrandName(brandApiName: String): String {
        val brandName = brandRepository.getBrandByApiName(brandApiName)?.brandName
        // Falls back to the API name with its first letter capitalized. For example, an unknown
        // "abc" yields "Abc".
        return brandName ?: brandApiName.capitalize()
    }

    /**
     * Replaces all of the user's carts: it deletes them, then saves each basket as a new
     * ShoppingCart with order type 1 and saves its positions as basket items linked to that cart's
     * id.
     */
    private fun restoreBackupShoppingCart(basketSet: List<Basket>) = DatabaseConnection.getInstance(getApplication()).runInTransaction(Runnable {
        val userEmail = sharedPreference.getValueString(sharedPreference.USER_EMAIL)
        deleteShoppingCartByUser()

        for (basket in basketSet) {
            //Parsing basketName: the brand sits between the first and the second "_"
            val basketNameFormatted: String? = basket.basketName?.let {
                // indexOf returns -1 when there is no underscore, so the +1 gives 0 and the whole
                // name is kept. For "x_abc_123" the position is 2 and the remainder is "abc_123".
                val openingDelimiterPosition = it.indexOf("_") + 1
                it.substring(openingDelimiterPosition)
            }
            val brandApiName = basketNameFormatted?.let {
                val closingDelimiterPosition = it.indexOf("_")
                // Continuing the example, "abc_123" is cut at index 3, which gives "abc". Without
                // a second underscore the whole remainder is taken as the brand's API name.
                if (closingDelimiterPosition >= 0) it.substring(0, closingDelimiterPosition) else it
            }
            val brand = brandApiName?.let { getBrandName(it) }
            val timestamp = try {
                // Going through Double accepts decimal or exponent forms. For example, "1234.0"
                // becomes 1234.0, then 1234, then "1234". A non-numeric value throws
                // NumberFormatException, which is logged, and the cart then stores a null
                // timestamp.
                basket.timestamp?.toDouble()?.toLong()?.toString()
            } catch (e: NumberFormatException) {
                Log.d("BACKUP", "Error while trying to parse basket timestamp: ${basket.timestamp} $e")
                null
            }
            val lastWebShopOrderPollTimestamp = try {
                basket.lastWebShopOrderPollTimestamp?.toDouble()?.toLong()?.toString()
            } catch (e: NumberFormatException) {
                Log.d("BACKUP", "Error while trying to parse lastWebShopOrderPollTimestamp: ${basket.lastWebShopOrderPollTimestamp} $e")
                null
            }

            val shopId =
                shoppingCartRepository.saveShoppingCart(
                    ShoppingCart(
                        timestamp,
                        basket.version,
                        brand,
                        basket.supplierCode,
                        orderType = 1L,
                        userId = userRepository.getUserByEmail(userEmail!!).id!!,
                        lastWebShopOrderPollTimestamp = lastWebShopOrderPollTimestamp,
                        wasSentToWebshop = basket.wasSentToWebshop == 1L
                    )
                )

            // Every position becomes a BasketItem. The formatted number falls back to the raw item
            // number, a missing description becomes an empty name, and a comment is wrapped only
            // when it is present. Each item takes the brand parsed from its basket and the new
            // cart's id.
            basket.positions?.forEach {
                basketItemsListRepository.saveBasketItem(
                    BasketItem(
                        it.item,
                        it.itemNumberFormatted ?: it.item,
                        Name(it.itemDescription ?: ""),
                        it.quantity,
                        it.comment?.let { comment -> Comment(comment) },
                        brand
                    ).apply { this.shopId = shopId }
                )
            }
        }

        // Clears loading unconditionally, even for callers that asked not to track loading.
        mutableIsLoading.postValue(false)
    })

    /**
     * Replaces all of the user's fleets. Each fleet is saved with the construction-time user id
     * and its decoded photo. Then each of its vehicles is saved with the new fleet id, the
     * looked-up brand id and its photo. Finally, each vehicle's catalog descriptors are saved and
     * linked to the vehicle. The userId parameter is used only for saving catalogs in try-me mode.
     */
    private fun restoreBackupFleetsAndVehicles(data: Data, userId: Long? = null) = DatabaseConnection.getInstance(getApplication()).runInTransaction(Runnable {
        deleteFleet()

        data.fleetSet?.forEach { vehicleFleet ->
            vehicleFleet.userId = user.id!!
            vehicleFleet.pictureId = vehicleFleet.photo?.let { generatePhoto(it) }
            val vehicleFleetId = saveFleet(vehicleFleet)
            val vehicles = vehicleFleet.vehicles
            vehicles?.forEach { vehicle ->
                vehicle.vehicleFleetId = vehicleFleetId
                // This one brand spelling is rewritten before the brand id lookup, so the lookup
                // and the saved vehicle both use the corrected name.
                if (vehicle.brand.equals("lemkem")) vehicle.brand = "lemken"

                vehicle.brandId = vehicle.brand?.let { getBrandId(it) }
                vehicle.pictureId = vehicle.photo?.let { generatePhoto(it) }
                val vehicleId = saveVehicle(vehicle)
                vehicle.catalogDescriptionSet?.forEach { relation ->
                    val catalogDescriptorId = relation.catalogDescriptor?.let { saveCatalogDescriptor(it) }
                    // A relation is saved even when the backup entry has no descriptor; its
                    // catalogDescriptorId is then null and no catalog is loaded for it.
                    val newRelation = CatalogDescriptorUserRelation().apply {
                        this.vehicleId = vehicleId
                        this.catalogDescriptorId = catalogDescriptorId
                    }
                    saveCatalogDescriptorUserRelation(newRelation)

                    catalogDescriptorId?.let {
                        // Only in try-me mode is a full catalog, read from the bundled XML for the
                        // vehicle's brand, saved against the new vehicle and descriptor ids.
                        if (TryMeUtils.isInTryMeMode()) {
                            val brandName = vehicle.brand ?: ""
                            val backupCatalog = TryMeUtils.getCatalogFromXml(brandName)
                            CatalogUtil.saveCatalog(
                                userId = userId,
                                vehicleId,
                                catalogDescriptorId,
                                backupCatalog,
                                catalogRepository,
                                vehicleRepository,
                                brandRepository,
                                categoriesRepository,
                                pictureRepository,
                                partsRepository,
                            )
                        }
                    }
                }
            }
        }
        // The backup's language is only published; applying it is left to whoever observes
        // languageFromBackup.
        data.language?.let { languageFromBackup.postValue(it) }
        mutableIsLoading.postValue(false)
    })

    private fun generatePhoto(photo: String): Long? {
        // Decodes with the default Base64 flags. Malformed input makes Base64.decode throw
        // IllegalArgumentException, which ends the surrounding restore transaction.
        val bytes = Base64.decode(photo, Base64.DEFAULT)
        // Only the image bytes and the value 1.0 are filled in; the new picture's row id is
        // returned as the owner's pictureId.
        val picture = Picture(bytes, null, null, null, 1.0)
        return savePicture(picture)
    }

    fun getPart(brandName: String, partNumberFormatted: String): Part? {
        return partsRepository.getPart(brandName, partNumberFormatted)
    }
}
