/*
 * Stores and reads FAVORITES rows, each a favId key plus three text columns for a description,
 * parameters and a destination intent, through the Room database handle passed to the constructor.
 * The constructor builds three insert adapters that differ only in their conflict rule, plus a
 * delete and an update matched on favId, and each write method runs one adapter call inside its
 * own transaction so a failure undoes the whole call. readAll works differently: it returns an
 * RxJava Maybe that does nothing until subscribed, then queries the table inside a transaction,
 * builds one Favorites per row and emits the complete list.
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

import de.obnefen.agropartsmobile.database.models.Favorites;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class FavoritesDao_Impl implements FavoritesDao {
  /**
   * Shared by every adapter and method; writes open and close their transactions on it, and the
   * Maybe from readAll queries through it.
   */
  private final RoomDatabase __db;

  /**
   * Used by the single-entity and list overloads of create; an insert whose favId already exists
   * is skipped and reported as -1.
   */
  private final EntityInsertionAdapter insertionAdapterOfFavorites;

  /**
   * Used only by the array overload of create; a clashing favId makes SQLite delete the old row
   * before inserting the new one.
   */
  private final EntityInsertionAdapter insertionAdapterOfFavoritesReplace;

  /**
   * Used by createAll; a clashing favId throws, which leaves the transaction unmarked so every row
   * of that call is rolled back.
   */
  private final EntityInsertionAdapter insertionAdapterOfFavoritesAbort;

  private final EntityDeletionOrUpdateAdapter deletionAdapterOfFavorites;

  private final EntityDeletionOrUpdateAdapter updateAdapterOfFavorites;

  public FavoritesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.insertionAdapterOfFavorites = new EntityInsertionAdapter<Favorites>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `FAVORITES`(`favId`,`favDescription`,`favParams`,`favDestIntent`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Favorites value) {
        // Each of the four fields is null-checked; favId goes through bindLong, which would throw
        // unboxing a null Long, and the three strings through bindString.
        if (value.getFavId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getFavId());
        }
        if (value.getFavDescription() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFavDescription());
        }
        if (value.getFavParams() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFavParams());
        }
        if (value.getFavDestIntent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFavDestIntent());
        }
      }
    };
    this.insertionAdapterOfFavoritesReplace = new EntityInsertionAdapter<Favorites>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `FAVORITES`(`favId`,`favDescription`,`favParams`,`favDestIntent`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Favorites value) {
        if (value.getFavId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getFavId());
        }
        if (value.getFavDescription() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFavDescription());
        }
        if (value.getFavParams() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFavParams());
        }
        if (value.getFavDestIntent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFavDestIntent());
        }
      }
    };
    this.insertionAdapterOfFavoritesAbort = new EntityInsertionAdapter<Favorites>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `FAVORITES`(`favId`,`favDescription`,`favParams`,`favDestIntent`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Favorites value) {
        if (value.getFavId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getFavId());
        }
        if (value.getFavDescription() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFavDescription());
        }
        if (value.getFavParams() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFavParams());
        }
        if (value.getFavDestIntent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFavDestIntent());
        }
      }
    };
    this.deletionAdapterOfFavorites = new EntityDeletionOrUpdateAdapter<Favorites>(__db) {
      @Override
      public String createQuery() {
        // Only favId is bound, so the text columns never affect which row goes; a null favId binds
        // NULL, matches nothing and yields 0.
        return "DELETE FROM `FAVORITES` WHERE `favId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Favorites value) {
        if (value.getFavId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getFavId());
        }
      }
    };
    this.updateAdapterOfFavorites = new EntityDeletionOrUpdateAdapter<Favorites>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `FAVORITES` SET `favId` = ?,`favDescription` = ?,`favParams` = ?,`favDestIntent` = ? WHERE `favId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Favorites value) {
        if (value.getFavId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getFavId());
        }
        if (value.getFavDescription() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFavDescription());
        }
        if (value.getFavParams() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFavParams());
        }
        if (value.getFavDestIntent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFavDestIntent());
        }
        // favId is bound again for the WHERE clause; with favId 4 every text column of row 4 is
        // overwritten from the entity, set to NULL wherever a getter returns null.
        if (value.getFavId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getFavId());
        }
      }
    };
  }

  @Override
  public long create(Favorites car) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id, or -1 when IGNORE skipped an existing favId; the insert is kept
      // only because setTransactionSuccessful runs before endTransaction.
      long _result = insertionAdapterOfFavorites.insertAndReturnId(car);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> create(List<? extends Favorites> car) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The returned list lines up with the input list; duplicates appear as -1 at their
      // positions.
      List<Long> _result = insertionAdapterOfFavorites.insertAndReturnIdsList(car);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] create(Favorites[] car) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the REPLACE adapter, so unlike the other create overloads it overwrites a favorite
      // that already has the same favId.
      Long[] _result = insertionAdapterOfFavoritesReplace.insertAndReturnIdsArrayBox(car);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> createAll(List<? extends Favorites> car) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A key clash throws before setTransactionSuccessful, so endTransaction discards rows
      // inserted earlier in the same list.
      List<Long> _result = insertionAdapterOfFavoritesAbort.insertAndReturnIdsList(car);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(Favorites car) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle reports the rows deleted, 0 or 1 since the match is on the key.
      _total +=deletionAdapterOfFavorites.handle(car);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(Favorites car) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns 1 if a row with this favId existed and 0 otherwise; an ABORT conflict throws and
      // rolls back.
      _total +=updateAdapterOfFavorites.handle(car);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Maybe<List<Favorites>> readAll() {
    final String _sql = "SELECT * FROM FAVORITES";
    // The statement is acquired when readAll is called, not at subscription, and the Callable
    // keeps it for every later subscription to the same Maybe.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // fromCallable runs call on the subscribing thread at each subscription, so the caller picks
    // the scheduler; call never returns null, so the Maybe emits a list, empty for an empty table,
    // instead of completing without a value.
    return Maybe.fromCallable(new Callable<List<Favorites>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<Favorites> call() throws Exception {
        // Wrapping the read in a transaction means the row count used to presize the list and the
        // rows iterated come from the same state of the table.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false);
          try {
            final int _cursorIndexOfFavId = CursorUtil.getColumnIndexOrThrow(_cursor, "favId");
            final int _cursorIndexOfFavDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "favDescription");
            final int _cursorIndexOfFavParams = CursorUtil.getColumnIndexOrThrow(_cursor, "favParams");
            final int _cursorIndexOfFavDestIntent = CursorUtil.getColumnIndexOrThrow(_cursor, "favDestIntent");
            final List<Favorites> _result = new ArrayList<Favorites>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final Favorites _item;
              final String _tmpFavDescription;
              _tmpFavDescription = _cursor.getString(_cursorIndexOfFavDescription);
              final String _tmpFavParams;
              _tmpFavParams = _cursor.getString(_cursorIndexOfFavParams);
              final String _tmpFavDestIntent;
              _tmpFavDestIntent = _cursor.getString(_cursorIndexOfFavDestIntent);
              // The three text values go through the Favorites constructor while favId is set
              // afterwards; unlike favId, the text columns are read without an isNull check.
              _item = new Favorites(_tmpFavDescription,_tmpFavParams,_tmpFavDestIntent);
              final Long _tmpFavId;
              // getLong returns a primitive, so this check is what lets a NULL favId reach the
              // entity as null.
              if (_cursor.isNull(_cursorIndexOfFavId)) {
                _tmpFavId = null;
              } else {
                _tmpFavId = _cursor.getLong(_cursorIndexOfFavId);
              }
              _item.setFavId(_tmpFavId);
              _result.add(_item);
            }
            // An exception while mapping skips this line and propagates out of call, which the
            // Maybe delivers to the subscriber as an error after the finally blocks run.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Closed in the inner finally, before endTransaction in the outer one, so the cursor
            // never outlives the transaction it was read in.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }
    });
  }
}
