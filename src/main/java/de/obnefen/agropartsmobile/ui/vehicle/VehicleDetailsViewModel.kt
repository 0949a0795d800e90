/*
 * Backs the vehicle details screen by combining blocking repository wrappers for vehicles, brands,
 * pictures, shopping carts and catalog data with four Retrofit requests that list, generate,
 * download and disconnect catalogs. The worker-thread methods read or write the local repositories
 * directly and return at once. The network methods enqueue calls whose callbacks publish results
 * through the LiveData fields with postValue and set plain flags that the caller reads later. HTTP
 * error codes become strings in showDialog. downloadCatalog must run before saveCatalog so that
 * currentUserId is set, and the stored Call handles let dismissCalls cancel requests still in
 * flight.
 */
package de.obnefen.agropartsmobile.ui.vehicle

import android.app.Application
import android.util.Log
import androidx.annotation.WorkerThread
import androidx.lifecycle.MutableLiveData
import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.data.CatalogDescriptorUserRelationSet
import de.obnefen.agropartsmobile.data.CatalogUtil
import de.obnefen.agropartsmobile.data.repository.BrandRepository
import de.obnefen.agropartsmobile.data.repository.CatalogDescriptorRepository
import de.obnefen.agropartsmobile.data.repository.CatalogRepository
import de.obnefen.agropartsmobile.data.repository.PictureRepository
import de.obnefen.agropartsmobile.data.repository.VehicleRepository
import de.obnefen.agropartsmobile.database.models.BasketItem
import de.obnefen.agropartsmobile.database.models.Brand
import de.obnefen.agropartsmobile.database.models.Catalog
import de.obnefen.agropartsmobile.database.models.CatalogDescriptor
import de.obnefen.agropartsmobile.database.models.CatalogDescriptorUserRelation
import de.obnefen.agropartsmobile.database.models.Picture
import de.obnefen.agropartsmobile.database.models.PictureEntity
import de.obnefen.agropartsmobile.database.models.ShoppingCart
import de.obnefen.agropartsmobile.database.models.Vehicle
import de.obnefen.agropartsmobile.network.CatalogApi
import de.obnefen.agropartsmobile.ui.BaseViewModel
import de.obnefen.agropartsmobile.ui.categories.CategoriesRepository
import de.obnefen.agropartsmobile.ui.parts.PartsRepository
import de.obnefen.agropartsmobile.ui.shopping_cart.BasketItemsListRepository
import de.obnefen.agropartsmobile.ui.shopping_cart.ShoppingCartRepository
import de.obnefen.agropartsmobile.utils.DownloadProgressListener
import de.obnefen.agropartsmobile.utils.SharedPreference
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VehicleDetailsViewModel(application: Application) : BaseViewModel(application) {

    private val vehicleRepository = VehicleRepository()
    /**
     * Filled by getCatalogDescriptorInfo when searchCatalogs is true and withDownload is false. It
     * receives null when such a search fails.
     */
    var availableSearchedCatalogs: MutableLiveData<List<CatalogDescriptorUserRelation>> = MutableLiveData()
    /**
     * Holds the non-search listing. On failure it receives null whenever withDownload is true or
     * searchCatalogs is false.
     */
    var availableCatalogs: MutableLiveData<List<CatalogDescriptorUserRelation>> = MutableLiveData()
    /**
     * Local relation rows for a vehicle. They are re-read and posted after every relation insert,
     * delete or sync.
     */
    var cloudCatalogList: MutableLiveData<List<CatalogDescriptorUserRelation>> = MutableLiveData()
    /**
     * Catalogs stored on the device for a vehicle. Null is posted when a download fails with a
     * code other than 401, 403 or 500, or when the call itself fails.
     */
    var deviceCatalogList: MutableLiveData<List<Catalog>> = MutableLiveData()
    /**
     * Carries "403", "401", "500" or "401_CATALOG_CALL", taken from failed responses.
     */
    val showDialog: MutableLiveData<String> = MutableLiveData()
    /**
     * Set by downloadCatalog and passed to CatalogUtil.saveCatalog. It stays 0 until a download
     * has started.
     */
    private var currentUserId: Long = 0
    /**
     * The four Call handles are kept only for dismissCalls. A new request of the same kind
     * overwrites its handle, so only the latest one of each kind can be cancelled.
     */
    private var downloadCatalogCall: Call<Catalog>? = null
    private var getCatalogDescriptorInfoCall: Call<CatalogDescriptorUserRelationSet>? = null
    private var generateCatalogCall: Call<CatalogDescriptor>? = null
    private var disconnectCatalogCall: Call<Void>? = null
    /**
     * Posted true at the end of every getCatalogDescriptorInfo response or failure, whether it
     * succeeded or not.
     */
    var dismissProgressBar: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Set true only by getCatalogDescriptorInfo in withDownload mode and set false only by a
     * failed generateCatalog call. A success does not reset it, so an earlier true persists.
     */
    var catalogPrepared: Boolean = false
    /**
     * disconnectCatalog counts only this code as a disconnection. For example, a 200 leaves
     * catalogDisconnected false.
     */
    val RESPONSE_CODE_SUCCESSFUL = 204
    /**
     * Set false when a download starts, true inside saveCatalog, and false again on download
     * errors.
     */
    var catalogDownloaded: Boolean = false
    var catalogDisconnected: Boolean = false
    private val brandRepository: BrandRepository = BrandRepository()
    private val pictureRepository: PictureRepository = PictureRepository()
    private val catalogRepository: CatalogRepository = CatalogRepository()
    private val catalogDescriptorRepository: CatalogDescriptorRepository = CatalogDescriptorRepository()
    private val categoriesRepository: CategoriesRepository = CategoriesRepository()
    private val partsRepository: PartsRepository = PartsRepository()
    private val shoppingCartRepository: ShoppingCartRepository = ShoppingCartRepository()
    private var basketItemsListRepository: BasketItemsListRepository = BasketItemsListRepository()
    var catalogDescriptorUserRelationToSave: CatalogDescriptorUserRelation? = null
    /**
     * Set true by generateCatalog on any unsuccessful response or failure. Nothing here sets it
     * back to false.
     */
    var errorWhileGettingCatalog: Boolean = false

    /**
     * Each network method reads BASE_URL from here before building its Retrofit instance, so a
     * changed base URL takes effect on the next request.
     */
    private val sharedPreference = SharedPreference(AgropartsApplication.context)

    /**
     * This wrapper and the ones that follow forward directly to a repository and block the calling
     * thread until it returns.
     */
    @WorkerThread
    fun getVehicle(id: Long): Vehicle {
        return vehicleRepository.getVehicle(id)
    }

    @WorkerThread
    fun deleteVehicle(vehicle: Vehicle) {
        vehicleRepository.deleteVehicle(vehicle)
    }

    @WorkerThread
    fun updateVehicle(vehicle: Vehicle) {
        vehicleRepository.updateVehicle(vehicle)
    }

    @WorkerThread
    fun getBrand(brandId: Long): Brand {
        return brandRepository.getBrandById(brandId)
    }

    @WorkerThread
    fun getPicture(pictureId: Long): Picture {
        return pictureRepository.getPicture(pictureId)
    }

    @WorkerThread
    fun deletePicture(pictureId: Long) {
        return pictureRepository.deletePicture(pictureId)
    }

    @WorkerThread
    fun getCatalogDescriptorUserRelationsForVehicle(vehicleId: Long): List<CatalogDescriptorUserRelation> {
        return catalogDescriptorRepository.getCatalogDescriptorUserRelationsByVehicle(vehicleId)
    }

    @WorkerThread
    fun deleteShoppingCartByNameAndUser(userId: Long, brandName: String){
        shoppingCartRepository.deleteShoppingCartByNameAndUser(userId, brandName)
    }

    /**
     * The repository takes the brand name first, while this wrapper takes userId first; the
     * arguments are swapped on purpose when forwarding.
     */
    @WorkerThread
    fun readShoppingCartByNameAndUser(userId: Long, brandName: String): ShoppingCart{
        return shoppingCartRepository.readShoppingCartByNameAndUser(brandName, userId)
    }

    @WorkerThread
    fun getCurrentBasketItemsListByShop(shopId: Long): List<BasketItem>{
        return basketItemsListRepository.getCartLinesByShop(shopId)
    }

    // 17-character serial numbers carry a brand-specific prefix that is cut off together with leading zeros
    fun formatSerialNumber(brand: String, initialSerialNumber: String): String{
        var serialNumber = initialSerialNumber
        // Only 17-character input is cut. For krone, "ABCDEFGHI00012345".substring(9) gives
        // "00012345", which becomes "12345". poettinger keeps the last 13 characters and lemken
        // keeps the last 6. The brand must match exactly, so other spellings and other lengths
        // come back unchanged.
        if(serialNumber.length == 17) {
            serialNumber = when (brand) {
                "krone" -> {
                    removeZeroDigits(serialNumber.substring(9))
                }
                "poettinger" -> {
                    removeZeroDigits(serialNumber.substring(4))
                }
                "lemken" -> {
                    removeZeroDigits(serialNumber.substring(11))
                }
                else -> {
                    serialNumber
                }
            }
        }
        return serialNumber
    }

    /**
     * Removes leading '0' characters one at a time. For example, "000123" becomes "123", and a
     * zero in the middle, as in "1023", stays.
     */
    private fun removeZeroDigits(serialNumber: String): String{
        var formattedSerialNumber = serialNumber
        while(formattedSerialNumber.first() == '0'){
            formattedSerialNumber = formattedSerialNumber.substring(1)
        }
        return formattedSerialNumber
    }

    /**
     * The descriptor is stored first so its returned id can be written into the relation before
     * the relation is inserted. If catalogDescriptor is null, nothing is saved and nothing is
     * posted.
     */
    @WorkerThread
    fun saveCatalogDescriptorUserRelation(vehicleId: Long, catalogDescriptorUserRelation: CatalogDescriptorUserRelation){
        val catalogDescriptor = catalogDescriptorUserRelation.catalogDescriptor
        if(catalogDescriptor != null) {
            val catalogDescriptorId = saveCatalogDescriptor(vehicleId, catalogDescriptor)
            catalogDescriptorUserRelation.vehicleId = vehicleId
            catalogDescriptorUserRelation.catalogDescriptorId = catalogDescriptorId
            catalogDescriptorRepository.createCatalogDescriptorUserRelation(catalogDescriptorUserRelation)
            cloudCatalogList.postValue(catalogDescriptorRepository.getCatalogDescriptorUserRelationsByVehicle(vehicleId))
        }
    }

    /**
     * Used for a descriptor that is already stored. It builds a fresh relation with only vehicleId
     * and catalogDescriptorId set, makes the same blocking repository calls, and then republishes
     * the vehicle's relations.
     */
    fun saveCatalogDescriptorUserRelation(vehicleId: Long, catalogDescriptorId:Long){
        val catalogDescriptorUserRelation = CatalogDescriptorUserRelation()
        catalogDescriptorUserRelation.vehicleId = vehicleId
        catalogDescriptorUserRelation.catalogDescriptorId = catalogDescriptorId
        catalogDescriptorRepository.createCatalogDescriptorUserRelation(catalogDescriptorUserRelation)
        cloudCatalogList.postValue(catalogDescriptorRepository.getCatalogDescriptorUserRelationsByVehicle(vehicleId))
    }

    private fun saveCatalogDescriptor(vehicleId: Long, catalogDescriptor: CatalogDescriptor): Long{
        // Returns the id from createCatalogDescriptor, which the caller writes into the relation
        // as catalogDescriptorId.
        return catalogDescriptorRepository.createCatalogDescriptor(catalogDescriptor)
    }

    @WorkerThread
    fun deleteCatalogDescriptor(vehicleId: Long, catalogDescriptor: CatalogDescriptor){
        // The relations and catalogs that reference the descriptor are deleted before the
        // descriptor itself. Afterwards both the cloud and device lists are republished.
        // catalogDescriptorId must be non-null because of the !! operator.
        catalogDescriptorRepository.deleteCatalogDescriptorUserRelationForCatalogDescriptor(catalogDescriptor.catalogDescriptorId!!)
        catalogRepository.deleteCatalogForCatalogDescriptor(catalogDescriptor.catalogDescriptorId!!)
        catalogDescriptorRepository.deleteCatalogDescriptor(catalogDescriptor)
        cloudCatalogList.postValue(catalogDescriptorRepository.getCatalogDescriptorUserRelationsByVehicle(vehicleId))
        deviceCatalogList.postValue(getCatalogsForVehicle(vehicleId))
    }

    @WorkerThread
    fun deleteCatalogDescriptorUserRelation(catalogDescriptorUserRelation: CatalogDescriptorUserRelation){
        catalogDescriptorRepository.deleteCatalogDescriptorUserRelation(catalogDescriptorUserRelation)
        // If the relation has no vehicleId, null is posted to cloudCatalogList instead of a list.
        cloudCatalogList.postValue(catalogDescriptorUserRelation.vehicleId?.let { catalogDescriptorRepository.getCatalogDescriptorUserRelationsByVehicle(it) })
    }

    @WorkerThread
    fun getCatalogDescriptorUserRelationByCatalogDescriptor(catalogDescriptorId: Long): CatalogDescriptorUserRelation {
        return catalogDescriptorRepository.getCatalogDescriptorUserRelationByCatalogDescriptor(catalogDescriptorId)
    }

    @WorkerThread
    fun deleteCatalog(catalog: Catalog){
        catalogRepository.deleteCatalog(catalog)
        // catalog.vehicleId must be non-null so the device list for that vehicle can be reloaded.
        deviceCatalogList.postValue(getCatalogsForVehicle(catalog.vehicleId!!))
    }

    /**
     * Called from the download callback. The flag is set before the catalog is persisted, and
     * CatalogUtil receives the currentUserId stored by downloadCatalog. The device catalog list is
     * posted last.
     */
    fun saveCatalog(vehicleId: Long, catalogDescriptorId: Long, catalog: Catalog){
        catalogDownloaded = true
        CatalogUtil.saveCatalog(currentUserId, vehicleId, catalogDescriptorId, catalog, catalogRepository, vehicleRepository, brandRepository, categoriesRepository, pictureRepository, partsRepository)
        deviceCatalogList.postValue(getCatalogsForVehicle(vehicleId))
    }

    @WorkerThread
    fun getDescriptorsForCatalogs(catalogs: List<Catalog>) : List<CatalogDescriptor>{
        val catalogDescriptorList: MutableList<CatalogDescriptor> = mutableListOf()
        for (catalog in catalogs){
            val catalogDescriptorId = catalog.catalogDescriptorId
            if (catalogDescriptorId != null) {
                catalogDescriptorList.add(catalogDescriptorRepository.getCatalogDescriptor(catalogDescriptorId))
            }
        }
        return catalogDescriptorList
    }

    @WorkerThread
    fun getDescriptorsForUserRelations(relations: List<CatalogDescriptorUserRelation>) : List<CatalogDescriptor>{
        val catalogDescriptorList: MutableList<CatalogDescriptor> = mutableListOf()
        for (relation in relations){
            val catalogDescriptorId = relation.catalogDescriptorId
            if (catalogDescriptorId != null) {
                catalogDescriptorList.add(catalogDescriptorRepository.getCatalogDescriptor(catalogDescriptorId))
            }
        }
        return catalogDescriptorList
    }

    @WorkerThread
    fun getCatalogsForVehicle(vehicleId: Long): List<Catalog>{
        return catalogRepository.readCatalogsByVehicle(vehicleId)
    }

    /**
     * Runs in one of three modes. With automatedRequest set, it syncs local relations with the
     * server. Otherwise, with withDownload set, it only checks for a prepared catalog and sets
     * catalogPrepared. In the remaining case it lists the relations whose status is not FAILED,
     * sorted by name, into availableCatalogs or availableSearchedCatalogs.
     */
    fun getCatalogDescriptorInfo(sessionToken: String, version: String, brand:String, vehicleIds: String, vehicleId: Long, withDownload: Boolean, searchCatalogs: Boolean, automatedRequest: Boolean){
        val baseUrl = sharedPreference.getValueString(sharedPreference.BASE_URL)
        getCatalogDescriptorInfoCall = AgropartsApplication.retrofitModule.provideRetrofit(baseUrl).create(CatalogApi::class.java)
                .getCatalogDescriptorInfo(sessionToken, version, brand, vehicleIds)
        getCatalogDescriptorInfoCall?.enqueue(object : Callback<CatalogDescriptorUserRelationSet?> {
            override fun onResponse(call: Call<CatalogDescriptorUserRelationSet?>, response: Response<CatalogDescriptorUserRelationSet?>) {
                Log.d("MainActivity", "Status Code = " + response.code())
                if (response.isSuccessful && (response.body() != null)) {
                    val availableCatalogsList = mutableListOf<CatalogDescriptorUserRelation>()
                    if(!automatedRequest) {
                        response.body()?.catalogDescriptionUserRelationSet?.let {
                            for (catalogDescriptionUserRelation in it) {
                                if (withDownload) {
                                    // A catalog counts as prepared when its status is exactly
                                    // "AVAILABLE" and either the descriptor or the relation is
                                    // marked connected. A null connected value counts as not
                                    // connected.
                                    if ("AVAILABLE" == catalogDescriptionUserRelation.catalogDescriptor?.status && (catalogDescriptionUserRelation.catalogDescriptor?.connected == true || catalogDescriptionUserRelation.connected == true)) {
                                        catalogPrepared = true
                                    }
                                } else {
                                    // Every relation whose status is not "FAILED" is kept,
                                    // including those with a null descriptor or a null status.
                                    if ("FAILED" != catalogDescriptionUserRelation.catalogDescriptor?.status) {
                                        availableCatalogsList.add(catalogDescriptionUserRelation)
                                    }
                                }
                            }
                        }
                        if (availableCatalogsList.size > 1) {
                            // sortBy orders null names before non-null ones. For example, [null,
                            // "B", "A"] becomes [null, "A", "B"].
                            availableCatalogsList.sortBy { it.catalogDescriptor?.name }
                        }
                        // In withDownload mode the collected list is never posted; only
                        // catalogPrepared changes.
                        if (!withDownload) {
                            if (!searchCatalogs) {
                                availableCatalogs.postValue(availableCatalogsList)
                            } else {
                                availableSearchedCatalogs.postValue(availableCatalogsList)
                            }
                        }
                        Log.d("CATALOG", "Response successful")
                    }else{
                        // drop locally stored relations the server no longer reports as connected
                        response.body()?.catalogDescriptionUserRelationSet?.let {
                            for (catalogDescriptionUserRelation in it) {
                                if(!catalogDescriptionUserRelation.connected!!) {
                                    deleteCatalogDescriptorUserRelation(catalogDescriptionUserRelation)
                                }
                            }
                        }
                        // Each deletion above already posts the relations, and this final read
                        // posts the state after all deletions are done.
                        cloudCatalogList.postValue(getCatalogDescriptorUserRelationsForVehicle(vehicleId))
                    }
                } else {
                    // For 403, 401 and 500 only the dialog is triggered and the lists are left as
                    // they are. Any other unsuccessful code posts null to the list that fits the
                    // request.
                    if (response.code() == 403) {
                        showDialog.postValue("403")
                    } else if (response.code() == 401) {
                        showDialog.postValue("401")
                    } else if (response.code() == 500) {
                        showDialog.postValue("500")
                    } else {
                        Log.d("CATALOG", "Response not successful")
                        // Only a plain search, meaning searchCatalogs true and withDownload false,
                        // posts null to the search list. Every other combination, including
                        // automated requests, posts null to availableCatalogs.
                        if (withDownload || !searchCatalogs) {
                            availableCatalogs.postValue(null)
                        } else {
                            availableSearchedCatalogs.postValue(null)
                        }
                    }
                }
                dismissProgressBar.postValue(true)
            }

            override fun onFailure(call: Call<CatalogDescriptorUserRelationSet?>, t: Throwable) {
                Log.d("CATALOG", "Status Code = " + t.localizedMessage)
                dismissProgressBar.postValue(true)
                if(withDownload || !searchCatalogs) {
                    availableCatalogs.postValue(null)
                }else{
                    availableSearchedCatalogs.postValue(null)
                }
            }
        })
    }

    /**
     * Returns catalogPrepared as it stands when the request is enqueued, before any answer
     * arrives. The callback only logs a success. On errors it sets errorWhileGettingCatalog and,
     * for 403 and 401, showDialog. A 500 or any other code sets only the flag.
     */
    fun generateCatalog(sessionToken: String, catalogDescriptor: CatalogDescriptor): Boolean {
        val baseUrl = sharedPreference.getValueString(sharedPreference.BASE_URL)
        generateCatalogCall = AgropartsApplication.retrofitModule.provideRetrofit(baseUrl).create(CatalogApi::class.java)
                .generateCatalog(sessionToken, catalogDescriptor)
        generateCatalogCall?.enqueue(object : Callback<CatalogDescriptor?> {
            override fun onResponse(call: Call<CatalogDescriptor?>, response: Response<CatalogDescriptor?>) {
                if (response.isSuccessful) {
                        Log.d("CATALOG", "Response code: " + response.code())
                } else {
                    errorWhileGettingCatalog = true
                    if (response.code() == 403) {
                        showDialog.postValue("403")
                    } else if (response.code() == 401) {
                        // The error body text is read once and searched for the subscription-limit
                        // message, which chooses "401_CATALOG_CALL" over a plain "401".
                        val response401 = response.errorBody()?.string()
                        if (response401 != null) {
                            if (response401.contains("The maximum of catalog downloads for this subscription has been already reached or user doesn't have a subscription")) {
                                showDialog.postValue("401_CATALOG_CALL")
                            } else {
                                showDialog.postValue("401")
                            }
                        } else {
                            showDialog.postValue("401")
                        }
                    }
                }
            }

            override fun onFailure(call: Call<CatalogDescriptor?>, t: Throwable) {
                Log.d("CATALOG", "Status Code = " + t.localizedMessage)
                // A failed call clears catalogPrepared, so a later generateCatalog call returns
                // false until getCatalogDescriptorInfo sets the flag again.
                catalogPrepared = false
                errorWhileGettingCatalog = true
            }
        })
        Log.d("CATALOG", "Catalog prepared: $catalogPrepared")
        return catalogPrepared
    }

    /**
     * Uses the longer-timeout Retrofit instance. It stores userId for saveCatalog and clears
     * catalogDownloaded. On success it copies the size into the local descriptor, updates it,
     * saves the catalog and its appendix, and then notifies the listener. catalogDescriptorId must
     * be non-null.
     */
    fun downloadCatalog(sessionToken: String, catalogDescriptor: CatalogDescriptor, locale: String, deviceId: String, includesPicture: Boolean, userId: Long, vehicleId: Long, listener: DownloadProgressListener){
        this.currentUserId = userId
        catalogDownloaded = false
        val baseUrl = sharedPreference.getValueString(sharedPreference.BASE_URL)
        downloadCatalogCall = AgropartsApplication.retrofitModule.provideRetrofitWithLongerTimeout(baseUrl).create(CatalogApi::class.java)
                .retrieveCatalog(sessionToken, catalogDescriptor, locale, deviceId, includesPicture)
        downloadCatalogCall?.enqueue(object : Callback<Catalog?> {
            override fun onResponse(call: Call<Catalog?>, response: Response<Catalog?>) {
                if (response.isSuccessful && (response.body() != null)) {
                    Log.d("CATALOG", "Catalog retrieved")
                    val catalog: Catalog = response.body()!!
                    // The local descriptor takes catalogSize from the descriptor the server
                    // returns inside the catalog, and is updated before the catalog rows are
                    // written.
                    catalogDescriptor.catalogSize = catalog.descriptor?.catalogSize
                    catalogDescriptorRepository.updateCatalogDescriptor(catalogDescriptor)
                    saveCatalog(vehicleId, catalogDescriptor.catalogDescriptorId!!, catalog)
                    catalog?.appendix?.let { saveAppendix(it) }
                    // The listener is told only about a successful download. On errors the view
                    // learns the outcome through showDialog or a null deviceCatalogList.
                    listener.onDownloadFinished(catalogDescriptor, getCatalogDescriptorUserRelationByCatalogDescriptor(catalogDescriptor.catalogDescriptorId!!))
                }else {
                    if (response.code() == 403) {
                        showDialog.postValue("403")
                    } else if (response.code() == 401) {
                        val response401 = response.errorBody()?.string()
                        if (response401 != null) {
                            if (response401.contains("The maximum of catalog downloads for this subscription has been already reached or user doesn't have a subscription")) {
                                showDialog.postValue("401_CATALOG_CALL")
                            } else {
                                showDialog.postValue("401")
                            }
                        } else {
                            showDialog.postValue("401")
                        }
                    } else if (response.code() == 500) {
                        showDialog.postValue("500")
                    } else {
                        // This covers unsuccessful codes other than 401, 403 and 500. A 401, 403
                        // or 500 leaves catalogDownloaded false, as set at the start of the
                        // download.
                        deviceCatalogList.postValue(null)
                        catalogDownloaded = false
                    }
                }
            }

            override fun onFailure(call: Call<Catalog?>, t: Throwable) {
                Log.d("CATALOG", "Status Code = " + t.localizedMessage)
                t.printStackTrace()
                deviceCatalogList.postValue(null)
                catalogDownloaded = false
            }
        })
    }

    private fun saveAppendix(appendices: List<PictureEntity>){
        // Each picture is saved first so that its id can be stored in the entity that references
        // it. An appendix entry without a picture is stored with a null pictureId.
        for(appendix in appendices){
            appendix.pictureId = appendix.picture?.let { pictureRepository.savePicture(it) }
            val pictureEntityId = pictureRepository.savePictureEntity(appendix)
            Log.d("CATALOG", "pictureEntityId: $pictureEntityId")
        }
    }

    fun disconnectCatalog(sessionToken: String, catalogDescriptor: CatalogDescriptor){
        val baseUrl = sharedPreference.getValueString(sharedPreference.BASE_URL)
        val apiService = AgropartsApplication.retrofitModule.provideRetrofit(baseUrl).create(CatalogApi::class.java)
        // The descriptor's description text identifies the catalog to the server and must be
        // non-null because of the !! operator.
        disconnectCatalogCall = apiService.disconnectCatalog(catalogDescriptor.description?.text!!, sessionToken)
        disconnectCatalogCall?.enqueue(object : Callback<Void?> {
            override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
                if (response.isSuccessful) {
                    // The flag is reset first so that only a 204 response ends as true.
                    catalogDisconnected = false
                    if(response.code() == RESPONSE_CODE_SUCCESSFUL){
                        catalogDisconnected = true
                    }
                }else{
                    // Other unsuccessful codes trigger no dialog and leave catalogDisconnected at
                    // its previous value.
                    if (response.code() == 403) {
                        showDialog.postValue("403")
                    } else if (response.code() == 401) {
                        showDialog.postValue("401")
                    } else if (response.code() == 500) {
                        showDialog.postValue("500")
                    }
                }
            }

            override fun onFailure(call: Call<Void?>, t: Throwable) {
                catalogDisconnected = false
            }
        })
    }

    fun dismissCalls(){
        // In Retrofit, cancelling an enqueued call reports it to onFailure. The failure branches
        // above therefore still run, for example posting null to the catalog lists.
        disconnectCatalogCall?.cancel()
        downloadCatalogCall?.cancel()
        getCatalogDescriptorInfoCall?.cancel()
        generateCatalogCall?.cancel()
    }
}
