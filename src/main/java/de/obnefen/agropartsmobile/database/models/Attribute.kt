/*
 * Attribute is both a Simple XML binding for an <attribute> name/value pair and a Room row in
 * ATTRIBUTE, linked to a VehicleType so that deleting or rekeying the type cascades to it.
 */
package de.obnefen.agropartsmobile.database.models

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.ForeignKey.CASCADE
import androidx.room.PrimaryKey
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "attribute", strict = false)
@Entity(
    tableName = Attribute.TABLE_NAME,
    foreignKeys = [
        ForeignKey(
            childColumns = ["vehicleTypeId"],
            entity = VehicleType::class,
            onDelete = CASCADE,
            onUpdate = CASCADE,
            parentColumns = ["vehicleTypeId"]
        )
    ]
)
class Attribute(
        @param:Element(name = "name", required = false) name: String = "",
        @param:Element(name = "value", required = false) value: Value? = null
) {
        @PrimaryKey
        var attributeId: Long? = null

        /**
         * This field is not read from XML, and the foreign key checks it only when it is non-null.
         */
        var vehicleTypeId: Long? = null

        @field:Element(name = "name", required = false)
        var name: String = name

        @field:Element(name = "value", required = false)
        var value: Value? = value

        companion object {
                /**
                 * Table name.
                 */
                const val TABLE_NAME = "ATTRIBUTE"
        }
}
