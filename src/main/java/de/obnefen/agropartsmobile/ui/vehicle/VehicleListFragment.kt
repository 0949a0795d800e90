/*
 * Shows the user's vehicles in a RecyclerView and routes taps to other screens through
 * MainActivity.replaceFragment. onCreateView inflates the layout and gets the view model.
 * onViewCreated then wires the two add buttons, asks the view model to load the list and observes
 * its vehicleList LiveData. Each emission builds a fresh VehicleListAdapter whose callbacks open
 * the details, toggle the favourite flag or open the picture, and an empty list swaps this screen
 * for EmptyVehicleListFragment. In try-me mode, adding a vehicle or toggling a favourite only
 * shows the full-version dialog.
 */
package de.obnefen.agropartsmobile.ui.vehicle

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
import de.obnefen.agropartsmobile.database.models.Vehicle
import de.obnefen.agropartsmobile.ui.BaseFragment
import de.obnefen.agropartsmobile.ui.MainActivity
import de.obnefen.agropartsmobile.ui.fleet.EmptyVehicleListFragment
import de.obnefen.agropartsmobile.ui.image.ImageViewerFragment
import de.obnefen.agropartsmobile.utils.tryme.TryMeUtils

class VehicleListFragment : BaseFragment() {

    companion object {
        fun newInstance() = VehicleListFragment()
    }

    private lateinit var viewModel: VehicleListViewModel
    private lateinit var viewManager: RecyclerView.LayoutManager
    /**
     * Starts true and is overwritten on every list emission; changeVehicleListVisibility reads
     * this field to decide whether to leave the screen.
     */
    private var isVehicleListEmpty = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_vehicle_list, container, false)
        // Scoped to this fragment, so the view model survives configuration changes but is not
        // shared with other fragments.
        viewModel =
            ViewModelProviders.of(this).get(VehicleListViewModel::class.java)

        return view
    }

    override fun onResume() {
        super.onResume()
        activity?.setTitle(getString(R.string.fleet_details))
    }

    /**
     * The listeners use requireView() and viewModel, so this must run after onCreateView has
     * returned the view and set viewModel.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        addListeners()
    }

    private fun addListeners() {
        requireView().findViewById<LinearLayout>(R.id.addVehicleButton)
            .setOnClickListener {
                addVehicleClicked()
            }

        requireView().findViewById<Button>(R.id.addVehicle)
            .setOnClickListener {
                addVehicleClicked()
            }

        // The load is requested before the observer is registered; LiveData hands its current
        // value to an observer when it becomes active, so a result that arrives in between is
        // still delivered.
        viewModel.getVehicleList()

        viewManager = LinearLayoutManager(context)

        // Tied to the view lifecycle, so the observer stops when the view is destroyed. Every
        // emission replaces the adapter rather than updating the old one.
        viewModel.vehicleList.observe(viewLifecycleOwner,
            Observer<List<Vehicle>> { vehicleList ->
                val vehicleListAdapter = VehicleListAdapter(context!!, true,
                    vehicleList
                )
                isVehicleListEmpty = vehicleList.isEmpty()
                vehicleListAdapter.itemClick = object :
                    VehicleListAdapter.ItemClick {
                    override fun onClick(view: View, position: Int) {
                        // The callbacks index into the vehicleList captured by this emission, so
                        // each position refers to that snapshot.
                        val vehicleId = vehicleList[position].vehicleId
                        (activity as MainActivity).let {
                            it.replaceFragment(
                                VehicleDetailsFragment.newInstance(
                                    vehicleId!!
                                ), "VehicleDetailsFragment"
                            )
                        }
                    }

                    override fun onFavouriteClick(position: Int) {
                        if (TryMeUtils.isInTryMeMode()) {
                            TryMeUtils.showFullVersionDialog(requireActivity())
                        } else {
                            vehicleList[position].let {
                                // The Vehicle held in the adapter's list is changed in place, for
                                // example favourite false becomes true, and is then passed to the
                                // view model to persist.
                                it.favourite = !it.favourite
                                viewModel.updateVehicle(vehicle = it)
                            }
                        }
                    }

                    override fun onImageClick(position: Int) {
                        val imageId = vehicleList[position].pictureId
                        // A tap on a vehicle without a pictureId does nothing.
                        imageId?.let {
                            (activity as MainActivity).let {
                                it.replaceFragment(ImageViewerFragment.newInstance(
                                    imageId), "VehicleDetailsFragment")
                            }
                        }
                    }
                }
                requireView().findViewById<RecyclerView>(R.id.vehicleList).apply {
                    setHasFixedSize(true)
                    layoutManager = viewManager
                    adapter = vehicleListAdapter
                }
                // Runs last, so the adapter is already set if the screen is then replaced by the
                // empty-list fragment.
                changeVehicleListVisibility(isVehicleListEmpty)
            }
        )
    }

    /**
     * Leaves this screen for EmptyVehicleListFragment when the latest emission was empty. A
     * non-empty list does nothing, so the list stays visible.
     */
    internal fun changeVehicleListVisibility(isEmpty: Boolean) {
        // here we load the empty vehicle list fragment
        // it will handle the behaviour
        if (isVehicleListEmpty) (activity as MainActivity).replaceFragment(
            EmptyVehicleListFragment.newInstance(),
            "EmptyVehicleListFragment")
    }

    private fun addVehicleClicked() {
        if (TryMeUtils.isInTryMeMode()) {
            TryMeUtils.showFullVersionDialog(requireActivity())
        } else {
            (activity as MainActivity).let {
                // Outside try-me mode, the create screen opens with the id 0L.
                it.replaceFragment(CreateVehicleFragment.newInstance(0L))
            }
        }
    }

}
