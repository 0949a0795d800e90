/*
 * Simple XML mapping of a <backup> element; because it is an object, its fields form one shared
 * mutable instance. Missing <backup-id> or <creation-timestamp> elements make parsing fail, since
 * neither sets required = false.
 */
package de.obnefen.agropartsmobile.database.models

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "backup", strict = false)
object Backup {
        @field:Element(name = "additional-data", required = false)
        var additionalData: AdditionalData? = null
        @field:Element(name = "backup-id")
        var backupId: String? = null
        @field:Element(name = "basket-set", required = false)
        var basketSet: BasketSet? = null
        @field:Element(name = "creation-timestamp")
        var creationTimestamp: Long? = null
}
