/*
 * Backs the shopping cart search screen: it searches the signed-in user's parts and publishes the
 * results through items, and it puts a chosen part into that user's cart for the part's brand. The
 * user is resolved on every call by reading the saved email from SharedPreference and looking up
 * that user's id, so a user must be stored before any of these methods run. addItem either merges
 * the part into an existing brand cart or builds a new cart and hands it to addBasket.
 */
package de.obnefen.agropartsmobile.ui.shopping_cart.search

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.data.repository.BrandRepository
import de.obnefen.agropartsmobile.database.DatabaseConnection
import de.obnefen.agropartsmobile.database.UserRepository
import de.obnefen.agropartsmobile.database.models.BasketItem
import de.obnefen.agropartsmobile.database.models.Part
import de.obnefen.agropartsmobile.database.models.PartSet
import de.obnefen.agropartsmobile.database.models.ShoppingCart
import de.obnefen.agropartsmobile.ui.part_sets.PartSetsRepository
import de.obnefen.agropartsmobile.ui.parts.PartsRepository
import de.obnefen.agropartsmobile.ui.shopping_cart.BasketItemsListRepository
import de.obnefen.agropartsmobile.ui.shopping_cart.ShoppingCartRepository
import de.obnefen.agropartsmobile.utils.SharedPreference
import java.util.Date

class ShoppingCartSearchViewModel(application: Application) :
    AndroidViewModel(application) {

    private var basketItemsListRepository: BasketItemsListRepository =
        BasketItemsListRepository()
    private var shoppingCartRepository: ShoppingCartRepository =
        ShoppingCartRepository()
    private val userRepository = UserRepository()
    private val partsRepository = PartsRepository()
    private val brandRepository = BrandRepository()
    private val sharedPreference = SharedPreference(AgropartsApplication.context!!)
    private val partSetRepository = PartSetsRepository()

    /**
     * Looks up the brand by its name and returns its short code, which becomes the supplier code
     * of a new cart; a brand with no short code throws on the null assertion.
     */
    fun getBrandSupplierCode(brandName: String): String {
        return brandRepository.getBrandByName(brandName).brandShort!!
    }

/**
 * The cart is found by brand name and user id, and the item's cartLineSeq decides whether it
 * merges with a line already in that cart or becomes a new line.
 */
fun addItem(basketItem: BasketItem, partBrand:String) {
    val existingCart = shoppingCartRepository.
    readShoppingCartByNameAndUser(
        partBrand, userRepository
            .getUserByEmail(sharedPreference.getValueString(sharedPreference.USER_EMAIL)!!)
            .id!!
    )

    if (existingCart != null) {
      // If there's a shoppingcart of the same brand ,check if there's any of the same item in it
      val existingBasketItem: BasketItem? = basketItemsListRepository
          .getBasketItemByShopAndSeq(existingCart.basketId!!, basketItem.cartLineSeq)
      basketItem.shopName = existingCart.basketName
      basketItem.shopId = existingCart.basketId
        // If there's already a product in the shoppingcart of the same brand,
        // increase the quantity
        if (existingBasketItem != null) {
          // The merged item takes over the stored line's id, sequence, name, comment and part, so
          // the update rewrites that row instead of adding a second one.
          basketItem.cartLineId = existingBasketItem.cartLineId
          basketItem.cartLineSeq = existingBasketItem.cartLineSeq
          basketItem.cartLineName = existingBasketItem.cartLineName
          // Quantities are summed and capped at 9999, e.g. 9000 + 1500 = 10500 is stored as 9999,
          // while 20 + 5 stays 25.
          val newQuantity: Int = basketItem.cartLineQuantity +
                  existingBasketItem.cartLineQuantity
          if (newQuantity > 9999) {
            basketItem.cartLineQuantity = 9999
          } else {
            basketItem.cartLineQuantity = newQuantity
          }
          basketItem.cartLineComment = existingBasketItem.cartLineComment
          basketItem.partId = existingBasketItem.partId
          basketItemsListRepository.updateBasketItem(basketItem)
        } else {
          // With no matching line, the item is saved as a new line that already carries the cart's
          // name and id.
          basketItemsListRepository.saveBasketItem(basketItem)
        }
      } else {
      // With no cart for this brand yet, a new one is built with the current time in milliseconds
      // as its timestamp, the brand name as its name and the brand's short code as its supplier
      // code; it has no id until it is saved.
      val shoppingCart = ShoppingCart(
          timestamp = Date().time.toString(),
          version = 3.toString(),
          basketName = partBrand,
          supplierCode = getBrandSupplierCode(partBrand),
          brandId = null,
          orderType = 1L,
          userId = userRepository.getUserByEmail(sharedPreference.getValueString(sharedPreference.USER_EMAIL)!!).id!!,
          lastWebShopOrderPollTimestamp = null,
      )
        addBasket(shoppingCart, basketItem)
    }
  }

  /**
   * Runs the cart insert, the read-back and the item insert in one transaction, so the item is
   * linked to the id the database gave the new cart; getLastShoppingCart is relied on to return
   * the cart just saved.
   */
  fun addBasket(shoppingCart: ShoppingCart, basketItem: BasketItem) {
    DatabaseConnection.getInstance(getApplication()).runInTransaction {
          shoppingCartRepository.saveShoppingCart(shoppingCart)
          val newBasket = shoppingCartRepository.getLastShoppingCart()
          basketItem.shopName = newBasket.basketName
          basketItem.shopId = newBasket.basketId!!
          basketItemsListRepository.saveBasketItem(basketItem)
      }
  }

  /**
   * Holds the latest search result; postValue lets the search methods run off the main thread, and
   * an observer may see only the newest list when several are posted quickly.
   */
  var items = MutableLiveData<List<Part>>()

  /**
   * Searches by part number among the signed-in user's parts and replaces the published list.
   */
  fun getPartsBySearchText(searchText: String) {
    items.postValue(
        partsRepository.getPartBySearchPartNumber(
            userRepository
                .getUserByEmail(sharedPreference.getValueString(sharedPreference.USER_EMAIL)!!)
                .id!!, searchText
        )
    )
  }

  /**
   * Works like the part-number search but narrowed to one brand; the repository takes the brand
   * before the search text.
   */
  fun getPartsBySearchTextAndBrand(searchText: String, brand: String) {
    items.postValue(
        partsRepository.readPartsBySearchTextAndBrand(
            userRepository
                .getUserByEmail(sharedPreference.getValueString(sharedPreference.USER_EMAIL)!!).id!!,
            brand, searchText
        )
    )
  }

    fun getPartSetsById(partSetId: Long): PartSet {
        return partSetRepository.getPartSetsById(partSetId)
    }
}
