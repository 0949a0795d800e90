/*
 * Lists the sub-categories of one catalog level, with an image pane for the first category and two
 * tabs that switch between the list and the picture. Arguments read in onCreate feed the
 * view-model query made in onCreateView. Each list emission rebuilds the adapter and re-attaches
 * an observer on the shared partSelectedId, so a part number posted elsewhere marks the matching
 * rows, scrolls to them and reveals the list. Tapping a row clears that selection and replaces
 * this screen with the row's part sets, while PartSetsFragment.imageViewAvailable enables or greys
 * out the image tab.
 */
package de.obnefen.agropartsmobile.ui.categories

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.database.models.Category
import de.obnefen.agropartsmobile.ui.MainActivity
import de.obnefen.agropartsmobile.ui.part_image.ImageFragment
import de.obnefen.agropartsmobile.ui.part_sets.PartSetsFragment
import de.obnefen.agropartsmobile.utils.Utils
import de.obnefen.agropartsmobile.utils.tryme.TryMeUtils


class CategoriesFragment : Fragment() {

    private var catalogId: Long = 0
    /**
     * Stays -1 only when the fragment has no arguments bundle at all; a bundle without the key
     * makes getLong return 0.
     */
    private var parentCategoryId: Long = -1
    /**
     * Set only when the arguments carry a non-null "brand", so building the adapter without one
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var brand: String

    private lateinit var viewModel: CategoriesViewModel
    private lateinit var viewManager: RecyclerView.LayoutManager
    private var viewAdapter: CategoriesAdapter? = null
    var items = arrayListOf<Category>()
    private var fragmentOccurrences: Long = 0
    /**
     * Held so a later list emission can remove the previous selection observer before adding its
     * own, which leaves one attached per current list.
     */
    private var partSelectedObserver: Observer<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let { catalogId = it.getLong("catalogId") }
        arguments?.let { parentCategoryId = it.getLong("parentCategoryId") }
        arguments?.let { it.getString("brand")?.let { value -> brand = value } }
        arguments?.let { fragmentOccurrences = it.getLong("fragmentOccurrences")}
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val root = inflater.inflate(R.layout.categories_fragment, container, false)

        // Scoped to this fragment, so the same view model is returned when the view is recreated.
        viewModel = ViewModelProviders.of(this).get(CategoriesViewModel::class.java)

        // menu setup
        setHasOptionsMenu(true)

        // recycler view layout manager
        viewManager = LinearLayoutManager(context)

        // setup recycler view type
        val recyclerView = root.findViewById<RecyclerView>(R.id.categories_list).apply {
            layoutManager = viewManager
        }

        // get data
        viewModel.getCategoryByCatalogAndParent(catalogId, parentCategoryId)
        // Bound to the view lifecycle, so the observer is dropped when the view is destroyed;
        // every emission replaces the adapter rather than updating it.
        viewModel.categoriesList.observe(
            viewLifecycleOwner,
            object : Observer<List<Category>> {
                // Expects a non-null id on the first element. The image pane shows the first
                // category's picture, and is skipped for an empty list.
                override fun onChanged(list: List<Category>) {
                    // setup list elements view
                    // show picture
                    if (list.isNotEmpty()) showImageFragment(root, list[0].categoryId!!)

                    // connect list elements to adapter
                    viewAdapter = CategoriesAdapter(
                        context!!,
                        list, brand
                    )

                    // add click listener
                    viewAdapter?.itemClick = object : CategoriesAdapter.ItemClick {
                        override fun onClick(view: View, position: Int) {
                            // postValue is asynchronous; the null later reaches the selection
                            // observer, which unmarks every row.
                            partSelectedId.postValue(null)
                            openParts(list[position])
                        }
                    }

                    // see parts functionality
                    viewAdapter?.let { observePartSelection(list, root, it) }

                    recyclerView.apply {

                        setHasFixedSize(true)

                        // attach the adapter
                        adapter = viewAdapter
                    }
                }
            })

        // True re-enables both tabs through initButtonsSelection; false greys out the image tab
        // and makes it unclickable, leaving the list tab as it was.
        PartSetsFragment.imageViewAvailable.observe(viewLifecycleOwner,
            object : Observer<Boolean> {
                override fun onChanged(available: Boolean) {
                    // buttons selection
                    if (available) {
                        initButtonsSelection(root)
                    } else {
                        // findViewById returns null when the current layout has no tab
                        // bar, so every tab access is guarded.
                        if (root.findViewById<TextView>(R.id.image_selector) != null) {
                            root.findViewById<TextView>(R.id.image_selector).setBackgroundResource(R.drawable.split_view_image_tab_unavailable)
                            root.findViewById<TextView>(R.id.image_selector).setTextColor(ContextCompat.getColor(context!!, R.color.darkGrey))
                            root.findViewById<TextView>(R.id.image_selector).isClickable = false
                        }
                    }
                }
            })

