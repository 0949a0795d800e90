/*
 * Maps a vehicle fleet both to a Room table and to a Simple XML "fleet" element, so one object can
 * be read from XML and stored locally. Room deletes or updates a fleet row when its Picture or
 * UserInfo parent row is deleted or updated. The vehicle list and photo are XML-only and are not
 * kept in the table. Because strict is false, unknown XML elements are skipped instead of failing
 * the parse.
 */
package de.obnefen.agropartsmobile.database.models

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.PrimaryKey
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * The VehicleFleet class needs to have VehicleFleet Name; only the name takes part in equals, hashCode and copy.
 */
@Root(name = "fleet", strict = false)
@Entity(
    tableName = VehicleFleet.TABLE_NAME,
    foreignKeys = [
        ForeignKey(
            entity = Picture::class,
            parentColumns = arrayOf("pictureId"),
            childColumns = arrayOf("pictureId"),
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = UserInfo::class,
            parentColumns = arrayOf("id"),
            childColumns = arrayOf("userId"),
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.CASCADE
        )
    ]
)
/**
 * The field and param annotations use the same element name, so Simple XML can build the object
 * through this constructor.
 */
data class VehicleFleet(
    @field:Element(name = "name", required = false)
    @param:Element(name = "name", required = false)
    var vehicleFleetName: String?
) {

    @PrimaryKey
    var vehicleFleetId: Long? = null

    @field:Element(name = "owner", required = false)
    var vfOwnerName: String? = null

    @field:Element(name = "email", required = false)
    var vfOwnerEmail: String? = null

    // The XML "owner-phone" element goes to vfOwnerPhone, while the plain "phone" element goes to
    // vfOwnerNumber.
    @field:Element(name = "owner-phone", required = false)
    var vfOwnerPhone: String? = null

    @field:Element(name = "phone", required = false)
    var vfOwnerNumber: String? = null

    @field:Element(name = "pictureId", required = false)
    var pictureId: Long? = null

    @field:Element(name = "active", required = false)
    var active: String? = null

    @field:Element(name = "favourite", required = false)
    var favourite: Boolean = false

    @field:Element(name = "userId", required = false)
    var userId: Long? = null

    // Ignore keeps this list out of Room, so a fleet loaded from the database has null here until
    // the caller fills it.
    @field:[ElementList(name = "vehicle-set", required = false) Ignore]
    var vehicles: List<Vehicle>? = null

    @field:[Element(name = "photo", required = false) Ignore]
    var photo: String? = null

    // Sets the stored columns but leaves vehicles and photo null.
    constructor(
        vehicleFleetName: String?,
        vfOwnerName: String?,
        vfOwnerEmail: String?,
        vfOwnerPhone: String?,
        vfOwnerNumber: String?,
        pictureId: Long?,
        active: String?,
        favourite: Boolean,
        userId: Long?
    ) : this(vehicleFleetName) {
        this.vfOwnerName = vfOwnerName
        this.vfOwnerEmail = vfOwnerEmail
        this.vfOwnerName = vfOwnerName
        this.vfOwnerPhone = vfOwnerPhone
        this.vfOwnerNumber = vfOwnerNumber
        this.pictureId = pictureId
        this.active = active
        this.favourite = favourite
        this.userId = userId
    }

    // Sets the XML-side fields vehicles and photo. pictureId, active, userId and vehicleFleetId
    // stay null and favourite stays false.
    constructor(
        vehicleFleetName: String?,
        vfOwnerName: String?,
        vfOwnerEmail: String?,
        vfOwnerPhone: String?,
        vfOwnerNumber: String?,
        vehicles: List<Vehicle>,
        photo: String?
    ) : this(vehicleFleetName) {
        this.vfOwnerEmail = vfOwnerEmail
        this.vfOwnerName = vfOwnerName
        this.vfOwnerPhone = vfOwnerPhone
        this.vfOwnerNumber = vfOwnerNumber
        this.vehicles = vehicles
        this.photo = photo
    }
    
    companion object {
        const val TABLE_NAME = "VEHICLE_FLEET"
        const val FARMER_FLEET_NAME = "Farmer Default Fleet"
    }
}
