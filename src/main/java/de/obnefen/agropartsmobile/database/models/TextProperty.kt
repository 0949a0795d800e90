/*
 * Open base class that maps a required text XML child element to a string.
 */
package de.obnefen.agropartsmobile.database.models

open class TextProperty(@field:org.simpleframework.xml.Element(name = "text") var text: String) {

}
