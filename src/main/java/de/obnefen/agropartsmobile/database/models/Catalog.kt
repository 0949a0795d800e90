/*
 * Catalog is a Room row in CATALOG, linked to a Vehicle and to a CatalogDescriptor with cascades
 * on delete and update, and it is also a Simple XML <catalog> element whose nested parts are
 * parsed but not stored.
 */
package de.obnefen.agropartsmobile.database.models

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.ForeignKey.CASCADE
import androidx.room.Ignore
import androidx.room.PrimaryKey
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "catalog", strict = false)
@Entity(
    tableName = Catalog.TABLE_NAME,
    foreignKeys = [
        ForeignKey(
            childColumns = ["vehicleId"],
            entity = Vehicle::class,
            onDelete = CASCADE,
            onUpdate = CASCADE,
            parentColumns =  ["vehicleId"]
        ),
        ForeignKey(
            childColumns = ["catalogDescriptorId"],
            entity =CatalogDescriptor::class,
            onDelete = CASCADE,
            onUpdate = CASCADE,
            parentColumns =  ["catalogDescriptorId"]
        )
    ]
)
class Catalog {
    @PrimaryKey
    var catalogId: Long? = null

    /**
     * This field is not read from XML; parsing fills descriptor instead, so it stays null until
     * assigned, and a null value is not checked by the foreign key.
     */
    var catalogDescriptorId: Long? = null

    @field:Element(name = "vehicleId", required = false)
    var vehicleId: Long? = null

    @Ignore
    @field:Element(name = "category-set", required = false)
    var categorySet: CategorySet? = null

    @Ignore
    @field:ElementList(name = "appendix", required = false)
    var appendix: List<PictureEntity>? = null

    @Ignore
    @field:Element(name = "descriptor", required = false)
    var descriptor: CatalogDescriptor? = null

    companion object {
        /**
         * Table name.
         */
        const val TABLE_NAME = "CATALOG"
    }
}
