/*
 * Stores and reads `Brand` rows in the `BRAND` table through a shared `RoomDatabase`, turning a
 * `Brand`'s five properties into SQL parameters and each cursor row back into a `Brand`. The
 * constructor builds five statement adapters once: three inserts that differ only in their
 * conflict clause, one delete keyed by `brandId` and one full-row update keyed by `brandId`. The
 * write methods pick among these adapters. Every public method runs its work inside a
 * `beginTransaction`/`setTransactionSuccessful`/`endTransaction` block, so a thrown exception ends
 * the transaction without marking it successful. `readAll` and `readFirst` defer their query into
 * an RxJava `Maybe` that runs when subscribed, while the other reads run at once on the calling
 * thread.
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

import de.obnefen.agropartsmobile.database.models.Brand;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The adapter fields are raw `EntityInsertionAdapter` and `EntityDeletionOrUpdateAdapter` types
 * that are handed `Brand` values, and this annotation silences the unchecked warnings that
 * produces.
 */
@SuppressWarnings("unchecked")
public final class BrandDao_Impl implements BrandDao {
  /**
   * Every adapter is bound to this database, and every method begins and ends its transaction on
   * it, so all reads and writes share one connection's transaction state.
   */
  private final RoomDatabase __db;

  /**
   * The IGNORE variant is used by `create(Brand)` and `create(List)`: a row that conflicts on a
   * constraint is silently skipped instead of throwing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfBrand;

  /**
   * The REPLACE variant is used only by `create(Brand[])`: a conflicting existing row is removed
   * and the new values written in its place.
   */
  private final EntityInsertionAdapter __insertAdapterOfBrandAsReplace;

  /**
   * The ABORT variant is used only by `createAll`: a conflict throws, which also leaves the
   * surrounding transaction unmarked.
   */
  private final EntityInsertionAdapter __insertAdapterOfBrandAsAbort;

