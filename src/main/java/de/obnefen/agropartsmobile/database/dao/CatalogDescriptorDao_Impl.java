/*
 * Stores and loads CatalogDescriptor rows in the CATALOG_DESCRIPTOR table of a Room database,
 * implementing CatalogDescriptorDao. The constructor builds one statement adapter per kind of
 * write: inserts that ignore, replace or abort on conflict, a delete by key, a full-row update,
 * and a table-wide delete. All adapters and the read path share one TextConverter, which turns
 * description and vehicleType into strings and back. Each write asserts it is not in a suspending
 * transaction, runs inside a transaction, and marks it successful only after the adapter returns,
 * so an exception rolls the work back. getCatalogDescriptor maps at most one row back into an
 * entity.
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
import de.obnefen.agropartsmobile.database.models.CatalogDescriptor;

import java.util.List;

@SuppressWarnings("unchecked")
public final class CatalogDescriptorDao_Impl implements CatalogDescriptorDao {
  /**
   * Shared by every bind method and by getCatalogDescriptor, so the stored form of description and
   * vehicleType depends wholly on its from/to method pairs.
   */
  private final TextConverter __textConverter = new TextConverter();

  private final RoomDatabase __db;

  /**
   * Used by both the single-entity and the list overloads of create; a row that conflicts is
   * skipped rather than raising an error.
   */
  private final EntityInsertionAdapter<CatalogDescriptor> __insertionAdapterIgnore;

  /**
   * Used only by the array overload of create. On a conflict, REPLACE deletes the existing row and
   * inserts the new one.
   */
  private final EntityInsertionAdapter<CatalogDescriptor> __insertionAdapterReplace;

  /**
   * Used only by createAll. A conflict raises an exception before setTransactionSuccessful, so the
   * whole list is rolled back, not just the failing item.
   */
  private final EntityInsertionAdapter<CatalogDescriptor> __insertionAdapterAbort;

  private final EntityDeletionOrUpdateAdapter<CatalogDescriptor> __deletionAdapter;

  /**
   * Rewrites all ten columns of the row whose catalogDescriptorId matches the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<CatalogDescriptor> __updateAdapter;

  /**
   * Reused through acquire and release in deleteAllData instead of compiling a new statement per
   * call.
   */
  private final SharedSQLiteStatement __deleteAllDataStatement;

  public CatalogDescriptorDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterIgnore = new EntityInsertionAdapter<CatalogDescriptor>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `CATALOG_DESCRIPTOR`(`catalogDescriptorId`,`identifier`,`name`,`description`,`uri`,`created`,`lastUpdated`,`catalogSize`,`status`,`vehicleType`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CatalogDescriptor value) {
        // Placeholders 1 to 10 follow the column order in the INSERT. Each nullable boxed getter
        // is checked first, because unboxing null for bindLong would throw NullPointerException.
        if (value.getCatalogDescriptorId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCatalogDescriptorId());
        }
        if (value.getIdentifier() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIdentifier());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        final String _tmp;
        // The null check is on the converter's result, not the raw description, so a converter
        // that maps a value to null still binds NULL.
        _tmp = __textConverter.fromDescription(value.getDescription());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getUri() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUri());
        }
        if (value.getCreated() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getCreated());
        }
        if (value.getLastUpdated() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getLastUpdated());
        }
        if (value.getCatalogSize() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getCatalogSize());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStatus());
        }
        final String _tmp_1;
        _tmp_1 = __textConverter.fromVehicleType(value.getVehicleType());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
      }
    };
    // Binds exactly like the IGNORE adapter, and so do the ABORT and update adapters. A change to
    // the column list must be made in all four bind methods and in the read mapping.
    this.__insertionAdapterReplace = new EntityInsertionAdapter<CatalogDescriptor>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `CATALOG_DESCRIPTOR`(`catalogDescriptorId`,`identifier`,`name`,`description`,`uri`,`created`,`lastUpdated`,`catalogSize`,`status`,`vehicleType`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CatalogDescriptor value) {
        // Same index-to-column mapping as the IGNORE adapter above.
        if (value.getCatalogDescriptorId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCatalogDescriptorId());
        }
        if (value.getIdentifier() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIdentifier());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        final String _tmp;
        _tmp = __textConverter.fromDescription(value.getDescription());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getUri() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUri());
        }
        if (value.getCreated() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getCreated());
        }
        if (value.getLastUpdated() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getLastUpdated());
        }
        if (value.getCatalogSize() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getCatalogSize());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStatus());
        }
        final String _tmp_1;
        _tmp_1 = __textConverter.fromVehicleType(value.getVehicleType());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
      }
    };
    this.__insertionAdapterAbort = new EntityInsertionAdapter<CatalogDescriptor>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `CATALOG_DESCRIPTOR`(`catalogDescriptorId`,`identifier`,`name`,`description`,`uri`,`created`,`lastUpdated`,`catalogSize`,`status`,`vehicleType`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CatalogDescriptor value) {
        // Same index-to-column mapping as the IGNORE adapter above.
        if (value.getCatalogDescriptorId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCatalogDescriptorId());
        }
        if (value.getIdentifier() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIdentifier());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        final String _tmp;
        _tmp = __textConverter.fromDescription(value.getDescription());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getUri() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUri());
        }
        if (value.getCreated() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getCreated());
        }
        if (value.getLastUpdated() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getLastUpdated());
        }
        if (value.getCatalogSize() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getCatalogSize());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStatus());
        }
        final String _tmp_1;
        _tmp_1 = __textConverter.fromVehicleType(value.getVehicleType());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
      }
    };
    // Matches on the key alone; the other fields of the entity are ignored.
    this.__deletionAdapter = new EntityDeletionOrUpdateAdapter<CatalogDescriptor>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `CATALOG_DESCRIPTOR` WHERE `catalogDescriptorId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CatalogDescriptor value) {
        // A null id binds NULL, and `= NULL` never matches in SQL, so such a delete removes
        // nothing and handle returns 0.
        if (value.getCatalogDescriptorId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCatalogDescriptorId());
        }
      }
    };
    this.__updateAdapter = new EntityDeletionOrUpdateAdapter<CatalogDescriptor>(__db) {
      @Override
      public String createQuery() {
        // Eleven placeholders: ten for the SET list and an eleventh for the WHERE key.
        return "UPDATE OR ABORT `CATALOG_DESCRIPTOR` SET `catalogDescriptorId` = ?,`identifier` = ?,`name` = ?,`description` = ?,`uri` = ?,`created` = ?,`lastUpdated` = ?,`catalogSize` = ?,`status` = ?,`vehicleType` = ? WHERE `catalogDescriptorId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CatalogDescriptor value) {
        if (value.getCatalogDescriptorId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCatalogDescriptorId());
        }
        if (value.getIdentifier() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIdentifier());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        final String _tmp;
        _tmp = __textConverter.fromDescription(value.getDescription());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getUri() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUri());
        }
        if (value.getCreated() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getCreated());
        }
        if (value.getLastUpdated() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getLastUpdated());
        }
        if (value.getCatalogSize() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getCatalogSize());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStatus());
        }
        final String _tmp_1;
        _tmp_1 = __textConverter.fromVehicleType(value.getVehicleType());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
        // The id is bound a second time for the WHERE clause. Both bindings come from the same
        // getter, so an update can never move a row to a new key. A null id matches no row.
        if (value.getCatalogDescriptorId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getCatalogDescriptorId());
        }
      }
    };
    // No WHERE clause, so every row in the table is removed.
    this.__deleteAllDataStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CATALOG_DESCRIPTOR";
        return _query;
      }
    };
  }

  @Override
  public long create(CatalogDescriptor entity) {
    // Fails fast if the caller is inside a suspending (coroutine) transaction, where this blocking
    // transaction would not be part of that work.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id. Under OR IGNORE a skipped conflicting insert changes no row, so -1
      // comes back instead of an id.
      long _result = __insertionAdapterIgnore.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> create(List<? extends CatalogDescriptor> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids come back in the order of the input list, with -1 for each item the IGNORE rule
      // skipped. For example, two items whose second conflicts yields [id, -1].
      List<Long> _result = __insertionAdapterIgnore.insertAndReturnIdsList(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] create(CatalogDescriptor[] items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Boxed Long[] of row ids in array order. With REPLACE, a conflicting item still yields an
      // id because the old row is swapped out.
      Long[] _result = __insertionAdapterReplace.insertAndReturnIdsArrayBox(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> createAll(List<? extends CatalogDescriptor> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All or nothing: either every entity is inserted and its id returned, or the exception
      // propagates and none remain.
      List<Long> _result = __insertionAdapterAbort.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(CatalogDescriptor entity) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted: 0 when no row has this key.
      _total +=__deletionAdapter.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(CatalogDescriptor entity) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the number of rows updated, 0 when no row has this key. OR ABORT makes a
      // constraint violation throw, which rolls the transaction back.
      _total +=__updateAdapter.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllData() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after endTransaction, so the pooled
    // statement is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __deleteAllDataStatement.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded; callers get no result.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteAllDataStatement.release(_stmt);
    }
  }

  @Override
  public CatalogDescriptor getCatalogDescriptor(final long catalogDescriptorId) {
    final String _sql = "SELECT * FROM CATALOG_DESCRIPTOR WHERE catalogDescriptorId=?";
    // Pooled query object sized for one bound argument; it must be released once the cursor is
    // read, as the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, catalogDescriptorId);
    __db.assertNotSuspendingTransaction();
    // false means no cancellation signal is passed to the query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Indices are looked up by name once. getColumnIndexOrThrow throws if a column is missing,
      // so a schema without any of the ten columns fails before any row is read.
      final int _cursorIndexOfCatalogDescriptorId = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogDescriptorId");
      final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
      final int _cursorIndexOfCatalogSize = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogSize");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfVehicleType = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleType");
      final CatalogDescriptor _result;
      // Only the first row is read and any others are ignored. An empty result returns null rather
      // than throwing, so callers must handle a missing id.
      if(_cursor.moveToFirst()) {
        _result = new CatalogDescriptor();
        // Nullable numeric columns are checked with isNull first, since getLong returns a
        // primitive and cannot report NULL.
        if (_cursor.isNull(_cursorIndexOfCatalogDescriptorId)) {
          _result.setCatalogDescriptorId(null);
        } else {
          _result.setCatalogDescriptorId(_cursor.getLong(_cursorIndexOfCatalogDescriptorId));
        }
        // String columns need no null check, because getString returns null for a NULL value.
        _result.setIdentifier(_cursor.getString(_cursorIndexOfIdentifier));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfDescription);
        // toDescription undoes fromDescription from the bind methods, so the two must stay
        // inverses for an entity to round-trip unchanged.
        _result.setDescription(__textConverter.toDescription(_tmp));
        _result.setUri(_cursor.getString(_cursorIndexOfUri));
        if (_cursor.isNull(_cursorIndexOfCreated)) {
          _result.setCreated(null);
        } else {
          _result.setCreated(_cursor.getLong(_cursorIndexOfCreated));
        }
        if (_cursor.isNull(_cursorIndexOfLastUpdated)) {
          _result.setLastUpdated(null);
        } else {
          _result.setLastUpdated(_cursor.getLong(_cursorIndexOfLastUpdated));
        }
        if (_cursor.isNull(_cursorIndexOfCatalogSize)) {
          _result.setCatalogSize(null);
        } else {
          _result.setCatalogSize(_cursor.getLong(_cursorIndexOfCatalogSize));
        }
        _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfVehicleType);
        // vehicleType is restored through the converter's toVehicleType, the counterpart of
        // fromVehicleType used when binding.
        _result.setVehicleType(__textConverter.toVehicleType(_tmp_1));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to its pool on every path, including when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
