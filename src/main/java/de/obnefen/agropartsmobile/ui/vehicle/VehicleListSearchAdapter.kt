/*
 * Lists catalog descriptors as rows, each with a single-choice radio button, showing the name, the
 * vehicle type key and optional serial and year ranges. Each bind first hides the serial and year
 * views, then shows them again from the descriptor's attributes, because a recycled holder keeps
 * its earlier visibility. The selection is kept in selectedPosition, where -1 means none. A radio
 * click stores the row's position, reports it through itemClick and redraws every row, so only
 * that row stays checked.
 */
package de.obnefen.agropartsmobile.ui.vehicle

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.data.repository.BrandRepository
import de.obnefen.agropartsmobile.data.repository.PictureRepository
import de.obnefen.agropartsmobile.database.models.CatalogDescriptorUserRelation

class VehicleListSearchAdapter(private val catalogsList: List<CatalogDescriptorUserRelation>) :
    RecyclerView.Adapter<VehicleListSearchAdapter.ViewHolder>() {
    var pictureRepository: PictureRepository = PictureRepository()
    var brandRepository: BrandRepository = BrandRepository()
    /**
     * -1 matches no row, so no radio button is checked until the user picks one. selectedItem
     * exposes the same value as read-only.
     */
    var selectedPosition = -1
    /**
     * Must be set before rows are bound, because onBindViewHolder attaches radio listeners only
     * when this is non-null.
     */
    var itemClick: ItemClick? = null
    val selectedItem get() = selectedPosition

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_vehicle_search,
            parent,
            false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null catalogDescriptor leaves both the name and the model text null.
        holder.vehicleName.text = catalogsList[position].catalogDescriptor?.name
        holder.vehicleModelId.text = catalogsList[position].catalogDescriptor?.vehicleType?.businessKey
        // Serial and year views are hidden first, then switched to visible only for attributes
        // that have non-null text.
        listOf(holder.vehicleSerialLabel, holder.vehicleSerialFrom, holder.vehicleSerialTo,
            holder.vehicleSerialLine, holder.vehicleYearLabel, holder.vehicleYearFrom,
            holder.vehicleYearTo, holder.vehicleYearLine).forEach { it.visibility = View.GONE }
        // Attributes are matched by name, and a later attribute with the same name overwrites the
        // text. For example, serial_from "1000" and serial_until "2000" show the label, both
        // values and the serial line.
        catalogsList[position].catalogDescriptor?.attribute?.forEach {
            if (it.name == "serial_from" && it.value?.text != null) {
                holder.vehicleSerialLabel.visibility = android.view.View.VISIBLE
                holder.vehicleSerialFrom.visibility = android.view.View.VISIBLE
                holder.vehicleSerialFrom.text = it.value?.text
            }

            if (it.name == "serial_until" && it.value?.text != null) {
                holder.vehicleSerialLabel.visibility = android.view.View.VISIBLE
                holder.vehicleSerialTo.visibility = android.view.View.VISIBLE
                holder.vehicleSerialTo.text = it.value?.text
                holder.vehicleSerialLine.visibility = android.view.View.VISIBLE
            }

            // A year appears only when its text is exactly four characters, so "2019" is shown
            // while "19" stays hidden. year_from also reveals the serial line.
            if (it.name == "year_from" && it.value?.text != null && it.value!!.text?.length == 4) {
                holder.vehicleYearLabel.visibility = android.view.View.VISIBLE
                holder.vehicleYearFrom.visibility = android.view.View.VISIBLE
                holder.vehicleSerialLine.visibility = android.view.View.VISIBLE
                holder.vehicleYearFrom.text = it.value?.text
                holder.vehicleYearLine.visibility = android.view.View.VISIBLE
            }

            if (it.name == "year_until" && it.value?.text != null && it.value!!.text?.length == 4) {
                holder.vehicleYearLabel.visibility = android.view.View.VISIBLE
                holder.vehicleYearTo.visibility = android.view.View.VISIBLE
                holder.vehicleYearLine.visibility = android.view.View.VISIBLE
                holder.vehicleYearTo.text = it.value?.text
            }
        }

        // When notifyDataSetChanged rebinds every row, this line recomputes each check, which
        // clears the previously checked row.
        holder.radioButton.isChecked = position == selectedPosition

        if (itemClick != null) {
            holder.radioButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // The position captured at bind time is stored. With five rows and a click on
                    // the third, selectedPosition becomes 2 and onRadioButtonClick receives 2.
                    selectedPosition = position
                    itemClick?.onRadioButtonClick(selectedPosition)
                    // Rebinds all rows, not only the old and new selection, so every radio
                    // button's check state is recomputed from selectedPosition.
                    notifyDataSetChanged()
                }
            })
        }
    }

    override fun getItemCount(): Int {
        return catalogsList.size
    }

    interface ItemClick {
        fun onRadioButtonClick(position: Int)
    }

    /**
     * Looks up each view once per holder so that binding reuses the references. A missing id
     * throws when the holder is created, because the fields are non-null TextViews.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val vehicleName: TextView = view.findViewById(R.id.vehicleName)
        val vehicleModelId: TextView = view.findViewById(R.id.vehicleModelId)
        val vehicleSerialLabel: TextView = view.findViewById(R.id.vehicleSerialLabel)
        val vehicleSerialFrom: TextView = view.findViewById(R.id.vehicleSerialFrom)
        val vehicleSerialTo: TextView = view.findViewById(R.id.vehicleSerialTo)
        val vehicleSerialLine: TextView = view.findViewById(R.id.vehicleSerialLine)
        val vehicleYearLabel: TextView = view.findViewById(R.id.vehicleYearLabel)
        val vehicleYearFrom: TextView = view.findViewById(R.id.vehicleYearFrom)
        val vehicleYearTo: TextView = view.findViewById(R.id.vehicleYearTo)
        val vehicleYearLine: TextView = view.findViewById(R.id.vehicleYearLine)
        val radioButton: RadioButton = view.findViewById(R.id.radio_button)
    }
}
