/*
 * Describes one basket line as a data class that Simple XML fills through its constructor,
 * matching the @param annotations; equality and copy come from the data class.
 */
package de.obnefen.agropartsmobile.data

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Position number, item and quantity are required, and a missing one fails parsing; the other
 * elements are optional, and unknown ones are ignored. Only itemNumberFormatted has a default, so
 * Kotlin callers must pass every other argument.
 */
@Root(name = "position", strict = false)
data class BasketPosition (

    @field:Element(name = "position-number")
    @param:Element(name = "position-number")
    var positionNumber: Int,

    @field:Element(name = "item")
    @param:Element(name = "item")
    var item: String,

    @field:Element(name = "item-number-formatted", required = false)
    @param:Element(name = "item-number-formatted", required = false)
    var itemNumberFormatted: String? = null,

    @field:Element(name = "item-description", required = false)
    @param:Element(name = "item-description", required = false)
    var itemDescription: String?,

    @field:Element(name = "quantity")
    @param:Element(name = "quantity")
    var quantity: Int,

    @field:Element(name = "comment", required = false)
    @param:Element(name = "comment", required = false)
    var comment: String?,

    @field:Element(name = "photo", required = false)
    @param:Element(name = "photo", required = false)
    var photo: String?,

    @field:Element(name = "hotspot-id", required = false)
    @param:Element(name = "hotspot-id", required = false)
    var hotspotId: String?
)
