/*
 * Shows the part sets of one category, with list and image tabs that switch between a RecyclerView
 * and an embedded ImageFragment. The category id and name arrive as arguments and are read in
 * onCreate. onCreateView asks the view model to load that category, then observes its LiveData and
 * builds a fresh adapter for each list delivered. Tapping a set asks MainActivity to show
 * PartsFragment for it. The companion's imageViewAvailable LiveData is shared by every instance:
 * false greys out and disables the image tab, true wires the tabs again.
 */
package de.obnefen.agropartsmobile.ui.part_sets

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
import de.obnefen.agropartsmobile.database.models.Part
import de.obnefen.agropartsmobile.database.models.PartSet
import de.obnefen.agropartsmobile.ui.MainActivity
import de.obnefen.agropartsmobile.ui.parts.PartsFragment
import de.obnefen.agropartsmobile.ui.part_image.ImageFragment
import de.obnefen.agropartsmobile.utils.Utils

class PartSetsFragment : Fragment() {

    private lateinit var viewModel: PartSetsViewModel
    private lateinit var viewManager: RecyclerView.LayoutManager
    private var categoryName: String? = null //category name
    private var categoryId: Long = 0 //category id

    companion object {
        /**
         * Static and shared, so a value posted here reaches every fragment observing it, and a
         * newly observing fragment receives the last value at once.
         */
        var imageViewAvailable: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

        fun newInstance(categoryId: Long, categoryName: String?): PartSetsFragment {

            val args = Bundle(2)
            args.putLong("categoryId", categoryId)
            args.putString("categoryName", categoryName)
            val partSetsFragment = PartSetsFragment()
            partSetsFragment.setArguments(args)
            return partSetsFragment
        }
    }

    var items: ArrayList<Part> = ArrayList<Part>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getString("categoryName")?.let { categoryName = it }
        // getLong returns 0 for a missing key, so the ?.let only guards against absent arguments,
        // not against a missing id.
        arguments?.getLong("categoryId")?.let { categoryId = it }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.categories_fragment, container, false)

        // Scoped to this fragment, but the load below still runs every time a new view is created.
        viewModel = ViewModelProviders.of(this).get(PartSetsViewModel::class.java)

        // Replaces whatever occupies the image_fragment container each time the view is recreated.
        childFragmentManager.beginTransaction()
                .replace(R.id.image_fragment, ImageFragment.newInstance(0, categoryId, false))
                .commit()

        //buttons selection initialization
        initButtonsSelection(root)

        viewManager = LinearLayoutManager(context)

        root.findViewById<RecyclerView>(R.id.categories_list).apply {
            // use a linear layout manager
            layoutManager = viewManager
        }
        // The repository query runs on the calling thread, and postValue defers delivery to the
        // main thread, so the observer registered below still receives the result.
        viewModel.getPartSetsList(categoryId)
        val partSetsLiveData = viewModel.getPartSetsList()

        partSetsLiveData.observe(viewLifecycleOwner, object : Observer<List<PartSet>> {
            override fun onChanged(partSetsList: List<PartSet>) {
                // A new adapter is made per emission, so the selection shown depends only on the
                // flags stored in the PartSet objects.
                val adapter = PartSetsAdapter(context!!, partSetsList)
                adapter.itemClick = object : PartSetsAdapter.ItemClick {
                    override fun onClick(view: View, position: Int) {
                        // Uses the same label lookup as the adapter's description, and partSetId!!
                        // requires every listed set to have an id.
                        val partSetLabel = Utils.localLabel(partSetsList[position].name?.localLabel, activity!!)?.text ?: ""
                        val partSetId = partSetsList[position].partSetId
                        (activity as MainActivity).replaceFragment(PartsFragment.newInstance(partSetId!!, partSetLabel), "PartsFragment")
                    }
                }
                root.findViewById<RecyclerView>(R.id.categories_list).apply {
                    setHasFixedSize(true)
                    // specify the adapter
                    this.adapter = adapter
                }
            }
        })

        //check whether image view is available for current category
        imageViewAvailable.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(available: Boolean) {
                if (available) {
                    // Restores clickability and the listeners, but not the greyed background and
                    // text colour set in the other branch.
                    initButtonsSelection(root)
                } else {
                    // Layouts without an image_selector button skip this.
                    if (root.findViewById<Button>(R.id.image_selector) != null) {
                        root.findViewById<Button>(R.id.image_selector)
                                .setBackgroundResource(R.drawable.split_view_image_tab_unavailable)
                        root.findViewById<Button>(R.id.image_selector).setTextColor(ContextCompat.getColor(context!!, R.color.darkGrey))
                        root.findViewById<Button>(R.id.image_selector).setClickable(false)
                    }
                }
            }
        })
        return root

    }

    override fun onResume() {
        super.onResume()
        //setting fragment title
        activity?.setTitle(categoryName)
    }

    //view list selection handling
    private fun initButtonsSelection(root: View) {
        // Each tab is wired only if its button exists in the inflated layout.
        if (root.findViewById<Button>(R.id.list_selector) != null) {
            root.findViewById<Button>(R.id.list_selector).setOnClickListener {

                //list displaying and buttons activated
                view!!.findViewById<RecyclerView>(R.id.categories_list).visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the hidden pane's layout space.
                view!!.findViewById<FrameLayout>(R.id.image_fragment).visibility = View.INVISIBLE
                root.findViewById<Button>(R.id.image_selector)
                        .setBackgroundResource(R.drawable.split_view_image_tab_unselected)
                root.findViewById<Button>(R.id.list_selector)
                        .setBackgroundResource(R.drawable.split_view_list_tab_selected)

                //set buttons text values
                root.findViewById<Button>(R.id.image_selector).setTextColor(ContextCompat.getColor(context!!, R.color.cobalt))
                root.findViewById<Button>(R.id.list_selector).setTextColor(ContextCompat.getColor(context!!, R.color.white))

            }
        }

        if (root.findViewById<Button>(R.id.image_selector) != null) {
            // Undoes the setClickable(false) applied when the image view is reported unavailable.
            root.findViewById<Button>(R.id.image_selector).setClickable(true)
            root.findViewById<Button>(R.id.image_selector).setOnClickListener {

                //image displaying and buttons activated
                view!!.findViewById<FrameLayout>(R.id.image_fragment).visibility = View.VISIBLE
                view!!.findViewById<RecyclerView>(R.id.categories_list).visibility = View.INVISIBLE
                root.findViewById<Button>(R.id.image_selector)
                        .setBackgroundResource(R.drawable.split_view_image_tab_selected)
                root.findViewById<Button>(R.id.list_selector)
                        .setBackgroundResource(R.drawable.split_view_list_tab_unselected)

                //set buttons text values
                root.findViewById<Button>(R.id.image_selector).setTextColor(ContextCompat.getColor(context!!, R.color.white))
                root.findViewById<Button>(R.id.list_selector).setTextColor(ContextCompat.getColor(context!!, R.color.cobalt))
            }
        }
    }
}
