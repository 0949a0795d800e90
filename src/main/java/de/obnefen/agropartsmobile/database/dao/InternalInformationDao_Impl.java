/*
 * Maps InternalInformation objects to and from the eight columns of the INTERN_INFO table in a
 * Room database. The constructor builds five statement adapters on one shared RoomDatabase: three
 * inserts that differ only in their conflict clause (ignore, replace, abort), a delete keyed by
 * progrID, and a full-row update keyed by progrID. Write methods run at once on the calling
 * thread. Each runs in its own transaction, which commits only if the adapter call returns without
 * throwing. Read methods prepare their query right away but run it inside RxJava Maybe or Single
 * callables, so the SQL runs only when a caller subscribes, on whatever scheduler that caller
 * chooses.
 */
package de.obnefen.agropartsmobile.database.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.obnefen.agropartsmobile.database.models.InternalInformation;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The adapter fields below use raw types, so passing InternalInformation values and lists into
 * them produces unchecked warnings; this annotation silences those.
 */
@SuppressWarnings("unchecked")
public final class InternalInformationDao_Impl implements InternalInformationDao {
  /**
   * The single database handle shared by every adapter and query. All transactions in this class
   * are opened and closed on it.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter with OR IGNORE, used by create(model) and create(List). A row that conflicts
   * with an existing one is skipped, not written.
   */
  private final EntityInsertionAdapter __insertionAdapterOfInternalInformation;

  /**
   * Insert adapter with OR REPLACE, used only by create(InternalInformation[]). A conflicting
   * existing row is deleted and the new row is written in its place.
   */
  private final EntityInsertionAdapter __insertionAdapterOfInternalInformation_1;

  /**
   * Insert adapter with OR ABORT, used only by createAll. A conflict throws, so the whole batch
   * fails.
   */
  private final EntityInsertionAdapter __insertionAdapterOfInternalInformation_2;

