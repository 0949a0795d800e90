/*
 * Holds a shopping basket mapped to XML by Simple XML through field injection after the
 * no-argument constructor. Every property is therefore a nullable var that stays null when its
 * element is absent.
 */
package de.obnefen.agropartsmobile.data

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * Unknown elements inside basket are skipped rather than rejected.
 */
@Root(name = "basket", strict = false)
class Basket {

    @field:Element(name = "timestamp", required = false)
    var timestamp: String? = null

    @field:Element(name = "version", required = false)
    var version: String? = null

    @field:Element(name = "session-token", required = false)
    var sessionToken: String? = null

    @field:Element(name = "basket-name", required = false)
    var basketName: String? = null

    @field:Element(name = "supplier-code", required = false)
    var supplierCode: String? = null

    @field:Element(name = "order-type", required = false)
    var orderType: String? = null

    /**
     * The list is inline, so position elements sit directly under basket with no wrapping element.
     */
    @field:ElementList(inline = true, name = "position", required = false)
    var positions: List<BasketPosition>? = null

    @field:Element(name = "last-webshop-order-poll-timestamp", required = false)
    var lastWebShopOrderPollTimestamp: String? = null

    @field:Element(name = "was-sent-to-webshop", required = false)
    var wasSentToWebshop: Long? = null
}
