/*
 * Shows one part's details and lets the user set a quantity, add the part to the basket, toggle it
 * as a favourite, open its picture full size or jump to its diagram. The part id travels in the
 * arguments bundle from newInstance to onCreate. onCreateView then asks PartsViewModel for that
 * part, and an observer on viewModel.part fills the views and stores the part in a field. Every
 * click handler and openDiagram reads that stored part, so each one acts on whichever part the
 * observer last received.
 */
package de.obnefen.agropartsmobile.ui.parts

import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.database.models.BasketItem
import de.obnefen.agropartsmobile.database.models.Part
import de.obnefen.agropartsmobile.ui.MainActivity
import de.obnefen.agropartsmobile.ui.part_image.ImageFragment
import de.obnefen.agropartsmobile.utils.Utils
import de.obnefen.agropartsmobile.utils.tryme.TryMeUtils
import de.obnefen.agropartsmobile.utils.trackFavoritePart

class PartDetailsFragment : Fragment() {

    companion object {
        /**
         * Stores the part id under the key "partId", which onCreate reads back. Because the id
         * lives in the arguments bundle, it is still there when the fragment is recreated.
         */
        fun newInstance(partId: Long): PartDetailsFragment {
            val fragment = PartDetailsFragment()
            val args = Bundle(1)
            args.putLong("partId", partId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Stays 0 when no arguments were set or the key is absent, since getLong returns 0 for a
     * missing key.
     */
    private var partId: Long = 0
    private lateinit var viewModel: PartsViewModel
    /**
     * Assigned only inside the viewModel.part observer, so the part must have been emitted before
     * any handler reads it; reading an unset lateinit property throws.
     */
    private lateinit var part: Part

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            partId = it.getLong("partId")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.part_item_details, container, false)

        viewModel = ViewModelProviders.of(this).get(PartsViewModel::class.java)

        // Keeps this fragment instance, with its partId and part fields, across configuration
        // changes instead of recreating it.
        retainInstance = true

        viewModel.getPartById(partId)

        // Runs on each emission while the view lifecycle is active, so the texts, favourite icon
        // and picture are refreshed whenever the part changes. It stops when the view is
        // destroyed.
        viewModel.part.observe(viewLifecycleOwner, Observer<Part> { part ->
            this.part = part

            val labels = part.name?.localLabel
            // Uses activity!!, so the fragment must be attached when the observer fires; a null
            // label result leaves the name text empty.
            val currentLabel = Utils.localLabel(labels, activity!!)
            requireView().findViewById<TextView>(R.id.part_name).text = currentLabel?.text ?: ""

            requireView().findViewById<TextView>(R.id.part_brand).text = part.partBrand
            requireView().findViewById<TextView>(R.id.part_number).text = part.partNumberFormatted

            requireView().findViewById<TextView>(R.id.part_comment).text = part.comment?.text ?: ""

            setPartFavourite(part.favourite)

            // The picture is looked up only when the part has a reference, then decoded from
            // Base64 into a bitmap. It is shown only if decoding succeeds; otherwise the image
            // view keeps the visibility set in its layout.
            if (this.part.pictureReference != null) {
                val picture = this.part.pictureReference?.let {
                   viewModel.getPictureByReferenceId(it)
                }

                if (picture?.picture != null) {
                    val decodedBytes = Base64.decode(picture.picture!!, Base64.DEFAULT)
                    val decodedBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)

                    if (decodedBitmap != null) {
                        requireView().findViewById<ImageView>(R.id.part_image).visibility = View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.part_image).setImageBitmap(decodedBitmap)
                    }
                }
            }
        })

        // Listener that controls increase of part quantity
        increasePartQuantityListener(view)

        // Listener that controls decrease of part quantity
        decreasePartQuantityListener(view)

        // Listener that controls favourite states of a part
        favouriteListener(view)

        // Add item into the basket
        addPartToBasket(view)

