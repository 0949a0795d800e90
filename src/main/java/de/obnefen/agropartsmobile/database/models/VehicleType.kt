/*
 * Maps a catalog vehicle type to both a Room table and a Simple XML "vehicle-type" element. Rows
 * cascade when their parent CatalogDescriptor is deleted or updated. It is a plain class, not a
 * data class, so two instances with the same values are still not equal.
 */
package de.obnefen.agropartsmobile.database.models

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Stores the vehicle type for a vehicle in the catalog.
 */
@Root(name = "vehicle-type", strict = false)
@Entity(
    tableName = VehicleType.TABLE_NAME,
    foreignKeys = [
        ForeignKey(
            entity = CatalogDescriptor::class,
            parentColumns = arrayOf("catalogDescriptorId"),
            childColumns = arrayOf("catalogDescriptorId"),
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.CASCADE
        )
    ]
)
/**
 * business-key and brand lack required = false, so XML without either element fails to
 * deserialize. The alternative key and attribute may be absent and stay null.
 */
class VehicleType(
              @field:Element(name = "business-key")
              @param:Element(name = "business-key")
              var businessKey: String?,
              @field:Element(name = "alternative-business-key", required = false)
              @param:Element(name = "alternative-business-key", required = false)
              var alternativeBusinessKey: String?,
              @field:Element(name = "brand")
              @param:Element(name = "brand")
              var brand: String?,
              @field:Element(name = "attribute", required = false)
              @param:Element(name = "attribute", required = false)
              var attribute:Attribute?) {

    // Has no XML annotation, so parsing never sets it. It must be assigned before insert for the
    // foreign key to link a descriptor.
    var catalogDescriptorId: Long? = null
    // This key is purely internal for app-server relationship.
    @PrimaryKey
    var vehicleTypeId: Long? = null

    companion object {
        const val TABLE_NAME = "VEHICLE_TYPE"
    }
}
