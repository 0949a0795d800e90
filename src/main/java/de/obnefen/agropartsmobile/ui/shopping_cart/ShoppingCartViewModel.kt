/*
 * Supplies the shopping cart screen with LiveData of the signed-in user's carts and per-shop
 * basket items, passing each query to a repository. The user is found by the email kept in shared
 * preferences, and that user's id selects the carts, while the shop queries take a shop id
 * directly.
 */
package de.obnefen.agropartsmobile.ui.shopping_cart

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.database.UserRepository
import de.obnefen.agropartsmobile.database.models.BasketItem
import de.obnefen.agropartsmobile.database.models.ShoppingCart
import de.obnefen.agropartsmobile.utils.SharedPreference

class ShoppingCartViewModel(application: Application) : AndroidViewModel(application) {

    private var shoppingCartRepository: ShoppingCartRepository = ShoppingCartRepository()
    private var basketItemsListRepository: BasketItemsListRepository = BasketItemsListRepository()
    private var userRepository: UserRepository = UserRepository()
    private val sharedPreference: SharedPreference = SharedPreference(AgropartsApplication.context)
    var basketItems : MutableLiveData<List<BasketItem>> = MutableLiveData()

    public fun getShoppingCartList(): LiveData<List<ShoppingCart>> {
        // Both non-null assertions throw NullPointerException if no email is stored or the found
        // user has no id.
        val userId = userRepository.getUserByEmail(sharedPreference.getValueString(sharedPreference.USER_EMAIL)!!).id!!
        return shoppingCartRepository.getShoppingCartList(userId)
    }

    public fun updateShoppingCart(shoppingCart: ShoppingCart) {
        shoppingCartRepository.updateShoppingCart(shoppingCart)
        getShoppingCartList()
    }

    public fun getBasketItemsListByShop(shopId: Long): LiveData<List<BasketItem>> {
        return basketItemsListRepository.getBasketItemByShop(shopId)
    }

    public fun getBasketItemsTotalCount(shopId: Long) : LiveData<Int>{
        return basketItemsListRepository.getTotalBasketItemsCountByShop(shopId)
    }

    /**
     * Running the lookup at construction makes a missing stored email fail as soon as the view
     * model is created.
     */
    init {
        getShoppingCartList()
    }
}
