/*
 * Builds the provide-session XML request from client details, credentials and an optional session.
 */
package de.obnefen.agropartsmobile.data

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Only session is marked required=false, so it may be null.
 */
@Root(name="provide-session")
data class LoginRequest(
    @field:Element(name="client") @param:Element(name="client") var client: Client,
    @field:Element(name="credentials") @param:Element(name="credentials") var credentials: Credentials,
    @field:Element(name="session", required=false) @param:Element(name="session", required=false) var session: Session?,
)
