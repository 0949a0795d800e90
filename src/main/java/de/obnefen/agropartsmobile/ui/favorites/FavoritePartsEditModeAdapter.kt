/*
 * Binds parts to rows with checkboxes and reports each check or uncheck to ItemClick, including
 * those caused by selectAll and unselectAll. checkedStates remembers each position's state so that
 * recycled rows show it again. The two bulk methods clear that map and redraw. onBindViewHolder
 * then applies the bulk choice to every row that has no entry yet, once per position.
 */
package de.obnefen.agropartsmobile.ui.favorites

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.database.models.Part
import de.obnefen.agropartsmobile.utils.language.LocaleHelper

class FavoritePartsEditModeAdapter(private val itemsList: List<Part>) :
    RecyclerView.Adapter<FavoritePartsEditModeAdapter.ViewHolder>() {

    var itemClick: ItemClick? = null

    /**
     * Both flags start false, so checkboxes show only what the user checked. After selectAll or
     * unselectAll, exactly one is true until the other is called.
     */
    private var isSelectedAll: Boolean = false
    private var unselectedAll: Boolean = false
    /**
     * Keys are adapter positions. An absent key means the user has not touched that row since the
     * last bulk call, and the row shows unchecked unless a bulk flag applies.
     */
    private val checkedStates = HashMap<Int, Boolean>()

    fun selectAll(){
        isSelectedAll = true
        unselectedAll = false
        checkedStates.clear()
        notifyDataSetChanged()
    }

    fun unselectAll(){
        isSelectedAll = false
        unselectedAll = true
        checkedStates.clear()
        notifyDataSetChanged()
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val itemName: TextView = view.findViewById<TextView>(R.id.part_name)
        val partBrand: TextView = view.findViewById<TextView>(R.id.part_brand)
        val itemDescription: TextView = view.findViewById<TextView>(R.id.part_description)
        val partComment: TextView = view.findViewById<TextView>(R.id.part_comment)
        val checkBox: CheckBox = view.findViewById<CheckBox>(R.id.part_checkbox)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.part_list_item_edit, parent, false)

        return ViewHolder(itemView)
    }

    interface ItemClick {

        fun onItemCheck(item: Part)
        fun onItemUncheck(item: Part)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val localLabel = itemsList[position].name?.localLabel?.findLast {
            it.country == LocaleHelper.getLanguage(AgropartsApplication.context!!).toString()
        }
        holder.itemName.text = localLabel?.text ?: ""
        holder.itemDescription.text = itemsList[position].partNumberFormatted
        holder.partBrand.text = itemsList[position].partBrand
        holder.partComment.text = itemsList[position].comment?.text ?: ""


        // A CheckBox toggles itself before its click listener runs, so isChecked already holds the
        // new state here. Setting isChecked in code below does not trigger this listener, so only
        // user taps send events from it.
        holder.checkBox.setOnClickListener {
            checkedStates[position] = holder.checkBox.isChecked
            if(holder.checkBox.isChecked){
                itemClick?.onItemCheck(itemsList[position])
            }else if(!holder.checkBox.isChecked){
                itemClick?.onItemUncheck(itemsList[position])
            }
        }

        holder.checkBox.isChecked = checkedStates[position] ?: false

        // Only parts without a recorded state report onItemCheck, so the same part is not
        // reported twice.
        if(isSelectedAll){
            // Example: after selectAll with three parts, binding position 0 fires onItemCheck and
            // stores true, and a later rebind finds true and stays silent. If the user then
            // unchecks it, the stored false wins over the flag. Rows are reported only when bound,
            // so a row first bound on scroll reports then.
            if(checkedStates[position] == null){
                itemClick?.onItemCheck(itemsList[position])
                holder.checkBox.isChecked = true
                checkedStates[position] = true
            }
        }

        // Only parts without a recorded state report onItemUncheck, so rebinding the same part
        // does not repeat the event.
        if(unselectedAll){
            if(checkedStates[position] == null){
                itemClick?.onItemUncheck(itemsList[position])
                holder.checkBox.isChecked = false
                checkedStates[position] = false
            }
        }
    }

    override fun getItemCount() = itemsList.size

    fun getSelectedItems(): List<Part> {
        return itemsList
    }

}
