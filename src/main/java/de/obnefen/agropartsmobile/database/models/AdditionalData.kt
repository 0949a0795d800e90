/*
 * Simple XML mapping for an <additional-data> element whose <data> child may be missing.
 */
package de.obnefen.agropartsmobile.database.models

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "additional-data", strict = false)
class AdditionalData {
    @field:Element(name= "data", required = false)
    var data: Data? = null
}
