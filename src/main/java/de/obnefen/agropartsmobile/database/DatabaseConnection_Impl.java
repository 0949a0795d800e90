/*
 * Builds and manages the SQLite database behind DatabaseConnection on top of Room.
 * createOpenHelper wires a RoomOpenHelper whose delegate creates 19 tables, turns on foreign keys
 * each time a connection opens, and after a migration compares every table's real layout with the
 * layout expected here. createAllTables writes an identity hash into room_master_table, and the
 * same string is given to RoomOpenHelper, which is how an opened file is tied to this schema.
 * createInvalidationTracker registers the same 19 tables so changes can be observed, and
 * clearAllTables empties them all in one transaction. Each DAO getter builds its implementation on
 * first use and then hands back the cached object.
 */
package de.obnefen.agropartsmobile.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import de.obnefen.agropartsmobile.database.dao.BasketItemDao;
import de.obnefen.agropartsmobile.database.dao.BasketItemDao_Impl;
import de.obnefen.agropartsmobile.database.dao.BrandDao;
import de.obnefen.agropartsmobile.database.dao.BrandDao_Impl;
import de.obnefen.agropartsmobile.database.dao.CatalogDao;
import de.obnefen.agropartsmobile.database.dao.CatalogDao_Impl;
import de.obnefen.agropartsmobile.database.dao.CatalogDescriptorDao;
import de.obnefen.agropartsmobile.database.dao.CatalogDescriptorDao_Impl;
import de.obnefen.agropartsmobile.database.dao.CatalogDescriptorUserRelationDao;
import de.obnefen.agropartsmobile.database.dao.CatalogDescriptorUserRelationDao_Impl;
import de.obnefen.agropartsmobile.database.dao.CategoryDao;
import de.obnefen.agropartsmobile.database.dao.CategoryDao_Impl;
import de.obnefen.agropartsmobile.database.dao.CategorySetDao;
import de.obnefen.agropartsmobile.database.dao.CategorySetDao_Impl;
import de.obnefen.agropartsmobile.database.dao.FavoritesDao;
import de.obnefen.agropartsmobile.database.dao.FavoritesDao_Impl;
import de.obnefen.agropartsmobile.database.dao.HotspotDao;
import de.obnefen.agropartsmobile.database.dao.HotspotDao_Impl;
import de.obnefen.agropartsmobile.database.dao.InternalInformationDao;
import de.obnefen.agropartsmobile.database.dao.InternalInformationDao_Impl;
import de.obnefen.agropartsmobile.database.dao.PartDao;
import de.obnefen.agropartsmobile.database.dao.PartDao_Impl;
import de.obnefen.agropartsmobile.database.dao.PartSetDao;
import de.obnefen.agropartsmobile.database.dao.PartSetDao_Impl;
import de.obnefen.agropartsmobile.database.dao.PictureDao;
import de.obnefen.agropartsmobile.database.dao.PictureDao_Impl;
import de.obnefen.agropartsmobile.database.dao.PictureEntityDao;
import de.obnefen.agropartsmobile.database.dao.PictureEntityDao_Impl;
import de.obnefen.agropartsmobile.database.dao.ShoppingCartDao;
import de.obnefen.agropartsmobile.database.dao.ShoppingCartDao_Impl;
import de.obnefen.agropartsmobile.database.dao.UserInfoDao;
import de.obnefen.agropartsmobile.database.dao.UserInfoDao_Impl;
import de.obnefen.agropartsmobile.database.dao.VehicleDao;
import de.obnefen.agropartsmobile.database.dao.VehicleDao_Impl;
import de.obnefen.agropartsmobile.database.dao.VehicleFleetDao;
import de.obnefen.agropartsmobile.database.dao.VehicleFleetDao_Impl;
import de.obnefen.agropartsmobile.database.dao.VehicleTypeDao;
import de.obnefen.agropartsmobile.database.dao.VehicleTypeDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete DatabaseConnection that fills in the parent's abstract DAO getters and open-helper
 * hooks. One instance owns the open helper, the invalidation tracker and all cached DAO objects,
 * and every DAO it builds receives this instance. The table DDL in createAllTables, the TableInfo
 * blocks in validateMigration, and the table lists in dropAllTables, createInvalidationTracker and
 * clearAllTables describe the same 19 tables, so any schema change must touch all of them
 * together.
 */
public final class DatabaseConnection_Impl extends DatabaseConnection {
  /**
   * Each DAO field starts null and is set at most once, by its getter. volatile lets the getter's
   * unlocked first read see a fully built object, so every call after the first can skip the lock.
   */
  private volatile BrandDao _brandDao;

  private volatile BasketItemDao _basketItemDao;

  private volatile CatalogDao _catalogDao;

  private volatile FavoritesDao _favoritesDao;

  private volatile InternalInformationDao _internalInformationDao;

  private volatile PartDao _partDao;

  private volatile ShoppingCartDao _shoppingCartDao;

  private volatile UserInfoDao _userInfoDao;

  private volatile VehicleDao _vehicleDao;

  private volatile VehicleFleetDao _vehicleFleetDao;

  private volatile PictureDao _pictureDao;

  private volatile PictureEntityDao _pictureEntityDao;

  private volatile HotspotDao _hotspotDao;

  private volatile PartSetDao _partSetDao;

  private volatile CategorySetDao _categorySetDao;

  private volatile CategoryDao _categoryDao;

  private volatile CatalogDescriptorDao _catalogDescriptorDao;

  private volatile CatalogDescriptorUserRelationDao _catalogDescriptorUserRelationDao;

  private volatile VehicleTypeDao _vehicleTypeDao;

