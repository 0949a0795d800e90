/*
 * Shows the items of one basket in an edit mode where the user checks items and removes them.
 * onCreate reads the basket id from the arguments, onCreateView builds the view model for that id,
 * and onViewCreated then calls addListeners. addListeners observes the basket's item list and, on
 * each emission, builds a new adapter and wires the remove button. The check and uncheck callbacks
 * keep currentSelectedItems in step with the adapter and toggle the remove, select-all and
 * unselect-all buttons. When every item is selected, removal asks whether to delete the whole cart
 * instead of deleting the items one by one.
 */
package de.obnefen.agropartsmobile.ui.shopping_cart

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
import de.obnefen.agropartsmobile.database.models.BasketItem

class BasketItemsListEditModeFragment: Fragment() {
    /**
     * Id of the basket being edited; it goes to the view model factory and is also passed as the
     * shop id when the item list is queried.
     */
    private var basketId: Long = 0
    private lateinit var viewModel: BasketItemsListViewModel
    /**
     * Items the user has checked, without duplicates because onItemCheck adds only items not
     * already present; cleared by resetRemoveButton and by the unselect-all button.
     */
    private var currentSelectedItems = ArrayList<BasketItem>()

    private lateinit var viewManager: RecyclerView.LayoutManager
    /**
     * Replaced by a new adapter each time the observed list emits, and null until the first
     * emission, hence the safe calls in the select and unselect listeners.
     */
    var viewAdapter: BasketItemsListEditModeAdapter? = null

    companion object{
        /**
         * The id is stored under "brandId", the key onCreate reads back; without arguments basketId
         * stays 0.
         */
        fun newInstance(basketId: Long): BasketItemsListEditModeFragment {
            val args = Bundle(1)
            args.putLong("brandId", basketId)
            val fragment = BasketItemsListEditModeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            basketId = it.getLong("brandId")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_shopping_cart_brand_edit_mode, container, false)
        // The factory receives basketId, so basketId must already have been read from the
        // arguments in onCreate.
        val viewModelFactory = BasketItemsListViewModelFactory(activity!!.application, basketId)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(BasketItemsListViewModel::class.java)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must run after onCreateView, because it uses viewModel and viewLifecycleOwner.
        addListeners()
        requireView().findViewById<Button>(R.id.select_all).setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                viewAdapter?.selectAll()
                hideSelectAll(true)
                // Rebuilds the selection from the adapter instead of adding to it, so items
                // checked earlier are not counted twice.
                currentSelectedItems.clear()
                viewAdapter?.getSelectedItems()?.let { currentSelectedItems.addAll(it) }
            }
        })

        requireView().findViewById<Button>(R.id.unselect_all).setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                viewAdapter?.unselectAll()
                hideSelectAll(false)
                resetRemoveButton()
                currentSelectedItems.clear()
            }
        })
    }

    /**
     * Keeps exactly one of the two buttons visible: true shows unselect-all, false shows
     * select-all.
     */
    fun hideSelectAll(isAllSelected: Boolean) {
        if (isAllSelected) {
            requireView().findViewById<Button>(R.id.select_all).visibility = View.GONE
            requireView().findViewById<Button>(R.id.unselect_all).visibility = View.VISIBLE
        }
        else {
            requireView().findViewById<Button>(R.id.select_all).visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.unselect_all).visibility = View.GONE
        }
    }

    private fun addListeners(){
        viewManager = LinearLayoutManager(context)
        viewModel.getBasketItemsListByShop(basketId).observe(viewLifecycleOwner, Observer { list ->
            viewAdapter = BasketItemsListEditModeAdapter(list)
            viewAdapter!!.itemClick = object : BasketItemsListEditModeAdapter.ItemClick {
                override fun onItemCheck(item: BasketItem) {
                    if (item !in currentSelectedItems) currentSelectedItems.add(item)
                    if (currentSelectedItems.size > 0) {
                        requireView().findViewById<Button>(R.id.remove).also {
                            it.isEnabled = true
                            it.alpha = 1f
                        }
                    }
                    // Switches to unselect-all once every item is checked; for example, the third
                    // check in a three-item list makes both sizes 3.
                    if (currentSelectedItems.size == list.size)
                        hideSelectAll(true)
                }
                override fun onItemUncheck(item: BasketItem) {
                    currentSelectedItems.remove(item)
                    // The button is disabled and dimmed to 0.3 alpha only when the last checked
                    // item is unchecked.
                    if (currentSelectedItems.size == 0) {
                        requireView().findViewById<Button>(R.id.remove).also {
                            it.isEnabled = false
                            it.alpha = .3f
                        }
                    }
                    // Any uncheck means not every item is selected, so select-all is shown again.
                    hideSelectAll(false)
                }
            }
            requireView().findViewById<RecyclerView>(R.id.shopping_cart_items).apply {
                    // use this setting to improve performance if you know that changes
                    // in content do not change the layout size of the RecyclerView
                    setHasFixedSize(true)
                    // use a linear layout manager
                    layoutManager = viewManager
                    // specify the adapter
                    adapter = viewAdapter
                    isNestedScrollingEnabled = false
                }
            requireView().findViewById<Button>(R.id.remove).setOnClickListener(object: View.OnClickListener {
                override fun onClick(view: View?) {
                    // list is the snapshot from the emission that set this listener. If every item
                    // is selected (for example 4 of 4), the user is asked to delete the whole
                    // cart; with fewer, only the checked items are deleted.
                    if (currentSelectedItems.size >= list.size)
                        deleteBasketAlert()
                    else {
                        currentSelectedItems.forEach {
                            viewModel.deleteBasketItem(it)
                        }
                        resetRemoveButton()
                    }
                }
            })
        })
    }

    fun deleteBasketAlert() {
        val dialogClickListener =
            DialogInterface.OnClickListener { dialog, which ->
                when (which) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        // The cart is found through the shop id of the first selected item; if
                        // that shopId is null, nothing is deleted but the selection is still
                        // reset.
                        currentSelectedItems[0].shopId?.let { viewModel.deleteShoppingCartById(it) }
                        resetRemoveButton()
                    }

                    DialogInterface.BUTTON_NEGATIVE -> {
                        dialog.dismiss()
                    }
                }
            }
        val builder = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
        builder.setTitle(R.string.delete_basket)
        builder.setMessage(getString(R.string.remove_basket)).setPositiveButton(getString(R.string.yes), dialogClickListener)
            .setNegativeButton(getString(R.string.no), dialogClickListener).show()
    }

    fun resetRemoveButton() {
        // Clears the selection together with disabling the button, so a later press cannot act on
        // stale items.
        currentSelectedItems.clear()
        requireView().findViewById<Button>(R.id.remove).also {
            it.isEnabled = false
            it.alpha = .3f
        }
    }
}
