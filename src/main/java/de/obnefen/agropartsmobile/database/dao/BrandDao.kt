/*
 * Reads brands from BRAND by id, name or the text column, or as a list of names, and the Maybe
 * reads run their query when subscribed.
 */
package de.obnefen.agropartsmobile.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import de.obnefen.agropartsmobile.database.models.Brand

import io.reactivex.Maybe

@Dao
interface BrandDao : CUD<Brand> {
    @Query("SELECT * FROM BRAND")
    @Transaction
    fun readAll(): Maybe<List<Brand>>

    @Query("SELECT brandName FROM BRAND")
    @Transaction
    fun readAllNames(): List<String>

    /**
     * Completes without a value when BRAND has no row.
     */
    @Query("SELECT * FROM BRAND LIMIT 1")
    @Transaction
    fun readFirst(): Maybe<Brand>

    @Query("SELECT * FROM BRAND WHERE brandId=:brandId")
    @Transaction
    fun getBrandById(brandId: Long): Brand

    @Query("SELECT * FROM BRAND WHERE brandName=:brandName")
    @Transaction
    fun getBrandByName(brandName: String): Brand

    @Query("SELECT * FROM BRAND WHERE text=:text")
    @Transaction
    fun getBrandByApiName(text: String): Brand
}
