/*
 * Supplies the pages for the favorites pager, choosing normal or edit-mode fragments by
 * inEditMode. A userType of exactly "FARMER" gets two pages, parts and vehicles; any other value
 * gets three, with fleets between them. Only the current page is resumed.
 */
package de.obnefen.agropartsmobile.ui.favorites

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import de.obnefen.agropartsmobile.ui.fleet.EmptyFragment

class FavoritesPagerAdapter(
    fm: FragmentManager,
    val userType: String,
    val inEditMode: Boolean
) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Any position outside the range for the user type falls through to an EmptyFragment, for
     * example position 2 for "FARMER".
     */
    override fun getItem(position: Int): Fragment {
        if (userType == "FARMER") {
            if (inEditMode) {
                when (position) {
                    0 -> return FavoritePartsEditModeFragment()
                    1 -> return FavoriteVehiclesEditModeFragment()
                }
            } else {
                when (position) {
                    0 -> return FavoritePartsFragment()
                    1 -> return FavoriteVehiclesFragment.newInstance()
                }
            }
        } else {
            if (inEditMode) {
                when (position) {
                    0 -> return FavoritePartsEditModeFragment()
                    1 -> return FavoriteFleetEditModeFragment()
                    2 -> return FavoriteVehiclesEditModeFragment()
                }
            } else {
                when (position) {
                    0 -> return FavoritePartsFragment()
                    1 -> return FavoriteFleetsFragment()
                    2 -> return FavoriteVehiclesFragment.newInstance()
                }
            }
        }
        return EmptyFragment.newInstance()
    }

    /**
     * Must equal the number of tabs that FavoritesFragment.addTabs adds, or tabs and pages fall
     * out of step.
     */
    override fun getCount(): Int = if (userType == "FARMER") 2 else 3
}