        return root
    }

    fun observePartSelection(
        categories: List<Category>,
        root: View,
        viewAdapter: CategoriesAdapter
    ) {
        // Without this removal each emission would stack one more observer, each flagging rows of
        // an older list.
        partSelectedObserver?.let { partSelectedId.removeObserver(it) }
        partSelectedObserver =
            object : Observer<String> {
                // All flags are cleared first, then every row whose hotspotNumber equals the
                // posted value is marked. If rows 2 and 5 both carry "3", both are selected and
                // the list ends scrolled to 5.
                override fun onChanged(partNumber: String?) {

                    for (category in categories) {
                        category.selected = false
                    }

                    if (partNumber != null) {
                        // mark list element selected
                        for (category in categories) {
                            if (category.hotspotNumber == partNumber) {
                                val index = categories.indexOf(category)
                                categories[index].selected = true
                                root.findViewById<RecyclerView>(R.id.categories_list).scrollToPosition(index)
                                viewAdapter.notifyDataSetChanged()
                            }
                        }

                        // Clicking the list tab runs the listener set in initButtonsSelection,
                        // which shows the list and hides the image; before that listener is set
                        // the click does nothing.
                        if (root.findViewById<TextView>(R.id.list_selector) != null) {
                            // switch to list view
                            root.findViewById<TextView>(R.id.list_selector).performClick()
                        }

                    } else {
                        for (category in categories) {
                            category.selected = false
                        }
                    }
                }
            }
        // Owned by the fragment rather than its view, so this observer stays attached until the
        // fragment is destroyed or the next emission replaces it.
        partSelectedId.observe(this, partSelectedObserver!!)
    }

    /**
     * The title prefers the localized label and falls back to the plain name text, so it is null
     * when both are missing; a null categoryId throws here.
     */
    fun openParts(chosenCategory: Category) {
        // title
        val localLabel = Utils.localLabel(chosenCategory.name?.localLabel, this.activity!!)
        val title = localLabel?.text ?: chosenCategory.name?.text
        // go to part sets
        (activity as MainActivity).replaceFragment(
            PartSetsFragment.newInstance(chosenCategory.categoryId!!, title),
            "PartSetsFragment"
        )
    }

    fun showImageFragment(root: View, categoryId: Long) {

        // replace swaps out any image fragment already in the container, so repeated emissions
        // keep just one.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.image_fragment,
                ImageFragment.newInstance(0, categoryId, true)
            )
            .commit()

        // buttons selection
        initButtonsSelection(root)
    }

    override fun onResume() {
        super.onResume()
        // Reset on every resume, so the title is restored each time this screen returns to the
        // foreground.
        activity?.setTitle(getString(R.string.categories))
    }

    override fun onPause() {
        super.onPause()
        // The LiveData lives in the companion and outlives this fragment; since LiveData replays
        // its last value to new observers, clearing it keeps an old part number from selecting
        // rows on the next screen that observes it.
        partSelectedId.postValue(null) // deselect current element
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        // available functions
        val item = menu.findItem(R.id.action_search)
        item.isVisible = true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_search -> {
                // In try-me mode the full-version dialog replaces navigation to search.
                if (TryMeUtils.isInTryMeMode()) {
                    // can`t use search in try-me mode
                    TryMeUtils.showFullVersionDialog(requireActivity())
                } else {
                    Log.d("ShopMenu", "edit")

                    // searching
                    (activity as MainActivity).replaceFragment(
                        SearchCatalogFragment.newInstance(catalogId),
                        "SearchCatalogFragment"
                    )

                }
                // The search item is consumed in both branches.
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * List and image visibility use INVISIBLE, not GONE, so the hidden view keeps its layout
     * space. Each tab click swaps the selected and unselected backgrounds and the white and cobalt
     * text colours of both tabs.
     */
    private fun initButtonsSelection(root: View) {
        // buttons selection
        if (root.findViewById<TextView>(R.id.list_selector) != null) {
            root.findViewById<TextView>(R.id.list_selector).setOnClickListener {
                view!!.findViewById<RecyclerView>(R.id.categories_list).visibility =
                    View.VISIBLE
                view!!.findViewById<FrameLayout>(R.id.image_fragment).visibility = View.INVISIBLE
                root.findViewById<TextView>(R.id.image_selector).setBackgroundResource(R.drawable.split_view_image_tab_unselected)
                root.findViewById<TextView>(R.id.list_selector).setBackgroundResource(R.drawable.split_view_list_tab_selected)
                root.findViewById<TextView>(R.id.image_selector).setTextColor(ContextCompat.getColor(context!!, R.color.cobalt))
                root.findViewById<TextView>(R.id.list_selector).setTextColor(ContextCompat.getColor(context!!, R.color.white))
            }
        }
        if (root.findViewById<TextView>(R.id.image_selector) != null) {
            // Undoes the unclickable state set when imageViewAvailable posts false.
            root.findViewById<TextView>(R.id.image_selector).isClickable = true
            root.findViewById<TextView>(R.id.image_selector).setOnClickListener {
                view!!.findViewById<FrameLayout>(R.id.image_fragment).visibility = View.VISIBLE
                view!!.findViewById<RecyclerView>(R.id.categories_list).visibility =
                    View.INVISIBLE
                root.findViewById<TextView>(R.id.image_selector).setBackgroundResource(R.drawable.split_view_image_tab_selected)
                root.findViewById<TextView>(R.id.list_selector).setBackgroundResource(R.drawable.split_view_list_tab_unselected)
                root.findViewById<TextView>(R.id.image_selector).setTextColor(ContextCompat.getColor(context!!, R.color.white))
                root.findViewById<TextView>(R.id.list_selector).setTextColor(ContextCompat.getColor(context!!, R.color.cobalt))
            }
        }
    }

    companion object {
        fun newInstance(
            catalogId: Long,
            parentCategoryId: Long,
            fragmentOccurrences: Long,
            brand: String
        ): CategoriesFragment {
            val fragment = CategoriesFragment()
            // Initial capacity matches the four entries below; storing them as arguments lets the
            // framework restore them when it recreates the fragment.
            val args = Bundle(4)
            args.putLong("catalogId", catalogId)
            args.putLong("parentCategoryId", parentCategoryId)
            args.putLong("fragmentOccurrences", fragmentOccurrences)
            args.putString("brand", brand)
            fragment.arguments = args
            return fragment
        }

        /**
         * Shared by every instance through the companion; holds the selected part's hotspot
         * number, or null for no selection.
         */
        var partSelectedId = MutableLiveData<String>()
    }
}
