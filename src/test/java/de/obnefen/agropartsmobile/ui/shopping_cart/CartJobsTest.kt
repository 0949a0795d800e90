package de.obnefen.agropartsmobile.ui.shopping_cart

import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.AppTest
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.database.DatabaseConnection
import de.obnefen.agropartsmobile.database.UserRepository
import de.obnefen.agropartsmobile.database.models.BasketItem
import de.obnefen.agropartsmobile.database.models.Name
import de.obnefen.agropartsmobile.database.models.ShoppingCart
import de.obnefen.agropartsmobile.ui.DealerShopWebViewActivity
import de.obnefen.agropartsmobile.ui.MainActivity
import de.obnefen.agropartsmobile.ui.login.LoginActivity
import de.obnefen.agropartsmobile.ui.parts.PartDetailsFragment
import de.obnefen.agropartsmobile.ui.parts.PartsFragment
import de.obnefen.agropartsmobile.ui.shopping_cart.search.ShoppingCartSearchFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HttpsURLConnection

/** Cart and order jobs run from the program's start against the stub server. */
@RunWith(RobolectricTestRunner::class)
class CartJobsTest : AppTest() {

    /** The cart lines in the database: "brand part-number×quantity", sorted. */
    private fun lines(main: MainActivity): List<String> {
        return DatabaseConnection.getInstance(main).openHelper.readableDatabase.query("SELECT shopName, cartLineSeq, cartLineQuantity FROM CART_LINE")
            .use { generateSequence { if (it.moveToNext()) "${it.getString(0)} ${it.getString(1)}×${it.getInt(2)}" else null }.toList().sorted() }
    }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    private fun openCart(main: MainActivity): ShoppingCartFragment {
        main.onOptionsItemSelected(RoboMenuItem(R.id.action_shopping_cart))
        idleFor(1)
        return shownFragment(main) as ShoppingCartFragment
    }

