/*
 * Shows a list of Category objects as RecyclerView rows, putting each category's name into
 * category_description and its description into category_name. A tap reports the row position to
 * itemClick, then marks that row as the only selected one and redraws every row so the highlighted
 * background moves. Selection is kept in each Category's selected flag.
 */
package de.obnefen.agropartsmobile.ui.categories

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.database.models.Category
import de.obnefen.agropartsmobile.utils.Utils

class CategoriesAdapter(
    private val context: Context, private val items: List<Category>, private val brand: String
) : RecyclerView.Adapter<CategoriesAdapter.ViewHolder>() {

    /**
     * Must be set before rows are bound, since rows bound while it is null get no click listener.
     */
    var itemClick: ItemClick? = null

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val categoryName: TextView = view.findViewById(R.id.category_name)
        val categoryDescription: TextView = view.findViewById(R.id.category_description)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.categories_item, parent, false)
        return ViewHolder(view)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.categoryDescription.text = run {
            val label = Utils.localLabel(items[position].name?.localLabel, context);
            // If the localized label is null, the raw name text is used, then an empty string.
            label?.text ?: (items[position].name?.text ?: "")
        }
        holder.categoryName.text = items[position].description?.text
        // Only the Lemken brand shows the secondary text, and only when it is present
        if (brand == "Lemken") {
            if (holder.categoryName.text.isNullOrEmpty()) {
                holder.categoryName.visibility = View.GONE
            }
        } else {
            holder.categoryName.visibility = View.GONE
        }
        holder.itemView.setBackgroundResource(
            if (items[position].selected) R.drawable.secondary_button_background
            else R.color.white
        )
        itemClick?.run {

            // The listener keeps the position it was bound with, and the callback runs before the
            // selection changes.
            holder.itemView.setOnClickListener { v ->
                itemClick?.onClick(v, position)
                // Tapping the row that is already selected only reports the click and does not
                // redraw.
                if (!items[position].selected) {
                    items.forEach { item ->
                        item.selected = false;
                    }
                    items[position].selected = true
                    // Every row is rebound, because the previously selected row also needs its
                    // background reset to white.
                    notifyDataSetChanged();
                }
            }

        }
    }

    override fun getItemCount(): Int {
        return items.size
    }


    interface ItemClick {
        fun onClick(view: View, position: Int)
    }
}
