/*
 * Maps a local-label element that pairs a text with a country; both children are optional and
 * default to empty strings when missing.
 */
package de.obnefen.agropartsmobile.database.models

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "local-label", strict = false)
class LocalLabel() {

    @field:Element(name = "text", required = false)
    var text: String? = ""

    @field:Element(name = "country", required = false)
    var country: String? = ""

    constructor(
        text: String?,
        country: String?
    ):this() {
        this.text = text
        this.country = country
    }

}
