/*
 * Brand is both a Room row in BRAND and a Simple XML <brand> element whose <text> fills text;
 * populate supplies the fixed seed list, with text holding the lowercase NAME_ constants.
 */
package de.obnefen.agropartsmobile.database.models

import android.util.Log
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlin.jvm.JvmStatic
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "brand", strict = false)
@Entity(tableName=Brand.TABLE_NAME)
class Brand {

    @PrimaryKey
    var brandId: Long? = null

    var brandName: String = ""

    var brandShort: String = ""

    var brandLogo: String = ""

    /**
     * text has no initializer, so every constructor must assign it; this one leaves it empty, like
     * the other string fields.
     */
    constructor() {
        this.text = ""
    }

    constructor(brandName: String,brandShort: String, brandLogo: String, text: String) {
        this.brandName = brandName
        this.brandShort = brandShort
        this.brandLogo = brandLogo
        this.text = text
    }


    /**
     * Only text comes from XML here, so brandName, brandShort and brandLogo keep their empty
     * defaults.
     */
    constructor(@Element(name = "text") text: String) {
        this.text = text
    }

    @field:Element(name = "text", required = false)
    var text: String

    companion object {

        /**
         * Table name.
         */
        const val TABLE_NAME = "BRAND"
        const val NAME_HARDI = "hardi"
        const val NAME_KUBOTA = "kubota"
        const val NAME_LEMKEN = "lemken"
        const val NAME_KVERNELAND = "kverneland"
        const val NAME_POETTINGER = "poettinger"
        const val NAME_SILOKING = "siloking"
        const val NAME_VICON = "vicon"
        const val NAME_KRONE = "krone"


        /**
         * Builds eight brands with null brandId; for example, the first has brandName "Pöttinger",
         * brandShort "PT", brandLogo "?" and text "poettinger". It only builds and logs the list
         * and inserts nothing.
         */
        @JvmStatic
        fun populate(): List<Brand> {
            Log.d("Brand","Populating Brand ...")
            return listOf(
                Brand("Pöttinger","PT","?",NAME_POETTINGER),
                Brand("Siloking","MY","?",NAME_SILOKING),
                Brand("Lemken","LK","?",NAME_LEMKEN),
                Brand("Hardi","HA","?",NAME_HARDI),
                Brand("Kverneland","KV","?",NAME_KVERNELAND),
                Brand("Vicon","VC","?",NAME_VICON),
                Brand("Kubota","KB","?",NAME_KUBOTA),
                Brand("Krone","KN","?",NAME_KRONE),

            )
        }
    }
}
