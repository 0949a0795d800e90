/*
 * Lists catalog descriptors kept on the device with their name and size. A tap on the whole row,
 * on its delete button or on its remove button each goes to a separate ItemClick method. Sizes are
 * converted from bytes to a three-decimal megabyte label. The callback has to be set before
 * binding, or the row is not wired.
 */
package de.obnefen.agropartsmobile.ui.catalog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.database.models.CatalogDescriptor

class DeviceCatalogsListAdapter(
    private val context: Context,
    private val catalogsList: List<CatalogDescriptor>,
) :
    RecyclerView.Adapter<DeviceCatalogsListAdapter.ViewHolder>() {

    var itemClick: ItemClick? = null

    interface ItemClick {
        fun onItemClick(view: View, position: Int)
        fun onDeleteClick(view: View, position: Int)
        fun onRemoveClick(view: View, position: Int)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val catalogNumber = view.findViewById<TextView>(R.id.catNumber)
        val catalogName = view.findViewById<TextView>(R.id.catName)
        val catalogSize = view.findViewById<TextView>(R.id.catSize)
        val deleteCatalog = view.findViewById<TextView>(R.id.deleteCatalog)
        val removeCatalog = view.findViewById<TextView>(R.id.removeCatalog)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.device_catalog_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return catalogsList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.catalogName.text = catalogsList[position].name
        // A null size counts as zero; 500,999 bytes become 500 whole kilobytes, and the label then
        // reads "0.500".
        val sizeInKb = (catalogsList[position].catalogSize ?: 0L) / 1000
        // Formatted in the default locale, so the decimal separator follows the device setting.
        val sizeInMb = String.format("%.3f", (sizeInKb.toFloat() / 1000))
        holder.catalogSize.text = context.getString(R.string.mb, sizeInMb)
        if (itemClick != null) {
            // Catches taps on the row itself; the two buttons below have their own listeners and
            // report to their own methods.
            holder.itemView.setOnClickListener { view ->
                itemClick?.onItemClick(view, position)
            }

            holder.deleteCatalog.setOnClickListener { view ->
                itemClick?.onDeleteClick(view, position)
            }
            // Each listener keeps the position captured during this bind, so all three callbacks
            // for a row receive the same index.
            holder.removeCatalog.setOnClickListener { view ->
                itemClick?.onRemoveClick(view, position)
            }
        }
    }
}
