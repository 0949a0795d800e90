/*
 * Maps PictureEntity objects to and from rows of PICTURE_ENTITY, which has the columns id,
 * pictureId and pictureReference. The constructor builds one statement adapter per kind of write,
 * each holding its SQL text and a bind step that copies the model's getters into numbered
 * placeholders, with NULL for any null property. Write methods pick an adapter by conflict rule
 * and run it inside a transaction that commits only after the adapter returns, so a thrown error
 * rolls back the whole call. Reads acquire a pooled query, turn cursor rows into new PictureEntity
 * objects through setters, and close the cursor and release the query in a finally.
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

import de.obnefen.agropartsmobile.database.models.PictureEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for the PICTURE_ENTITY table, written as Room generates it for PictureEntityDao. Every write opens
 * its own transaction.
 */
@SuppressWarnings("unchecked")
public final class PictureEntityDao_Impl implements PictureEntityDao {
  /**
   * Database that every adapter and query in this class runs against; its transactions are what
   * make each write method all-or-nothing.
   */
  private final RoomDatabase __db;

  /** IGNORE: both create overloads that take a single model or a List. */
  private final EntityInsertionAdapter __insertionAdapterOfPictureEntity;

  /** REPLACE: the array overload of create. */
  private final EntityInsertionAdapter __insertionAdapterOfPictureEntity_1;

  /** ABORT: createAll. */
  private final EntityInsertionAdapter __insertionAdapterOfPictureEntity_2;

