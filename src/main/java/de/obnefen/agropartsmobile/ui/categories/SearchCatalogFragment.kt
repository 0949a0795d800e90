/*
 * Shows a search box for one catalog and embeds a SearchPartsFragment for that catalog as a child.
 * The catalog id travels in the arguments bundle, is read in onCreate and handed to the child in
 * onViewCreated. Entered text is published through textToSearch, which lives in the companion
 * object and is therefore one LiveData shared by every instance of this fragment. onViewCreated
 * resets it to an empty string before wiring the search button and the keyboard search action.
 */
package de.obnefen.agropartsmobile.ui.categories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders

import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.ui.search.SearchPartsFragment

class SearchCatalogFragment : Fragment() {
    private var viewModel: SearchCatalogViewModel? = null
    private var catalogId: Long = 0
    companion object {
        fun newInstance(catalogId: Long): SearchCatalogFragment {
            return SearchCatalogFragment().apply {
                arguments = Bundle(1).apply { putLong("catalogId", catalogId) }
            }
        }
        /**
         * Kept in the companion, so it survives view recreation and holds the last posted query
         * until onViewCreated clears it.
         */
        var textToSearch: MutableLiveData<String> = MutableLiveData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to 0 when the fragment was created without the catalogId argument.
        catalogId = arguments?.getLong("catalogId") ?: 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_search_catalog, container, false)

        viewModel = ViewModelProviders.of(this).get(SearchCatalogViewModel::class.java)
        return view
    }

    override fun onResume() {
        super.onResume()
        activity!!.setTitle(getString(R.string.catalog_search))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        textToSearch.postValue("")
        requireView().findViewById<ImageButton>(R.id.searchButton).setOnClickListener {
            textToSearch.postValue(requireView().findViewById<EditText>(R.id.searchText).text.toString())
        }
        requireView().findViewById<EditText>(R.id.searchText).setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                textToSearch.postValue(requireView().findViewById<EditText>(R.id.searchText).text.toString())
            }
            // Returning false leaves the action unconsumed, so the keyboard still applies its
            // default handling.
            return@setOnEditorActionListener false
        }
        loadSearchFragment()
    }

    private fun loadSearchFragment() {
        childFragmentManager.beginTransaction().replace(R.id.search_catalog_fragment, SearchPartsFragment.newInstance(true, catalogId)).commit()
    }

}
