/*
 * Describes a rectangular hotspot that is both a Room row in HOTSPOTS and a Simple XML element, so
 * a parsed object can be stored as it is. The no-argument constructor serves both frameworks. The
 * secondary constructor fills only the geometry and the reference, and populate builds two fixed
 * samples through it.
 */
package de.obnefen.agropartsmobile.database.models

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "hotspots", strict = false)
@Entity(foreignKeys = [ForeignKey(entity = Picture::class, parentColumns = ["pictureId"], childColumns = ["pictureId"], onDelete = ForeignKey.CASCADE, onUpdate = ForeignKey.CASCADE)],tableName = Hotspot.TABLE_NAME)
class Hotspot() {

    companion object {
        const val TABLE_NAME = "HOTSPOTS"

        // Fixed sample hotspots
        @JvmStatic
        fun populate() : List<Hotspot> {
            // Both samples leave hotSpotId and pictureId null.
            return listOf(
                Hotspot(
                    x = 200.0,
                    y = 470.0,
                    width = 10.0,
                    height = 10.0,
                    reference = "1"
                ),
                Hotspot(
                    x = 600.0,
                    y = 100.0,
                    width = 10.0,
                    height = 10.0,
                    reference = "1"
                )
            )
        }
    }

    @PrimaryKey
    var hotSpotId: Long? = null

    var pictureId: Long? = null

    /**
     * Every element is optional, so a missing one keeps the default set here.
     */
    @field:Element(name = "reference", required = false)
    var reference: String = " "

    @field:Element(name = "x",  required = false)
    var x: Double = 0.0

    @field:Element(name = "y", required = false)
    var y: Double = 0.0

    @field:Element(name = "width", required = false)
    var width: Double = 0.0

    @field:Element(name = "height", required = false)
    var height: Double = 0.0

    constructor(
        x: Double,
        y: Double,
        width: Double,
        height: Double,
        reference: String
    ) : this() {
        this.x = x
        this.y = y
        this.width = width
        this.height = height
        this.reference = reference
    }

}