  /**
   * Deletes by id alone; no other property of the passed model is read.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPictureEntity;

  /**
   * Rewrites all three columns of the row whose id matches the model's id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPictureEntity;

  /**
   * Each adapter is built once here and keeps its SQL; only the bind step runs again on each call.
   */
  public PictureEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPictureEntity = new EntityInsertionAdapter<PictureEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `PICTURE_ENTITY`(`id`,`pictureId`,`pictureReference`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PictureEntity value) {
        // Placeholders are numbered from 1 in column-list order; a boxed null cannot go through
        // bindLong, so it is sent as NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getPictureId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getPictureId());
        }
        if (value.getPictureReference() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPictureReference());
        }
      }
    };
    this.__insertionAdapterOfPictureEntity_1 = new EntityInsertionAdapter<PictureEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `PICTURE_ENTITY`(`id`,`pictureId`,`pictureReference`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PictureEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getPictureId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getPictureId());
        }
        if (value.getPictureReference() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPictureReference());
        }
      }
    };
    this.__insertionAdapterOfPictureEntity_2 = new EntityInsertionAdapter<PictureEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `PICTURE_ENTITY`(`id`,`pictureId`,`pictureReference`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PictureEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getPictureId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getPictureId());
        }
        if (value.getPictureReference() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPictureReference());
        }
      }
    };
    this.__deletionAdapterOfPictureEntity = new EntityDeletionOrUpdateAdapter<PictureEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `PICTURE_ENTITY` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PictureEntity value) {
        // With a null id the WHERE clause compares against NULL, which matches no row in SQL, so
        // deleting such a model removes nothing and returns 0.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfPictureEntity = new EntityDeletionOrUpdateAdapter<PictureEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `PICTURE_ENTITY` SET `id` = ?,`pictureId` = ?,`pictureReference` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PictureEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getPictureId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getPictureId());
        }
        if (value.getPictureReference() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPictureReference());
        }
        // Slot 4 is the WHERE key and gets the same id as slot 1, so update cannot give a row a
        // new id: a model with id 7 becomes SET id = 7, ... WHERE id = 7.
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getId());
        }
      }
    };
  }

  @Override
  public long create(final PictureEntity model) {
    // Room's check that this blocking call is not being made against a suspending Room transaction
    // from another context.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id; INSERT OR IGNORE skips a row whose key already exists, and
      // Android's insert reports such a skipped row as -1.
      long _result = __insertionAdapterOfPictureEntity.insertAndReturnId(model);
      // Marking success is what makes endTransaction commit; if the insert throws, this line is
      // skipped and the finally rolls everything back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> create(final List<? extends PictureEntity> models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One id per input element, in input order; skipped rows show up as -1 while the others are
      // still inserted and committed together.
      List<Long> _result = __insertionAdapterOfPictureEntity.insertAndReturnIdsList(models);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] create(final PictureEntity[] models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // REPLACE deletes a row whose key already exists and inserts the new values, so this
      // overload overwrites where the List overload skips; the boxed array runs parallel to the
      // input.
      Long[] _result = __insertionAdapterOfPictureEntity_1.insertAndReturnIdsArrayBox(models);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> createAll(final List<? extends PictureEntity> models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // ABORT makes the first conflicting row throw, and because success is never marked, rows
      // this call already inserted are rolled back: with three models where the second clashes,
      // the table ends unchanged.
      List<Long> _result = __insertionAdapterOfPictureEntity_2.insertAndReturnIdsList(models);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final PictureEntity model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Number of rows removed, 0 when no row has this id.
      int _result = __deletionAdapterOfPictureEntity.handle(model);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final PictureEntity model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Number of rows changed; UPDATE OR ABORT turns a constraint clash into an exception, and
      // the transaction then rolls back.
      int _result = __updateAdapterOfPictureEntity.handle(model);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PictureEntity> readAll() {
    final String _sql = "SELECT * FROM PICTURE_ENTITY";
    // Takes a query object from Room's shared pool, sized for zero bind arguments; it has to go
    // back through release once the cursor is finished.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The read runs inside a transaction so that getCount and the walk over the rows see the same
    // state of the table.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false);
      try {
        // Column positions are resolved once, before the loop; getColumnIndexOrThrow fails at once
        // if the result lacks a column.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfPictureId = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureId");
        final int _cursorIndexOfPictureReference = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureReference");
        // Presized to the row count; an empty table gives an empty list, not null.
        final List<PictureEntity> _result = new ArrayList<PictureEntity>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final PictureEntity _item;
          final Long _tmpId;
          // getLong has no null result, so NULL is checked first to keep id and pictureId
          // nullable; getString already returns null for NULL, so pictureReference needs no check.
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
          }
          final Long _tmpPictureId;
          if (_cursor.isNull(_cursorIndexOfPictureId)) {
            _tmpPictureId = null;
          } else {
            _tmpPictureId = _cursor.getLong(_cursorIndexOfPictureId);
          }
          final String _tmpPictureReference;
          _tmpPictureReference = _cursor.getString(_cursorIndexOfPictureReference);
          _item = new PictureEntity();
          _item.setId(_tmpId);
          _item.setPictureId(_tmpPictureId);
          _item.setPictureReference(_tmpPictureReference);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the query released before the outer finally ends the
        // transaction, on success and on failure alike.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public PictureEntity getPictureEntity(final long id) {
    final String _sql = "SELECT * FROM PICTURE_ENTITY WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The id is a primitive long, so it can never be null and is bound directly.
    _statement.bindLong(1, id);
    __db.assertNotSuspendingTransaction();
    // This lookup is a single SELECT and runs without an explicit transaction.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPictureId = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureId");
      final int _cursorIndexOfPictureReference = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureReference");
      final PictureEntity _result;
      // Only the first row is mapped; no row gives null.
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final Long _tmpPictureId;
        if (_cursor.isNull(_cursorIndexOfPictureId)) {
          _tmpPictureId = null;
        } else {
          _tmpPictureId = _cursor.getLong(_cursorIndexOfPictureId);
        }
        final String _tmpPictureReference;
        _tmpPictureReference = _cursor.getString(_cursorIndexOfPictureReference);
        _result = new PictureEntity();
        _result.setId(_tmpId);
        _result.setPictureId(_tmpPictureId);
        _result.setPictureReference(_tmpPictureReference);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PictureEntity getPictureEntityByPictureReference(final String pictureReference) {
    final String _sql = "SELECT * FROM PICTURE_ENTITY WHERE pictureReference = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null reference binds NULL, and pictureReference = NULL matches no row in SQL, so a null
    // argument yields null.
    if (pictureReference == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, pictureReference);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPictureId = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureId");
      final int _cursorIndexOfPictureReference = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureReference");
      final PictureEntity _result;
      // Only the first row is mapped; no row gives null.
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final Long _tmpPictureId;
        if (_cursor.isNull(_cursorIndexOfPictureId)) {
          _tmpPictureId = null;
        } else {
          _tmpPictureId = _cursor.getLong(_cursorIndexOfPictureId);
        }
        final String _tmpPictureReference;
        _tmpPictureReference = _cursor.getString(_cursorIndexOfPictureReference);
        _result = new PictureEntity();
        _result.setId(_tmpId);
        _result.setPictureId(_tmpPictureId);
        _result.setPictureReference(_tmpPictureReference);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
