/*
 * Lists vehicle fleets as checkable rows, each showing either its stored picture or the first
 * letter of the fleet name. Checked rows are remembered by adapter position in checkedPositions,
 * and every check change is reported through ItemClick. selectAll and unselectAll do not touch
 * rows directly. They set a mode flag and rebind, and onBindViewHolder applies that mode to each
 * position the first time it is bound, using appliedPositions so it is not repeated.
 */
package de.obnefen.agropartsmobile.ui.favorites

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import de.hdodenhof.circleimageview.CircleImageView
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.data.repository.PictureRepository
import de.obnefen.agropartsmobile.database.models.VehicleFleet

class FavoriteFleetEditModeAdapter constructor(private val fleetsList: List<VehicleFleet>) :
    RecyclerView.Adapter<FavoriteFleetEditModeAdapter.ViewHolder>() {

    private var pictureRepository: PictureRepository = PictureRepository()
    private var isSelectedAll = false
    private var unselectedAll = false
    private val checkedPositions = mutableSetOf<Int>()
    private val appliedPositions = mutableSetOf<Int>()
    var itemClick: ItemClick? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.fleet_list_edit_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.fleetName.text = fleetsList[position].vehicleFleetName
        // Empty when the name is null or empty, since firstOrNull yields null for an empty string.
        holder.fleetPicturePlaceHolder.text = "" + (fleetsList[position].vehicleFleetName?.firstOrNull() ?: "")
        if(fleetsList[position].pictureId != null) {
            val pictureByteArray = pictureRepository.getPicture(fleetsList[position].pictureId!!).image
            val image = BitmapFactory.decodeByteArray(pictureByteArray, 0, pictureByteArray!!.size)
            holder.fleetPicturePlaceHolder.visibility = View.GONE
            holder.fleetImage.setImageBitmap(image)
        } else {
            holder.fleetPicturePlaceHolder.visibility = View.VISIBLE
            // Clearing the drawable matters because holders are recycled; otherwise the previous
            // fleet's picture would stay visible.
            holder.fleetImage.setImageDrawable(null)
        }
        // Restored from the set on every bind, because the CheckBox belongs to a recycled holder
        // rather than to the position.
        holder.checkBox.isChecked = position in checkedPositions
        holder.checkBox.setOnClickListener {
            if(holder.checkBox.isChecked){
                checkedPositions.add(position)
                itemClick?.onItemCheck(fleetsList[position])
            } else if(!holder.checkBox.isChecked){
                checkedPositions.remove(position)
                itemClick?.onItemUncheck(fleetsList[position])
            }
        }
        // add returns true only on the first bind after selectAll, so scrolling back does not
        // re-check a row the user has since unchecked. Example: after selectAll, row 2 is bound,
        // checked and reported, and the user then unchecks it. On the next bind, add(2) is false,
        // so the row stays unchecked. Rows that were already checked are marked applied without a
        // second onItemCheck.
        if (isSelectedAll && appliedPositions.add(position) && !holder.checkBox.isChecked) {
            itemClick?.onItemCheck(fleetsList[position])
            holder.checkBox.isChecked = true
            checkedPositions.add(position)
        }

        // Unlike select-all, this reports onItemUncheck even for rows that were not checked.
        if (unselectedAll && appliedPositions.add(position)) {
            itemClick?.onItemUncheck(fleetsList[position])
            holder.checkBox.isChecked = false
            checkedPositions.remove(position)
        }
    }
    fun getSelectedItems(): List<VehicleFleet> {
        return fleetsList
    }

    interface ItemClick {
        fun onItemCheck(item: VehicleFleet)
        fun onItemUncheck(item: VehicleFleet)
    }

    fun selectAll(){
        isSelectedAll = true
        unselectedAll = false
        // Emptying the set lets every position receive the new mode once more.
        appliedPositions.clear()
        notifyDataSetChanged()
    }

    fun unselectAll(){
        isSelectedAll = false
        unselectedAll = true
        appliedPositions.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return fleetsList.size
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val fleetName:TextView = view.findViewById(R.id.fleetName)
        val fleetImage: CircleImageView = view.findViewById(R.id.fleetPicture)
        val fleetPicturePlaceHolder:TextView = view.findViewById(R.id.fleetNamePlaceHolder)
        val checkBox:CheckBox = view.findViewById(R.id.fleet_checkbox)
    }

}
