/*
 * Shows one vehicle fleet's details and its vehicles, and lets the user edit or delete the fleet
 * and add vehicles to it. The fleet id comes from the arguments Bundle and is read in onCreate.
 * onCreateView uses it to start loading vehicles through the view model, and onViewCreated uses it
 * to load the fleet itself before filling the header and wiring the listeners. Each emission of
 * the vehicle list rebuilds the adapter and records whether the list is empty. The delete option
 * reads that flag to choose between a confirm dialog and an error dialog, and every navigation
 * goes through MainActivity.replaceFragment.
 */
package de.obnefen.agropartsmobile.ui.fleet

import android.content.DialogInterface
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.hdodenhof.circleimageview.CircleImageView
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.database.models.VehicleFleet
import de.obnefen.agropartsmobile.ui.MainActivity
import de.obnefen.agropartsmobile.ui.image.ImageViewerFragment
import de.obnefen.agropartsmobile.ui.vehicle.CreateVehicleFragment
import de.obnefen.agropartsmobile.ui.vehicle.VehicleDetailsFragment
import de.obnefen.agropartsmobile.ui.vehicle.VehicleListAdapter
import de.obnefen.agropartsmobile.utils.tryme.TryMeUtils

class FleetDetailsFragment : Fragment() {
    /**
     * Stays 0 when the fragment was created without arguments.
     */
    private var fleetId: Long = 0

    /**
     * Assigned only in onViewCreated, so fillFields and the delete dialog must not run before it.
     */
    private lateinit var fleet: VehicleFleet
    private lateinit var viewModel: FleetDetailsViewModel

    /**
     * Starts true, so tapping delete before the first vehicle list arrives shows the confirm
     * dialog, not the error dialog.
     */
    var isVehicleListEmpty: Boolean = true
    private lateinit var viewManager: RecyclerView.LayoutManager


