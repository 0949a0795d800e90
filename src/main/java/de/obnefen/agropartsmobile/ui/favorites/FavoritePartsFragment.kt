/*
 * Shows the user's favourite parts in a list, lets them narrow it to one brand through a
 * full-screen radio-button dialog, and opens a part's details on tap. onCreateView gets the
 * FavoritePartsViewModel. onViewCreated asks it to load favourites, then reacts to its partsList
 * and brandsList LiveData to fill the list and to show or hide the brand field. Choosing a brand
 * writes it into the brand field and calls filterParts, which posts a filtered list back through
 * the same partsList observer. The dialog keeps its own brandsList observer only while it is open.
 */
package de.obnefen.agropartsmobile.ui.favorites

import android.app.Dialog
import android.os.Bundle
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
import de.obnefen.agropartsmobile.ui.MainActivity
import de.obnefen.agropartsmobile.ui.parts.PartDetailsFragment

class FavoritePartsFragment : Fragment() {

    private lateinit var viewManager: RecyclerView.LayoutManager
    private lateinit var viewModel: FavoritePartsViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_favorite_parts_list, container, false)
        // Scoped to this fragment, so the same view model and its loaded lists are returned if the
        // view is recreated while the fragment lives.
        viewModel = ViewModelProviders.of(this).get(FavoritePartsViewModel::class.java)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The brand field works as a button: tapping it opens the brand chooser.
        requireView().findViewById<EditText>(R.id.brand_name).setOnClickListener {
            showRadioButtonDialog()
        }
        viewManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.favorites_list).layoutManager = viewManager

        // Both this observer and the partsList observer set the brand field's visibility. A
        // non-empty list shows it, while fewer than two brands hide it, so the last value
        // delivered decides.
        observeBrandsChooserVisibility()
        // The values are posted, not set, but the observer attached just below still gets them,
        // because LiveData hands the latest value to a new active observer.
        viewModel.getFavouriteParts()
        viewModel.partsList.observe(viewLifecycleOwner, Observer { parts ->
            if (parts.isNotEmpty()) {
                requireView().findViewById<RecyclerView>(R.id.favorites_list).visibility = View.VISIBLE
                requireView().findViewById<EditText>(R.id.brand_name).visibility = View.VISIBLE
                // A new adapter is built for every emission, so a full or a brand-filtered list
                // replaces what is shown.
                val adapter = FavoritePartListAdapter(parts)
                adapter.itemClick = object : FavoritePartListAdapter.ItemClick {
                    // Reads from the list captured for this emission, so positions match the list
                    // on screen; partId is asserted non-null.
                    override fun onClick(view: View, position: Int) {
                        (activity as MainActivity).replaceFragment(PartDetailsFragment.newInstance(parts[position].partId!!), "PartDetailsFragment")
                    }
                }
                requireView().findViewById<RecyclerView>(R.id.favorites_list).apply {
                    setHasFixedSize(true)
                    this.adapter = adapter
                }
            } else {
                requireView().findViewById<RecyclerView>(R.id.favorites_list).visibility = View.GONE
                requireView().findViewById<EditText>(R.id.brand_name).visibility = View.GONE
            }
        })

    }

    private fun observeBrandsChooserVisibility() {
        viewModel.brandsList.observe(viewLifecycleOwner, Observer { brands ->
            if (brands.size <= 1)
                requireView().findViewById<EditText>(R.id.brand_name).visibility = View.GONE
            else
                requireView().findViewById<EditText>(R.id.brand_name).visibility = View.VISIBLE
        })
    }

    private fun showRadioButtonDialog() {
        val dialog = Dialog(requireActivity())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_radio_group_brands)

        // Rebuilds the radio buttons on every brandsList emission while the dialog is open, so the
        // choices follow the latest brand set.
        val brandsObserver = Observer<List<String>> { brands ->
            val radioGroup = dialog.findViewById<View>(R.id.radioGroup) as RadioGroup
            // Clears the buttons from an earlier emission so no brand is listed twice.
            radioGroup.removeAllViews()
            for (i in 0 until brands.size) {
                val params = RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT)
                // These margins are in pixels.
                params.setMargins(0, 15, 0, 15)
                val radioButton = RadioButton(requireActivity())
                radioButton.layoutParams = params
                radioButton.text = brands[i]
                radioGroup.addView(radioButton)
            }
            val okButton: TextView = dialog.findViewById(R.id.ok)
            val cancelButton: TextView = dialog.findViewById(R.id.cancel)
            cancelButton.setOnClickListener {
                dialog.cancel()
            }
            // With no brands the OK button gets no listener, while Cancel still closes the dialog.
            if (brands.isNotEmpty()) {
                okButton.setOnClickListener {
                    val checkedId = radioGroup.checkedRadioButtonId
                    // With no selection the id is -1, the lookup gives null, and the dialog just
                    // closes.
                    val radioButton = dialog.findViewById<RadioButton>(checkedId)
                    if (radioButton != null) {
                        // The chosen brand is stored in the field first and then read back as the
                        // filter text.
                        requireView().findViewById<EditText>(R.id.brand_name).setText(radioButton.text)
                        viewModel.filterParts(requireView().findViewById<EditText>(R.id.brand_name).text.toString())
                    }
                    dialog.cancel()
                }
            }
        }
        // Registered each time the dialog opens and removed in the dismiss listener, which cancel
        // also triggers, so repeated openings don't stack observers.
        viewModel.brandsList.observe(this, brandsObserver)
        dialog.setOnDismissListener { viewModel.brandsList.removeObserver(brandsObserver) }
        // Full-screen size is applied after show(), copying the window's current attributes so
        // only width and height change.
        val windowParams = WindowManager.LayoutParams()
        windowParams.copyFrom(dialog.window?.attributes)
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog.show()
        dialog.window?.attributes = windowParams
    }

    companion object {
        /**
         * Shared through the companion object. The view model posts the total favourite count
         * here, and filtering leaves it unchanged.
         */
        var favouritePartsCount = MutableLiveData<Int>()
    }
}
