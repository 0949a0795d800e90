/*
 * Shows the favourite vehicles as a checkable list and lets the user take the checked ones out of
 * favourites. Favourites are loaded through the view model. Each emitted list builds a fresh
 * adapter whose check callbacks fill currentSelectedItems. That selection decides whether the
 * remove button is enabled and whether select-all or unselect-all is shown. Removing asks for
 * confirmation, clears the favourite flag on each selected vehicle, reloads favourites and posts
 * to FavoritesFragment.updateVehicleList. The view model is created in onCreateView, so it exists
 * before onViewCreated wires the listeners.
 */
package de.obnefen.agropartsmobile.ui.favorites

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.database.models.Vehicle
import de.obnefen.agropartsmobile.ui.vehicle.VehicleListViewModel

class FavoriteVehiclesEditModeFragment : Fragment() {
    private lateinit var viewManager: RecyclerView.LayoutManager
    private lateinit var viewAdapter: FavoriteVehicleEditModeAdapter
    private lateinit var viewModel: VehicleListViewModel
    /**
     * Vehicles currently checked, kept free of duplicates by onItemCheck; its size picks the
     * singular or plural dialog message and whether remove is enabled.
     */
    private var currentSelectedItems = ArrayList<Vehicle>()

    companion object {
        fun newInstance() = FavoriteVehiclesEditModeFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The ids looked up below (shopping_cart_items, remove, select_all, unselect_all) must
        // exist in this inflated layout.
        val view = inflater.inflate(R.layout.fragment_shopping_cart_brand_edit_mode, container, false)
        // Scoped to this fragment, so the view model lives as long as the fragment rather than the
        // activity.
        viewModel = ViewModelProviders.of(this).get(VehicleListViewModel::class.java)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        addListeners()
    }

    private fun addListeners() {
        // The layout manager is attached once here, while the adapter is attached anew for every
        // emitted list.
        viewManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.shopping_cart_items).apply {
            layoutManager = viewManager
        }
        // Starts the load, and the results arrive through the vehicleList observer below, which is
        // bound to viewLifecycleOwner so its requireView calls run only while the view exists.
        viewModel.getFavoritesVehicles()
        viewModel.vehicleList.observe(viewLifecycleOwner, Observer { list ->
            viewAdapter = FavoriteVehicleEditModeAdapter(list)
            // Each emission creates a new adapter and re-attaches every button listener, and these
            // callbacks capture that emission's list.
            viewAdapter.itemClick = object : FavoriteVehicleEditModeAdapter.ItemClick {
                override fun onItemCheck(item: Vehicle) {
                    if (!currentSelectedItems.contains(item)) currentSelectedItems.add(item)
                    if (currentSelectedItems.size > 0) {
                        requireView().findViewById<Button>(R.id.remove).isEnabled = true
                        requireView().findViewById<Button>(R.id.remove).alpha = 1F
                    }
                    // When every row is checked, for example 3 of 3, select-all is swapped for
                    // unselect-all.
                    if (currentSelectedItems.size == list.size) {
                        hideSelectAll(true)
                    }
                }

                override fun onItemUncheck(item: Vehicle) {
                    currentSelectedItems.remove(item)
                    if (currentSelectedItems.size == 0) {
                        requireView().findViewById<Button>(R.id.remove).isEnabled = false
                        requireView().findViewById<Button>(R.id.remove).alpha = .3F
                    }
                    // Any uncheck means not all rows are selected, so select-all comes back
                    // whatever the remaining count.
                    hideSelectAll(false)
                }
            }
            // An empty list disables select-all and dims it to 0.3 alpha, the same look as the
            // disabled remove button.
            if (list.isEmpty()) {
                requireView().findViewById<Button>(R.id.select_all).isEnabled = false
                requireView().findViewById<Button>(R.id.select_all).alpha = 0.3F
            } else {
                requireView().findViewById<Button>(R.id.select_all).isEnabled = true
                requireView().findViewById<Button>(R.id.select_all).alpha = 1F
            }

            requireView().findViewById<RecyclerView>(R.id.shopping_cart_items).apply {
                setHasFixedSize(true)
                adapter = viewAdapter
            }

            requireView().findViewById<Button>(R.id.remove).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // The dialog opens only when at least one vehicle is checked.
                    if (currentSelectedItems.size > 0) {
                        removeFromFavoriteAlert()
                    }
                }
            })

            requireView().findViewById<Button>(R.id.select_all).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    viewAdapter.selectAll()
                    hideSelectAll(true)
                    // Rebuilt from the adapter's own selection, so rows checked earlier are not
                    // counted twice.
                    currentSelectedItems.clear()
                    currentSelectedItems.addAll(viewAdapter.getSelectedItems())
                }
            })

            requireView().findViewById<Button>(R.id.unselect_all).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    viewAdapter.unselectAll()
                    hideSelectAll(false)
                    // Nothing stays checked, so remove goes back to disabled and dimmed.
                    resetRemoveButton()
                    currentSelectedItems.clear()
                }
            })
        })
    }

    internal fun removeFromFavoriteAlert() {
        // One selected vehicle gives the singular message, and two or more give the plural one.
        val message = if (currentSelectedItems.size == 1) {
            getString(R.string.delete_one_vehicle)
        } else {
            getString(R.string.delete_multiple_vehicles)
        }
        val dialogClickListener =
            DialogInterface.OnClickListener { _, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Each selected vehicle is updated on its own, and the reload that follows
                    // re-runs the observer and builds a new adapter from the reloaded list.
                    for (item in currentSelectedItems) {
                        item.favourite = false
                        viewModel.updateVehicle(item)
                    }
                    viewModel.getFavoritesVehicles()
                    // postValue may be called from any thread and tells FavoritesFragment to
                    // refresh its own list.
                    FavoritesFragment.updateVehicleList.postValue(true)
                    resetRemoveButton()
                }
            }

        // context!! throws if this runs while the fragment is detached.
        val builder = AlertDialog.Builder(context!!, R.style.AlertDialogTheme)
        builder.setTitle(getString(R.string.are_you_sure))
        builder.setMessage(message)
            .setPositiveButton(
                getString(R.string.yes), dialogClickListener)
            .setNegativeButton(getString(R.string.no),
                object : DialogInterface.OnClickListener {
                    // The negative button only dismisses the dialog, so the selection and button
                    // states stay as they were.
                    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
                        dialogInterface?.dismiss()
                    }
                })
            .show()
    }

    /**
     * Exactly one of select_all and unselect_all is visible, and hide=true shows unselect_all.
     */
    internal fun hideSelectAll(hide : Boolean) {
        if (hide) {
            requireView().findViewById<Button>(R.id.select_all).visibility = View.GONE
            requireView().findViewById<Button>(R.id.unselect_all).visibility = View.VISIBLE
        } else {
            requireView().findViewById<Button>(R.id.select_all).visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.unselect_all).visibility = View.GONE
        }
    }

    /**
     * Empties the selection and puts remove back to disabled at 0.3 alpha, the same state as after
     * the last uncheck.
     */
    internal fun resetRemoveButton() {
        currentSelectedItems.clear()
        requireView().findViewById<Button>(R.id.remove).isEnabled = false
        requireView().findViewById<Button>(R.id.remove).alpha = .3F
    }
}
