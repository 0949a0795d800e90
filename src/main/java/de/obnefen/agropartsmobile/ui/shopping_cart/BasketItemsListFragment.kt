/*
 * Shows the items of one shopping basket, lets the user change their quantities, and sends the
 * basket either as a direct order to a dealer web shop or as an e-mail order. onCreate reads the
 * basket id from the arguments. onCreateView then builds the view model, loads the user from
 * shared preferences and registers observers for the shop status, the send result and a dialog
 * code. The shop buttons first ask the view model for the shop status, and a successful reply
 * leads to sendOrder(true), which builds a Basket through generateBasket. The e-mail buttons call
 * sendOrder(false), and onViewCreated attaches the item-list and logout observers to the view
 * lifecycle.
 */
package de.obnefen.agropartsmobile.ui.shopping_cart

import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.data.Basket
import de.obnefen.agropartsmobile.data.BasketPosition
import de.obnefen.agropartsmobile.data.License
import de.obnefen.agropartsmobile.database.models.UserInfo
import de.obnefen.agropartsmobile.ui.BaseFragment
import de.obnefen.agropartsmobile.ui.login.LoginActivity
import de.obnefen.agropartsmobile.utils.SharedPreference
import de.obnefen.agropartsmobile.utils.Utils
import de.obnefen.agropartsmobile.utils.language.LocaleHelper
import de.obnefen.agropartsmobile.utils.openDealerShopUrl
import de.obnefen.agropartsmobile.utils.tryme.TryMeUtils

import java.util.Date

/**
 * user and viewModel are lateinit and only assigned in onCreateView, so every click handler,
 * observer and helper that reads them needs onCreateView to have run first.
 */
class BasketItemsListFragment : BaseFragment() {

    /**
     * Set once in onCreateView and not refreshed afterwards; sendOrder and getCurrentShopStatus
     * check isInternetConnectionAvailable instead of this field.
     */
    var isConnected: Boolean = true

    private lateinit var user: UserInfo
    private var basketId: Long = 0
    /**
     * onCreateView overwrites this default. If the preference is missing, toString() on null gives
     * the text "null", which does not equal "FARMER", so sendOrder takes the non-FARMER branch.
     */
    private var userType: String = "FARMER"
    private lateinit var userEmail: String
    private val sharedPreference = SharedPreference (AgropartsApplication.context)
    private lateinit var viewManager: RecyclerView.LayoutManager
    private lateinit var viewModel: BasketItemsListViewModel
    /**
     * Assigned only when the 403 dialog code arrives; sendOrder decodes its own local License.
     */
    private lateinit var license: License

