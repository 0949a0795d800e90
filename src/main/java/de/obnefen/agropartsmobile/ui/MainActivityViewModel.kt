/*
 * Keeps the main screen's view of the signed-in user's baskets, item counts and fleet count, and
 * runs two background network tasks. One task polls the webshop for order confirmations on baskets
 * that were sent there, waiting longer between polls as a basket ages; a confirmed basket is
 * deleted and a notification is shown. The other task renews the server session with the stored
 * credentials, then either rewrites the stored license and subscription mode or calls logout. Both
 * tasks find the current user through the email kept in SharedPreference. Both take their session
 * token from the user's stored license, which is Base64-encoded JSON.
 */
package de.obnefen.agropartsmobile.ui

import android.app.Application
import android.os.Build
import android.util.Base64
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.data.Authorization
import de.obnefen.agropartsmobile.data.Client
import de.obnefen.agropartsmobile.data.Credentials
import de.obnefen.agropartsmobile.data.License
import de.obnefen.agropartsmobile.data.LoginRequest
import de.obnefen.agropartsmobile.data.LoginResponse
import de.obnefen.agropartsmobile.data.OrderConfirmationResponse
import de.obnefen.agropartsmobile.data.Session
import de.obnefen.agropartsmobile.data.repository.BrandRepository
import de.obnefen.agropartsmobile.data.repository.CatalogDescriptorRepository
import de.obnefen.agropartsmobile.data.repository.CatalogRepository
import de.obnefen.agropartsmobile.data.repository.FleetRepository
import de.obnefen.agropartsmobile.database.UserRepository
import de.obnefen.agropartsmobile.database.models.ShoppingCart
import de.obnefen.agropartsmobile.database.models.UserInfo
import de.obnefen.agropartsmobile.network.Api
import de.obnefen.agropartsmobile.network.BasketApi
import de.obnefen.agropartsmobile.ui.shopping_cart.BasketItemsListRepository
import de.obnefen.agropartsmobile.ui.shopping_cart.ShoppingCartRepository
import de.obnefen.agropartsmobile.utils.makeAgropartsDealershopNotification
import de.obnefen.agropartsmobile.utils.notificationIdForBasketName
import de.obnefen.agropartsmobile.utils.SharedPreference
import de.obnefen.agropartsmobile.utils.Utils
import de.obnefen.agropartsmobile.utils.tryme.TryMeUtils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.math.min
import kotlin.math.pow

import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Each instance creates its own repository objects. Every user lookup below goes through the email
 * in SharedPreference, so most members throw a NullPointerException if no email is stored.
 */
class MainActivityViewModel(application: Application) : BaseViewModel(application) {
    private var catalogRepository = CatalogRepository()
    private var catalogDescriptorRepository = CatalogDescriptorRepository()
    private var basketItemsListRepository = BasketItemsListRepository()
    private var shoppingCartRepository = ShoppingCartRepository()
    private var userRepository = UserRepository()
    private var brandRepository = BrandRepository()
    private var fleetRepository = FleetRepository()
    /**
     * This is set in init from AgropartsApplication.context, not from the constructor's
     * application argument.
     */
    private val sharedPreference: SharedPreference
    private val mapper: ObjectMapper = jacksonObjectMapper()

    companion object {
        // This is the minimum gap between polls for a basket that was sent less than one whole day
        // ago.
        const val TWO_MINUTES_IN_MILLIS = 120000L
    }

    init {
        sharedPreference = SharedPreference(AgropartsApplication.context)
    }

    var items: MutableLiveData<Int> = MutableLiveData()
    /**
     * The session callback sets this to true with postValue, because Retrofit callbacks may not
     * run on the main thread.
     */
    var subscriptionDowngraded: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * The getter runs on every access and returns a fresh LiveData from the repository. It throws
     * if the stored email is missing or the matching user has no id.
     */
    val shoppingCartList: LiveData<List<ShoppingCart>> get() {
        val currentUserEmail = sharedPreference.getValueString(sharedPreference.USER_EMAIL)!!
        val userId = userRepository.getUserByEmail(currentUserEmail).id!!
        return shoppingCartRepository.getShoppingCartList(userId)
    }

