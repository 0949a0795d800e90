/*
 * Shows a list of catalog-to-user relations as rows with a name, a description line and a prepare
 * button, and hands taps back to the host through the ItemClick callback. RecyclerView asks for
 * one row per list entry, inflates a holder from the row layout and rebinds holders as they
 * scroll. itemClick must be assigned before rows are bound for the buttons to respond.
 */
package de.obnefen.agropartsmobile.ui.catalog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.database.models.CatalogDescriptorUserRelation

class AvailableCatalogsListAdapter (
    private val context: Context,
    private val catalogsList: List<CatalogDescriptorUserRelation>,
) : RecyclerView.Adapter<AvailableCatalogsListAdapter.ViewHolder>() {

    /**
     * Checked when a row is bound, so rows bound while it is null get no click listener until they
     * are bound again.
     */
    var itemClick: ItemClick? = null

    interface ItemClick {
        fun onClick(view: View, position: Int)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val catalogNumber = view.findViewById<TextView>(R.id.catalogNumber)
        val catalogName = view.findViewById<TextView>(R.id.catalogName)
        val prepareCatalog = view.findViewById<TextView>(R.id.prepare)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.available_catalog_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return catalogsList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Both texts are read through nullable references, so a relation with no descriptor or no
        // description shows empty text.
        holder.catalogName.text = catalogsList[position].catalogDescriptor?.name
        holder.catalogNumber.text = catalogsList[position].catalogDescriptor?.description?.text
        if (itemClick != null) {
            // The lambda reports the position captured when the row was bound, and it looks up the
            // callback again on each tap.
            holder.prepareCatalog.setOnClickListener { view ->
                itemClick?.onClick(view, position)
            }
        }
    }
}
