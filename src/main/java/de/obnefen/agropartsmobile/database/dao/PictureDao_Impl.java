/*
 * Implements PictureDao on a Room database by mapping Picture objects to rows of the PICTURE
 * table, whose six columns are pictureId, image, picture, pictureHeight, pictureWidth and
 * maxScaleNumber. The constructor builds five statement adapters. Three are inserts that differ
 * only in their conflict clause (IGNORE, REPLACE, ABORT), one is a delete and one is an update,
 * and the write methods choose among them. Each write runs in a transaction that is marked
 * successful only after its adapter returns, so an exception leaves it unmarked and endTransaction
 * rolls it back. Reads map cursor columns back into Picture through a four-argument constructor
 * plus setters for id and image.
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

import de.obnefen.agropartsmobile.database.models.Picture;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PictureDao_Impl implements PictureDao {
  // Database that every adapter and query runs against; its begin/setSuccessful/end calls bracket
  // each write and readAll.
  private final RoomDatabase __db;

  // INSERT OR IGNORE adapter, shared by create(Picture) and create(List).
  private final EntityInsertionAdapter __insertionAdapterOfPicture;

  // INSERT OR REPLACE adapter, used only by create(Picture[]).
  private final EntityInsertionAdapter __insertionAdapterOfPicture_1;

  // INSERT OR ABORT adapter, used only by createAll.
  private final EntityInsertionAdapter __insertionAdapterOfPicture_2;

  // Delete adapter that matches rows on pictureId alone, so the other fields of the passed Picture
  // do not affect which row is removed.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPicture;

  // Update adapter that rewrites all six columns of the row whose pictureId matches.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPicture;

  public PictureDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPicture = new EntityInsertionAdapter<Picture>(__db) {
      @Override
      public String createQuery() {
        // On a constraint conflict, OR IGNORE skips the new row and leaves the existing row
        // unchanged.
        return "INSERT OR IGNORE INTO `PICTURE`(`pictureId`,`image`,`picture`,`pictureHeight`,`pictureWidth`,`maxScaleNumber`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Picture value) {
        // Bind indexes 1 to 6 follow the column order in createQuery; a null getter result is
        // bound as SQL NULL rather than skipped, so the indexes stay aligned.
        if (value.getPictureId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getPictureId());
        }
        if (value.getImage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindBlob(2, value.getImage());
        }
        if (value.getPicture() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPicture());
        }
        if (value.getPictureHeight() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getPictureHeight());
        }
        if (value.getPictureWidth() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getPictureWidth());
        }
        if (value.getMaxScaleNumber() == null) {
          stmt.bindNull(6);
        } else {
          // maxScaleNumber is bound as a floating-point value, while height and width are bound as
          // integers.
          stmt.bindDouble(6, value.getMaxScaleNumber());
        }
      }
    };
    this.__insertionAdapterOfPicture_1 = new EntityInsertionAdapter<Picture>(__db) {
      @Override
      public String createQuery() {
        // On a conflict, OR REPLACE removes the existing conflicting row and stores this one in
        // its place.
        return "INSERT OR REPLACE INTO `PICTURE`(`pictureId`,`image`,`picture`,`pictureHeight`,`pictureWidth`,`maxScaleNumber`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Picture value) {
        if (value.getPictureId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getPictureId());
        }
        if (value.getImage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindBlob(2, value.getImage());
        }
        if (value.getPicture() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPicture());
        }
        if (value.getPictureHeight() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getPictureHeight());
        }
        if (value.getPictureWidth() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getPictureWidth());
        }
        if (value.getMaxScaleNumber() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getMaxScaleNumber());
        }
      }
    };
    this.__insertionAdapterOfPicture_2 = new EntityInsertionAdapter<Picture>(__db) {
      @Override
      public String createQuery() {
        // On a conflict, OR ABORT throws. Because createAll then never reaches
        // setTransactionSuccessful, rows already inserted from the same list are rolled back as
        // well.
        return "INSERT OR ABORT INTO `PICTURE`(`pictureId`,`image`,`picture`,`pictureHeight`,`pictureWidth`,`maxScaleNumber`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Picture value) {
        if (value.getPictureId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getPictureId());
        }
        if (value.getImage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindBlob(2, value.getImage());
        }
        if (value.getPicture() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPicture());
        }
        if (value.getPictureHeight() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getPictureHeight());
        }
        if (value.getPictureWidth() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getPictureWidth());
        }
        if (value.getMaxScaleNumber() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getMaxScaleNumber());
        }
      }
    };
    this.__deletionAdapterOfPicture = new EntityDeletionOrUpdateAdapter<Picture>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `PICTURE` WHERE `pictureId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Picture value) {
        // A null id binds NULL, and `pictureId = NULL` is never true in SQL, so no row is deleted
        // and handle reports 0.
        if (value.getPictureId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getPictureId());
        }
      }
    };
    this.__updateAdapterOfPicture = new EntityDeletionOrUpdateAdapter<Picture>(__db) {
      @Override
      public String createQuery() {
        // Seven placeholders: the six SET values, then the key in WHERE. Both take the same id, so
        // the key itself never changes through this update.
        return "UPDATE OR ABORT `PICTURE` SET `pictureId` = ?,`image` = ?,`picture` = ?,`pictureHeight` = ?,`pictureWidth` = ?,`maxScaleNumber` = ? WHERE `pictureId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Picture value) {
        if (value.getPictureId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getPictureId());
        }
        if (value.getImage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindBlob(2, value.getImage());
        }
        if (value.getPicture() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPicture());
        }
        if (value.getPictureHeight() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getPictureHeight());
        }
        if (value.getPictureWidth() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getPictureWidth());
        }
        if (value.getMaxScaleNumber() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getMaxScaleNumber());
        }
        // Placeholder 7 rebinds the id for the WHERE clause. For example, a Picture with id 5
        // gives SET pictureId = 5, … WHERE pictureId = 5.
        if (value.getPictureId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getPictureId());
        }
      }
    };
  }

  @Override
  public long create(Picture pic) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the new row.
      long _result = __insertionAdapterOfPicture.insertAndReturnId(pic);
      // Marking success here means the finally block commits. If the insert throws, this line is
      // skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> create(List<? extends Picture> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one id per list element, in list order, all inserted within a single transaction.
      List<Long> _result = __insertionAdapterOfPicture.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] create(Picture[] array) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Boxed Long array with one entry per array element; replaced rows also get an id.
      Long[] _result = __insertionAdapterOfPicture_1.insertAndReturnIdsArrayBox(array);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> createAll(List<? extends Picture> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted in one transaction, so an abort on any element undoes the
      // entire batch.
      List<Long> _result = __insertionAdapterOfPicture_2.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(Picture pic) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Counts the rows the DELETE reported as affected, which is 0 when no row has this
      // pictureId.
      int _total = 0;
      _total += __deletionAdapterOfPicture.handle(pic);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(Picture pic) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // Counts the rows the UPDATE reported as changed, which is 0 when no row has this pictureId,
      // for example when the Picture was never inserted.
      _total += __updateAdapterOfPicture.handle(pic);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Picture> readAll() {
    final String _sql = "SELECT * FROM PICTURE";
    // Pooled query with zero bind arguments; it must be released, which the inner finally does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query and the whole cursor iteration inside one transaction. The outer finally ends
    // it only after the inner finally has closed the cursor.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false);
      try {
        // Column positions are looked up once by name, so the column order from SELECT * does not
        // matter; a missing column throws before any row is read.
        final int _cursorIndexOfPictureId = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureId");
        final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
        final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
        final int _cursorIndexOfPictureHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureHeight");
        final int _cursorIndexOfPictureWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureWidth");
        final int _cursorIndexOfMaxScaleNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "maxScaleNumber");
        // Presizes the list to the cursor's row count.
        final List<Picture> _result = new ArrayList<Picture>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final Picture _item;
          final String _tmpPicture;
          _tmpPicture = _cursor.getString(_cursorIndexOfPicture);
          final Integer _tmpPictureHeight;
          // The isNull check keeps SQL NULL as a null Integer, since getInt alone returns a plain
          // int and cannot represent NULL.
          if (_cursor.isNull(_cursorIndexOfPictureHeight)) {
            _tmpPictureHeight = null;
          } else {
            _tmpPictureHeight = _cursor.getInt(_cursorIndexOfPictureHeight);
          }
          final Integer _tmpPictureWidth;
          if (_cursor.isNull(_cursorIndexOfPictureWidth)) {
            _tmpPictureWidth = null;
          } else {
            _tmpPictureWidth = _cursor.getInt(_cursorIndexOfPictureWidth);
          }
          final Double _tmpMaxScaleNumber;
          if (_cursor.isNull(_cursorIndexOfMaxScaleNumber)) {
            _tmpMaxScaleNumber = null;
          } else {
            _tmpMaxScaleNumber = _cursor.getDouble(_cursorIndexOfMaxScaleNumber);
          }
          // The constructor takes only four fields, so id and image are assigned afterwards
          // through setters.
          _item = new Picture(_tmpPicture,_tmpPictureHeight,_tmpPictureWidth,_tmpMaxScaleNumber);
          final Long _tmpPictureId;
          if (_cursor.isNull(_cursorIndexOfPictureId)) {
            _tmpPictureId = null;
          } else {
            _tmpPictureId = _cursor.getLong(_cursorIndexOfPictureId);
          }
          _item.setPictureId(_tmpPictureId);
          final byte[] _tmpImage;
          _tmpImage = _cursor.getBlob(_cursorIndexOfImage);
          _item.setImage(_tmpImage);
          _result.add(_item);
        }
        // Success is marked only after every row has been mapped, so a mapping exception ends the
        // transaction unmarked.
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

  @Override
  public Picture getPicture(long pictureId) {
    final String _sql = "SELECT * FROM PICTURE WHERE pictureId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds the requested id to the single placeholder at index 1.
    _statement.bindLong(_argIndex, pictureId);
    __db.assertNotSuspendingTransaction();
    // Unlike readAll, this single-row read opens no explicit transaction.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfPictureId = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureId");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
      final int _cursorIndexOfPictureHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureHeight");
      final int _cursorIndexOfPictureWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureWidth");
      final int _cursorIndexOfMaxScaleNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "maxScaleNumber");
      final Picture _result;
      // Only the first matching row is mapped; any further rows are ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpPicture;
        _tmpPicture = _cursor.getString(_cursorIndexOfPicture);
        final Integer _tmpPictureHeight;
        if (_cursor.isNull(_cursorIndexOfPictureHeight)) {
          _tmpPictureHeight = null;
        } else {
          _tmpPictureHeight = _cursor.getInt(_cursorIndexOfPictureHeight);
        }
        final Integer _tmpPictureWidth;
        if (_cursor.isNull(_cursorIndexOfPictureWidth)) {
          _tmpPictureWidth = null;
        } else {
          _tmpPictureWidth = _cursor.getInt(_cursorIndexOfPictureWidth);
        }
        final Double _tmpMaxScaleNumber;
        if (_cursor.isNull(_cursorIndexOfMaxScaleNumber)) {
          _tmpMaxScaleNumber = null;
        } else {
          _tmpMaxScaleNumber = _cursor.getDouble(_cursorIndexOfMaxScaleNumber);
        }
        _result = new Picture(_tmpPicture,_tmpPictureHeight,_tmpPictureWidth,_tmpMaxScaleNumber);
        final Long _tmpPictureId;
        if (_cursor.isNull(_cursorIndexOfPictureId)) {
          _tmpPictureId = null;
        } else {
          _tmpPictureId = _cursor.getLong(_cursorIndexOfPictureId);
        }
        _result.setPictureId(_tmpPictureId);
        final byte[] _tmpImage;
        _tmpImage = _cursor.getBlob(_cursorIndexOfImage);
        _result.setImage(_tmpImage);
      } else {
        // No row has this id, so callers receive null rather than an exception.
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor and returns the pooled statement on every path, including the null
      // result and any exception from column lookup.
      _cursor.close();
      _statement.release();
    }
  }
}
