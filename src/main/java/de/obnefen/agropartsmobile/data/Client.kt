/*
 * Device and app details that Simple XML maps to a client element, with one child element per
 * property.
 */
package de.obnefen.agropartsmobile.data

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Annotating both field and constructor parameter lets Simple XML write from the fields and build
 * instances through the constructor.
 */
@Root(name = "client")
data class Client(
    @field:Element(name = "device-name") @param:Element(name = "device-name") var deviceName: String,
    @field:Element(name = "device-model") @param:Element(name = "device-model") var deviceModel: String,
    @field:Element(name = "device-version") @param:Element(name = "device-version") var deviceVersion: String,
    @field:Element(name = "app-version") @param:Element(name = "app-version") var appVersion: String,
    @field:Element(name = "language") @param:Element(name = "language") var language: String
)
