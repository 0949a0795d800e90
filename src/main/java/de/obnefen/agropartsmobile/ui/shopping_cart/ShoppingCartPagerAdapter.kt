/*
 * Supplies one ViewPager page per shopping cart, built from the basket id. The page is the
 * edit-mode or the normal item-list fragment, chosen by a flag fixed when the adapter is
 * constructed. A null list gives zero pages, and only the visible page is resumed.
 */
package de.obnefen.agropartsmobile.ui.shopping_cart

import android.os.Parcelable
import android.util.Log

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import de.obnefen.agropartsmobile.database.models.ShoppingCart
import de.obnefen.agropartsmobile.ui.fleet.EmptyFragment

class ShoppingCartPagerAdapter(fm: FragmentManager, shoppingCartList: List<ShoppingCart>?, val inEditMode: Boolean) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    val shoppingCarts: List<ShoppingCart>? = shoppingCartList

    override fun getItem(position: Int): Fragment {

        return if (shoppingCarts != null) {
            Log.d("", shoppingCarts[position].basketId.toString())
            if (inEditMode) {
                BasketItemsListEditModeFragment.newInstance(shoppingCarts[position].basketId!!)
            } else {
                BasketItemsListFragment.newInstance(shoppingCarts[position].basketId!!)
            }
        } else {
            EmptyFragment.newInstance()
        }

    }

    override fun getCount(): Int {
        return shoppingCarts?.size ?: 0
    }

    /**
     * Returning null means no page fragment state is kept when the pager saves its state.
     */
    override fun saveState(): Parcelable? {
        return null
    }
}