    /**
     * This returns at once unless the user is logged in. The user's license must Base64-decode to
     * License JSON, because its session token is reused for every basket checked in this run.
     */
    fun checkAndUpdateConfirmedBaskets() {
        if (!sharedPreference.getValueBoolean(sharedPreference.USER_LOGGED_IN, false)) {
            return
        }

        val currentUserEmail = sharedPreference.getValueString(sharedPreference.USER_EMAIL)!!
        val currentUser = userRepository.getUserByEmail(currentUserEmail)
        val userId = currentUser.id!!
        val licenseBytes = Base64.decode(currentUser.license, Base64.DEFAULT)
        val decoded = mapper.readValue(licenseBytes, License::class.java)
        val token = decoded.session

        this.viewModelScope.launch {
            val allBaskets = shoppingCartRepository.getAllShoppingCartsByUser(userId)
            for (basket in allBaskets) {
                // Only baskets that have been sent to the webshop are checked for an order confirmation.
                if (basket.timestamp.isNullOrEmpty() || !basket.wasSentToWebshop) {
                    continue
                }
                // The basket timestamp is compared with this value in epoch milliseconds, so the
                // stored timestamp must be a millisecond string.
                val now = Date().time

                // If the order was not confirmed for a week, clear the basket's last order confirmation check.
                val days = TimeUnit.DAYS.convert(now - (basket.timestamp?.toLong() ?: now), TimeUnit.MILLISECONDS)
                // The conversion truncates, so a basket sent 36 hours ago counts as 1 day. One
                // sent exactly 7 days ago is still polled, and from day 8 on it is dropped from
                // polling.
                if (days > 7) {
                    basket.basketId?.run {
                        shoppingCartRepository.clearBasketLastOrderConfirmationCheck(this, userId)
                    }
                    continue
                }
                if (days > 0) {
                    // The poll interval doubles each day. Day 1 gives 2 × 1,800,000 = 3,600,000 ms
                    // (1 hour), day 2 gives 2 hours and day 3 gives 4 hours. From day 4 the
                    // interval is capped at 28,800,000 ms (8 hours). Since days is at most 7, 128
                    // × 1,800,000 still fits in an Int.
                    var multiplier = (2.0.pow(days.toInt())).toInt()
                    multiplier = min(multiplier * 1800000, 8 * 60 * 60 * 1000) // 30 minutes * multiplier, but no more than 8 hours.
                    try {
                        // A missing poll stamp becomes 0, so the basket is polled right away. An
                        // unparsable stamp is only logged, and the basket is then polled as well.
                        val lastPoll = basket.lastWebShopOrderPollTimestamp?.toLong() ?: 0L
                        if (now - lastPoll < multiplier) {
                            continue
                        }
                    } catch (e: NumberFormatException) {
                        Log.d("OrderConfirmation", "Error while trying to parse lastWebShopOrderPollTimestamp: ${basket.lastWebShopOrderPollTimestamp} $e")
                    }
                } else {
                    try {
                        val lastPoll = basket.lastWebShopOrderPollTimestamp?.toLong() ?: 0L
                        if (now - lastPoll < TWO_MINUTES_IN_MILLIS) {
                            continue
                        }
                    } catch (e: NumberFormatException) {
                        Log.d("OrderConfirmation", "Error while trying to parse lastWebShopOrderPollTimestamp: ${basket.lastWebShopOrderPollTimestamp} $e")
                    }
                }

                // The check time is stamped before the asynchronous call is sent. A failed or
                // unanswered call therefore still waits out the full interval before the next try.
                basket.basketId?.run {
                    // Mark the current time.
                    shoppingCartRepository.updateBasketLastOrderConfirmationCheck(this, userId)
                }
                makeOrderConfirmationCall(basket, token, currentUserEmail)
            }
        }
    }

