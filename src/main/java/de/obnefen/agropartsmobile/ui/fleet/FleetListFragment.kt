/*
 * Shows the current user's fleets in a list and sends taps to the create, details and image
 * screens. onCreateView gets the FleetListViewModel. onViewCreated then asks the view model to
 * load the fleets and observes the result for as long as the view exists. Each list that arrives
 * builds a new FleetListAdapter with favourites shown and attaches it to the RecyclerView. In
 * try-me mode, adding a fleet shows a full-version dialog instead of opening the create screen.
 */
package de.obnefen.agropartsmobile.ui.fleet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.database.models.VehicleFleet
import de.obnefen.agropartsmobile.ui.BaseFragment
import de.obnefen.agropartsmobile.ui.MainActivity
import de.obnefen.agropartsmobile.ui.image.ImageViewerFragment
import de.obnefen.agropartsmobile.utils.tryme.TryMeUtils

class FleetListFragment : BaseFragment() {

    private lateinit var viewModel: FleetListViewModel
    private lateinit var viewManager: RecyclerView.LayoutManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val view = inflater.inflate(R.layout.fragment_fleet_list, container, false)

        // Scoped to this fragment, so the same view model survives configuration changes for as
        // long as the fragment does.
        viewModel = ViewModelProviders.of(this).get(FleetListViewModel::class.java)

        return view
    }

    override fun onResume() {
        super.onResume()
        activity?.title = getString(R.string.fleet_list)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This runs only after onCreateView has returned the view, which addListeners needs
        // because it calls requireView.
        addListeners()
    }

    private fun addListeners() {
        requireView().findViewById<LinearLayout>(R.id.addFleetButton)
            .setOnClickListener { addFleetButtonClicked() }

        // The add row and the create button both lead to the same handler.
        requireView().findViewById<Button>(R.id.createFleet).setOnClickListener { addFleetButtonClicked() }

        viewManager = LinearLayoutManager(context)
        // The load is requested before the observer is registered. LiveData still delivers its
        // latest value to an observer added afterwards.
        viewModel.getFleetListByUser()
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed and is
        // never called without a view.
        viewModel.fleetList.observe(viewLifecycleOwner, object : Observer<List<VehicleFleet>> {
            override fun onChanged(fleetList: List<VehicleFleet>) {
                val adapter =
                    FleetListAdapter(context!!, true, fleetList)
            adapter.itemClick = object : FleetListAdapter.ItemClick {
                override fun onImageClick(position: Int) {
                    val pictureId = fleetList[position].pictureId
                    // Image taps do nothing for fleets without a picture.
                    pictureId?.let {
                        (activity as MainActivity).replaceFragment(
                            ImageViewerFragment.newInstance(it),
                             "VehicleDetailsFragment")

                    }
                }

                override fun onFavouriteClick(position: Int) {
                    // The flag is flipped on the list item itself before it is saved, so the shown
                    // object and the stored one match. Nothing here tells the adapter to redraw
                    // the row.
                    fleetList[position].favourite = !fleetList[position].favourite

                    viewModel.updateFleet(fleetList[position])
                }

                override fun onClick(view: View, position: Int) {
                    // The details screen needs an id, so the !! throws for a fleet that has none.
                    val fleetId = fleetList[position].vehicleFleetId
                    (activity as MainActivity).replaceFragment(
                        FleetDetailsFragment.newInstance(fleetId!!),
                        "FleetDetailsFragment"
                    )
                }
            }
            // On each new list, the same viewManager instance is set again and the whole adapter
            // is replaced.
            requireView().findViewById<RecyclerView>(R.id.fleetsList).apply {
                // use this setting to improve performance if you know that changes
                // in content do not change the layout size of the RecyclerView
                setHasFixedSize(true)

                // use a linear layout manager
                layoutManager = viewManager

                // specify an viewAdapter
                this.adapter = adapter
            }
            }
        })

    }

    private fun addFleetButtonClicked() {
        // In try-me mode only the full-version dialog appears, and no navigation happens.
        if (TryMeUtils.isInTryMeMode()) {
            TryMeUtils.showFullVersionDialog(requireActivity())
        } else {
            // Replaces the content of the gardenNavFragment container and adds the step to the
            // back stack, so Back returns to this list. If there is no fragmentManager, nothing
            // happens.
            fragmentManager
                    ?.beginTransaction()
                    ?.replace(R.id.gardenNavFragment, CreateFleetFragment.newInstance(), "Create fleet")
                    ?.addToBackStack(null)
                    ?.commit()
        }
    }

    companion object {
        fun newInstance(): FleetListFragment {
            return FleetListFragment()
        }
    }
}
