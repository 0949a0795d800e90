/*
 * Shows the user's shopping carts as tabs over a ViewPager, with one page per cart, and shows an
 * empty-state layout when there are none. Each time the view model's cart list changes, the
 * observer rebuilds everything: tabs, pager adapter, and one item-count observer per basket that
 * keeps the tab titles current. The edit-mode flag and the tab to reopen come from the fragment
 * arguments. The edit action does not toggle this instance; it replaces it with a new one in edit
 * mode at the same tab. The options menu is driven by two flags that the cart observer sets before
 * it calls invalidateOptionsMenu.
 */
package de.obnefen.agropartsmobile.ui.shopping_cart

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.database.models.ShoppingCart
import de.obnefen.agropartsmobile.ui.MainActivity
import de.obnefen.agropartsmobile.ui.shopping_cart.search.ShoppingCartSearchFragment
import de.obnefen.agropartsmobile.utils.tryme.TryMeUtils

import java.util.ArrayList

class ShoppingCartFragment : Fragment() {

    companion object {
        /**
         * The values are read back in onCreate, so a replacement instance opens in the requested
         * mode on the same basket.
         */
        fun newInstance(inEditMode: Boolean, currentTab: Int): ShoppingCartFragment {
            val fragment = ShoppingCartFragment()
            val bundle = Bundle(2)
            bundle.putBoolean("inEditMode", inEditMode)
            bundle.putInt("currentTab", currentTab)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var viewModel: ShoppingCartViewModel

    /**
     * Decides which page fragments the adapter builds and whether onCreateOptionsMenu inflates any
     * items at all.
     */
    private var inEditMode = false
    /**
     * Set to true only after a non-empty cart list arrives, so the edit item stays hidden while
     * there is nothing to edit.
     */
    private var showEditMenuItem = false
    /**
     * Index of the tab to reopen; the tab listener keeps it current, and it is passed to the new
     * instance when entering edit mode.
     */
    private var currentTab = 0
    /**
     * Holds the per-basket item-count LiveData of the latest rebuild so they can be detached
     * before the next one; otherwise earlier observers would keep writing titles into tabs by
     * their old index.
     */
    private val basketItemLists = ArrayList<LiveData<*>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the defaults stay false and 0.
        arguments?.let {
            inEditMode = it.getBoolean("inEditMode")
        }
        arguments?.let {
            currentTab = it.getInt("currentTab")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.shopping_cart_fragment, container, false)
        viewModel = ViewModelProviders.of(this).get(ShoppingCartViewModel::class.java)
        setHasOptionsMenu(true)

        // Links tabs and pager both ways: tapping a tab moves the pager, and swiping the pager
        // moves the tab indicator.
        view.findViewById<TabLayout>(R.id.tabs_main).addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(view.findViewById(R.id.viewpager_main)))
        view.findViewById<ViewPager>(R.id.viewpager_main).addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(view.findViewById(R.id.tabs_main)))