    private fun makeOrderConfirmationCall(basket: ShoppingCart, token: String, currentUserEmail: String) {
        val shortBasketName = basket.basketName?.let {
            brandRepository.getBrandByName(it).text
        } ?: ""

        val baseURL = sharedPreference.getValueString(sharedPreference.BASE_URL)
        val retrofitModule = AgropartsApplication.retrofitModule
        // A Retrofit instance is built on each call from the base URL stored in preferences.
        val retrofit = retrofitModule.provideRetrofit(baseURL)
        val service = retrofit.create(BasketApi::class.java)
        val userBasketIdentifier = "${currentUserEmail}_${shortBasketName}_${basket.timestamp}"
        service.orderConfirmationRetrieval(userBasketIdentifier, token).enqueue(object : Callback<OrderConfirmationResponse> {
            override fun onResponse(call: Call<OrderConfirmationResponse?>, response: Response<OrderConfirmationResponse?>) {
                Log.d("OrderConfirmation", "Status Code = " + response.code())
                Log.d("OrderConfirmation", "Response body = " + response.body())
                if (response.isSuccessful) {
                    // Only an orderStatus of exactly "OK" counts. A null body or null status
                    // compares unequal, so the basket is kept.
                    if (response.body()?.orderStatus.equals("OK")) {
                        // Delete confirmed order.
                        Log.d("OrderConfirmation", "Order confirmed for $userBasketIdentifier. Will now delete basket.")
                        basket.basketId?.run {
                            shoppingCartRepository.deleteShoppingCartById(this)
                        }
                        // The notification id comes from the short name, so each brand basket has
                        // its own notification slot.
                        val message = AgropartsApplication.context.getString(R.string.order_confirmation_notification, shortBasketName.capitalize())
                        makeAgropartsDealershopNotification(AgropartsApplication.context, message, notificationIdForBasketName(shortBasketName))
                        return
                    }
                }
                // This line is reached for non-2xx responses and for any status other than "OK".
                // The basket stays and is polled again after its interval.
                Log.d("OrderConfirmation", "Order not yet confirmed for $userBasketIdentifier")
            }

            override fun onFailure(call: Call<OrderConfirmationResponse?>, t: Throwable) {
                // A network failure is only logged; the basket's check stamp was already updated
                // before the call.
                Log.d("OrderConfirmation", "Status Code = " + t.localizedMessage)
            }
        })
    }

    /**
     * This returns the item count for one shop, while basketItemsTotalCount below covers all
     * baskets.
     */
    fun getBasketItemsTotalCount(shopId: Long): LiveData<Int> {
        return basketItemsListRepository.getTotalBasketItemsCountByShop(shopId)
    }

    val basketItemsTotalCount get() = basketItemsListRepository.getNumberOfTotalBasketItems()

    /**
     * This returns null when the matching user has no id. It throws if no email is stored.
     */
    fun getFleetsCount(): Int? {
        val currentUserEmail = sharedPreference.getValueString(sharedPreference.USER_EMAIL)!!
        val userId = userRepository.getUserByEmail(currentUserEmail).id
        return userId?.let {
            fleetRepository.getNumberOfFleets(it)
        }
    }

