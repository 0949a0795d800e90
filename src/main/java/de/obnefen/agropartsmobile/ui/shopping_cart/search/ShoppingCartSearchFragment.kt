/*
 * Lets the user search for parts by text, see the matches and add them to the basket. The search
 * button hides the keyboard, shows a progress bar, clears the brand set and asks the view model
 * for matches on a background thread. Every result, from a text search or a brand search, arrives
 * through the view model's items observer. The observer hides the progress bar and shows either
 * the list or a no-results note. It also groups the parts by part-set label, collects their brands
 * and sets a new adapter whose callbacks open part details or add to the basket. The brand dialog
 * offers only brands collected from earlier results, and confirming a brand runs the search again
 * filtered by that brand.
 */
package de.obnefen.agropartsmobile.ui.shopping_cart.search

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.database.models.BasketItem
import de.obnefen.agropartsmobile.database.models.Part
import de.obnefen.agropartsmobile.database.models.PartSet
import de.obnefen.agropartsmobile.ui.MainActivity
import de.obnefen.agropartsmobile.ui.parts.PartDetailsFragment
import de.obnefen.agropartsmobile.ui.parts.PartsAdapter
import de.obnefen.agropartsmobile.utils.Utils
import de.obnefen.agropartsmobile.utils.trackAddToBasket

class ShoppingCartSearchFragment : Fragment() {

    private lateinit var viewModel: ShoppingCartSearchViewModel
    private lateinit var chooseBrand: EditText

    /**
     * Keeps insertion order, so each brand appears once, in the order it was first seen. For
     * example, parts of brands A, B, A give [A, B], and the dialog's radio buttons follow that
     * order.
     */
    private var brands: LinkedHashSet<String> = linkedSetOf()
    /**
     * A flat list of group labels (String) and their parts (Part), which is why its element type
     * is Any.
     */
    private var groupedResults: MutableList<Any> = arrayListOf()
    /**
     * Maps a part-set label to the parts in that set; parts that resolve to no label text share
     * the empty key.
     */
    var items = hashMapOf<String, ArrayList<Part>>()
    private var viewManager: RecyclerView.LayoutManager? = null

