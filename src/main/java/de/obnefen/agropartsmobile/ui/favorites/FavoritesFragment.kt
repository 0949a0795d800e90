/*
 * Shows the user's favorite parts, vehicles and, for technicians, fleets as tabs over a ViewPager,
 * with an empty view when there are no favorites. onCreate reads the edit flag and the starting
 * tab from the arguments. onCreateView then reads the user type first, because the pager adapter,
 * the tab list and the vehicle tab index all depend on it. Observers on the part count, the fleet
 * count and the vehicle list set the visibility flags, rewrite the tab labels and refresh the
 * options menu. Choosing the edit item replaces this fragment with an edit-mode copy that opens on
 * the tab last selected here.
 */
package de.obnefen.agropartsmobile.ui.favorites

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.ui.MainActivity
import de.obnefen.agropartsmobile.utils.SharedPreference
import de.obnefen.agropartsmobile.utils.TextViewWithImages

class FavoritesFragment : Fragment() {

    /**
     * Read from the arguments. In edit mode the pager shows edit-mode pages and the edit menu
     * item's visibility is left as it is.
     */
    private var inEditMode = false
    /**
     * Holds the page to open on start, then follows the selected tab so that the edit action can
     * reopen the same page.
     */
    private var currentTab = 0
    private lateinit var viewModel: FavoritesViewModel
    /**
     * These three flags record whether each category has any favorites; when all are false the
     * tabs are hidden and the empty view is shown.
     */
    var isVehicleVisible: Boolean = false
    var isFleetVisible: Boolean = false
    var isPartVisible: Boolean = false
    /**
     * Index of the vehicles tab: 1 normally, or 2 when the fleets tab sits before it.
     */
    private var vehicleTab: Int = 0
    /**
     * Built when the fragment object is created, using the application context, so it does not
     * need the fragment to be attached.
     */
    private val sharedPreference: SharedPreference = SharedPreference(context = AgropartsApplication.context)
    private var userType: String = "FARMER"

    companion object {

        /**
         * Shared by all instances. Any value posted here makes a FavoritesFragment with a live
         * view reload its favorite vehicles; the value itself is ignored.
         */
        val updateVehicleList: MutableLiveData<Boolean> = MutableLiveData()

        /**
         * The argument keys must match the ones read in onCreate. Edit mode is entered by creating
         * a new instance with inEditMode set to true.
         */
        fun newInstance(inEditMode: Boolean, currentTab: Int): FavoritesFragment {
            return FavoritesFragment().apply {
                arguments = Bundle(2).apply {
                    putBoolean("inEditMode", inEditMode)
                    putInt("currentTab", currentTab)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            inEditMode = it.getBoolean("inEditMode")
        }
        arguments?.let {
            currentTab = it.getInt("currentTab")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_favorites, container, false)
        viewModel = ViewModelProviders.of(this)[FavoritesViewModel::class.java]
        userType = sharedPreference.getValueString(sharedPreference.USER_TYPE).toString()
        setupViewPager(view)
        addTabs(view)
        // The count comes from a LiveData on FavoritePartsFragment's companion. With 3 favorite
        // parts, the first tab reads the parts label followed by " (3)".
        FavoritePartsFragment.favouritePartsCount.observe(viewLifecycleOwner, Observer {
            isPartVisible = it > 0
            showHideFavorites(view)
            setHasOptionsMenu(true)
            view.findViewById<TabLayout>(R.id.tabs_main).getTabAt(0)?.text =
                if (it > 0) {
                    getString(R.string.parts) + " (" + it + ")"
                } else {
                    getString(R.string.parts)
                }
            requireActivity().invalidateOptionsMenu()
        })
        // Technicians have an extra fleets tab, which moves the vehicles tab one position to the right
        if (userType == sharedPreference.TECHNICIAN) {
            // Because of ?., a null result attaches no observer, and isFleetVisible then stays
            // false.
            viewModel.getUserFavoriteFleetsCount()?.observe(viewLifecycleOwner, Observer {
                isFleetVisible = it > 0
                showHideFavorites(view)
                setHasOptionsMenu(true)
                view.findViewById<TabLayout>(R.id.tabs_main).getTabAt(1)?.text =
                    if (it > 0) {
                        getString(R.string.fleets) + " (" + it + ")"
                    } else {
                        getString(R.string.fleets)
                    }
                requireActivity().invalidateOptionsMenu()
            })
            vehicleTab = 2
        } else {
            vehicleTab = 1
        }
        // Starts the vehicle load. The observer below sets isVehicleVisible and labels the tab at
        // vehicleTab with the list size, for example the vehicles label followed by " (2)".
        viewModel.getFavoritesVehicles()
        viewModel.vehicleList.observe(viewLifecycleOwner, Observer {
            isVehicleVisible = !it.isEmpty()
            showHideFavorites(view)
            setHasOptionsMenu(true)
            view.findViewById<TabLayout>(R.id.tabs_main).getTabAt(vehicleTab)?.text =
                if (!it.isEmpty()) {
                    getString(R.string.vehicles) + " (" + it.size + ")"
                } else {
                    getString(R.string.vehicles)
                }
            requireActivity().invalidateOptionsMenu()
        })
        // Re-runs the vehicle query; the vehicleList observer then updates the flag and the tab
        // label.
        updateVehicleList.observe(viewLifecycleOwner, Observer {
            viewModel.getFavoritesVehicles()
        })
        selectPage(currentTab, view)
        view.findViewById<TabLayout>(R.id.tabs_main)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // Tracks the selected tab so that onOptionsItemSelected opens edit mode on the
                // same page.
                override fun onTabSelected(tab: TabLayout.Tab) {
                    currentTab = tab.position
                }

                override fun onTabReselected(tab: TabLayout.Tab) {

                }

                override fun onTabUnselected(tab: TabLayout.Tab) {

                }
            })
        return view
    }

