/*
 * Simple XML mapping of <basket-set>; because inline is true, each <basket> element sits directly
 * inside it with no wrapper element.
 */
package de.obnefen.agropartsmobile.database.models

import de.obnefen.agropartsmobile.data.Basket
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "basket-set", strict = false)
class BasketSet {
    @field:ElementList(name = "basket", inline = true, required = false)
    var basketSet: List<Basket>? = null
}
