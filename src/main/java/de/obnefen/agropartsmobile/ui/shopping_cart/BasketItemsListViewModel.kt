/*
 * Backs the basket screen for one shop. It reads and changes that shop's basket lines and shopping
 * carts through local repositories, and sends baskets to remote endpoints. The shop-status check
 * and the three send methods follow one pattern: each builds a BasketApi from the base URL stored
 * in shared preferences and enqueues the call. Answers come back through LiveData:
 * webShopStatusResult for the status check, basketSentResult for every send, and showDialog with
 * "403" when the server answers HTTP 403. Observers should watch showDialog as well, because a 403
 * sets only that and leaves the result LiveData untouched. The session token comes from the stored
 * user's Base64-encoded JSON license.
 */
package de.obnefen.agropartsmobile.ui.shopping_cart

import android.app.Application
import android.util.Base64
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.activities.ui.login.BasketSentResult
import de.obnefen.agropartsmobile.activities.ui.login.WebShopStatusResult
import de.obnefen.agropartsmobile.data.Basket
import de.obnefen.agropartsmobile.data.License
import de.obnefen.agropartsmobile.data.WebShopStatus
import de.obnefen.agropartsmobile.data.repository.BrandRepository
import de.obnefen.agropartsmobile.database.UserRepository
import de.obnefen.agropartsmobile.database.models.BasketItem
import de.obnefen.agropartsmobile.database.models.Part
import de.obnefen.agropartsmobile.database.models.ShoppingCart
import de.obnefen.agropartsmobile.network.BasketApi
import de.obnefen.agropartsmobile.ui.BaseViewModel
import de.obnefen.agropartsmobile.ui.parts.PartsRepository
import de.obnefen.agropartsmobile.utils.SharedPreference

import java.io.IOException
import java.net.HttpURLConnection

import retrofit2.Call
import retrofit2.Callback