    /**
     * Links the tabs and the pager both ways: selecting a tab moves the pager, and swiping the
     * pager moves the tab indicator. Tabs are added separately in addTabs, so their order must
     * match the adapter's page order.
     */
    private fun setupViewPager(view: View) {
        val adapter = FavoritesPagerAdapter(
            fm = childFragmentManager,
            userType = userType,
            inEditMode = inEditMode
        )
        view.findViewById<TabLayout>(R.id.tabs_main).addOnTabSelectedListener(
            TabLayout.ViewPagerOnTabSelectedListener(
                view.findViewById(R.id.viewpager_main)
            )
        )
        view.findViewById<ViewPager>(R.id.viewpager_main).addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(
                view.findViewById(
                    R.id.tabs_main
                )
            )
        )
        view.findViewById<TabLayout>(R.id.tabs_main).tabGravity = TabLayout.GRAVITY_FILL
        view.findViewById<ViewPager>(R.id.viewpager_main).adapter = adapter
    }

    // Delayed so the tabs and pager are laid out before switching to the requested page
    private fun selectPage(pageIndex: Int, view: View) {
        Handler().postDelayed({
            view.findViewById<TabLayout>(R.id.tabs_main).setScrollPosition(pageIndex, 0f, true)
            view.findViewById<ViewPager>(R.id.viewpager_main).currentItem = pageIndex
        }, 100)
    }

    /**
     * Adds parts, then fleets for technicians, then vehicles. These positions are the indices that
     * vehicleTab and the label observers use.
     */
    private fun addTabs(view: View) {
        view.findViewById<TabLayout>(R.id.tabs_main)
            .addTab(view.findViewById<TabLayout>(R.id.tabs_main).newTab().setText(getString(R.string.parts)))
        if (userType == sharedPreference.TECHNICIAN) {
            view.findViewById<TabLayout>(R.id.tabs_main).addTab(
                view.findViewById<TabLayout>(R.id.tabs_main).newTab().setText(getString(R.string.fleets))
            )
        }
        view.findViewById<TabLayout>(R.id.tabs_main).addTab(
            view.findViewById<TabLayout>(R.id.tabs_main).newTab().setText(getString(R.string.vehicles))
        )
    }

    override fun onResume() {
        super.onResume()
        activity?.title = getString(R.string.title_favorites)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val item = menu.findItem(R.id.edit_favourites)
        // When any category has favorites, the item is shown unless the fragment is in edit mode,
        // where its visibility is left unchanged. Outside edit mode with no favorites, it is
        // hidden.
        if (inEditMode || isFleetVisible || isVehicleVisible || isPartVisible) {
            if (!inEditMode) item.isVisible = true
        } else {
            item.isVisible = false
        }
    }

    /**
     * The edit action replaces this fragment through MainActivity, so the cast throws if another
     * activity hosts it.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.edit_favourites -> {
                Log.d("ShopMenu", "edit")
                (activity as MainActivity).replaceFragment(
                    newInstance(true, currentTab),
                    "FavoritesFragment"
                )
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    }

    /**
     * Called by each observer. If any category is non-empty, the tabs and pager are shown;
     * otherwise they become INVISIBLE, which keeps their layout space, and the empty view appears.
     * Both branches refresh the options menu so the edit item follows the flags.
     */
    private fun showHideFavorites(view: View) {
        if (isFleetVisible || isVehicleVisible || isPartVisible) {
            view.findViewById<TabLayout>(R.id.tabs_main).visibility = View.VISIBLE
            view.findViewById<ViewPager>(R.id.viewpager_main).visibility = View.VISIBLE
            view.findViewById<TextViewWithImages>(R.id.empty_view).visibility = View.GONE
            activity!!.invalidateOptionsMenu()
        } else {
            view.findViewById<TabLayout>(R.id.tabs_main).visibility = View.INVISIBLE
            view.findViewById<ViewPager>(R.id.viewpager_main).visibility = View.INVISIBLE
            view.findViewById<TextViewWithImages>(R.id.empty_view).visibility = View.VISIBLE
            activity!!.invalidateOptionsMenu()
        }
    }
}