    companion object {
        /**
         * The "fleetId" key must match the key read back in onCreate.
         */
        fun newInstance(fleetId: Long) = FleetDetailsFragment().apply {
            arguments = Bundle(1).apply {
                putLong("fleetId", fleetId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            fleetId = it.getLong("fleetId")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_fleet_details, container, false)
        // Must be assigned here, because onViewCreated and every listener use viewModel
        // afterwards.
        viewModel = ViewModelProviders.of(this).get(FleetDetailsViewModel::class.java)
        // This starts loading the vehicles for this fleet. The observer in addListeners reads them
        // through vehicleList.
        viewModel.getVehicleList(fleetId)
        return rootView
    }

    override fun onResume() {
        super.onResume()
        activity?.setTitle(getString(R.string.fleet_details))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // getFleet returns the fleet directly rather than through an observer, so the header is
        // filled from this one read and does not refresh later.
        fleet = viewModel.getFleet(fleetId)
        fillFields()
        addListeners()
        Log.d("Fleet", "Fleet id: $fleetId, Fleet name: ${fleet.vehicleFleetName}")
    }

    private fun addListeners() {
        // A tap on the background only closes the options menu and never opens it.
        requireView().findViewById<ConstraintLayout>(R.id.parentLayout).setOnClickListener {
            if (requireView().findViewById<LinearLayout>(R.id.optionsMenu).visibility
                == View.VISIBLE) {
                requireView().findViewById<LinearLayout>(R.id.optionsMenu).visibility = View.GONE
            }
        }

        // Toggles the options menu; the edit and delete entries are reached through it.
        requireView().findViewById<ImageView>(R.id.moreOptions).setOnClickListener {
            if (requireView().findViewById<LinearLayout>(R.id.optionsMenu).visibility
                == View.VISIBLE) {
                requireView().findViewById<LinearLayout>(R.id.optionsMenu).visibility = View.GONE
            } else {
                requireView().findViewById<LinearLayout>(R.id.optionsMenu).visibility = View.VISIBLE
            }
        }

        requireView().findViewById<TextView>(R.id.editDetails).setOnClickListener {
            (activity as MainActivity).replaceFragment(EditFleetFragment.newInstance(fleetId),
                "EditFleetFragment")
        }

        // Deletion is allowed only when the last observed vehicle list was empty; otherwise an
        // error explains why it is refused.
        requireView().findViewById<TextView>(R.id.deleteFleet).setOnClickListener {
            if (isVehicleListEmpty) makeAlertDialog() else makeErrorDialog()
        }

        // This button and the one below both open the vehicle creation form for this fleet.
        requireView().findViewById<LinearLayout>(R.id.addVehicleButton).setOnClickListener {
            (activity as MainActivity).replaceFragment(CreateVehicleFragment.newInstance(
                fleetId)
            )
        }

        requireView().findViewById<Button>(R.id.addVehicle).setOnClickListener {
            (activity as MainActivity).replaceFragment(CreateVehicleFragment.newInstance(
                fleetId)
            )
        }

        // One layout manager is made per view and reused for every list emission.
        viewManager = LinearLayoutManager(context)
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed. Each emission
        // builds a new adapter, and the click callbacks capture that emission's list, so a
        // position always indexes the list the adapter shows.
        viewModel.vehicleList.observe(viewLifecycleOwner, Observer { vehicleList ->
            val adapter = VehicleListAdapter(context!!, true, vehicleList)
            isVehicleListEmpty = vehicleList.isEmpty()

            adapter.itemClick = object : VehicleListAdapter.ItemClick {
                override fun onImageClick(position: Int) {
                    // Vehicles without a picture ignore image taps.
                    val pictureId = vehicleList[position].pictureId
                    if (pictureId != null) {
                        (activity as MainActivity).replaceFragment(
                            ImageViewerFragment.newInstance(pictureId),
                            "VehicleDetailsFragment"
                        )
                    }
                }

                override fun onFavouriteClick(position: Int) {
                    // In try-me mode the favourite toggle is refused and a dialog offers the full
                    // version instead.
                    if (TryMeUtils.isInTryMeMode()) {
                        TryMeUtils.showFullVersionDialog(requireActivity())
                    } else {
                        val vehicle = vehicleList[position]
                        // Flips the flag on the object held in the shown list, then saves it
                        // through the view model.
                        vehicle.favourite = !vehicle.favourite
                        viewModel.updateVehicle(vehicle)
                    }
                }

                override fun onClick(view: View, position: Int) {
                    // Throws if the tapped vehicle has a null id.
                    val vehicleId = vehicleList[position].vehicleId
                    (activity as MainActivity).replaceFragment(
                        VehicleDetailsFragment.newInstance(vehicleId!!),
                        "VehicleDetailsFragment"
                    )
                }
            }

            val recyclerView = requireView().findViewById<RecyclerView>(R.id.vehiclesList)
            recyclerView.apply {
                setHasFixedSize(true)
                layoutManager = viewManager
                this.adapter = adapter
            }

            // Run after every emission, so the empty text and the list swap as vehicles are added
            // or removed.
            changeVehicleListVisibility(isVehicleListEmpty)
        })
    }

    /**
     * Shows the no-vehicles text or the list container, choosing by the field isVehicleListEmpty.
     */
    fun changeVehicleListVisibility(isEmpty: Boolean) {
        if (isVehicleListEmpty) {
            requireView().findViewById<TextView>(R.id.noVehicles).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.vehiclesListContainer).visibility =
                View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.noVehicles).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.vehiclesListContainer).visibility =
                View.VISIBLE
        }
    }

    private fun makeAlertDialog() {
        // One listener serves both buttons; which tells the positive button from the negative one.
        val dialogClickListener = DialogInterface.OnClickListener { dialog, which ->
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> {
                    requireView().findViewById<LinearLayout>(R.id.optionsMenu).visibility =
                        View.GONE
                    // The fleet is deleted before the count is read, so a count of 0 means this
                    // was the last fleet. For example, with two fleets the count becomes 1 and the
                    // fleet list opens.
                    viewModel.deleteFleet(fleet)
                    val fleetsCount = viewModel.getFleetsCount()
                    // A null count falls through to the fleet list screen.
                    if (fleetsCount != null && fleetsCount == 0) {
                        (activity as MainActivity).replaceFragment(
                            EmptyFleetListFragment.newInstance(),
                            "EmptyFleetListFragment"
                        )
                    } else {
                        (activity as MainActivity).replaceFragment(
                            FleetListFragment.newInstance(),
                            "FleetListFragment"
                        )
                    }
                }

                // Cancelling only closes the options menu and keeps the fleet.
                DialogInterface.BUTTON_NEGATIVE -> {
                    requireView().findViewById<LinearLayout>(R.id.optionsMenu).visibility =
                        View.GONE
                }
            }
        }

        val builder = AlertDialog.Builder(context!!)
        builder.setTitle(R.string.delete_fleet)
        builder.setMessage(getString(R.string.delete_fleet_question))
            .setPositiveButton(getString(R.string.yes), dialogClickListener)
            .setNegativeButton(getString(R.string.no), dialogClickListener)
            .show()
    }

    private fun makeErrorDialog() {
        // Any button on the error dialog just closes the options menu.
        val dialogClickListener = DialogInterface.OnClickListener { dialog, which ->
            requireView().findViewById<LinearLayout>(R.id.optionsMenu).visibility = View.GONE
        }

        val builder = AlertDialog.Builder(context!!)
        builder.setTitle(getString(R.string.error))
        builder.setMessage(getString(R.string.delete_fleet_error))
            .setPositiveButton(getString(R.string.ok), dialogClickListener)
            .show()
    }

    private fun fillFields() {
        requireView().findViewById<TextView>(R.id.fleetName).text = fleet.vehicleFleetName
        requireView().findViewById<TextView>(R.id.fleetOwner).text = fleet.vfOwnerName
        requireView().findViewById<TextView>(R.id.fleetOwnerNumber).text = fleet.vfOwnerNumber
        requireView().findViewById<TextView>(R.id.emailAddress).text = fleet.vfOwnerEmail
        requireView().findViewById<TextView>(R.id.phone).text = fleet.vfOwnerPhone

        // The placeholder shows the name's first character, for example "N" for "Nord", or nothing
        // when the name is null or empty.
        requireView().findViewById<TextView>(R.id.fleetNamePlaceHolder).text =
            "${fleet.vehicleFleetName?.firstOrNull() ?: ""}"

        // With a picture, its bytes are decoded into a bitmap, the placeholder letter is hidden
        // and the round image shows the bitmap. Without one, the placeholder letter stays.
        if (fleet.pictureId != null) {
            val picture = viewModel.getPicture(fleet.pictureId!!)
            // Throws if the stored picture has null image bytes.
            val bitmap = BitmapFactory.decodeByteArray(picture.image, 0, picture.image!!.size)
                requireView().findViewById<TextView>(R.id.fleetNamePlaceHolder).visibility = View.GONE
                requireView().findViewById<CircleImageView>(R.id.fleetPicture).setImageBitmap(
                    bitmap
                )
                // Tapping the picture opens it in the full-screen image viewer.
                requireView().findViewById<CircleImageView>(R.id.fleetPicture).setOnClickListener {
                    if (fleet.pictureId != null) {
                        (activity as MainActivity).replaceFragment(
                            ImageViewerFragment.newInstance(fleet.pictureId!!),
                            "VehicleDetailsFragment"
                        )
                    }
                }
        }
    }
}
