/*
 * Maps the provide-session-response XML reply. Only code must be present; the token, country,
 * message and authorization elements may be missing and then stay null.
 */
package de.obnefen.agropartsmobile.data

import de.obnefen.agropartsmobile.database.models.Country
import de.obnefen.agropartsmobile.database.models.Message
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * The agroparts-token element is exposed as password, matching the name License uses for the same
 * token. Country and Message reuse the database model types.
 */
@Root(name="provide-session-response")
data class LoginResponse (
    @field:Element(name = "code") @param:Element(name = "code") var code: String,
    @field:Element(name = "agroparts-token", required = false) @param:Element(name = "agroparts-token", required = false) var password: String?,
    @field:Element(name = "country", required = false) @param:Element(name = "country", required = false) var country: Country?,
    @field:Element(name = "message", required = false) @param:Element(name = "message", required = false) var message: Message?,
    @field:Element(name = "authorization", required = false) @param:Element(name = "authorization", required = false) var authorization: Authorization?,
)
