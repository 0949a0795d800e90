/*
 * Maps CatalogDescriptorUserRelation objects to and from the CATALOG_DESCRIPTOR_USER_RELATION
 * table of a Room database. Each row links a vehicle id to a catalog descriptor id and also holds
 * descriptor text and a connected flag. The constructor builds one reusable statement holder per
 * kind of write: three inserts that differ only in their conflict clause, a delete and an update
 * keyed by the relation id, and two bulk deletes. Each write method runs its statement inside a
 * database transaction that commits only if the statement returns normally. The three read methods
 * run a pooled query and rebuild objects column by column, sharing one TextConverter with the
 * binders, so stored descriptor text must round-trip through its two methods.
 */
package de.obnefen.agropartsmobile.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.obnefen.agropartsmobile.database.converters.TextConverter;
import de.obnefen.agropartsmobile.database.models.CatalogDescriptorUserRelation;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class CatalogDescriptorUserRelationDao_Impl implements CatalogDescriptorUserRelationDao {
  /**
   * Database that every statement is compiled against and whose transaction calls bracket each
   * write method.
   */
  private final RoomDatabase __db;

  /**
   * Insert that uses OR IGNORE: a row whose key conflicts is skipped and the stored row is kept.
   * Used by the single-object and List overloads of create.
   */
  private final EntityInsertionAdapter<CatalogDescriptorUserRelation> __insertionAdapterOfCatalogDescriptorUserRelation;

  /**
   * Insert that uses OR REPLACE: a conflicting row is removed and the new values are written in
   * its place. Used only by the array overload of create.
   */
  private final EntityInsertionAdapter<CatalogDescriptorUserRelation> __insertionAdapterOfCatalogDescriptorUserRelation_1;

  /**
   * Insert that uses OR ABORT: a conflict throws, and because createAll then never marks its
   * transaction successful, every row of that call is rolled back.
   */
  private final EntityInsertionAdapter<CatalogDescriptorUserRelation> __insertionAdapterOfCatalogDescriptorUserRelation_2;

  private final EntityDeletionOrUpdateAdapter<CatalogDescriptorUserRelation> __deletionAdapterOfCatalogDescriptorUserRelation;

  private final EntityDeletionOrUpdateAdapter<CatalogDescriptorUserRelation> __updateAdapterOfCatalogDescriptorUserRelation;

  /**
   * Turns a catalog descriptor into the text stored in the catalogDescriptor column and back
   * again; one instance serves all four binders and all three readers.
   */
  private final TextConverter __textConverter = new TextConverter();

  private final SharedSQLiteStatement __preparedStmtOfDeleteCatalogDescriptorUserRelationForCatalogDescriptor;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllData;

  /**
   * Only stores the database and builds the statement holders; no SQL is run here.
   */
  public CatalogDescriptorUserRelationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCatalogDescriptorUserRelation = new EntityInsertionAdapter<CatalogDescriptorUserRelation>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `CATALOG_DESCRIPTOR_USER_RELATION`(`catalogDescriptorUserRelationId`,`vehicleId`,`catalogDescriptorId`,`catalogDescriptor`,`connected`) VALUES (?,?,?,?,?)";
      }

      // Binds the five fields at positions 1 to 5, in the order of the column list above. Each
      // nullable Long is bound as SQL NULL when absent, because unboxing a null Long for bindLong
      // would throw.
      @Override
      public void bind(SupportSQLiteStatement stmt, CatalogDescriptorUserRelation value) {
        if (value.getCatalogDescriptorUserRelationId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCatalogDescriptorUserRelationId());
        }
        if (value.getVehicleId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getVehicleId());
        }
        if (value.getCatalogDescriptorId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCatalogDescriptorId());
        }
        // The converter's text is stored, not the object itself; a null result from the converter
        // is written as NULL.
        final String _tmp = __textConverter.fromCatalogDescriptor(value.getCatalogDescriptor());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        // connected is stored as an integer: true becomes 1, false becomes 0 and null stays NULL,
        // so all three states survive a round trip.
        final Integer _tmp_1;
        if (value.getConnected() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getConnected() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
      }
    };
    // Binds exactly like the OR IGNORE adapter; only the conflict clause differs. A column change
    // must therefore be made in all three insert binders, the update binder and the three readers.
    this.__insertionAdapterOfCatalogDescriptorUserRelation_1 = new EntityInsertionAdapter<CatalogDescriptorUserRelation>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `CATALOG_DESCRIPTOR_USER_RELATION`(`catalogDescriptorUserRelationId`,`vehicleId`,`catalogDescriptorId`,`catalogDescriptor`,`connected`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CatalogDescriptorUserRelation value) {
        if (value.getCatalogDescriptorUserRelationId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCatalogDescriptorUserRelationId());
        }
        if (value.getVehicleId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getVehicleId());
        }
        if (value.getCatalogDescriptorId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCatalogDescriptorId());
        }
        final String _tmp = __textConverter.fromCatalogDescriptor(value.getCatalogDescriptor());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        final Integer _tmp_1;
        if (value.getConnected() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getConnected() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
      }
    };
    // Same binding again, here for the OR ABORT insert used by createAll.
    this.__insertionAdapterOfCatalogDescriptorUserRelation_2 = new EntityInsertionAdapter<CatalogDescriptorUserRelation>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `CATALOG_DESCRIPTOR_USER_RELATION`(`catalogDescriptorUserRelationId`,`vehicleId`,`catalogDescriptorId`,`catalogDescriptor`,`connected`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CatalogDescriptorUserRelation value) {
        if (value.getCatalogDescriptorUserRelationId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCatalogDescriptorUserRelationId());
        }
        if (value.getVehicleId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getVehicleId());
        }
        if (value.getCatalogDescriptorId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCatalogDescriptorId());
        }
        final String _tmp = __textConverter.fromCatalogDescriptor(value.getCatalogDescriptor());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        final Integer _tmp_1;
        if (value.getConnected() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getConnected() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
      }
    };
    // Matches on the relation id only; every other field of the object passed in is ignored.
    this.__deletionAdapterOfCatalogDescriptorUserRelation = new EntityDeletionOrUpdateAdapter<CatalogDescriptorUserRelation>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `CATALOG_DESCRIPTOR_USER_RELATION` WHERE `catalogDescriptorUserRelationId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CatalogDescriptorUserRelation value) {
        // With a null id the WHERE clause compares against NULL, which is never true in SQL, so no
        // row is deleted and the count is 0.
        if (value.getCatalogDescriptorUserRelationId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCatalogDescriptorUserRelationId());
        }
      }
    };
    this.__updateAdapterOfCatalogDescriptorUserRelation = new EntityDeletionOrUpdateAdapter<CatalogDescriptorUserRelation>(__db) {
      @Override
      public String createQuery() {
        // The same id value is bound to both the SET list and the WHERE clause, so the id column
        // is rewritten with its own value while the other four columns take the object's values.
        return "UPDATE OR ABORT `CATALOG_DESCRIPTOR_USER_RELATION` SET `catalogDescriptorUserRelationId` = ?,`vehicleId` = ?,`catalogDescriptorId` = ?,`catalogDescriptor` = ?,`connected` = ? WHERE `catalogDescriptorUserRelationId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CatalogDescriptorUserRelation value) {
        if (value.getCatalogDescriptorUserRelationId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCatalogDescriptorUserRelationId());
        }
        if (value.getVehicleId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getVehicleId());
        }
        if (value.getCatalogDescriptorId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCatalogDescriptorId());
        }
        final String _tmp = __textConverter.fromCatalogDescriptor(value.getCatalogDescriptor());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        final Integer _tmp_1;
        if (value.getConnected() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getConnected() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        // Position 6 is the WHERE parameter. A null id matches no row here, so the update changes
        // nothing and reports 0.
        if (value.getCatalogDescriptorUserRelationId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getCatalogDescriptorUserRelationId());
        }
      }
    };
    // Removes every relation for one catalog descriptor id, whatever vehicle each row belongs to.
    this.__preparedStmtOfDeleteCatalogDescriptorUserRelationForCatalogDescriptor = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CATALOG_DESCRIPTOR_USER_RELATION WHERE catalogDescriptorId=?";
        return _query;
      }
    };
    // Empties the whole table; it takes no parameters.
    this.__preparedStmtOfDeleteAllData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CATALOG_DESCRIPTOR_USER_RELATION";
        return _query;
      }
    };
  }

  /**
   * Returns the row id from the OR IGNORE insert. When a conflict causes the insert to be skipped,
   * Android's SQLite insert call reports -1 instead of an id, so -1 means the object was not
   * stored.
   */
  @Override
  public long create(final CatalogDescriptorUserRelation catalogDescriptorUserRelation) {
    // Fails at once when called inside a suspending Room transaction, where this blocking call is
    // not allowed; every method in this class starts with this check.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfCatalogDescriptorUserRelation.insertAndReturnId(catalogDescriptorUserRelation);
      // Marks the work for commit. If the insert throws, this line is skipped and endTransaction
      // in the finally block rolls the work back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> create(final List<? extends CatalogDescriptorUserRelation> catalogDescriptorUserRelationsList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfCatalogDescriptorUserRelation.insertAndReturnIdsList(catalogDescriptorUserRelationsList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Unlike the List overload, this one uses OR REPLACE, so an element whose key already exists
   * overwrites the stored row. The boxed array holds one id per element, in input order.
   */
  @Override
  public Long[] create(final CatalogDescriptorUserRelation[] catalogDescriptorUserRelationsArray) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      Long[] _result = __insertionAdapterOfCatalogDescriptorUserRelation_1.insertAndReturnIdsArrayBox(catalogDescriptorUserRelationsArray);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> createAll(final List<? extends CatalogDescriptorUserRelation> catalogDescriptorUserRelationsList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfCatalogDescriptorUserRelation_2.insertAndReturnIdsList(catalogDescriptorUserRelationsList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows removed by the id match, which is 0 when no row has that id.
   */
  @Override
  public int delete(final CatalogDescriptorUserRelation catalogDescriptorUserRelation) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfCatalogDescriptorUserRelation.handle(catalogDescriptorUserRelation);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows changed. Under OR ABORT a constraint conflict throws instead, and
   * the transaction rolls back.
   */
  @Override
  public int update(final CatalogDescriptorUserRelation catalogDescriptorUserRelation) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfCatalogDescriptorUserRelation.handle(catalogDescriptorUserRelation);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The id is bound before the transaction starts. Release sits in the finally block so the shared
   * statement is handed back even when the delete throws, and it runs only after endTransaction.
   */
  @Override
  public void deleteCatalogDescriptorUserRelationForCatalogDescriptor(final long catalogDescriptorId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCatalogDescriptorUserRelationForCatalogDescriptor.acquire();
    // SQLite bind positions are 1-based, so the single parameter sits at 1.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, catalogDescriptorId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCatalogDescriptorUserRelationForCatalogDescriptor.release(_stmt);
    }
  }

  /**
   * Removes every row in one transaction. It returns nothing, so callers cannot learn how many
   * rows were deleted.
   */
  @Override
  public void deleteAllData() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllData.release(_stmt);
    }
  }

  /**
   * Looks up one relation by its id and returns null when no row matches.
   */
  @Override
  public CatalogDescriptorUserRelation getCatalogDescriptorUserRelation(
      final long catalogDescriptorUserRelationId) {
    final String _sql = "SELECT * FROM CATALOG_DESCRIPTOR_USER_RELATION WHERE catalogDescriptorUserRelationId=?";
    // Takes a pooled query object with room for one argument; release in the finally block hands
    // it back after the cursor has been closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, catalogDescriptorUserRelationId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once, before any row is read. A missing column
      // throws instead of silently reading the wrong field.
      final int _cursorIndexOfCatalogDescriptorUserRelationId = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogDescriptorUserRelationId");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleId");
      final int _cursorIndexOfCatalogDescriptorId = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogDescriptorId");
      final int _cursorIndexOfCatalogDescriptor = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogDescriptor");
      final int _cursorIndexOfConnected = CursorUtil.getColumnIndexOrThrow(_cursor, "connected");
      final CatalogDescriptorUserRelation _result;
      // Only the first row is read; any further rows for this id are ignored.
      if(_cursor.moveToFirst()) {
        _result = new CatalogDescriptorUserRelation();
        final Long _tmpCatalogDescriptorUserRelationId;
        if (_cursor.isNull(_cursorIndexOfCatalogDescriptorUserRelationId)) {
          _tmpCatalogDescriptorUserRelationId = null;
        } else {
          _tmpCatalogDescriptorUserRelationId = _cursor.getLong(_cursorIndexOfCatalogDescriptorUserRelationId);
        }
        _result.setCatalogDescriptorUserRelationId(_tmpCatalogDescriptorUserRelationId);
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        _result.setVehicleId(_tmpVehicleId);
        final Long _tmpCatalogDescriptorId;
        if (_cursor.isNull(_cursorIndexOfCatalogDescriptorId)) {
          _tmpCatalogDescriptorId = null;
        } else {
          _tmpCatalogDescriptorId = _cursor.getLong(_cursorIndexOfCatalogDescriptorId);
        }
        _result.setCatalogDescriptorId(_tmpCatalogDescriptorId);
        // Unlike the other columns, this one has no isNull check, so getString's result goes
        // straight to the converter, which alone decides what an empty column becomes.
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfCatalogDescriptor);
        _result.setCatalogDescriptor(__textConverter.toCatalogDescriptor(_tmp));
        final Boolean _tmpConnected;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfConnected)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfConnected);
        }
        // Any non-zero integer reads as true: a stored 1 or 2 gives true, 0 gives false and NULL
        // gives null.
        _tmpConnected = _tmp_1 == null ? null : _tmp_1 != 0;
        _result.setConnected(_tmpConnected);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every relation for one vehicle, in whatever order SQLite yields, since the query has
   * no ORDER BY. An unknown vehicle id gives an empty list, never null.
   */
  @Override
  public List<CatalogDescriptorUserRelation> getCatalogDescriptorUserRelationsByVehicle(
      final long vehicleId) {
    final String _sql = "SELECT * FROM CATALOG_DESCRIPTOR_USER_RELATION WHERE vehicleId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, vehicleId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfCatalogDescriptorUserRelationId = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogDescriptorUserRelationId");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleId");
      final int _cursorIndexOfCatalogDescriptorId = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogDescriptorId");
      final int _cursorIndexOfCatalogDescriptor = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogDescriptor");
      final int _cursorIndexOfConnected = CursorUtil.getColumnIndexOrThrow(_cursor, "connected");
      // Pre-sized to the cursor's row count, so adding rows never has to grow the list.
      final List<CatalogDescriptorUserRelation> _result = new ArrayList<CatalogDescriptorUserRelation>(_cursor.getCount());
      // The cursor starts before the first row, so this loop visits each row once and skips the
      // body entirely on an empty result.
      while(_cursor.moveToNext()) {
        final CatalogDescriptorUserRelation _item;
        _item = new CatalogDescriptorUserRelation();
        final Long _tmpCatalogDescriptorUserRelationId;
        if (_cursor.isNull(_cursorIndexOfCatalogDescriptorUserRelationId)) {
          _tmpCatalogDescriptorUserRelationId = null;
        } else {
          _tmpCatalogDescriptorUserRelationId = _cursor.getLong(_cursorIndexOfCatalogDescriptorUserRelationId);
        }
        _item.setCatalogDescriptorUserRelationId(_tmpCatalogDescriptorUserRelationId);
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        _item.setVehicleId(_tmpVehicleId);
        final Long _tmpCatalogDescriptorId;
        if (_cursor.isNull(_cursorIndexOfCatalogDescriptorId)) {
          _tmpCatalogDescriptorId = null;
        } else {
          _tmpCatalogDescriptorId = _cursor.getLong(_cursorIndexOfCatalogDescriptorId);
        }
        _item.setCatalogDescriptorId(_tmpCatalogDescriptorId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfCatalogDescriptor);
        _item.setCatalogDescriptor(__textConverter.toCatalogDescriptor(_tmp));
        final Boolean _tmpConnected;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfConnected)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfConnected);
        }
        _tmpConnected = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.setConnected(_tmpConnected);
        // Each row becomes a new object, so the list holds no shared instances.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the relation for one catalog descriptor id, or null. If several rows share this
   * descriptor id, only the first row SQLite returns is used, and without ORDER BY which row comes
   * first is not fixed.
   */
  @Override
  public CatalogDescriptorUserRelation getCatalogDescriptorUserRelationByCatalogDescriptor(
      final long catalogDescriptorId) {
    final String _sql = "SELECT * FROM CATALOG_DESCRIPTOR_USER_RELATION WHERE catalogDescriptorId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, catalogDescriptorId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfCatalogDescriptorUserRelationId = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogDescriptorUserRelationId");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleId");
      final int _cursorIndexOfCatalogDescriptorId = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogDescriptorId");
      final int _cursorIndexOfCatalogDescriptor = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogDescriptor");
      final int _cursorIndexOfConnected = CursorUtil.getColumnIndexOrThrow(_cursor, "connected");
      final CatalogDescriptorUserRelation _result;
      if(_cursor.moveToFirst()) {
        _result = new CatalogDescriptorUserRelation();
        final Long _tmpCatalogDescriptorUserRelationId;
        if (_cursor.isNull(_cursorIndexOfCatalogDescriptorUserRelationId)) {
          _tmpCatalogDescriptorUserRelationId = null;
        } else {
          _tmpCatalogDescriptorUserRelationId = _cursor.getLong(_cursorIndexOfCatalogDescriptorUserRelationId);
        }
        _result.setCatalogDescriptorUserRelationId(_tmpCatalogDescriptorUserRelationId);
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        _result.setVehicleId(_tmpVehicleId);
        final Long _tmpCatalogDescriptorId;
        if (_cursor.isNull(_cursorIndexOfCatalogDescriptorId)) {
          _tmpCatalogDescriptorId = null;
        } else {
          _tmpCatalogDescriptorId = _cursor.getLong(_cursorIndexOfCatalogDescriptorId);
        }
        _result.setCatalogDescriptorId(_tmpCatalogDescriptorId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfCatalogDescriptor);
        _result.setCatalogDescriptor(__textConverter.toCatalogDescriptor(_tmp));
        final Boolean _tmpConnected;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfConnected)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfConnected);
        }
        _tmpConnected = _tmp_1 == null ? null : _tmp_1 != 0;
        _result.setConnected(_tmpConnected);
      } else {
        // No row for this descriptor id gives null, so callers must check the result before using
        // it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
