/*
 * Displays a Base64-stored picture for either a category or a part set. When asked to, it draws a
 * circle over each hotspot and makes the hotspots tappable; a tapped or externally selected
 * hotspot then gets a popup naming its part or category. onCreateView loads the picture, hotspots
 * and PhotoViewAttacher through ImageViewModel and reports to PartsFragment whether a picture
 * exists. A tap arrives in onClickableAreaTouched, which stores the touch point and posts the
 * hotspot reference to selectedHotspotId. The observer registered in onCreate then zooms, places
 * the anchor view and calls initPopup. The companion keeps the latest image, attacher and popup so
 * other screens can zoom out or dismiss the popup.
 */
package de.obnefen.agropartsmobile.ui.part_image

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.database.models.Category
import de.obnefen.agropartsmobile.database.models.Hotspot
import de.obnefen.agropartsmobile.database.models.Part
import de.obnefen.agropartsmobile.database.models.PartSet
import de.obnefen.agropartsmobile.database.models.Picture
import de.obnefen.agropartsmobile.ui.MainActivity
import de.obnefen.agropartsmobile.ui.categories.CategoriesFragment
import de.obnefen.agropartsmobile.ui.part_image.part_popup.ArrowDirection
import de.obnefen.agropartsmobile.ui.part_image.part_popup.PartPopupLayout
import de.obnefen.agropartsmobile.ui.part_image.part_popup.PopupHelper
import de.obnefen.agropartsmobile.ui.part_sets.PartSetsFragment
import de.obnefen.agropartsmobile.ui.parts.PartDetailsFragment
import de.obnefen.agropartsmobile.ui.parts.PartsFragment
import de.obnefen.agropartsmobile.utils.Utils
import de.obnefen.agropartsmobile.utils.images.ClickableArea
import de.obnefen.agropartsmobile.utils.images.ClickableAreasImage
import de.obnefen.agropartsmobile.utils.images.ImageUtils
import de.obnefen.agropartsmobile.utils.images.OnClickableAreaClickedListener
import de.obnefen.agropartsmobile.utils.images.viewer.PhotoView
import de.obnefen.agropartsmobile.utils.images.viewer.PhotoViewAttacher

import java.io.File
import java.io.FileOutputStream

import org.beyka.tiffbitmapfactory.TiffBitmapFactory

/**
 * Serves as the tap listener for the clickable hotspot areas and registers itself with
 * PartsFragment in onCreate.
 */
class ImageFragment : Fragment(), OnClickableAreaClickedListener {
    /**
     * Assigned only when the loaded picture has hotspots; both the selection observer and the
     * drawing loop read it, so both depend on that load having happened.
     */
    private lateinit var hotspots: List<Hotspot>
    /**
     * Read from the "partId" argument; used to load the part set and to look up a part by hotspot
     * reference.
     */
    private var partSetId: Long = 0
    /**
     * Zero means no category, so onCreateView falls back to the part set identified by partSetId.
     */
    private var categoryId: Long = 0
    private var part: Part? = null
    private var category: Category? = null
    /**
     * Assigned only when categoryId is zero.
     */
    private lateinit var partSet: PartSet
    private var picture: Picture? = null
    /**
     * When false, no hotspots are drawn, no clickable areas are set and no PhotoViewAttacher is
     * created, so viewAttacher stays null.
     */
    private var shouldShowPop: Boolean = false
    private lateinit var viewModel: ImageViewModel
    /**
     * Set only in the shouldShowPop branch of onCreateView.
     */
    private var viewAttacher: PhotoViewAttacher? = null
    /**
     * Tap position from onClickableAreaTouched; zero means no tap, in which case the selection
     * observer derives the point from the hotspot coordinates.
     */
    private var pixelX = 0f
    private var pixelY = 0f
    private lateinit var hotspotPopup: PopupWindow
    /**
     * Keeps a second popup from opening while one is shown; the dismiss listener clears it.
     */
    private var popupWindowVisible: Boolean = false

