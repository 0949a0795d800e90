/*
 * Shows the user's favorite vehicle fleets in an edit mode where rows can be checked and then
 * removed from favorites. onCreateView inflates the layout and obtains a FleetListViewModel, and
 * onViewCreated then requests the favorites and observes fleetList. Each emission builds a new
 * adapter whose check and uncheck callbacks keep currentSelectedItems in step with the remove,
 * select all and unselect all buttons. Confirming the removal dialog clears each selected fleet's
 * favourite flag, saves it, requests the favorites again and resets the selection.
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
import de.obnefen.agropartsmobile.database.models.VehicleFleet
import de.obnefen.agropartsmobile.ui.fleet.FleetListViewModel

class FavoriteFleetEditModeFragment : Fragment() {

    /**
     * Replaced on every fleetList emission; the select all and unselect all handlers always act on
     * the adapter from the latest list.
     */
    private lateinit var viewAdapter: FavoriteFleetEditModeAdapter
    private lateinit var viewModel: FleetListViewModel
    private lateinit var viewManager: RecyclerView.LayoutManager
    /**
     * The fragment's own record of checked fleets: it decides whether remove does anything and
     * picks the singular or plural dialog text, and resetRemoveButton empties it.
     */
    private var currentSelectedItems = arrayListOf<VehicleFleet>()

    companion object {
        fun newInstance() = FavoriteFleetEditModeFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_shopping_cart_brand_edit_mode, container, false)
        // Must be assigned here, because addListeners in onViewCreated calls the view model
        // straight away.
        viewModel = ViewModelProviders.of(this).get(FleetListViewModel::class.java)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        addListeners()
    }
    private fun addListeners() {

        viewManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.shopping_cart_items).apply {
            layoutManager = viewManager
        }
        // The load is requested first, and the list comes back through the fleetList observer
        // below.
        viewModel.getUserFavoriteFleets()

        viewModel.fleetList.observe(viewLifecycleOwner, object: Observer<List<VehicleFleet>> {
            // Runs once per emitted list, so every button listener and adapter is rebound against
            // the newest list.
            override fun onChanged(fleets: List<VehicleFleet>) {

                viewAdapter = FavoriteFleetEditModeAdapter(fleets)

                viewAdapter.itemClick = object :FavoriteFleetEditModeAdapter.ItemClick {
                    override fun onItemCheck(item: VehicleFleet) {
                        // Compared by identity: fleets with the same name are equal.
                        if (currentSelectedItems.none { it === item }) currentSelectedItems.add(item)
                        // Full opacity with isEnabled is the active look, and 0.3 alpha is the
                        // disabled look used elsewhere in this class.
                        if (currentSelectedItems.size > 0) {
                            requireView().findViewById<Button>(R.id.remove).apply {
                                isEnabled = true
                            }
                            requireView().findViewById<Button>(R.id.remove).apply {
                                alpha = 1f
                            }
                        }
                        // For example, with 3 fleets, checking the third one swaps select all for
                        // unselect all.
                        if (currentSelectedItems.size == fleets.size) {
                            hideSelectAll(true)
                        }
                    }
                    // Any uncheck means not every row is selected, so select all is shown again
                    // whatever the remaining count.
                    override fun onItemUncheck(item: VehicleFleet) {
                        currentSelectedItems.remove(item)
                        // Only unchecking the last selected fleet disables and dims remove.
                        if (currentSelectedItems.size == 0) {
                            requireView().findViewById<Button>(R.id.remove).apply {
                                isEnabled = false
                            }
                            requireView().findViewById<Button>(R.id.remove).apply {
                                alpha = 0.3f
                            }
                        }
                        hideSelectAll(false)
                    }
                }
                // With no fleets there is nothing to select, so select all is disabled and dimmed.
                if(fleets.isEmpty()){
                    requireView().findViewById<Button>(R.id.select_all).apply {
                        isEnabled = false
                    }
                    requireView().findViewById<Button>(R.id.select_all).apply {
                        alpha = 0.3f
                    }
                } else {
                    requireView().findViewById<Button>(R.id.select_all).apply {
                        isEnabled = true
                    }
                    requireView().findViewById<Button>(R.id.select_all).apply {
                        alpha = 1f
                    }
                }
                requireView().findViewById<RecyclerView>(R.id.shopping_cart_items).apply {
                    // use this setting to improve performance if you know that changes
                    // in content do not change the layout size of the RecyclerView
                    setHasFixedSize(true)
                    adapter = viewAdapter
                }
                // setOnClickListener replaces the earlier listener, so after several emissions
                // only the newest one runs.
                requireView().findViewById<Button>(R.id.remove).setOnClickListener{
                    // Tapping remove with nothing selected opens no dialog.
                    if (currentSelectedItems.size > 0) {
                        removeFromFavoriteAlert()
                    }
                }
                requireView().findViewById<Button>(R.id.select_all).setOnClickListener{
                    viewAdapter.let { it.selectAll() }
                    hideSelectAll(true)
                    // The selection is replaced with the adapter's own selected items so both
                    // agree after select all.
                    currentSelectedItems.clear()
                    currentSelectedItems.addAll(viewAdapter.getSelectedItems())
                }
                // Clears the adapter's checks, brings select all back and disables remove;
                // resetRemoveButton also empties the selection.
                requireView().findViewById<Button>(R.id.unselect_all).setOnClickListener{
                    viewAdapter.let { it.unselectAll() }
                    hideSelectAll(false)
                    resetRemoveButton()
                    currentSelectedItems.clear()
                }


            }
        })
    }

    /**
     * Picks the text by count: exactly 1 selected gives delete_one_fleet, and 2 or more gives
     * delete_multiple_fleets.
     */
    internal fun removeFromFavoriteAlert() {
        var message = if (currentSelectedItems.size == 1) {
            getString(R.string.delete_one_fleet)
        } else {
            getString(R.string.delete_multiple_fleets)
        }

        val dialogClickListener = DialogInterface.OnClickListener { dialog, which ->

            when (which) {

                // Only the positive button is handled here; the negative button just dismisses the
                // dialog.
                DialogInterface.BUTTON_POSITIVE -> {
                    currentSelectedItems.forEach { it ->
                        it.favourite = false
                        viewModel.updateFleet(it)
                    }
                    viewModel.getUserFavoriteFleets()
                    // Must run after the loop, because it clears the same list that the loop walks
                    // over.
                    resetRemoveButton()
                }
            }
        }
        // Uses the app's AlertDialogTheme, and needs an attached context because of
        // requireContext.
        val builder = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
        builder.setTitle(getString(R.string.are_you_sure))
        builder.setMessage(message).setPositiveButton(getString(R.string.yes),
                dialogClickListener).setNegativeButton(getString(R.string.no)
        ) { dialog, id -> dialog.dismiss() }

        builder.show()

    }
    /**
     * hide true shows unselect all in place of select all, and false does the reverse; GONE also
     * removes the hidden button from the layout.
     */
    internal fun hideSelectAll(hide: Boolean) {
        if (hide) {
            requireView().findViewById<Button>(R.id.select_all).apply {
                visibility = View.GONE
            }
            requireView().findViewById<Button>(R.id.unselect_all).apply {
                visibility = View.VISIBLE
            }
        } else {
            requireView().findViewById<Button>(R.id.select_all).apply {
                visibility = View.VISIBLE
            }
            requireView().findViewById<Button>(R.id.unselect_all).apply {
                visibility = View.GONE
            }
        }
    }
    /**
     * Empties the selection and puts remove in its disabled, dimmed state; it is called after a
     * confirmed removal and by unselect all.
     */
    internal fun resetRemoveButton() {
        currentSelectedItems.clear()
        requireView().findViewById<Button>(R.id.remove).apply {
            isEnabled = false
        }
        requireView().findViewById<Button>(R.id.remove).apply {
            alpha = 0.3f
        }
    }
}
