/*
 * Links a vehicle to a catalog descriptor in its own Room table and records whether the link is
 * connected. Both foreign keys cascade, so deleting or re-keying a Vehicle or CatalogDescriptor
 * row deletes or updates its relation rows. The XML form nests a whole catalog-descriptor element,
 * while the three id fields have no XML mapping and are set by code.
 */
package de.obnefen.agropartsmobile.database.models

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Entity(
        tableName = CatalogDescriptorUserRelation.TABLE_NAME,
        foreignKeys = [
            ForeignKey(entity = Vehicle::class, parentColumns = ["vehicleId"], childColumns = ["vehicleId"],
                    onDelete = ForeignKey.CASCADE, onUpdate = ForeignKey.CASCADE),
            ForeignKey(entity = CatalogDescriptor::class, parentColumns = ["catalogDescriptorId"], childColumns = ["catalogDescriptorId"],
                    onDelete = ForeignKey.CASCADE, onUpdate = ForeignKey.CASCADE)
        ]
)
@Root(name = "catalog-descriptor-user-relation", strict = false)
class CatalogDescriptorUserRelation {

    companion object {
        const val TABLE_NAME = "CATALOG_DESCRIPTOR_USER_RELATION"
    }

    // id catalog descriptor user relation
    @PrimaryKey
    var catalogDescriptorUserRelationId: Long? = null

    // id catalog descriptor
    var catalogDescriptorId: Long? = null

    // id vehicle
    var vehicleId: Long? = null

    @field:Element(name = "catalog-descriptor", required = false)
    var catalogDescriptor: CatalogDescriptor? = null

    /**
     * Starts as false rather than null, so a parsed relation without a connected element reads as
     * not connected.
     */
    @field:Element(name = "connected", required = false)
    var connected: Boolean? = false
}
