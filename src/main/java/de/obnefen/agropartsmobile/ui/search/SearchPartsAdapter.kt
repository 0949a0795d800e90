/*
 * Binds a mixed list to a RecyclerView, where each element is either a Part shown as a part row or
 * anything else shown as a String header. getItemViewType picks the kind from the element's
 * runtime type, and onCreateViewHolder inflates the matching layout. onBindViewHolder casts the
 * holder to that kind, and the holder reads its element from the list by position. Clicks on part
 * rows go to the optional itemClick listener, which has to be set before rows are bound to take
 * effect.
 */
package de.obnefen.agropartsmobile.ui.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.database.models.Part
import de.obnefen.agropartsmobile.utils.language.LocaleHelper

class SearchPartsAdapter(private val itemsList: List<Any>, private val context: Context) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var itemsListSorted = itemsList
    var itemClick: ItemClick? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        if (viewType == PartType.TYPE_PART) {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.part_list_item, parent, false)
            viewHolder = PartViewHolder(itemView)
        } else {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.part_header, parent, false)
            viewHolder = PartSetViewHolder(itemView)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = getItemViewType(position)
        if (type == PartType.TYPE_PART) {
            (holder as PartViewHolder).bindView(position)
        } else if (type == PartType.TYPE_PART_SET) {
            (holder as PartSetViewHolder).bindView(position)
        }
    }

    override fun getItemCount(): Int {
        return itemsList.size
    }

    /**
     * Elements that are not Parts must be Strings, because PartSetViewHolder casts them to String
     * when binding.
     */
    override fun getItemViewType(position: Int): Int {
        return if (itemsList[position] is Part) PartType.TYPE_PART
        else {
            PartType.TYPE_PART_SET
        }
    }

    fun filterList(filter: String) {
        if (filter.isEmpty()) {
            itemsListSorted = itemsList
        }
    }


    inner class PartSetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindView(position: Int) {
            val header = itemsList[position] as String
            val textView: TextView = itemView.findViewById(R.id.part_header)
            textView.text = header
        }
    }

    inner class PartViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val itemName: TextView = view.findViewById(R.id.part_name)
        val partBrand: TextView = view.findViewById(R.id.part_brand)
        val itemDescription: TextView = view.findViewById(R.id.part_description)
        val partComment: TextView = view.findViewById(R.id.part_comment)

        fun bindView(position: Int) {
            val item = itemsList[position] as Part

            //name
            val selectedLocalLabel = item.name?.localLabel?.lastOrNull {
                it.country == LocaleHelper.getLanguage(context).toString()
            }
            itemName.text = selectedLocalLabel?.text ?: ""
            itemDescription.text = item.partNumberFormatted
            partBrand.text = item.partBrand
            partComment.text = item.comment?.text ?: ""
            // The listener is attached only if itemClick is set at bind time, and it passes the
            // bound position to the callback.
            if (itemClick != null) {
                itemView.setOnClickListener { itemClick?.onClick(it, position) }
            }
        }
    }

    interface ItemClick {
        fun onClick(view: View, position: Int)
    }
}
