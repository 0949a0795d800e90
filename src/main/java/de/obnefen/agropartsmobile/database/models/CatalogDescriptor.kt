/*
 * Maps a catalog descriptor read from a lenient XML element onto a Room table keyed by
 * catalogDescriptorId. Unknown XML children are skipped, and every listed child is optional, so it
 * stays null when absent. The key has no XML mapping, so code must fill it in rather than parsing.
 * CatalogDescriptorUserRelation refers to this table through that key.
 */
package de.obnefen.agropartsmobile.database.models

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Entity(tableName = CatalogDescriptor.TABLE_NAME)
@Root(name = "catalog-descriptor", strict = false)
class CatalogDescriptor {

    companion object {
        const val TABLE_NAME = "CATALOG_DESCRIPTOR"
    }

    @field:Element(name = "uri", required = false)
    var uri: String? = null

    @field:Element(name = "name", required = false)
    var name: String? = null

    @field:Element(name = "description", required = false)
    var description: Description? = null

    @field:Element(name = "catalog-size", required = false)
    var catalogSize: Long? = null

    @field:Element(name = "created", required = false)
    var created: Long? = null

    @field:Element(name = "identifier", required = false)
    var identifier: String? = null

    @field:Element(name = "last-updated", required = false)
    var lastUpdated: Long? = null

    @field:Element(name = "status", required = false)
    var status: String? = null

    @field:Element(name = "vehicle-type", required = false)
    var vehicleType: VehicleType? = null

    // id Catalog descriptor
    @PrimaryKey
    var catalogDescriptorId: Long? = null

    @field:Element(name = "connected", required = false)
    @Ignore
    var connected: Boolean? = null

    @field:ElementList(inline = true, name = "attribute", required = false)
    @Ignore
    var attribute: List<Attribute>? = null
}
