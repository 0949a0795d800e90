/*
 * Fleets tab of the search screen. It observes SearchFragment.textToSearch and asks
 * FleetListViewModel for matching fleets. Each fleetList emission rebuilds the RecyclerView
 * adapter. It publishes the hit count through searchFleetCount, which SearchFragment shows in the
 * tab label. Clicking an item opens fleet details or the image viewer through
 * MainActivity.replaceFragment, and toggling a favourite saves the fleet and re-runs the search.
 */
package de.obnefen.agropartsmobile.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.database.models.VehicleFleet
import de.obnefen.agropartsmobile.ui.MainActivity
import de.obnefen.agropartsmobile.ui.fleet.FleetDetailsFragment
import de.obnefen.agropartsmobile.ui.fleet.FleetListAdapter
import de.obnefen.agropartsmobile.ui.fleet.FleetListViewModel
import de.obnefen.agropartsmobile.ui.image.ImageViewerFragment

class SearchFleetsFragment : Fragment() {

    /**
     * Used as the adapter data in place of the query results whenever the search text is empty.
     */
    internal var list: List<VehicleFleet> = emptyList()

    companion object {
        // Lives in the companion, so it is shared by every instance. It receives 0 for an empty
        // query, otherwise the size of the results, and SearchFragment observes it.
        var searchFleetCount: MutableLiveData<Int> = MutableLiveData()
        fun newInstance(): SearchFleetsFragment {
            return SearchFleetsFragment()
        }
    }

    internal var viewAdapter: FleetListAdapter? = null

    private lateinit var viewManager: RecyclerView.LayoutManager

    internal lateinit var viewModel: FleetListViewModel
    /**
     * Assigned from textToSearch and read by the fleetList observer, so it must be set before
     * fleetList first emits, or reading it throws.
     */
    lateinit var text: String

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_search_list, container, false)

        viewModel = ViewModelProviders.of(this).get(FleetListViewModel::class.java)

        // use a linear layout manager
        viewManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.search_list).apply {
            layoutManager = viewManager
        }

        // Every new search text triggers a new query. SearchFragment posts an empty string when
        // its view is created, so the first query uses empty text.
        SearchFragment.textToSearch.observe(viewLifecycleOwner, Observer { t ->
            text = t
            viewModel.readFleetsBySearchText(text)
        })
        viewModel.fleetList.observe(viewLifecycleOwner, Observer { fleets ->
            if (text.isEmpty()) {
                searchFleetCount.postValue(0)
                viewAdapter = FleetListAdapter(context!!, false, list)
            } else {
                searchFleetCount.postValue(fleets!!.size)
                viewAdapter = FleetListAdapter(context!!, false, fleets!!)
            }
            // Every handler indexes into the emitted fleets list by adapter position.
            viewAdapter!!.itemClick = object : FleetListAdapter.ItemClick {
                override fun onImageClick(position: Int) {
                    fleets[position].pictureId?.let {
                        (activity as MainActivity).replaceFragment(
                            ImageViewerFragment.newInstance(it),
                            "VehicleDetailsFragment"
                        )
                    }
                }

                override fun onFavouriteClick(position: Int) {
                    // Flips the flag, saves the fleet, then repeats the same search so the
                    // observer rebuilds the adapter from fresh data.
                    fleets[position].favourite =
                        !fleets[position].favourite
                    viewModel.updateFleet(fleets[position])
                    viewModel.readFleetsBySearchText(text)
                }

                override fun onClick(view: View, position: Int) {
                    (activity as MainActivity).replaceFragment(
                        FleetDetailsFragment.newInstance(fleets[position].vehicleFleetId!!),
                        "FleetDetailsFragment"
                    )
                }
            }
            // A new adapter is attached on each emission rather than the existing one being
            // updated.
            requireView().findViewById<RecyclerView>(R.id.search_list)
                .apply {
                    // use this setting to improve performance if you know that changes
                    // in content do not change the layout size of the RecyclerView
                    setHasFixedSize(true)
                    // specify an viewAdapter
                    adapter = viewAdapter
                }
        })
        return view
    }
}
