/*
 * Loads parts, categories, pictures and brands through the repositories and publishes the lists
 * and the selected part to the screens through MutableLiveData via postValue. It also adds parts
 * to the user's shopping carts. addItem looks for a cart named after the part's brand and either
 * merges the item into an existing line or saves it as a new one. If no such cart exists,
 * addBasket creates the cart and its first item in one transaction. The current user is found from
 * the email saved in shared preferences, and the `!!` on that email and on the user id throw when
 * either is missing.
 */
package de.obnefen.agropartsmobile.ui.parts

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.data.repository.BrandRepository
import de.obnefen.agropartsmobile.data.repository.PictureRepository
import de.obnefen.agropartsmobile.database.DatabaseConnection
import de.obnefen.agropartsmobile.database.UserRepository
import de.obnefen.agropartsmobile.database.models.BasketItem
import de.obnefen.agropartsmobile.database.models.Category
import de.obnefen.agropartsmobile.database.models.Hotspot
import de.obnefen.agropartsmobile.database.models.Part
import de.obnefen.agropartsmobile.database.models.PartSet
import de.obnefen.agropartsmobile.database.models.Picture
import de.obnefen.agropartsmobile.database.models.ShoppingCart
import de.obnefen.agropartsmobile.ui.categories.CategoriesRepository
import de.obnefen.agropartsmobile.ui.part_sets.PartSetsRepository
import de.obnefen.agropartsmobile.ui.shopping_cart.BasketItemsListRepository
import de.obnefen.agropartsmobile.ui.shopping_cart.ShoppingCartRepository
import de.obnefen.agropartsmobile.utils.SharedPreference

import java.util.Date

class PartsViewModel(application: Application) : AndroidViewModel(application) {

    private val partsRepository = PartsRepository()
    private val partSetRepository = PartSetsRepository()
    private val categoriesRepository = CategoriesRepository()
    private val pictureRepository = PictureRepository()
    private var shoppingCartRepository = ShoppingCartRepository()
    private var basketItemsListRepository = BasketItemsListRepository()
    private val userRepository = UserRepository()
    private val brandRepository = BrandRepository()
    /**
     * Source of the USER_EMAIL value that every user-scoped query and cart operation resolves into
     * a user id.
     */
    private val sharedPreference = SharedPreference(AgropartsApplication.context)
    /**
     * Filled by getPartsList and by both getPartsBySearchText overloads, so whichever of these
     * posts last decides what observers see.
     */
    var partsList: MutableLiveData<List<Part>> = MutableLiveData()
    var partsListFiltered: MutableLiveData<List<Part>> = MutableLiveData()
    var part: MutableLiveData<Part> = MutableLiveData()
    var categoriesList: MutableLiveData<List<Category>> = MutableLiveData()
    var brandsList: MutableLiveData<List<String>> = MutableLiveData()

    fun getCategoriesList(catalogId:Long) {
        categoriesList.postValue(categoriesRepository.getCategoryByCatalog(catalogId))
    }

    fun getPartsList(partSetId:Long) {
        partsList.postValue(partsRepository.getPartsByPartSetId(partSetId))
    }

    fun getPartSetsById(partSetId:Long): PartSet = partSetRepository.getPartSetsById(partSetId)

    fun getPartById(partId:Long) {
        part.postValue(partsRepository.getPartById(partId))
    }

    fun getImage(pictureId:Long): Picture = pictureRepository.getPicture(pictureId)

    fun getPictureByReferenceId(referenceId: String): Picture? = pictureRepository.getPictureByReferenceId(referenceId)

    fun getHotspotByReference(reference:String): Hotspot = pictureRepository.getHotspotByReference(reference)

    /**
     * The brand's short code is required. A brand without one raises NullPointerException instead
     * of creating a cart with no supplier code.
     */
    fun getBrandSupplierCode(brandName: String): String {
        val brandShort = brandRepository.getBrandByName(brandName).brandShort
        return brandShort ?: throw NullPointerException()
    }

    /**
     * Reloads the part after the write so observers of `part` get the stored row. No reload
     * happens when partId is null.
     */
    fun updatePart(part: Part) {
        partsRepository.updatePart(part)
        part.partId?.let { getPartById(it) }
    }

