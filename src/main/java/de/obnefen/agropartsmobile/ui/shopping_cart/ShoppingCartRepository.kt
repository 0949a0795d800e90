/*
 * Wraps the shopping-cart DAO that it takes from the application's database module when the object
 * is constructed, so that module must exist before any repository is created. Most methods forward
 * to a single DAO call. Two methods add their own steps: marking a basket as transferred runs two
 * updates in a fixed order, and the order-confirmation check is stamped here with the current time
 * or cleared. The user's cart list is returned as LiveData, which callers observe for changes.
 */
package de.obnefen.agropartsmobile.ui.shopping_cart

import android.util.Log

import androidx.lifecycle.LiveData

import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.database.DatabaseModule
import de.obnefen.agropartsmobile.database.dao.ShoppingCartDao
import de.obnefen.agropartsmobile.database.models.ShoppingCart

import java.util.Date

// Class to fetch data from the local database
class ShoppingCartRepository {

    private val databaseModule: DatabaseModule = AgropartsApplication.databaseModule
    private val shoppingCartDao: ShoppingCartDao = databaseModule.provideShoppingCartDao()

    fun getShoppingCart(id: Long) = shoppingCartDao.readShoppingCartById(id)

    fun readShoppingCartByIdAndUser(id: Long, userId: Long) = shoppingCartDao.readShoppingCartByIdAndUser(id, userId)

    fun readShoppingCartByNameAndUser(basketName: String, userId: Long): ShoppingCart = shoppingCartDao.readShoppingCartByNameAndUser(basketName, userId)

    fun getLastShoppingCart() = shoppingCartDao.getLastShoppingCart()

    fun saveShoppingCart(shoppingCart: ShoppingCart): Long {
        Log.d("ShoppingCart", "ShoppingCart ${shoppingCart.basketName} saved")
        return shoppingCartDao.create(shoppingCart)
    }

    fun updateShoppingCart(shoppingCart: ShoppingCart) {
        shoppingCartDao.update(shoppingCart)
    }

    /**
     * Queried again from the DAO on every access; the value is not cached.
     */
    val numberOfShoppingCarts: Int
        get() = shoppingCartDao.getShoppingCartsCount()

    fun getShoppingCartList(userId: Long): LiveData<List<ShoppingCart>> {
        val shoppingCartListLiveData = shoppingCartDao.readAllByUser(userId)
        // The value is read before anyone observes it, so while it is still unset the log shows 0.
        Log.d("ShoppingCart", "ShoppingCart list size" + (shoppingCartListLiveData.value?.size ?: 0))
        return shoppingCartListLiveData
    }

    fun getAllShoppingCartsByUser(userId: Long) = shoppingCartDao.getAllByUser(userId)

    fun deleteShoppingCartById(shoppingCartId: Long) = shoppingCartDao.deleteShoppingCartById(shoppingCartId)

    fun deleteShoppingCartByUser(userId: Long) {
        shoppingCartDao.deleteShoppingCartByUser(userId)
    }

    fun deleteShoppingCartByNameAndUser(userId: Long, brandName: String) {
        // The DAO takes the name first and the user second, which is the reverse of this method's
        // parameters.
        shoppingCartDao.deleteShoppingCartByNameAndUser(brandName, userId)
    }

    fun markBasketAsTransferredToDealerShop(basketId: Long, userId: Long, basketTimestamp: String) {
        // Runs two separate DAO updates on the same basket and user: first it stores the given
        // timestamp, then it makes the second update.
        shoppingCartDao.updateShoppingCartForUserAndBrandNameDealerShopTransfer(basketId, userId, basketTimestamp)
        shoppingCartDao.updateShoppingCartForUserAndBrandNameSentToDealerShop(basketId, userId)
    }

    fun updateBasketLastOrderConfirmationCheck(basketId: Long, userId: Long) {
        // Milliseconds since the epoch, written as a decimal string.
        val basketTimestamp = Date().time.toString()
        shoppingCartDao.updateShoppingCartForUserAndBrandNameLastOrderConfirmationCheck(basketId, userId, basketTimestamp)
    }

    fun clearBasketLastOrderConfirmationCheck(basketId: Long, userId: Long) {
        // Writes an empty string where updateBasketLastOrderConfirmationCheck stores its
        // timestamp.
        shoppingCartDao.updateShoppingCartForUserAndBrandNameLastOrderConfirmationCheck(basketId, userId, "")
    }
}