class BasketItemsListViewModel(application: Application, shopId: Long)
    : BaseViewModel(application) {

    private var basketItemsListRepository: BasketItemsListRepository = BasketItemsListRepository()
    private var shoppingCartRepository: ShoppingCartRepository = ShoppingCartRepository()
    private var brandRepository: BrandRepository = BrandRepository()
    private var userRepository: UserRepository = UserRepository()
    private val partsRepository: PartsRepository = PartsRepository()
    /**
     * Built on the application context; BASE_URL is read from it again before every remote call,
     * so a changed URL takes effect on the next call.
     */
    private val sharedPreference: SharedPreference = SharedPreference(AgropartsApplication.context)
    private val mapper = jacksonObjectMapper()
    /**
     * Set from the constructor argument in init; being a var, it can later point at another shop.
     */
    var basketItemsShopId: Long = 0
    val webShopStatusResult = MutableLiveData<WebShopStatusResult>()
    val basketSentResult = MutableLiveData<BasketSentResult>()
    /**
     * Carries only "403" here and is set with postValue, while the two result LiveData are set
     * directly with value.
     */
    val showDialog = MutableLiveData<String>()

    init {
        basketItemsShopId = shopId
        // The returned LiveData is not kept; observers must call getBasketItemsListByShop
        // themselves to receive it.
        getBasketItemsListByShop(basketItemsShopId)
    }

    fun getBrandSupplierCode(brandName: String): String {
        // The !! throws a NullPointerException when the brand found by this name has no
        // brandShort.
        return brandRepository.getBrandByName(brandName).brandShort!!
    }

    fun getBrandApiName(brandName: String): String {
        // This text is what getShopStatus sends to the server as the brand, so the server never
        // sees the display name.
        return brandRepository.getBrandByName(brandName).text
    }

    /**
     * Returns observable data; getCurrentBasketItemsListByShop below returns a one-time plain list
     * instead.
     */
    fun getBasketItemsListByShop(shopId: Long): LiveData<List<BasketItem>> {
        return basketItemsListRepository.getBasketItemByShop(shopId)
    }

    fun getCurrentBasketItemsListByShop(shopId: Long): List<BasketItem> {
        return basketItemsListRepository.getCartLinesByShop(shopId)
    }

    fun updateBasketItems(basketItem: BasketItem){
        basketItemsListRepository.updateBasketItem(basketItem)
    }

    fun deleteBasketItem(basketItem: BasketItem){
        basketItemsListRepository.deleteBasketItem(basketItem)
    }

    fun deleteShoppingCartById(shoppingCartId: Long) {
        shoppingCartRepository.deleteShoppingCartById(shoppingCartId)
    }

    fun getShoppingCart(shoppingCartId: Long, userId: Long): ShoppingCart {
        return shoppingCartRepository.readShoppingCartByIdAndUser(shoppingCartId, userId)
    }

    fun markBasketAsTransferredToDealerShop(basketId: Long, userId: Long, basketTimestamp: String) {
        shoppingCartRepository.markBasketAsTransferredToDealerShop(basketId, userId,
                basketTimestamp)
    }

    /**
     * handleSuccessfulResponse is passed through unchanged as the result's handleSuccessfulResponse flag.
     * A transport failure always reports handleSuccessfulResponse = false, whatever was passed.
     */
    fun getShopStatus(brandName: String, country: String, handleSuccessfulResponse: Boolean) {
        val apiUrl = sharedPreference.getValueString(sharedPreference.BASE_URL)
        val retrofit = AgropartsApplication.retrofitModule.provideRetrofit(apiUrl)
        val basketApi = retrofit.create(BasketApi::class.java)
        // Example: brandName is first mapped through getBrandApiName, then sent with country
        // unchanged.
        val call = basketApi.webShopStatus(getBrandApiName(brandName), country)

        call.enqueue(object : retrofit2.Callback<WebShopStatus?> {
            override fun onResponse(call: retrofit2.Call<WebShopStatus?>, response: retrofit2.Response<WebShopStatus?>) {
                Log.d("MainActivity", "Status Code = " + response.code())
                if (response.isSuccessful) {
                    // String?.equals accepts a null receiver, so a missing body or missing status
                    // compares false and leads to the "NOT_EXIST" result instead of a crash.
                    if(response.body()?.status.equals("OK")) {
                        webShopStatusResult.value = WebShopStatusResult(success = true,
                                handleSuccessfulResponse = handleSuccessfulResponse)
                    }
                    else {
                        if(response.code() == HttpURLConnection.HTTP_FORBIDDEN){
                            showDialog.postValue("403")
                        }
                        else {
                            // A 2xx answer whose status is anything other than "OK" is reported as
                            // the shop not existing.
                            webShopStatusResult.value = WebShopStatusResult(success = false, error = "NOT_EXIST",
                                    handleSuccessfulResponse = handleSuccessfulResponse)
                        }
                    }
                } else {
                    // A non-2xx answer: 403 raises only the dialog, and every other code, such as
                    // 404 or 500, becomes "NOT_EXIST".
                    if(response.code() == HttpURLConnection.HTTP_FORBIDDEN){
                        showDialog.postValue("403")
                    }
                    else {
                        webShopStatusResult.value = WebShopStatusResult(success = false, error = "NOT_EXIST",
                                handleSuccessfulResponse = handleSuccessfulResponse)
                    }
                }
            }

            // Reached on transport errors, for example no network or a failed body conversion,
            // rather than on HTTP error codes.
            override fun onFailure(call: Call<WebShopStatus?>, t: Throwable) {
                Log.d("MainActivity", "Status Code = " + t.localizedMessage)
                webShopStatusResult.value = WebShopStatusResult(success = false, error =
                        AgropartsApplication.context.getString(R.string.something_went_wrong),
                        handleSuccessfulResponse = false)
            }
        })
    }

    /**
     * Any 2xx answer counts as success; the String body is only logged and never checked.
     */
    fun sendDirectOrder(token: String, basket: Basket) {
        val apiUrl = sharedPreference.getValueString(sharedPreference.BASE_URL)
        val retrofit = AgropartsApplication.retrofitModule.provideRetrofit(apiUrl)
        val basketApi = retrofit.create(BasketApi::class.java)
        val call = basketApi.directOrder(token, basket)

        call.enqueue(object : retrofit2.Callback<String?> {
            override fun onResponse(call: retrofit2.Call<String?>, response: retrofit2.Response<String?>) {
                Log.d("BasketItemsList", "Status Code = " + response.code())
                Log.d("BasketItemsList", "Response body = " + response.body())
                if (response.isSuccessful) {
                    basketSentResult.value = BasketSentResult(success = "SUCCESS")
                } else {
                    if(response.code() == HttpURLConnection.HTTP_FORBIDDEN){
                        showDialog.postValue("403")
                    }
                    else {
                        // Every non-403 error code gets the same generic localized message, so the
                        // screen cannot tell a 400 from a 500.
                        basketSentResult.value = BasketSentResult(error =
                                AgropartsApplication.context.getString(R.string.something_went_wrong))
                    }
                }
            }

            override fun onFailure(call: Call<String?>, t: Throwable) {
                Log.d("BasketItemsList", "Status Code = " + t.localizedMessage)
                basketSentResult.value = BasketSentResult(error =
                        AgropartsApplication.context.getString(R.string.something_went_wrong))
            }
        })
    }

    /**
     * Differs from sendDirectOrder only in the endpoint and in expecting no response body; the
     * results reach observers in the same way.
     */
    fun sendMailOrder(token: String, basket: Basket) {
        val apiUrl = sharedPreference.getValueString(sharedPreference.BASE_URL)
        val retrofit = AgropartsApplication.retrofitModule.provideRetrofit(apiUrl)
        val basketApi = retrofit.create(BasketApi::class.java)
        val call = basketApi.mailOrder(token, basket)

        call.enqueue(object : retrofit2.Callback<Void?> {
            override fun onResponse(call: retrofit2.Call<Void?>, response: retrofit2.Response<Void?>) {
                Log.d("BasketItemsList", "Status Code = " + response.code())
                Log.d("BasketItemsList", "Response body = " + response.body())
                if (response.isSuccessful) {
                    basketSentResult.value = BasketSentResult(success = "SUCCESS")
                } else {
                    if(response.code() == HttpURLConnection.HTTP_FORBIDDEN){
                        showDialog.postValue("403")
                    }
                    else {
                        basketSentResult.value = BasketSentResult(error =
                                AgropartsApplication.context.getString(R.string.something_went_wrong))
                    }
                }
            }

            override fun onFailure(call: Call<Void?>, t: Throwable) {
                Log.d("BasketItemsList", "Status Code = " + t.localizedMessage)
                basketSentResult.value = BasketSentResult(error =
                        AgropartsApplication.context.getString(R.string.something_went_wrong))
            }
        })
    }

    /**
     * This uses provideDealerShopRetrofit instead of provideRetrofit. Success is recognized only
     * as an HTTP 302 answer, so a 200 or any other 2xx ends in the generic error.
     */
    fun makeBasketTransferCall(locale: String, basket: Basket) {
        val apiUrl = sharedPreference.getValueString(sharedPreference.BASE_URL)
        val retrofit = AgropartsApplication.retrofitModule.provideDealerShopRetrofit(apiUrl)
        val basketApi = retrofit.create(BasketApi::class.java)
        val call = basketApi.basketTransfer(locale, basket)
        call.enqueue(object : Callback<Void?> {
            override fun onResponse(call: Call<Void?>, response: retrofit2.Response<Void?>) {

                // The target URL of the transferred basket comes in the redirect's Location header
                if (response.code() == HttpURLConnection.HTTP_MOVED_TEMP) {
                    var success = false
                    var location: String? = null
                    // Read from the raw response, because a Void call has no body to carry the
                    // target.
                    location = response.raw().header("Location")
                    if (location != null) {
                        success = true
                        // Example: a 302 with Location set gives dealerShopUrl = that header and
                        // basketTimeStamp = basket.timestamp, with no error.
                        basketSentResult.value = BasketSentResult(dealerShopUrl = location,
                                basketTimeStamp = basket.timestamp)
                    }
                    // A 302 without a Location header is reported like any other failure.
                    if (!success) {
                        basketSentResult.value = BasketSentResult(error =
                                AgropartsApplication.context.getString(R.string.something_went_wrong))
                    }
                } else {
                    if(response.code() == HttpURLConnection.HTTP_FORBIDDEN){
                        showDialog.postValue("403")
                    }
                    else {
                        basketSentResult.value = BasketSentResult(error =
                                AgropartsApplication.context.getString(R.string.something_went_wrong))
                    }
                }
            }

            override fun onFailure(call: Call<Void?>, t: Throwable) {
                Log.d("BasketItemsList", "Status Code = " + t.localizedMessage)
                basketSentResult.value = BasketSentResult(error =
                        AgropartsApplication.context.getString(R.string.something_went_wrong))
            }
        })
    }

    /**
     * Steps: read the stored email, load that user, Base64-decode the license, map the JSON to
     * License with Jackson, and return its session. The !! throws when no email is stored.
     * Jackson's readValue can throw the declared IOException, and Base64.decode throws
     * IllegalArgumentException on malformed input.
     */
    @Throws(IOException::class)
    fun getSessionToken(): String {
        val email = sharedPreference.getValueString(sharedPreference.USER_EMAIL)
        val userInfo = userRepository.getUserByEmail(email!!)
        val license = mapper.readValue(Base64.decode(userInfo.license, Base64.DEFAULT),
                License::class.java)
        return license.session
    }

    /**
     * The nullable result comes straight from partsRepository; callers must handle null.
     */
    fun getPart(brandName: String, partIdFormatted: String): Part? {
        return partsRepository.getPart(brandName, partIdFormatted)
    }
}
