/*
 * Wraps the required text child of an XML element as a string.
 */
package de.obnefen.agropartsmobile.database.models

class SerialText(@field:org.simpleframework.xml.Element(name = "text") @param:org.simpleframework.xml.Element(name = "text") var text: String) {

}
