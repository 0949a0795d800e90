/*
 * Binds the status element of a webshop-descriptor XML document to one string property.
 */
package de.obnefen.agropartsmobile.data

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "webshop-descriptor")
data class WebShopStatus(
    @field:Element(name="status") @param:Element(name="status")
    var status: String

)
