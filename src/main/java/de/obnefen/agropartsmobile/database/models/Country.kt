/*
 * Holds a country's text, read through the constructor from a required text element.
 */
package de.obnefen.agropartsmobile.database.models

import org.simpleframework.xml.Element

class Country(
    @field:Element(name = "text")
    @param:Element(name = "text")
    var text: String
)