    /**
     * In try-me mode no session call is made. The client block sends the device manufacturer, the
     * device name, the OS label, a fixed version string and the default locale language.
     */
    fun makeProvideSessionCall() {
        if (TryMeUtils.isInTryMeMode()) {
            return
        }

        val deviceModel = Build.MANUFACTURER
        val deviceName = Utils.getDeviceName()
        val deviceOS = "Android"
        val version = "1.3.0.15"
        val language = Locale.getDefault().language
        val client = Client(deviceModel, deviceOS, deviceName, version, language)
        val baseURL = sharedPreference.getValueString(sharedPreference.BASE_URL)
        val currentUserEmail = sharedPreference.getValueString(sharedPreference.USER_EMAIL)!!
        // The call is skipped when no stored user matches the email.
        val currentUser = getUser(currentUserEmail)
        if (currentUser == null) {
            Log.i("MainActivity", "Current user is null, provide session call will be skipped as we have no user data.")
            return
        }

        // The decoded license is kept for the failure callback, which reads its valid date.
        val licenseBytes = android.util.Base64.decode(currentUser.license, android.util.Base64.DEFAULT)
        val decoded = mapper.readValue(licenseBytes, License::class.java)
        val token = decoded.session

        val session = Session(token = token)
        val credentials = Credentials(currentUser.email, currentUser.password)
        // The login request sends the stored email and password together with the current session
        // token.
        val request = LoginRequest(client, credentials, session)
        val retrofitModule = AgropartsApplication.retrofitModule
        val retrofit = retrofitModule.provideRetrofit(baseURL)
        val service = retrofit.create(Api::class.java)
        // When login returns null, nothing is sent and no callback runs.
        val call = service.login(request)
        call?.enqueue(object : Callback<LoginResponse> {
            override fun onResponse(call: Call<LoginResponse?>, response: Response<LoginResponse?>) {
                Log.d("MainActivity", "Status Code = " + response.code())
                // Body codes are read only on HTTP 200. A body code outside the listed cases
                // changes nothing.
                if (response.code() == 200) {
                    when (response.body()?.code) {
                        "OK" -> {
                            Log.d("MainActivity", "Provide session response code: OK. Will save new license data and expiration date.")
                            val password = response.body()?.password
                            var license: License? = null
                            // The license is rebuilt only when the server returns a password; else the stored one stays.
                            if (password != null) {
                                // The expiration date is computed with the 5-day validation period
                                // flag, which defaults to true when it is unset.
                                license = License(
                                    "1.0",
                                    currentUser.email,
                                    currentUser.password,
                                    response.body()!!.code,
                                    Utils.computeExpirationDate(sharedPreference.getValueBoolean(sharedPreference.LICENSE_VALIDATION_PERIOD_5_DAYS, true)),
                                    password
                                )
                            }

                            val authorization: Authorization? = response.body()!!.authorization
                            // A missing authorization stores an empty subscription mode, and that
                            // empty value is also passed to the downgrade check.
                            val newSubscriptionMode = authorization?.subscriptionMode ?: ""
                            val oldSubscriptionMode = currentUser.subscriptionMode
                            // The new license is written as pretty-printed JSON and then
                            // Base64-encoded, the reverse of the decoding above, so the next
                            // decode reads it back as a License.
                            if (license != null) currentUser.license = mapper.writerWithDefaultPrettyPrinter().writeValueAsString(license).toByteArray().let {
                                android.util.Base64.encodeToString(it, android.util.Base64.DEFAULT)
                            }
                            currentUser.subscriptionMode = newSubscriptionMode
                            userRepository.updateUser(currentUser)

                            // On a downgrade, the catalog descriptors and catalogs are deleted
                            // before observers are told, so the UI reloads against the emptied
                            // data.
                            if (Utils.didSubscriptionDowngrade(oldSubscriptionMode, newSubscriptionMode)) {
                                Log.d("MainActivity", "Subscription downgrade! oldSubscriptionMode: $oldSubscriptionMode, newSubscriptionMode: $newSubscriptionMode")
                                catalogDescriptorRepository.deleteAllData()
                                catalogRepository.deleteAll()
                                subscriptionDowngraded.postValue(true)
                            }
                        }

                        "GENERAL_ERROR",
                        "NO_SUBSCRIPTION_FOR_ACCOUNT",
                        "NO_LICENSE_FOR_USER",
                        "USER_EMAIL_NOT_VERIFIED",
                        "TOO_MANY_SESSIONS",
                        "AUTHENTICATION_FAILED",
                        "NOT_AUTHORIZED",
                        "USER24_ERROR",
                        "NOT_ACCEPTED_TNC" -> {
                            Log.d("MainActivity", "Provide session response: ${response.body()?.code}. Will now logout!")
                            logout(token)
                        }
                    }
                } else if (response.code() == 403) {
                    Log.d("MainActivity", "Provide session response code: ${response.code()}. Will now logout!")
                    logout(token)
                } else if (response.code() == 500) {
                    Log.d("MainActivity", "Provide session response code: ${response.code()}. Will now logout!")
                    logout(token)
                }
            }

            override fun onFailure(call: Call<LoginResponse?>, t: Throwable) {
                Log.d("MainActivity", "Provide session call failure. Will now check local license expiration")
                // Without a server answer, the session is judged offline. The license's valid
                // string must match the app's date_format; if that date is before now, logout is
                // called.
                val formatter = SimpleDateFormat(AgropartsApplication.context.getString(R.string.date_format), Locale.getDefault())
                if (formatter.parse(decoded.valid).compareTo(Date()) < 0) {
                    Log.d("MainActivity", "Provide session call failure. Local license expired, will now logout!")
                    logout(token)
                }
            }
        })
    }
}
