/*
 * Stores shopping carts that carry a userId and a brandId, reads them by id, name, brand or user,
 * and records their webshop transfer state through column updates. Several lookups, deletes and
 * every update pair basketId or basketName with userId, so these calls only reach that user's
 * carts. The update and delete queries return the number of changed rows, which is 0 when nothing
 * matched.
 */
package de.obnefen.agropartsmobile.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import de.obnefen.agropartsmobile.database.models.ShoppingCart

@Dao
interface ShoppingCartDao: CUD<ShoppingCart> {
    @Query("SELECT * FROM SHOPPING_CART")
    @Transaction
    fun readAll(): LiveData<List<@JvmSuppressWildcards ShoppingCart>>

    @Query("SELECT * FROM SHOPPING_CART WHERE basketId = :id")
    fun readShoppingCartById(id: Long): ShoppingCart

    @Query("SELECT * FROM SHOPPING_CART WHERE basketName = :basketName AND userId=:userId")
    fun readShoppingCartByNameAndUser(basketName: String, userId: Long): ShoppingCart

    @Query("SELECT * FROM SHOPPING_CART WHERE basketId = :id AND userId=:userId")
    fun readShoppingCartByIdAndUser(id: Long, userId: Long): ShoppingCart

    /**
     * The subquery picks the highest basketId, so this returns the cart with the largest id. An
     * empty table gives no row.
     */
    @Query("SELECT * FROM SHOPPING_CART WHERE basketId= (SELECT MAX(basketId)  FROM SHOPPING_CART)")
    fun getLastShoppingCart(): ShoppingCart

    @Query("SELECT * FROM SHOPPING_CART WHERE brandId=:brandId")
    @Transaction
    fun readShoppingCartByBrands(brandId: Long): List<@JvmSuppressWildcards ShoppingCart>

    @Query("SELECT * FROM SHOPPING_CART WHERE brandId=:brandId AND userId=:userId")
    fun readShoppingCartByBrandsAndUser(brandId: Long, userId: Long): List<@JvmSuppressWildcards ShoppingCart>

    @Query("DELETE FROM SHOPPING_CART WHERE basketId = :id")
    fun deleteShoppingCartById(id: Long): Int

    @Query("DELETE FROM SHOPPING_CART WHERE basketName = :basketName AND userId=:userId")
    fun deleteShoppingCartByNameAndUser(basketName: String, userId: Long): Int

    @Query("DELETE FROM SHOPPING_CART WHERE userId=:id")
    fun deleteShoppingCartByUser(id: Long): Int

    /**
     * Writes the given string into timestamp unchanged, for the basket matching both basketId and
     * userId. No format is checked here.
     */
    @Query("UPDATE SHOPPING_CART SET timestamp=:dealershopTransferTimestamp  WHERE basketId = :basketId AND userId=:userId")
    fun updateShoppingCartForUserAndBrandNameDealerShopTransfer(basketId: Long, userId: Long, dealershopTransferTimestamp: String): Int

    /**
     * Only ever sets wasSentToWebshop to 1, and nothing in this interface sets it back to 0.
     */
    @Query("UPDATE SHOPPING_CART SET wasSentToWebshop = 1  WHERE basketId = :basketId AND userId=:userId")
    fun updateShoppingCartForUserAndBrandNameSentToDealerShop(basketId: Long, userId: Long): Int

    @Query("UPDATE SHOPPING_CART SET lastWebShopOrderPollTimestamp = :orderConfirmationTimestamp  WHERE basketId = :basketId AND userId=:userId")
    fun updateShoppingCartForUserAndBrandNameLastOrderConfirmationCheck(basketId: Long, userId: Long, orderConfirmationTimestamp: String): Int

    /**
     * Runs the same query as readAllByUser, but returns the list at once on the calling thread
     * instead of LiveData that updates when the table changes.
     */
    @Query("SELECT * FROM SHOPPING_CART WHERE userId=:userId")
    fun getAllByUser(userId: Long): List<@JvmSuppressWildcards ShoppingCart>

    @Query("SELECT * FROM SHOPPING_CART WHERE userId=:userId")
    fun readAllByUser(userId: Long): LiveData<List<ShoppingCart>>

    @Query("SELECT COUNT(*) FROM SHOPPING_CART")
    fun getShoppingCartsCount(): Int
}
