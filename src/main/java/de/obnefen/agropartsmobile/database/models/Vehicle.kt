/*
 * Describes a vehicle that is both a Room table row and an object parsed with Simple XML from a
 * vehicle element. Most fields serve both roles, while the fields marked @Ignore come only from
 * XML and are never written to the table. Simple XML builds instances through the single-argument
 * constructor. The two longer constructors chain to it, so vehicleName is non-null before any
 * other field is set.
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
 * Both parent links cascade, so deleting or re-keying a fleet or brand row also deletes or updates
 * the vehicles that point to it.
 */
@Entity(
    tableName = Vehicle.TABLE_NAME,
    foreignKeys = [
        ForeignKey(
            entity = VehicleFleet::class,
            parentColumns = ["vehicleFleetId"],
            childColumns = ["vehicleFleetId"],
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = Brand::class,
            parentColumns = ["brandId"],
            childColumns = ["brandId"],
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.CASCADE
        )
    ]
)
/**
 * With strict set to false, XML elements that match no field here are skipped instead of failing
 * the parse.
 */
@Root(name = "vehicle", strict = false)
class Vehicle {
    /**
     * No constructor sets this, so it stays null on newly built objects until it is assigned.
     */
    @PrimaryKey
    var vehicleId: Long? = null

    /**
     * Declared non-null with no initializer, so every constructor must assign it; the primary
     * constructor turns a missing XML name into an empty string.
     */
    @field:Element(name = "name", required = false)
    var vehicleName: String

    @field:Element(name = "nickname", required = false)
    var vehicleNickname: String? = null

    @field:Element(name = "identity-number", required = false)
    var vehicleVinNumber: String? = null

    @field:Element(name = "pictureId", required = false)
    var pictureId: Long? = null

    @field:Element(name = "vehicleDescription", required = false)
    var vehicleDescription: String? = null

    @field:Element(name = "vehicleBuyDate", required = false)
    var vehicleBuyDate: String? = null

    @field:Element(name = "vehicleBuiltYear", required = false)
    var vehicleBuiltYear: String? = null

    @field:Element(name = "vehicleType", required = false)
    var vehicleType: String? = null

    @field:Element(name = "vehicleCategory", required = false)
    var vehicleCategory: String? = null

    @field:Element(name = "vehicleSequence", required = false)
    var vehicleSequence: Int? = null  // vehicle sorting

    /**
     * Child column of the Brand foreign key; a null value leaves the vehicle without a brand,
     * since SQL does not check null foreign key columns.
     */
    @field:Element(name = "brandId", required = false)
    var brandId: Long? = null

    /**
     * Child column of the VehicleFleet foreign key, with the same null rule as brandId.
     */
    @field:Element(name = "vehicleFleetId", required = false)
    var vehicleFleetId: Long? = null // vehicle fleet id

    @field:Element(name = "favourite", required = false)
    var favourite: Boolean = false  // is vehicle favourite?

    // Not stored in the database
    @Ignore
    @field:Element(name = "brand", required = false)
    var brand: String? = null

    @Ignore
    @field:Element(name = "location", required = false)
    var location: String? = null

    /**
     * Inline list, so each catalog-descriptor-user-relation element sits directly under vehicle
     * with no wrapping element.
     */
    @Ignore
    @field:ElementList(name = "catalog-descriptor-user-relation", required = false, inline = true)
    var catalogDescriptionSet: List<CatalogDescriptorUserRelation>? = null

    @Ignore
    @field:Element(name = "photo", required = false)
    var photo: String? = null

    @Ignore
    @field:Element(name = "search-by-model-selected-descriptor-unique-id", required = false)
    var searchByModelSelectedDescriptorUniqueId: String? = null

    /**
     * Simple XML matches this annotated parameter to the name element; for example, a vehicle
     * element with no name ends up with vehicleName set to "".
     */
    constructor(@Element(name = "name", required = false) vehicleName: String?) {
        this.vehicleName = vehicleName ?: ""
    }

    /**
     * Takes every stored column except vehicleId, which is assigned separately; brand, location
     * and the other ignored fields stay null.
     */
    constructor(
        vehicleName: String, vehicleNickname: String?,
        vehicleVinNumber: String?, pictureId: Long?,
        vehicleDescription: String?, vehicleBuyDate: String?,
        vehicleBuiltYear: String?, vehicleType: String?,
        vehicleCategory: String?, vehicleSequence: Int?,
        brandId: Long?, vehicleFleetId: Long?,
        favourite: Boolean
    ) : this(vehicleName) {
        this.vehicleNickname = vehicleNickname
        this.vehicleVinNumber = vehicleVinNumber
        this.pictureId = pictureId
        this.vehicleDescription = vehicleDescription
        this.vehicleBuyDate = vehicleBuyDate
        this.vehicleBuiltYear = vehicleBuiltYear
        this.vehicleType = vehicleType
        this.vehicleCategory = vehicleCategory
        this.vehicleSequence = vehicleSequence
        this.brandId = brandId
        this.vehicleFleetId = vehicleFleetId
        this.favourite = favourite
    }

    /**
     * Fills the XML-only fields; stored fields not listed here, such as pictureId, brandId and
     * vehicleFleetId, stay null, and favourite stays false.
     */
    constructor(
        vehicleName: String, vehicleNickname: String?,
        vehicleVinNumber: String?, brand: String?,
        location: String?, catalogDescriptionSet: List<CatalogDescriptorUserRelation>?,
        photo: String?, searchByModelSelectedDescriptorUniqueId: String?
    ) : this(vehicleName) {
        this.vehicleNickname = vehicleNickname
        this.vehicleVinNumber = vehicleVinNumber
        this.brand = brand
        this.location = location
        this.catalogDescriptionSet = catalogDescriptionSet
        this.photo = photo
        this.searchByModelSelectedDescriptorUniqueId = searchByModelSelectedDescriptorUniqueId
    }

    companion object {
        const val TABLE_NAME = "VEHICLE"
    }
}