    /**
     * Static state shared by every instance; each onCreateView and initPopup call replaces it with
     * the newest image, attacher and popup.
     */
    companion object {
        private var photoViewAttacher: PhotoViewAttacher? = null
        private lateinit var image: PhotoView
        /**
         * Any screen can post a hotspot reference here to select it; the observer in onCreate
         * ignores null.
         */
        var selectedHotspotId = MutableLiveData<String>()
        /**
         * Every posted value resets the zoom to the minimum scale around the image centre.
         */
        var zoomOut = MutableLiveData<Boolean>()
        private lateinit var popupWindow: PopupWindow

        /**
         * The part set id is stored under the key "partId", which onCreate reads back.
         */
        fun newInstance(partSetId: Long, categoryId: Long, shouldShowPop: Boolean) =
            ImageFragment().apply {
                arguments = Bundle(2).apply {
                    putLong("partId", partSetId)
                    putLong("categoryId", categoryId)
                    putBoolean("shouldShowPop", shouldShowPop)
                }
            }

        /**
         * Does nothing until setPopup has stored a popup.
         */
        fun hidePopup() {
            if (::popupWindow.isInitialized) {
                popupWindow.dismiss()
            }
        }

        fun setPopup(popupWindow: PopupWindow) {
            this.popupWindow = popupWindow
        }

        fun setImage(image: PhotoView) {
            this.image = image
        }

        fun setPhotoViewAttacher(photoViewAttacher: PhotoViewAttacher) {
            this.photoViewAttacher = photoViewAttacher
        }
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, the ids stay 0 (category mode off) and shouldShowPop stays false.
        arguments?.let {
            partSetId = it.getLong("partId")
            categoryId = it.getLong("categoryId")
            shouldShowPop = it.getBoolean("shouldShowPop")
        }
        // Registers this instance as PartsFragment's static listener, so the most recently created
        // fragment is the one it reaches.
        PartsFragment.onClickableAreaClickedListener = this
        zoomOut.observe(this, Observer {
            viewAttacher?.setScale(viewAttacher!!.minimumScale, (image.width / 2).toFloat(), (image.height / 2).toFloat(), false)
        })

        // Handles each hotspot whose reference matches, computing a zoom point, moving the anchor
        // view and opening the popup.
        selectedHotspotId.observe(this, Observer { hotspotReference ->
            if (hotspotReference != null) {
                for (hotspot in hotspots) {
                    if (hotspot.reference == hotspotReference) {
                        // The ratios map picture pixels onto view pixels; with a 2000 px wide
                        // picture in a 1000 px wide view, ratioX is 0.5, so at scale 1 a hotspot
                        // at x = 800 gives pixelX = 400.
                        val ratioY = image.height.toFloat() / picture?.pictureHeight!!
                        val ratioX = image.width.toFloat() / picture?.pictureWidth!!
                        // A selection posted from elsewhere has no tap point, so one is derived
                        // from the hotspot and the current scale.
                        if (pixelX == 0f) {
                            pixelX = hotspot.x.toFloat() * ratioX * viewAttacher?.scale!!
                            pixelY = hotspot.y.toFloat() * ratioY * viewAttacher?.scale!!
                        }
                        if (viewAttacher != null)
                            // Posted to the view so the animated zoom from the current to the
                            // maximum scale, focused on the point, runs on the UI thread.
                            image.post(viewAttacher!!.AnimatedZoomRunnable(viewAttacher!!.scale,
                                viewAttacher!!.maximumScale, pixelX, pixelY))
                        // Shifts the anchor up and left of the point, by 25 dp scaled by the
                        // picture ratios in landscape and by a fixed 30 dp in portrait.
                        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            requireView().findViewById<ImageView>(R.id.anchor).x = pixelX - PartPopupLayout.convertDpToPixel((25 * ratioX), requireActivity())
                            requireView().findViewById<ImageView>(R.id.anchor).y = pixelY - PartPopupLayout.convertDpToPixel((25 * ratioY), requireActivity())
                        } else {
                            requireView().findViewById<ImageView>(R.id.anchor).x = pixelX - PartPopupLayout.convertDpToPixel(30f, requireActivity())
                            requireView().findViewById<ImageView>(R.id.anchor).y = pixelY - PartPopupLayout.convertDpToPixel(30f, requireActivity())
                        }
                        requireView().findViewById<ImageView>(R.id.anchor).visibility = View.VISIBLE
                        initPopup(hotspotReference, requireView().findViewById(R.id.anchor), hotspot)
                        // Cleared so the next selection without a tap recomputes its point from
                        // the hotspot.
                        pixelX = 0f
                        pixelY = 0f
                    }
                }
            }
        })
    }

    @SuppressLint("CheckResult")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_image, container, false)

        // The ViewModel is scoped to this fragment.
        viewModel = ViewModelProviders.of(this).get(ImageViewModel::class.java)

        val imageView = view.findViewById<PhotoView>(R.id.image_view)

        // A non-zero categoryId selects the category's picture; otherwise the part set for
        // partSetId supplies it. hotspots is assigned only when a picture with hotspots is found.
        if (categoryId != 0L) {
            category = viewModel.getCategoryById(categoryId)
            picture = category?.pictureId?.let { viewModel.getImage(it) }
            val pictureHotspots = picture?.pictureId?.let { viewModel.getHotspots(it) }
            if (pictureHotspots != null) {
                hotspots = pictureHotspots
            }
        } else {
            partSet = viewModel.getPartSet(partSetId)
            picture = partSet.pictureId?.let { viewModel.getImage(it) }
            val pictureHotspots = picture?.pictureId?.let { viewModel.getHotspots(it) }
            if (pictureHotspots != null) {
                hotspots = pictureHotspots
            }
        }

        // Tells PartsFragment whether this screen has a picture to show.
        if (picture != null) {
            PartsFragment.imageViewAvailable.postValue(true)
        } else {
            PartsFragment.imageViewAvailable.postValue(false)
        }
        picture?.let {
            // BitmapFactory is tried first; if it returns null for the decoded bytes,
            // processBitmap tries decoding them as TIFF.
            val decodedBytes: ByteArray = Base64.decode(it.picture, Base64.DEFAULT)
            var bitmap: Bitmap? = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
            bitmap?.let {
                imageView.setImageBitmap(bitmap)
            } ?: run {
                bitmap = processBitmap(decodedBytes)
                imageView.adjustViewBounds = true
                bitmap?.let {
                    imageView.setImageBitmap(bitmap)
                }
            }

            // Only here are hotspots drawn and made tappable, and only if a bitmap was decoded.
            if (shouldShowPop) {
                val clickableAreas: MutableList<ClickableArea> = ArrayList()
                bitmap?.let {
                    imageView.setImageBitmap(it)
                    // A Canvas can only draw into a mutable bitmap, so a mutable version is made.
                    val mutableBitmap = ImageUtils.convertToMutable(it)
                    val canvas = Canvas(mutableBitmap)
                    val paintFillHotspot = Paint()
                    val paintStrokeHotspot = Paint()
                    val paintFillHotspotHighlight = Paint()
                    val paintStrokeHotspotHighlight = Paint()
                    setupPaint(paintFillHotspot, paintStrokeHotspot)
                    setupPaintHighlight(paintFillHotspotHighlight, paintStrokeHotspotHighlight)
                    for (hotspot in hotspots) {
                        // Each hotspot gets a 50 by 50 area at its x and y, while its circle is
                        // centred 12 px right and down with radius 25. A hotspot at (100, 200)
                        // thus has a circle centred at (112, 212).
                        clickableAreas.add(
                            ClickableArea(hotspot.x.toInt(),
                                hotspot.y.toInt(), 50, 50, hotspot
                            )
                        )
                        canvas.drawCircle(hotspot.x.toFloat() + 12f, hotspot.y.toFloat() + 12f,
                            25f,
                            paintFillHotspot
                        )
                        // The stroke is drawn after the fill so the outline lies on top.
                        canvas.drawCircle(hotspot.x.toFloat() + 12f, hotspot.y.toFloat() + 12f,
                            25f,
                            paintStrokeHotspot
                        )
                    }
                    imageView.adjustViewBounds = true
                    imageView.setImageBitmap(mutableBitmap)
                    val attacher = PhotoViewAttacher(imageView)
                    viewAttacher = attacher
                    // Receives the picture's original pixel size; taps inside an area come back
                    // through onClickableAreaTouched.
                    ClickableAreasImage(attacher,
                        picture!!.pictureWidth!!, picture!!.pictureHeight!!,
                        this).setClickableAreas(clickableAreas)
                }
            }
            PartsFragment.showImageView.postValue(false)
            // Publishes this view and the attacher to the companion so zoomOut and other screens
            // use the current image.
            setImage(imageView)
            viewAttacher?.let { attacher ->
                setPhotoViewAttacher(attacher)
            }
        }
        return view
    }

    /**
     * Stores the touch point so the selection observer zooms there instead of recomputing. Then it
     * posts null followed by the reference; a null item posts the text "null".
     */
    override fun onClickableAreaTouched(item: Hotspot?, x: Float, y: Float) {
        pixelX = x
        pixelY = y
        selectedHotspotId.postValue(null)
        selectedHotspotId.postValue(item?.reference.toString())
    }

    /**
     * Paint style stays FILL for paintFill and becomes STROKE for paintStroke, giving the circles
     * a coloured body with a 2 px outline.
     */
    private fun setupPaint(paintFill: Paint, paintStroke: Paint) {
        paintFill.isAntiAlias = true
        paintFill.color = ContextCompat.getColor(requireContext(), R.color.orangeRedTransparent)
        paintFill.strokeWidth = 1f
        paintStroke.color = ContextCompat.getColor(requireContext(), R.color.orangeRed)
        paintStroke.strokeWidth = 2f
        paintStroke.style = Paint.Style.STROKE
        paintStroke.isAntiAlias = true
        paintStroke.isDither = true
    }

    /**
     * Same layout as setupPaint, but using the darker highlight colours.
     */
    private fun setupPaintHighlight(paintFill: Paint, paintStroke: Paint) {
        paintFill.isAntiAlias = true
        paintFill.color = ContextCompat.getColor(requireContext(), R.color.orangeRed)
        paintFill.strokeWidth = 1f
        paintStroke.color = ContextCompat.getColor(requireContext(), R.color.orangeRedDark)
        paintStroke.strokeWidth = 2f
        paintStroke.style = Paint.Style.STROKE
        paintStroke.isAntiAlias = true
        paintStroke.isDither = true
    }

    /**
     * Returns null if the temporary file cannot be created or written, or if decoding fails; every
     * exception is logged at debug level.
     */
    private fun processBitmap(byteArray: ByteArray): Bitmap? {
        return try {
            // The data is written to a temporary file so it can be decoded as TIFF
            val tiffFile = File.createTempFile("temp", "img", requireContext().noBackupFilesDir)
            // createTempFile creates the file, so this check normally passes.
            if (tiffFile.exists()) {
                try {
                    val fos = FileOutputStream(tiffFile)
                    fos.use { it.write(byteArray) }
                    val opts = TiffBitmapFactory.Options()
                    opts.inJustDecodeBounds = false
                    opts.outDirectoryCount
                    return TiffBitmapFactory.decodeFile(tiffFile, opts)
                } finally {
                    // Runs even when decoding throws, so the temporary file is always deleted once
                    // it has been created.
                    tiffFile.delete()
                }
            }
            return null
        } catch (e: Exception) {
            Log.d("ImageFragment", "Error while trying to process bitmap $e")
            null
        }
    }

    /**
     * Builds a new popup on each call, labels it with the part or category behind the hotspot and
     * shows it only when none is visible.
     */
    private fun initPopup(hotspotReference: String, anchor: View, hotspot: Hotspot) {
        // Clears the shared selection; the observer skips null values.
        selectedHotspotId.postValue(null)
        // Create a PopupWindow
        val inflater = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView: PartPopupLayout = inflater.inflate(R.layout.layout_sample_popup, null) as PartPopupLayout

        // Custom setting for arrow direction
        popupView.arrowDirection = ArrowDirection.TOP

        // Create the PopupWindow
        hotspotPopup = PopupHelper.create(requireActivity(), popupView)
        hotspotPopup.width = LinearLayout.LayoutParams.WRAP_CONTENT
        hotspotPopup.height = LinearLayout.LayoutParams.WRAP_CONTENT
        hotspotPopup.isFocusable = true
        setPopup(hotspotPopup)
        // Get the name of the part or the category
        part = viewModel.getPartByHotspot(hotspot.reference, partSetId)
        category = viewModel.getCategoryByHotspot(hotspot.reference, category?.catalogId)
        part?.let { p ->
            val label = p.name?.localLabel
            val name = Utils.localLabel(label, requireActivity())
            val partNameTextView = popupView.findViewById<TextView>(R.id.part_name_bubble)
            partNameTextView.text =name?.text
            popupView.findViewById<ImageView>(R.id.see_more)
                .setOnClickListener {
                    val mainActivity = (requireActivity() as MainActivity)
                    // Replaces this screen with the details of the part behind the hotspot.
                    mainActivity.replaceFragment(PartDetailsFragment.newInstance(part!!.partId!!), "PartDetailsFragment")
                    hotspotPopup.dismiss()
                }
            // Buttons
            popupView.findViewById<Button>(R.id.see_part).setOnClickListener {
                // Hands the reference to PartsFragment, then closes the popup and hides the
                // anchor.
                PartsFragment.partSelectedId.postValue(hotspot.reference)
                hotspotPopup.dismiss()
                // Hide the anchor
                requireView().findViewById<ImageView>(R.id.anchor).visibility = View.INVISIBLE
            }
            // Show the PopupWindow
            if (!popupWindowVisible) {
                hotspotPopup.showAsDropDown(anchor)
                popupWindowVisible = true
            }
        } ?: run {
            category?.let { c ->
                val label = c.name?.localLabel
                val localLabel = Utils.localLabel(label, requireActivity())
                // Falls back to the plain name text when no localised label exists, for the popup
                // and for the next screen's title.
                val name = localLabel?.text ?: c.name?.text
                val partNameTextView = popupView.findViewById<TextView>(R.id.part_name_bubble)
                partNameTextView.text = name
                popupView.findViewById<ImageView>(R.id.see_more)
                    .setOnClickListener {
                        val mainActivity = (requireActivity() as MainActivity)
                        mainActivity.replaceFragment(
                            PartSetsFragment.newInstance(category?.categoryId!!, name), "PartSetsFragment")
                        hotspotPopup.dismiss()
                    }
                // Buttons
                popupView.findViewById<Button>(R.id.see_part).setOnClickListener {
                    // Hands the reference to CategoriesFragment instead of PartsFragment.
                    CategoriesFragment.partSelectedId.postValue(hotspot.reference)
                    hotspotPopup.dismiss()
                    // Hide the anchor
                    requireView().findViewById<ImageView>(R.id.anchor).visibility = View.INVISIBLE
                }
                // Show the PopupWindow
                if (!popupWindowVisible) {
                    hotspotPopup.showAsDropDown(anchor)
                    popupWindowVisible = true
                }
            }
        }

        // Every dismissal, whether by a button, by navigation or by touching outside the focusable
        // popup, hides the anchor and clears popupWindowVisible so the next selection can show a
        // popup.
        hotspotPopup.setOnDismissListener {
            // Hide the anchor && destroy the opened popup
            val anchor = requireView().findViewById<ImageView>(R.id.anchor)
            if (anchor != null) {
                anchor.visibility = View.INVISIBLE
            }
            popupWindowVisible = false
            hidePopup()
        }
    }
}
