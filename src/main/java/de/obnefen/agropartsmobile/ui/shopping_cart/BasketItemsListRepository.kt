/*
 * Wraps the basket item DAO from the application's database module and passes most calls straight
 * through. Methods returning LiveData let callers observe changes, while the others return their
 * result directly; saves, updates and full-list reads also write to the debug log.
 */
package de.obnefen.agropartsmobile.ui.shopping_cart

import android.util.Log

import androidx.lifecycle.LiveData

import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.database.DatabaseModule
import de.obnefen.agropartsmobile.database.dao.BasketItemDao
import de.obnefen.agropartsmobile.database.models.BasketItem

class BasketItemsListRepository {
    /**
     * Both fields are resolved once, when the repository is constructed.
     */
    private val databaseModule: DatabaseModule = AgropartsApplication.databaseModule
    private val basketItemDao: BasketItemDao = databaseModule.provideBasketItemDao()

    fun getBasketItem(id: Long): BasketItem {
        return basketItemDao.readBasketItemById(id)
    }

    fun getBasketItemByShop(shopId: Long): LiveData<List<BasketItem>> {
        return basketItemDao.readCartLinesByShop(shopId)
    }

    fun getCartLinesByShop(shopId: Long): List<BasketItem> {
        return basketItemDao.getCartLinesByShop(shopId)
    }

    fun getBasketItemByShopAndPart(shopId: Long, partId: Long): BasketItem {
        return basketItemDao.readCartLinesByShopAndPart(shopId, partId)
    }

    /**
     * Loads every line of the shop and returns the first one whose cartLineSeq matches, or null
     * when none does.
     */
    fun getBasketItemByShopAndSeq(shopId: Long, cartLineSeq: String): BasketItem? {
        return basketItemDao.getCartLinesByShop(shopId).firstOrNull { it.cartLineSeq == cartLineSeq }
    }

    fun saveBasketItem(basketItem: BasketItem) {
        basketItemDao.create(basketItem)
        Log.d("BasketItem", "BasketItem " + basketItem.cartLineName + " saved")
    }

    fun updateBasketItem(item: BasketItem) {
        // Logs the value returned by the DAO's update call.
        Log.d("BasketItem", basketItemDao.update(item).toString())
    }

    fun getNumberOfBasketItems(): Int {
        return basketItemDao.getBasketItemsCount()
    }

    fun getNumberOfTotalBasketItems(): LiveData<Int> {
        return basketItemDao.getTotalBasketItemsCount()
    }

    fun getTotalBasketItemsCountByShop(shopId: Long): LiveData<Int> {
        return basketItemDao.getTotalBasketItemsCountByShop(shopId)
    }

    fun getBasketItemList(): List<BasketItem> {
        val list = basketItemDao.readAll()
        Log.d("BasketItem", "BasketItem list size" + list.size)
        return list
    }

    fun deleteBasketItem(item: BasketItem) {
        basketItemDao.delete(item)
    }
}
