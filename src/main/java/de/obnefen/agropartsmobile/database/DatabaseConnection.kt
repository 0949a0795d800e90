/*
 * Declares the app's Room database: its entity tables at schema version 56, the type converters it
 * applies and one DAO accessor per entity. The companion keeps one shared instance, built lazily
 * under double-checked locking the first time getInstance is called. Building registers SQL
 * migration steps from 42 up to 56, falls back to destructive recreation for any other version
 * gap, allows queries on the main thread and seeds brand rows when the file is first created. Each
 * migration is a raw SQL step that Room runs in ascending version order; two of them rebuild a
 * table with the create, copy, drop and rename pattern. Callers obtain DAOs only through
 * getInstance, while deleteDatabase removes the file through the given Context.
 */
package de.obnefen.agropartsmobile.database

import android.content.Context
import android.database.Cursor
import android.util.Log

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import de.obnefen.agropartsmobile.database.converters.DateConverter
import de.obnefen.agropartsmobile.database.converters.TextConverter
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
import de.obnefen.agropartsmobile.database.models.BasketItem
import de.obnefen.agropartsmobile.database.models.Brand
import de.obnefen.agropartsmobile.database.models.Catalog
import de.obnefen.agropartsmobile.database.models.CatalogDescriptor
import de.obnefen.agropartsmobile.database.models.CatalogDescriptorUserRelation
import de.obnefen.agropartsmobile.database.models.Category
import de.obnefen.agropartsmobile.database.models.CategorySet
import de.obnefen.agropartsmobile.database.models.Favorites
import de.obnefen.agropartsmobile.database.models.Hotspot
import de.obnefen.agropartsmobile.database.models.InternalInformation
import de.obnefen.agropartsmobile.database.models.Part
import de.obnefen.agropartsmobile.database.models.PartSet
import de.obnefen.agropartsmobile.database.models.Picture
import de.obnefen.agropartsmobile.database.models.PictureEntity
import de.obnefen.agropartsmobile.database.models.ShoppingCart
import de.obnefen.agropartsmobile.database.models.UserInfo
import de.obnefen.agropartsmobile.database.models.Vehicle
import de.obnefen.agropartsmobile.database.models.VehicleFleet
import de.obnefen.agropartsmobile.database.models.VehicleType

import java.util.concurrent.Executors

/** Provide a singleton database connection through the use of the Room-Persistence-library. */
@Database(
    entities = [
        Brand::class,
        BasketItem::class,
        Catalog::class,
        Favorites::class,
        CategorySet::class,
        Category::class,
        InternalInformation::class,
        Part::class,
        ShoppingCart::class,
        UserInfo::class,
        Vehicle::class,
        VehicleType::class,
        VehicleFleet::class,
        Picture::class,
        PictureEntity::class,
        CatalogDescriptor::class,
        CatalogDescriptorUserRelation::class,
        PartSet::class,
        Hotspot::class],
    version = 56
)
/**
 * Room applies both converter classes to every entity and DAO of this database, so any field type
 * they convert can be stored in any table listed above.
 */
@TypeConverters(DateConverter::class, TextConverter::class)
abstract class DatabaseConnection : RoomDatabase() {

