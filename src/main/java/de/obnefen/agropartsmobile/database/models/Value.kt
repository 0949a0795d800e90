/*
 * Maps a value element to optional text plus any number of local-label children, which sit
 * directly inside value with no wrapping element.
 */
package de.obnefen.agropartsmobile.database.models

import androidx.room.Ignore
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "value")
class Value {
    @field:Element(name = "text", required = false)
    var text: String? = null
    @Ignore
    @field:ElementList(name = "local-label", required = false, inline = true)
    var localLabel: List<LocalLabel>? = null
}
