/*
 * Lists catalog descriptors with their name and size, and gives each row a download button and a
 * delete button whose taps go to the host through ItemClick. The adapter only reads the list it
 * was given. onBindViewHolder turns the stored byte count into a megabyte label through a string
 * resource. When a callback is set, it wires both buttons to report the row position.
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

class CloudCatalogsListAdapter(
    private val context: Context,
    private val catalogsList: List<CatalogDescriptor>,
) :
    RecyclerView.Adapter<CloudCatalogsListAdapter.ViewHolder>() {

    var itemClick: ItemClick? = null

    interface ItemClick {
        fun onDownloadClick(view: View, position: Int)
        fun onDeleteClick(view: View, position: Int)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val catalogNumber = view.findViewById<TextView>(R.id.catalogNumber)
        val catalogName = view.findViewById<TextView>(R.id.catalogName)
        val catalogSize = view.findViewById<TextView>(R.id.catalogSize)
        val downloadCatalog = view.findViewById<TextView>(R.id.downloadCatalog)
        val deleteCatalog = view.findViewById<TextView>(R.id.deleteCatalogDescriptor)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.cloud_catalog_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return catalogsList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.catalogName.text = catalogsList[position].name
        // Integer division to whole kilobytes, with a null size counted as zero, so 2,345,678
        // becomes 2345 and the bytes below a full kilobyte are dropped.
        val sizeInKb = (catalogsList[position].catalogSize ?: 0L) / 1000
        // 2345 divided by 1000 gives 2.345, printed with three decimals as "2.345"; String.format
        // uses the default locale, so the separator may be a comma.
        val sizeInMb = String.format("%.3f", (sizeInKb.toFloat() / 1000))
        holder.catalogSize.text = context.getString(R.string.mb, sizeInMb)
        // Listeners are attached only if a callback exists at bind time, and they pass the
        // position as it was at that moment.
        if (itemClick != null) {
            holder.downloadCatalog.setOnClickListener { view ->
                itemClick?.onDownloadClick(view, position)
            }

            holder.deleteCatalog.setOnClickListener { view ->
                itemClick?.onDeleteClick(view, position)
            }
        }
    }
}
