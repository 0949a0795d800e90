package de.obnefen.agropartsmobile.ui.image

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import de.obnefen.agropartsmobile.utils.images.viewer.PhotoView

/** Shows a stored picture (a fleet's or vehicle's PICTURE row) full screen and zoomable. */
class ImageViewerFragment : Fragment() {

    companion object {
        fun newInstance(pictureId: Long) = ImageViewerFragment().apply {
            arguments = Bundle(1).apply { putLong("pictureId", pictureId) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewModel = ViewModelProviders.of(this).get(ImageViewerViewModel::class.java)
        val photoView = PhotoView(inflater.context)
        photoView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Fleet and vehicle pictures keep their bytes in image; bytes that do not decode leave the view empty.
        viewModel.getPicture(requireArguments().getLong("pictureId")).image?.let {
            photoView.setImageBitmap(BitmapFactory.decodeByteArray(it, 0, it.size))
        }
        return photoView
    }
}
