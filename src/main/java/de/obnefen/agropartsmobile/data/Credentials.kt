/*
 * Login email and password that Simple XML maps to a user element, with the email in a child also
 * named user.
 */
package de.obnefen.agropartsmobile.data

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "user")
data class Credentials(
    @field:Element(name = "user") @param:Element(name = "user") var email: String,
    @field:Element(name = "password") @param:Element(name = "password") var password: String
)