    /**
     * Saving the cart, reading it back and saving the item run inside one database transaction. If
     * anything throws, such as a missing basketId, nothing is kept.
     */
    fun addBasket(shoppingCart:ShoppingCart, basketItem:BasketItem) {
        DatabaseConnection.getInstance(getApplication()).runInTransaction(
            Runnable {
                shoppingCartRepository.saveShoppingCart(shoppingCart)
                // The cart's generated id is taken by re-reading the most recent cart, which
                // depends on the save above being the latest one.
                val savedCart = shoppingCartRepository.getLastShoppingCart()
                basketItem.shopName = savedCart.basketName
                basketItem.shopId = savedCart.basketId ?: throw NullPointerException()
                basketItemsListRepository.saveBasketItem(basketItem)
            }
        )
    }

    fun addItem(basketItem: BasketItem, partBrand:String) {

        // Carts are looked up per user by name, and the name used is the part's brand, so each
        // brand gets its own cart.
        val userCart = shoppingCartRepository.readShoppingCartByNameAndUser(partBrand, userRepository.getUserByEmail(sharedPreference.getValueString(sharedPreference.USER_EMAIL)!!).id!!)
        if (userCart != null){
            // An existing line counts as the same item when it has the same cart id and
            // cartLineSeq.
            val existingItem = basketItemsListRepository.getBasketItemByShopAndSeq(userCart.basketId!!, basketItem.cartLineSeq)
            basketItem.shopName = userCart.basketName
            basketItem.shopId = userCart.basketId
            // Takes the existing line's id, name, comment and partId so the update overwrites that
            // row. Only the quantity is combined.
            if (existingItem != null) {
                basketItem.cartLineId = existingItem.cartLineId
                basketItem.cartLineSeq = existingItem.cartLineSeq
                basketItem.cartLineName = existingItem.cartLineName
                // combined quantity is capped at 9999
                val quantity: Int = basketItem.cartLineQuantity+existingItem.cartLineQuantity
                // For example, 9000 already in the cart plus 1500 new gives 10500, which is stored
                // as 9999.
                if (quantity > 9999) basketItem.cartLineQuantity = 9999
                else basketItem.cartLineQuantity = quantity
                basketItem.cartLineComment = existingItem.cartLineComment
                basketItem.partId = existingItem.partId
                basketItemsListRepository.updateBasketItem(basketItem)
            } else {
                basketItemsListRepository.saveBasketItem(basketItem)
            }
        } else {
            // The constructor arguments, including getBrandSupplierCode, are evaluated before the
            // transaction starts, so a brand without a short code fails before anything is saved.
            addBasket(
                ShoppingCart(
                    Date().time.toString(),
                    3.toString(),
                    partBrand,
                    getBrandSupplierCode(partBrand),
                    null,
                    1L,
                    userRepository.getUserByEmail(sharedPreference.getValueString(sharedPreference.USER_EMAIL)!!).id!!,
                    null,
                    false
                ),
                basketItem
            )
        }
    }

    /**
     * Searches by text for the current user and replaces partsList with the results.
     */
    fun getPartsBySearchText(searchText: String)
    {
        partsList.postValue(partsRepository.getPartsBySearchText(userRepository.getUserByEmail(sharedPreference.getValueString(sharedPreference.USER_EMAIL)!!).id!!,searchText))
    }

    /**
     * Same as the text-only search, but also limited to one category.
     */
    fun getPartsBySearchText(searchText: String, categoryId:Long)
    {
        partsList.postValue(
            partsRepository.getPartsBySearchTextAndCategoryId(
                userRepository.getUserByEmail(sharedPreference.getValueString(sharedPreference.USER_EMAIL)!!).id!!,
                categoryId,
                searchText)
        )
    }

    /**
     * Narrows the user's text search to a single brand name.
     */
    fun getPartsBySearchTextAndBrand(searchText: String, brand: String)
    {
        // Results go to partsListFiltered, not partsList.
        partsListFiltered.postValue(
            partsRepository.readPartsBySearchTextAndBrand(
                userRepository.getUserByEmail(sharedPreference.getValueString(sharedPreference.USER_EMAIL)!!).id!!,
                brand,
                searchText
            )
        )
    }
}
