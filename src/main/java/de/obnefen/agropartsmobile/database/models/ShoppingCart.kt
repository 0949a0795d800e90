/*
 * Stores a shopping basket in Room, tied to its owning user and brand. Deleting or renumbering
 * either parent row cascades to the basket.
 */
package de.obnefen.agropartsmobile.database.models

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.ForeignKey.CASCADE
import androidx.room.PrimaryKey

@Entity(tableName = ShoppingCart.TABLE_NAME, foreignKeys = [ForeignKey(entity = UserInfo::class,
                        parentColumns = ["id"],
                        childColumns = ["userId"],
                        onUpdate = CASCADE,
                        onDelete = CASCADE),
        ForeignKey(entity = Brand::class,
                        parentColumns = ["brandId"],
                        childColumns = ["brandId"],
                        onUpdate = CASCADE,
                        onDelete = CASCADE)
])
/**
 * brandId has a default while the parameters after it do not, so callers that omit it must pass
 * the following arguments by name.
 */
class ShoppingCart(var timestamp: String?,
                   var version: String?,
                   var basketName: String?,
                   var supplierCode: String?,
                   var brandId: Long? = null,
                   var orderType: Long?,
                   var userId: Long?,
                   var lastWebShopOrderPollTimestamp: String?,
                   var wasSentToWebshop: Boolean = false
) {

    /**
     * The constructor never sets basketId, so it stays null until it is assigned separately.
     */
    @PrimaryKey
    var basketId: Long? = null


    companion object {

        const val TABLE_NAME = "SHOPPING_CART"
    }
}
