/*
 * Binds a fixed list of parts to rows showing a localised name, brand, formatted part number and
 * comment, and reports row taps through the optional ItemClick callback. The list is only read by
 * position and never changed here.
 */
package de.obnefen.agropartsmobile.ui.favorites

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.database.models.Part
import de.obnefen.agropartsmobile.utils.language.LocaleHelper

class FavoritePartListAdapter(private val itemsList: List<Part>) :
    RecyclerView.Adapter<FavoritePartListAdapter.ViewHolder>() {

    var itemClick: ItemClick? = null

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val itemName: TextView = view.findViewById<TextView>(R.id.part_name)
        val partBrand: TextView = view.findViewById<TextView>(R.id.part_brand)
        val itemDescription: TextView = view.findViewById<TextView>(R.id.part_description)
        val partComment: TextView = view.findViewById<TextView>(R.id.part_comment)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.part_list_item, parent, false)

        return ViewHolder(itemView)
    }

    interface ItemClick {
        fun onClick(view: View, position: Int)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // findLast picks the last label whose country equals the current language string; for
        // labels de, en, de under language de it takes the third. A part with no name or no
        // matching label shows an empty name.
        val localLabel = itemsList[position].name?.localLabel?.findLast {
            it.country == LocaleHelper.getLanguage(AgropartsApplication.context!!).toString()
        }
        holder.itemName.text = localLabel?.text ?: ""
        holder.itemDescription.text = itemsList[position].partNumberFormatted
        holder.partBrand.text = itemsList[position].partBrand
        holder.partComment.text = itemsList[position].comment?.text ?: ""

        // The listener is attached only if itemClick is already set when the row is bound, and it
        // reports the position captured at bind time.
        if (itemClick != null) {
            holder.itemView.setOnClickListener {
                itemClick?.onClick(it, position)
            }
        }

    }

    override fun getItemCount() = itemsList.size
}
