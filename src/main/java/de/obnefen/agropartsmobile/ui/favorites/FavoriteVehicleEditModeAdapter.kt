/*
 * Shows a fixed list of vehicles as checkable rows for an edit mode, with each row's name, its
 * brand looked up by id, and either a decoded stored picture or the name's first letter. Checkbox
 * state is kept in the adapter as a set of positions, not in the recycled views, and each toggle
 * is reported through an ItemClick listener. selectAll and unselectAll set a mode flag, clear the
 * record of rows already handled and rebind every row. onBindViewHolder then applies the mode once
 * per row as each row is bound. Reports are dropped while itemClick is null.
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
import de.obnefen.agropartsmobile.data.repository.BrandRepository
import de.obnefen.agropartsmobile.data.repository.PictureRepository
import de.obnefen.agropartsmobile.database.models.Vehicle

class FavoriteVehicleEditModeAdapter(
    private val vehiclesList: List<Vehicle>,
) : RecyclerView.Adapter<FavoriteVehicleEditModeAdapter.ViewHolder>() {
    /**
     * Both repositories are queried on every bind, and their calls return the brand and picture
     * directly.
     */
    private var pictureRepository: PictureRepository = PictureRepository()
    private var brandRepository: BrandRepository = BrandRepository()

    /**
     * At most one of these two flags is true: each of selectAll and unselectAll sets one and
     * clears the other.
     */
    private var isSelectedAll = false
    private var unselectedAll = false
    /**
     * Holds the positions of checked rows and decides each checkbox's state on bind, since views
     * are reused across positions.
     */
    private val checkedPositions = mutableSetOf<Int>()
    /**
     * Holds the rows the current select-all or unselect-all mode has already been applied to; it
     * is cleared whenever a mode is set.
     */
    private val appliedPositions = mutableSetOf<Int>()

    var itemClick: ItemClick? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.vehicle_list_edit_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * Fills the holder from the vehicle at this position, then restores the checkbox from
     * checkedPositions before applying any pending select-all or unselect-all mode.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.vehicleName.text = vehiclesList[position].vehicleName
        val brand = vehiclesList[position].brandId?.let { brandRepository.getBrandById(it) }
        if (brand != null) {
            holder.vehicleBrand.text = brand.brandName
        }
        // The placeholder shows the first character, so "Tractor" gives "T", and an empty name
        // gives empty text.
        holder.vehiclePicturePlaceHolder.text =
            vehiclesList[position].vehicleName.take(1)
        if (vehiclesList[position].pictureId != null) {
            val picture = pictureRepository.getPicture(vehiclesList[position].pictureId!!)
            val bitmap = BitmapFactory.decodeByteArray(picture.image, 0, picture.image!!.size)
            holder.vehiclePicturePlaceHolder.visibility = View.GONE
            holder.vehicleImage.setImageBitmap(bitmap)
        } else {
            holder.vehiclePicturePlaceHolder.visibility = View.VISIBLE
            // Clearing the image keeps a reused holder from showing another row's picture.
            holder.vehicleImage.setImageDrawable(null)
        }



        // An OnClickListener fires only on user clicks, so setting isChecked in code below does
        // not send a report through this listener.
        holder.checkBox.setOnClickListener {
            if (holder.checkBox.isChecked) {
                checkedPositions.add(position)
                itemClick?.onItemCheck(vehiclesList[position])
            } else if (!holder.checkBox.isChecked) {
                checkedPositions.remove(position)
                itemClick?.onItemUncheck(vehiclesList[position])
            }
        }

        holder.checkBox.isChecked = position in checkedPositions

        // Check if select all is called
        if (isSelectedAll && appliedPositions.add(position) && !holder.checkBox.isChecked) {
            // Only rows not yet checked are reported, so a row already checked is not sent to
            // onItemCheck twice. The flag applies once per row, so a later bind, e.g. on scroll,
            // keeps what the user changed since.
            itemClick?.onItemCheck(vehiclesList[position])
            checkedPositions.add(position)
            holder.checkBox.isChecked = true
        }

        // Check if unselect all is called
        if (unselectedAll && appliedPositions.add(position)) {
            // Each row is reported as unchecked once, even one that was never checked.
            itemClick?.onItemUncheck(vehiclesList[position])
            checkedPositions.remove(position)
            holder.checkBox.isChecked = false
        }
    }

    /**
     * For example, with three rows where row 1 is already checked, the rebind checks rows 0 and 2
     * and reports only those to onItemCheck.
     */
    fun selectAll() {
        isSelectedAll = true
        unselectedAll = false
        appliedPositions.clear()
        notifyDataSetChanged()
    }

    /**
     * Every row is rebound, and each is unchecked and reported once, as the comment in
     * onBindViewHolder describes.
     */
    fun unselectAll() {
        isSelectedAll = false
        unselectedAll = true
        appliedPositions.clear()
        notifyDataSetChanged()
    }

    // Returns the whole vehicle list backing this adapter
    fun getSelectedItems(): List<Vehicle> {
        return vehiclesList
    }

    override fun getItemCount(): Int {
        return vehiclesList.size
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val vehicleName: TextView = view.findViewById(R.id.vehicleName)
        val vehicleBrand: TextView = view.findViewById(R.id.vehicleBrand)
        val vehicleImage: CircleImageView = view.findViewById(R.id.vehiclePicture)
        val vehiclePicturePlaceHolder: TextView = view.findViewById(R.id.vehicleNamePlaceHolder)
        val checkBox: CheckBox = view.findViewById(R.id.vehicle_checkbox)
    }

    /**
     * onItemCheck and onItemUncheck are called both for user clicks and for rows changed by select
     * all or unselect all.
     */
    interface ItemClick {
        fun onItemCheck(item: Vehicle)
        fun onItemUncheck(item: Vehicle)
    }
}
