/*
 * Shows basket lines in a RecyclerView, with each row holding a localized name, sequence, comment,
 * editable quantity and part picture. To bind a row, the adapter looks up the Part for the line's
 * partId, then that part's Picture, and decodes the picture's Base64 text into a bitmap. Clicks on
 * plus and minus go to itemClick with the row position. Typed quantities are written by a
 * TextWatcher into the BasketItem objects shared through itemsList. They are saved through
 * BasketItemsListRepository only when the field loses focus.
 */
package de.obnefen.agropartsmobile.ui.shopping_cart

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.data.repository.PictureRepository
import de.obnefen.agropartsmobile.database.models.BasketItem
import de.obnefen.agropartsmobile.database.models.Part
import de.obnefen.agropartsmobile.database.models.Picture
import de.obnefen.agropartsmobile.ui.parts.PartsRepository
import de.obnefen.agropartsmobile.utils.Utils
import de.obnefen.agropartsmobile.utils.afterTextChanged

/**
 * Binds basket lines for display and quantity editing. Typed quantities are written straight back
 * into the BasketItem objects held in itemsList, and saved when the field loses focus.
 */
class BasketItemsListAdapter(private val context: Context, private val itemsList: List<BasketItem>) :
    RecyclerView.Adapter<BasketItemsListAdapter.ViewHolder>() {
    var partRepository: PartsRepository
    var pictureRepository: PictureRepository
    /**
     * Used only by the focus listener, to save the line whose quantity field was just left.
     */
    private val basketItemsListRepository = BasketItemsListRepository()
    var itemClick: ItemClick? = null

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val itemName: TextView = view.findViewById(R.id.part_name)
        val itemDin: TextView = view.findViewById(R.id.part_din)
        val itemDescription: TextView = view.findViewById(R.id.part_description)
        val itemQuantity: EditText = view.findViewById(R.id.part_quantity)
        val increaseQuantity: ImageButton = view.findViewById(R.id.increase_quantity)
        val decreaseQuantity: ImageButton = view.findViewById(R.id.decrease_quantity)
        val itemPicture: ImageView = view.findViewById(R.id.part_image)
        /**
         * Remembered so the next bind of this holder can detach the watcher before putting in new
         * text.
         */
        var quantityWatcher: TextWatcher? = null
    }

    init {
        partRepository = PartsRepository()
        pictureRepository = PictureRepository()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.shopping_cart_item, parent, false)
        return ViewHolder(itemView)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val localLabel =
            Utils.localLabel(itemsList[position].cartLineName.localLabel, this.context)
        // Falls back to the line's plain name text when Utils.localLabel returns null.
        holder.itemName.setText(localLabel?.text ?: itemsList[position].cartLineName.text)
        holder.itemDin.setText(itemsList[position].cartLineSeq)
        holder.itemDescription.setText(itemsList[position].cartLineComment?.text ?: "")
        // The old watcher holds the position of the previous binding, so without this step,
        // setting the text would write this row's quantity into a different item.
        holder.quantityWatcher?.let { holder.itemQuantity.removeTextChangedListener(it) }
        holder.itemQuantity.setText(itemsList[position].cartLineQuantity.toString())
        // A missing partId is looked up as 0L instead of skipping the lookup.
        val part = getPart(itemsList[position].partId ?: 0L)
        if (part?.pictureReference != null) {
            // The stored picture is a Base64-encoded image
            val picture = getPictureByReferenceId(part.pictureReference!!)
            val imageBytes =
                Base64.decode(picture!!.picture, Base64.DEFAULT)
            val image =
                BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
            // When the bytes cannot be decoded, decodeByteArray returns null and the image view is
            // left as it was.
            if (image != null) {
                holder.itemPicture.setImageBitmap(image)
            }
        } else {
            // Clears the image so a recycled row does not keep another part's picture.
            holder.itemPicture.setImageDrawable(null)
        }
        // Click listeners are attached only if itemClick was set at bind time, and each click
        // reads itemClick again.
        itemClick?.let {
            holder.increaseQuantity.setOnClickListener { itemClick?.onIncreaseQuantity(position) }
            holder.decreaseQuantity.setOnClickListener { itemClick?.onDecreaseQuantity(position) }

        }
        val quantityWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                try {
                    // For example, "12" stores 12, while "", "1a" or a value beyond the Int range
                    // throws NumberFormatException and stores 0.
                    itemsList[position].cartLineQuantity = holder.itemQuantity.text.toString().toInt()
                } catch (e: NumberFormatException) {
                    itemsList[position].cartLineQuantity = 0
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }
        holder.itemQuantity.addTextChangedListener(quantityWatcher)
        // Storing the watcher lets the next onBindViewHolder call remove it before calling
        // setText.
        holder.quantityWatcher = quantityWatcher
        // The typed quantity is saved when the field loses focus (saving each keystroke would
        // rebuild the list and drop the focus after the first digit).
        holder.itemQuantity.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) basketItemsListRepository.updateBasketItem(itemsList[position])
        }
    }

    override fun getItemCount(): Int {
        return itemsList.size
    }

    private fun getPart(id: Long): Part? {
        return partRepository.getPartById(id)
    }

    private fun getPictureByReferenceId(referenceId: String): Picture? {
        return pictureRepository.getPictureByReferenceId(referenceId)
    }

    /**
     * Both callbacks receive the adapter position captured when the row was bound, not a
     * BasketItem.
     */
    interface ItemClick {
        fun onIncreaseQuantity(position: Int)
        fun onDecreaseQuantity(position: Int)
    }

}
