/*
 * Lenient XML root holding a language, a wrapped fleet list and a basket set.
 */
package de.obnefen.agropartsmobile.database.models

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "data", strict = false)
class Data {

    /**
     * Reading this throws unless a language element was parsed or code has set it.
     */
    @field:Element(name = "language", required = false)
    lateinit var language: String

    @field:ElementList(name = "fleet-set", required = false)
    var fleetSet: ArrayList<VehicleFleet>? = null

    @field:Element(name = "basket-set", required = false)
    var basketSet: BasketSet? = null
}
