/*
 * Shows part search results grouped under part-set labels, either in a catalog with a category
 * picker or in a general search with a brand picker. onCreateView wires LiveData: search text from
 * a shared companion field triggers a PartsViewModel query, and each parts result rebuilds the
 * items map and the flat rows list the adapter shows. The brands set fills from each unfiltered
 * result and feeds the brand dialog, whose choice runs a brand query that comes back through
 * partsListFiltered. The category dialog sets selectedCategory, which scopes later catalog
 * searches. Outside a catalog, the hit count is published through searchPartsCount.
 */
package de.obnefen.agropartsmobile.ui.search

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.database.models.Category
import de.obnefen.agropartsmobile.database.models.Part
import de.obnefen.agropartsmobile.ui.MainActivity
import de.obnefen.agropartsmobile.ui.categories.SearchCatalogFragment
import de.obnefen.agropartsmobile.ui.parts.PartDetailsFragment
import de.obnefen.agropartsmobile.ui.parts.PartsViewModel
import de.obnefen.agropartsmobile.utils.Utils

/**
 * A fragment representing a list of Items.
 */
class SearchPartsFragment : Fragment(){
    /**
     * Chooses between the catalog flow (category picker, search scoped to a category) and the
     * general flow (brand picker, hit count published).
     */
    private var fromCatalog: Boolean = false

    private var catalogId: Long = 0
    private lateinit var viewManager: RecyclerView.LayoutManager
    private lateinit var viewAdapter: SearchPartsAdapter
    private lateinit var viewModel: PartsViewModel
    private var list: List<Part> = listOf()
    /**
     * Flat adapter data: each part-set label as a String header, followed by that group's Part
     * rows.
     */
    private var rows: MutableList<Any> = mutableListOf()
    /**
     * Groups parts by part-set label. Filled by addToList and flattened into rows after each
     * result.
     */
    var items : HashMap<String, ArrayList<Part>> = HashMap()
    private lateinit var selectedCategory: Category
    private lateinit var selectedBrand: String
    var text = ""
    /**
     * Keeps first-seen order, so the brand dialog lists brands in the order they first came up in
     * the last unfiltered result.
     */
    var brands = LinkedHashSet<String>()