    private fun tabs(cart: Fragment): List<String> {
        val tabs = cart.requireView().findViewById<TabLayout>(R.id.tabs_main)
        return (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
    }

    /** Selects tab [i] of the cart and returns its page. */
    private fun page(cart: Fragment, i: Int): Fragment {
        val pager = cart.requireView().findViewById<ViewPager>(R.id.viewpager_main)
        waitUntil { (pager.adapter?.count ?: 0) > i }
        pager.currentItem = i
        idleFor(1)
        return (pager.adapter as FragmentStatePagerAdapter).instantiateItem(pager, i) as Fragment
    }

    /**
     * Taps [button] on tab [i] of the cart until [done]. The cart rebuilds its pages on every change of the baskets
     * (Room answers on its own thread); a page rebuilt before the server's answer came drops it, so it is tapped again.
     */
    private fun tapOnPage(cart: Fragment, i: Int, button: Int, done: () -> Boolean) {
        do {
            val page = page(cart, i)
            page.find<Button>(button).performClick()
            waitUntil { done() || !page.isAdded }
        } while (!done())
    }

    /** Taps "go to shop" on tab [i]; returns the dealer shop page the app opened. */
    private fun goToShop(main: MainActivity, cart: Fragment, i: Int): String {
        tapOnPage(cart, i, R.id.goToShopButton) { shadowOf(main).peekNextStartedActivity()?.component?.className == DealerShopWebViewActivity::class.java.name }
        return nextStarted(main)!!.getStringExtra("url")!!
    }

    private fun showing(message: String) = ShadowDialog.getLatestDialog()?.isShowing == true && message() == message

    private fun openPartsList(main: MainActivity, brand: String) {
        val partSetId = DatabaseConnection.getInstance(main).openHelper.readableDatabase
            .query("SELECT partSetId FROM PART WHERE partBrand = ? ORDER BY partId LIMIT 1", arrayOf<Any?>(brand)).use { it.moveToNext(); it.getLong(0) }
        main.replaceFragment(PartsFragment.newInstance(partSetId, brand), "PartsFragment")
    }

    /** Adds the first [count] parts of [brand]'s first part set from its parts list. */
    private fun addParts(main: MainActivity, brand: String, count: Int) {
        openPartsList(main, brand)
        idleFor(1)
        rows(shownFragment(main).find(R.id.categories_list)).take(count).forEach { it.findViewById<TextView>(R.id.add_item).performClick() }
    }

    private fun clearedQuantityDoesNothing(view: View, quantity: Int) {
        view.findViewById<EditText>(quantity).setText("")
        listOf(R.id.increase_quantity, R.id.decrease_quantity, R.id.add_item).forEach { view.findViewById<View>(it).performClick() }
        assertEquals("", view.findViewById<EditText>(quantity).text.toString())
    }

    @Test
    fun addPartsFromDetailsListAndSearch_basketsPerBrand_quantities_editMode() {
        val main = loginAs("technician@example.com", "technician123")
        vehicleWithCatalog(main, "krone", "krone", "12345")
        vehicleWithCatalog(main, "lemken", "lemken", "654321")

        // parts list of a krone part set: the first part with quantity 2 (+ once), the second with 1
        openPartsList(main, "Krone")
        idleFor(1)
        var rows = rows(shownFragment(main).find(R.id.categories_list))
        // a cleared quantity: +, - and add do nothing, here and in the part details
        clearedQuantityDoesNothing(rows[1], R.id.part_item_quantity)
        rows[1].findViewById<EditText>(R.id.part_item_quantity).setText("1")
        rows[0].findViewById<ImageButton>(R.id.increase_quantity).performClick()
        rows[0].findViewById<TextView>(R.id.add_item).performClick()
        rows[1].findViewById<TextView>(R.id.add_item).performClick()
        // part details of the first part (opened from its row): 3 more
        rows[0].performClick()
        idleFor(1)
        val details = shownFragment(main) as PartDetailsFragment
        clearedQuantityDoesNothing(details.requireView(), R.id.part_quantity)
        details.requireView().findViewById<EditText>(R.id.part_quantity).setText("3")
        details.requireView().findViewById<Button>(R.id.add_item).performClick()
        assertEquals(listOf("Krone 100.200.1×5", "Krone 100.200.2×1"), lines(main))

        // the cart's add-part search: parts of both brands, then only lemken's through the brand filter
        openCart(main).onOptionsItemSelected(RoboMenuItem(R.id.add_to_cart))
        idleFor(1)
        val search = shownFragment(main) as ShoppingCartSearchFragment
        search.requireView().findViewById<EditText>(R.id.searchText).setText("00")
        search.requireView().findViewById<ImageButton>(R.id.searchButton).performClick()
        val results = search.requireView().findViewById<RecyclerView>(R.id.search_results_list)
        waitUntil { results.adapter != null }
        assertTrue(rows(results).map { text(it, R.id.part_brand).take(4) }.containsAll(listOf("100.", "500.")))
        search.requireView().findViewById<View>(R.id.brand_chooser).performClick()
        val chooser = ShadowDialog.getLatestDialog()
        val radios = chooser.findViewById<RadioGroup>(R.id.radioGroup)
        val brands = (0 until radios.childCount).map { (radios.getChildAt(it) as RadioButton).text.toString() }
        assertEquals(listOf("Krone", "Lemken"), brands)
        (radios.getChildAt(1) as RadioButton).isChecked = true
        val before = results.adapter
        chooser.findViewById<View>(R.id.ok).performClick()
        waitUntil { results.adapter !== before }
        rows = rows(results)
        assertEquals(listOf("500.100.1", "500.100.2", "500.200.1", "600.100.1", "600.100.2"), rows.map { text(it, R.id.part_brand) })
        rows[0].findViewById<TextView>(R.id.add_item).performClick()

        // one basket per brand, in tabs with their line counts
        var cart = openCart(main)
        waitUntil { tabs(cart) == listOf("Krone (2)", "Lemken (1)") }

        // quantities: - stops at 1, + saves, a typed quantity is saved, + stops at 9999
        var krone = rows(page(cart, 0).requireView().findViewById(R.id.shopping_cart_items))
        krone[1].findViewById<ImageButton>(R.id.decrease_quantity).performClick()
        krone[1].findViewById<ImageButton>(R.id.increase_quantity).performClick()
        idleFor(1)
        krone = rows(page(cart, 0).requireView().findViewById(R.id.shopping_cart_items))
        krone[0].findViewById<EditText>(R.id.part_quantity).apply { requestFocus(); setText("9999") }
        krone[1].findViewById<EditText>(R.id.part_quantity).requestFocus()
        waitUntil { lines(main)[0] == "Krone 100.200.1×9999" }
        krone = rows(page(cart, 0).requireView().findViewById(R.id.shopping_cart_items))
        krone[0].findViewById<ImageButton>(R.id.increase_quantity).performClick()
        idleFor(1)
        assertEquals(listOf("Krone 100.200.1×9999", "Krone 100.200.2×2", "Lemken 500.100.1×1"), lines(main))

        // edit mode: select all, take one line back: only the other line goes; all lines selected: the whole basket
        cart.onOptionsItemSelected(RoboMenuItem(R.id.edit_cart))
        idleFor(1)
        cart = shownFragment(main) as ShoppingCartFragment
        var edit = page(cart, 0).requireView()
        edit.findViewById<Button>(R.id.select_all).performClick()
        rows(edit.findViewById(R.id.shopping_cart_items))[0].findViewById<CheckBox>(R.id.basket_checkbox).performClick()
        edit.findViewById<Button>(R.id.remove).performClick()
        idleFor(1)
        assertEquals(listOf("Krone 100.200.1×9999", "Lemken 500.100.1×1"), lines(main))
        waitUntil { tabs(cart) == listOf("Krone (1)", "Lemken (1)") }
        edit = page(cart, 1).requireView()
        edit.findViewById<Button>(R.id.select_all).performClick()
        rows(edit.findViewById(R.id.shopping_cart_items))
        edit.findViewById<Button>(R.id.remove).performClick()
        answer(DialogInterface.BUTTON_POSITIVE)
        assertEquals(listOf("Krone 100.200.1×9999"), lines(main))
        waitUntil { tabs(cart) == listOf("Krone (1)") }
    }

    /** Edit mode: a line taken back after select all stays in the basket when the user scrolls it out of view and back. */
    @Test
    fun aLineTakenBackAfterSelectAllStaysWhenScrolledBack() {
        val main = loginAs("farmer@example.com", "farmer123")
        val userId = UserRepository().getUserByEmail("farmer@example.com").id!!
        val basket = ShoppingCartRepository().saveShoppingCart(ShoppingCart("1712000000000", "3", "Kuhn", "KU", null, 1L, userId, null))
        repeat(12) { BasketItemsListRepository().saveBasketItem(BasketItem("10$it", "10 $it", Name("Bolt"), 1, null, "Kuhn", basket)) }
        var cart = openCart(main)
        cart.onOptionsItemSelected(RoboMenuItem(R.id.edit_cart))
        idleFor(1)
        cart = shownFragment(main) as ShoppingCartFragment
        waitUntil { "Kuhn (12)" in tabs(cart) }
        val edit = page(cart, tabs(cart).indexOf("Kuhn (12)")).requireView()
        edit.findViewById<Button>(R.id.select_all).performClick()
        val kept = rows(edit.findViewById(R.id.shopping_cart_items))[0]
        kept.findViewById<CheckBox>(R.id.basket_checkbox).performClick()
        scrollToEndAndBack(edit.findViewById(R.id.shopping_cart_items))
        edit.findViewById<Button>(R.id.remove).performClick()
        idleFor(1)
        assertEquals(listOf(text(kept, R.id.part_din)), BasketItemsListRepository().getCartLinesByShop(basket).map { it.cartLineSeq })
    }

    @Test
    fun sendBasket_technicianByMailOrder_403LogsOut_farmerByMailApp() {
        // technician: mail-order to the server, success dialog
        var main = loginAs("technician@example.com", "technician123")
        vehicleWithCatalog(main, "krone", "krone", "12345")
        addParts(main, "Krone", 2)
        val cart = openCart(main)
        tapOnPage(cart, 0, R.id.sendEmailButton) { showing(main.getString(R.string.email_order_success)) }
        answer(DialogInterface.BUTTON_POSITIVE)

        // the session ended at the server: the 403 asks to log in again and reaches the login screen
        val end = URL(servers.baseUrl() + "terminate-session?session-token=" + licence(preferences.getValueString(preferences.USER_EMAIL)!!).session).openConnection() as HttpURLConnection
        end.requestMethod = "POST"
        assertEquals(204, end.responseCode)
        tapOnPage(cart, 0, R.id.sendEmailButton) { showing(main.getString(R.string.auth_error)) }
        answer(DialogInterface.BUTTON_POSITIVE)
        waitUntil { shadowOf(main).peekNextStartedActivity()?.component?.className == LoginActivity::class.java.name }
        assertFalse(preferences.getValueBoolean(preferences.USER_LOGGED_IN, true))

        // farmer: a typed quantity, then the mail app chooser with the HTML order
        main = loginAs("farmer@example.com", "farmer123", Robolectric.buildActivity(LoginActivity::class.java, nextStarted(main)).setup().get())
        vehicleWithCatalog(main, "krone", "krone", "12345")
        addParts(main, "Krone", 2)
        // the technician's lines stay in the technician's basket
        assertEquals(listOf("Krone 100.200.1×1", "Krone 100.200.1×1", "Krone 100.200.2×1", "Krone 100.200.2×1"), lines(main))
        val page = page(openCart(main), 0)
        rows(page.requireView().findViewById(R.id.shopping_cart_items))[0].findViewById<EditText>(R.id.part_quantity).apply { requestFocus(); setText("7") }
        page.requireView().findViewById<Button>(R.id.sendEmailButton).performClick()
        val chooser = nextStarted(main)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals("message/rfc822", mail.type)
        val html = mail.getStringExtra(Intent.EXTRA_HTML_TEXT)!!
        assertTrue(html, html.contains("<h1>Brand: krone</h1>"))
        assertTrue(html, html.contains("<strong>Product:</strong> <small> 1002001 </small> </p><p><strong>Description:</strong> <small> Axle beam </small></p> <p><strong>Quantity:</strong>  <small>7 </small></p><p><strong>Comment:</strong>  <small> </small>"))
        assertTrue(html, html.contains("<strong>Product:</strong> <small> 1002002 </small> </p><p><strong>Description:</strong> <small> Wheel hub </small></p> <p><strong>Quantity:</strong>  <small>1 </small></p><p><strong>Comment:</strong>  <small>Until serial 1000-1999 </small>"))
    }

    @Test
    fun dealerWebShop_sendsTheBasketAndOpensItsPage_orTellsWhyNot() {
        val main = loginAs("farmer@example.com", "farmer123")
        vehicleWithCatalog(main, "krone", "krone", "12345")
        vehicleWithCatalog(main, "poettinger", "poettinger", "4500123")
        addParts(main, "Krone", 2)
        addParts(main, "Pöttinger", 1)
        val cart = openCart(main)

        // krone/DE has a shop: the basket goes there over TLS, its page opens and the basket is marked sent
        val shop = goToShop(main, cart, 0)
        assertTrue(shop, shop.matches(Regex("https://dealershop\\.parts-portal\\.example/shop/checkout/\\d+\\?locale=en_US")))
        val userId = UserRepository().getUserByEmail("farmer@example.com").id!!
        val krone = ShoppingCartRepository().getAllShoppingCartsByUser(userId).first { it.basketName == "Krone" }
        assertTrue(krone.wasSentToWebshop)

        // poettinger/DE has none
        tapOnPage(cart, 1, R.id.goToShopButton) { showing(main.getString(R.string.shop_does_not_exist, "Pöttinger")) }
        answer(DialogInterface.BUTTON_POSITIVE)

        // the server cannot be reached: its error is shown
        preferences.save(preferences.BASE_URL, "http://127.0.0.1:9/app/")
        AgropartsApplication.retrofitModule.resetUrl()
        tapOnPage(cart, 1, R.id.goToShopButton) { showing(main.getString(R.string.something_went_wrong)) }
        assertFalse(ShoppingCartRepository().getAllShoppingCartsByUser(userId).first { it.basketName == "Pöttinger" }.wasSentToWebshop)
    }

    @Test
    fun orderConfirmation_deletesTheConfirmedBasketAndNotifiesOnChannel2() {
        val controller = Robolectric.buildActivity(MainActivity::class.java, logIn("farmer@example.com", "farmer123")).setup()
        val main = controller.get()
        // the catalog ("1") and dealer shop ("2") notification channels exist from the start
        val notifications = main.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals(listOf("1", "2"), notifications.notificationChannels.map { it.id }.sorted())
        vehicleWithCatalog(main, "krone", "krone", "12345")
        vehicleWithCatalog(main, "lemken", "lemken", "654321")
        addParts(main, "Krone", 1)
        addParts(main, "Lemken", 1)
        val cart = openCart(main)
        val pages = (0..1).map { goToShop(main, cart, it) }
        // the shop page of the krone basket is shown (as the web view would), the lemken one is not
        val page = URL(pages[0]).openConnection() as HttpsURLConnection
        assertEquals(200, page.responseCode)
        // back on the main screen its timer polls at once
        controller.pause().resume()
        val userId = UserRepository().getUserByEmail("farmer@example.com").id!!
        waitUntil { ShoppingCartRepository().getAllShoppingCartsByUser(userId).size == 1 }
        // the lemken basket was polled too (still open) and stays
        val lemken = ShoppingCartRepository().getAllShoppingCartsByUser(userId).single()
        assertEquals("Lemken", lemken.basketName)
        assertTrue(lemken.wasSentToWebshop && lemken.lastWebShopOrderPollTimestamp!!.isNotEmpty())
        val posted = shadowOf(notifications).allNotifications.single()
        assertEquals("2", posted.channelId)
        assertEquals(main.getString(R.string.order_confirmation_notification, "Krone"), posted.extras.getString("android.text"))
        assertNotNull(shadowOf(notifications).getNotification(8))
    }
}
