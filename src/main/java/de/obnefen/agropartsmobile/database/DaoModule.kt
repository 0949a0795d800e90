/*
 * Supplies the data access objects declared by DaoComponent by asking DatabaseConnection for a
 * database handle and calling the matching accessor on it. The application context is read from
 * AgropartsApplication once, when a DaoModule is constructed, and every provider passes that same
 * context to DatabaseConnection.getInstance. This class caches no data access object: each
 * provider call goes back through getInstance, so whether callers share one database depends on
 * that method. After construction, the providers are independent and may be called in any order.
 */
package de.obnefen.agropartsmobile.database

import android.content.Context

import de.obnefen.agropartsmobile.AgropartsApplication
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
 * Constructing this class reads AgropartsApplication.context at once, so a DaoModule has to be
 * created after the application has made that context available.
 */
class DaoModule : DaoComponent {
    /**
     * Get the application context from AgropartsApplication
     */
    private val context: Context = AgropartsApplication.context

    /**
     * Every provider follows this pattern: get the connection for the stored context, then return
     * its accessor. Each override name is the accessor name with a provide prefix, which makes the
     * pairs easy to check when entries are added.
     */
    override fun provideBrandDao(): BrandDao {
        return DatabaseConnection.getInstance(context).brandDao()
    }

    override fun provideBasketItemDao(): BasketItemDao {
        return DatabaseConnection.getInstance(context).basketItemDao()
    }

    override fun provideCatalogDao(): CatalogDao {
        return DatabaseConnection.getInstance(context).catalogDao()
    }

    override fun provideFavoritesDao(): FavoritesDao {
        return DatabaseConnection.getInstance(context).favoritesDao()
    }

    override fun provideInternalInformationDao(): InternalInformationDao {
        return DatabaseConnection.getInstance(context).internalInformationDao()
    }

    override fun providePartDao(): PartDao {
        return DatabaseConnection.getInstance(context).partDao()
    }

    override fun provideShoppingCartDao(): ShoppingCartDao {
        return DatabaseConnection.getInstance(context).shoppingCartDao()
    }

    override fun provideUserInfoDao(): UserInfoDao {
        return DatabaseConnection.getInstance(context).userInfoDao()
    }

    override fun provideVehicleDao(): VehicleDao {
        return DatabaseConnection.getInstance(context).vehicleDao()
    }

    override fun provideVehicleFleetDao(): VehicleFleetDao {
        return DatabaseConnection.getInstance(context).vehicleFleetDao()
    }

    override fun providePictureDao(): PictureDao {
        return DatabaseConnection.getInstance(context).pictureDao()
    }

    override fun providePictureEntityDao(): PictureEntityDao {
        return DatabaseConnection.getInstance(context).pictureEntityDao()
    }

    override fun provideHotspotDao(): HotspotDao {
        return DatabaseConnection.getInstance(context).hotspotDao()
    }

    override fun providePartSetDao(): PartSetDao {
        return DatabaseConnection.getInstance(context).partSetDao()
    }

    override fun provideCategorySetDao(): CategorySetDao {
        return DatabaseConnection.getInstance(context).categorySetDao()
    }

    override fun provideCategoryDao(): CategoryDao {
        return DatabaseConnection.getInstance(context).categoryDao()
    }

    override fun provideCatalogDescriptorDao(): CatalogDescriptorDao {
        return DatabaseConnection.getInstance(context).catalogDescriptorDao()
    }

    override fun provideCatalogDescriptorUserRelationDao(): CatalogDescriptorUserRelationDao {
        return DatabaseConnection.getInstance(context).catalogDescriptorUserRelationDao()
    }

    /**
     * A new DAO added to DaoComponent also needs a matching accessor on the object returned by
     * getInstance before an override like this one can be written.
     */
    override fun provideVehicleTypeDao(): VehicleTypeDao {
        return DatabaseConnection.getInstance(context).vehicleTypeDao()
    }
}
