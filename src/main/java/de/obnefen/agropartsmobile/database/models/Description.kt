/*
 * Wraps a required text element; because it is strict, unknown children make parsing fail.
 */
package de.obnefen.agropartsmobile.database.models

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "description")
class Description(@field:Element(name = "text")
                  @param:Element(name = "text") var text: String)
