/*
 * Binds an XML attribute element, a name plus an optional Value, to an object through Simple XML
 * annotations.
 */
package de.obnefen.agropartsmobile.data

import de.obnefen.agropartsmobile.database.models.Value
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Unknown child elements are ignored, and missing ones leave name empty and value null.
 */
@Root(name = "attribute", strict = false)
class Attribute(
        @field:Element(name = "name", required = false)
        @param:Element(name = "name", required = false)
        var name: String = "",

        @field:Element(name = "value", required = false)
        @param:Element(name = "value", required = false)
        var value: Value? = null)
