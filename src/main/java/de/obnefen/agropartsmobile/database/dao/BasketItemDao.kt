/*
 * Reads cart lines from CART_LINE by shop, part, shop name or id, and sums their quantities, while
 * inserts, updates and deletes come from the inherited CUD methods. Plain return types run the
 * query on the calling thread. LiveData results are computed in the background and emitted again
 * whenever CART_LINE changes.
 */
package de.obnefen.agropartsmobile.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import de.obnefen.agropartsmobile.database.models.BasketItem

@Dao
interface BasketItemDao : CUD<BasketItem> {
    @Query("SELECT * FROM CART_LINE WHERE shopId=:shopId")
    fun getCartLinesByShop(shopId: Long): List<BasketItem>

    @Query("SELECT * FROM CART_LINE WHERE partId=:partsId")
    fun readCartLinesByParts(partsId: Long): List<BasketItem>

    @Query("SELECT * FROM CART_LINE WHERE shopName=:shopName AND cartLineSeq=:cartLineSeq")
    fun readCartLinesByShopNameAndPart(shopName: String, cartLineSeq: String): BasketItem

    @Query("SELECT * FROM CART_LINE WHERE shopId=:shopId AND partId=:partsId")
    fun readCartLinesByShopAndPart(shopId: Long, partsId: Long): BasketItem

    /**
     * Uses the same filter as getCartLinesByShop, but returns LiveData, so an observer keeps
     * receiving the shop's current lines.
     */
    @Query("SELECT * FROM CART_LINE WHERE shopId=:shopId")
    @Transaction
    fun readCartLinesByShop(shopId: Long): LiveData<List<BasketItem>>

    @Query("SELECT * FROM CART_LINE")
    @Transaction
    fun readAll(): List<BasketItem>

    @Query("SELECT COUNT(*) FROM CART_LINE")
    fun getBasketItemsCount(): Int

    /**
     * SQL SUM yields NULL rather than 0 when no row matches, so an empty cart has no number to
     * emit. Lines with quantities 2 and 3 give 5.
     */
    @Query("SELECT SUM(cartLineQuantity) FROM CART_LINE")
    fun getTotalBasketItemsCount(): LiveData<Int>

    @Query("SELECT SUM(cartLineQuantity) FROM CART_LINE WHERE shopId=:shopId")
    fun getTotalBasketItemsCountByShop(shopId: Long): LiveData<Int>

    @Query("SELECT * FROM CART_LINE WHERE cartLineId = :id")
    fun readBasketItemById(id: Long): BasketItem
}
