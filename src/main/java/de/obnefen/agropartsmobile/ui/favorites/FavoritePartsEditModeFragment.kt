/*
 * Shows the user's favourite parts as a checkable list, keeps the checked parts in
 * `currentSelectedItems`, and after a confirmation dialog unmarks them as favourites through the
 * view model. The view model is fetched in `onCreateView`, and `onViewCreated` then wires the
 * brand field and the list and starts loading. Each `partsList` emission builds a new adapter,
 * clears the selection and rebinds the remove, select-all and unselect-all buttons, so their
 * listeners work on the latest list. The brand dialog lists the values of `brandsList` as radio
 * buttons and passes the chosen brand to `filterParts`, and the list reloads through the same
 * observer.
 */
package de.obnefen.agropartsmobile.ui.favorites

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.database.models.Part

class FavoritePartsEditModeFragment : Fragment() {

    private lateinit var viewManager: RecyclerView.LayoutManager
    /**
     * Mirrors the adapter's checked parts; the adapter callbacks, the select and unselect buttons,
     * the remove dialog and `resetRemoveButton` all read or change it.
     */
    internal var currentSelectedItems = ArrayList<Part>()
    /**
     * Assigned in `onCreateView`, so it must not be touched before that runs; `onViewCreated`
     * depends on this order.
     */
    internal lateinit var viewModel: FavoritePartsViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(de.obnefen.agropartsmobile.R.layout.fragment_favorite_parts_list_edit, container, false)
        // Scoped to this fragment with `of(this)`, so the model lives as long as the fragment and
        // is not shared with the activity.
        viewModel =
            ViewModelProviders.of(this).get(FavoritePartsViewModel::class.java)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<EditText>(de.obnefen.agropartsmobile.R.id.brand_name).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                showRadioButtonDialog()
            }
        })
        viewManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(de.obnefen.agropartsmobile.R.id.favorites_list).apply {
            layoutManager = viewManager
        }

        // The brand field's visibility follows the number of brands, independent of the parts
        // list.
        observeBrandsChooserVisibility()
        // Only starts the load; the parts arrive through the `partsList` observer below.
        viewModel.getFavouriteParts()
        viewModel.partsList.observe(viewLifecycleOwner, object : Observer<List<Part>> {
                override fun onChanged(list: List<Part>) {
                    // A fresh list replaces the adapter, so the old selection is dropped and the
                    // remove button is disabled.
                    resetRemoveButton()
                    hideSelectAll(false)
                    val viewAdapter = FavoritePartsEditModeAdapter(list)
                    viewAdapter.itemClick = object : FavoritePartsEditModeAdapter.ItemClick {
                        // A part that is already in the selection is not added twice, which keeps
                        // the size comparison below exact.
                        override fun onItemCheck(item: Part) {
                            if (!currentSelectedItems.contains(item)) currentSelectedItems.add(item)
                            if (currentSelectedItems.size > 0) {
                                requireView().findViewById<Button>(de.obnefen.agropartsmobile.R.id.remove).isEnabled = true
                                requireView().findViewById<Button>(de.obnefen.agropartsmobile.R.id.remove).alpha = 1f
                            }
                            // For example, once 3 of 3 parts are checked, the select-all button is
                            // swapped for unselect-all.
                            if (currentSelectedItems.size == list.size) {
                                hideSelectAll(true)
                            }
                        }

                        override fun onItemUncheck(item: Part) {
                            // When the selection becomes empty, the remove button goes back to
                            // disabled; select-all is shown again because at least one part is now
                            // unchecked.
                            currentSelectedItems.remove(item)
                            if (currentSelectedItems.size == 0) {
                                requireView().findViewById<Button>(de.obnefen.agropartsmobile.R.id.remove).isEnabled = false
                                requireView().findViewById<Button>(de.obnefen.agropartsmobile.R.id.remove).alpha = 0.3f
                            }
                            hideSelectAll(false)
                        }
                    }

                    // An empty list leaves nothing to select, so select-all is disabled and
                    // dimmed.
                    if (list.isEmpty()) {
                        requireView().findViewById<Button>(de.obnefen.agropartsmobile.R.id.select_all).isEnabled = false
                        requireView().findViewById<Button>(de.obnefen.agropartsmobile.R.id.select_all).alpha = 0.3f
                    } else {
                        requireView().findViewById<Button>(de.obnefen.agropartsmobile.R.id.select_all).isEnabled = true
                        requireView().findViewById<Button>(de.obnefen.agropartsmobile.R.id.select_all).alpha = 1f
                    }

                    requireView().findViewById<RecyclerView>(de.obnefen.agropartsmobile.R.id.favorites_list).apply {
                        setHasFixedSize(true)
                        adapter = viewAdapter
                    }

                    // `setOnClickListener` replaces the previous listener, so each emission
                    // rebinds these buttons to the current adapter and list.
                    requireView().findViewById<Button>(de.obnefen.agropartsmobile.R.id.remove).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Guards against a click when nothing is checked.
                            if (currentSelectedItems.size > 0) {
                                removeFromFavoriteAlert()
                            }
                        }
                    })

                    requireView().findViewById<Button>(de.obnefen.agropartsmobile.R.id.select_all).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            viewAdapter.selectAll()
                            hideSelectAll(true)
                            // The selection is rebuilt from the adapter's own list; if
                            // `getSelectedItems` returns null, it stays empty.
                            currentSelectedItems.clear()
                            viewAdapter.getSelectedItems()?.let { currentSelectedItems.addAll(it) }
                        }
                    })

                    requireView().findViewById<Button>(de.obnefen.agropartsmobile.R.id.unselect_all).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // The adapter unchecks everything, and `resetRemoveButton` clears the
                            // selection and disables removing.
                            viewAdapter.unselectAll()
                            hideSelectAll(false)
                            resetRemoveButton()
                            currentSelectedItems.clear()
                        }
                    })
                }
            })
        }

    private fun observeBrandsChooserVisibility() {
        viewModel.brandsList.observe(viewLifecycleOwner, object : Observer<List<String>> {
            override fun onChanged(list: List<String>) {
                // With zero or one brand there is nothing to choose, so the field is hidden; two
                // or more brands show it.
                if (list.size <= 1) {
                    requireView().findViewById<EditText>(de.obnefen.agropartsmobile.R.id.brand_name).visibility = View.GONE
                } else {
                    requireView().findViewById<EditText>(de.obnefen.agropartsmobile.R.id.brand_name).visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * Opens a full-screen dialog with one radio button per brand, while `brandsList` is observed
     * only for as long as the dialog is open.
     */
    private fun showRadioButtonDialog() {
        // custom dialog
        val dialog = Dialog(requireActivity())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(de.obnefen.agropartsmobile.R.layout.dialog_radio_group_brands)
        val brandsObserver = object : Observer<List<String>> {
            override fun onChanged(list: List<String>) {
                val group = dialog.findViewById<View>(de.obnefen.agropartsmobile.R.id.radioGroup) as RadioGroup
                // A new brand list rebuilds the group from scratch, so repeated emissions do not
                // stack duplicate buttons.
                group.removeAllViews()
                for (j in list.indices) {
                    val params = RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.WRAP_CONTENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT
                    )
                    // Margins are given in pixels: 15 above and 15 below each button.
                    params.setMargins(0, 15, 0, 15)
                    val radioButton = RadioButton(requireActivity())
                    radioButton.layoutParams = params
                    radioButton.text = list[j]
                    // The buttons are created without ids, and RadioGroup generates one when a
                    // child is added, which lets `checkedRadioButtonId` find them.
                    group.addView(radioButton)
                }

                val ok = dialog.findViewById<TextView>(de.obnefen.agropartsmobile.R.id.ok)
                val cancel = dialog.findViewById<TextView>(de.obnefen.agropartsmobile.R.id.cancel)

                cancel.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        dialog.cancel()
                    }
                })
                // With no brands, this code gives OK no listener.
                if (list.isNotEmpty()) {
                    ok.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            // Holds -1 when no button is checked; the lookup then returns null and
                            // the dialog just closes.
                            val selectedId = group.checkedRadioButtonId
                            val radioButton = dialog.findViewById<RadioButton>(selectedId)
                            if (radioButton != null) {
                                requireView().findViewById<EditText>(de.obnefen.agropartsmobile.R.id.brand_name).setText(radioButton.text)
                                // The text is read back from the field, so the filter gets exactly
                                // what the field shows.
                                val searchQuery = requireView().findViewById<EditText>(de.obnefen.agropartsmobile.R.id.brand_name).text.toString()
                                viewModel.filterParts(searchQuery)
                            }
                            // Cancelling also dismisses the dialog, which fires the dismiss
                            // listener and removes the observer.
                            dialog.cancel()
                        }
                    })
                }
            }
        }
        // This uses the fragment as owner rather than `viewLifecycleOwner`; if a value is already
        // present, LiveData delivers it on registration while the owner is started.
        viewModel.brandsList.observe(this, brandsObserver)
        // Removes the observer on dismiss, so a closed dialog no longer receives brand updates.
        dialog.setOnDismissListener { viewModel.brandsList.removeObserver(brandsObserver) }
        val windowParams = WindowManager.LayoutParams()
        windowParams.copyFrom(dialog.window?.attributes)
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT
        // The layout attributes are applied after `show()`, because the window only becomes
        // visible there; MATCH_PARENT then stretches the dialog to full screen.
        dialog.show()
        dialog.window?.attributes = windowParams
    }

    /**
     * Asks for confirmation; the message is the singular one for exactly one part and the plural
     * one otherwise, including zero.
     */
    internal fun removeFromFavoriteAlert() {
        val text: String
        if (currentSelectedItems.size == 1) {
            text = getString(de.obnefen.agropartsmobile.R.string.delete_one_part)
        } else {
            text = getString(de.obnefen.agropartsmobile.R.string.delete_multiple_parts)
        }
        val dialogClickListener = DialogInterface.OnClickListener { _, which ->
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> {
                    // The loop must run before `resetRemoveButton`, because that call clears
                    // `currentSelectedItems`.
                    for (part in currentSelectedItems) {
                        part.favourite = false
                        // Each unmarked part is saved on its own; `getFavouriteParts` then reloads
                        // the list, and the new emission rebuilds the adapter.
                        viewModel.updatePart(part)
                    }
                    viewModel.getFavouriteParts()
                    resetRemoveButton()
                    hideSelectAll(false)
                }
            }
        }

        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
        builder.setTitle(getString(de.obnefen.agropartsmobile.R.string.are_you_sure))
        builder.setMessage(text).setPositiveButton(
            getString(de.obnefen.agropartsmobile.R.string.yes),
            dialogClickListener
        )
            .setNegativeButton(
                getString(de.obnefen.agropartsmobile.R.string.no),
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        dialog.dismiss()
                    }
                }).show()
    }

    /**
     * Exactly one of select-all and unselect-all is visible: true shows unselect-all, false shows
     * select-all.
     */
    internal fun hideSelectAll(isAllSelected: Boolean) {
        if (isAllSelected) {
            requireView().findViewById<Button>(de.obnefen.agropartsmobile.R.id.select_all).visibility = View.GONE
            requireView().findViewById<Button>(de.obnefen.agropartsmobile.R.id.unselect_all).visibility = View.VISIBLE
        } else {
            requireView().findViewById<Button>(de.obnefen.agropartsmobile.R.id.select_all).visibility = View.VISIBLE
            requireView().findViewById<Button>(de.obnefen.agropartsmobile.R.id.unselect_all).visibility = View.GONE
        }
    }

    /**
     * Besides disabling the button, this also empties the selection, so calling it discards any
     * checked parts; an alpha of 0.3 gives the dimmed look used for disabled buttons.
     */
    internal fun resetRemoveButton() {
        currentSelectedItems.clear()
        requireView().findViewById<Button>(de.obnefen.agropartsmobile.R.id.remove).isEnabled = false
        requireView().findViewById<Button>(de.obnefen.agropartsmobile.R.id.remove).alpha = 0.3f
    }
}
