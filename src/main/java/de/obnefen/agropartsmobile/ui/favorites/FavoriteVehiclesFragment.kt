/*
 * Shows the user's favourite vehicles in a RecyclerView backed by a VehicleListViewModel scoped to
 * this fragment. After the layout is inflated, the fragment requests the favourites and then
 * observes the view model's vehicleList. Each emitted list either hides the RecyclerView when
 * empty, or shows it with a freshly built VehicleListAdapter. Taps on a row open the vehicle
 * details, and taps on a picture open the image viewer, both through MainActivity.
 */
package de.obnefen.agropartsmobile.ui.favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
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

/**
 * A simple [Fragment] subclass.
 * Use the [FavoriteVehiclesFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class FavoriteVehiclesFragment : Fragment() {

    private lateinit var viewModel: VehicleListViewModel
    private lateinit var viewManager: RecyclerView.LayoutManager


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_favorite_list, container, false)

        // ViewModelProviders.of(this) scopes the view model to this fragment, so it is kept across
        // configuration changes of the same fragment.
        viewModel = ViewModelProviders.of(this).get(VehicleListViewModel::class.java)
        viewManager = LinearLayoutManager(context)

        view.findViewById<RecyclerView>(R.id.favorites_list).apply {
            // use a linear layout manager
            layoutManager = viewManager
        }

        // The results are delivered through vehicleList, observed below, rather than being
        // returned from this call.
        viewModel.getFavoritesVehicles()
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // later emissions cannot touch a dead view.
        viewModel.vehicleList.observe(
            viewLifecycleOwner, object : Observer<List<Vehicle>> {
                override fun onChanged(list: List<Vehicle>) {
                    if (!list.isEmpty()) {

                        view.findViewById<RecyclerView>(R.id.favorites_list).apply {
                            visibility = View.VISIBLE
                        }

                        // A new adapter is built on every emission, so the handlers below always
                        // index into the same list the adapter displays.
                        val viewAdapter = VehicleListAdapter(
                            context!!,
                            false,
                            list
                        )

                        // Both navigation handlers cast the host to MainActivity, so hosting this
                        // fragment in any other activity throws a ClassCastException.
                        viewAdapter.itemClick = object : VehicleListAdapter.ItemClick {
                            override fun onImageClick(position: Int) {
                                // A vehicle without a pictureId makes the image tap do nothing.
                                val imageId = list[position].pictureId
                                if (imageId != null) {
                                    (activity as MainActivity).replaceFragment(
                                        ImageViewerFragment.newInstance(imageId),
                                        "VehicleDetailsFragment"
                                    )
                                }
                            }

                            override fun onClick(view: View, position: Int) {
                                // The !! throws if the tapped vehicle has a null vehicleId.
                                val vehicleId = list[position].vehicleId
                                (activity as MainActivity).replaceFragment(
                                    VehicleDetailsFragment.newInstance(vehicleId!!),
                                    "VehicleDetailsFragment"
                                )
                            }

                            // The favourite toggle is ignored in this list.
                            override fun onFavouriteClick(position: Int) {

                            }
                        }

                        // use this setting to
                        // improve performance if you know that changes
                        // in content do not change the layout size
                        // of the RecyclerView
                        requireView().findViewById<RecyclerView>(R.id.favorites_list).apply {
                            setHasFixedSize(true)

                            // specify an viewAdapter
                            adapter = viewAdapter
                        }

                    } else {
                        // GONE removes the list from the layout, so an empty favourites list takes
                        // up no space.
                        view.findViewById<RecyclerView>(R.id.favorites_list).apply {
                            visibility = View.GONE
                        }
                    }
                }
            })

        return view
    }

    companion object {

        fun newInstance() =
            FavoriteVehiclesFragment()
    }
}
