/*
 * Describes a license record that Simple XML reads and writes as a license element and Jackson
 * maps to and from JSON, using the same element names in both formats.
 */
package de.obnefen.agropartsmobile.data

import com.fasterxml.jackson.annotation.JsonProperty
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * The password property is written under the name agropartsToken in XML and JSON. Each annotation
 * is repeated on the field and the constructor parameter, so Simple XML can match elements through
 * either one.
 */
@Root(name="license")
data class License(
    @field:Attribute(name="version") @param:Attribute(name="version") @JsonProperty("version") var version: String,
    @field:Element(name="username", required=true) @param:Element(name="username") @JsonProperty("username") var username: String,
    @field:Element(name="agropartsToken", required=true) @param:Element(name="agropartsToken") @JsonProperty("agropartsToken") var password: String,
    @field:Element(name="code", required=true) @param:Element(name="code") @JsonProperty("code") var code: String,
    @field:Element(name="valid") @param:Element(name="valid") @JsonProperty("valid") var valid: String,
    @field:Element(name="session") @param:Element(name="session") @JsonProperty("session") var session: String,
)
