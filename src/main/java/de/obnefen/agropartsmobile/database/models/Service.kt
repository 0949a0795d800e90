/*
 * Maps a service XML element to its single required text child.
 */
package de.obnefen.agropartsmobile.database.models

import org.simpleframework.xml.Root

@Root(name = "service")
class Service(@field:org.simpleframework.xml.Element(name = "text") @param:org.simpleframework.xml.Element(name = "text") var text: String)
