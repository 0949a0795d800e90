/*
 * Shows vehicles matching the shared search text in a list and reports the match count through a
 * companion LiveData. Each change of SearchFragment.textToSearch is stored in text and starts a
 * query on VehicleListViewModel. Each emitted vehicleList then builds a new VehicleListAdapter and
 * swaps it into the RecyclerView. When the text is empty, the fragment shows its own empty list
 * and posts a count of zero instead of the result. Row, favourite and image clicks open vehicle
 * details, toggle the favourite and query again, or open the image viewer.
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
import de.obnefen.agropartsmobile.database.models.Vehicle
import de.obnefen.agropartsmobile.ui.MainActivity
import de.obnefen.agropartsmobile.ui.image.ImageViewerFragment
import de.obnefen.agropartsmobile.ui.vehicle.VehicleDetailsFragment
import de.obnefen.agropartsmobile.ui.vehicle.VehicleListAdapter
import de.obnefen.agropartsmobile.ui.vehicle.VehicleListViewModel

class SearchVehiclesFragment : Fragment() {

    private lateinit var viewModel: VehicleListViewModel
    private lateinit var viewManager: RecyclerView.LayoutManager
    var viewAdapter: VehicleListAdapter? = null
    lateinit var text: String
    private var list = emptyList<Vehicle>()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_search_list, container, false)
        viewModel = ViewModelProviders.of(this).get(VehicleListViewModel::class.java)
        viewManager = LinearLayoutManager(this.context)
        val recyclerView = view.findViewById<RecyclerView>(R.id.search_list)
        recyclerView.layoutManager = viewManager

        // Both observers are tied to the view lifecycle, so they stop when the view is destroyed
        // and are registered again on each onCreateView.
        SearchFragment.textToSearch.observe(viewLifecycleOwner, Observer<String> {
            text = it
            viewModel.getVehicleListBySearch(it)
        })

        viewModel.vehicleList.observe(viewLifecycleOwner, Observer<List<Vehicle>> { list ->
            viewAdapter = if (text.isEmpty()){
                // An empty search counts as zero matches even if the query returned vehicles, and
                // postValue publishes the count to observers outside this fragment.
                searchVehiclesCount.postValue(0)
                VehicleListAdapter(this.context!!, false, this.list)
            }else {
                searchVehiclesCount.postValue(list.size)
                VehicleListAdapter(this.context!!, false, list)
            }
            viewAdapter?.let {
                it.itemClick = object : VehicleListAdapter.ItemClick {
                    override fun onClick(view: View, position: Int) {
                        // Positions index the emitted list captured by this observer call, not the
                        // fragment's own list.
                        val vehicleId = list[position].vehicleId
                        (activity as MainActivity).replaceFragment(VehicleDetailsFragment.newInstance(vehicleId!!),
                                "VehicleDetailsFragment")
                    }
                    override fun onFavouriteClick(position: Int) {
                        val favourite = !list[position].favourite
                        list[position].favourite = favourite
                        viewModel.updateVehicle(list[position])
                        // After the toggled flag is saved, the same search runs again, so a new
                        // list and adapter reflect the change.
                        viewModel.getVehicleListBySearch(text)
                    }

                    override fun onImageClick(position: Int) {
                        val pictureId = list[position].pictureId
                        if (pictureId != null)
                            (activity as MainActivity).replaceFragment(ImageViewerFragment.newInstance(pictureId),
                                    "VehicleDetailsFragment")
                    }
                }
            }

            this.requireView().findViewById<RecyclerView>(R.id.search_list).apply {
                setHasFixedSize(true)
                adapter = viewAdapter
            }
        })
        return view
    }

    companion object {
        var searchVehiclesCount = MutableLiveData<Int>()
        fun newInstance(): SearchVehiclesFragment {
            return SearchVehiclesFragment()
        }
    }
}
