/*
 * Hosts the search screen: a search box above a TabLayout and ViewPager whose pages come from
 * SearchPagerAdapter. The text the user enters is published through the shared textToSearch
 * LiveData, which the tab fragments observe. Each tab fragment posts its hit count through its own
 * companion LiveData, and this fragment rewrites that tab's label with the count. The stored user
 * type decides whether a fleets tab exists, so it is read in onCreateView before the pager and
 * tabs are built.
 */
package de.obnefen.agropartsmobile.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.utils.SharedPreference

class SearchFragment : Fragment() {

    private var fragmentAdapter: SearchPagerAdapter? = null
    /**
     * Built with the application context when the fragment is constructed, not when it is
     * attached.
     */
    private val sharedPreference: SharedPreference =
        SharedPreference(AgropartsApplication.context)

    companion object {
        // Lives in the companion, so one LiveData is shared by all SearchFragment instances and by
        // every tab fragment.
        var textToSearch: MutableLiveData<String> = MutableLiveData()
        fun newInstance(): SearchFragment {
            return SearchFragment()
        }
    }

    private var viewModel: SearchViewModel? = null

    /**
     * Replaced in onCreateView by the stored USER_TYPE and compared with
     * sharedPreference.TECHNICIAN.
     */
    private var userType: String = "FARMER"
    /**
     * Index of the vehicles tab: 2 for technicians (parts, fleets, vehicles) and 1 otherwise
     * (parts, vehicles).
     */
    private var vehicleTab: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_search, container, false)
        viewModel = ViewModelProviders.of(this).get(SearchViewModel::class.java)
        // Must run before setupViewPager and addTabs, because both branch on userType.
        userType = sharedPreference.getValueString(sharedPreference.USER_TYPE).toString()
        setupViewPager(rootView)
        addTabs(rootView)
        return rootView
    }

    override fun onResume() {
        super.onResume()
        activity?.title = getString(R.string.search)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resets the query to empty each time the view is created, so the tabs do not start with a
        // search left in the shared LiveData.
        textToSearch.postValue("")
        val searchButton: ImageButton = requireView().findViewById(R.id.searchButton)
        searchButton.setOnClickListener {
            val editText: EditText = requireView().findViewById(R.id.searchText)
            textToSearch.postValue(editText.text.toString())
        }

        val editText: EditText = requireView().findViewById(R.id.searchText)
        // Returning false leaves the event unconsumed, so the keyboard's default handling still
        // runs.
        editText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val editText: EditText = requireView().findViewById(R.id.searchText)
                textToSearch.postValue(editText.text.toString())
            }
            false
        }
        SearchPartsFragment.searchPartsCount.observe(viewLifecycleOwner, Observer { count ->
            val tabLabel: String = if (count > 0) {
                getString(R.string.parts) + " (" + count + ")"
            } else {
                getString(R.string.parts)
            }
            // Parts is always tab 0. getTabAt returns null for an index with no tab, which the
            // safe call skips.
            val tab = view.findViewById<TabLayout>(R.id.tabs_main).getTabAt(0)
            tab?.text = tabLabel
        })
        // The fleet count is observed only for technicians, since only they get a fleets tab at
        // index 1.
        if (userType == sharedPreference.TECHNICIAN) {
            vehicleTab = 2
            SearchFleetsFragment.searchFleetCount.observe(viewLifecycleOwner, Observer { count ->
                val tabLabel: String = if (count > 0) {
                    getString(R.string.fleets) + " (" + count + ")"
                } else {
                    getString(R.string.fleets)
                }
                val tab = view.findViewById<TabLayout>(R.id.tabs_main).getTabAt(1)
                tab?.text = tabLabel
            })
        } else {
            vehicleTab = 1
        }
        SearchVehiclesFragment.searchVehiclesCount.observe(viewLifecycleOwner, Observer { count ->
            val tabLabel: String = if (count > 0) {
                getString(R.string.vehicles) + " (" + count + ")"
            } else {
                getString(R.string.vehicles)
            }
            // vehicleTab is set above before this observer is registered, so the label lands on
            // the right tab.
            val tab = view.findViewById<TabLayout>(R.id.tabs_main).getTabAt(vehicleTab)
            tab?.text = tabLabel
        })
    }

    private fun setupViewPager(view: View) {
        // The adapter's page order must match the tab order built in addTabs, because the
        // listeners below link tabs and pages by index.
        fragmentAdapter = SearchPagerAdapter(childFragmentManager, userType)
        // Together with the page-change listener below, this keeps the tab selection and the
        // swiped page in sync in both directions.
        view.findViewById<TabLayout>(R.id.tabs_main).addOnTabSelectedListener(
            TabLayout.ViewPagerOnTabSelectedListener(
                view.findViewById<ViewPager>(
                    R.id.viewpager_main
                )
            )
        )
        view.findViewById<ViewPager>(R.id.viewpager_main).addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(
                view.findViewById<TabLayout>(
                    R.id.tabs_main
                )
            )
        )
        view.findViewById<TabLayout>(R.id.tabs_main).setTabGravity(TabLayout.GRAVITY_FILL)
        view.findViewById<ViewPager>(R.id.viewpager_main)
        view.findViewById<ViewPager>(R.id.viewpager_main).setAdapter(fragmentAdapter)
    }

    private fun addTabs(view: View) {
        // Tabs are added by hand in the order parts, fleets (technicians only), vehicles. The
        // count observers in onViewCreated rely on these indices.
        view.findViewById<TabLayout>(R.id.tabs_main)
            .addTab(view.findViewById<TabLayout>(R.id.tabs_main).newTab().setText(getString(R.string.parts)))
        if (userType == sharedPreference.TECHNICIAN) {
            view.findViewById<TabLayout>(R.id.tabs_main)
                .addTab(
                    view.findViewById<TabLayout>(R.id.tabs_main).newTab().setText(
                        getString(R.string.fleets)
                    )
                )
        }
        view.findViewById<TabLayout>(R.id.tabs_main)
            .addTab(view.findViewById<TabLayout>(R.id.tabs_main).newTab().setText(getString(R.string.vehicles)))
    }
}
