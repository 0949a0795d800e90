/*
 * Renders a fixed list of fleets as rows. Each row shows the fleet name, then either the fleet
 * picture or the first letter of the name, then either a favourite toggle or an arrow. The
 * showFavorite flag decides which of the two controls every row gets. Taps on a row, on its
 * favourite icon or on its picture are passed as a position to an optional ItemClick listener. The
 * owner must set that listener before rows are bound. Pictures are fetched from PictureRepository
 * while each row is being bound.
 */
package de.obnefen.agropartsmobile.ui.fleet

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
import de.obnefen.agropartsmobile.data.repository.PictureRepository
import de.obnefen.agropartsmobile.database.models.VehicleFleet
import de.obnefen.agropartsmobile.utils.trackFavoriteFleet

class FleetListAdapter(
    private val context: Context, private val showFavorite: Boolean, private val fleetsList: List<VehicleFleet>
) : RecyclerView.Adapter<FleetListAdapter.ViewHolder>() {
    /**
     * Read at bind time, so rows bound while this is null get no click listeners.
     */
    var itemClick: ItemClick? = null
    var pictureRepository: PictureRepository = PictureRepository()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.fleet_list_item, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.fleetName.text = fleetsList[position].vehicleFleetName
        // For the name "Harvest" this shows "H". A null or empty name gives an empty placeholder.
        holder.fleetPicturePlaceHolder.text = "" +// get first letter
                "${fleetsList[position].vehicleFleetName?.firstOrNull() ?: ""}"
        // Views are recycled, so the placeholder and image are reset before each bind. Without
        // this, a row with no picture could keep the image of a row bound earlier.
        holder.fleetPicturePlaceHolder.visibility = View.VISIBLE
        holder.fleetImage.setImageDrawable(null)
        // show the fleet picture instead of the placeholder letter if one was added
        fleetsList[position].pictureId?.let { pictureRepository.getPicture(it) }?.let { picture ->
            val decodedImage = BitmapFactory.decodeByteArray(picture.image, 0, picture.image!!.size)
            holder.fleetPicturePlaceHolder.visibility = View.GONE
            holder.fleetImage.setImageBitmap(decodedImage)
        }
        if (showFavorite) {
            holder.favourite.visibility = View.VISIBLE
            holder.arrow.visibility = View.GONE
            if (fleetsList[position].favourite) {
                setFleetFavourite(holder, true)
                // Runs on every bind of a favourite row, so it is called again each time that row
                // scrolls back into view.
                trackFavoriteFleet(fleetsList[position])
            } else {
                setFleetFavourite(holder, false)
            }
        } else {
            holder.favourite.visibility = View.GONE
            holder.arrow.visibility = View.VISIBLE
        }
        if (itemClick != null) {
            // These lambdas capture the position passed to this bind, not the holder's current
            // position.
            holder.itemView.setOnClickListener { itemClick?.onClick(it, position) }
            holder.favourite.setOnClickListener { itemClick?.onFavouriteClick(position) }
            holder.fleetImage.setOnClickListener { itemClick?.onImageClick(position) }
        }

    }

    override fun getItemCount(): Int {
        return fleetsList.size
    }

    interface ItemClick {
        fun onClick(view: View, position: Int)
        fun onFavouriteClick(position: Int)
        fun onImageClick(position: Int)
    }

    /**
     * Sets the favourite icon to the selected or unselected drawable, loaded through the adapter's
     * context.
     */
    private fun setFleetFavourite(holder: ViewHolder, isFavourite: Boolean) {
        if (isFavourite) {
            holder.favourite.setImageDrawable(
                ContextCompat.getDrawable(
                    context, R.drawable.ic_selected
                )
            )
        } else {
            holder.favourite.setImageDrawable(
                ContextCompat.getDrawable(
                    context, R.drawable.ic_unselected
                )
            )
        }
    }

    /**
     * Looks up the row's child views once, when the holder is created, so binding only has to set
     * their contents.
     */
    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val fleetName: TextView = v.findViewById(R.id.fleetName)
        val favourite: ImageView = v.findViewById(R.id.favourite)
        val fleetImage: CircleImageView = v.findViewById(R.id.fleetPicture)
        val fleetPicturePlaceHolder: TextView = v.findViewById(R.id.fleetNamePlaceHolder)
        val arrow: ImageView = v.findViewById(R.id.arrow)
    }
}
