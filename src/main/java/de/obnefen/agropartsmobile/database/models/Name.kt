/*
 * Maps a name element to a main text plus any number of local-label children, with a constructor
 * for each case.
 */
package de.obnefen.agropartsmobile.database.models

import androidx.room.Ignore
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "name", strict = false)
class Name() {


    @field:Element(name = "text", required = false)
    var text: String = ""

    /**
     * Inline, so each local-label sits directly inside name; if there are no labels this stays
     * null rather than empty, and Room skips it.
     */
    @field:ElementList(name = "local-label", inline = true, required = false)
    @field:Ignore
    var localLabel: List<LocalLabel>? = null

    constructor (
        text : String
    ) : this() {
        this.text = text
    }

    constructor(
        text: String,
        localLabel: List<LocalLabel>
    ) : this() {
        this.text = text
        this.localLabel = localLabel

    }
}
