/*
 * Shows a mutable list of parts in a RecyclerView and picks one of two row layouts from the
 * showDiagramVisible flag. Each bound row shows the part's label, number, comment and optional
 * hotspot id, plus a picture decoded from Base64 at reduced size and quantity stepper buttons. Row
 * taps, add-to-cart and diagram requests go to the ItemClick listener, and their handlers are
 * attached only if a listener is set when the row is bound. In diagram mode a tap also makes the
 * tapped part the only selected one and redraws every row.
 */
package de.obnefen.agropartsmobile.ui.parts

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.data.repository.PictureRepository
import de.obnefen.agropartsmobile.database.models.Part
import de.obnefen.agropartsmobile.utils.Utils

class PartsAdapter(
    private val context: Context,
    private val items: MutableList<Part>,
    private var showDiagramVisible: Boolean
) : RecyclerView.Adapter<PartsAdapter.ViewHolder>() {
    var itemClick: ItemClick? = null
    var pictureRepository = PictureRepository()

    inner class ViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {
        val partName: TextView = view.findViewById<TextView>(R.id.part_name_label)
        val partNumber: TextView = view.findViewById<TextView>(R.id.part_brand)
        val partComment: TextView = view.findViewById<TextView>(R.id.part_name)
        val itemQuantity: EditText = view.findViewById<EditText>(R.id.part_item_quantity)
        val increaseQuantity: ImageButton = view.findViewById<ImageButton>(R.id.increase_quantity)
        val decreaseQuantity: ImageButton = view.findViewById<ImageButton>(R.id.decrease_quantity)
        val addItemToCart: TextView = view.findViewById<TextView>(R.id.add_item)
        // Keeps the layout's own number colors so that a recycled row that showed a green number
        // can be reset to them.
        val defaultNumberColors = partNumber.textColors

        // These stay null when the search layout is used, so every later access is a safe call
        // that does nothing for that layout.
        var seeDiagram: TextView? = null
        var partHotspotId: TextView? = null
        var partImageView: ImageView? = null
        var diagramContainer: LinearLayout? = null
        var divider: View? = null

        init {
            checkDiagram(view)
        }

        // The diagram-related views only exist in the part_item layout
        @SuppressLint("UseCompatLoadingForDrawables")
        private fun checkDiagram(view: View) {
            // The flag is read when the holder is created, so it matches the layout that
            // onCreateViewHolder inflated under the same flag.
            if (showDiagramVisible) {
                seeDiagram = view.findViewById<TextView>(R.id.diagram)
                partHotspotId = view.findViewById<TextView>(R.id.part_hotspot_id)
                partImageView = view.findViewById<ImageView>(R.id.part_image)
                diagramContainer = view.findViewById<LinearLayout>(R.id.diagram_container)
                divider = view.findViewById<View>(R.id.view2)
            }
        }
    }

    /**
     * This only stores the flag. Holders that already exist keep the layout and diagram view
     * references they were built with.
     */
    fun setShowDiagramVisible(diagramVisible: Boolean) {
        showDiagramVisible = diagramVisible
    }

    interface ItemClick {
        fun onClick(view: View, position: Int)
        fun addItemToCart(position: Int, quantity: Int)
        fun seeDiagram(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView: View
        // part_item holds the diagram views and search_part_item does not. checkDiagram relies on
        // this pairing when it looks those views up.
        itemView = if (showDiagramVisible) {
            LayoutInflater.from(parent.context)
                .inflate(R.layout.part_item, parent, false)
        } else {
            LayoutInflater.from(parent.context)
                .inflate(R.layout.search_part_item, parent, false)
        }

        return ViewHolder(itemView)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // An empty string is the fallback so that a recycled row never keeps the previous part's
        // text.
        holder.partName.text =
            Utils.localLabel(items[position].name?.localLabel, context)?.text ?: ""

        holder.partNumber.text = items[position].partNumberFormatted ?: ""

        holder.partComment.text =
            if (items[position].comment?.text != null) items[position].comment?.text else ""

        if (items[position].hotspotId != null) {
            holder.partHotspotId?.text = "[${items[position].hotspotId}]"
        } else {
            holder.partHotspotId?.text = ""
        }
        // The image is hidden first so that a recycled row does not show the last part's picture.
        // It becomes visible only once this part's bitmap has decoded.
        holder.partImageView?.visibility = View.INVISIBLE
        if (items[position].pictureReference != null) {

            val picture =
                items[position].pictureReference?.let { pictureRepository.getPictureByReferenceId(it) }
            picture?.let {
                val decodedBytes = Base64.decode(picture.picture, Base64.DEFAULT)
                val bitmapOptions = BitmapFactory.Options()
                // A sample size of 4 decodes at a quarter of the width and height. For example,
                // 800x600 becomes 200x150, which uses about a sixteenth of the pixel memory.
                bitmapOptions.inSampleSize = 4
                val bitmap =
                    BitmapFactory.decodeByteArray(
                        decodedBytes,
                        0,
                        decodedBytes.size,
                        bitmapOptions
                    )
                // decodeByteArray returns null for bytes that are not a decodable image; the image
                // view then stays hidden.
                bitmap?.let {
                    holder.partImageView?.visibility = View.VISIBLE
                    holder.partImageView?.setImageBitmap(bitmap)
                }
            }
        } else {
            holder.partImageView?.visibility = View.INVISIBLE
        }
        Log.d(
            "PART",
            "pictureReference: ${items[position].pictureReference}, ${items[position].partNumberFormatted}"
        )

        // Both background and color are set on every bind because rows are recycled and must not
        // keep another part's state.
        holder.itemView.setBackgroundResource(if (items[position].selected) R.drawable.secondary_button_background else R.color.white)
        if (items[position].colored) {
            holder.partNumber.setTextColor(ContextCompat.getColor(context, R.color.green))
        } else {
            holder.partNumber.setTextColor(holder.defaultNumberColors)
        }

        holder.increaseQuantity.setOnClickListener {
            // Nothing happens if the field is empty or not a whole number.
            var quantity = holder.itemQuantity.text.toString().toIntOrNull() ?: return@setOnClickListener
            // The upper limit is 9999. For example, 41 becomes 42, while 9999 stays unchanged.
            if (quantity < 9999) {
                quantity += 1
                holder.itemQuantity.setText(quantity.toString())
            }
        }
        holder.decreaseQuantity.setOnClickListener {
            var quantity = holder.itemQuantity.text.toString().toIntOrNull() ?: return@setOnClickListener
            // The lower limit is 1. For example, 5 becomes 4 and 1 stays 1. The field is rewritten
            // in both cases, so text such as "007" becomes "7".
            if (quantity > 1) {
                quantity -= 1
            }
            holder.itemQuantity.setText(quantity.toString())
        }

        // A listener assigned after a row is bound only affects rows bound from then on.
        itemClick?.let {
            holder.itemView.setOnClickListener { view ->
                itemClick?.onClick(view, position)
                if (showDiagramVisible) {
                    // A tap on the already selected part does nothing here, which avoids a full
                    // redraw. Otherwise every selection is cleared and only this part is marked.
                    // notifyDataSetChanged then rebinds all rows so that their backgrounds update.
                    if (!items[position].selected) {
                        items.forEach { part ->
                            part.selected = false
                        }
                        items[position].selected = true
                        notifyDataSetChanged()
                    }
                }
            }
            holder.addItemToCart.setOnClickListener {
                // If the quantity is empty or not a whole number, the add-to-cart tap is ignored
                // and the listener is never called.
                val quantity = holder.itemQuantity.text.toString().toIntOrNull() ?: return@setOnClickListener
                itemClick?.addItemToCart(position, quantity)
            }
            if (showDiagramVisible) {
                // seeDiagram is null for the search layout, so this branch only applies to
                // part_item rows.
                holder.seeDiagram?.setOnClickListener {
                    itemClick?.seeDiagram(position)
                }
            }
            // A part without a hotspot ("0") has nothing to show on the diagram, so its diagram
            // views are hidden. They only exist while showDiagramVisible is true.
            if (items[position].hotspotId == "0" && showDiagramVisible) {
                holder.diagramContainer?.visibility = View.GONE
                holder.divider?.visibility = View.GONE
            } else {
                holder.diagramContainer?.visibility = View.VISIBLE
                holder.divider?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The count follows the shared items list directly, so changes to that list need a notify call
     * before the view reflects them.
     */
    override fun getItemCount(): Int {
        return items.size
    }
}
