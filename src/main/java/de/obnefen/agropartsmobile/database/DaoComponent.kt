/*
 * Declares one provider method with no arguments for each data access object type, so callers can
 * depend on this interface rather than on how those objects are built. DaoModule in this package
 * implements it by fetching each object through DatabaseConnection. The methods share no state and
 * need no call order, and each returns exactly one object type.
 */
package de.obnefen.agropartsmobile.database

import de.obnefen.agropartsmobile.database.dao.BasketItemDao
import de.obnefen.agropartsmobile.database.dao.BrandDao
import de.obnefen.agropartsmobile.database.dao.CatalogDao
import de.obnefen.agropartsmobile.database.dao.CatalogDescriptorDao
import de.obnefen.agropartsmobile.database.dao.CatalogDescriptorUserRelationDao
import de.obnefen.agropartsmobile.database.dao.CategoryDao
import de.obnefen.agropartsmobile.database.dao.CategorySetDao
import de.obnefen.agropartsmobile.database.dao.FavoritesDao
import de.obnefen.agropartsmobile.database.dao.HotspotDao
import de.obnefen.agropartsmobile.database.dao.InternalInformationDao
import de.obnefen.agropartsmobile.database.dao.PartDao
import de.obnefen.agropartsmobile.database.dao.PartSetDao
import de.obnefen.agropartsmobile.database.dao.PictureDao
import de.obnefen.agropartsmobile.database.dao.PictureEntityDao
import de.obnefen.agropartsmobile.database.dao.ShoppingCartDao
import de.obnefen.agropartsmobile.database.dao.UserInfoDao
import de.obnefen.agropartsmobile.database.dao.VehicleDao
import de.obnefen.agropartsmobile.database.dao.VehicleFleetDao
import de.obnefen.agropartsmobile.database.dao.VehicleTypeDao

/**
 * Adding a DAO means adding a method here and a matching override in DaoModule, because DaoModule
 * is a concrete class that must implement every member declared here or it will not compile.
 */
interface DaoComponent {
    /**
     * None of these methods take parameters, so any choice of database or context has to be made
     * inside the implementing class.
     */
    fun provideBrandDao(): BrandDao
    fun provideBasketItemDao(): BasketItemDao
    fun provideCatalogDao(): CatalogDao
    fun provideFavoritesDao(): FavoritesDao
    fun provideInternalInformationDao(): InternalInformationDao
    fun providePartDao(): PartDao
    fun provideShoppingCartDao(): ShoppingCartDao
    fun provideUserInfoDao(): UserInfoDao
    fun provideVehicleDao(): VehicleDao
    fun provideVehicleFleetDao(): VehicleFleetDao
    fun providePictureDao(): PictureDao
    fun providePictureEntityDao(): PictureEntityDao
    fun provideHotspotDao(): HotspotDao
    fun providePartSetDao(): PartSetDao
    fun provideCategorySetDao(): CategorySetDao
    fun provideCategoryDao(): CategoryDao
    fun provideCatalogDescriptorDao(): CatalogDescriptorDao
    fun provideCatalogDescriptorUserRelationDao(): CatalogDescriptorUserRelationDao
    fun provideVehicleTypeDao(): VehicleTypeDao
}
