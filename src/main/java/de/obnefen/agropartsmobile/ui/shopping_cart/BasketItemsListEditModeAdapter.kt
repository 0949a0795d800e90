/*
 * Shows basket lines in edit mode, each with a checkbox, and reports every check or uncheck of a
 * BasketItem through itemClick. checkedPositions restores a row's checkbox when the row is bound
 * again. selectAll and unselectAll set a mode flag, clear appliedPositions and rebind the rows.
 * Each row bound after that is forced once into the chosen state, and appliedPositions records
 * that it was done. After that, later binds keep whatever the user toggles.
 */
package de.obnefen.agropartsmobile.ui.shopping_cart

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.database.models.BasketItem
import de.obnefen.agropartsmobile.utils.Utils

/**
 * Rows with a checkbox. Check changes are only reported through itemClick; the adapter keeps the
 * checked positions only to restore each row's checkbox when it is bound.
 */
class BasketItemsListEditModeAdapter(private val itemsList: List<BasketItem>) :
    RecyclerView.Adapter<BasketItemsListEditModeAdapter.ViewHolder>() {
    /**
     * isSelectedAll and unselectedAll are never both true, because each of selectAll and
     * unselectAll clears the other.
     */
    private var isSelectedAll = false
    private var unselectedAll = false
    private val checkedPositions = mutableSetOf<Int>()
    /**
     * Holds the positions already forced since the last selectAll or unselectAll call, so each row
     * is forced at most once.
     */
    private val appliedPositions = mutableSetOf<Int>()
    var itemClick: ItemClick? = null

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val itemName: TextView = view.findViewById(R.id.part_name)
        val itemDin: TextView = view.findViewById(R.id.part_din)
        val itemDescription: TextView = view.findViewById(R.id.part_description)
        val checkBox: CheckBox = view.findViewById(R.id.basket_checkbox)

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.shopping_cart_item_edit_mode, parent, false)

        return ViewHolder(itemView)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val localLabel =
            Utils.localLabel(itemsList[position].cartLineName.localLabel, AgropartsApplication.context)
        // Shows an empty name when no local label is found, with no fallback to the raw text.
        holder.itemName.text = localLabel?.text ?: ""
        holder.itemDin.text = itemsList[position].cartLineSeq
        holder.itemDescription.text = itemsList[position].cartLineComment?.text ?: ""
        // This is set before and apart from the click listener, which fires only on user clicks,
        // so restoring the state reports nothing.
        holder.checkBox.isChecked = position in checkedPositions
        holder.checkBox.setOnClickListener {
            // The click has already toggled the box, so isChecked here is the new state.
            if (holder.checkBox.isChecked) {
                checkedPositions.add(position)
                itemClick?.onItemCheck(itemsList[position])
            } else if (!holder.checkBox.isChecked) {
                checkedPositions.remove(position)
                itemClick?.onItemUncheck(itemsList[position])
            }
        }
        // Apply a pending select-all / unselect-all to each bound row
        if (isSelectedAll && appliedPositions.add(position) && !holder.checkBox.isChecked) {
            // For example, after selectAll, row 3 is checked and reported on its first bind
            // because add(3) returns true. If the user unchecks it and it is bound again, add
            // returns false and it stays unchecked. A row that is already checked is recorded but
            // not reported again.
            checkedPositions.add(position)
            itemClick?.onItemCheck(itemsList[holder.layoutPosition])
            holder.checkBox.isChecked = true
        }
        // After unselect-all, each row's first bind reports it as unchecked, even if it already
        // was.
        if (unselectedAll && appliedPositions.add(position)) {
            // Unlike select-all, this reports every row, including rows that were already
            // unchecked.
            checkedPositions.remove(position)
            itemClick?.onItemUncheck(itemsList[position])
            holder.checkBox.isChecked = false
        }

    }

    override fun getItemCount(): Int {
        return itemsList.size
    }

    /**
     * Only rows that are bound after this call are checked and reported.
     */
    fun selectAll() {
        isSelectedAll = true
        unselectedAll = false
        appliedPositions.clear()
        notifyDataSetChanged()

    }

    fun unselectAll() {
        unselectedAll = true
        isSelectedAll = false
        appliedPositions.clear()
        notifyDataSetChanged()
    }

    fun getSelectedItems(): List<BasketItem> {
        return itemsList
    }

    /**
     * The callbacks receive the BasketItem itself, taken from itemsList at the row's position.
     */
    interface ItemClick {
        fun onItemCheck(item: BasketItem)
        fun onItemUncheck(item: BasketItem)
    }

}
