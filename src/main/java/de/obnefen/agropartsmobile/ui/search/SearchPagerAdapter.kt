/*
 * Supplies the search pager with its tab fragments, chosen by the user type string given at
 * construction. A "FARMER" gets two tabs, parts then vehicles, and any other type gets three:
 * parts, fleets, then vehicles. A fresh fragment is built for each page request.
 */
package de.obnefen.agropartsmobile.ui.search

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import de.obnefen.agropartsmobile.ui.fleet.EmptyFragment

class SearchPagerAdapter(
        fm: FragmentManager,
        val userType: String
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        // The count must match the positions getItem handles below, since any other position falls
        // through to an empty fragment.
        return if (userType=="FARMER"){
            2
        }else{
            3
        }
    }

    override fun getItem(position: Int): Fragment {
        return if (userType=="FARMER"){
            when (position) {
                0 -> SearchPartsFragment.newInstance(fromCatalog = false, catalogId = 0L)   //Parts
                1 -> SearchVehiclesFragment.newInstance()   //Fleet
                else -> EmptyFragment.newInstance()
            }
        }else{
            when (position) {
                0 -> SearchPartsFragment.newInstance(fromCatalog = false, catalogId = 0L)   //Parts
                1 -> SearchFleetsFragment.newInstance()
                2 -> SearchVehiclesFragment.newInstance()   //Fleet
                else -> EmptyFragment.newInstance()
            }
        }
    }
}
