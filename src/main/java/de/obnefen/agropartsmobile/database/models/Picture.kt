/*
 * Holds a drawing's size and scale metadata, parsed from a picture XML element, as a Room row. The
 * image bytes are stored in the same row as a BLOB.
 */
package de.obnefen.agropartsmobile.database.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import kotlin.jvm.JvmStatic
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * The four constructor parameters carry both field and param XML annotations so Simple XML can
 * build the object through the constructor. Each element is required, so a missing one makes
 * parsing fail.
 */
@Root(name = "picture", strict = false)
@Entity(tableName = Picture.TABLE_NAME)
class Picture(
        @field:Element(name = "picture") @param:Element(name = "picture") var picture: String?,
        @field:Element(name = "height") @param:Element(name = "height") var pictureHeight: Int?,
        @field:Element(name = "width") @param:Element(name = "width") var pictureWidth: Int?,
        @field:Element(name = "max-scale-number") @param:Element(name = "max-scale-number") var maxScaleNumber: Double?
) {

    @PrimaryKey
    var pictureId: Long? = null

    /**
     * Read from XML but not stored by Room.
     */
    @field:ElementList(inline = true, name = "hotspots", required = false)
    @Ignore
    var hotspots: List<Hotspot>? = null

    @ColumnInfo(typeAffinity = ColumnInfo.BLOB)
    var image: ByteArray? = null

    /**
     * Used when the image bytes are already at hand. The property assignments repeat what the
     * primary constructor already did, so only image is new.
     */
    constructor(image: ByteArray?, picture: String?, pictureHeight: Int?, pictureWidth: Int?, maxScaleNumber: Double?) : this(picture, pictureHeight, pictureWidth, maxScaleNumber) {
        this.picture = picture
        this.pictureHeight = pictureHeight
        this.pictureWidth = pictureWidth
        this.maxScaleNumber = maxScaleNumber
        this.image = image
    }

    companion object {

        const val TABLE_NAME = "PICTURE"

        /**
         * Sample row that is 1105 wide and 774 high, with maximum scale 2.0 and no image.
         */
        @JvmStatic
        fun populate(): List<Picture> {
            return listOf(Picture("Picture", 774, 1105, 2.0))
        }
    }
}
