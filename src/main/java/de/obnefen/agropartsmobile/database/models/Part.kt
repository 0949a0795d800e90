/*
 * Represents a spare part as both a Simple XML element and a Room row in PART, and reports
 * TYPE_PART as a PartType. XML parsing fills the annotated fields through the no-argument
 * constructor. partId, userId, categoryId, partSetId, pictureId, favourite, partBrand and colored
 * carry no XML annotation, so they are filled from code and never from XML. selected and attribute
 * are kept only in memory.
 */
package de.obnefen.agropartsmobile.database.models

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.PrimaryKey
import de.obnefen.agropartsmobile.ui.search.PartType
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * A part hangs under a PartSet and a Picture: deleting either parent deletes its parts, and
 * changing the parent key updates partSetId or pictureId.
 */
@Root(strict = false, name ="part")
@Entity(
    foreignKeys = [
        ForeignKey (
            entity = PartSet::class,
            parentColumns = ["partSetId"],
            childColumns = ["partSetId"],
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.CASCADE
        ),
        ForeignKey (
            entity = Picture::class,
            parentColumns = ["pictureId"],
            childColumns = ["pictureId"],
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.CASCADE
        )
    ], tableName = Part.TABLE_NAME)
class Part() : PartType {

    companion object {
        const val TABLE_NAME = "PART"
    }


    @PrimaryKey
    var partId: Long? = null
    var userId: Long? = null
    var categoryId: Long? = null


    @field:Element (name = "picture-reference", required = false)
    var pictureReference: String? = null


    @field:Element(name = "position", required = false)
    var position: Int? = null


    @field:Element(name = "part-number", required = false)
    var partNumber: String? = null

    @field:Element(name = "part-number-formatted", required = false)
    var partNumberFormatted: String? = null


    @field:Element(name = "hotspot-id", required = false)
    var hotspotId: String? = null


    /**
     * This is the only element without required = false, so Simple XML rejects a part element that
     * lacks a name.
     */
    @field:Element(name = "name")
    var name: Name? = null

    @field:Element (name = "serial-from", required = false)
    var serialFrom: String? = null

    @field:Element (name = "serial-until", required = false)
    var serialUntil: String? = null

    @field:Element(name = "serial-text" ,required = false)
    var serialText: SerialText? = null


    @field:Element (name = "identifier", required = false)
    var identifier: String? = null


    @field:Element(name = "description", required = false)
    var description:Description? = null

    @field:Element (name= "comment", required = false)
    var comment: Comment? = null

    @field:Element(name = "machine-number", required = false)
    var machineNumber : String? = null


    var partSetId: Long? = null

    var pictureId: Long? = null

    var favourite : Boolean = false

    var partBrand : String? = null

    var colored : Boolean = false

    /**
     * Room ignores this flag, so it is not stored and is false again on every row read back.
     */
    @field:Ignore
    var selected : Boolean = false

    /**
     * Inline, so repeated attribute children are read straight from the part element with no
     * wrapper; Room skips the list.
     */
    @field:ElementList(name = "attribute", inline = true, required = false)
    @field:Ignore
    var attribute: List<Attribute>? = null

    /**
     * Sets every XML field except partNumberFormatted and pictureReference, plus both foreign
     * keys; partId, userId and categoryId stay null and colored stays false.
     */
    constructor(
        position: Int?,
        partNumber: String?,
        serialFrom: String?,
        serialUntil: String?,
        serialText: SerialText?,
        hotspotId: String?,
        identifier: String?,
        name: Name?,
        description: Description?,
        comment: Comment?,
        machineNumber: String?,
        partSetId: Long?,
        pictureId: Long?,
        favourite: Boolean,
        partBrand: String
    ) : this() {

        this.position = position
        this.partNumber = partNumber
        this.serialFrom = serialFrom
        this.serialUntil = serialUntil
        this.serialText = serialText
        this.hotspotId = hotspotId
        this.identifier = identifier
        this.name = name
        this.description = description
        this.comment = comment
        this.machineNumber = machineNumber
        this.partSetId = partSetId
        this.pictureId = pictureId
        this.favourite = favourite
        this.partBrand = partBrand
    }

    /**
     * Minimal form for list data: every other field keeps its default, so favourite and colored
     * are false and all ids are null.
     */
    constructor(
        position: Int?,
        partNumber: String?,
        partNumberFormatted: String?,
        hotspotId: String?,
        name: Name?
    ) : this() {

        this.position = position
        this.partNumber = partNumber
        this.partNumberFormatted = partNumberFormatted
        this.hotspotId = hotspotId
        this.name = name
    }

    override fun getType(): Int = PartType.TYPE_PART
}
