/*
 * Shows the user's favourite fleets in a list and turns taps on a row into navigation or a
 * favourite toggle. On view creation it asks FleetListViewModel for the favourites and observes
 * its fleetList. Each non-empty emission builds a fresh FleetListAdapter over that list, and an
 * empty one hides the list. Taps open FleetDetailsFragment or ImageViewerFragment through
 * MainActivity.replaceFragment. The star flips the fleet's favourite flag and hands the fleet back
 * to the view model.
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
import de.obnefen.agropartsmobile.ui.MainActivity
import de.obnefen.agropartsmobile.ui.fleet.FleetDetailsFragment
import de.obnefen.agropartsmobile.ui.fleet.FleetListAdapter
import de.obnefen.agropartsmobile.ui.fleet.FleetListViewModel
import de.obnefen.agropartsmobile.ui.image.ImageViewerFragment

class FavoriteFleetsFragment : Fragment() {

    private lateinit var viewManager: RecyclerView.LayoutManager
    private lateinit var viewModel : FleetListViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val rootView: View = inflater.inflate(R.layout.fragment_favorite_list, container, false)

        // ViewModelProviders.of(this) scopes the view model to this fragment, so the same instance
        // is returned when the view is recreated, for example after a configuration change.
        viewModel = ViewModelProviders.of(this).get(FleetListViewModel::class.java)
        viewManager = LinearLayoutManager(context)

        rootView.findViewById<RecyclerView>(R.id.favorites_list).apply {
            layoutManager = viewManager
        }

        viewModel.getUserFavoriteFleets()

        // Observed with viewLifecycleOwner, so the observer is removed when the view is destroyed
        // and fires only once the view is started, after onCreateView has returned; that is why
        // requireView() below finds the view.
        viewModel.fleetList.observe(viewLifecycleOwner, Observer { it ->
            if (it.isNotEmpty()) {
                val adapter = FleetListAdapter(context!!, false, it)
                adapter.itemClick = object : FleetListAdapter.ItemClick {
                    override fun onClick(view: View, position: Int) {
                        // The list captured here is the one this adapter shows, so position
                        // indexes the same item; a null vehicleFleetId throws at the !! below.
                        val vehicleFleetId: Long? = it[position].vehicleFleetId
                        (activity as MainActivity).replaceFragment(
                            FleetDetailsFragment.newInstance(vehicleFleetId!!),
                            "FleetDetailsFragment"
                        )
                    }

                    override fun onImageClick(position: Int) {
                        val pictureId: Long? = it[position].pictureId
                        if (pictureId != null) {
                            (activity as MainActivity).replaceFragment(
                                ImageViewerFragment.newInstance(pictureId),
                                "VehicleDetailsFragment"
                            )
                        }
                    }

                    // Flips the flag on the shown item in place before passing that same object to
                    // updateFleet.
                    override fun onFavouriteClick(position: Int) {
                        val fleet = it[position]
                        fleet.favourite = !fleet.favourite
                        viewModel.updateFleet(fleet)
                    }

                }

                val recyclerView = requireView().findViewById<RecyclerView>(R.id.favorites_list)
                recyclerView.setHasFixedSize(true)
                recyclerView.adapter = adapter
                recyclerView.visibility = View.VISIBLE
            } else {
                rootView.findViewById<RecyclerView>(R.id.favorites_list).visibility = View.GONE
            }



        })

        return rootView
    }

    companion object {
        fun newInstance(): FavoriteFleetsFragment {
            return FavoriteFleetsFragment()
        }
    }
}