    companion object {
        // Shared by all instances. Set to 0 for an empty search and to the part count otherwise,
        // but only outside a catalog.
        var searchPartsCount = MutableLiveData<Int>()

        // The keys written here must match the ones onCreate reads back.
        fun newInstance(fromCatalog: Boolean, catalogId: Long): SearchPartsFragment {
            val args = Bundle(2)
            args.putBoolean("fromCatalog", fromCatalog)
            args.putLong("catalogId", catalogId)
            val fragment = SearchPartsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the fragment falls back to the general search with catalogId 0.
        fromCatalog = arguments?.getBoolean("fromCatalog") ?: false
        catalogId = arguments?.getLong("catalogId") ?: 0

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_search_list, container, false)
        viewModel = ViewModelProviders.of(this).get(PartsViewModel::class.java)
        viewManager = LinearLayoutManager(context)
        // Clears the shared search text, so a term left by an earlier screen doesn't start a
        // search. The general flow ignores empty text.
        SearchFragment.textToSearch.postValue("")
        resetLists()
        // brands was just cleared, so its size is 0 and the brand chooser starts hidden.
        updateBrandChooserVisibility(v)
        v.findViewById<RecyclerView>(R.id.search_list).apply {
            // use a linear layout manager
            layoutManager = viewManager

        }
        if(fromCatalog) {
            v.findViewById<EditText>(R.id.category_chooser).setOnClickListener { showRadioButtonDialog() }
            // Asks for this catalog's categories. The observer below gets the result.
            viewModel.getCategoriesList(catalogId)
            viewModel.categoriesList.observe(viewLifecycleOwner, Observer { categories: List<Category> ->
                if (categories.isNotEmpty()) {
                    // With a single category there is nothing to choose, so the chooser is hidden.
                    // The first category is preselected once; later lists keep the choice.
                    if (categories.size <= 1) {
                        v.findViewById<EditText>(R.id.category_chooser).visibility = View.GONE
                    } else {
                        v.findViewById<EditText>(R.id.category_chooser).visibility = View.VISIBLE
                    }
                    if (!::selectedCategory.isInitialized) {
                        view!!.findViewById<EditText>(R.id.category_chooser)
                            .setText(categories[0].name?.text ?: "")
                        selectedCategory = categories[0]
                        // Registered only once, inside the first-selection branch, because a
                        // catalog search needs selectedCategory's id. If that id is null, no query
                        // is made.
                        SearchCatalogFragment.textToSearch.observe(
                            this,
                            Observer { partNumberText ->
                                text = partNumberText
                                selectedCategory.categoryId?.let {
                                    viewModel.getPartsBySearchText(
                                        Utils.getPartNumberForSearchFromSearchText(partNumberText),
                                        it
                                    )
                                }
                            })
                    }
                }
            })
        } else{
            updateBrandChooserVisibility(v)
            SearchFragment.textToSearch.observe(viewLifecycleOwner, Observer { partNumberText ->
                text = partNumberText
                // An empty term makes no query, so the last result stays on screen.
                if(text.isNotEmpty()) {
                    viewModel.getPartsBySearchText(Utils.getPartNumberForSearchFromSearchText(partNumberText))
                }
            })
            v.findViewById<EditText>(R.id.brand_chooser).setOnClickListener { showBrandChooserDialog() }

        }
        // Rebuilds everything from scratch. Each part goes under its part set's localized label,
        // or under "" when no label resolves, and its brand joins brands. Example: A and C in set
        // "Engine" and B in "Brake" give items {Engine:[A,C], Brake:[B]}. rows then holds each
        // header followed by its parts, in HashMap key order rather than arrival order.
        viewModel.partsList.observe(viewLifecycleOwner, Observer { parts ->
            resetLists()
            parts.forEach {
                addToList(
                    Utils.localLabel(
                        it.partSetId?.let { partSetId -> viewModel.getPartSetsById(partSetId) }?.name?.localLabel,
                        activity!!
                    )?.text ?: "", it
                )
                it.partBrand?.let { brand -> brands.add(brand) }
            }
            // In the general flow the chooser appears once the result holds two or more distinct
            // brands.
            if (!fromCatalog) updateBrandChooserVisibility(v)

            for (key in items.keys) {
                rows.add(key)
                for(part in items[key]!!){
                    rows.add(part)
                }
            }
            setupListView(parts, v)
        })

        // Regroups the brand-filtered result the same way, but leaves brands untouched, so the
        // chooser still offers every brand from the last unfiltered result.
        viewModel.partsListFiltered.observe(viewLifecycleOwner, Observer { parts ->
            rows.clear()
            items.clear()
            parts.forEach {
                addToList(
                    Utils.localLabel(
                        it.partSetId?.let { partSetId -> viewModel.getPartSetsById(partSetId) }?.name?.localLabel,
                        activity!!
                    )?.text ?: "", it
                )
            }

            for (key in items.keys) {
                rows.add(key)
                for(part in items[key]!!){
                    rows.add(part)
                }
            }
            setupListView(parts, v)
        })
        return v
    }



    /**
     * Builds a new adapter on each result. With an empty search term it uses list, which this
     * class never fills, so no rows show. Otherwise it uses rows.
     */
    private fun setupListView(parts: List<Part>, v: View) {
        viewAdapter = if(text.isEmpty()){
            if (!fromCatalog) {
                searchPartsCount.postValue(0)
            }
            SearchPartsAdapter(list, activity!!)
        }
        else {
            if (!fromCatalog) {
                searchPartsCount.postValue(parts.size)
            }
            SearchPartsAdapter(rows, activity!!)

        }

        viewAdapter.itemClick = object : SearchPartsAdapter.ItemClick{
            override fun onClick(view: View, position: Int) {
                // Positions are looked up in rows. Header rows are Strings and ignore clicks;
                // only Part rows open details.
                if(rows[position] is Part){
                    (activity as MainActivity).replaceFragment(PartDetailsFragment.newInstance((rows[position] as Part).partId!!), "PartDetailsFragment")
                }
            }
        }

        v.findViewById<RecyclerView>(R.id.search_list).apply {
            // Lets RecyclerView skip measuring itself again when the adapter's contents change.
            setHasFixedSize(true)

            adapter = viewAdapter

        }
    }