        view.findViewById<Button>(R.id.diagram).setOnClickListener {
            openDiagram()
        }
        return view
    }

    /**
     * Takes one of two routes. If a fragment tagged "PartsFragment" is still in the manager, the
     * hotspot is handed over through PartsFragment's shared fields and the back stack is popped to
     * return to it. Otherwise a new ImageFragment for the part's set is pushed and the hotspot is
     * posted to ImageFragment.selectedHotspotId.
     */
    private fun openDiagram() {
        val partsFragment = fragmentManager!!.findFragmentByTag("PartsFragment")
        if (partsFragment != null) {
            PartsFragment.selectedHotspotId = part.hotspotId
            PartsFragment.showImageView.postValue(true)
            activity!!.supportFragmentManager.popBackStack()
        } else {
            (activity as MainActivity).replaceFragment(
                ImageFragment.newInstance(
                    part.partSetId!!, 0L, true
                ), "ImageFragment"
            )
            // Posted after the replace call; postValue delivers the value on the main thread
            // later, through the LiveData shared by ImageFragment.
            ImageFragment.selectedHotspotId.postValue(part.hotspotId)
        }
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, so the title shows part details again when the user comes back from
        // another fragment.
        activity?.title = getString(R.string.part_details)
    }

    /**
     * A click reads the quantity field, and text that is not an integer ends the click with no
     * effect. A BasketItem is built only when the part number, formatted number and name are all
     * present; otherwise the click is ignored. The brand is also passed to addItem, as an empty
     * string when missing.
     */
    private fun addPartToBasket(view: View) {
        view.findViewById<Button>(R.id.add_item).setOnClickListener {
            val quantity = requireView().findViewById<EditText>(R.id.part_quantity).text.toString().toIntOrNull()
                ?: return@setOnClickListener
            val basketItem =
                if (part.partNumber != null && part.partNumberFormatted != null && part.name != null) {
                    BasketItem(
                        part.partNumber!!,
                        part.partNumberFormatted!!,
                        part.name!!,
                        quantity,
                        part.comment, partId, part.partBrand
                    )
                } else {
                    null
                }
            if (basketItem != null) {
                viewModel.addItem(basketItem, part.partBrand ?: "")
            }
        }
    }

    private fun favouriteListener(view: View) {
        view.findViewById<ImageView>(R.id.favourite).setOnClickListener {
            // In try-me mode the favourite state never changes; only the full version dialog is
            // shown.
            if (TryMeUtils.isInTryMeMode()) {
                TryMeUtils.showFullVersionDialog(requireActivity())
            } else {
                // Set the new state
                part.favourite = !part.favourite
                // Update the part in database
                viewModel.updatePart(part)

                // Track the event
                if (part.favourite) {
                    // Only switching a part to favourite is tracked; removing a favourite sends no
                    // event.
                    trackFavoritePart(part)
                }
            }
        }

        // Opens PartDetailsImageFragment with the same partId, which loads the part and its
        // picture again by itself.
        view.findViewById<ImageView>(R.id.part_image).setOnClickListener {
            (activity as MainActivity)
                .replaceFragment(PartDetailsImageFragment.newInstance(partId), "PartDetailsImageFragment")
        }
    }

    /**
     * Lowers the quantity by one but not below 1: for example, 3 becomes 2 and 1 stays 1. A value
     * at or below 1, such as 0, is written back unchanged, and non-numeric text is left untouched.
     */
    private fun decreasePartQuantityListener(view: View) {
        view.findViewById<ImageButton>(R.id.decrease_quantity).setOnClickListener {
            var currentValue = requireView().findViewById<EditText>(R.id.part_quantity).text.toString().toIntOrNull()
                ?: return@setOnClickListener
            if (currentValue > 1) {
                currentValue -= 1
            }
            requireView().findViewById<EditText>(R.id.part_quantity).setText(currentValue.toString())
        }
    }

    /**
     * Raises the quantity by one up to 9999: for example, 41 becomes 42. At 9999 the field is not
     * rewritten, and non-numeric text is left untouched.
     */
    private fun increasePartQuantityListener(view: View) {
        view.findViewById<ImageButton>(R.id.increase_quantity).setOnClickListener {
            var currentValue = requireView().findViewById<EditText>(R.id.part_quantity).text.toString().toIntOrNull()
                ?: return@setOnClickListener
            // Set maximal value to 9999.
            if (currentValue < 9999) {
                currentValue += 1
                requireView().findViewById<EditText>(R.id.part_quantity).setText(currentValue.toString())
            }
        }
    }

    /**
     * Switches the favourite icon between the selected and unselected drawables. If the fragment
     * has no context, null is passed and the icon is cleared.
     */
    private fun setPartFavourite(favouriteState: Boolean) {
        if (favouriteState) {
            requireView().findViewById<ImageView>(R.id.favourite).setImageDrawable(activity?.let {
                ContextCompat.getDrawable(
                    it,
                    R.drawable.ic_selected
                )
            })
        } else {
            requireView().findViewById<ImageView>(R.id.favourite).setImageDrawable(context?.let {
                ContextCompat.getDrawable(
                    it,
                    R.drawable.ic_unselected
                )
            })
        }
    }
}
