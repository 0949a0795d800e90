/*
 * Describes a set of parts both as an XML element read by Simple XML and as a Room table row.
 * Parsing is non-strict, so unknown elements are skipped. The child part and attribute lists are
 * filled from XML but never stored in the table.
 */
package de.obnefen.agropartsmobile.database.models

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.ForeignKey.CASCADE
import androidx.room.PrimaryKey
import de.obnefen.agropartsmobile.ui.search.PartType
import kotlin.jvm.JvmStatic
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * Deleting or renumbering the referenced Picture or Category row cascades to this row, so a part
 * set disappears along with its picture or category.
 */
@Root(name = "part-set", strict = false)
@Entity(
    tableName = PartSet.TABLE_NAME,
    foreignKeys = [ForeignKey(
        entity = Picture::class,
        parentColumns = ["pictureId"],
        childColumns = ["pictureId"],
        onUpdate = CASCADE,
        onDelete = CASCADE
    ), ForeignKey(
        entity = Category::class, parentColumns = ["categoryId"],
        childColumns = ["categoryId"],
        onUpdate = CASCADE,
        onDelete = CASCADE
    )]
)
class PartSet() : PartType {
    @field:org.simpleframework.xml.Element(name = "field_position", required = false)
    var fieldPosition: String? = null

    @field:org.simpleframework.xml.Element(name = "serial-from", required = false)
    var serialFrom: Long? = null

    @field:org.simpleframework.xml.Element(name = "serial-until", required = false)
    var serialUntil: Long? = null

    @field:org.simpleframework.xml.Element(name = "extra_namefix0", required = false)
    var extraNameFix: String? = null

    @field:ElementList(inline = true, name = "part", required = false)
    @androidx.room.Ignore
    var part: List<Part>? = null

    @field:ElementList(inline = true, name = "attribute", required = false)
    @androidx.room.Ignore
    var attribute: List<Attribute>? = null

    @PrimaryKey
    var partSetId: Long? = null

    var colored = false

    /**
     * Non-null, so a set built with the no-argument constructor refers to category 0 until this is
     * assigned.
     */
    var categoryId: Long = 0

    var pictureId: Long? = null
    var name: Name? = null

    /**
     * selected and partList live only in memory: Room ignores them and they carry no XML mapping.
     */
    @androidx.room.Ignore
    var selected: Boolean = false

    @androidx.room.Ignore
    var partList : List<Part>? = null

    override fun getType() = PartType.TYPE_PART_SET

    /**
     * Builds a row ready for insertion, while partSetId and name stay null.
     */
    constructor(serialFrom: Long?, serialUntil: Long?, categoryId: Long, pictureId: Long) : this() {
        this.serialFrom = serialFrom
        this.serialUntil = serialUntil
        this.categoryId = categoryId
        this.pictureId = pictureId

    }

    /**
     * Holds an already loaded list in partList and leaves the XML-backed part field untouched.
     */
    constructor(parts: List<Part>) : this() {
        partList = parts
    }

    companion object {

        const val TABLE_NAME = "PART_SET"

        /**
         * Sample data: one set covering serials 1 to 1234 in category 1 with picture 1.
         */
        @JvmStatic
        fun populate(): List<PartSet> {
            return listOf(PartSet(1, 1234, 1, 1))
        }
    }
}