        viewModel.getShoppingCartList().observe(viewLifecycleOwner, Observer { shoppingCarts ->
            basketItemLists.forEach { it.removeObservers(viewLifecycleOwner) }
            basketItemLists.clear()

            if (shoppingCarts.isNotEmpty()) {
                view.findViewById<ConstraintLayout>(R.id.shopping_cart_empty).visibility = View.GONE
                view.findViewById<LinearLayout>(R.id.shop_main_layout).visibility = View.VISIBLE

                // Built fresh on each change so the pages match the current carts and edit mode.
                val adapter = ShoppingCartPagerAdapter(childFragmentManager, shoppingCarts, inEditMode)
                // Captured before the tabs are rebuilt, because adding a tab to an empty TabLayout
                // selects it and the selection listener can then reset currentTab to 0.
                val pageIndex = currentTab
                view.findViewById<TabLayout>(R.id.tabs_main).removeAllTabs()

                for (cart in shoppingCarts) {
                    // Tabs are added in list order, so tab i, pager page i and shops[i] all refer
                    // to the same cart.
                    view.findViewById<TabLayout>(R.id.tabs_main).addTab(view.findViewById<TabLayout>(R.id.tabs_main).newTab().setText(cart.basketName))
                }

                view.findViewById<ViewPager>(R.id.viewpager_main).adapter?.notifyDataSetChanged()

                view.findViewById<ViewPager>(R.id.viewpager_main).adapter = adapter

                val shops = shoppingCarts as ArrayList<ShoppingCart>
                // Keep each tab title updated with the item count of its basket
                shops.indices.forEach { i ->
                    val basketItemList = viewModel.getBasketItemsListByShop(shops[i].basketId!!)
                    basketItemLists.add(basketItemList)
                    // The observer captures i, so it only updates its own tab; for example, basket
                    // "Main" with 3 items gets the title "Main (3)".
                    basketItemList.observe(viewLifecycleOwner, Observer { basketItems ->
                        view.findViewById<TabLayout>(R.id.tabs_main).getTabAt(i)?.text = "${shops[i].basketName} (${basketItems.size})"
                    })
                }

                // invalidateOptionsMenu makes onCreateOptionsMenu run again and read the new flag.
                showEditMenuItem = true
                activity?.invalidateOptionsMenu()

                // Restores the captured index, since the tab rebuild may have overwritten
                // currentTab.
                selectPage(pageIndex, view)
                currentTab = pageIndex
            } else {
                view.findViewById<ConstraintLayout>(R.id.shopping_cart_empty).visibility = View.VISIBLE
                view.findViewById<LinearLayout>(R.id.shop_main_layout).visibility = View.GONE
                showEditMenuItem = false
                // Clears edit mode so the normal menu is inflated again, with the edit item
                // hidden.
                inEditMode = false
                activity?.invalidateOptionsMenu()
            }
        })

        // Initial selection for the new view; the observer repeats it once the cart data arrives.
        selectPage(currentTab, view)

        view.findViewById<TabLayout>(R.id.tabs_main).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Keeps currentTab on the tab the user picked, so edit mode can reopen it.
                currentTab = tab.position
            }
        })

        view.findViewById<TabLayout>(R.id.tabs_main).setTabGravity(TabLayout.GRAVITY_FILL)

        return view
    }

    /**
     * Posts the selection 100 ms later on the current thread's Looper, so the tabs and the new
     * adapter are in place first; it then scrolls the tab strip and sets the pager to the same
     * index.
     */
    private fun selectPage(pageIndex: Int, view: View) {
        Handler().postDelayed({
            view.findViewById<TabLayout>(R.id.tabs_main).setScrollPosition(pageIndex, 0f, true)
            view.findViewById<ViewPager>(R.id.viewpager_main).currentItem = pageIndex
        }, 100)
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, so the title is restored after returning from another screen.
        activity?.title = getString(R.string.shopping_cart)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is cleared first so earlier items don't stack up; in edit mode it stays empty.
        menu.clear()
        if (!inEditMode) {
            inflater.inflate(R.menu.shopping_cart_menu, menu)
            val editMenuItem = menu.findItem(R.id.edit_cart)
            editMenuItem.isVisible = showEditMenuItem
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.edit_cart -> {
                Log.d("ShopMenu", "edit")
                (activity as MainActivity).replaceFragment(newInstance(true, currentTab), "ShoppingCartFragment")
                return true
            }
            R.id.add_to_cart -> {
                // In try-me mode the full-version dialog is shown instead of the search; both
                // paths report the click as handled.
                if (TryMeUtils.isInTryMeMode()) {
                    TryMeUtils.showFullVersionDialog(requireActivity())
                } else {
                    (activity as MainActivity).replaceFragment(ShoppingCartSearchFragment.newInstance(), "ShoppingCartSearchFragment")
                    return true
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
