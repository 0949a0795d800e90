/*
 * Binds vehicles into RecyclerView rows showing name, VIN, a brand name looked up by id, and
 * either a stored picture decoded from bytes or the name's first letter as a placeholder. When
 * showFavorite is set, rows show a favourite icon instead of the arrow. Clicks on the row, the
 * icon and the picture go to an optional ItemClick listener with the row position.
 */
package de.obnefen.agropartsmobile.ui.vehicle

import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import de.hdodenhof.circleimageview.CircleImageView
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.data.repository.BrandRepository
import de.obnefen.agropartsmobile.data.repository.PictureRepository
import de.obnefen.agropartsmobile.database.models.Vehicle
import de.obnefen.agropartsmobile.utils.trackFavoriteVehicle

/**
 * Here we fill in the vehicle data in the view
 * Build on-click listeners
 */
class VehicleListAdapter(
    private val context: Context,
    private val showFavorite: Boolean,
    private val vehiclesList: List<Vehicle>) : RecyclerView.Adapter<VehicleListAdapter.ViewHolder>() {

    /**
     * Must be set before rows are bound, because rows bound while it is null get no click
     * listeners at all.
     */
    var itemClick: ItemClick? = null
    /**
     * Both repositories are queried on the calling thread on every bind.
     */
    var pictureRepository = PictureRepository()
    var brandRepository = BrandRepository()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.vehicle_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.vehicleName.text = vehiclesList[position].vehicleName
        holder.vehicleSN.text = vehiclesList[position].vehicleVinNumber

        //get the brand name from the id
        vehiclesList[position].brandId?.let { brandId ->
            val existingBrand = brandRepository.getBrandById(brandId)
            existingBrand?.let {brand ->
                holder.vehicleBrand.text = brand.brandName
            }
        }

        //hide label
        if (vehiclesList[position].vehicleVinNumber.isNullOrEmpty()) {
            // Holders are reused, so the label is either blanked for a missing VIN or restored
            // from the text saved in the holder.
            holder.vehicleSNLabel.text = ""
        } else {
            holder.vehicleSNLabel.text = holder.vehicleSNLabelText
        }

        //set the placeholder first character
        holder.vehiclePicturePlaceHolder.setText(vehiclesList[position].vehicleName.take(1))

        //if picture has been set, change the placeholders' visibility and set the image
        holder.vehiclePicturePlaceHolder.visibility = View.VISIBLE
        holder.vehicleImage.setImageDrawable(null)
        if (vehiclesList[position].pictureId != null) {
            val existingPicture =
                pictureRepository.getPicture(vehiclesList[position].pictureId!!)
            existingPicture?.let {
                val imageByteArray = existingPicture.image
                // The whole byte array is decoded; if decoding fails the bitmap is null, so the
                // picture stays empty while the placeholder is still hidden.
                val imageBitmap = BitmapFactory.decodeByteArray(imageByteArray, 0,
                    existingPicture.image!!.size)
                holder.vehiclePicturePlaceHolder.visibility = View.GONE
                holder.vehicleImage.setImageBitmap(imageBitmap)

            }
        }

        if (showFavorite) {
            holder.favourite.visibility = View.VISIBLE
            holder.arrow.visibility = View.GONE
            if (vehiclesList[position].favourite) {
                setVehicleFavourite(holder, true)
                // Runs on every bind of a favourite row, so scrolling a row back into view tracks
                // the same vehicle again.
                trackFavoriteVehicle(vehiclesList[position])
            } else {
                setVehicleFavourite(holder, false)
            }
        } else {
            holder.favourite.visibility = View.GONE
            holder.arrow.visibility = View.VISIBLE
        }
        if (itemClick != null) {
            // Each listener keeps the position from this bind, not a position looked up at click
            // time.
            holder.itemView.setOnClickListener { view -> itemClick?.onClick(view, position) }
            holder.favourite.setOnClickListener { itemClick?.onFavouriteClick(position) }
            holder.vehicleImage.setOnClickListener { itemClick?.onImageClick(position) }
        }
    }

    override fun getItemCount(): Int {
        return vehiclesList.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val vehicleName: TextView = itemView.findViewById(R.id.vehicleName)
        val vehicleBrand: TextView = itemView.findViewById(R.id.vehicleBrand)
        val vehicleSN: TextView = itemView.findViewById(R.id.vehicleSN)
        val vehicleSNLabel: TextView = itemView.findViewById(R.id.vehicleSN_label)
        /**
         * Saved from the inflated layout before any bind can blank the label, so a reused holder
         * can restore it.
         */
        val vehicleSNLabelText: CharSequence = vehicleSNLabel.text
        val favourite: ImageView = itemView.findViewById(R.id.favourite)
        val arrow: ImageView = itemView.findViewById(R.id.arrow)
        val vehicleImage: CircleImageView = itemView.findViewById(R.id.vehiclePicture)
        val vehiclePicturePlaceHolder: TextView = itemView.findViewById(R.id.vehicleNamePlaceHolder)

    }

    /**
     * Callbacks receive the position captured when the row was last bound.
     */
    interface ItemClick {
        fun onClick(view: View, position: Int)
        fun onFavouriteClick(position: Int)
        fun onImageClick(position: Int)
    }

    /**
     * Shows the selected or unselected drawable on the row's favourite icon.
     */
    private fun setVehicleFavourite(holder: ViewHolder, isFavourite: Boolean) {
        if (isFavourite) {
            holder.favourite.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_selected
                )
            )
        } else {
            holder.favourite.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_unselected
                )
            )
        }
    }

}
