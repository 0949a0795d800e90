/*
 * Shows a part's picture full size in a PhotoView. The part id comes from the arguments bundle set
 * by newInstance. onCreateView then loads the part and its picture directly through
 * PartDetailsImageViewModel, decodes the Base64 picture into a bitmap and displays it.
 */
package de.obnefen.agropartsmobile.ui.parts

import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.utils.images.viewer.PhotoView

class PartDetailsImageFragment : Fragment() {

    private lateinit var viewModel: PartDetailsImageViewModel

    companion object {
        fun newInstance(partId: Long): PartDetailsImageFragment {
            val fragment = PartDetailsImageFragment()
            val args = Bundle(1)
            args.putLong("partId", partId)
            fragment.arguments = args
            return fragment
        }
    }

    private var partId: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            partId = it.getLong("partId")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.part_details_image, container, false)

        viewModel = ViewModelProviders.of(this).get(PartDetailsImageViewModel::class.java)

        // The part is fetched once while the view is created and is not observed, so later changes
        // to the part are not shown.
        val part = viewModel.getPartById(partId)


        // Without a picture reference, or when decoding yields no bitmap, the PhotoView stays
        // empty.
        if (part.pictureReference != null) {
            val picture = part.pictureReference?.let { viewModel.getPictureByReferenceId(it) }
            val decodedBytes = Base64.decode(picture!!.picture, Base64.DEFAULT)
            val decodedBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)

            if (decodedBitmap != null) {
                view.findViewById<PhotoView>(R.id.part_image).setImageBitmap(decodedBitmap)
            }
        }

        return view
    }
}
