/*
 * Holds the optional session block of a login request: an inline attribute list and a token.
 */
package de.obnefen.agropartsmobile.data

import androidx.room.Ignore
import de.obnefen.agropartsmobile.database.models.Attribute
import kotlin.jvm.JvmOverloads
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList

data class Session @JvmOverloads constructor(
    @field:ElementList(inline = true, name = "attribute", required = false) @Ignore var attribute: List<Attribute>? = null,
    @field:Element(name = "agroparts-token", required = false) @param:Element(name = "agroparts-token") var token: String? = null
)