  /**
   * Deletes match on `brandId` alone, so the other properties of the passed `Brand` play no part
   * in which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfBrand;

  /**
   * Rewrites all five columns of the row whose `brandId` matches the entity's current id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfBrand;

  public BrandDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binding order follows the column list in the SQL, so parameter 1 is `brandId` through
    // parameter 5, which is `text`; reordering either side would write values into the wrong
    // columns.
    this.__insertionAdapterOfBrand = new EntityInsertionAdapter<Brand>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `BRAND`(`brandId`,`brandName`,`brandShort`,`brandLogo`,`text`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Brand value) {
        // `brandId` is a boxed `Long`, so it is null-checked and bound as SQL NULL; passing a null
        // straight to `bindLong` would throw a `NullPointerException` on unboxing.
        if (value.getBrandId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getBrandId());
        }
        // Each nullable string property is bound as NULL when absent, so a `Brand` with unset
        // fields still inserts, with those columns left NULL.
        if (value.getBrandName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBrandName());
        }
        if (value.getBrandShort() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBrandShort());
        }
        if (value.getBrandLogo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBrandLogo());
        }
        if (value.getText() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getText());
        }
      }
    };
    // Binds exactly like the IGNORE adapter above; only the `INSERT OR REPLACE` clause differs, so
    // a change to the column set must be made in all three insert adapters alike.
    this.__insertAdapterOfBrandAsReplace = new EntityInsertionAdapter<Brand>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `BRAND`(`brandId`,`brandName`,`brandShort`,`brandLogo`,`text`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Brand value) {
        if (value.getBrandId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getBrandId());
        }
        if (value.getBrandName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBrandName());
        }
        if (value.getBrandShort() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBrandShort());
        }
        if (value.getBrandLogo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBrandLogo());
        }
        if (value.getText() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getText());
        }
      }
    };
    // Same five-parameter binding again, paired with `INSERT OR ABORT`.
    this.__insertAdapterOfBrandAsAbort = new EntityInsertionAdapter<Brand>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `BRAND`(`brandId`,`brandName`,`brandShort`,`brandLogo`,`text`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Brand value) {
        if (value.getBrandId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getBrandId());
        }
        if (value.getBrandName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBrandName());
        }
        if (value.getBrandShort() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBrandShort());
        }
        if (value.getBrandLogo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBrandLogo());
        }
        if (value.getText() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getText());
        }
      }
    };
    // Only the key is bound, to the single `?` in the WHERE clause.
    this.__deletionAdapterOfBrand = new EntityDeletionOrUpdateAdapter<Brand>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `BRAND` WHERE `brandId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Brand value) {
        // A null `brandId` binds NULL, and `brandId = NULL` is never true in SQL, so deleting a
        // `Brand` without an id removes nothing and returns 0.
        if (value.getBrandId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getBrandId());
        }
      }
    };
    this.__updateAdapterOfBrand = new EntityDeletionOrUpdateAdapter<Brand>(__db) {
      @Override
      public String createQuery() {
        // Six parameters: five SET values followed by the WHERE key at index 6.
        return "UPDATE OR ABORT `BRAND` SET `brandId` = ?,`brandName` = ?,`brandShort` = ?,`brandLogo` = ?,`text` = ? WHERE `brandId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Brand value) {
        // Parameter 1 writes `brandId` back from the same getter used for the WHERE key, so this
        // update cannot change a row's id; it only rewrites it with the value it already has.
        if (value.getBrandId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getBrandId());
        }
        if (value.getBrandName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBrandName());
        }
        if (value.getBrandShort() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBrandShort());
        }
        if (value.getBrandLogo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBrandLogo());
        }
        if (value.getText() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getText());
        }
        // Index 6 is the WHERE key; if `brandId` is null the condition matches no row, and
        // `update` returns 0.
        if (value.getBrandId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getBrandId());
        }
      }
    };
  }

  /**
   * Returns the row id produced by the IGNORE insert of one `Brand`.
   */
  @Override
  public long create(Brand t) {
    // This check runs before the blocking transaction starts, so a misuse is reported before any
    // SQL executes.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfBrand.insertAndReturnId(t);
      // Marking success must come after the insert and before leaving the try; if the insert
      // throws, this line is skipped and the `finally` ends the transaction without committing.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts the list with the IGNORE adapter inside one transaction and returns one id per
   * element.
   */
  @Override
  public List<Long> create(List<? extends Brand> t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfBrand.insertAndReturnIdsList(t);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Unlike the other `create` overloads, the array form uses REPLACE, so passing an array
   * overwrites conflicting rows where passing a list skips them.
   */
  @Override
  public Long[] create(Brand[] t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      Long[] _result = __insertAdapterOfBrandAsReplace.insertAndReturnIdsArrayBox(t);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * With ABORT, the first conflicting element throws. The exception skips
   * `setTransactionSuccessful`, so rows inserted earlier in the same list are not committed
   * either.
   */
  @Override
  public List<Long> createAll(List<? extends Brand> t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertAdapterOfBrandAsAbort.insertAndReturnIdsList(t);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows the DELETE changed: 1 when a row with that id existed, 0 otherwise.
   */
  @Override
  public int delete(Brand t) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // `_total` starts at 0 and receives the single `handle` count, so the result equals that
      // count.
      _total +=__deletionAdapterOfBrand.handle(t);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows changed by the update, 0 when no row has the entity's `brandId`.
   */
  @Override
  public int update(Brand t) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfBrand.handle(t);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Builds the query now but runs it only when the returned `Maybe` is subscribed.
   */
  @Override
  public Maybe<List<Brand>> readAll() {
    final String _sql = "SELECT * FROM BRAND";
    // The statement is taken from Room's query pool with zero bind arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The same `_statement` is reused by every subscription to this `Maybe`, so it is released
    // only in `finalize` below, not after each call.
    return Maybe.fromCallable(new Callable<List<Brand>>() {
      @Override
      public List<Brand> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false);
          try {
            // Column positions are resolved by name once before the loop. `getColumnIndexOrThrow`
            // throws if the table lacks a column, which surfaces as an error on the `Maybe`.
            final int _cursorIndexOfBrandId = CursorUtil.getColumnIndexOrThrow(_cursor, "brandId");
            final int _cursorIndexOfBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "brandName");
            final int _cursorIndexOfBrandShort = CursorUtil.getColumnIndexOrThrow(_cursor, "brandShort");
            final int _cursorIndexOfBrandLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "brandLogo");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            // The list is presized to the cursor's row count, so an empty table yields an empty
            // list rather than null, and the `Maybe` still emits a value.
            final List<Brand> _result = new ArrayList<Brand>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final Brand _item;
              final String _tmpText;
              _tmpText = _cursor.getString(_cursorIndexOfText);
              // `text` is passed to the `Brand` constructor, while the remaining columns are
              // applied afterwards through setters.
              _item = new Brand(_tmpText);
              final Long _tmpBrandId;
              // `isNull` is checked before `getLong` so that a NULL id stays null in the `Brand`
              // instead of depending on what `getLong` returns for NULL.
              if (_cursor.isNull(_cursorIndexOfBrandId)) {
                _tmpBrandId = null;
              } else {
                _tmpBrandId = _cursor.getLong(_cursorIndexOfBrandId);
              }
              _item.setBrandId(_tmpBrandId);
              final String _tmpBrandName;
              _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
              _item.setBrandName(_tmpBrandName);
              final String _tmpBrandShort;
              _tmpBrandShort = _cursor.getString(_cursorIndexOfBrandShort);
              _item.setBrandShort(_tmpBrandShort);
              final String _tmpBrandLogo;
              _tmpBrandLogo = _cursor.getString(_cursorIndexOfBrandLogo);
              _item.setBrandLogo(_tmpBrandLogo);
              _result.add(_item);
            }
            // Reached only after every row is read; an exception while mapping rows skips it, and
            // the outer `finally` ends the transaction unmarked.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed before the transaction ends because this `finally` is nested
            // inside the transaction's.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Returns the pooled statement when this callable is garbage-collected, since repeated
      // subscriptions keep needing it until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs immediately on the caller's thread and returns every `brandName` value, one per row, with
   * an empty list for an empty table.
   */
  @Override
  public List<String> readAllNames() {
    final String _sql = "SELECT brandName FROM BRAND";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false);
      try {
        final List<String> _result = new ArrayList<String>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final String _item;
          // Index 0 is used directly because the SELECT names a single column.
          _item = _cursor.getString(0);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        // Released right after the cursor because this statement serves only this one call.
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * `LIMIT 1` without `ORDER BY` leaves the choice of row to SQLite, so which brand comes back is
   * not defined by this query.
   */
  @Override
  public Maybe<Brand> readFirst() {
    final String _sql = "SELECT * FROM BRAND LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<Brand>() {
      @Override
      public Brand call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false);
          try {
            final int _cursorIndexOfBrandId = CursorUtil.getColumnIndexOrThrow(_cursor, "brandId");
            final int _cursorIndexOfBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "brandName");
            final int _cursorIndexOfBrandShort = CursorUtil.getColumnIndexOrThrow(_cursor, "brandShort");
            final int _cursorIndexOfBrandLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "brandLogo");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final Brand _result;
            // `moveToFirst` is false when the table is empty, and that case takes the null branch.
            if(_cursor.moveToFirst()) {
              final String _tmpText;
              _tmpText = _cursor.getString(_cursorIndexOfText);
              _result = new Brand(_tmpText);
              final Long _tmpBrandId;
              if (_cursor.isNull(_cursorIndexOfBrandId)) {
                _tmpBrandId = null;
              } else {
                _tmpBrandId = _cursor.getLong(_cursorIndexOfBrandId);
              }
              _result.setBrandId(_tmpBrandId);
              final String _tmpBrandName;
              _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
              _result.setBrandName(_tmpBrandName);
              final String _tmpBrandShort;
              _tmpBrandShort = _cursor.getString(_cursorIndexOfBrandShort);
              _result.setBrandShort(_tmpBrandShort);
              final String _tmpBrandLogo;
              _tmpBrandLogo = _cursor.getString(_cursorIndexOfBrandLogo);
              _result.setBrandLogo(_tmpBrandLogo);
            } else {
              // `Maybe.fromCallable` treats a null return as completion without a value, so an
              // empty table gives an empty `Maybe` rather than an error.
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the first row whose `brandName` equals `name`, or null when none does.
   */
  @Override
  public Brand getBrandByName(String name) {
    final String _sql = "SELECT * FROM BRAND WHERE brandName=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null `name` binds NULL, and `brandName = NULL` matches nothing, so the method returns null
    // for a null argument.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false);
      try {
        final int _cursorIndexOfBrandId = CursorUtil.getColumnIndexOrThrow(_cursor, "brandId");
        final int _cursorIndexOfBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "brandName");
        final int _cursorIndexOfBrandShort = CursorUtil.getColumnIndexOrThrow(_cursor, "brandShort");
        final int _cursorIndexOfBrandLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "brandLogo");
        final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
        final Brand _result;
        // Only the first matching row is mapped; if several brands share a name, the rest are
        // ignored.
        if(_cursor.moveToFirst()) {
          final String _tmpText;
          _tmpText = _cursor.getString(_cursorIndexOfText);
          _result = new Brand(_tmpText);
          final Long _tmpBrandId;
          if (_cursor.isNull(_cursorIndexOfBrandId)) {
            _tmpBrandId = null;
          } else {
            _tmpBrandId = _cursor.getLong(_cursorIndexOfBrandId);
          }
          _result.setBrandId(_tmpBrandId);
          final String _tmpBrandName;
          _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
          _result.setBrandName(_tmpBrandName);
          final String _tmpBrandShort;
          _tmpBrandShort = _cursor.getString(_cursorIndexOfBrandShort);
          _result.setBrandShort(_tmpBrandShort);
          final String _tmpBrandLogo;
          _tmpBrandLogo = _cursor.getString(_cursorIndexOfBrandLogo);
          _result.setBrandLogo(_tmpBrandLogo);
        } else {
          _result = null;
        }
        // The transaction is marked successful on both paths, so a lookup that finds nothing still
        // ends normally and returns null.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        // The statement is released together with the cursor because each call acquires its own.
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same lookup as `getBrandByName`, but it matches on the `text` column, the value that is also
   * passed to the `Brand` constructor.
   */
  @Override
  public Brand getBrandByApiName(String apiName) {
    final String _sql = "SELECT * FROM BRAND WHERE text=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null `apiName` binds NULL and finds no row, giving null.
    if (apiName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, apiName);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false);
      try {
        final int _cursorIndexOfBrandId = CursorUtil.getColumnIndexOrThrow(_cursor, "brandId");
        final int _cursorIndexOfBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "brandName");
        final int _cursorIndexOfBrandShort = CursorUtil.getColumnIndexOrThrow(_cursor, "brandShort");
        final int _cursorIndexOfBrandLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "brandLogo");
        final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
        final Brand _result;
        if(_cursor.moveToFirst()) {
          final String _tmpText;
          _tmpText = _cursor.getString(_cursorIndexOfText);
          _result = new Brand(_tmpText);
          final Long _tmpBrandId;
          if (_cursor.isNull(_cursorIndexOfBrandId)) {
            _tmpBrandId = null;
          } else {
            _tmpBrandId = _cursor.getLong(_cursorIndexOfBrandId);
          }
          _result.setBrandId(_tmpBrandId);
          final String _tmpBrandName;
          _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
          _result.setBrandName(_tmpBrandName);
          final String _tmpBrandShort;
          _tmpBrandShort = _cursor.getString(_cursorIndexOfBrandShort);
          _result.setBrandShort(_tmpBrandShort);
          final String _tmpBrandLogo;
          _tmpBrandLogo = _cursor.getString(_cursorIndexOfBrandLogo);
          _result.setBrandLogo(_tmpBrandLogo);
        } else {
          _result = null;
        }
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

  /**
   * Looks up a row by its id and returns null when no row has that id.
   */
  @Override
  public Brand getBrandById(long brandId) {
    final String _sql = "SELECT * FROM BRAND WHERE brandId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is a primitive `long`, so there is no null case and the value is bound
    // directly; for example, 7 matches only the row with `brandId` 7.
    _statement.bindLong(_argIndex, brandId);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false);
      try {
        final int _cursorIndexOfBrandId = CursorUtil.getColumnIndexOrThrow(_cursor, "brandId");
        final int _cursorIndexOfBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "brandName");
        final int _cursorIndexOfBrandShort = CursorUtil.getColumnIndexOrThrow(_cursor, "brandShort");
        final int _cursorIndexOfBrandLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "brandLogo");
        final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
        final Brand _result;
        // An id with no row leaves the cursor empty, so `_result` becomes null below.
        if(_cursor.moveToFirst()) {
          final String _tmpText;
          _tmpText = _cursor.getString(_cursorIndexOfText);
          _result = new Brand(_tmpText);
          final Long _tmpBrandId;
          if (_cursor.isNull(_cursorIndexOfBrandId)) {
            _tmpBrandId = null;
          } else {
            _tmpBrandId = _cursor.getLong(_cursorIndexOfBrandId);
          }
          _result.setBrandId(_tmpBrandId);
          final String _tmpBrandName;
          _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
          _result.setBrandName(_tmpBrandName);
          final String _tmpBrandShort;
          _tmpBrandShort = _cursor.getString(_cursorIndexOfBrandShort);
          _result.setBrandShort(_tmpBrandShort);
          final String _tmpBrandLogo;
          _tmpBrandLogo = _cursor.getString(_cursorIndexOfBrandLogo);
          _result.setBrandLogo(_tmpBrandLogo);
        } else {
          _result = null;
        }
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