    companion object {
        fun newInstance(): ShoppingCartSearchFragment {
            return ShoppingCartSearchFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        val root = inflater.inflate(R.layout.activity_shopping_cart_search, container, false)
        chooseBrand = root.findViewById(R.id.brand_chooser)

        // The view model is scoped to this fragment, so the observer below and the dialog use the
        // same instance.
        viewModel = ViewModelProviders.of(this).get(ShoppingCartSearchViewModel::class.java)

        if(activity != null) {
            activity?.title = getString(R.string.add_part)
        }

        resetLists()

        viewManager = LinearLayoutManager(context)
        val recyclerView = root.findViewById<RecyclerView>(R.id.search_results_list).apply {
            layoutManager = viewManager
        }

        root.findViewById<ImageButton>(R.id.searchButton).setOnClickListener {
            // An empty search field makes the button do nothing: the progress bar stays hidden and
            // no search starts.
            if (requireView().findViewById<EditText>(R.id.searchText).length() > 0) {
                hideSoftKeyBoard()
                val progressBar = root.findViewById<ProgressBar>(R.id.searchProgressBar)
                progressBar.visibility = View.VISIBLE

                // The brand set is cleared here so the dialog offers only brands from the new
                // search's results.
                brands.clear()
                startSearch(requireView().findViewById<EditText>(R.id.searchText).text.toString())
            }
        }

        chooseBrand.setOnClickListener {
            showBrandChooserDialog()
        }

        // The observer is tied to the view's lifecycle, so it stops receiving results once the
        // view is destroyed.
        viewModel.items.observe(viewLifecycleOwner, Observer { parts ->
            val progressBar = root.findViewById<ProgressBar>(R.id.searchProgressBar)
            progressBar.visibility = View.GONE

            if (parts.isNotEmpty()) {

                requireView().findViewById<RecyclerView>(R.id.search_results_list).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.results).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.no_results).visibility = View.GONE
                chooseBrand.visibility = View.VISIBLE
                // Each emission rebuilds the groups from scratch, so groups from an earlier result
                // do not carry over. resetLists leaves brands untouched; the set is cleared only
                // when a new search starts.
                resetLists()
                parts.forEach { item ->
                    val partSet: PartSet? = if (item.partSetId != null) viewModel.getPartSetsById(item.partSetId!!) else null
                    val localLabel = Utils.localLabel(partSet?.name?.localLabel, activity!!)
                    var key = localLabel?.text ?: ""
                    addToList(key, item)

                    // Parts with no brand still appear in the list but add no entry to the brand
                    // dialog.
                    if (item.partBrand != null) {
                        brands.add(item.partBrand.toString())
                    }
                }

                // Flattens the groups into groupedResults: each group label followed by its parts. Groups
                // come out in HashMap iteration order, not in the order they were added.
                for (key in items.keys) {
                    groupedResults.add(key)

                    for (p in items[key]!!) {
                        groupedResults.add(p)
                    }
                }

                // The adapter receives the ungrouped parts, so a callback's position indexes parts
                // directly, and each result gets a new adapter.
                recyclerView.adapter =
                    PartsAdapter(
                        requireContext(),
                        parts.toMutableList(),
                        false
                    ).apply {
                        itemClick = object : PartsAdapter.ItemClick {
                            override fun onClick(view: View, position: Int) {
                                (activity as MainActivity)
                                    .replaceFragment(
                                        PartDetailsFragment.newInstance(
                                            parts[position].partId!!
                                        ),
                                        "PartDetailsFragment"
                                    )
                            }

                            override fun seeDiagram(position: Int) {
                                // not implemented
                            }

                            override fun addItemToCart(position: Int, quantity: Int) {
                                // The item reaches the view model only when prepareBasketItem
                                // returns one, with an empty brand when partBrand is null.
                                // trackAddToBasket runs in either case.
                                prepareBasketItem(parts, position, quantity)?.let {
                                    viewModel.addItem(
                                        it,
                                        parts[position].partBrand ?: ""
                                    )
                                }
                                trackAddToBasket(parts[position])
                            }
                        }
                    }
                recyclerView.findViewById<RecyclerView>(R.id.search_results_list).apply {
                    setHasFixedSize(true)
                }
            } else {
                // On an empty result the list is hidden.
                requireView().findViewById<RecyclerView>(R.id.search_results_list).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.results).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.no_results).visibility = View.VISIBLE
            }
        })

        return root
    }

    /**
     * Nothing is returned here; the parts arrive later through viewModel.items and the observer in
     * onCreateView.
     */
    private fun startSearch(text: String) {
        (Thread {
            viewModel.getPartsBySearchText(text)
        }).start()
    }

    /*
     *  Hide the system keyboard
     */
    private fun hideSoftKeyBoard() {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Only the currently focused view's window can dismiss the keyboard, so nothing happens
        // when no view has focus.
        if (activity?.currentFocus != null) {
            imm.hideSoftInputFromWindow(activity?.currentFocus!!.applicationWindowToken, 0)
        }
    }

    /**
     * Prepares a BasketItem object that represents an object of [Part]
     * @param parts The list of [Part] objects
     * @param position Represents a [Part] object which is indexed by this [position] parameter
     * @param quantity Represents a number of items which have to be added
     * @return A [BasketItem] object, or null if part number, formatted part number or name is missing
     */
    fun prepareBasketItem(parts: List<Part>, position: Int, quantity: Int): BasketItem? {
        val partNumber = parts[position].partNumber
        val partNumberFormatted = parts[position].partNumberFormatted
        val name = parts[position].name
        // All three values are required. The comment, partId and brand are copied as they are and
        // may be null, and the formatted number becomes cartLineSeq.
        if (partNumber != null && partNumberFormatted != null && name != null) {
            return BasketItem(
                cartLinePartNumber = partNumber,
                cartLineSeq = partNumberFormatted,
                cartLineName = name,
                cartLineQuantity = quantity,
                cartLineComment = parts[position].comment,
                partId = parts[position].partId,
                shopName = parts[position].partBrand
            )
        } else {
            return null
        }
    }

    /**
     * Clears the grouping state but leaves brands, so the brand dialog's choices survive a
     * rebuild.
     */
    fun resetLists() {
        groupedResults.clear()
        items.clear()
    }

    /**
     * Synchronized on the fragment instance. A part already in its group is skipped by equality,
     * so a part listed twice under label "X" is stored once.
     */
    @Synchronized
    fun addToList(mapKey: String, part: Part) {
        var values = items[mapKey]
        if (values == null) {
            values = ArrayList()
            values.add(part)
            items[mapKey] = values
        } else {
            if (!values.contains(part)) {
                values.add(part)
            }
        }
    }

    /*
     * Dialog to select a brand from the list of brands fetched
     */
    private fun showBrandChooserDialog() {
        val dialog = Dialog(requireActivity())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_radio_group_brands)

        // A copy of the current brands taken when the dialog opens; brands found later do not
        // appear until it is reopened.
        var brandList: MutableList<String> = ArrayList(brands)
        var brandNames: MutableList<String?> = ArrayList()

        val radioGroup: RadioGroup = dialog.findViewById(R.id.radioGroup)

        brandNames.clear()

        for (i in 0 until radioGroup.childCount) {
            Handler().post {
                radioGroup.removeViewAt(i)
            }
        }
        // One radio button per brand, with 15-pixel margins above and below.
        for (i in 0 until brandList.size) {
            val params: RadioGroup.LayoutParams = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(0, 15, 0, 15)
            val radioButton = RadioButton(requireActivity())
            radioButton.layoutParams = params
            radioButton.text = brandList[i]
            radioGroup.addView(radioButton)
            brandNames.add(brandList[i])
        }

        val okButton: TextView = dialog.findViewById(R.id.ok)
        val cancelButton: TextView = dialog.findViewById(R.id.cancel)

        cancelButton.setOnClickListener { dialog.cancel() }
        // Without brands the OK button gets no listener, so only Cancel closes the dialog.
        if (brandList.isNotEmpty()) {
            okButton.setOnClickListener {
                val selectedId: Int = radioGroup.checkedRadioButtonId
                // With nothing checked, checkedRadioButtonId is View.NO_ID and the lookup returns
                // null, so OK only closes the dialog.
                val radio: RadioButton? = dialog.findViewById(selectedId)
                if (radio != null) {
                    chooseBrand.setText(radio.text)

                    val brand = chooseBrand.text.toString()

                    // A brand is applied only together with non-empty search text. Its results
                    // come back through the same observer, which adds their brands to the set
                    // without clearing it.
                    if (requireView().findViewById<EditText>(R.id.searchText).text.toString().length > 0) {

                        viewModel.getPartsBySearchTextAndBrand(
                            requireView().findViewById<EditText>(R.id.searchText).text.toString(),
                            brand
                        )
                    }
                }
                dialog.cancel()
            }
        }

        // The window attributes are copied, widened to fill the screen and applied only after
        // show().
        val windowParams = WindowManager.LayoutParams()
        windowParams.copyFrom(dialog.window?.attributes)
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog.show()
        dialog.window?.attributes = windowParams
    }
}
