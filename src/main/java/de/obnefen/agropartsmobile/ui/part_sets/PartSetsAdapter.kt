/*
 * Binds PartSet records to rows of the categories_item layout, showing the field position as the
 * title and a localized label plus suffix as the description. Selection and green highlighting are
 * read from flags on each PartSet, so the caller's objects are the shared state. A row tap first
 * forwards the click to the ItemClick listener, then makes that row the only selected one and
 * redraws the whole list so the selected background moves.
 */
package de.obnefen.agropartsmobile.ui.part_sets

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.database.models.PartSet
import de.obnefen.agropartsmobile.utils.Utils

/**
 * The list reference is read-only, but clicks change the selected flag on its elements, so the
 * caller's PartSet objects are mutated.
 */
class PartSetsAdapter(private val context: Context, private val items: List<PartSet>) : RecyclerView.Adapter<PartSetsAdapter.ViewHolder>() {

    var itemClick: ItemClick? = null

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val partName: TextView = view.findViewById(R.id.category_name)
        val partDescription: TextView = view.findViewById(R.id.category_description)
        /**
         * Captured when the holder is created, before any recolouring, so a recycled row that was
         * turned green can go back to its original colours.
         */
        val defaultDescriptionColors = partDescription.textColors
    }

    interface ItemClick {
        fun onClick(view: View, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.categories_item, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // A missing label becomes an empty string, e.g. label "Motor" with a null suffix gives
        // "Motor " with a trailing space.
        val label = Utils.localLabel(items[position].name?.localLabel, context)?.text ?: ""
        val nameSuffix = items[position].extraNameFix ?: ""
        holder.partName.text = items[position].fieldPosition
        holder.partDescription.text = "${label} ${nameSuffix}"


        //selected item
        holder?.itemView?.setBackgroundResource(if (items[position].selected) R.drawable.secondary_button_background else R.color.white)
        // Both branches set a colour because holders are recycled and would otherwise keep the
        // previous row's colour.
        if (items[position].colored) holder.partDescription.setTextColor(ContextCompat.getColor(context, R.color.green))
        else holder.partDescription.setTextColor(holder.defaultDescriptionColors)

        // The listener is attached only if itemClick was set before binding; rows already bound
        // keep no listener until they are bound again.
        if (itemClick != null) {
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Uses the position captured at bind time, and the callback runs before the
                    // selection flags change.
                    itemClick?.onClick(v, position)
                    // Tapping the row that is already selected fires the callback but does not
                    // redraw.
                    if (!items[position].selected) {
                        for(item in items){
                            item.selected = false
                        }
                        items[position].selected = true
                        notifyDataSetChanged()
                    }
                }
            })
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