  /**
   * Called by the Room base class while it sets up this database object. It only builds the
   * helper; no table is touched until the helper first opens the file. RoomOpenHelper then calls
   * createAllTables for a new file, or runs migrations followed by validateMigration for an older
   * one.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 56 is the schema version the delegate reports. RoomOpenHelper compares it with the version
    // stored in the file to decide whether to create, migrate or just open. The first hash string
    // passed at the end is the same literal that createAllTables writes into room_master_table, so
    // the two must be changed together whenever the schema changes.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(56) {
      // Runs only when the file has no schema yet. It creates the 19 app tables plus the
      // room_master_table bookkeeping table. Every statement uses IF NOT EXISTS, so a table that
      // is already present is left as it is instead of raising an error.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // BRAND has no foreign keys of its own. Because its key column is typed INTEGER, brandId
        // aliases SQLite's rowid, so inserting NULL there makes SQLite assign the next free key.
        // SHOPPING_CART and VEHICLE both point at brandId with ON DELETE CASCADE, so deleting a
        // brand removes their rows too.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BRAND` (`brandId` INTEGER, `brandName` TEXT NOT NULL, `brandShort` TEXT NOT NULL, `brandLogo` TEXT NOT NULL, `text` TEXT NOT NULL, PRIMARY KEY(`brandId`))");
        // CART_LINE references SHOPPING_CART and PART, which are created further down. SQLite
        // checks foreign-key targets only when rows are written, so the order of these CREATE
        // statements does not matter. The column names differ across the first key: shopId here
        // matches basketId there. Deleting a cart or a part removes its lines, and changing a
        // referenced key rewrites shopId or partId to the new value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CART_LINE` (`cartLineId` INTEGER, `shopId` INTEGER, `partId` INTEGER, `cartLinePartNumber` TEXT NOT NULL, `cartLineSeq` TEXT NOT NULL, `cartLineName` TEXT NOT NULL, `cartLineQuantity` INTEGER NOT NULL, `cartLineComment` TEXT, `shopName` TEXT, PRIMARY KEY(`cartLineId`), FOREIGN KEY(`shopId`) REFERENCES `SHOPPING_CART`(`basketId`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`partId`) REFERENCES `PART`(`partId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // CATALOG ties a VEHICLE to a CATALOG_DESCRIPTOR. Both keys cascade, so deleting either
        // parent removes the catalog row and, through CATEGORY_SET and CATEGORY below, every row
        // that hangs off it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CATALOG` (`catalogId` INTEGER, `vehicleId` INTEGER, `catalogDescriptorId` INTEGER, PRIMARY KEY(`catalogId`), FOREIGN KEY(`vehicleId`) REFERENCES `VEHICLE`(`vehicleId`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`catalogDescriptorId`) REFERENCES `CATALOG_DESCRIPTOR`(`catalogDescriptorId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // FAVORITES stands alone with no keys. All three text columns are NOT NULL, so an insert
        // that leaves any of them null fails with a constraint error.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FAVORITES` (`favId` INTEGER, `favDescription` TEXT NOT NULL, `favParams` TEXT NOT NULL, `favDestIntent` TEXT NOT NULL, PRIMARY KEY(`favId`))");
        // CATEGORY_SET has a single cascading key to CATALOG. Its catalogId may be null, and
        // SQLite skips the foreign-key check for a null value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CATEGORY_SET` (`categorySetId` INTEGER, `catalogId` INTEGER, PRIMARY KEY(`categorySetId`), FOREIGN KEY(`catalogId`) REFERENCES `CATALOG`(`catalogId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // CATEGORY has three cascading keys: to CATALOG, CATEGORY_SET and PICTURE.
        // parentCategoryId has no foreign key, so the database does not check that it names an
        // existing category, and deleting a parent category leaves its child rows in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CATEGORY` (`categoryId` INTEGER, `catalogId` INTEGER, `categorySetId` INTEGER, `pictureId` INTEGER, `parentCategoryId` INTEGER, `name` TEXT, `description` TEXT, `hotspotNumber` TEXT, PRIMARY KEY(`categoryId`), FOREIGN KEY(`catalogId`) REFERENCES `CATALOG`(`catalogId`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`categorySetId`) REFERENCES `CATEGORY_SET`(`categorySetId`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`pictureId`) REFERENCES `PICTURE`(`pictureId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // INTERN_INFO has no keys, and every column except progrID is NOT NULL, so each row must
        // supply all seven values, including the integer debugLevel.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `INTERN_INFO` (`progrID` INTEGER, `progVersion` TEXT NOT NULL, `servicePath` TEXT NOT NULL, `cloudPath` TEXT NOT NULL, `isBootstrapped` TEXT NOT NULL, `lastAction` TEXT NOT NULL, `debugLevel` INTEGER NOT NULL, `errorHappend` TEXT NOT NULL, PRIMARY KEY(`progrID`))");
        // PART cascades only from PART_SET and PICTURE. categoryId and userId are plain columns
        // with no key, so no check ties them to CATEGORY or USER_INFO. favourite and colored are
        // the only NOT NULL columns here, and every other column may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PART` (`partId` INTEGER, `position` INTEGER, `partNumber` TEXT, `partNumberFormatted` TEXT, `serialFrom` TEXT, `serialUntil` TEXT, `serialText` TEXT, `hotspotId` TEXT, `pictureReference` TEXT, `identifier` TEXT, `name` TEXT, `description` TEXT, `comment` TEXT, `machineNumber` TEXT, `partSetId` INTEGER, `pictureId` INTEGER, `categoryId` INTEGER, `userId` INTEGER, `favourite` INTEGER NOT NULL, `colored` INTEGER NOT NULL, `partBrand` TEXT, PRIMARY KEY(`partId`), FOREIGN KEY(`partSetId`) REFERENCES `PART_SET`(`partSetId`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`pictureId`) REFERENCES `PICTURE`(`pictureId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // SHOPPING_CART's userId refers to USER_INFO's id column. Deleting a brand or a user
        // removes their carts, and each of those deletes cascades again into CART_LINE through
        // shopId. For example, deleting brand 3 removes the carts with brandId 3 and then every
        // line whose shopId names one of those carts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SHOPPING_CART` (`basketId` INTEGER, `timestamp` TEXT, `version` TEXT, `basketName` TEXT, `supplierCode` TEXT, `brandId` INTEGER, `orderType` INTEGER, `userId` INTEGER, `lastWebShopOrderPollTimestamp` TEXT, `wasSentToWebshop` INTEGER NOT NULL, PRIMARY KEY(`basketId`), FOREIGN KEY(`brandId`) REFERENCES `BRAND`(`brandId`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`userId`) REFERENCES `USER_INFO`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // USER_INFO is the parent of SHOPPING_CART and VEHICLE_FLEET. Every column except the id
        // key is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `USER_INFO` (`id` INTEGER, `companyId` TEXT NOT NULL, `username` TEXT NOT NULL, `password` TEXT NOT NULL, `country` TEXT NOT NULL, `hwId` TEXT NOT NULL, `userType` INTEGER NOT NULL, `email` TEXT NOT NULL, `license` TEXT NOT NULL, `subscriptionMode` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // VEHICLE's pictureId has no foreign key, unlike the pictureId columns of CATEGORY, PART,
        // VEHICLE_FLEET, PICTURE_ENTITY, PART_SET and HOTSPOTS. favourite and vehicleName are its
        // only NOT NULL columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VEHICLE` (`vehicleId` INTEGER, `vehicleNickname` TEXT, `vehicleVinNumber` TEXT, `pictureId` INTEGER, `vehicleDescription` TEXT, `vehicleBuyDate` TEXT, `vehicleBuiltYear` TEXT, `vehicleType` TEXT, `vehicleCategory` TEXT, `vehicleSequence` INTEGER, `brandId` INTEGER, `vehicleFleetId` INTEGER, `favourite` INTEGER NOT NULL, `vehicleName` TEXT NOT NULL, PRIMARY KEY(`vehicleId`), FOREIGN KEY(`vehicleFleetId`) REFERENCES `VEHICLE_FLEET`(`vehicleFleetId`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`brandId`) REFERENCES `BRAND`(`brandId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // VEHICLE_TYPE hangs off CATALOG_DESCRIPTOR with a cascading key. All of its text columns
        // may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VEHICLE_TYPE` (`vehicleTypeId` INTEGER, `catalogDescriptorId` INTEGER, `businessKey` TEXT, `alternativeBusinessKey` TEXT, `brand` TEXT, `attribute` TEXT, PRIMARY KEY(`vehicleTypeId`), FOREIGN KEY(`catalogDescriptorId`) REFERENCES `CATALOG_DESCRIPTOR`(`catalogDescriptorId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Worked cascade: deleting the USER_INFO row with id 7 deletes the fleets with userId 7.
        // That deletes the VEHICLE rows carrying those vehicleFleetId values, then their CATALOG
        // and CATALOG_DESCRIPTOR_USER_RELATION rows, then the CATEGORY_SET and CATEGORY rows under
        // those catalogs, then PART_SET and PART rows, and finally CART_LINE rows that name those
        // parts. This only happens while foreign keys are on, which onOpen ensures.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VEHICLE_FLEET` (`vehicleFleetId` INTEGER, `vfOwnerName` TEXT, `vfOwnerEmail` TEXT, `vfOwnerPhone` TEXT, `vfOwnerNumber` TEXT, `pictureId` INTEGER, `active` TEXT, `favourite` INTEGER NOT NULL, `userId` INTEGER, `vehicleFleetName` TEXT, PRIMARY KEY(`vehicleFleetId`), FOREIGN KEY(`pictureId`) REFERENCES `PICTURE`(`pictureId`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`userId`) REFERENCES `USER_INFO`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // PICTURE declares no keys but is the parent of six tables. Deleting one picture row
        // therefore cascades into the CATEGORY, PART, VEHICLE_FLEET, PICTURE_ENTITY, PART_SET and
        // HOTSPOTS rows that point at it, and from there further down the chains above. image is
        // the schema's only BLOB column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PICTURE` (`pictureId` INTEGER, `image` BLOB, `picture` TEXT, `pictureHeight` INTEGER, `pictureWidth` INTEGER, `maxScaleNumber` REAL, PRIMARY KEY(`pictureId`))");
        // PICTURE_ENTITY links a string reference to a PICTURE row. Deleting the picture removes
        // the entity.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PICTURE_ENTITY` (`id` INTEGER, `pictureId` INTEGER, `pictureReference` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`pictureId`) REFERENCES `PICTURE`(`pictureId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // CATALOG_DESCRIPTOR declares no keys and is the parent of CATALOG, VEHICLE_TYPE and
        // CATALOG_DESCRIPTOR_USER_RELATION. Its created, lastUpdated and catalogSize columns are
        // stored as INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CATALOG_DESCRIPTOR` (`catalogDescriptorId` INTEGER, `identifier` TEXT, `name` TEXT, `description` TEXT, `uri` TEXT, `created` INTEGER, `lastUpdated` INTEGER, `catalogSize` INTEGER, `status` TEXT, `vehicleType` TEXT, PRIMARY KEY(`catalogDescriptorId`))");
        // Besides the two cascading keys to VEHICLE and CATALOG_DESCRIPTOR, this table keeps a
        // separate TEXT column catalogDescriptor that no key checks.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CATALOG_DESCRIPTOR_USER_RELATION` (`catalogDescriptorUserRelationId` INTEGER, `vehicleId` INTEGER, `catalogDescriptorId` INTEGER, `catalogDescriptor` TEXT, `connected` INTEGER, PRIMARY KEY(`catalogDescriptorUserRelationId`), FOREIGN KEY(`vehicleId`) REFERENCES `VEHICLE`(`vehicleId`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`catalogDescriptorId`) REFERENCES `CATALOG_DESCRIPTOR`(`catalogDescriptorId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // PART_SET's categoryId is the only foreign-key column in the schema declared NOT NULL, so
        // every part set must name a category, and the null-skips-the-check escape open to other
        // tables does not apply here. serialFrom and serialUntil are INTEGER here, while PART
        // stores columns of the same names as TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PART_SET` (`partSetId` INTEGER, `serialFrom` INTEGER, `serialUntil` INTEGER, `categoryId` INTEGER NOT NULL, `pictureId` INTEGER, `name` TEXT, `fieldPosition` TEXT, `extraNameFix` TEXT, `colored` INTEGER NOT NULL, PRIMARY KEY(`partSetId`), FOREIGN KEY(`categoryId`) REFERENCES `CATEGORY`(`categoryId`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`pictureId`) REFERENCES `PICTURE`(`pictureId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // HOTSPOTS requires x, y, width, height and reference on every row. Only pictureId and the
        // key may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HOTSPOTS` (`hotSpotId` INTEGER, `pictureId` INTEGER, `x` REAL NOT NULL, `y` REAL NOT NULL, `width` REAL NOT NULL, `height` REAL NOT NULL, `reference` TEXT NOT NULL, PRIMARY KEY(`hotSpotId`), FOREIGN KEY(`pictureId`) REFERENCES `PICTURE`(`pictureId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // room_master_table is Room's own bookkeeping table, not an app table. It does not appear
        // in the drop, clear or tracker lists.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row with id 42 and overwrites any earlier hash. The
        // hash written here must equal the identity hash passed to RoomOpenHelper at the end of
        // this delegate.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f30f668f0137be677f27c25b4e5e5e09')");
      }

      // Drops the 19 app tables but keeps room_master_table, whose single row createAllTables
      // overwrites when it next runs. IF EXISTS turns a missing table into a no-op instead of an
      // error.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `BRAND`");
        _db.execSQL("DROP TABLE IF EXISTS `CART_LINE`");
        _db.execSQL("DROP TABLE IF EXISTS `CATALOG`");
        _db.execSQL("DROP TABLE IF EXISTS `FAVORITES`");
        _db.execSQL("DROP TABLE IF EXISTS `CATEGORY_SET`");
        _db.execSQL("DROP TABLE IF EXISTS `CATEGORY`");
        _db.execSQL("DROP TABLE IF EXISTS `INTERN_INFO`");
        _db.execSQL("DROP TABLE IF EXISTS `PART`");
        _db.execSQL("DROP TABLE IF EXISTS `SHOPPING_CART`");
        _db.execSQL("DROP TABLE IF EXISTS `USER_INFO`");
        _db.execSQL("DROP TABLE IF EXISTS `VEHICLE`");
        _db.execSQL("DROP TABLE IF EXISTS `VEHICLE_TYPE`");
        _db.execSQL("DROP TABLE IF EXISTS `VEHICLE_FLEET`");
        _db.execSQL("DROP TABLE IF EXISTS `PICTURE`");
        _db.execSQL("DROP TABLE IF EXISTS `PICTURE_ENTITY`");
        _db.execSQL("DROP TABLE IF EXISTS `CATALOG_DESCRIPTOR`");
        _db.execSQL("DROP TABLE IF EXISTS `CATALOG_DESCRIPTOR_USER_RELATION`");
        _db.execSQL("DROP TABLE IF EXISTS `PART_SET`");
        _db.execSQL("DROP TABLE IF EXISTS `HOTSPOTS`");
      }

      // Runs after a new file's tables exist and forwards the event to each callback the app
      // registered. mCallbacks is null when none were added, and the null check covers that case.
      // The list size is read once before the loop.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, whether the file was just created, migrated or already current.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the opened handle in the base-class field so later base-class calls work against
        // this connection.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // The invalidation tracker is set up on this connection before user callbacks run, so it
        // is ready by the time app code first sees the database.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step and clears FTS sync triggers through DBUtil. None of the
      // tables declared in this schema are FTS tables.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // After migrations finish, checks all 19 tables one by one in creation order. For each table
      // it builds the expected TableInfo with the same columns and keys as createAllTables, reads
      // the real layout from the file with TableInfo.read, and throws IllegalStateException at the
      // first table that differs, with both layouts in the message. For example, a migration that
      // adds BRAND.text as nullable rather than NOT NULL fails on the first block, before any
      // later table is checked.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The map capacity equals the column count, 5 for BRAND. Each Column takes a name, an SQL
        // type, a not-null flag and a primary-key position, where 0 means the column is not part
        // of the key and 1 means it is the first key column.
        final HashMap<String, TableInfo.Column> _columnsBRAND = new HashMap<String, TableInfo.Column>(5);
        // brandId is the key, yet its not-null flag is false. This matches the DDL, which declares
        // the key column without NOT NULL; adding NOT NULL in a migration would make this block
        // fail.
        _columnsBRAND.put("brandId", new TableInfo.Column("brandId", "INTEGER", false, 1));
        _columnsBRAND.put("brandName", new TableInfo.Column("brandName", "TEXT", true, 0));
        _columnsBRAND.put("brandShort", new TableInfo.Column("brandShort", "TEXT", true, 0));
        _columnsBRAND.put("brandLogo", new TableInfo.Column("brandLogo", "TEXT", true, 0));
        _columnsBRAND.put("text", new TableInfo.Column("text", "TEXT", true, 0));
        // The empty foreign-key set means the real BRAND table must declare no foreign keys either
        // for the tables to compare equal.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBRAND = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBRAND = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBRAND = new TableInfo("BRAND", _columnsBRAND, _foreignKeysBRAND, _indicesBRAND);
        final TableInfo _existingBRAND = TableInfo.read(_db, "BRAND");
        if (! _infoBRAND.equals(_existingBRAND)) {
          throw new IllegalStateException("Migration didn't properly handle BRAND(de.obnefen.agropartsmobile.database.models.Brand).\n"
                  + " Expected:\n" + _infoBRAND + "\n"
                  + " Found:\n" + _existingBRAND);
        }
        // Nine expected columns, one for each of the nine in the CART_LINE DDL. cartLineQuantity
        // is the only INTEGER column flagged not-null.
        final HashMap<String, TableInfo.Column> _columnsCART_LINE = new HashMap<String, TableInfo.Column>(9);
        _columnsCART_LINE.put("cartLineId", new TableInfo.Column("cartLineId", "INTEGER", false, 1));
        _columnsCART_LINE.put("shopId", new TableInfo.Column("shopId", "INTEGER", false, 0));
        _columnsCART_LINE.put("partId", new TableInfo.Column("partId", "INTEGER", false, 0));
        _columnsCART_LINE.put("cartLinePartNumber", new TableInfo.Column("cartLinePartNumber", "TEXT", true, 0));
        _columnsCART_LINE.put("cartLineSeq", new TableInfo.Column("cartLineSeq", "TEXT", true, 0));
        _columnsCART_LINE.put("cartLineName", new TableInfo.Column("cartLineName", "TEXT", true, 0));
        _columnsCART_LINE.put("cartLineQuantity", new TableInfo.Column("cartLineQuantity", "INTEGER", true, 0));
        _columnsCART_LINE.put("cartLineComment", new TableInfo.Column("cartLineComment", "TEXT", false, 0));
        _columnsCART_LINE.put("shopName", new TableInfo.Column("shopName", "TEXT", false, 0));
        // ForeignKey takes the parent table, the on-delete action, the on-update action, the local
        // columns and the parent columns. The first entry therefore says CART_LINE.shopId must
        // match SHOPPING_CART.basketId with CASCADE both ways. Because this is a set, the order in
        // which keys are added does not matter for the comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCART_LINE = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysCART_LINE.add(new TableInfo.ForeignKey("SHOPPING_CART", "CASCADE", "CASCADE", Arrays.asList("shopId"), Arrays.asList("basketId")));
        _foreignKeysCART_LINE.add(new TableInfo.ForeignKey("PART", "CASCADE", "CASCADE", Arrays.asList("partId"), Arrays.asList("partId")));
        final HashSet<TableInfo.Index> _indicesCART_LINE = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCART_LINE = new TableInfo("CART_LINE", _columnsCART_LINE, _foreignKeysCART_LINE, _indicesCART_LINE);
        final TableInfo _existingCART_LINE = TableInfo.read(_db, "CART_LINE");
        if (! _infoCART_LINE.equals(_existingCART_LINE)) {
          throw new IllegalStateException("Migration didn't properly handle CART_LINE(de.obnefen.agropartsmobile.database.models.BasketItem).\n"
                  + " Expected:\n" + _infoCART_LINE + "\n"
                  + " Found:\n" + _existingCART_LINE);
        }
        // CATALOG expects exactly two cascading keys. A migration that drops either key, or
        // changes its action away from CASCADE, fails here.
        final HashMap<String, TableInfo.Column> _columnsCATALOG = new HashMap<String, TableInfo.Column>(3);
        _columnsCATALOG.put("catalogId", new TableInfo.Column("catalogId", "INTEGER", false, 1));
        _columnsCATALOG.put("vehicleId", new TableInfo.Column("vehicleId", "INTEGER", false, 0));
        _columnsCATALOG.put("catalogDescriptorId", new TableInfo.Column("catalogDescriptorId", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCATALOG = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysCATALOG.add(new TableInfo.ForeignKey("VEHICLE", "CASCADE", "CASCADE", Arrays.asList("vehicleId"), Arrays.asList("vehicleId")));
        _foreignKeysCATALOG.add(new TableInfo.ForeignKey("CATALOG_DESCRIPTOR", "CASCADE", "CASCADE", Arrays.asList("catalogDescriptorId"), Arrays.asList("catalogDescriptorId")));
        final HashSet<TableInfo.Index> _indicesCATALOG = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCATALOG = new TableInfo("CATALOG", _columnsCATALOG, _foreignKeysCATALOG, _indicesCATALOG);
        final TableInfo _existingCATALOG = TableInfo.read(_db, "CATALOG");
        if (! _infoCATALOG.equals(_existingCATALOG)) {
          throw new IllegalStateException("Migration didn't properly handle CATALOG(de.obnefen.agropartsmobile.database.models.Catalog).\n"
                  + " Expected:\n" + _infoCATALOG + "\n"
                  + " Found:\n" + _existingCATALOG);
        }
        // All three non-key FAVORITES columns are expected to be TEXT and not-null, matching the
        // DDL.
        final HashMap<String, TableInfo.Column> _columnsFAVORITES = new HashMap<String, TableInfo.Column>(4);
        _columnsFAVORITES.put("favId", new TableInfo.Column("favId", "INTEGER", false, 1));
        _columnsFAVORITES.put("favDescription", new TableInfo.Column("favDescription", "TEXT", true, 0));
        _columnsFAVORITES.put("favParams", new TableInfo.Column("favParams", "TEXT", true, 0));
        _columnsFAVORITES.put("favDestIntent", new TableInfo.Column("favDestIntent", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFAVORITES = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFAVORITES = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFAVORITES = new TableInfo("FAVORITES", _columnsFAVORITES, _foreignKeysFAVORITES, _indicesFAVORITES);
        final TableInfo _existingFAVORITES = TableInfo.read(_db, "FAVORITES");
        if (! _infoFAVORITES.equals(_existingFAVORITES)) {
          throw new IllegalStateException("Migration didn't properly handle FAVORITES(de.obnefen.agropartsmobile.database.models.Favorites).\n"
                  + " Expected:\n" + _infoFAVORITES + "\n"
                  + " Found:\n" + _existingFAVORITES);
        }
        // CATEGORY_SET expects one key and two nullable INTEGER columns, with categorySetId at key
        // position 1.
        final HashMap<String, TableInfo.Column> _columnsCATEGORY_SET = new HashMap<String, TableInfo.Column>(2);
        _columnsCATEGORY_SET.put("categorySetId", new TableInfo.Column("categorySetId", "INTEGER", false, 1));
        _columnsCATEGORY_SET.put("catalogId", new TableInfo.Column("catalogId", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCATEGORY_SET = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCATEGORY_SET.add(new TableInfo.ForeignKey("CATALOG", "CASCADE", "CASCADE", Arrays.asList("catalogId"), Arrays.asList("catalogId")));
        final HashSet<TableInfo.Index> _indicesCATEGORY_SET = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCATEGORY_SET = new TableInfo("CATEGORY_SET", _columnsCATEGORY_SET, _foreignKeysCATEGORY_SET, _indicesCATEGORY_SET);
        final TableInfo _existingCATEGORY_SET = TableInfo.read(_db, "CATEGORY_SET");
        if (! _infoCATEGORY_SET.equals(_existingCATEGORY_SET)) {
          throw new IllegalStateException("Migration didn't properly handle CATEGORY_SET(de.obnefen.agropartsmobile.database.models.CategorySet).\n"
                  + " Expected:\n" + _infoCATEGORY_SET + "\n"
                  + " Found:\n" + _existingCATEGORY_SET);
        }
        // CATEGORY expects three keys. parentCategoryId appears only as a column, so a migration
        // that adds a foreign key on it would fail this check unless this block lists that key
        // too.
        final HashMap<String, TableInfo.Column> _columnsCATEGORY = new HashMap<String, TableInfo.Column>(8);
        _columnsCATEGORY.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", false, 1));
        _columnsCATEGORY.put("catalogId", new TableInfo.Column("catalogId", "INTEGER", false, 0));
        _columnsCATEGORY.put("categorySetId", new TableInfo.Column("categorySetId", "INTEGER", false, 0));
        _columnsCATEGORY.put("pictureId", new TableInfo.Column("pictureId", "INTEGER", false, 0));
        _columnsCATEGORY.put("parentCategoryId", new TableInfo.Column("parentCategoryId", "INTEGER", false, 0));
        _columnsCATEGORY.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsCATEGORY.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsCATEGORY.put("hotspotNumber", new TableInfo.Column("hotspotNumber", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCATEGORY = new HashSet<TableInfo.ForeignKey>(3);
        _foreignKeysCATEGORY.add(new TableInfo.ForeignKey("CATALOG", "CASCADE", "CASCADE", Arrays.asList("catalogId"), Arrays.asList("catalogId")));
        _foreignKeysCATEGORY.add(new TableInfo.ForeignKey("CATEGORY_SET", "CASCADE", "CASCADE", Arrays.asList("categorySetId"), Arrays.asList("categorySetId")));
        _foreignKeysCATEGORY.add(new TableInfo.ForeignKey("PICTURE", "CASCADE", "CASCADE", Arrays.asList("pictureId"), Arrays.asList("pictureId")));
        final HashSet<TableInfo.Index> _indicesCATEGORY = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCATEGORY = new TableInfo("CATEGORY", _columnsCATEGORY, _foreignKeysCATEGORY, _indicesCATEGORY);
        final TableInfo _existingCATEGORY = TableInfo.read(_db, "CATEGORY");
        if (! _infoCATEGORY.equals(_existingCATEGORY)) {
          throw new IllegalStateException("Migration didn't properly handle CATEGORY(de.obnefen.agropartsmobile.database.models.Category).\n"
                  + " Expected:\n" + _infoCATEGORY + "\n"
                  + " Found:\n" + _existingCATEGORY);
        }
        // Every INTERN_INFO column except the key is expected to be not-null, with debugLevel as
        // the only INTEGER among them.
        final HashMap<String, TableInfo.Column> _columnsINTERN_INFO = new HashMap<String, TableInfo.Column>(8);
        _columnsINTERN_INFO.put("progrID", new TableInfo.Column("progrID", "INTEGER", false, 1));
        _columnsINTERN_INFO.put("progVersion", new TableInfo.Column("progVersion", "TEXT", true, 0));
        _columnsINTERN_INFO.put("servicePath", new TableInfo.Column("servicePath", "TEXT", true, 0));
        _columnsINTERN_INFO.put("cloudPath", new TableInfo.Column("cloudPath", "TEXT", true, 0));
        _columnsINTERN_INFO.put("isBootstrapped", new TableInfo.Column("isBootstrapped", "TEXT", true, 0));
        _columnsINTERN_INFO.put("lastAction", new TableInfo.Column("lastAction", "TEXT", true, 0));
        _columnsINTERN_INFO.put("debugLevel", new TableInfo.Column("debugLevel", "INTEGER", true, 0));
        _columnsINTERN_INFO.put("errorHappend", new TableInfo.Column("errorHappend", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysINTERN_INFO = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesINTERN_INFO = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoINTERN_INFO = new TableInfo("INTERN_INFO", _columnsINTERN_INFO, _foreignKeysINTERN_INFO, _indicesINTERN_INFO);
        final TableInfo _existingINTERN_INFO = TableInfo.read(_db, "INTERN_INFO");
        if (! _infoINTERN_INFO.equals(_existingINTERN_INFO)) {
          throw new IllegalStateException("Migration didn't properly handle INTERN_INFO(de.obnefen.agropartsmobile.database.models.InternalInformation).\n"
                  + " Expected:\n" + _infoINTERN_INFO + "\n"
                  + " Found:\n" + _existingINTERN_INFO);
        }
        // PART has the most columns, 21. categoryId and userId are listed as columns only, with no
        // ForeignKey entries, matching the DDL; favourite and colored are the two not-null
        // columns.
        final HashMap<String, TableInfo.Column> _columnsPART = new HashMap<String, TableInfo.Column>(21);
        _columnsPART.put("partId", new TableInfo.Column("partId", "INTEGER", false, 1));
        _columnsPART.put("position", new TableInfo.Column("position", "INTEGER", false, 0));
        _columnsPART.put("partNumber", new TableInfo.Column("partNumber", "TEXT", false, 0));
        _columnsPART.put("partNumberFormatted", new TableInfo.Column("partNumberFormatted", "TEXT", false, 0));
        _columnsPART.put("serialFrom", new TableInfo.Column("serialFrom", "TEXT", false, 0));
        _columnsPART.put("serialUntil", new TableInfo.Column("serialUntil", "TEXT", false, 0));
        _columnsPART.put("serialText", new TableInfo.Column("serialText", "TEXT", false, 0));
        _columnsPART.put("hotspotId", new TableInfo.Column("hotspotId", "TEXT", false, 0));
        _columnsPART.put("pictureReference", new TableInfo.Column("pictureReference", "TEXT", false, 0));
        _columnsPART.put("identifier", new TableInfo.Column("identifier", "TEXT", false, 0));
        _columnsPART.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsPART.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsPART.put("comment", new TableInfo.Column("comment", "TEXT", false, 0));
        _columnsPART.put("machineNumber", new TableInfo.Column("machineNumber", "TEXT", false, 0));
        _columnsPART.put("partSetId", new TableInfo.Column("partSetId", "INTEGER", false, 0));
        _columnsPART.put("pictureId", new TableInfo.Column("pictureId", "INTEGER", false, 0));
        _columnsPART.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", false, 0));
        _columnsPART.put("userId", new TableInfo.Column("userId", "INTEGER", false, 0));
        _columnsPART.put("favourite", new TableInfo.Column("favourite", "INTEGER", true, 0));
        _columnsPART.put("colored", new TableInfo.Column("colored", "INTEGER", true, 0));
        _columnsPART.put("partBrand", new TableInfo.Column("partBrand", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPART = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysPART.add(new TableInfo.ForeignKey("PART_SET", "CASCADE", "CASCADE", Arrays.asList("partSetId"), Arrays.asList("partSetId")));
        _foreignKeysPART.add(new TableInfo.ForeignKey("PICTURE", "CASCADE", "CASCADE", Arrays.asList("pictureId"), Arrays.asList("pictureId")));
        final HashSet<TableInfo.Index> _indicesPART = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPART = new TableInfo("PART", _columnsPART, _foreignKeysPART, _indicesPART);
        final TableInfo _existingPART = TableInfo.read(_db, "PART");
        if (! _infoPART.equals(_existingPART)) {
          throw new IllegalStateException("Migration didn't properly handle PART(de.obnefen.agropartsmobile.database.models.Part).\n"
                  + " Expected:\n" + _infoPART + "\n"
                  + " Found:\n" + _existingPART);
        }
        // wasSentToWebshop is SHOPPING_CART's only not-null column. The USER_INFO key maps the
        // local userId to the parent column id, not to a column named userId.
        final HashMap<String, TableInfo.Column> _columnsSHOPPING_CART = new HashMap<String, TableInfo.Column>(10);
        _columnsSHOPPING_CART.put("basketId", new TableInfo.Column("basketId", "INTEGER", false, 1));
        _columnsSHOPPING_CART.put("timestamp", new TableInfo.Column("timestamp", "TEXT", false, 0));
        _columnsSHOPPING_CART.put("version", new TableInfo.Column("version", "TEXT", false, 0));
        _columnsSHOPPING_CART.put("basketName", new TableInfo.Column("basketName", "TEXT", false, 0));
        _columnsSHOPPING_CART.put("supplierCode", new TableInfo.Column("supplierCode", "TEXT", false, 0));
        _columnsSHOPPING_CART.put("brandId", new TableInfo.Column("brandId", "INTEGER", false, 0));
        _columnsSHOPPING_CART.put("orderType", new TableInfo.Column("orderType", "INTEGER", false, 0));
        _columnsSHOPPING_CART.put("userId", new TableInfo.Column("userId", "INTEGER", false, 0));
        _columnsSHOPPING_CART.put("lastWebShopOrderPollTimestamp", new TableInfo.Column("lastWebShopOrderPollTimestamp", "TEXT", false, 0));
        _columnsSHOPPING_CART.put("wasSentToWebshop", new TableInfo.Column("wasSentToWebshop", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSHOPPING_CART = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysSHOPPING_CART.add(new TableInfo.ForeignKey("BRAND", "CASCADE", "CASCADE", Arrays.asList("brandId"), Arrays.asList("brandId")));
        _foreignKeysSHOPPING_CART.add(new TableInfo.ForeignKey("USER_INFO", "CASCADE", "CASCADE", Arrays.asList("userId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesSHOPPING_CART = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSHOPPING_CART = new TableInfo("SHOPPING_CART", _columnsSHOPPING_CART, _foreignKeysSHOPPING_CART, _indicesSHOPPING_CART);
        final TableInfo _existingSHOPPING_CART = TableInfo.read(_db, "SHOPPING_CART");
        if (! _infoSHOPPING_CART.equals(_existingSHOPPING_CART)) {
          throw new IllegalStateException("Migration didn't properly handle SHOPPING_CART(de.obnefen.agropartsmobile.database.models.ShoppingCart).\n"
                  + " Expected:\n" + _infoSHOPPING_CART + "\n"
                  + " Found:\n" + _existingSHOPPING_CART);
        }
        // All nine non-key USER_INFO columns are expected to be not-null, userType as INTEGER and
        // the rest as TEXT.
        final HashMap<String, TableInfo.Column> _columnsUSER_INFO = new HashMap<String, TableInfo.Column>(10);
        _columnsUSER_INFO.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsUSER_INFO.put("companyId", new TableInfo.Column("companyId", "TEXT", true, 0));
        _columnsUSER_INFO.put("username", new TableInfo.Column("username", "TEXT", true, 0));
        _columnsUSER_INFO.put("password", new TableInfo.Column("password", "TEXT", true, 0));
        _columnsUSER_INFO.put("country", new TableInfo.Column("country", "TEXT", true, 0));
        _columnsUSER_INFO.put("hwId", new TableInfo.Column("hwId", "TEXT", true, 0));
        _columnsUSER_INFO.put("userType", new TableInfo.Column("userType", "INTEGER", true, 0));
        _columnsUSER_INFO.put("email", new TableInfo.Column("email", "TEXT", true, 0));
        _columnsUSER_INFO.put("license", new TableInfo.Column("license", "TEXT", true, 0));
        _columnsUSER_INFO.put("subscriptionMode", new TableInfo.Column("subscriptionMode", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUSER_INFO = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUSER_INFO = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUSER_INFO = new TableInfo("USER_INFO", _columnsUSER_INFO, _foreignKeysUSER_INFO, _indicesUSER_INFO);
        final TableInfo _existingUSER_INFO = TableInfo.read(_db, "USER_INFO");
        if (! _infoUSER_INFO.equals(_existingUSER_INFO)) {
          throw new IllegalStateException("Migration didn't properly handle USER_INFO(de.obnefen.agropartsmobile.database.models.UserInfo).\n"
                  + " Expected:\n" + _infoUSER_INFO + "\n"
                  + " Found:\n" + _existingUSER_INFO);
        }
        // VEHICLE expects two keys, to VEHICLE_FLEET and BRAND. Its pictureId has none, so the
        // real table must also lack a picture key.
        final HashMap<String, TableInfo.Column> _columnsVEHICLE = new HashMap<String, TableInfo.Column>(14);
        _columnsVEHICLE.put("vehicleId", new TableInfo.Column("vehicleId", "INTEGER", false, 1));
        _columnsVEHICLE.put("vehicleNickname", new TableInfo.Column("vehicleNickname", "TEXT", false, 0));
        _columnsVEHICLE.put("vehicleVinNumber", new TableInfo.Column("vehicleVinNumber", "TEXT", false, 0));
        _columnsVEHICLE.put("pictureId", new TableInfo.Column("pictureId", "INTEGER", false, 0));
        _columnsVEHICLE.put("vehicleDescription", new TableInfo.Column("vehicleDescription", "TEXT", false, 0));
        _columnsVEHICLE.put("vehicleBuyDate", new TableInfo.Column("vehicleBuyDate", "TEXT", false, 0));
        _columnsVEHICLE.put("vehicleBuiltYear", new TableInfo.Column("vehicleBuiltYear", "TEXT", false, 0));
        _columnsVEHICLE.put("vehicleType", new TableInfo.Column("vehicleType", "TEXT", false, 0));
        _columnsVEHICLE.put("vehicleCategory", new TableInfo.Column("vehicleCategory", "TEXT", false, 0));
        _columnsVEHICLE.put("vehicleSequence", new TableInfo.Column("vehicleSequence", "INTEGER", false, 0));
        _columnsVEHICLE.put("brandId", new TableInfo.Column("brandId", "INTEGER", false, 0));
        _columnsVEHICLE.put("vehicleFleetId", new TableInfo.Column("vehicleFleetId", "INTEGER", false, 0));
        _columnsVEHICLE.put("favourite", new TableInfo.Column("favourite", "INTEGER", true, 0));
        _columnsVEHICLE.put("vehicleName", new TableInfo.Column("vehicleName", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVEHICLE = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysVEHICLE.add(new TableInfo.ForeignKey("VEHICLE_FLEET", "CASCADE", "CASCADE", Arrays.asList("vehicleFleetId"), Arrays.asList("vehicleFleetId")));
        _foreignKeysVEHICLE.add(new TableInfo.ForeignKey("BRAND", "CASCADE", "CASCADE", Arrays.asList("brandId"), Arrays.asList("brandId")));
        final HashSet<TableInfo.Index> _indicesVEHICLE = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVEHICLE = new TableInfo("VEHICLE", _columnsVEHICLE, _foreignKeysVEHICLE, _indicesVEHICLE);
        final TableInfo _existingVEHICLE = TableInfo.read(_db, "VEHICLE");
        if (! _infoVEHICLE.equals(_existingVEHICLE)) {
          throw new IllegalStateException("Migration didn't properly handle VEHICLE(de.obnefen.agropartsmobile.database.models.Vehicle).\n"
                  + " Expected:\n" + _infoVEHICLE + "\n"
                  + " Found:\n" + _existingVEHICLE);
        }
        // VEHICLE_TYPE expects a single key to CATALOG_DESCRIPTOR and otherwise only nullable
        // columns.
        final HashMap<String, TableInfo.Column> _columnsVEHICLE_TYPE = new HashMap<String, TableInfo.Column>(6);
        _columnsVEHICLE_TYPE.put("vehicleTypeId", new TableInfo.Column("vehicleTypeId", "INTEGER", false, 1));
        _columnsVEHICLE_TYPE.put("catalogDescriptorId", new TableInfo.Column("catalogDescriptorId", "INTEGER", false, 0));
        _columnsVEHICLE_TYPE.put("businessKey", new TableInfo.Column("businessKey", "TEXT", false, 0));
        _columnsVEHICLE_TYPE.put("alternativeBusinessKey", new TableInfo.Column("alternativeBusinessKey", "TEXT", false, 0));
        _columnsVEHICLE_TYPE.put("brand", new TableInfo.Column("brand", "TEXT", false, 0));
        _columnsVEHICLE_TYPE.put("attribute", new TableInfo.Column("attribute", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVEHICLE_TYPE = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysVEHICLE_TYPE.add(new TableInfo.ForeignKey("CATALOG_DESCRIPTOR", "CASCADE", "CASCADE", Arrays.asList("catalogDescriptorId"), Arrays.asList("catalogDescriptorId")));
        final HashSet<TableInfo.Index> _indicesVEHICLE_TYPE = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVEHICLE_TYPE = new TableInfo("VEHICLE_TYPE", _columnsVEHICLE_TYPE, _foreignKeysVEHICLE_TYPE, _indicesVEHICLE_TYPE);
        final TableInfo _existingVEHICLE_TYPE = TableInfo.read(_db, "VEHICLE_TYPE");
        if (! _infoVEHICLE_TYPE.equals(_existingVEHICLE_TYPE)) {
          throw new IllegalStateException("Migration didn't properly handle VEHICLE_TYPE(de.obnefen.agropartsmobile.database.models.VehicleType).\n"
                  + " Expected:\n" + _infoVEHICLE_TYPE + "\n"
                  + " Found:\n" + _existingVEHICLE_TYPE);
        }
        // VEHICLE_FLEET's USER_INFO key again points at the parent column id. favourite is its
        // only not-null column.
        final HashMap<String, TableInfo.Column> _columnsVEHICLE_FLEET = new HashMap<String, TableInfo.Column>(10);
        _columnsVEHICLE_FLEET.put("vehicleFleetId", new TableInfo.Column("vehicleFleetId", "INTEGER", false, 1));
        _columnsVEHICLE_FLEET.put("vfOwnerName", new TableInfo.Column("vfOwnerName", "TEXT", false, 0));
        _columnsVEHICLE_FLEET.put("vfOwnerEmail", new TableInfo.Column("vfOwnerEmail", "TEXT", false, 0));
        _columnsVEHICLE_FLEET.put("vfOwnerPhone", new TableInfo.Column("vfOwnerPhone", "TEXT", false, 0));
        _columnsVEHICLE_FLEET.put("vfOwnerNumber", new TableInfo.Column("vfOwnerNumber", "TEXT", false, 0));
        _columnsVEHICLE_FLEET.put("pictureId", new TableInfo.Column("pictureId", "INTEGER", false, 0));
        _columnsVEHICLE_FLEET.put("active", new TableInfo.Column("active", "TEXT", false, 0));
        _columnsVEHICLE_FLEET.put("favourite", new TableInfo.Column("favourite", "INTEGER", true, 0));
        _columnsVEHICLE_FLEET.put("userId", new TableInfo.Column("userId", "INTEGER", false, 0));
        _columnsVEHICLE_FLEET.put("vehicleFleetName", new TableInfo.Column("vehicleFleetName", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVEHICLE_FLEET = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysVEHICLE_FLEET.add(new TableInfo.ForeignKey("PICTURE", "CASCADE", "CASCADE", Arrays.asList("pictureId"), Arrays.asList("pictureId")));
        _foreignKeysVEHICLE_FLEET.add(new TableInfo.ForeignKey("USER_INFO", "CASCADE", "CASCADE", Arrays.asList("userId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesVEHICLE_FLEET = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVEHICLE_FLEET = new TableInfo("VEHICLE_FLEET", _columnsVEHICLE_FLEET, _foreignKeysVEHICLE_FLEET, _indicesVEHICLE_FLEET);
        final TableInfo _existingVEHICLE_FLEET = TableInfo.read(_db, "VEHICLE_FLEET");
        if (! _infoVEHICLE_FLEET.equals(_existingVEHICLE_FLEET)) {
          throw new IllegalStateException("Migration didn't properly handle VEHICLE_FLEET(de.obnefen.agropartsmobile.database.models.VehicleFleet).\n"
                  + " Expected:\n" + _infoVEHICLE_FLEET + "\n"
                  + " Found:\n" + _existingVEHICLE_FLEET);
        }
        // PICTURE expects no keys. image is checked as BLOB and maxScaleNumber as REAL, so a
        // migration that gives either a different type fails here.
        final HashMap<String, TableInfo.Column> _columnsPICTURE = new HashMap<String, TableInfo.Column>(6);
        _columnsPICTURE.put("pictureId", new TableInfo.Column("pictureId", "INTEGER", false, 1));
        _columnsPICTURE.put("image", new TableInfo.Column("image", "BLOB", false, 0));
        _columnsPICTURE.put("picture", new TableInfo.Column("picture", "TEXT", false, 0));
        _columnsPICTURE.put("pictureHeight", new TableInfo.Column("pictureHeight", "INTEGER", false, 0));
        _columnsPICTURE.put("pictureWidth", new TableInfo.Column("pictureWidth", "INTEGER", false, 0));
        _columnsPICTURE.put("maxScaleNumber", new TableInfo.Column("maxScaleNumber", "REAL", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPICTURE = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPICTURE = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPICTURE = new TableInfo("PICTURE", _columnsPICTURE, _foreignKeysPICTURE, _indicesPICTURE);
        final TableInfo _existingPICTURE = TableInfo.read(_db, "PICTURE");
        if (! _infoPICTURE.equals(_existingPICTURE)) {
          throw new IllegalStateException("Migration didn't properly handle PICTURE(de.obnefen.agropartsmobile.database.models.Picture).\n"
                  + " Expected:\n" + _infoPICTURE + "\n"
                  + " Found:\n" + _existingPICTURE);
        }
        // PICTURE_ENTITY's key column is named id, just like USER_INFO's; the two tables are
        // checked separately, so the shared name does not clash.
        final HashMap<String, TableInfo.Column> _columnsPICTURE_ENTITY = new HashMap<String, TableInfo.Column>(3);
        _columnsPICTURE_ENTITY.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsPICTURE_ENTITY.put("pictureId", new TableInfo.Column("pictureId", "INTEGER", false, 0));
        _columnsPICTURE_ENTITY.put("pictureReference", new TableInfo.Column("pictureReference", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPICTURE_ENTITY = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysPICTURE_ENTITY.add(new TableInfo.ForeignKey("PICTURE", "CASCADE", "CASCADE", Arrays.asList("pictureId"), Arrays.asList("pictureId")));
        final HashSet<TableInfo.Index> _indicesPICTURE_ENTITY = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPICTURE_ENTITY = new TableInfo("PICTURE_ENTITY", _columnsPICTURE_ENTITY, _foreignKeysPICTURE_ENTITY, _indicesPICTURE_ENTITY);
        final TableInfo _existingPICTURE_ENTITY = TableInfo.read(_db, "PICTURE_ENTITY");
        if (! _infoPICTURE_ENTITY.equals(_existingPICTURE_ENTITY)) {
          throw new IllegalStateException("Migration didn't properly handle PICTURE_ENTITY(de.obnefen.agropartsmobile.database.models.PictureEntity).\n"
                  + " Expected:\n" + _infoPICTURE_ENTITY + "\n"
                  + " Found:\n" + _existingPICTURE_ENTITY);
        }
        // CATALOG_DESCRIPTOR expects ten nullable columns and no keys, even though three other
        // tables point at it.
        final HashMap<String, TableInfo.Column> _columnsCATALOG_DESCRIPTOR = new HashMap<String, TableInfo.Column>(10);
        _columnsCATALOG_DESCRIPTOR.put("catalogDescriptorId", new TableInfo.Column("catalogDescriptorId", "INTEGER", false, 1));
        _columnsCATALOG_DESCRIPTOR.put("identifier", new TableInfo.Column("identifier", "TEXT", false, 0));
        _columnsCATALOG_DESCRIPTOR.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsCATALOG_DESCRIPTOR.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsCATALOG_DESCRIPTOR.put("uri", new TableInfo.Column("uri", "TEXT", false, 0));
        _columnsCATALOG_DESCRIPTOR.put("created", new TableInfo.Column("created", "INTEGER", false, 0));
        _columnsCATALOG_DESCRIPTOR.put("lastUpdated", new TableInfo.Column("lastUpdated", "INTEGER", false, 0));
        _columnsCATALOG_DESCRIPTOR.put("catalogSize", new TableInfo.Column("catalogSize", "INTEGER", false, 0));
        _columnsCATALOG_DESCRIPTOR.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        _columnsCATALOG_DESCRIPTOR.put("vehicleType", new TableInfo.Column("vehicleType", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCATALOG_DESCRIPTOR = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCATALOG_DESCRIPTOR = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCATALOG_DESCRIPTOR = new TableInfo("CATALOG_DESCRIPTOR", _columnsCATALOG_DESCRIPTOR, _foreignKeysCATALOG_DESCRIPTOR, _indicesCATALOG_DESCRIPTOR);
        final TableInfo _existingCATALOG_DESCRIPTOR = TableInfo.read(_db, "CATALOG_DESCRIPTOR");
        if (! _infoCATALOG_DESCRIPTOR.equals(_existingCATALOG_DESCRIPTOR)) {
          throw new IllegalStateException("Migration didn't properly handle CATALOG_DESCRIPTOR(de.obnefen.agropartsmobile.database.models.CatalogDescriptor).\n"
                  + " Expected:\n" + _infoCATALOG_DESCRIPTOR + "\n"
                  + " Found:\n" + _existingCATALOG_DESCRIPTOR);
        }
        // This table expects two cascading keys. connected is INTEGER and catalogDescriptor TEXT,
        // both nullable.
        final HashMap<String, TableInfo.Column> _columnsCATALOG_DESCRIPTOR_USER_RELATION = new HashMap<String, TableInfo.Column>(5);
        _columnsCATALOG_DESCRIPTOR_USER_RELATION.put("catalogDescriptorUserRelationId", new TableInfo.Column("catalogDescriptorUserRelationId", "INTEGER", false, 1));
        _columnsCATALOG_DESCRIPTOR_USER_RELATION.put("vehicleId", new TableInfo.Column("vehicleId", "INTEGER", false, 0));
        _columnsCATALOG_DESCRIPTOR_USER_RELATION.put("catalogDescriptorId", new TableInfo.Column("catalogDescriptorId", "INTEGER", false, 0));
        _columnsCATALOG_DESCRIPTOR_USER_RELATION.put("catalogDescriptor", new TableInfo.Column("catalogDescriptor", "TEXT", false, 0));
        _columnsCATALOG_DESCRIPTOR_USER_RELATION.put("connected", new TableInfo.Column("connected", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCATALOG_DESCRIPTOR_USER_RELATION = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysCATALOG_DESCRIPTOR_USER_RELATION.add(new TableInfo.ForeignKey("VEHICLE", "CASCADE", "CASCADE", Arrays.asList("vehicleId"), Arrays.asList("vehicleId")));
        _foreignKeysCATALOG_DESCRIPTOR_USER_RELATION.add(new TableInfo.ForeignKey("CATALOG_DESCRIPTOR", "CASCADE", "CASCADE", Arrays.asList("catalogDescriptorId"), Arrays.asList("catalogDescriptorId")));
        final HashSet<TableInfo.Index> _indicesCATALOG_DESCRIPTOR_USER_RELATION = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCATALOG_DESCRIPTOR_USER_RELATION = new TableInfo("CATALOG_DESCRIPTOR_USER_RELATION", _columnsCATALOG_DESCRIPTOR_USER_RELATION, _foreignKeysCATALOG_DESCRIPTOR_USER_RELATION, _indicesCATALOG_DESCRIPTOR_USER_RELATION);
        final TableInfo _existingCATALOG_DESCRIPTOR_USER_RELATION = TableInfo.read(_db, "CATALOG_DESCRIPTOR_USER_RELATION");
        if (! _infoCATALOG_DESCRIPTOR_USER_RELATION.equals(_existingCATALOG_DESCRIPTOR_USER_RELATION)) {
          throw new IllegalStateException("Migration didn't properly handle CATALOG_DESCRIPTOR_USER_RELATION(de.obnefen.agropartsmobile.database.models.CatalogDescriptorUserRelation).\n"
                  + " Expected:\n" + _infoCATALOG_DESCRIPTOR_USER_RELATION + "\n"
                  + " Found:\n" + _existingCATALOG_DESCRIPTOR_USER_RELATION);
        }
        // categoryId is checked as not-null here, unlike every other foreign-key column in the
        // schema, and colored is the other not-null column.
        final HashMap<String, TableInfo.Column> _columnsPART_SET = new HashMap<String, TableInfo.Column>(9);
        _columnsPART_SET.put("partSetId", new TableInfo.Column("partSetId", "INTEGER", false, 1));
        _columnsPART_SET.put("serialFrom", new TableInfo.Column("serialFrom", "INTEGER", false, 0));
        _columnsPART_SET.put("serialUntil", new TableInfo.Column("serialUntil", "INTEGER", false, 0));
        _columnsPART_SET.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0));
        _columnsPART_SET.put("pictureId", new TableInfo.Column("pictureId", "INTEGER", false, 0));
        _columnsPART_SET.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsPART_SET.put("fieldPosition", new TableInfo.Column("fieldPosition", "TEXT", false, 0));
        _columnsPART_SET.put("extraNameFix", new TableInfo.Column("extraNameFix", "TEXT", false, 0));
        _columnsPART_SET.put("colored", new TableInfo.Column("colored", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPART_SET = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysPART_SET.add(new TableInfo.ForeignKey("CATEGORY", "CASCADE", "CASCADE", Arrays.asList("categoryId"), Arrays.asList("categoryId")));
        _foreignKeysPART_SET.add(new TableInfo.ForeignKey("PICTURE", "CASCADE", "CASCADE", Arrays.asList("pictureId"), Arrays.asList("pictureId")));
        final HashSet<TableInfo.Index> _indicesPART_SET = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPART_SET = new TableInfo("PART_SET", _columnsPART_SET, _foreignKeysPART_SET, _indicesPART_SET);
        final TableInfo _existingPART_SET = TableInfo.read(_db, "PART_SET");
        if (! _infoPART_SET.equals(_existingPART_SET)) {
          throw new IllegalStateException("Migration didn't properly handle PART_SET(de.obnefen.agropartsmobile.database.models.PartSet).\n"
                  + " Expected:\n" + _infoPART_SET + "\n"
                  + " Found:\n" + _existingPART_SET);
        }
        // HOTSPOTS is the last table checked; if it matches, validation returns and the migrated
        // file is accepted. x, y, width and height must be REAL and not-null.
        final HashMap<String, TableInfo.Column> _columnsHOTSPOTS = new HashMap<String, TableInfo.Column>(7);
        _columnsHOTSPOTS.put("hotSpotId", new TableInfo.Column("hotSpotId", "INTEGER", false, 1));
        _columnsHOTSPOTS.put("pictureId", new TableInfo.Column("pictureId", "INTEGER", false, 0));
        _columnsHOTSPOTS.put("x", new TableInfo.Column("x", "REAL", true, 0));
        _columnsHOTSPOTS.put("y", new TableInfo.Column("y", "REAL", true, 0));
        _columnsHOTSPOTS.put("width", new TableInfo.Column("width", "REAL", true, 0));
        _columnsHOTSPOTS.put("height", new TableInfo.Column("height", "REAL", true, 0));
        _columnsHOTSPOTS.put("reference", new TableInfo.Column("reference", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHOTSPOTS = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysHOTSPOTS.add(new TableInfo.ForeignKey("PICTURE", "CASCADE", "CASCADE", Arrays.asList("pictureId"), Arrays.asList("pictureId")));
        final HashSet<TableInfo.Index> _indicesHOTSPOTS = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHOTSPOTS = new TableInfo("HOTSPOTS", _columnsHOTSPOTS, _foreignKeysHOTSPOTS, _indicesHOTSPOTS);
        final TableInfo _existingHOTSPOTS = TableInfo.read(_db, "HOTSPOTS");
        if (! _infoHOTSPOTS.equals(_existingHOTSPOTS)) {
          throw new IllegalStateException("Migration didn't properly handle HOTSPOTS(de.obnefen.agropartsmobile.database.models.Hotspot).\n"
                  + " Expected:\n" + _infoHOTSPOTS + "\n"
                  + " Found:\n" + _existingHOTSPOTS);
        }
      }

      // Nothing runs after migrations complete; validation has already happened in
      // validateMigration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "f30f668f0137be677f27c25b4e5e5e09", "93a1daa9ac97eb307ec0b82e1d8f209c");
    // The helper configuration carries the app context, the file name from Room's configuration,
    // and the callback built above. A null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from Room's configuration creates the helper. The database file is opened later,
    // the first time a readable or writable database is requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists all 19 app tables so that observers of any one of them can be notified after writes.
   * room_master_table is left out.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "BRAND","CART_LINE","CATALOG","FAVORITES","CATEGORY_SET","CATEGORY","INTERN_INFO","PART","SHOPPING_CART","USER_INFO","VEHICLE","VEHICLE_TYPE","VEHICLE_FLEET","PICTURE","PICTURE_ENTITY","CATALOG_DESCRIPTOR","CATALOG_DESCRIPTOR_USER_RELATION","PART_SET","HOTSPOTS");
  }

  /**
   * Empties every app table in one transaction while keeping the schema, then reclaims file space.
   */
  @Override
  public void clearAllTables() {
    // Rejects calls from the main thread, because the deletes and the VACUUM below can take a long
    // time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    final boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      // Everything from here to setTransactionSuccessful commits or rolls back as one unit.
      super.beginTransaction();
      // defer_foreign_keys is set only after the transaction starts, since it applies to the
      // current transaction and resets when that transaction ends.
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // Tables are emptied in declaration order, so parents and children are interleaved. With
      // checks deferred, violations are only counted at commit, and by then every table is empty,
      // so none remain. Cascades may already have removed some child rows before their own DELETE
      // runs, which then deletes nothing.
      _db.execSQL("DELETE FROM `BRAND`");
      _db.execSQL("DELETE FROM `CART_LINE`");
      _db.execSQL("DELETE FROM `CATALOG`");
      _db.execSQL("DELETE FROM `FAVORITES`");
      _db.execSQL("DELETE FROM `CATEGORY_SET`");
      _db.execSQL("DELETE FROM `CATEGORY`");
      _db.execSQL("DELETE FROM `INTERN_INFO`");
      _db.execSQL("DELETE FROM `PART`");
      _db.execSQL("DELETE FROM `SHOPPING_CART`");
      _db.execSQL("DELETE FROM `USER_INFO`");
      _db.execSQL("DELETE FROM `VEHICLE`");
      _db.execSQL("DELETE FROM `VEHICLE_TYPE`");
      _db.execSQL("DELETE FROM `VEHICLE_FLEET`");
      _db.execSQL("DELETE FROM `PICTURE`");
      _db.execSQL("DELETE FROM `PICTURE_ENTITY`");
      _db.execSQL("DELETE FROM `CATALOG_DESCRIPTOR`");
      _db.execSQL("DELETE FROM `CATALOG_DESCRIPTOR_USER_RELATION`");
      _db.execSQL("DELETE FROM `PART_SET`");
      _db.execSQL("DELETE FROM `HOTSPOTS`");
      // Reached only if all 19 deletes succeed. If any of them throws, endTransaction in the
      // finally block rolls everything back and the tables keep their rows.
      super.setTransactionSuccessful();
    } finally {
      // The cleanup runs whether the deletes succeeded or threw.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller had an outer transaction open, it is
      // still active after endTransaction, so the vacuum is skipped rather than failing.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked locking. The first read of the volatile field takes no lock; only when it is
   * null does the getter lock this instance and check again. For example, if two threads both see
   * null, one builds BrandDao_Impl inside the lock, and the other finds the field set and returns
   * that same object.
   */
  @Override
  public BrandDao brandDao() {
    if (_brandDao != null) {
      return _brandDao;
    } else {
      synchronized(this) {
        if(_brandDao == null) {
          _brandDao = new BrandDao_Impl(this);
        }
        return _brandDao;
      }
    }
  }

  /**
   * Every getter locks the same monitor, this instance. First calls to different getters may
   * briefly wait for each other, while later calls take no lock.
   */
  @Override
  public BasketItemDao basketItemDao() {
    if (_basketItemDao != null) {
      return _basketItemDao;
    } else {
      synchronized(this) {
        if(_basketItemDao == null) {
          _basketItemDao = new BasketItemDao_Impl(this);
        }
        return _basketItemDao;
      }
    }
  }

  /**
   * The same CatalogDao is returned for the life of this database object, so callers may keep it.
   */
  @Override
  public CatalogDao catalogDao() {
    if (_catalogDao != null) {
      return _catalogDao;
    } else {
      synchronized(this) {
        if(_catalogDao == null) {
          _catalogDao = new CatalogDao_Impl(this);
        }
        return _catalogDao;
      }
    }
  }

  /**
   * If the Impl constructor throws, the field stays null and the next call tries again.
   */
  @Override
  public FavoritesDao favoritesDao() {
    if (_favoritesDao != null) {
      return _favoritesDao;
    } else {
      synchronized(this) {
        if(_favoritesDao == null) {
          _favoritesDao = new FavoritesDao_Impl(this);
        }
        return _favoritesDao;
      }
    }
  }

  @Override
  public InternalInformationDao internalInformationDao() {
    if (_internalInformationDao != null) {
      return _internalInformationDao;
    } else {
      synchronized(this) {
        if(_internalInformationDao == null) {
          _internalInformationDao = new InternalInformationDao_Impl(this);
        }
        return _internalInformationDao;
      }
    }
  }

  /**
   * The object is built with this instance, so it is tied to this database object and is never
   * shared across database objects.
   */
  @Override
  public PartDao partDao() {
    if (_partDao != null) {
      return _partDao;
    } else {
      synchronized(this) {
        if(_partDao == null) {
          _partDao = new PartDao_Impl(this);
        }
        return _partDao;
      }
    }
  }

  @Override
  public ShoppingCartDao shoppingCartDao() {
    if (_shoppingCartDao != null) {
      return _shoppingCartDao;
    } else {
      synchronized(this) {
        if(_shoppingCartDao == null) {
          _shoppingCartDao = new ShoppingCartDao_Impl(this);
        }
        return _shoppingCartDao;
      }
    }
  }

  @Override
  public UserInfoDao userInfoDao() {
    if (_userInfoDao != null) {
      return _userInfoDao;
    } else {
      synchronized(this) {
        if(_userInfoDao == null) {
          _userInfoDao = new UserInfoDao_Impl(this);
        }
        return _userInfoDao;
      }
    }
  }

  /**
   * The re-check inside the lock is what keeps two threads that both saw null on the fast path
   * from building two VehicleDao objects.
   */
  @Override
  public VehicleDao vehicleDao() {
    if (_vehicleDao != null) {
      return _vehicleDao;
    } else {
      synchronized(this) {
        if(_vehicleDao == null) {
          _vehicleDao = new VehicleDao_Impl(this);
        }
        return _vehicleDao;
      }
    }
  }

  @Override
  public VehicleFleetDao vehicleFleetDao() {
    if (_vehicleFleetDao != null) {
      return _vehicleFleetDao;
    } else {
      synchronized(this) {
        if(_vehicleFleetDao == null) {
          _vehicleFleetDao = new VehicleFleetDao_Impl(this);
        }
        return _vehicleFleetDao;
      }
    }
  }

  @Override
  public PictureDao pictureDao() {
    if (_pictureDao != null) {
      return _pictureDao;
    } else {
      synchronized(this) {
        if(_pictureDao == null) {
          _pictureDao = new PictureDao_Impl(this);
        }
        return _pictureDao;
      }
    }
  }

  @Override
  public PictureEntityDao pictureEntityDao() {
    if (_pictureEntityDao != null) {
      return _pictureEntityDao;
    } else {
      synchronized(this) {
        if(_pictureEntityDao == null) {
          _pictureEntityDao = new PictureEntityDao_Impl(this);
        }
        return _pictureEntityDao;
      }
    }
  }

  /**
   * Only first access and construction happen under the lock; calls on the returned DAO run
   * without it.
   */
  @Override
  public HotspotDao hotspotDao() {
    if (_hotspotDao != null) {
      return _hotspotDao;
    } else {
      synchronized(this) {
        if(_hotspotDao == null) {
          _hotspotDao = new HotspotDao_Impl(this);
        }
        return _hotspotDao;
      }
    }
  }

  @Override
  public PartSetDao partSetDao() {
    if (_partSetDao != null) {
      return _partSetDao;
    } else {
      synchronized(this) {
        if(_partSetDao == null) {
          _partSetDao = new PartSetDao_Impl(this);
        }
        return _partSetDao;
      }
    }
  }

  @Override
  public CategorySetDao categorySetDao() {
    if (_categorySetDao != null) {
      return _categorySetDao;
    } else {
      synchronized(this) {
        if(_categorySetDao == null) {
          _categorySetDao = new CategorySetDao_Impl(this);
        }
        return _categorySetDao;
      }
    }
  }

  @Override
  public CategoryDao categoryDao() {
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new CategoryDao_Impl(this);
        }
        return _categoryDao;
      }
    }
  }

  @Override
  public CatalogDescriptorDao catalogDescriptorDao() {
    if (_catalogDescriptorDao != null) {
      return _catalogDescriptorDao;
    } else {
      synchronized(this) {
        if(_catalogDescriptorDao == null) {
          _catalogDescriptorDao = new CatalogDescriptorDao_Impl(this);
        }
        return _catalogDescriptorDao;
      }
    }
  }

  @Override
  public CatalogDescriptorUserRelationDao catalogDescriptorUserRelationDao() {
    if (_catalogDescriptorUserRelationDao != null) {
      return _catalogDescriptorUserRelationDao;
    } else {
      synchronized(this) {
        if(_catalogDescriptorUserRelationDao == null) {
          _catalogDescriptorUserRelationDao = new CatalogDescriptorUserRelationDao_Impl(this);
        }
        return _catalogDescriptorUserRelationDao;
      }
    }
  }

  /**
   * This is the last of the 19 getters. Adding a DAO means another volatile field and another
   * getter of this shape, overriding a new abstract method in DatabaseConnection.
   */
  @Override
  public VehicleTypeDao vehicleTypeDao() {
    if (_vehicleTypeDao != null) {
      return _vehicleTypeDao;
    } else {
      synchronized(this) {
        if(_vehicleTypeDao == null) {
          _vehicleTypeDao = new VehicleTypeDao_Impl(this);
        }
        return _vehicleTypeDao;
      }
    }
  }
}
