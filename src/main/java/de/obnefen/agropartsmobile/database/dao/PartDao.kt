/*
 * Looks up parts by id, part set, hotspot, brand plus formatted number, or favourite flag, and
 * runs the per-user substring searches for finding parts by number or text. Every search keeps
 * only rows of one userId and sorts them by partSetId, so parts of the same set come out next to
 * each other.
 */
package de.obnefen.agropartsmobile.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import de.obnefen.agropartsmobile.database.models.Part

@Dao
interface PartDao : CUD<Part> {

    @Query("SELECT * FROM PART WHERE partId=:partId")
    @Transaction
    fun readPartById(partId: Long): Part

    /**
     * Wrapping the term as '%' || :search || '%' makes a substring match, so "123" finds
     * partNumber "AB1234". An empty term matches every non-null value, and SQLite's LIKE ignores
     * ASCII case.
     */
    @Query("SELECT * FROM PART WHERE userId = :id  AND partNumber LIKE '%' || :search  || '%'  ORDER BY partSetId")
    fun readPartBySearchPartNumber(id: Long, search: String): List<Part>

    @Query("SELECT * FROM PART WHERE userId = :id AND ( partNumber LIKE '%' || :search  || '%' OR description LIKE '%' || :search  || '%' OR name LIKE '%' || :search  || '%' ) ORDER BY partSetId")
    fun readPartsBySearchText(id: Long, search: String): List<Part>

    @Query("SELECT * FROM PART WHERE userId = :id AND partBrand = :partBrand AND ( partNumber LIKE '%' || :search  || '%' OR description LIKE '%' || :search  || '%' OR name LIKE '%' || :search  || '%' ) ORDER BY partSetId")
    fun readPartsBySearchTextAndBrand(id: Long, partBrand: String, search: String): List<Part>

    /**
     * Unlike the other searches, this one also checks partNumberFormatted, but it does not check
     * name or description.
     */
    @Query("SELECT * FROM PART WHERE userId = :id AND categoryId = :categoryId AND ( partNumber LIKE '%' || :search  || '%' OR partNumberFormatted LIKE '%' || :search  || '%' )  ORDER BY partSetId")
    fun readPartsBySearchTextAndCategoryId(id: Long, categoryId: Long, search: String): List<Part>

    @Query("SELECT * FROM PART WHERE partSetId=:partSetId")
    @Transaction
    fun readPartsByPartSetId(partSetId: Long): List<Part>

    @Query("SELECT * FROM PART WHERE partNumberFormatted=:partIdFormatted AND partBrand=:brandName")
    @Transaction
    fun readPartByBrandNameAndPartNumberFormatted(brandName: String, partIdFormatted: String): Part

    @Query("SELECT * FROM PART WHERE hotspotId=:hotspotId AND partSetId=:partSetId")
    @Transaction
    fun readPartByHotspotId(hotspotId: String, partSetId: Long): Part

    @Query("SELECT * FROM PART")
    @Transaction
    fun readAll(): List<Part>

    /**
     * Compares favourite with 1, so only rows stored as true are returned.
     */
    @Query("SELECT * FROM PART WHERE favourite=1")
    fun readFavouriteParts(): List<Part>
}
