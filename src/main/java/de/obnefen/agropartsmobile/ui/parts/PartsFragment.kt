/*
 * Shows the parts of one part set as a list and as a diagram hosted in a child ImageFragment, with
 * two tab buttons choosing which of the two is visible. Parts come from PartsViewModel's partsList
 * LiveData, and each emission builds a new PartsAdapter whose callbacks open part details, add a
 * part to the basket, or jump to the part's hotspot on the diagram. The companion's LiveData
 * fields are static state that other code can post to: partSelectedId selects a row by hotspot id,
 * while showImageView and imageViewAvailable drive the tabs. onPause posts resets so the list and
 * diagram next start unselected and zoomed out.
 */
package de.obnefen.agropartsmobile.ui.parts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.database.models.BasketItem
import de.obnefen.agropartsmobile.database.models.Part
import de.obnefen.agropartsmobile.ui.MainActivity
import de.obnefen.agropartsmobile.ui.part_image.ImageFragment
import de.obnefen.agropartsmobile.utils.images.OnClickableAreaClickedListener
import de.obnefen.agropartsmobile.utils.trackAddToBasket

class PartsFragment : Fragment() {
    /**
     * Stays 0 when no arguments are given, or when the key is missing, since getLong returns 0
     * then; the diagram is then built for set 0.
     */
    private var partSetId = 0L
    private var partSetName: String? = null
    var viewAdapter: PartsAdapter? = null
    private lateinit var viewManager: RecyclerView.LayoutManager
    private lateinit var imageFragment: ImageFragment
    private lateinit var viewModel: PartsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { partSetId = it.getLong("partSetId") }
        arguments?.getString("partSetName")?.let { partSetName = it }
        // Created once per fragment instance, so if the view is rebuilt without a new onCreate,
        // the same child may already be attached.
        imageFragment = ImageFragment.newInstance(partSetId, 0L, true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.categories_fragment, container, false)
        viewModel = ViewModelProviders.of(this).get(PartsViewModel::class.java)

        // Guards against adding the reused child fragment a second time when only the view is
        // recreated.
        if (!imageFragment.isAdded) {
            val ft = childFragmentManager.beginTransaction()
            ft.add(R.id.image_fragment, imageFragment)
                .commit()
        }

        initButtonsSelection(view)
        viewManager = LinearLayoutManager(context)
        val recyclerView = view.findViewById<RecyclerView>(R.id.categories_list).apply {
            layoutManager = viewManager
        }

        // Starts the load; the observer below receives the result, or the current value if one is
        // already held.
        viewModel.getPartsList(partSetId)
        viewModel.partsList.observe(viewLifecycleOwner, Observer { partsList ->
            viewAdapter = PartsAdapter(context!!, partsList.toMutableList(), true)
                .also {
                    it.itemClick = object : PartsAdapter.ItemClick {
                        override fun onClick(view: View, position: Int) {
                            (activity as MainActivity).replaceFragment(
                                fragment = PartDetailsFragment.newInstance(partsList[position]
                                    .partId!!), tag = "PartDetailsFragment")
                            // After opening the details screen, clears the row selection and the
                            // diagram hotspot and zooms the diagram out.
                            partSelectedId.postValue(null)
                            ImageFragment.selectedHotspotId.postValue(null)
                            ImageFragment.zoomOut.postValue(true)
                        }

                        override fun addItemToCart(position: Int, quantity: Int) {
                            val item = prepareBasketItem(partsList, position, quantity)

                            // prepareBasketItem returns null when the part number, formatted
                            // number or name is missing; nothing is added then, but the tracking
                            // call below still runs.
                            if (item != null) {
                                viewModel.addItem(item, partsList[position].partBrand ?: "")
                            }

                            trackAddToBasket(partsList[position])

                            partSelectedId.postValue(null)
                            ImageFragment.selectedHotspotId.postValue(null)
                        }

                        // With the tab layout, clicking the image tab shows the diagram; without
                        // that button, the diagram is only zoomed out before the hotspot is
                        // posted.
                        override fun seeDiagram(position: Int) {
                            if (view.findViewById<Button>(R.id.image_selector) != null) {
                                view.findViewById<Button>(R.id.image_selector)!!.performClick()
                            } else {
                                ImageFragment.zoomOut.postValue(true)
                            }
                            ImageFragment.selectedHotspotId.postValue(partsList[position].hotspotId)
                        }

                    }
                }

            viewAdapter?.let {
                // Registered again for each emission so the selection observer works on the latest
                // list and adapter.
                selectedPartObserver(partsList, view, it)
            }

            recyclerView.apply {
                setHasFixedSize(true)
                adapter = viewAdapter
            }
        })

