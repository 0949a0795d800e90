/*
 * Wraps one required text element, bound on both the constructor parameter and the field.
 */
package de.obnefen.agropartsmobile.database.models

import org.simpleframework.xml.Element

class Message constructor(@param:Element(name = "text") @field:Element(name = "text") var text:String)
