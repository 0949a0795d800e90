/*
 * BasketItem is a Room row in CART_LINE, linked to a ShoppingCart through shopId and to a Part
 * through partId, with both links cascading on delete and update; its constructors chain so each
 * one fills the six line fields first and then sets the ids it takes.
 */
package de.obnefen.agropartsmobile.database.models

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.ForeignKey.CASCADE
import androidx.room.PrimaryKey

@Entity(
    tableName = BasketItem.TABLE_NAME,
    foreignKeys = [
        ForeignKey(
            childColumns = ["shopId"],
            entity = ShoppingCart::class,
            onDelete = CASCADE,
            onUpdate = CASCADE,
            parentColumns = ["basketId"]
        ),
        ForeignKey(
            childColumns = ["partId"],
            entity = Part::class,
            onDelete = CASCADE,
            onUpdate = CASCADE,
            parentColumns = ["partId"]
        )
    ]
)
/**
 * cartLineId starts null and is not set by any of the constructors.
 */
class BasketItem {

    /**
     * Basket line identifier from store.
     */
    @PrimaryKey
    var cartLineId: Long? = null

    /**
     * Shop identifier.
     */
    var shopId: Long? = null

    /**
     * Part identifier.
     */
    var partId: Long? = null

    /**
     * Part number in basket line.
     */
    var cartLinePartNumber: String

    /**
     * Part sequence number in basket line.
     */
    var cartLineSeq: String

    /**
     * Part name in basket line.
     */
    var cartLineName: Name

    /**
     * Part quantity in basket line.
     */
    var cartLineQuantity: Int

    /**
     * Part comment in basket line.
     */
    var cartLineComment: Comment?

    /**
     * Shop name in basket line.
     */
    var shopName: String?

    constructor(
        cartLinePartNumber: String,
        cartLineSeq: String,
        cartLineName: Name,
        cartLineQuantity: Int,
        cartLineComment: Comment?,
        shopName: String?
    ) {
        // The base constructor, which the other three call first, so these six fields are always
        // set; shopId and partId stay null unless the calling constructor assigns them.
        this.cartLinePartNumber = cartLinePartNumber
        this.cartLineSeq = cartLineSeq
        this.cartLineName = cartLineName
        this.cartLineQuantity = cartLineQuantity
        this.cartLineComment = cartLineComment
        this.shopName = shopName
    }

    /**
     * Sets partId only. Parameter order is what separates it from the last constructor: passing
     * (…, 42L, "Main shop") resolves here and sets partId = 42, while (…, "Main shop", 42L)
     * resolves there and sets shopId = 42.
     */
    constructor(
        cartLinePartNumber: String,
        cartLineSeq: String,
        cartLineName: Name,
        cartLineQuantity: Int,
        cartLineComment: Comment?,
        partId: Long?,
        shopName: String?
    ) : this(cartLinePartNumber, cartLineSeq, cartLineName, cartLineQuantity, cartLineComment, shopName) {
        this.partId = partId
    }

    /**
     * Sets both ids by calling the partId constructor and then assigning shopId.
     */
    constructor(
        cartLinePartNumber: String,
        cartLineSeq: String,
        cartLineName: Name,
        cartLineQuantity: Int,
        cartLineComment: Comment?,
        shopId: Long?,
        partId: Long?,
        shopName: String?
    ) : this(cartLinePartNumber, cartLineSeq, cartLineName, cartLineQuantity, cartLineComment, partId, shopName) {
        this.shopId = shopId
    }

    constructor(
        cartLinePartNumber: String,
        cartLineSeq: String,
        cartLineName: Name,
        cartLineQuantity: Int,
        cartLineComment: Comment?,
        shopName: String?,
        shopId: Long?
    ) : this(cartLinePartNumber, cartLineSeq, cartLineName, cartLineQuantity, cartLineComment, shopName) {
        this.shopId = shopId
    }

    companion object {
        /**
         * Table name.
         */
        const val TABLE_NAME = "CART_LINE"
    }
}