        // Only true is handled; false, which onPause posts, changes nothing here.
        showImageView.observe(viewLifecycleOwner, Observer<Boolean> { show ->
            if (show) {
                // Reads imageViewAvailable's current value, so that LiveData must hold a value
                // before true is posted here. If the diagram is unavailable, the list tab is
                // selected.
                if (imageViewAvailable.value!!) {
                    if (view.findViewById<Button>(R.id.image_selector) != null) {
                        view.findViewById<Button>(R.id.image_selector)!!.performClick()
                    }
                    // Re-sends the stored hotspot so the diagram highlights it once it is shown.
                    ImageFragment.selectedHotspotId.postValue(selectedHotspotId)
                } else {
                    if (view.findViewById<Button>(R.id.list_selector) != null) {
                        view.findViewById<Button>(R.id.list_selector)!!.performClick()
                    }
                }
            }
        })

        imageViewAvailable.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(available: Boolean?) {
                // When available, the tab listeners are attached again and the image tab is made
                // clickable. When unavailable, the image tab is greyed out and made unclickable.
                if (available!!) {
                    initButtonsSelection(view)
                } else {
                    if (view.findViewById<Button>(R.id.image_selector) != null) {
                        view.findViewById<Button>(R.id.image_selector).setBackgroundResource(R.drawable.split_view_image_tab_unavailable)
                        view.findViewById<Button>(R.id.image_selector).setTextColor(context?.let { context -> ContextCompat.getColor(context, R.color.darkGrey) }!!)
                        view.findViewById<Button>(R.id.image_selector).isClickable = false
                    }
                }
                // The adapter's per-row diagram action follows the same availability in both
                // cases.
                viewAdapter?.setShowDiagramVisible(available)
            }
        })

        return view
    }

    fun selectedPartObserver(partsList: List<Part>, view: View, viewAdapter: PartsAdapter) {
        // Drops any observer left by an earlier list, so that only one list is ever marked.
        partSelectedId.removeObservers(viewLifecycleOwner)
        // Example: parts with hotspots A, B and C and a posted B; index 1 becomes the only
        // selected part, the list scrolls to it, the adapter refreshes and the list tab is
        // clicked. If several parts share the id, each match reselects, so the last one wins.
        partSelectedId.observe(viewLifecycleOwner, Observer<String> { selectedPartHotspotId ->
            if (selectedPartHotspotId != null) {
                partsList.forEach {
                    if (it.hotspotId == selectedPartHotspotId) {
                        val index = partsList.indexOf(it)
                        partsList.forEach { part -> part.selected = false }
                        partsList[index].selected = true
                        view.findViewById<RecyclerView>(R.id.categories_list).scrollToPosition(index)
                        viewAdapter.notifyDataSetChanged()
                    }
                }

                if (view.findViewById<Button>(R.id.list_selector) != null) {
                    view.findViewById<Button>(R.id.list_selector).performClick()
                }
            } else {
                // Null clears the flags but does not notify the adapter, so rows show the change
                // only on their next bind.
                partsList.forEach {
                    it.selected = false
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()

        // Restores the set name as the screen title each time the fragment returns to the
        // foreground.
        activity?.title = partSetName
    }

    override fun onPause() {
        super.onPause()

        // Reset on leaving, so the shared static state does not carry a selection or an open
        // diagram into the next screen.
        partSelectedId.postValue(null)
        ImageFragment.zoomOut.postValue(true)
        ImageFragment.selectedHotspotId.postValue(null)
        showImageView.postValue(false)
    }

    /**
     * Builds an item only when partNumber, partNumberFormatted and name are all non-null; the
     * formatted number goes into cartLineSeq. Comment, partId and brand are passed through even
     * when null.
     */
    fun prepareBasketItem(
        partsList: List<Part>,
        position: Int,
        quantity: Int
    ): BasketItem? {
        var basketItem: BasketItem? = null
        partsList[position].partNumber?.let {
            partsList[position].partNumberFormatted?.let { formattedPartNumber ->
                partsList[position].name?.let { name ->
                    basketItem = BasketItem(
                        cartLinePartNumber = it,
                        cartLineSeq = formattedPartNumber,
                        cartLineName = name,
                        cartLineQuantity = quantity,
                        cartLineComment = partsList[position].comment,
                        partId = partsList[position].partId,
                        shopName = partsList[position].partBrand
                    )
                }
            }
        }
        return basketItem
    }

    /**
     * Wires the two tab buttons when the layout has them. The list tab shows the RecyclerView and
     * hides the diagram frame as INVISIBLE, so it keeps its space, and also resets the diagram.
     * The image tab does the reverse. Each click swaps the selected and unselected tab backgrounds
     * and text colours.
     */
    private fun initButtonsSelection(view: View) {
        if (view.findViewById<Button>(R.id.list_selector) != null) {
            view.findViewById<Button>(R.id.list_selector).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    ImageFragment.zoomOut.postValue(true)
                    ImageFragment.selectedHotspotId.postValue(null)
                    this@PartsFragment.view!!.findViewById<RecyclerView>(R.id.categories_list).visibility = View.VISIBLE
                    this@PartsFragment.view!!.findViewById<FrameLayout>(R.id.image_fragment).visibility = View.INVISIBLE
                    view.findViewById<Button>(R.id.image_selector).setBackgroundResource(R.drawable.split_view_image_tab_unselected)
                    view.findViewById<Button>(R.id.list_selector).setBackgroundResource(R.drawable.split_view_list_tab_selected)
                    view.findViewById<Button>(R.id.image_selector).setTextColor(context?.let { context -> ContextCompat.getColor(context, R.color.cobalt) }!!)
                    view.findViewById<Button>(R.id.list_selector).setTextColor(context?.let { context -> ContextCompat.getColor(context, R.color.white) }!!)
                }

            })
        }
        if (view.findViewById<Button>(R.id.image_selector) != null) {
            // Undoes the non-clickable state set when the diagram was unavailable.
            view.findViewById<Button>(R.id.image_selector).isClickable = true
            view.findViewById<Button>(R.id.image_selector).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    this@PartsFragment.view!!.findViewById<FrameLayout>(R.id.image_fragment).visibility = View.VISIBLE
                    this@PartsFragment.view!!.findViewById<RecyclerView>(R.id.categories_list).visibility = View.INVISIBLE
                    view.findViewById<Button>(R.id.image_selector).setBackgroundResource(R.drawable.split_view_image_tab_selected)
                    view.findViewById<Button>(R.id.list_selector).setBackgroundResource(R.drawable.split_view_list_tab_unselected)
                    view.findViewById<Button>(R.id.image_selector).setTextColor(context?.let { context -> ContextCompat.getColor(context, R.color.white) }!!)
                    view.findViewById<Button>(R.id.list_selector).setTextColor(context?.let { context -> ContextCompat.getColor(context, R.color.cobalt) }!!)
                }

            })
        }
    }

    companion object {
        /**
         * Hotspot id of the part to select. Non-null selects and scrolls to the matching row; null
         * clears all selections.
         */
        var partSelectedId = MutableLiveData<String>()
        /**
         * True asks this fragment to show the diagram tab if it is available.
         */
        var showImageView = MutableLiveData<Boolean>()
        /**
         * Controls whether the image tab is usable and whether rows offer the diagram action.
         */
        var imageViewAvailable = MutableLiveData<Boolean>()

        var onClickableAreaClickedListener: OnClickableAreaClickedListener? = null
        /**
         * Hotspot re-sent to ImageFragment when showImageView switches to the diagram.
         */
        var selectedHotspotId: String? = null

        fun newInstance(partSetId: Long, partSetName: String) =
            PartsFragment().apply {
                // Keys must match those read in onCreate.
                arguments = Bundle(2).apply {
                    putLong("partSetId", partSetId)
                    putString("partSetName", partSetName)
                }
            }
    }
}
