/*
 * Stores, changes and reads basket lines in the CART_LINE table through Room, mapping each row to
 * a BasketItem and back. The constructor builds five statement adapters over one shared
 * TextConverter: three inserts that differ only in their conflict rule, one delete and one update.
 * Each write method runs its adapter inside its own transaction and returns ids or affected-row
 * counts. Reads either block and return a list, a single item or a count, or return LiveData whose
 * query Room reruns whenever CART_LINE changes. All row readers rebuild a BasketItem the same way:
 * six values through the constructor, then the three nullable ids through setters.
 */
package de.obnefen.agropartsmobile.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.obnefen.agropartsmobile.database.converters.TextConverter;
import de.obnefen.agropartsmobile.database.models.BasketItem;
import de.obnefen.agropartsmobile.database.models.Comment;
import de.obnefen.agropartsmobile.database.models.Name;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class BasketItemDao_Impl implements BasketItemDao {
  /**
   * Database that every statement, cursor and transaction in this class runs against; each write
   * method brackets its work with begin/end on this object.
   */
  private final RoomDatabase __db;

  /**
   * Insert that uses OR IGNORE, shared by the single-item and List forms of create, so a row whose
   * key already exists is left untouched.
   */
  private final EntityInsertionAdapter __insertionAdapterOfBasketItem;

  /**
   * Insert that uses OR REPLACE, used only by the varargs create, so an existing row with the same
   * key is overwritten.
   */
  private final EntityInsertionAdapter __insertionAdapterOfBasketItem_1;

  /**
   * Insert that uses OR ABORT, used only by createAll, so a key conflict throws instead of being
   * skipped or overwritten.
   */
  private final EntityInsertionAdapter __insertionAdapterOfBasketItem_2;

  /**
   * Delete that matches on cartLineId alone; the item's other fields play no part in which row is
   * removed.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfBasketItem;

  /**
   * Update that rewrites every column of the row found by the item's cartLineId.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfBasketItem;

  /**
   * One converter instance, shared by all four binders and all row readers, that turns Name and
   * Comment into column strings and back; a row only round-trips if fromName/toName and
   * fromComment/toComment agree with each other.
   */
  private final TextConverter textConverter = new TextConverter();

  public BasketItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBasketItem = new EntityInsertionAdapter<BasketItem>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes a key conflict skip the row quietly, with no exception, so the caller
        // learns of it only through the returned id.
        return "INSERT OR IGNORE INTO `CART_LINE`(`cartLineId`,`shopId`,`partId`,`cartLinePartNumber`,`cartLineSeq`,`cartLineName`,`cartLineQuantity`,`cartLineComment`,`shopName`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BasketItem value) {
        // Positions 1 to 9 follow the column list in the SQL above; reordering either the columns
        // or these bind calls stores values in the wrong columns.
        if (value.getCartLineId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCartLineId());
        }
        if (value.getShopId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getShopId());
        }
        if (value.getPartId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getPartId());
        }
        if (value.getCartLinePartNumber() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCartLinePartNumber());
        }
        if (value.getCartLineSeq() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCartLineSeq());
        }
        // The name is stored as whatever string the converter produces; a null from the converter
        // becomes SQL NULL rather than the text "null".
        final String _tmp;
        _tmp = textConverter.fromName(value.getCartLineName());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        // Quantity is a primitive int, so it is always bound and this column never receives NULL
        // from this adapter.
        stmt.bindLong(7, value.getCartLineQuantity());
        final String _tmp_1;
        _tmp_1 = textConverter.fromComment(value.getCartLineComment());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        if (value.getShopName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getShopName());
        }
      }
    };
    this.__insertionAdapterOfBasketItem_1 = new EntityInsertionAdapter<BasketItem>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes any existing row that conflicts on a key and inserts this one in its
        // place.
        return "INSERT OR REPLACE INTO `CART_LINE`(`cartLineId`,`shopId`,`partId`,`cartLinePartNumber`,`cartLineSeq`,`cartLineName`,`cartLineQuantity`,`cartLineComment`,`shopName`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      // Same nine bindings as the OR IGNORE binder; when a column is added or renamed, the three
      // insert binders and the update binder must all change together.
      @Override
      public void bind(SupportSQLiteStatement stmt, BasketItem value) {
        if (value.getCartLineId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCartLineId());
        }
        if (value.getShopId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getShopId());
        }
        if (value.getPartId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getPartId());
        }
        if (value.getCartLinePartNumber() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCartLinePartNumber());
        }
        if (value.getCartLineSeq() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCartLineSeq());
        }
        final String _tmp;
        _tmp = textConverter.fromName(value.getCartLineName());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        stmt.bindLong(7, value.getCartLineQuantity());
        final String _tmp_1;
        _tmp_1 = textConverter.fromComment(value.getCartLineComment());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        if (value.getShopName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getShopName());
        }
      }
    };
    this.__insertionAdapterOfBasketItem_2 = new EntityInsertionAdapter<BasketItem>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a key conflict end the statement with a constraint exception, which on
        // Android surfaces as an SQLiteConstraintException.
        return "INSERT OR ABORT INTO `CART_LINE`(`cartLineId`,`shopId`,`partId`,`cartLinePartNumber`,`cartLineSeq`,`cartLineName`,`cartLineQuantity`,`cartLineComment`,`shopName`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BasketItem value) {
        if (value.getCartLineId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCartLineId());
        }
        if (value.getShopId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getShopId());
        }
        if (value.getPartId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getPartId());
        }
        if (value.getCartLinePartNumber() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCartLinePartNumber());
        }
        if (value.getCartLineSeq() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCartLineSeq());
        }
        final String _tmp;
        _tmp = textConverter.fromName(value.getCartLineName());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        stmt.bindLong(7, value.getCartLineQuantity());
        final String _tmp_1;
        _tmp_1 = textConverter.fromComment(value.getCartLineComment());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        if (value.getShopName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getShopName());
        }
      }
    };
    this.__deletionAdapterOfBasketItem = new EntityDeletionOrUpdateAdapter<BasketItem>(__db) {
      @Override
      public String createQuery() {
        // Only the key is bound, so two BasketItem objects with the same cartLineId delete the
        // same row.
        return "DELETE FROM `CART_LINE` WHERE `cartLineId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BasketItem value) {
        // A null id binds NULL, and "cartLineId = NULL" is never true in SQL, so deleting an item
        // that was never given an id removes nothing and reports 0.
        if (value.getCartLineId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCartLineId());
        }
      }
    };
    this.__updateAdapterOfBasketItem = new EntityDeletionOrUpdateAdapter<BasketItem>(__db) {
      @Override
      public String createQuery() {
        // The SET list includes cartLineId itself, but it receives the same value as the WHERE
        // clause, so the key of the row never changes through this update.
        return "UPDATE OR ABORT `CART_LINE` SET `cartLineId` = ?,`shopId` = ?,`partId` = ?,`cartLinePartNumber` = ?,`cartLineSeq` = ?,`cartLineName` = ?,`cartLineQuantity` = ?,`cartLineComment` = ?,`shopName` = ? WHERE `cartLineId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BasketItem value) {
        if (value.getCartLineId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCartLineId());
        }
        if (value.getShopId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getShopId());
        }
        if (value.getPartId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getPartId());
        }
        if (value.getCartLinePartNumber() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCartLinePartNumber());
        }
        if (value.getCartLineSeq() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCartLineSeq());
        }
        final String _tmp;
        _tmp = textConverter.fromName(value.getCartLineName());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        stmt.bindLong(7, value.getCartLineQuantity());
        final String _tmp_1;
        _tmp_1 = textConverter.fromComment(value.getCartLineComment());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        if (value.getShopName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getShopName());
        }
        // Position 10 feeds the WHERE clause. For example, an item with id 7 rewrites row 7 with
        // all nine fields; an item with a null id matches no row and the update reports 0.
        if (value.getCartLineId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getCartLineId());
        }
      }
    };
  }

  @Override
  public long create(final BasketItem item) {
    // Room check that guards this blocking call against running inside a suspending transaction on
    // the same thread.
    __db.assertNotSuspendingTransaction();
    // The begin/success/end pattern commits only when the insert returned normally; if it throws,
    // endTransaction runs without the success mark and everything is rolled back.
    __db.beginTransaction();
    try {
      // Returns the rowid of the new row, or -1 when OR IGNORE skipped it because of a conflict.
      final long _result = __insertionAdapterOfBasketItem.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs even on exception; without the earlier setTransactionSuccessful this rolls the
      // transaction back.
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> create(final List<? extends BasketItem> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, and the ids come back in input order, with -1 for
      // each skipped row. For example, [a, b] where b's key already exists gives [newIdOfA, -1].
      final List<Long> _result = __insertionAdapterOfBasketItem.insertAndReturnIdsList(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] create(final BasketItem... item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the OR REPLACE adapter, unlike the other two create overloads, and returns one boxed
      // id for each argument in the order they were passed.
      final Long[] _result = __insertionAdapterOfBasketItem_1.insertAndReturnIdsArrayBox(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> createAll(final List<? extends BasketItem> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With OR ABORT the first conflicting item throws; the transaction is then never marked
      // successful, so rows inserted earlier in the same list are rolled back as well.
      final List<Long> _result = __insertionAdapterOfBasketItem_2.insertAndReturnIdsList(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final BasketItem item) {
    // Collects the affected-row count that handle reports for the item; 0 means no row had this
    // cartLineId.
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the key and runs the DELETE, adding the number of rows it removed.
      _total +=__deletionAdapterOfBasketItem.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final BasketItem item) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Adds the rows changed; 0 means no row had this cartLineId. A constraint violation throws
      // and rolls the transaction back.
      _total +=__updateAdapterOfBasketItem.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<BasketItem> readAll() {
    // No ORDER BY, so rows come back in whatever order SQLite scans them.
    final String _sql = "SELECT * FROM CART_LINE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The read is wrapped in a transaction, and the cursor is fully consumed and closed before
    // endTransaction runs.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false);
      try {
        // Columns are found by name, so the order of SELECT * does not matter, but a missing
        // column throws here before any row is read.
        final int _cursorIndexOfCartLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "cartLineId");
        final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopId");
        final int _cursorIndexOfPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "partId");
        final int _cursorIndexOfCartLinePartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cartLinePartNumber");
        final int _cursorIndexOfCartLineSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "cartLineSeq");
        final int _cursorIndexOfCartLineName = CursorUtil.getColumnIndexOrThrow(_cursor, "cartLineName");
        final int _cursorIndexOfCartLineQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "cartLineQuantity");
        final int _cursorIndexOfCartLineComment = CursorUtil.getColumnIndexOrThrow(_cursor, "cartLineComment");
        final int _cursorIndexOfShopName = CursorUtil.getColumnIndexOrThrow(_cursor, "shopName");
        // Presizes the list to the row count; an empty table yields an empty list, never null.
        final List<BasketItem> _result = new ArrayList<BasketItem>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final BasketItem _item;
          final String _tmpCartLinePartNumber;
          _tmpCartLinePartNumber = _cursor.getString(_cursorIndexOfCartLinePartNumber);
          final String _tmpCartLineSeq;
          _tmpCartLineSeq = _cursor.getString(_cursorIndexOfCartLineSeq);
          final Name _tmpCartLineName;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfCartLineName);
          _tmpCartLineName = textConverter.toName(_tmp);
          final int _tmpCartLineQuantity;
          _tmpCartLineQuantity = _cursor.getInt(_cursorIndexOfCartLineQuantity);
          final Comment _tmpCartLineComment;
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfCartLineComment);
          _tmpCartLineComment = textConverter.toComment(_tmp_1);
          final String _tmpShopName;
          _tmpShopName = _cursor.getString(_cursorIndexOfShopName);
          // The constructor takes only the six non-id fields; the three ids are filled in
          // afterwards through setters.
          _item = new BasketItem(_tmpCartLinePartNumber,_tmpCartLineSeq,_tmpCartLineName,_tmpCartLineQuantity,_tmpCartLineComment,_tmpShopName);
          final Long _tmpCartLineId;
          // getLong would return 0 for a NULL column, so isNull is checked first to keep a missing
          // id as null instead of 0.
          if (_cursor.isNull(_cursorIndexOfCartLineId)) {
            _tmpCartLineId = null;
          } else {
            _tmpCartLineId = _cursor.getLong(_cursorIndexOfCartLineId);
          }
          _item.setCartLineId(_tmpCartLineId);
          final Long _tmpShopId;
          if (_cursor.isNull(_cursorIndexOfShopId)) {
            _tmpShopId = null;
          } else {
            _tmpShopId = _cursor.getLong(_cursorIndexOfShopId);
          }
          _item.setShopId(_tmpShopId);
          final Long _tmpPartId;
          if (_cursor.isNull(_cursorIndexOfPartId)) {
            _tmpPartId = null;
          } else {
            _tmpPartId = _cursor.getLong(_cursorIndexOfPartId);
          }
          _item.setPartId(_tmpPartId);
          _result.add(_item);
        }
        // Marked successful only after every row has been mapped; an exception from a converter
        // leaves the mark unset.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // Closes the cursor and returns the pooled statement before the outer finally ends the
        // transaction.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<BasketItem>> readCartLinesByShop(final long id) {
    // Same query as getCartLinesByShop, but the result is observed rather than read once.
    final String _sql = "SELECT * FROM CART_LINE WHERE shopId=?";
    // The statement is acquired and bound once here and then reused on every rerun of the query,
    // so it stays bound to this shop id for the whole life of the LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Room reruns the callable whenever CART_LINE is invalidated and posts the new list to
    // observers; passing true asks for the query to run in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"CART_LINE"}, true, new Callable<List<BasketItem>>() {
      @Override
      public List<BasketItem> call() throws Exception {
        // Each rerun opens its own transaction around the cursor work, matching readAll.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false);
          try {
            final int _cursorIndexOfCartLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "cartLineId");
            final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopId");
            final int _cursorIndexOfPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "partId");
            final int _cursorIndexOfCartLinePartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cartLinePartNumber");
            final int _cursorIndexOfCartLineSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "cartLineSeq");
            final int _cursorIndexOfCartLineName = CursorUtil.getColumnIndexOrThrow(_cursor, "cartLineName");
            final int _cursorIndexOfCartLineQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "cartLineQuantity");
            final int _cursorIndexOfCartLineComment = CursorUtil.getColumnIndexOrThrow(_cursor, "cartLineComment");
            final int _cursorIndexOfShopName = CursorUtil.getColumnIndexOrThrow(_cursor, "shopName");
            // Each rerun builds a fresh list, so observers never see a list from an earlier run
            // being changed.
            final List<BasketItem> _result = new ArrayList<BasketItem>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final BasketItem _item;
              final String _tmpCartLinePartNumber;
              _tmpCartLinePartNumber = _cursor.getString(_cursorIndexOfCartLinePartNumber);
              final String _tmpCartLineSeq;
              _tmpCartLineSeq = _cursor.getString(_cursorIndexOfCartLineSeq);
              final Name _tmpCartLineName;
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfCartLineName);
              _tmpCartLineName = textConverter.toName(_tmp);
              final int _tmpCartLineQuantity;
              _tmpCartLineQuantity = _cursor.getInt(_cursorIndexOfCartLineQuantity);
              final Comment _tmpCartLineComment;
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfCartLineComment);
              _tmpCartLineComment = textConverter.toComment(_tmp_1);
              final String _tmpShopName;
              _tmpShopName = _cursor.getString(_cursorIndexOfShopName);
              _item = new BasketItem(_tmpCartLinePartNumber,_tmpCartLineSeq,_tmpCartLineName,_tmpCartLineQuantity,_tmpCartLineComment,_tmpShopName);
              final Long _tmpCartLineId;
              if (_cursor.isNull(_cursorIndexOfCartLineId)) {
                _tmpCartLineId = null;
              } else {
                _tmpCartLineId = _cursor.getLong(_cursorIndexOfCartLineId);
              }
              _item.setCartLineId(_tmpCartLineId);
              final Long _tmpShopId;
              if (_cursor.isNull(_cursorIndexOfShopId)) {
                _tmpShopId = null;
              } else {
                _tmpShopId = _cursor.getLong(_cursorIndexOfShopId);
              }
              _item.setShopId(_tmpShopId);
              final Long _tmpPartId;
              if (_cursor.isNull(_cursorIndexOfPartId)) {
                _tmpPartId = null;
              } else {
                _tmpPartId = _cursor.getLong(_cursorIndexOfPartId);
              }
              _item.setPartId(_tmpPartId);
              _result.add(_item);
            }
            // Only marked successful after the whole result list is built.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed here; the statement is kept because later reruns need it.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // The shared statement goes back to Room's pool only when the callable itself is garbage
        // collected.
        _statement.release();
      }
    });
  }

  @Override
  public List<BasketItem> getCartLinesByShop(final long id) {
    // Blocking, one-shot counterpart of readCartLinesByShop; unlike readAll it opens no
    // transaction.
    final String _sql = "SELECT * FROM CART_LINE WHERE shopId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfCartLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "cartLineId");
      final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopId");
      final int _cursorIndexOfPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "partId");
      final int _cursorIndexOfCartLinePartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cartLinePartNumber");
      final int _cursorIndexOfCartLineSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "cartLineSeq");
      final int _cursorIndexOfCartLineName = CursorUtil.getColumnIndexOrThrow(_cursor, "cartLineName");
      final int _cursorIndexOfCartLineQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "cartLineQuantity");
      final int _cursorIndexOfCartLineComment = CursorUtil.getColumnIndexOrThrow(_cursor, "cartLineComment");
      final int _cursorIndexOfShopName = CursorUtil.getColumnIndexOrThrow(_cursor, "shopName");
      // Rows are mapped in cursor order into a list sized to the match count.
      final List<BasketItem> _result = new ArrayList<BasketItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BasketItem _item;
        final String _tmpCartLinePartNumber;
        _tmpCartLinePartNumber = _cursor.getString(_cursorIndexOfCartLinePartNumber);
        final String _tmpCartLineSeq;
        _tmpCartLineSeq = _cursor.getString(_cursorIndexOfCartLineSeq);
        final Name _tmpCartLineName;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfCartLineName);
        _tmpCartLineName = textConverter.toName(_tmp);
        final int _tmpCartLineQuantity;
        _tmpCartLineQuantity = _cursor.getInt(_cursorIndexOfCartLineQuantity);
        final Comment _tmpCartLineComment;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfCartLineComment);
        _tmpCartLineComment = textConverter.toComment(_tmp_1);
        final String _tmpShopName;
        _tmpShopName = _cursor.getString(_cursorIndexOfShopName);
        _item = new BasketItem(_tmpCartLinePartNumber,_tmpCartLineSeq,_tmpCartLineName,_tmpCartLineQuantity,_tmpCartLineComment,_tmpShopName);
        final Long _tmpCartLineId;
        if (_cursor.isNull(_cursorIndexOfCartLineId)) {
          _tmpCartLineId = null;
        } else {
          _tmpCartLineId = _cursor.getLong(_cursorIndexOfCartLineId);
        }
        _item.setCartLineId(_tmpCartLineId);
        final Long _tmpShopId;
        if (_cursor.isNull(_cursorIndexOfShopId)) {
          _tmpShopId = null;
        } else {
          _tmpShopId = _cursor.getLong(_cursorIndexOfShopId);
        }
        _item.setShopId(_tmpShopId);
        final Long _tmpPartId;
        if (_cursor.isNull(_cursorIndexOfPartId)) {
          _tmpPartId = null;
        } else {
          _tmpPartId = _cursor.getLong(_cursorIndexOfPartId);
        }
        _item.setPartId(_tmpPartId);
        _result.add(_item);
      }
      // A shop with no lines gives an empty list, not null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BasketItem readCartLinesByShopAndPart(final long shopId, final long partId) {
    // Only the first matching row is used; if several lines share this shop and part, the rest are
    // ignored.
    final String _sql = "SELECT * FROM CART_LINE WHERE shopId=? AND partId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, shopId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, partId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfCartLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "cartLineId");
      final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopId");
      final int _cursorIndexOfPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "partId");
      final int _cursorIndexOfCartLinePartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cartLinePartNumber");
      final int _cursorIndexOfCartLineSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "cartLineSeq");
      final int _cursorIndexOfCartLineName = CursorUtil.getColumnIndexOrThrow(_cursor, "cartLineName");
      final int _cursorIndexOfCartLineQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "cartLineQuantity");
      final int _cursorIndexOfCartLineComment = CursorUtil.getColumnIndexOrThrow(_cursor, "cartLineComment");
      final int _cursorIndexOfShopName = CursorUtil.getColumnIndexOrThrow(_cursor, "shopName");
      final BasketItem _result;
      // moveToFirst is false when nothing matched, which leads to the null result below.
      if(_cursor.moveToFirst()) {
        final String _tmpCartLinePartNumber;
        _tmpCartLinePartNumber = _cursor.getString(_cursorIndexOfCartLinePartNumber);
        final String _tmpCartLineSeq;
        _tmpCartLineSeq = _cursor.getString(_cursorIndexOfCartLineSeq);
        final Name _tmpCartLineName;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfCartLineName);
        _tmpCartLineName = textConverter.toName(_tmp);
        final int _tmpCartLineQuantity;
        _tmpCartLineQuantity = _cursor.getInt(_cursorIndexOfCartLineQuantity);
        final Comment _tmpCartLineComment;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfCartLineComment);
        _tmpCartLineComment = textConverter.toComment(_tmp_1);
        final String _tmpShopName;
        _tmpShopName = _cursor.getString(_cursorIndexOfShopName);
        _result = new BasketItem(_tmpCartLinePartNumber,_tmpCartLineSeq,_tmpCartLineName,_tmpCartLineQuantity,_tmpCartLineComment,_tmpShopName);
        final Long _tmpCartLineId;
        if (_cursor.isNull(_cursorIndexOfCartLineId)) {
          _tmpCartLineId = null;
        } else {
          _tmpCartLineId = _cursor.getLong(_cursorIndexOfCartLineId);
        }
        _result.setCartLineId(_tmpCartLineId);
        final Long _tmpShopId;
        if (_cursor.isNull(_cursorIndexOfShopId)) {
          _tmpShopId = null;
        } else {
          _tmpShopId = _cursor.getLong(_cursorIndexOfShopId);
        }
        _result.setShopId(_tmpShopId);
        final Long _tmpPartId;
        if (_cursor.isNull(_cursorIndexOfPartId)) {
          _tmpPartId = null;
        } else {
          _tmpPartId = _cursor.getLong(_cursorIndexOfPartId);
        }
        _result.setPartId(_tmpPartId);
      } else {
        // No matching row yields null, so callers must check the result before using it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BasketItem readCartLinesByShopNameAndPart(final String shopName, final String partSeq) {
    // Matches on text columns, shopName and cartLineSeq, rather than on the numeric ids.
    final String _sql = "SELECT * FROM CART_LINE WHERE shopName=? AND cartLineSeq=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument binds SQL NULL, and "= NULL" never matches, so a null shopName or partSeq
    // always produces a null result.
    if (shopName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, shopName);
    }
    _argIndex = 2;
    if (partSeq == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, partSeq);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfCartLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "cartLineId");
      final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopId");
      final int _cursorIndexOfPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "partId");
      final int _cursorIndexOfCartLinePartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cartLinePartNumber");
      final int _cursorIndexOfCartLineSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "cartLineSeq");
      final int _cursorIndexOfCartLineName = CursorUtil.getColumnIndexOrThrow(_cursor, "cartLineName");
      final int _cursorIndexOfCartLineQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "cartLineQuantity");
      final int _cursorIndexOfCartLineComment = CursorUtil.getColumnIndexOrThrow(_cursor, "cartLineComment");
      final int _cursorIndexOfShopName = CursorUtil.getColumnIndexOrThrow(_cursor, "shopName");
      final BasketItem _result;
      // As with the id-based lookup, only the first matching row becomes the result.
      if(_cursor.moveToFirst()) {
        final String _tmpCartLinePartNumber;
        _tmpCartLinePartNumber = _cursor.getString(_cursorIndexOfCartLinePartNumber);
        final String _tmpCartLineSeq;
        _tmpCartLineSeq = _cursor.getString(_cursorIndexOfCartLineSeq);
        final Name _tmpCartLineName;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfCartLineName);
        _tmpCartLineName = textConverter.toName(_tmp);
        final int _tmpCartLineQuantity;
        _tmpCartLineQuantity = _cursor.getInt(_cursorIndexOfCartLineQuantity);
        final Comment _tmpCartLineComment;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfCartLineComment);
        _tmpCartLineComment = textConverter.toComment(_tmp_1);
        final String _tmpShopName;
        _tmpShopName = _cursor.getString(_cursorIndexOfShopName);
        _result = new BasketItem(_tmpCartLinePartNumber,_tmpCartLineSeq,_tmpCartLineName,_tmpCartLineQuantity,_tmpCartLineComment,_tmpShopName);
        final Long _tmpCartLineId;
        if (_cursor.isNull(_cursorIndexOfCartLineId)) {
          _tmpCartLineId = null;
        } else {
          _tmpCartLineId = _cursor.getLong(_cursorIndexOfCartLineId);
        }
        _result.setCartLineId(_tmpCartLineId);
        final Long _tmpShopId;
        if (_cursor.isNull(_cursorIndexOfShopId)) {
          _tmpShopId = null;
        } else {
          _tmpShopId = _cursor.getLong(_cursorIndexOfShopId);
        }
        _result.setShopId(_tmpShopId);
        final Long _tmpPartId;
        if (_cursor.isNull(_cursorIndexOfPartId)) {
          _tmpPartId = null;
        } else {
          _tmpPartId = _cursor.getLong(_cursorIndexOfPartId);
        }
        _result.setPartId(_tmpPartId);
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
  public List<BasketItem> readCartLinesByParts(final long id) {
    // Filters on partId alone, so the same part may come back once for each shop that has it in
    // the basket.
    final String _sql = "SELECT * FROM CART_LINE WHERE partId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfCartLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "cartLineId");
      final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopId");
      final int _cursorIndexOfPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "partId");
      final int _cursorIndexOfCartLinePartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cartLinePartNumber");
      final int _cursorIndexOfCartLineSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "cartLineSeq");
      final int _cursorIndexOfCartLineName = CursorUtil.getColumnIndexOrThrow(_cursor, "cartLineName");
      final int _cursorIndexOfCartLineQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "cartLineQuantity");
      final int _cursorIndexOfCartLineComment = CursorUtil.getColumnIndexOrThrow(_cursor, "cartLineComment");
      final int _cursorIndexOfShopName = CursorUtil.getColumnIndexOrThrow(_cursor, "shopName");
      final List<BasketItem> _result = new ArrayList<BasketItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BasketItem _item;
        final String _tmpCartLinePartNumber;
        _tmpCartLinePartNumber = _cursor.getString(_cursorIndexOfCartLinePartNumber);
        final String _tmpCartLineSeq;
        _tmpCartLineSeq = _cursor.getString(_cursorIndexOfCartLineSeq);
        final Name _tmpCartLineName;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfCartLineName);
        _tmpCartLineName = textConverter.toName(_tmp);
        final int _tmpCartLineQuantity;
        _tmpCartLineQuantity = _cursor.getInt(_cursorIndexOfCartLineQuantity);
        final Comment _tmpCartLineComment;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfCartLineComment);
        _tmpCartLineComment = textConverter.toComment(_tmp_1);
        final String _tmpShopName;
        _tmpShopName = _cursor.getString(_cursorIndexOfShopName);
        _item = new BasketItem(_tmpCartLinePartNumber,_tmpCartLineSeq,_tmpCartLineName,_tmpCartLineQuantity,_tmpCartLineComment,_tmpShopName);
        final Long _tmpCartLineId;
        if (_cursor.isNull(_cursorIndexOfCartLineId)) {
          _tmpCartLineId = null;
        } else {
          _tmpCartLineId = _cursor.getLong(_cursorIndexOfCartLineId);
        }
        _item.setCartLineId(_tmpCartLineId);
        final Long _tmpShopId;
        if (_cursor.isNull(_cursorIndexOfShopId)) {
          _tmpShopId = null;
        } else {
          _tmpShopId = _cursor.getLong(_cursorIndexOfShopId);
        }
        _item.setShopId(_tmpShopId);
        final Long _tmpPartId;
        if (_cursor.isNull(_cursorIndexOfPartId)) {
          _tmpPartId = null;
        } else {
          _tmpPartId = _cursor.getLong(_cursorIndexOfPartId);
        }
        _item.setPartId(_tmpPartId);
        _result.add(_item);
      }
      // A part that is in no basket gives an empty list.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BasketItem readBasketItemById(final long id) {
    // Looks up one line by its key; an unknown id returns null.
    final String _sql = "SELECT * FROM CART_LINE WHERE cartLineId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfCartLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "cartLineId");
      final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopId");
      final int _cursorIndexOfPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "partId");
      final int _cursorIndexOfCartLinePartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cartLinePartNumber");
      final int _cursorIndexOfCartLineSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "cartLineSeq");
      final int _cursorIndexOfCartLineName = CursorUtil.getColumnIndexOrThrow(_cursor, "cartLineName");
      final int _cursorIndexOfCartLineQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "cartLineQuantity");
      final int _cursorIndexOfCartLineComment = CursorUtil.getColumnIndexOrThrow(_cursor, "cartLineComment");
      final int _cursorIndexOfShopName = CursorUtil.getColumnIndexOrThrow(_cursor, "shopName");
      final BasketItem _result;
      if(_cursor.moveToFirst()) {
        final String _tmpCartLinePartNumber;
        _tmpCartLinePartNumber = _cursor.getString(_cursorIndexOfCartLinePartNumber);
        final String _tmpCartLineSeq;
        _tmpCartLineSeq = _cursor.getString(_cursorIndexOfCartLineSeq);
        final Name _tmpCartLineName;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfCartLineName);
        _tmpCartLineName = textConverter.toName(_tmp);
        final int _tmpCartLineQuantity;
        _tmpCartLineQuantity = _cursor.getInt(_cursorIndexOfCartLineQuantity);
        final Comment _tmpCartLineComment;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfCartLineComment);
        _tmpCartLineComment = textConverter.toComment(_tmp_1);
        final String _tmpShopName;
        _tmpShopName = _cursor.getString(_cursorIndexOfShopName);
        _result = new BasketItem(_tmpCartLinePartNumber,_tmpCartLineSeq,_tmpCartLineName,_tmpCartLineQuantity,_tmpCartLineComment,_tmpShopName);
        final Long _tmpCartLineId;
        if (_cursor.isNull(_cursorIndexOfCartLineId)) {
          _tmpCartLineId = null;
        } else {
          _tmpCartLineId = _cursor.getLong(_cursorIndexOfCartLineId);
        }
        _result.setCartLineId(_tmpCartLineId);
        final Long _tmpShopId;
        if (_cursor.isNull(_cursorIndexOfShopId)) {
          _tmpShopId = null;
        } else {
          _tmpShopId = _cursor.getLong(_cursorIndexOfShopId);
        }
        _result.setShopId(_tmpShopId);
        final Long _tmpPartId;
        if (_cursor.isNull(_cursorIndexOfPartId)) {
          _tmpPartId = null;
        } else {
          _tmpPartId = _cursor.getLong(_cursorIndexOfPartId);
        }
        _result.setPartId(_tmpPartId);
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
  public int getBasketItemsCount() {
    // Counts rows, not units. For example, two lines with quantities 2 and 3 give 2 here but 5
    // from the SUM queries below.
    final String _sql = "SELECT COUNT(*) FROM CART_LINE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      // COUNT(*) always returns exactly one row, so the else branch is only a fallback; an empty
      // table reads as 0.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<Integer> getTotalBasketItemsCount() {
    // Sums quantities across all lines; SQLite returns NULL for SUM over no rows, so an empty
    // basket is emitted as null, not 0.
    final String _sql = "SELECT SUM(cartLineQuantity) FROM CART_LINE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passing false runs the query without a transaction, and unlike readCartLinesByShop the
    // callable opens none itself.
    return __db.getInvalidationTracker().createLiveData(new String[]{"CART_LINE"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // The NULL check keeps an empty table as null instead of letting getInt turn it into
            // 0; observers must handle null.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the shared statement to the pool once the callable is garbage collected.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Integer> getTotalBasketItemsCountByShop(final long shopId) {
    // Per-shop total of quantities. For example, a shop whose lines hold quantities 1 and 4 gives
    // 5, and a shop with no lines gives null rather than 0.
    final String _sql = "SELECT SUM(cartLineQuantity) FROM CART_LINE WHERE shopId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The shop id is bound once, so each LiveData instance follows a single shop; another shop
    // needs another call.
    _statement.bindLong(_argIndex, shopId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"CART_LINE"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // SUM over zero matching rows is NULL, which this check passes on as null instead of
            // 0.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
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
}
