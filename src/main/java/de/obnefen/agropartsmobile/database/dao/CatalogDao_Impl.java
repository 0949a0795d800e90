/*
 * Stores and reads rows of the CATALOG table through a Room database handle. Each row holds a
 * catalogId, a vehicleId and a catalogDescriptorId. The constructor builds reusable statement
 * helpers once: three insert adapters that differ only in their conflict rule, one delete adapter
 * and one update adapter keyed by catalogId, and three shared delete statements. Writes and most
 * reads follow the same order: assert that no suspending transaction is open, begin a transaction,
 * run the statement, mark success, and end the transaction in a finally block, so a thrown
 * exception rolls the work back. Row mapping copies each nullable column into a fresh Catalog
 * through its setters.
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

import de.obnefen.agropartsmobile.database.models.Catalog;

import java.util.ArrayList;
import java.util.List;

/**
 * All fields are final and are set once in the constructor, so one instance can serve every call
 * made on its database.
 */
@SuppressWarnings("unchecked")
public final class CatalogDao_Impl implements CatalogDao {
  /**
   * Database that every adapter and query runs against; it also owns the transactions opened here.
   */
  private final RoomDatabase __db;

  /**
   * Used by the single-item and List create overloads. A row whose key conflicts with an existing
   * row is skipped rather than overwritten.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCatalog;

  /**
   * Used only by create(Catalog[]). An existing conflicting row is replaced by the new values.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCatalogOrReplace;

  /**
   * Used only by createAll. A conflicting row aborts the statement and raises an exception, which
   * ends the surrounding transaction without success.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCatalogOrAbort;

  /**
   * Matches rows by catalogId only, so vehicleId and catalogDescriptorId of the passed Catalog do
   * not affect which row is deleted.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCatalog;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCatalog;

  /**
   * Shared statements are compiled once and handed out through acquire and release, so each caller
   * must release what it acquired.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteCatalogsByVehicle;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCatalogForCatalogDescriptor;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllData;

  /**
   * Each adapter binds parameters by position, from 1 upward in the column order of its query
   * string. Changing a column list means changing the matching bind indexes too.
   */
  public CatalogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCatalog = new EntityInsertionAdapter<Catalog>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `CATALOG`(`catalogId`,`vehicleId`,`catalogDescriptorId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Catalog value) {
        // A null id is bound as SQL NULL rather than unboxed, because unboxing a null Long would
        // throw NullPointerException.
        if (value.getCatalogId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCatalogId());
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
      }
    };
    this.__insertionAdapterOfCatalogOrReplace = new EntityInsertionAdapter<Catalog>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `CATALOG`(`catalogId`,`vehicleId`,`catalogDescriptorId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Catalog value) {
        if (value.getCatalogId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCatalogId());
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
      }
    };
    this.__insertionAdapterOfCatalogOrAbort = new EntityInsertionAdapter<Catalog>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `CATALOG`(`catalogId`,`vehicleId`,`catalogDescriptorId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Catalog value) {
        if (value.getCatalogId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCatalogId());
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
      }
    };
    this.__deletionAdapterOfCatalog = new EntityDeletionOrUpdateAdapter<Catalog>(__db) {
      @Override
      public String createQuery() {
        // The single parameter is filled from catalogId alone by the bind method below.
        return "DELETE FROM `CATALOG` WHERE `catalogId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Catalog value) {
        // If catalogId is null the test catalogId = NULL is never true in SQL, so no row is
        // deleted and delete returns 0.
        if (value.getCatalogId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCatalogId());
        }
      }
    };
    this.__updateAdapterOfCatalog = new EntityDeletionOrUpdateAdapter<Catalog>(__db) {
      @Override
      public String createQuery() {
        // The fourth parameter repeats catalogId for the WHERE clause. The row is therefore found
        // by the id it already has, and catalogId is rewritten with its own value, so only the
        // other two columns really change.
        return "UPDATE OR ABORT `CATALOG` SET `catalogId` = ?,`vehicleId` = ?,`catalogDescriptorId` = ? WHERE `catalogId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Catalog value) {
        if (value.getCatalogId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCatalogId());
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

        // With a null catalogId the WHERE test matches nothing, so update returns 0 and the table
        // is unchanged.
        if (value.getCatalogId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getCatalogId());
        }
      }
    };
    this.__preparedStmtOfDeleteCatalogsByVehicle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row with the bound vehicleId, which may be several rows.
        final String _query = "DELETE FROM CATALOG WHERE vehicleId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCatalogForCatalogDescriptor = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CATALOG WHERE catalogDescriptorId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CATALOG";
        return _query;
      }
    };
  }

  @Override
  public long create(Catalog catalog) {
    // Throws if the caller is inside a suspending transaction, where this blocking call must not
    // run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new rowid, or -1 when the OR IGNORE rule skipped a conflicting row, because
      // SQLite's insert call reports -1 when no row was written.
      long _result = __insertionAdapterOfCatalog.insertAndReturnId(catalog);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> create(List<? extends Catalog> catalog) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the whole list, so either all inserts commit or, on an exception,
      // none do. A skipped row shows up as -1 at its position in the returned list.
      List<Long> _result = __insertionAdapterOfCatalog.insertAndReturnIdsList(catalog);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] create(Catalog[] catalog) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns boxed ids in the same order as the input array. A replaced row gets the rowid of
      // the row newly written in its place.
      Long[] _result = __insertionAdapterOfCatalogOrReplace.insertAndReturnIdsArrayBox(catalog);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> createAll(List<? extends Catalog> catalogs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Under OR ABORT a duplicate key throws. The finally block then ends the transaction without
      // success, rolling back the rows already inserted from the same list.
      List<Long> _result = __insertionAdapterOfCatalogOrAbort.insertAndReturnIdsList(catalogs);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(Catalog catalog) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows the DELETE changed, which is 0 when no row has that
      // catalogId.
      _total +=__deletionAdapterOfCatalog.handle(catalog);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(Catalog catalog) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfCatalog.handle(catalog);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteCatalogsByVehicle(long vehicleId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction starts.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCatalogsByVehicle.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, vehicleId);
    __db.beginTransaction();
    try {
      // Returns the number of deleted rows. For example, three rows with vehicleId 7 make
      // deleteCatalogsByVehicle(7) return 3, and a vehicle with no rows gives 0.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release happens after the transaction ends and also when execution throws, so the shared
      // statement is always returned.
      __preparedStmtOfDeleteCatalogsByVehicle.release(_stmt);
    }
  }

  @Override
  public void deleteCatalogForCatalogDescriptor(long catalogDescriptorId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCatalogForCatalogDescriptor.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, catalogDescriptorId);
    __db.beginTransaction();
    try {
      // The changed-row count is discarded, so callers cannot tell whether any row matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCatalogForCatalogDescriptor.release(_stmt);
    }
  }

  @Override
  public void deleteAllData() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllData.acquire();
    __db.beginTransaction();
    try {
      // The statement has no WHERE clause, so this empties the whole CATALOG table in one
      // transaction.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllData.release(_stmt);
    }
  }

  @Override
  public List<Catalog> readAll() {
    final String _sql = "SELECT * FROM CATALOG";
    // Acquires a pooled query object sized for zero arguments. It must be released after the
    // cursor closes, which the inner finally does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The read runs inside a transaction so that all rows come from one consistent state of the
    // table while the cursor is walked.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false);
      try {
        // Columns are looked up by name, so the column order of SELECT * does not matter. A
        // missing column throws IllegalArgumentException.
        final int _cursorIndexOfCatalogId = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogId");
        final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleId");
        final int _cursorIndexOfCatalogDescriptorId = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogDescriptorId");
        // Capacity is preset to the row count. An empty table yields an empty list, never null.
        final List<Catalog> _result = new ArrayList<Catalog>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final Catalog _item;
          _item = new Catalog();
          final Long _tmpCatalogId;
          // Each column is checked with isNull first because getLong returns a primitive long that
          // cannot express NULL. Without this check a missing id would be indistinguishable from a
          // real value.
          if (_cursor.isNull(_cursorIndexOfCatalogId)) {
            _tmpCatalogId = null;
          } else {
            _tmpCatalogId = _cursor.getLong(_cursorIndexOfCatalogId);
          }
          _item.setCatalogId(_tmpCatalogId);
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
          _result.add(_item);
        }
        // Success is marked only after every row has been mapped. An exception while mapping ends
        // the transaction without it.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed before the query object is released, and both happen before the
        // outer finally ends the transaction.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Catalog getCatalog(long catalogId) {
    final String _sql = "SELECT * FROM CATALOG WHERE catalogId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, catalogId);
    __db.assertNotSuspendingTransaction();
    // Unlike readAll and readCatalogsByVehicle, this single-row lookup runs without an explicit
    // transaction.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfCatalogId = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogId");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleId");
      final int _cursorIndexOfCatalogDescriptorId = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogDescriptorId");
      final Catalog _result;
      // Only the first row is mapped; any further rows with the same catalogId are ignored.
      if(_cursor.moveToFirst()) {
        _result = new Catalog();
        final Long _tmpCatalogId;
        if (_cursor.isNull(_cursorIndexOfCatalogId)) {
          _tmpCatalogId = null;
        } else {
          _tmpCatalogId = _cursor.getLong(_cursorIndexOfCatalogId);
        }
        _result.setCatalogId(_tmpCatalogId);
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
      } else {
        // Returns null rather than throwing when no row has the id, so callers must check for
        // null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Catalog> readCatalogsByVehicle(long vehicleId) {
    // Uses the same mapping as readAll, filtered by vehicleId. A vehicle with no catalogs gives an
    // empty list.
    final String _sql = "SELECT * FROM CATALOG WHERE vehicleId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, vehicleId);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false);
      try {
        final int _cursorIndexOfCatalogId = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogId");
        final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleId");
        final int _cursorIndexOfCatalogDescriptorId = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogDescriptorId");
        // Capacity comes from the filtered row count, so the list never grows while the rows are
        // being added.
        final List<Catalog> _result = new ArrayList<Catalog>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final Catalog _item;
          _item = new Catalog();
          final Long _tmpCatalogId;
          if (_cursor.isNull(_cursorIndexOfCatalogId)) {
            _tmpCatalogId = null;
          } else {
            _tmpCatalogId = _cursor.getLong(_cursorIndexOfCatalogId);
          }
          _item.setCatalogId(_tmpCatalogId);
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
          _result.add(_item);
        }
        // Reached only when every matching row has been mapped into the list.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }
}