    /**
     * Holds the singleton state, the migration objects and the builder; all of it is shared
     * process-wide because it lives in the companion.
     */
    companion object {
        /**
         * These brand fields are process-wide mutable values kept outside the database, so every
         * caller reads and writes the same copy; brandId stays null until something assigns it.
         */
        var brandName: String = ""
        var brandShort: String = ""
        var brandLogo: String = ""
        var brandId : Long? = null
        /** The database's file name. */
        const val DATABASE_NAME = "agroparts_mobile.db"
        private const val TAG = "DatabaseConnection"
        /**
         * Volatile makes an instance written inside the lock visible to threads doing the unlocked
         * first check in getInstance.
         */
        @Volatile
        private var instance: DatabaseConnection? = null
        /**
         * Reassigned on every getInstance call and read by the onCreate callback; reading it
         * before the first getInstance would throw UninitializedPropertyAccessException.
         */
        private lateinit var appContext: Context

        /**
         * Double-checked locking: the cheap null check skips the lock once built, and the second
         * check inside the lock stops two racing threads from both building. Only the context of
         * the first successful call is used to build the database; later calls just replace
         * appContext.
         */
        fun getInstance(context: Context): DatabaseConnection {
            appContext = context
            if (instance == null)
                synchronized(DatabaseConnection::class) {
                    if (instance == null)
                        instance = buildDatabase(context)
                }
            // instance is non-null here because the block above assigns it whenever it was null.
            return instance!!
        }

        /**
         * Removes the database file through Context; the cached instance in the companion is left
         * as it is, so getInstance keeps returning the object built earlier.
         */
        fun deleteDatabase(context: Context) {
            context.deleteDatabase(DATABASE_NAME)
        }

        /**
         * Runs the same UPDATE once per BRAND row, so with three rows it runs three times and only
         * the first changes anything; with an empty BRAND table the loop body never runs and no
         * text is changed.
         */
        private val MIGRATION_42_43 = object : Migration(42, 43) {
            override fun migrate(database: SupportSQLiteDatabase) {
                val cursor: Cursor =
                    database.query("SELECT * FROM BRAND")
                while (cursor.moveToNext()) {
                    database.execSQL("UPDATE BRAND SET text='lemken' WHERE text='lemkem' ")

                }
                cursor.close()
            }
        }
        /**
         * Adds a nullable TEXT column, so every existing PART_SET row gets NULL in it.
         */
        private val MIGRATION_43_44 = object : Migration(43, 44) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE PART_SET ADD COLUMN extraNameFix TEXT")
            }
        }
        /**
         * Unlike the other steps this one is public. SQLite gives the declared BOOLEAN type
         * numeric affinity, and existing rows hold NULL.
         */
        val MIGRATION_44_45 = object : Migration(44, 45) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE PART_SET ADD COLUMN colored BOOLEAN")
            }
        }
        /**
         * No id column is supplied, so the new BRAND row gets whatever value the BRAND schema
         * provides for it.
         */
        private val MIGRATION_45_46 = object : Migration(45, 46) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("INSERT INTO BRAND (brandName, brandShort, brandLogo, text) VALUES('Hardi','HA','?','hardi')")
            }
        }
        /**
         * Adds the picture reference to PART and creates PICTURE_ENTITY, whose rows are deleted or
         * updated together with their PICTURE row through the cascading foreign key; IF NOT EXISTS
         * turns the create into a no-op when the table is already there.
         */
        private val MIGRATION_46_47 = object : Migration(46, 47) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE PART ADD COLUMN pictureReference TEXT")
                database.execSQL( "CREATE TABLE IF NOT EXISTS `PICTURE_ENTITY` (`id` INTEGER, `pictureId` INTEGER, `pictureReference` TEXT,  PRIMARY KEY(`id`), FOREIGN KEY(`pictureId`) REFERENCES PICTURE('pictureId') ON DELETE CASCADE ON UPDATE CASCADE)")
            }
        }
        /**
         * Repeats the 42 to 43 text update, so a database opened at version 47 gets it too; rows
         * already holding the new value no longer match the WHERE clause and stay unchanged.
         */
        private val MIGRATION_47_48 = object : Migration(47, 48) {
            override fun migrate(database: SupportSQLiteDatabase) {
                val cursor: Cursor =
                    database.query("SELECT * FROM BRAND")
                while (cursor.moveToNext()) {
                    database.execSQL("UPDATE BRAND SET text='lemken' WHERE text='lemkem' ")

                }
                cursor.close()
            }
        }
        /**
         * SQLite cannot add foreign keys to an existing table, so VEHICLE is rebuilt: a new table
         * with cascading keys to VEHICLE_FLEET and BRAND is created, filled from the old one, and
         * then takes its name.
         */
        private val MIGRATION_48_49 = object : Migration(48, 49) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS 'VEHICLE_NEW' (" +
                            "'vehicleId' INTEGER, " +
                            "'brandId' INTEGER, " +
                            "'vehicleFleetId' INTEGER, " +
                            "'vehicleName' TEXT NOT NULL, " +
                            "'vehicleNickname' TEXT, " +
                            "'vehicleVinNumber' TEXT, " +
                            "'pictureId' INTEGER, " +
                            "'vehicleDescription' TEXT, " +
                            "'vehicleBuyDate' TEXT, " +
                            "'vehicleBuiltYear' TEXT, " +
                            "'vehicleType' TEXT, " +
                            "'vehicleCategory' TEXT, " +
                            "'vehicleSequence' INTEGER, " +
                            "'favourite' INTEGER NOT NULL, " +
                            "PRIMARY KEY('vehicleId'), " +
                            "FOREIGN KEY(vehicleFleetId) REFERENCES VEHICLE_FLEET('vehicleFleetId') ON DELETE CASCADE ON UPDATE CASCADE, " +
                            "FOREIGN KEY('brandId') REFERENCES BRAND('brandId') ON DELETE CASCADE ON UPDATE CASCADE)")

                // Copies every existing vehicle row into the new table in one INSERT ... SELECT;
                // vehicleName and favourite are NOT NULL in the new table, so a source row with
                // NULL in either makes the insert fail and aborts the migration.
                database.execSQL(
                "INSERT INTO 'VEHICLE_NEW' " +
                        "(vehicleId, " +
                        "brandId, " +
                        "vehicleFleetId, " +
                        "vehicleName, " +
                        "vehicleNickname, " +
                        "vehicleVinNumber, " +
                        "pictureId, " +
                        "vehicleDescription, " +
                        "vehicleBuyDate, " +
                        "vehicleBuiltYear, vehicleType, " +
                        "vehicleCategory, " +
                        "vehicleSequence, " +
                        "favourite, " +
                        "vehicleId, " +
                        "brandId) " +
                        "SELECT " +
                        "vehicleId, " +
                        "brandId, " +
                        "vehicleFleetId, " +
                        "vehicleName, " +
                        "vehicleNickname, " +
                        "vehicleVinNumber, " +
                        "pictureId, " +
                        "vehicleDescription, " +
                        "vehicleBuyDate, " +
                        "vehicleBuiltYear, " +
                        "vehicleType, " +
                        "vehicleCategory, " +
                        "vehicleSequence, " +
                        "favourite, " +
                        "vehicleId, " +
                        "brandId " +
                        "FROM VEHICLE")

                // The old table must be dropped before the rename, because VEHICLE_NEW cannot take
                // a name that is still in use.
                database.execSQL("DROP TABLE VEHICLE")
                database.execSQL("ALTER TABLE VEHICLE_NEW RENAME TO VEHICLE")
            }
        }

        /**
         * Removes every space from each part number, for example 'AB 12 3' becomes 'AB123'; NULL
         * part numbers stay NULL, because replace returns NULL for NULL input.
         */
        private val MIGRATION_49_50 = object : Migration(49, 50) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(" UPDATE PART SET partNumber =  replace(partNumber, ' ', '')")
            }
        }

        /**
         * Delegates to deleteData, which adds a CATEGORY column and then empties the catalog,
         * cart, favourite and picture tables.
         */
        private val MIGRATION_50_51 = object : Migration(50, 51) {
            override fun migrate(database: SupportSQLiteDatabase) {

                deleteData(database)
            }
        }

        /**
         * Inserts four BRAND rows in one step; as in 45 to 46, no id column is supplied.
         */
        private val MIGRATION_51_52 = object : Migration(51, 52) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("INSERT INTO BRAND (brandName, brandShort, brandLogo, text) VALUES('Kverneland','KV','?','kverneland')")
                database.execSQL("INSERT INTO BRAND (brandName, brandShort, brandLogo, text) VALUES('Vicon','VC','?','vicon')")
                database.execSQL("INSERT INTO BRAND (brandName, brandShort, brandLogo, text) VALUES('Kobota','KB','?','kobota')")
                database.execSQL("INSERT INTO BRAND (brandName, brandShort, brandLogo, text) VALUES('Krone','KN','?','krone')")
            }
        }

        /**
         * Corrects both the display name and the text key of one brand row, using the same per-row
         * loop as the earlier text updates; after the first pass the WHERE clauses match nothing.
         */
        private val MIGRATION_52_53 = object : Migration(52, 53) {
            override fun migrate(database: SupportSQLiteDatabase) {
                val cursor: Cursor =
                    database.query("SELECT * FROM BRAND")
                while (cursor.moveToNext()) {
                    database.execSQL("UPDATE BRAND SET brandName='Kubota' WHERE brandName='Kobota' ")
                    database.execSQL("UPDATE BRAND SET text='kubota' WHERE text='kobota' ")
                }
                cursor.close()
            }
        }

        /**
         * SQLite rejects ALTER TABLE ADD COLUMN with NOT NULL unless a non-null default is given,
         * so existing carts receive 0 for wasSentToWebshop and NULL for the timestamp.
         */
        private val MIGRATION_53_54 = object : Migration(53, 54) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE SHOPPING_CART ADD COLUMN lastWebShopOrderPollTimestamp TEXT")
                database.execSQL("ALTER TABLE SHOPPING_CART ADD COLUMN wasSentToWebshop INTEGER default 0 NOT NULL")
            }
        }

        /**
         * Both new columns are NOT NULL, so the empty-string default is what lets existing
         * USER_INFO and CART_LINE rows satisfy the constraint.
         */
        private val MIGRATION_54_55 = object : Migration(54, 55) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE USER_INFO ADD COLUMN subscriptionMode TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE CART_LINE ADD COLUMN cartLinePartNumber TEXT NOT NULL DEFAULT ''")
            }
        }

        /**
         * Rebuilds PART with the same create, copy, drop and rename pattern as 48 to 49, declaring
         * cascading foreign keys to PART_SET and PICTURE; favourite and colored are NOT NULL in
         * the new table.
         */
        private val MIGRATION_55_56 = object : Migration(55, 56) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS " +
                            "'PART_NEW' (" +
                            "'partId' INTEGER, " +
                            "'position' INTEGER, " +
                            "'partNumber' TEXT, " +
                            "'partNumberFormatted' TEXT, " +
                            "'serialFrom' TEXT, " +
                            "'serialUntil' TEXT, " +
                            "'serialText' TEXT, " +
                            "'hotspotId' TEXT, " +
                            "'pictureReference' TEXT, " +
                            "'identifier' TEXT, " +
                            "'name' TEXT, " +
                            "'description' TEXT, " +
                            "'comment' TEXT, " +
                            "'machineNumber' TEXT, " +
                            "'partSetId' INTEGER, " +
                            "'pictureId' INTEGER, " +
                            "'categoryId' INTEGER, " +
                            "'userId' INTEGER, " +
                            "'favourite' INTEGER NOT NULL, " +
                            "'colored' INTEGER NOT NULL, " +
                            "'partBrand' TEXT, " +
                            "PRIMARY KEY('partId'), " +
                            "FOREIGN KEY('partSetId') REFERENCES 'PART_SET'('partSetId') ON UPDATE CASCADE ON DELETE CASCADE , " +
                            "FOREIGN KEY('pictureId') REFERENCES 'PICTURE'('pictureId') ON UPDATE CASCADE ON DELETE CASCADE " +
                            ")"
                )
                // Copies all PART rows column for column; a row with NULL in favourite or colored
                // breaks the new NOT NULL constraint, which fails the insert and aborts the
                // migration.
                database.execSQL(
                    "INSERT INTO 'PART_NEW' " +
                            "(partId, " +
                            "position, " +
                            "partNumber, " +
                            "partNumberFormatted, " +
                            "serialFrom, " +
                            "serialUntil, " +
                            "serialText, " +
                            "hotspotId, " +
                            "pictureReference, " +
                            "identifier, " +
                            "name, " +
                            "description, " +
                            "comment, " +
                            "machineNumber, partSetId, " +
                            "pictureId, " +
                            "categoryId, " +
                            "userId, " +
                            "favourite, " +
                            "colored, " +
                            "partBrand) " +
                            "SELECT " +
                            "partId, " +
                            "position, " +
                            "partNumber, " +
                            "partNumberFormatted, " +
                            "serialFrom, " +
                            "serialUntil, " +
                            "serialText, " +
                            "hotspotId, " +
                            "pictureReference, " +
                            "identifier, " +
                            "name, " +
                            "description, " +
                            "comment, " +
                            "machineNumber, " +
                            "partSetId, " +
                            "pictureId, " +
                            "categoryId, " +
                            "userId, " +
                            "favourite, " +
                            "colored, " +
                            "partBrand " +
                            "FROM PART"
                )
                // The drop has to come before the rename so that PART_NEW can take the name PART.
                database.execSQL("DROP TABLE PART")
                database.execSQL("ALTER TABLE PART_NEW RENAME TO PART")
            }
        }

        /**
         * The builder lets DAO calls run on the UI thread and registers the migrations so that any
         * start version from 42 to 55 can be upgraded step by step. A gap with no registered path,
         * for example a database at version 30, makes Room drop and recreate all tables instead,
         * which loses their rows.
         */
        private fun buildDatabase(appContext: Context): DatabaseConnection {
            return Room.databaseBuilder(
                appContext,
                DatabaseConnection::class.java,
                DATABASE_NAME
            )
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .addMigrations(
                    MIGRATION_42_43, MIGRATION_43_44,  MIGRATION_44_45, MIGRATION_45_46, MIGRATION_46_47,
                    MIGRATION_47_48, MIGRATION_48_49, MIGRATION_49_50, MIGRATION_50_51, MIGRATION_51_52,
                    MIGRATION_52_53, MIGRATION_53_54, MIGRATION_54_55, MIGRATION_55_56
                )
                .addCallback(object : Callback() {
                    // Room calls this only when the database file is first created, not when an
                    // existing file is opened or migrated.
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        super.onCreate(db)
                        Log.d(TAG, "Database \"$DATABASE_NAME\" was created.")
                        // The seed insert runs on a new cached thread pool and goes through
                        // getInstance, so it uses the finished singleton and a DAO rather than the
                        // raw handle passed to the callback; it runs without waiting for the open
                        // to return.
                        Executors.newCachedThreadPool().execute {
                            getInstance(appContext).brandDao().create(Brand.populate())
                        }
                    }
                })
                .build()


        }

        /**
         * First adds hotspotNumber to CATEGORY, then empties each listed table; a null where
         * clause makes delete remove every row. Tables not listed, such as BRAND, USER_INFO and
         * VEHICLE, keep their rows.
         */
        private fun deleteData(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE CATEGORY ADD COLUMN hotspotNumber TEXT")
            database.delete("CATALOG", null, null)
            database.delete("CART_LINE", null, null)
            database.delete("FAVORITES", null, null)
            database.delete("PART", null, null)
            database.delete("SHOPPING_CART", null, null)
            database.delete("PICTURE", null, null)
            database.delete("PICTURE_ENTITY", null, null)
            database.delete("HOTSPOTS", null, null)
            database.delete("PART_SET", null, null)
            database.delete("CATEGORY_SET", null, null)
            database.delete("CATEGORY", null, null)
            database.delete("CATALOG_DESCRIPTOR", null, null)
            database.delete("CATALOG_DESCRIPTOR_USER_RELATION", null, null)
        }

    }

    /**
     * Room generates an implementation for each abstract DAO accessor, and each one reads and
     * writes through this database instance.
     */
    abstract fun brandDao() : BrandDao

    abstract fun basketItemDao() : BasketItemDao

    abstract fun catalogDao(): CatalogDao

    abstract fun favoritesDao(): FavoritesDao

    abstract fun categorySetDao() : CategorySetDao

    abstract fun categoryDao(): CategoryDao

    abstract fun internalInformationDao() : InternalInformationDao

    abstract fun partDao(): PartDao

    abstract fun shoppingCartDao() : ShoppingCartDao

    abstract fun userInfoDao(): UserInfoDao

    abstract fun vehicleDao(): VehicleDao

    abstract fun vehicleTypeDao(): VehicleTypeDao

    abstract fun pictureDao(): PictureDao

    abstract fun pictureEntityDao(): PictureEntityDao

    abstract fun catalogDescriptorDao(): CatalogDescriptorDao

    abstract fun catalogDescriptorUserRelationDao(): CatalogDescriptorUserRelationDao

    abstract fun vehicleFleetDao(): VehicleFleetDao

    abstract fun partSetDao(): PartSetDao

    abstract fun hotspotDao(): HotspotDao
}
