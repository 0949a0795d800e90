/*
 * Implements DaoComponent by handing every DAO request straight to the DaoModule passed in at
 * construction, so callers depend only on the component interface while the module decides how
 * each DAO is built. The class keeps no state beyond that module reference and adds no caching or
 * wrapping. Each provide call returns whatever the module returns at that moment, so if the module
 * builds a new DAO per call, so does this class.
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
 * daoModule is the only source of DAOs here; swapping it, for example for a test module, changes
 * every DAO these methods hand out.
 */
class DatabaseModule(private val daoModule: DaoModule): DaoComponent {

    /**
     * Each override below has the same shape: one forwarding call with no null check, so any
     * failure inside the module surfaces unchanged to the caller.
     */
    override fun provideBrandDao(): BrandDao {
        return daoModule.provideBrandDao()
    }

    override fun provideBasketItemDao(): BasketItemDao {
        return daoModule.provideBasketItemDao()
    }

    override fun provideCatalogDao(): CatalogDao {
        return daoModule.provideCatalogDao()
    }

    override fun provideFavoritesDao(): FavoritesDao {
        return daoModule.provideFavoritesDao()
    }

    override fun provideInternalInformationDao(): InternalInformationDao {
        return daoModule.provideInternalInformationDao()
    }

    override fun providePartDao(): PartDao {
        return daoModule.providePartDao()
    }

    override fun provideShoppingCartDao(): ShoppingCartDao {
        return daoModule.provideShoppingCartDao()
    }

    /**
     * UserRepository obtains its DAO through this method.
     */
    override fun provideUserInfoDao(): UserInfoDao {
        return daoModule.provideUserInfoDao()
    }

    override fun provideVehicleDao(): VehicleDao {
        return daoModule.provideVehicleDao()
    }

    override fun provideVehicleFleetDao(): VehicleFleetDao {
        return daoModule.provideVehicleFleetDao()
    }

    override fun providePictureDao(): PictureDao {
        return daoModule.providePictureDao()
    }

    override fun providePictureEntityDao(): PictureEntityDao {
        return daoModule.providePictureEntityDao()
    }

    override fun provideHotspotDao(): HotspotDao {
        return daoModule.provideHotspotDao()
    }

    override fun providePartSetDao(): PartSetDao {
        return daoModule.providePartSetDao()
    }

    override fun provideCategorySetDao(): CategorySetDao {
        return daoModule.provideCategorySetDao()
    }

    override fun provideCategoryDao(): CategoryDao {
        return daoModule.provideCategoryDao()
    }

    override fun provideCatalogDescriptorDao(): CatalogDescriptorDao {
        return daoModule.provideCatalogDescriptorDao()
    }

    override fun provideCatalogDescriptorUserRelationDao(): CatalogDescriptorUserRelationDao {
        return daoModule.provideCatalogDescriptorUserRelationDao()
    }

    /**
     * A DAO newly added to DaoComponent needs a matching forwarding override here unless the
     * interface gives it a default body, otherwise this class no longer compiles.
     */
    override fun provideVehicleTypeDao(): VehicleTypeDao {
        return daoModule.provideVehicleTypeDao()
    }
}
