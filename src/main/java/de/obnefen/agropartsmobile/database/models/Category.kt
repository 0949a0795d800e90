/*
 * Describes a catalog category both as a lenient XML element and as a Room row with cascading
 * foreign keys to its Catalog, CategorySet and Picture. Nested XML objects such as the category
 * set, part set, picture, attributes and field position are parsed but kept out of the table. The
 * table stores only their ids, which code must fill in. Parsing fails without a name element,
 * because it is the only child here that is required.
 */
package de.obnefen.agropartsmobile.database.models

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.PrimaryKey
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Entity(
        tableName = Category.TABLE_NAME,
        foreignKeys = [
            ForeignKey(entity = Catalog::class, parentColumns = ["catalogId"], childColumns = ["catalogId"],
                    onDelete = ForeignKey.CASCADE, onUpdate = ForeignKey.CASCADE),
            ForeignKey(entity = CategorySet::class, parentColumns = ["categorySetId"], childColumns = ["categorySetId"],
                    onDelete = ForeignKey.CASCADE, onUpdate = ForeignKey.CASCADE),
            ForeignKey(entity = Picture::class, parentColumns = ["pictureId"], childColumns = ["pictureId"],
                    onDelete = ForeignKey.CASCADE, onUpdate = ForeignKey.CASCADE)
        ]
)
@Root(name = "category", strict = false)

class Category {

    constructor()

    /**
     * Builds a category from known values. The ids other than catalogId stay null, and
     * parentCategoryId stays at -1.
     */
    constructor(name: Name?, description: Description?, catalogId: Long, hotspotNumber: String) {
        this.name = name
        this.description = description
        this.catalogId = catalogId
        this.hotspotNumber = hotspotNumber
    }

    companion object {
        const val TABLE_NAME = "CATEGORY"

        @JvmStatic
        fun populate(): List<Category> {
            // Makes one sample category whose catalogId is 1, so its Catalog foreign key points at
            // a row with catalogId 1.
            return listOf (Category(name = Name("CAtegory1"), description = Description( "Category 1 description"), catalogId = 1, hotspotNumber = "Hotspot" ) )
        }
    }

    @field:Element(name = "name")
    var name: Name? = null

    @field:Element(name = "description", required = false)
    var description: Description? = null

    @field:Element(name = "hotspot_number", required = false)
    var hotspotNumber: String? = null

    @field:Element(name = "field_position", required = false)
    @Ignore
    var fieldPosition: String? = null

    @field:Element(name = "category-set", required = false)
    @Ignore
    var categorySet: CategorySet? = null

    @field:ElementList(inline = true, name = "attribute", required = false)
    @Ignore
    var attribute: List<Attribute>? = null

    @field:Element(name = "part-set", required = false)
    @Ignore
    var partSet: PartSet? = null

    @field:Element(name = "picture", required = false)
    @Ignore
    var picture: Picture? = null

    @PrimaryKey
    var categoryId: Long? = null

    var categorySetId: Long? = null

    var catalogId : Long? = null

    /**
     * Defaults to -1 rather than null, so a category built without a parent keeps -1 until code
     * sets another id.
     */
    var parentCategoryId: Long? = -1

    var pictureId: Long? = null

    /**
     * Neither stored nor parsed, so every category that is loaded or parsed starts unselected.
     */
    @Ignore
    var selected = false
}