    /**
     * Clears the grouping state shared by both result observers, so a new result never mixes with
     * the previous one.
     */
    private fun resetLists() {
        rows.clear()
        items.clear()
        brands.clear()
    }

    // the brand chooser is only shown when there is more than one brand to choose from
    private fun updateBrandChooserVisibility(v: View) {
        if (brands.size <= 1) {
            v.findViewById<EditText>(R.id.brand_chooser).visibility = View.GONE
        } else {
            v.findViewById<EditText>(R.id.brand_chooser).visibility = View.VISIBLE
        }
    }

    /**
     * Locks on the fragment instance, so concurrent callers can't both create the same group. A
     * part goes into a group only if contains (Part.equals) finds no equal part there.
     */
    @Synchronized
    fun addToList(mapKey: String, part: Part) {
        val group = items[mapKey]
        // if group does not exist create it
        if (group == null) {
            val newList = ArrayList<Part>()
            newList.add(part)
            items[mapKey] = newList
        } else {
            // add if item is not already in group
            if(!group.contains(part)) {
                group.add(part)
            }
        }
    }

    /**
     * Reuses the brand dialog layout with a category title. It rebuilds the radio buttons on every
     * categoriesList emission and stops observing once the dialog is dismissed.
     */
    private fun showRadioButtonDialog() {
        // custom dialog
        val dialog = Dialog(requireActivity())
        dialog.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.dialog_radio_group_brands)
        }

        val btnOk = dialog.findViewById(R.id.ok) as TextView
        val btnCancel = dialog.findViewById(R.id.cancel) as TextView
        val title = dialog.findViewById(R.id.chooseBrandTitle) as TextView
        title.text = getString(R.string.choose_main_category)

        // Maps each shown label to its Category. The OK handler resolves the choice through the
        // chooser's text. A category whose label is null is keyed by the empty label, and equal
        // labels keep only the last category.
        val items = HashMap<String, Category>()
        // Asks for the categories again, so the dialog reflects the current data for catalogId.
        viewModel.getCategoriesList(catalogId)
        val categoriesObserver = Observer { categories: List<Category> ->

            val radioGroup = dialog.findViewById(R.id.radioGroup) as RadioGroup
            // Clearing first keeps a repeated emission from duplicating buttons or leaving stale
            // labels.
            items.clear()
            radioGroup.removeAllViews()
            for (i in 0 until categories.size) {
                val radioLayoutParams: RadioGroup.LayoutParams
                radioLayoutParams = RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

                radioLayoutParams.setMargins(0, 15, 0, 15)
                val radioButton = RadioButton(requireActivity())
                radioButton.layoutParams = radioLayoutParams
                // The label is the localized category label, then the plain name, then "". The
                // same string is both the button text and the map key, so the OK lookup finds it.
                val text = Utils.localLabel(
                    categories[i].name?.localLabel,
                    activity!!
                )?.text ?: categories[i].name?.text
                radioButton.text = text ?: ""
                (dialog.findViewById(R.id.radioGroup) as RadioGroup).addView(radioButton)
                items[text ?: ""] = categories[i]
            }
            btnCancel.setOnClickListener { dialog.cancel() }

            // With no categories the OK button gets no listener, and only Cancel does anything.
            if (categories.isNotEmpty()) {
                btnOk.setOnClickListener {
                    val radioButton =
                        dialog.findViewById(radioGroup.checkedRadioButtonId) as RadioButton?
                    if (radioButton != null) {
                        view!!.findViewById<EditText>(R.id.category_chooser)
                            .setText(radioButton.text)
                        // The chooser's text was just set from the checked button, so this
                        // resolves through that button's label key.
                        selectedCategory = items[view!!.findViewById<EditText>(R.id.category_chooser).text.toString()]!!
                        // This text is the fragment's search term, because the label val is scoped
                        // to the loop. The search reruns only when a term has been entered.
                        if (text.isNotEmpty()) {
                            selectedCategory.categoryId?.let {
                                viewModel.getPartsBySearchText(
                                    Utils.getPartNumberForSearchFromSearchText(text),
                                    it
                                )
                            }
                        }
                    }
                    dialog.cancel()
                }
            }

        }
        // Observing delivers the current categories if already loaded, so the radio group fills
        // right away.
        viewModel.categoriesList.observe(this, categoriesObserver)
        dialog.setOnDismissListener { viewModel.categoriesList.removeObserver(categoriesObserver) }
        // The window attributes are copied, widened to full screen and applied after show(), so
        // the dialog fills the screen.
        val params = WindowManager.LayoutParams()
        params.copyFrom(dialog.window?.attributes)
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog.show()
        dialog.window?.attributes = params
    }

    /**
     * Lists the brands gathered from the last unfiltered result, one radio button each. OK stores
     * the checked brand and, if a term exists, runs a brand-filtered search whose result arrives
     * via partsListFiltered.
     */
    private fun showBrandChooserDialog() {
        // custom dialog
        val dialog = Dialog(requireActivity())
        dialog.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.dialog_radio_group_brands)
        }
        // A snapshot of brands, so later results don't change the buttons while the dialog is
        // open.
        val brandsList = ArrayList(brands)
        val items = ArrayList<String>()

        val radioGroup = dialog.findViewById(R.id.radioGroup) as RadioGroup
        items.clear()
        for (i in 0 until radioGroup.childCount) {
            Handler().post { radioGroup.removeViewAt(i) }
        }
        for (i in 0 until brandsList.size) {
            val radioLayoutParams: RadioGroup.LayoutParams
            radioLayoutParams = RadioGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            radioLayoutParams.setMargins(0, 15, 0, 15)
            val radioButton = RadioButton(requireActivity())
            radioButton.layoutParams = radioLayoutParams
            radioButton.text = brandsList[i]
            (dialog.findViewById(R.id.radioGroup) as RadioGroup).addView(radioButton)
            items.add(brandsList[i])
        }
        val btnOk = dialog.findViewById(R.id.ok) as TextView
        val btnCancel = dialog.findViewById(R.id.cancel) as TextView
        btnCancel.setOnClickListener { dialog.cancel() }

        // With no brands the OK button gets no listener.
        if (brandsList.isNotEmpty()) {
            btnOk.setOnClickListener {
                val radioButton =
                    dialog.findViewById(radioGroup.checkedRadioButtonId) as RadioButton?
                if (radioButton != null) {
                    view!!.findViewById<EditText>(R.id.brand_chooser)
                        .setText(radioButton.text)
                    // Read back from the chooser, so selectedBrand is exactly the checked button's
                    // label.
                    selectedBrand = view!!.findViewById<EditText>(R.id.brand_chooser).text.toString()
                    // Without a search term nothing is queried, but the chosen brand still shows
                    // in the chooser.
                    if (text.isNotEmpty()) {
                            viewModel.getPartsBySearchTextAndBrand(
                                Utils.getPartNumberForSearchFromSearchText(text),
                                selectedBrand
                            )
                    }
                }
                dialog.cancel()
            }
        }

        // Same full-screen sizing as the category dialog: the size is applied after show().
        val params = WindowManager.LayoutParams()
        params.copyFrom(dialog.window?.attributes)
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog.show()
        dialog.window?.attributes = params
    }

}
