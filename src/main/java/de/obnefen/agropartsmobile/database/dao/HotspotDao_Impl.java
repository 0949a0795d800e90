/*
 * Stores and reads Hotspot rows in the HOTSPOTS table of a Room database. The constructor builds
 * one statement adapter per write. Three insert adapters differ only in their conflict clause
 * (IGNORE, REPLACE, ABORT), and there is one for delete and one for update; each copies Hotspot
 * getters into positional parameters in column order. Each write method runs a single adapter call
 * inside a transaction and marks it successful only after the call returns, so an exception makes
 * endTransaction roll back. The reads bind a RoomSQLiteQuery, walk the cursor and rebuild each row
 * into a Hotspot through its setters, then close the cursor and release the statement.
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

import de.obnefen.agropartsmobile.database.models.Hotspot;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class HotspotDao_Impl implements HotspotDao {
  /**
   * Shared database handle; every adapter and query below runs against it, and the write methods
   * open and close their transactions on it.
   */
  private final RoomDatabase __db;

  /**
   * INSERT OR IGNORE adapter, used by the single and List create overloads; a row that hits a
   * constraint is skipped rather than failing the call.
   */
  private final EntityInsertionAdapter<Hotspot> __insertionAdapterOfHotspot;

  /**
   * INSERT OR REPLACE adapter, used only by the array create; a conflicting existing row is
   * deleted and the new one written in its place.
   */
  private final EntityInsertionAdapter<Hotspot> __insertionAdapterOfHotspot_1;

  /**
   * INSERT OR ABORT adapter, used by createAll; a conflict throws, which also undoes every earlier
   * row of the same call because the transaction is never marked successful.
   */
  private final EntityInsertionAdapter<Hotspot> __insertionAdapterOfHotspot_2;

  /**
   * Deletes by hotSpotId alone, so only the id of the passed Hotspot matters.
   */
  private final EntityDeletionOrUpdateAdapter<Hotspot> __deletionAdapterOfHotspot;

  private final EntityDeletionOrUpdateAdapter<Hotspot> __updateAdapterOfHotspot;

  public HotspotDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHotspot = new EntityInsertionAdapter<Hotspot>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `HOTSPOTS`(`hotSpotId`,`pictureId`,`x`,`y`,`width`,`height`,`reference`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Hotspot value) {
        // A null id is bound as SQL NULL instead of failing, so SQLite's own rules for that column
        // decide what is stored.
        if (value.getHotSpotId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getHotSpotId());
        }
        if (value.getPictureId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getPictureId());
        }
        // The four geometry values come from primitive getters, so they are always bound and never
        // NULL.
        stmt.bindDouble(3, value.getX());
        stmt.bindDouble(4, value.getY());
        stmt.bindDouble(5, value.getWidth());
        stmt.bindDouble(6, value.getHeight());
        if (value.getReference() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getReference());
        }
      }
    };
    // Same bindings as the IGNORE adapter; only the conflict clause differs, so a column added to
    // Hotspot has to be bound in all three inserts and in the update.
    this.__insertionAdapterOfHotspot_1 = new EntityInsertionAdapter<Hotspot>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `HOTSPOTS`(`hotSpotId`,`pictureId`,`x`,`y`,`width`,`height`,`reference`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Hotspot value) {
        if (value.getHotSpotId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getHotSpotId());
        }
        if (value.getPictureId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getPictureId());
        }
        stmt.bindDouble(3, value.getX());
        stmt.bindDouble(4, value.getY());
        stmt.bindDouble(5, value.getWidth());
        stmt.bindDouble(6, value.getHeight());
        if (value.getReference() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getReference());
        }
      }
    };
    this.__insertionAdapterOfHotspot_2 = new EntityInsertionAdapter<Hotspot>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `HOTSPOTS`(`hotSpotId`,`pictureId`,`x`,`y`,`width`,`height`,`reference`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Hotspot value) {
        if (value.getHotSpotId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getHotSpotId());
        }
        if (value.getPictureId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getPictureId());
        }
        stmt.bindDouble(3, value.getX());
        stmt.bindDouble(4, value.getY());
        stmt.bindDouble(5, value.getWidth());
        stmt.bindDouble(6, value.getHeight());
        if (value.getReference() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getReference());
        }
      }
    };
    this.__deletionAdapterOfHotspot = new EntityDeletionOrUpdateAdapter<Hotspot>(__db) {
      @Override
      public String createQuery() {
        // With a null hotSpotId the WHERE compares against NULL, which matches no row, so delete
        // then returns 0.
        return "DELETE FROM `HOTSPOTS` WHERE `hotSpotId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Hotspot value) {
        if (value.getHotSpotId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getHotSpotId());
        }
      }
    };
    this.__updateAdapterOfHotspot = new EntityDeletionOrUpdateAdapter<Hotspot>(__db) {
      @Override
      public String createQuery() {
        // Eight parameters: 1 to 7 fill the SET list and 8 selects the row. Both the new and the
        // matched key come from getHotSpotId, so this update rewrites a row in place and cannot
        // move it to another key.
        return "UPDATE OR ABORT `HOTSPOTS` SET `hotSpotId` = ?,`pictureId` = ?,`x` = ?,`y` = ?,`width` = ?,`height` = ?,`reference` = ? WHERE `hotSpotId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Hotspot value) {
        if (value.getHotSpotId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getHotSpotId());
        }
        if (value.getPictureId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getPictureId());
        }
        stmt.bindDouble(3, value.getX());
        stmt.bindDouble(4, value.getY());
        stmt.bindDouble(5, value.getWidth());
        stmt.bindDouble(6, value.getHeight());
        if (value.getReference() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getReference());
        }
        // Parameter 8 repeats the id for the WHERE clause; a null id here matches nothing, and
        // update then returns 0.
        if (value.getHotSpotId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getHotSpotId());
        }
      }
    };
  }

  @Override
  public long create(Hotspot model) {
    // Fails fast when called on a thread that is inside a Room suspending transaction, before a
    // blocking transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id; under INSERT OR IGNORE a skipped row yields -1, for example when a
      // Hotspot with an existing id is inserted again.
      long _result = __insertionAdapterOfHotspot.insertAndReturnId(model);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> create(List<? extends Hotspot> models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids come back in input order, with -1 for each skipped element; an empty list gives an
      // empty result.
      List<Long> _result = __insertionAdapterOfHotspot.insertAndReturnIdsList(models);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] create(Hotspot[] models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The array overload goes through the REPLACE adapter, so unlike the List overload it
      // overwrites rows that conflict, and it returns boxed ids.
      Long[] _result = __insertionAdapterOfHotspot_1.insertAndReturnIdsArrayBox(models);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> createAll(List<? extends Hotspot> models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Example: for three Hotspots where the second conflicts, ABORT throws on it,
      // setTransactionSuccessful is never reached, and the first row is rolled back too, so
      // nothing is stored.
      List<Long> _result = __insertionAdapterOfHotspot_2.insertAndReturnIdsList(models);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(Hotspot model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the number of rows deleted, here 0 or 1 for one model, and the running
      // total is returned as is.
      _total += __deletionAdapterOfHotspot.handle(model);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(Hotspot model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // Returns the number of rows changed, 0 when no row has the model's id.
      _total += __updateAdapterOfHotspot.handle(model);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Maybe<List<Hotspot>> readAll() {
    // No parameters, so the statement is acquired with zero bindings.
    final String _sql = "SELECT * FROM HOTSPOTS";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs only when the Maybe is subscribed, on the subscribing thread, and again on
    // each subscription, all with the one statement acquired above.
    return Maybe.fromCallable(new Callable<List<Hotspot>>() {
      @Override
      public List<Hotspot> call() throws Exception {
        // The read runs inside a transaction, so the rows come from one consistent view of the
        // table; it is committed only after every row is mapped.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false);
          try {
            final int _cursorIndexOfHotSpotId = CursorUtil.getColumnIndexOrThrow(_cursor, "hotSpotId");
            final int _cursorIndexOfPictureId = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureId");
            final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
            final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
            // Sized from the row count up front so the list does not grow while it is filled.
            final List<Hotspot> _result = new ArrayList<Hotspot>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Hotspot _item;
              _item = new Hotspot();
              final Long _tmpHotSpotId;
              // Null ids are kept as null Longs instead of being read as 0 by getLong.
              if (_cursor.isNull(_cursorIndexOfHotSpotId)) {
                _tmpHotSpotId = null;
              } else {
                _tmpHotSpotId = _cursor.getLong(_cursorIndexOfHotSpotId);
              }
              _item.setHotSpotId(_tmpHotSpotId);
              final Long _tmpPictureId;
              if (_cursor.isNull(_cursorIndexOfPictureId)) {
                _tmpPictureId = null;
              } else {
                _tmpPictureId = _cursor.getLong(_cursorIndexOfPictureId);
              }
              _item.setPictureId(_tmpPictureId);
              final double _tmpX;
              _tmpX = _cursor.getDouble(_cursorIndexOfX);
              _item.setX(_tmpX);
              final double _tmpY;
              _tmpY = _cursor.getDouble(_cursorIndexOfY);
              _item.setY(_tmpY);
              final double _tmpWidth;
              _tmpWidth = _cursor.getDouble(_cursorIndexOfWidth);
              _item.setWidth(_tmpWidth);
              final double _tmpHeight;
              _tmpHeight = _cursor.getDouble(_cursorIndexOfHeight);
              _item.setHeight(_tmpHeight);
              final String _tmpReference;
              _tmpReference = _cursor.getString(_cursorIndexOfReference);
              _item.setReference(_tmpReference);
              _result.add(_item);
            }
            // An empty table yields an empty list. The callable never returns null, so the Maybe
            // emits a list and does not complete empty.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The statement is released only when this callable is finalized by the garbage collector,
      // which is what lets it be reused across subscriptions until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<Hotspot> getHotspotsByPicture(long pictureId) {
    final String _sql = "SELECT * FROM HOTSPOTS WHERE pictureId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is a primitive long, so rows whose pictureId is NULL can never match.
    _statement.bindLong(_argIndex, pictureId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfHotSpotId = CursorUtil.getColumnIndexOrThrow(_cursor, "hotSpotId");
      final int _cursorIndexOfPictureId = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureId");
      final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
      final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      // When no row matches, the loop does not run and an empty list is returned rather than null.
      final List<Hotspot> _result = new ArrayList<Hotspot>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Hotspot _item;
        _item = new Hotspot();
        final Long _tmpHotSpotId;
        if (_cursor.isNull(_cursorIndexOfHotSpotId)) {
          _tmpHotSpotId = null;
        } else {
          _tmpHotSpotId = _cursor.getLong(_cursorIndexOfHotSpotId);
        }
        _item.setHotSpotId(_tmpHotSpotId);
        final Long _tmpPictureId;
        if (_cursor.isNull(_cursorIndexOfPictureId)) {
          _tmpPictureId = null;
        } else {
          _tmpPictureId = _cursor.getLong(_cursorIndexOfPictureId);
        }
        _item.setPictureId(_tmpPictureId);
        final double _tmpX;
        _tmpX = _cursor.getDouble(_cursorIndexOfX);
        _item.setX(_tmpX);
        final double _tmpY;
        _tmpY = _cursor.getDouble(_cursorIndexOfY);
        _item.setY(_tmpY);
        final double _tmpWidth;
        _tmpWidth = _cursor.getDouble(_cursorIndexOfWidth);
        _item.setWidth(_tmpWidth);
        final double _tmpHeight;
        _tmpHeight = _cursor.getDouble(_cursorIndexOfHeight);
        _item.setHeight(_tmpHeight);
        final String _tmpReference;
        _tmpReference = _cursor.getString(_cursorIndexOfReference);
        _item.setReference(_tmpReference);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Cursor and statement are released in finally, so they are freed even when a column lookup
      // throws; the statement must not be used after release.
      _statement.release();
    }
  }

  @Override
  public Hotspot getHotspotByReference(String reference) {
    final String _sql = "SELECT * FROM HOTSPOTS WHERE reference = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null reference binds NULL, and reference = NULL is never true in SQL, so a null argument
    // always yields null.
    if (reference == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, reference);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfHotSpotId = CursorUtil.getColumnIndexOrThrow(_cursor, "hotSpotId");
      final int _cursorIndexOfPictureId = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureId");
      final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
      final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final Hotspot _result;
      // Only the first row is mapped; the query has no ORDER BY, so if several rows share a
      // reference, SQLite decides which one comes back.
      if(_cursor.moveToFirst()) {
        _result = new Hotspot();
        final Long _tmpHotSpotId;
        if (_cursor.isNull(_cursorIndexOfHotSpotId)) {
          _tmpHotSpotId = null;
        } else {
          _tmpHotSpotId = _cursor.getLong(_cursorIndexOfHotSpotId);
        }
        _result.setHotSpotId(_tmpHotSpotId);
        final Long _tmpPictureId;
        if (_cursor.isNull(_cursorIndexOfPictureId)) {
          _tmpPictureId = null;
        } else {
          _tmpPictureId = _cursor.getLong(_cursorIndexOfPictureId);
        }
        _result.setPictureId(_tmpPictureId);
        final double _tmpX;
        _tmpX = _cursor.getDouble(_cursorIndexOfX);
        _result.setX(_tmpX);
        final double _tmpY;
        _tmpY = _cursor.getDouble(_cursorIndexOfY);
        _result.setY(_tmpY);
        final double _tmpWidth;
        _tmpWidth = _cursor.getDouble(_cursorIndexOfWidth);
        _result.setWidth(_tmpWidth);
        final double _tmpHeight;
        _tmpHeight = _cursor.getDouble(_cursorIndexOfHeight);
        _result.setHeight(_tmpHeight);
        final String _tmpReference;
        _tmpReference = _cursor.getString(_cursorIndexOfReference);
        _result.setReference(_tmpReference);
      } else {
        // No matching row gives null rather than an exception, so callers must check the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
