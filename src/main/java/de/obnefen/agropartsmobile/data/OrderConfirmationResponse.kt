/*
 * Reads the order-confirmation XML reply. All five elements are required, so Simple XML rejects a
 * reply that lacks any of them.
 */
package de.obnefen.agropartsmobile.data

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Timestamp and order status are kept as raw strings and are not parsed into dates or fixed values
 * here.
 */
@Root(name="order-confirmation")
data class OrderConfirmationResponse (
    @field:Element(name = "timestamp") @param:Element(name = "timestamp") var timestamp: String,
    @field:Element(name = "version") @param:Element(name = "version") var version: String,
    @field:Element(name = "basket-name") @param:Element(name = "basket-name") var basketName: String,
    @field:Element(name = "supplier-code") @param:Element(name = "supplier-code") var supplierCode: String,
    @field:Element(name = "order-status") @param:Element(name = "order-status") var orderStatus: String,
)