  /**
   * Delete adapter whose WHERE clause matches progrID only. The other fields of the passed model
   * play no part in which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfInternalInformation;

  /**
   * Update adapter that rewrites all eight columns of the row whose progrID matches the model's.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfInternalInformation;

  public InternalInformationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Placeholders 1 to 8 follow the column list in createQuery. Each nullable field is bound as
    // SQL NULL rather than skipped, so the placeholder count always stays at eight.
    this.__insertionAdapterOfInternalInformation = new EntityInsertionAdapter<InternalInformation>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `INTERN_INFO`(`progrID`,`progVersion`,`servicePath`,`cloudPath`,`isBootstrapped`,`lastAction`,`debugLevel`,`errorHappend`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InternalInformation value) {
        if (value.getProgrID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getProgrID());
        }
        if (value.getProgVersion() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProgVersion());
        }
        if (value.getServicePath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getServicePath());
        }
        if (value.getCloudPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCloudPath());
        }
        if (value.isBootstrapped() == null) {
          stmt.bindNull(5);
        } else {
          // isBootstrapped yields a String and is bound with bindString, so this column holds
          // text, not a boolean or integer.
          stmt.bindString(5, value.isBootstrapped());
        }
        if (value.getLastAction() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLastAction());
        }
        // debugLevel is bound without a null check, so this column always gets a number.
        stmt.bindLong(7, value.getDebugLevel());
        if (value.getErrorHappend() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getErrorHappend());
        }
      }
    };
    // The binding is identical to the OR IGNORE adapter above. Any change to the column list or
    // order must be made in all three insert adapters and in the update adapter.
    this.__insertionAdapterOfInternalInformation_1 = new EntityInsertionAdapter<InternalInformation>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `INTERN_INFO`(`progrID`,`progVersion`,`servicePath`,`cloudPath`,`isBootstrapped`,`lastAction`,`debugLevel`,`errorHappend`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InternalInformation value) {
        if (value.getProgrID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getProgrID());
        }
        if (value.getProgVersion() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProgVersion());
        }
        if (value.getServicePath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getServicePath());
        }
        if (value.getCloudPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCloudPath());
        }
        if (value.isBootstrapped() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.isBootstrapped());
        }
        if (value.getLastAction() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLastAction());
        }
        stmt.bindLong(7, value.getDebugLevel());
        if (value.getErrorHappend() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getErrorHappend());
        }
      }
    };
    // Same binding again. Only the OR ABORT clause in the SQL differs.
    this.__insertionAdapterOfInternalInformation_2 = new EntityInsertionAdapter<InternalInformation>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `INTERN_INFO`(`progrID`,`progVersion`,`servicePath`,`cloudPath`,`isBootstrapped`,`lastAction`,`debugLevel`,`errorHappend`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InternalInformation value) {
        if (value.getProgrID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getProgrID());
        }
        if (value.getProgVersion() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProgVersion());
        }
        if (value.getServicePath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getServicePath());
        }
        if (value.getCloudPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCloudPath());
        }
        if (value.isBootstrapped() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.isBootstrapped());
        }
        if (value.getLastAction() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLastAction());
        }
        stmt.bindLong(7, value.getDebugLevel());
        if (value.getErrorHappend() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getErrorHappend());
        }
      }
    };
    this.__deletionAdapterOfInternalInformation = new EntityDeletionOrUpdateAdapter<InternalInformation>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `INTERN_INFO` WHERE `progrID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InternalInformation value) {
        // A null progrID binds NULL, and `progrID = NULL` is never true in SQL. So deleting a
        // model with no id removes 0 rows instead of failing.
        if (value.getProgrID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getProgrID());
        }
      }
    };
    this.__updateAdapterOfInternalInformation = new EntityDeletionOrUpdateAdapter<InternalInformation>(__db) {
      @Override
      public String createQuery() {
        // The SET list also writes progrID, with the same value used in the WHERE clause, so the
        // key itself is left unchanged.
        return "UPDATE OR ABORT `INTERN_INFO` SET `progrID` = ?,`progVersion` = ?,`servicePath` = ?,`cloudPath` = ?,`isBootstrapped` = ?,`lastAction` = ?,`debugLevel` = ?,`errorHappend` = ? WHERE `progrID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InternalInformation value) {
        if (value.getProgrID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getProgrID());
        }
        if (value.getProgVersion() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProgVersion());
        }
        if (value.getServicePath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getServicePath());
        }
        if (value.getCloudPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCloudPath());
        }
        if (value.isBootstrapped() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.isBootstrapped());
        }
        if (value.getLastAction() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLastAction());
        }
        stmt.bindLong(7, value.getDebugLevel());
        if (value.getErrorHappend() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getErrorHappend());
        }
        // The ninth placeholder is the WHERE key, so progrID is bound twice. As with delete, a
        // null id matches no row and the update affects 0 rows.
        if (value.getProgrID() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getProgrID());
        }
      }
    };
  }

  /**
   * Returns the row id SQLite reports for the insert. Under OR IGNORE, a skipped conflicting row
   * is reported as -1 rather than raising an error.
   */
  @Override
  public long create(final InternalInformation model) {
    __db.assertNotSuspendingTransaction();
    // The transaction is marked successful only after the insert returns. If the insert throws,
    // the finally block ends the transaction unmarked and the insert is rolled back.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfInternalInformation.insertAndReturnId(model);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Ids come back in the same order as the input list, one per model. Because of OR IGNORE, a
   * batch of two where the second conflicts yields [newId, -1], and the first row is still
   * committed.
   */
  @Override
  public List<Long> create(final List<? extends InternalInformation> models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfInternalInformation.insertAndReturnIdsList(models);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Unlike the other create overloads, this array form uses the OR REPLACE adapter, so conflicting
   * rows are overwritten rather than skipped. The ids come back boxed in a Long array.
   */
  @Override
  public Long[] create(final InternalInformation[] models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      Long[] _result = __insertionAdapterOfInternalInformation_1.insertAndReturnIdsArrayBox(models);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Uses the OR ABORT adapter. One conflicting model throws before setTransactionSuccessful, so
   * the whole list is rolled back and no rows are kept. By contrast, create(List) keeps the
   * non-conflicting rows.
   */
  @Override
  public List<Long> createAll(final List<? extends InternalInformation> models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfInternalInformation_2.insertAndReturnIdsList(models);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handle returns the number of rows the DELETE affected: 0 when no row has that progrID (or the
   * id is null), 1 when a row matches.
   */
  @Override
  public int delete(final InternalInformation model) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfInternalInformation.handle(model);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the affected row count as delete does. A conflict raised by UPDATE OR ABORT throws,
   * and the transaction is rolled back.
   */
  @Override
  public int update(final InternalInformation model) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfInternalInformation.handle(model);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The statement is taken from Room's query pool when this method is called, not when a
   * subscriber arrives. Because the callable always returns a list, an empty table emits an empty
   * list rather than completing the Maybe empty.
   */
  @Override
  public Maybe<List<InternalInformation>> readAll() {
    final String _sql = "SELECT * FROM INTERN_INFO";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<List<InternalInformation>>() {
      @Override
      public List<InternalInformation> call() throws Exception {
        // The cursor is read inside a transaction. It is marked successful only after every row
        // has been mapped, and any exception while reading ends it unmarked.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false);
          try {
            // Column positions are resolved by name once, before the loop, so the mapping does not
            // depend on the column order SELECT * returns. A missing column throws
            // IllegalArgumentException.
            final int _cursorIndexOfProgrID = CursorUtil.getColumnIndexOrThrow(_cursor, "progrID");
            final int _cursorIndexOfProgVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "progVersion");
            final int _cursorIndexOfServicePath = CursorUtil.getColumnIndexOrThrow(_cursor, "servicePath");
            final int _cursorIndexOfCloudPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudPath");
            final int _cursorIndexOfIsBootstrapped = CursorUtil.getColumnIndexOrThrow(_cursor, "isBootstrapped");
            final int _cursorIndexOfLastAction = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAction");
            final int _cursorIndexOfDebugLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "debugLevel");
            final int _cursorIndexOfErrorHappend = CursorUtil.getColumnIndexOrThrow(_cursor, "errorHappend");
            // The list is sized to the cursor's row count up front, so adding rows does not make
            // it grow.
            final List<InternalInformation> _result = new ArrayList<InternalInformation>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final InternalInformation _item;
              final String _tmpProgVersion;
              // getString returns null for SQL NULL, so nullable text columns come back to the
              // model as null.
              _tmpProgVersion = _cursor.getString(_cursorIndexOfProgVersion);
              final String _tmpServicePath;
              _tmpServicePath = _cursor.getString(_cursorIndexOfServicePath);
              final String _tmpCloudPath;
              _tmpCloudPath = _cursor.getString(_cursorIndexOfCloudPath);
              final String _tmpIsBootstrapped;
              _tmpIsBootstrapped = _cursor.getString(_cursorIndexOfIsBootstrapped);
              final String _tmpLastAction;
              _tmpLastAction = _cursor.getString(_cursorIndexOfLastAction);
              final int _tmpDebugLevel;
              // getInt reads a SQL NULL as 0, so a NULL debugLevel becomes 0 in the model.
              _tmpDebugLevel = _cursor.getInt(_cursorIndexOfDebugLevel);
              final String _tmpErrorHappend;
              _tmpErrorHappend = _cursor.getString(_cursorIndexOfErrorHappend);
              // The constructor takes no id, so progrID is filled in afterwards by the setter.
              _item = new InternalInformation(_tmpProgVersion,_tmpServicePath,_tmpCloudPath,_tmpIsBootstrapped,_tmpLastAction,_tmpDebugLevel,_tmpErrorHappend);
              final Long _tmpProgrID;
              // The isNull check is needed because getLong would turn NULL into 0. Without it, a
              // missing id could not be told apart from an id of 0.
              if (_cursor.isNull(_cursorIndexOfProgrID)) {
                _tmpProgrID = null;
              } else {
                _tmpProgrID = _cursor.getLong(_cursorIndexOfProgrID);
              }
              _item.setProgrID(_tmpProgrID);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed in this inner finally, before the outer finally ends the
            // transaction, whether the mapping succeeded or threw.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The pooled statement goes back to Room only when this callable is garbage-collected. Until
      // then, every new subscription to the same Maybe runs that same statement again.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<InternalInformation> read(final long id) {
    final String _sql = "SELECT * FROM INTERN_INFO WHERE progrID=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return Single.fromCallable(new Callable<InternalInformation>() {
      @Override
      public InternalInformation call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfProgrID = CursorUtil.getColumnIndexOrThrow(_cursor, "progrID");
          final int _cursorIndexOfProgVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "progVersion");
          final int _cursorIndexOfServicePath = CursorUtil.getColumnIndexOrThrow(_cursor, "servicePath");
          final int _cursorIndexOfCloudPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudPath");
          final int _cursorIndexOfIsBootstrapped = CursorUtil.getColumnIndexOrThrow(_cursor, "isBootstrapped");
          final int _cursorIndexOfLastAction = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAction");
          final int _cursorIndexOfDebugLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "debugLevel");
          final int _cursorIndexOfErrorHappend = CursorUtil.getColumnIndexOrThrow(_cursor, "errorHappend");
          final InternalInformation _result;
          // moveToFirst reads only the first row. If no row matches the id, the result stays null.
          if(_cursor.moveToFirst()) {
            final String _tmpProgVersion;
            _tmpProgVersion = _cursor.getString(_cursorIndexOfProgVersion);
            final String _tmpServicePath;
            _tmpServicePath = _cursor.getString(_cursorIndexOfServicePath);
            final String _tmpCloudPath;
            _tmpCloudPath = _cursor.getString(_cursorIndexOfCloudPath);
            final String _tmpIsBootstrapped;
            _tmpIsBootstrapped = _cursor.getString(_cursorIndexOfIsBootstrapped);
            final String _tmpLastAction;
            _tmpLastAction = _cursor.getString(_cursorIndexOfLastAction);
            final int _tmpDebugLevel;
            _tmpDebugLevel = _cursor.getInt(_cursorIndexOfDebugLevel);
            final String _tmpErrorHappend;
            _tmpErrorHappend = _cursor.getString(_cursorIndexOfErrorHappend);
            _result = new InternalInformation(_tmpProgVersion,_tmpServicePath,_tmpCloudPath,_tmpIsBootstrapped,_tmpLastAction,_tmpDebugLevel,_tmpErrorHappend);
            final Long _tmpProgrID;
            if (_cursor.isNull(_cursorIndexOfProgrID)) {
              _tmpProgrID = null;
            } else {
              _tmpProgrID = _cursor.getLong(_cursorIndexOfProgrID);
            }
            _result.setProgrID(_tmpProgrID);
          } else {
            _result = null;
          }
          // A Single cannot emit null, so no matching row makes the Single fail with
          // EmptyResultSetException, and the SQL text is included in the message.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * The query has LIMIT 1 and no ORDER BY, so the result is whichever row SQLite returns first. An
   * empty table makes the Single fail with EmptyResultSetException.
   */
  @Override
  public Single<InternalInformation> readLatestInternalInformation() {
    final String _sql = "SELECT * FROM INTERN_INFO LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<InternalInformation>() {
      @Override
      public InternalInformation call() throws Exception {
        // The statement has no bound arguments. It runs on each subscription without a
        // transaction, and the cursor is closed in the finally below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfProgrID = CursorUtil.getColumnIndexOrThrow(_cursor, "progrID");
          final int _cursorIndexOfProgVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "progVersion");
          final int _cursorIndexOfServicePath = CursorUtil.getColumnIndexOrThrow(_cursor, "servicePath");
          final int _cursorIndexOfCloudPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudPath");
          final int _cursorIndexOfIsBootstrapped = CursorUtil.getColumnIndexOrThrow(_cursor, "isBootstrapped");
          final int _cursorIndexOfLastAction = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAction");
          final int _cursorIndexOfDebugLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "debugLevel");
          final int _cursorIndexOfErrorHappend = CursorUtil.getColumnIndexOrThrow(_cursor, "errorHappend");
          final InternalInformation _result;
          if(_cursor.moveToFirst()) {
            final String _tmpProgVersion;
            _tmpProgVersion = _cursor.getString(_cursorIndexOfProgVersion);
            final String _tmpServicePath;
            _tmpServicePath = _cursor.getString(_cursorIndexOfServicePath);
            final String _tmpCloudPath;
            _tmpCloudPath = _cursor.getString(_cursorIndexOfCloudPath);
            final String _tmpIsBootstrapped;
            _tmpIsBootstrapped = _cursor.getString(_cursorIndexOfIsBootstrapped);
            final String _tmpLastAction;
            _tmpLastAction = _cursor.getString(_cursorIndexOfLastAction);
            final int _tmpDebugLevel;
            _tmpDebugLevel = _cursor.getInt(_cursorIndexOfDebugLevel);
            final String _tmpErrorHappend;
            _tmpErrorHappend = _cursor.getString(_cursorIndexOfErrorHappend);
            _result = new InternalInformation(_tmpProgVersion,_tmpServicePath,_tmpCloudPath,_tmpIsBootstrapped,_tmpLastAction,_tmpDebugLevel,_tmpErrorHappend);
            final Long _tmpProgrID;
            // As in the other reads, progrID is checked for NULL before getLong, so a NULL key
            // reaches the model as null rather than 0.
            if (_cursor.isNull(_cursorIndexOfProgrID)) {
              _tmpProgrID = null;
            } else {
              _tmpProgrID = _cursor.getLong(_cursorIndexOfProgrID);
            }
            _result.setProgrID(_tmpProgrID);
          } else {
            _result = null;
          }
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled statement when the callable is collected, as the other read methods do.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
