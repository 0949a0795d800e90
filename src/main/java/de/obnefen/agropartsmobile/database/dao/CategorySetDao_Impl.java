/*
 * Stores and reads CATEGORY_SET rows, each a categorySetId key plus a catalogId, through the Room
 * database handle passed to the constructor. The constructor builds five statement adapters once:
 * three inserts that differ only in their conflict rule, and a delete and an update matched on
 * categorySetId. Each write method wraps one adapter call in its own transaction, so a failure
 * part way through a list undoes the whole list. The two read methods run a query, copy each
 * cursor row into a new CategorySet through its setters, and return a list that is empty rather
 * than null when nothing matches.
 */
package de.obnefen.agropartsmobile.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.obnefen.agropartsmobile.database.models.CategorySet;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class CategorySetDao_Impl implements CategorySetDao {
  /**
   * Shared by every adapter and method: writes begin and end their transaction on it, and reads
   * get their cursors from it.
   */
  private final RoomDatabase __db;

  /**
   * Used by the single-entity and list overloads of create; a row whose key already exists is
   * skipped instead of written.
   */
  private final EntityInsertionAdapter insertionAdapterOfCategorySet;

  /**
   * Used only by the array overload of create; on a key clash SQLite deletes the old row and
   * inserts the new one.
   */
  private final EntityInsertionAdapter insertionAdapterOfCategorySetReplace;

  /**
   * Used by createAll; a key clash throws, so the surrounding transaction is never marked
   * successful.
   */
  private final EntityInsertionAdapter insertionAdapterOfCategorySetAbort;

  private final EntityDeletionOrUpdateAdapter deletionAdapterOfCategorySet;

  private final EntityDeletionOrUpdateAdapter updateAdapterOfCategorySet;

  public CategorySetDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.insertionAdapterOfCategorySet = new EntityInsertionAdapter<CategorySet>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `CATEGORY_SET`(`categorySetId`,`catalogId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategorySet value) {
        // Null fields are bound as SQL NULL because passing a null Long to bindLong would throw
        // while unboxing; positions 1 and 2 follow the column order in the INSERT text.
        if (value.getCategorySetId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCategorySetId());
        }
        if (value.getCatalogId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getCatalogId());
        }
      }
    };
    this.insertionAdapterOfCategorySetReplace = new EntityInsertionAdapter<CategorySet>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `CATEGORY_SET`(`categorySetId`,`catalogId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategorySet value) {
        if (value.getCategorySetId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCategorySetId());
        }
        if (value.getCatalogId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getCatalogId());
        }
      }
    };
    this.insertionAdapterOfCategorySetAbort = new EntityInsertionAdapter<CategorySet>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `CATEGORY_SET`(`categorySetId`,`catalogId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategorySet value) {
        if (value.getCategorySetId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCategorySetId());
        }
        if (value.getCatalogId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getCatalogId());
        }
      }
    };
    // Matches on the key alone, so catalogId plays no part; a null key binds NULL, and since "=
    // NULL" is never true in SQL, nothing is deleted and 0 is returned.
    this.deletionAdapterOfCategorySet = new EntityDeletionOrUpdateAdapter<CategorySet>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `CATEGORY_SET` WHERE `categorySetId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategorySet value) {
        if (value.getCategorySetId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCategorySetId());
        }
      }
    };
    this.updateAdapterOfCategorySet = new EntityDeletionOrUpdateAdapter<CategorySet>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `CATEGORY_SET` SET `categorySetId` = ?,`catalogId` = ? WHERE `categorySetId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategorySet value) {
        if (value.getCategorySetId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCategorySetId());
        }
        if (value.getCatalogId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getCatalogId());
        }
        // The key is bound a second time for the WHERE clause, so for id 7 and catalog 3 the
        // statement is SET categorySetId = 7, catalogId = 3 WHERE categorySetId = 7, which leaves
        // the key as it was and changes only catalogId.
        if (value.getCategorySetId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCategorySetId());
        }
      }
    };
  }

  @Override
  public long create(CategorySet car) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Gives the new row id, or -1 when IGNORE skipped the row because its key already existed;
      // setTransactionSuccessful is reached only if this does not throw, and without it
      // endTransaction would roll the insert back.
      long _result = insertionAdapterOfCategorySet.insertAndReturnId(car);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> create(List<? extends CategorySet> car) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One id per input element, in input order; an element skipped as a duplicate shows as -1 in
      // its slot.
      List<Long> _result = insertionAdapterOfCategorySet.insertAndReturnIdsList(car);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] create(CategorySet[] car) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Unlike the other create overloads this one uses the REPLACE adapter, so an existing row
      // with the same key is overwritten instead of skipped.
      Long[] _result = insertionAdapterOfCategorySetReplace.insertAndReturnIdsArrayBox(car);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> createAll(List<? extends CategorySet> car) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A clash throws out of the adapter before setTransactionSuccessful, so endTransaction also
      // rolls back rows already inserted from earlier elements of the list.
      List<Long> _result = insertionAdapterOfCategorySetAbort.insertAndReturnIdsList(car);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(CategorySet car) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows affected, which is 0 or 1 because the match is on the
      // key.
      _total +=deletionAdapterOfCategorySet.handle(car);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(CategorySet car) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns 1 when a row with the entity's key existed and 0 otherwise; under ABORT a
      // constraint clash throws and the transaction rolls back.
      _total +=updateAdapterOfCategorySet.handle(car);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CategorySet> readAll() {
    final String _sql = "SELECT * FROM CATEGORY_SET";
    // Taken from Room's shared statement pool with zero arguments and given back in the finally
    // block after the cursor closes, so it is released even when mapping throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column indices are looked up by name once before the loop, and the lookup throws if the
      // result lacks either column.
      final int _cursorIndexOfCategorySetId = CursorUtil.getColumnIndexOrThrow(_cursor, "categorySetId");
      final int _cursorIndexOfCatalogId = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogId");
      final List<CategorySet> _result = new ArrayList<CategorySet>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CategorySet _item;
        _item = new CategorySet();
        final Long _tmpCategorySetId;
        // getLong returns a primitive, so only this isNull check lets a NULL column reach the
        // entity as null.
        if (_cursor.isNull(_cursorIndexOfCategorySetId)) {
          _tmpCategorySetId = null;
        } else {
          _tmpCategorySetId = _cursor.getLong(_cursorIndexOfCategorySetId);
        }
        _item.setCategorySetId(_tmpCategorySetId);
        final Long _tmpCatalogId;
        if (_cursor.isNull(_cursorIndexOfCatalogId)) {
          _tmpCatalogId = null;
        } else {
          _tmpCatalogId = _cursor.getLong(_cursorIndexOfCatalogId);
        }
        _item.setCatalogId(_tmpCatalogId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CategorySet> readCategorySetByCatalog(long catalogID) {
    final String _sql = "SELECT * FROM CATEGORY_SET WHERE catalogId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The catalog id fills the single placeholder at position 1 as a bound value instead of being
    // pasted into the SQL text.
    _statement.bindLong(_argIndex, catalogID);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfCategorySetId = CursorUtil.getColumnIndexOrThrow(_cursor, "categorySetId");
      final int _cursorIndexOfCatalogId = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogId");
      final List<CategorySet> _result = new ArrayList<CategorySet>(_cursor.getCount());
      // Rows are mapped exactly as in readAll; a catalog with no category sets gives an empty
      // list.
      while(_cursor.moveToNext()) {
        final CategorySet _item;
        _item = new CategorySet();
        final Long _tmpCategorySetId;
        if (_cursor.isNull(_cursorIndexOfCategorySetId)) {
          _tmpCategorySetId = null;
        } else {
          _tmpCategorySetId = _cursor.getLong(_cursorIndexOfCategorySetId);
        }
        _item.setCategorySetId(_tmpCategorySetId);
        final Long _tmpCatalogId;
        if (_cursor.isNull(_cursorIndexOfCatalogId)) {
          _tmpCatalogId = null;
        } else {
          _tmpCatalogId = _cursor.getLong(_cursorIndexOfCatalogId);
        }
        _item.setCatalogId(_tmpCatalogId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