    companion object {

        /**
         * basketId is passed through the arguments Bundle so it survives recreation. onCreate reads
         * it back and keeps 0 if it is missing.
         */
        fun newInstance(basketId: Long) = BasketItemsListFragment().apply {
            // This key is the one onCreate reads, so the two must be changed together.
            arguments = Bundle(1).apply {
                putLong("brandId", basketId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // This has to run before onCreateView, because onCreateView passes basketId to the
            // view model factory.
            basketId = it.getLong("brandId")
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_shopping_cart_brand, container, false)
        val application: Application = activity!!.application

        val factory = BasketItemsListViewModelFactory(application, basketId)
        val connectivityManager = AgropartsApplication.context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
        // A null active network counts as offline, and a connection still being set up counts as
        // online.
        isConnected = activeNetwork?.isConnectedOrConnecting == true
        // The view model is scoped to this fragment and bound to basketId through the factory.
        viewModel = ViewModelProviders.of(this, factory)[BasketItemsListViewModel::class.java]

        // The !! throws if no e-mail is stored. user.id and user.license are read from this object
        // later without being loaded again.
        user = viewModel.getUser(sharedPreference.getValueString(sharedPreference.USER_EMAIL)!!)
        userType = sharedPreference.getValueString(sharedPreference.USER_TYPE).toString()
        userEmail = sharedPreference.getValueString(sharedPreference.USER_EMAIL).toString()
        viewModel.webShopStatusResult.observe(
            this,
            Observer { webShopStatusResult ->
                webShopStatusResult ?: return@Observer

                webShopStatusResult.error?.let {
                    // NOT_EXIST is replaced by a localized message that names the basket; any
                    // other error text is shown as it is.
                    if (it == "NOT_EXIST") {
                        errorAlert(
                            getString(R.string.webshop_status),
                            getString(R.string.shop_does_not_exist, viewModel.getShoppingCart(basketId, user.id!!).basketName)
                        )
                    } else errorAlert(getString(R.string.webshop_status), it)
                }

                // Both flags are needed. The shop buttons request the status with
                // handleSuccessfulResponse = true, so a successful reply goes straight on to a
                // direct order; a status fetched with false would only report errors.
                if (webShopStatusResult.success && webShopStatusResult.handleSuccessfulResponse) {
                    Log.d("Web-shop", " success handleSuccessfulResponse")
                    sendOrder(directOrder = true)
                }
            }
        )

        // The error, success and dealerShopUrl fields are checked independently, so one result can
        // show an alert and also open the shop.
        viewModel.basketSentResult.observe(
            this,
            Observer { basketSentResult ->
                if (basketSentResult.error != null)
                    errorAlert(
                        getString(R.string.webshop_status),
                        basketSentResult.error
                    )
                if (basketSentResult.success != null) {
                    // "DELETE" offers to delete the sent basket and "SUCCESS" only confirms the
                    // send; any other value shows nothing.
                    if (basketSentResult.success == "DELETE")
                        deleteBasketAlert()
                    else if (basketSentResult.success == "SUCCESS") {
                        basketSentSuccessfully()
                    }
                }
                if (basketSentResult.dealerShopUrl != null) {
                    if (user.id != null)
                        // The basket is marked as transferred, with an empty timestamp if none
                        // came back, before the shop URL opens. With a null user id only the URL
                        // opens.
                        viewModel.markBasketAsTransferredToDealerShop(basketId, user.id!!, basketSentResult.basketTimeStamp.orEmpty())
                    openDealerShopUrl(requireActivity(), basketSentResult.dealerShopUrl)
                }

            }
        )

        viewModel.showDialog.observe(
            this,
            Observer { code ->
                if (code == "403") {
                    // The stored license is base64-decoded and parsed by Jackson into a License,
                    // and its session is passed to the logout alert.
                    val mapper = jacksonObjectMapper()
                    license = mapper.readValue(Base64.decode(user.license, Base64.DEFAULT), License::class.java)
                    logoutErrorAlert(getString(R.string.auth_error), license.session)
                }

            }
        )

        // The layout and the button below run the same action. In try-me mode both show the
        // full-version dialog and do not contact the shop.
        view.findViewById<LinearLayout>(R.id.goToShopLayout)
            .setOnClickListener {
                if (TryMeUtils.isInTryMeMode())
                    TryMeUtils.showFullVersionDialog(requireActivity())
                else
                    getCurrentShopStatus(true)
            }

        view.findViewById<Button>(R.id.goToShopButton).setOnClickListener {
            if (TryMeUtils.isInTryMeMode())
                TryMeUtils.showFullVersionDialog(requireActivity())
            else
                getCurrentShopStatus(true)
        }

        // The e-mail button and the layout below share the same try-me check before
        // sendOrder(false).
        view.findViewById<Button>(R.id.sendEmailButton).setOnClickListener {
            if (TryMeUtils.isInTryMeMode())
                TryMeUtils.showFullVersionDialog(requireActivity())
            else
                sendOrder(false)
        }

        view.findViewById<LinearLayout>(R.id.sendEmailLayout).setOnClickListener {
            if (TryMeUtils.isInTryMeMode())
                TryMeUtils.showFullVersionDialog(requireActivity())
            else
                sendOrder(false)
        }

        return view
    }

    private fun sendOrder(directOrder: Boolean) {
        // A quantity still being typed is saved (on focus loss) before the basket is read.
        view?.clearFocus()
        if (isInternetConnectionAvailable) {
            val mapper = jacksonObjectMapper()
            // The license is decoded before the branch is chosen, so every online call of
            // sendOrder parses it, even though only the non-FARMER e-mail branch uses its session.
            val license: License = mapper.readValue(Base64.decode(user.license, Base64.DEFAULT), License::class.java)
            if (directOrder) {
                // A direct order carries the view model's session token and is sent with the
                // current locale string through makeBasketTransferCall.
                val basket = generateBasket(directOrder = true, sessionToken = viewModel.getSessionToken())
                viewModel.makeBasketTransferCall(LocaleHelper.getLocale(requireContext()).toString(), basket)
            } else {
                var basket = generateBasket(directOrder = directOrder)
                // FARMER users compose the mail in a local mail app; other user types send it
                // through the view model with the license session.
                if (userType == "FARMER"){
                    sendOrderUsingEmailClient(basket)
                }
                else{
                    viewModel.sendMailOrder(
                        license.session,
                        basket
                    )
                }

            }
        } else
            noInternetConnectionDialog()
    }

    /**
     * The brand is the text between the first and second underscore. Example: "me@x_BrandA_1234"
     * becomes "BrandA_1234" after the first substring, and then "BrandA".
     */
    private fun sendOrderUsingEmailClient(basket: Basket) {
        // basket name has the form <email>_<brand>_<timestamp>
        val brand: String? = basket.basketName?.substring(
            basket.basketName!!.indexOf("_") + 1
        )?.let {
            it.substring(
                0,
                it.indexOf("_")
            )
        }

        val standardTemplate = StringBuilder()
        standardTemplate.append("<!DOCTYPE html><html><body>")

        // A null brand is formatted as the text "null".
        standardTemplate.append(String.format("<h1>Brand: %s</h1>", brand))
        standardTemplate.append(String.format("<p>_______________________________________</p>"))

        // A null position list gives a mail that holds only the brand header.
        basket.positions?.forEach {position->

            standardTemplate.append("<br/>")
            standardTemplate.append(String.format("<p><strong>Product:</strong> <small> %s </small> </p>",
                position.item))
            standardTemplate.append(String.format("<p><strong>Description:</strong> <small> %s </small></p> ",
                position.itemDescription))
            standardTemplate.append(String.format("<p><strong>Quantity:</strong>  <small>%s </small></p>",
                position.quantity))
            standardTemplate.append(String.format("<p><strong>Comment:</strong>  <small>%s </small></p>",
                position.comment ?: ""))
            standardTemplate.append(String.format("<p>_______________________________________</p>"))
        }
        standardTemplate.append("</body></html>")

        // The plain-text extra gets the HTML rendered as styled text, and EXTRA_HTML_TEXT gets the
        // raw markup, so a mail app can use whichever form it supports.
        val body: Spanned = Html.fromHtml(standardTemplate.toString())
        val intent = Intent(Intent.ACTION_SEND, Uri.parse("mailto:"))

        // The message/rfc822 type limits the chooser to apps that handle mail messages.
        intent.type = "message/rfc822"
        intent.putExtra(Intent.EXTRA_TEXT, body)
        intent.putExtra(Intent.EXTRA_HTML_TEXT, standardTemplate.toString())
        try {
            // If no activity can take the chooser intent, the catch shows a short toast and no
            // mail is sent.
            startActivityForResult(Intent.createChooser(intent, "Send mail..."), 0)
        } catch (ex: android.content.ActivityNotFoundException) {
            Toast.makeText(
                activity, "There are no email clients installed.",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Builds the outgoing Basket from the stored items of basketId. The name becomes
     * <email>_<brand API name, or basket name if there is none>_<millis>, and the same millis is
     * stored as the timestamp. Example: email "me@x", basket "BrandA" with no API name, time 1234
     * gives "me@x_BrandA_1234".
     */
    private fun generateBasket(directOrder: Boolean, sessionToken: String = ""): Basket {
        val basket = Basket()

        // Every branch of the when below sets item before BasketPosition reads it.
        lateinit var item: String

        val basketName =
            viewModel.getShoppingCart(
                basketId,
                user.id!!
            ).basketName

        val positions = ArrayList<BasketPosition>()
        val currentBasketItems = viewModel.getCurrentBasketItemsListByShop(basketId)

        currentBasketItems.forEach {
            // The localized label depends on the attached activity; without a label the
            // description is empty.
            val itemDescription = Utils.localLabel(
                it.cartLineName.localLabel,
                activity!!
            )?.text
                ?: ""
            when {
                // With no stored part number, the part is looked up by basket name and sequence,
                // and the sequence itself is used if no part is found. Example: seq "12 34" with
                // no part gives item "1234".
                it.cartLinePartNumber.isNullOrEmpty() -> {
                    val part = viewModel.getPart(basketName ?: "", it.cartLineSeq)
                    item = part?.partNumber?.replace(" ", "") ?: it.cartLineSeq.replace(" ", "")
                }
                else -> {

                    item = it.cartLinePartNumber.replace(" ", "")
                }
            }

            // The position number is the item's index in the list, starting at 0. The last two
            // fields are always empty.
            val position = BasketPosition(
                currentBasketItems.indexOf(it),
                item,
                it.cartLineSeq,
                itemDescription,
                it.cartLineQuantity,
                it.cartLineComment?.text,
                "",
                ""
            )
            positions.add(position)
        }

        // Milliseconds since the epoch; the same value goes into the name and into timestamp.
        val uniqueID = Date().time
        basket.basketName = basketName
        if (basket.basketName != null) {
            // Only the sent name uses the brand API name. The supplier code below is looked up
            // with the local basket name.
            val brandApiName = viewModel.getBrandApiName(basket.basketName!!)
            if (brandApiName != null)
                basket.basketName = brandApiName
        }

        basket.basketName = "${userEmail}_${basket.basketName}_$uniqueID"
        basket.version = "3.0"
        basket.timestamp = uniqueID.toString()
        basket.positions = positions
        basket.supplierCode = basketName?.let { viewModel.getBrandSupplierCode(it) }
        // Only direct orders pass a token; the e-mail path keeps the Basket's own default.
        if (sessionToken.isNotEmpty())
            basket.sessionToken = sessionToken

        basket.orderType = if (directOrder) "direct" else "indirect"

        return basket
    }

    private fun getSupplierCode(brandName: String?): String? {
        // FARMER users get the brand name back; other user types get the BRAND_SET preference,
        // which is also logged.
        return if (userType == sharedPreference.FARMER) {
            brandName
        } else {
            Log.d("debug", sharedPreference.getValueString(sharedPreference.BRAND_SET))
            sharedPreference.getValueString(sharedPreference.BRAND_SET)
        }
    }

    override fun setUserVisibleHint(visible: Boolean) {
        super.setUserVisibleHint(visible)

        // A pager can make this page visible while it is already resumed, so onResume runs again
        // to apply the technician check.
        if (visible && isResumed) {
            onResume()
        }
    }

    override fun onResume() {
        super.onResume()

        // Pages the user cannot see skip the check; setUserVisibleHint re-runs it once the page
        // becomes visible.
        if (!userVisibleHint) {
            return
        }

        // Technicians cannot order from the shop, so the go-to-shop layout is hidden.
        if (userType == sharedPreference.TECHNICIAN) {
            disableGoToShopButton()
        }
    }

    private fun getCurrentShopStatus(handleSuccessfulResponse: Boolean) {
        if (isInternetConnectionAvailable) {
            val country = user.country
            val userId = user.id
            // With a null user id or basket name no request is made and no message is shown.
            if (userId != null) {
                val brandName = viewModel.getShoppingCart(basketId, userId)?.basketName
                if (brandName != null) {
                    viewModel.getShopStatus(brandName, country, handleSuccessfulResponse)
                }
            }

        } else
            noInternetConnectionDialog()
    }

    private fun disableGoToShopButton() {
        // requireView throws without a view; onResume only reaches this after onCreateView has
        // returned one.
        val goToShopLayout = requireView().findViewById<LinearLayout>(R.id.goToShopLayout)
        goToShopLayout.visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addListeners()
        observeLogout()
    }

    private fun observeLogout() {
        // If no logout LiveData exists, nothing is observed. On logout, the clear-task and
        // new-task flags leave the login screen as the only activity in a new task.
        getLoggedOutLiveData()?.observe(viewLifecycleOwner,
            Observer {
                if (it) {
                    val intent = Intent(activity, LoginActivity::class.java)
                    intent.flags =
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }
            }
        )
    }


    private fun addListeners() {
        viewManager = LinearLayoutManager(context)
        // Each emission of the basket's item list builds a new adapter, so the click handlers
        // below always index into the latest list.
        viewModel.getBasketItemsListByShop(basketId)
            .observe(viewLifecycleOwner,
                Observer { basketItems ->
                    val viewAdapter =
                        BasketItemsListAdapter(
                            this.context!!,
                            basketItems
                        )
                    viewAdapter.itemClick = object : BasketItemsListAdapter.ItemClick {
                        override fun onDecreaseQuantity(position: Int) {
                            // Quantity stays within 1..9999: decreasing from 1 or increasing from
                            // 9999 does nothing. Each change is saved through updateBasketItems,
                            // and only that row is redrawn.
                            if (basketItems[position].cartLineQuantity > 1) {
                                basketItems[position].cartLineQuantity =
                                    basketItems[position].cartLineQuantity - 1
                                viewModel.updateBasketItems(basketItems[position])
                                viewAdapter.notifyItemChanged(position)
                            }
                        }

                        override fun onIncreaseQuantity(position: Int) {
                            if (basketItems[position].cartLineQuantity < 9999) {
                                basketItems[position].cartLineQuantity =
                                    basketItems[position].cartLineQuantity + 1
                                viewModel.updateBasketItems(basketItems[position])
                                viewAdapter.notifyItemChanged(position)
                            }
                        }
                    }

                    requireView().findViewById<RecyclerView>(
                        R.id.shopping_cart_items
                    ).apply {
                        // use this setting to improve performance if you know that changes
                        // in content do not change the layout size of the RecyclerView
                        setHasFixedSize(true)
                        layoutManager = viewManager
                        adapter = viewAdapter
                    }
                }
            )
    }

    fun errorAlert(title: String, text: String) {
        // Results that arrive while the fragment is not resumed are dropped without showing
        // anything.
        if (this.isResumed) {
            AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                .apply {
                    setTitle(title)
                    setMessage(text)
                        .setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .show()
                }
        }
    }

    private fun deleteBasketAlert() {
        val dialogClickListener = DialogInterface.OnClickListener { _, which ->
            when (which) {

                // Only the positive button deletes the basket by basketId; the negative button
                // just dismisses the dialog.
                DialogInterface.BUTTON_POSITIVE -> {
                    viewModel.deleteShoppingCartById(
                        basketId
                    )
                }
            }
        }

        AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .apply {
                setTitle(getString(R.string.delete_sent_basket))
                setMessage(
                    getString(
                        R.string.delete_basket_text,
                        viewModel.getShoppingCart(
                            basketId,
                            user.id!!
                        ).basketName
                    )
                )
                    .setPositiveButton(getString(R.string.ok), dialogClickListener)
                    .setNegativeButton(getString(R.string.no)){ dialog, _ ->
                        dialog.dismiss()
                    }
                    .show()
            }
    }

    private fun basketSentSuccessfully() {
        // This only confirms the sent order; it changes no data.
        AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .apply {
                setTitle(getString(R.string.email_order))
                setMessage(getString(R.string.email_order_success))
                    .setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .show()
            }
    }
}
