/*
 * Implements VehicleFleetDao on top of a Room database, turning VehicleFleet objects into rows of
 * the VEHICLE_FLEET table and rows back into objects. The constructor builds the statement
 * adapters once: three inserts with different conflict policies, a delete and an update keyed on
 * vehicleFleetId, and a reusable delete-by-user statement. Each write method picks one adapter and
 * wraps the call in a transaction that commits only if the call returns normally. Each read method
 * binds its arguments, runs the query through DBUtil.query and copies columns into VehicleFleet
 * objects by name, then closes the cursor and releases the query in a finally block.
 * getUserFavoriteFleetsCount instead returns LiveData that reruns its count whenever VEHICLE_FLEET
 * is reported as changed.
 */
package de.obnefen.agropartsmobile.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.obnefen.agropartsmobile.database.models.VehicleFleet;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The adapter fields below are declared without type arguments, so calls such as insertAndReturnId
 * on them are unchecked. The suppression keeps those warnings out of the build.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VehicleFleetDao_Impl implements VehicleFleetDao {
  // Shared by every adapter, statement and query in this class. It also owns the transactions that
  // the write methods and readAll open and close.
  private final RoomDatabase __db;

  // Adapter for INSERT OR IGNORE. Both create overloads that take one entity or a List use it, so
  // a row whose key already exists is skipped rather than overwritten.
  private final EntityInsertionAdapter __insertionAdapterOfVehicleFleet;

  // Adapter for INSERT OR REPLACE. Only the array overload of create uses it, so that overload
  // overwrites existing rows with the same key.
  private final EntityInsertionAdapter __insertionAdapterOfVehicleFleetOrReplace;

  // Adapter for INSERT OR ABORT. Only createAll uses it, and any conflict makes that call throw.
  private final EntityInsertionAdapter __insertionAdapterOfVehicleFleetOrAbort;

  // Adapter that deletes one row. It matches on the entity's vehicleFleetId alone, so the other
  // fields of the passed object play no part.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfVehicleFleet;

  // Adapter that writes every column of an entity back to the row that has the same
  // vehicleFleetId.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfVehicleFleet;

  // A single compiled statement that deleteAllByUser borrows with acquire and must hand back with
  // release after each call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllByUser;

  // Builds every adapter against the same database. In each bind method the parameter positions
  // must follow the column order of its own SQL string, or values would land in the wrong columns.
  public VehicleFleetDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVehicleFleet = new EntityInsertionAdapter<VehicleFleet>(__db) {
      public String createQuery() {
        // With OR IGNORE, a conflicting row leaves the table unchanged, and Room reports -1 as the
        // id for that entity instead of throwing.
        return "INSERT OR IGNORE INTO `VEHICLE_FLEET`(`vehicleFleetId`,`vfOwnerName`,`vfOwnerEmail`,`vfOwnerPhone`,`vfOwnerNumber`,`pictureId`,`active`,`favourite`,`userId`,`vehicleFleetName`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the ten values by position, 1 through 10, in the column order of the INSERT. Any
      // null object field is bound as SQL NULL instead of calling bindLong or bindString.
      public void bind(SupportSQLiteStatement stmt, VehicleFleet value) {
        if (value.getVehicleFleetId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getVehicleFleetId());
        }
        if (value.getVfOwnerName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVfOwnerName());
        }
        if (value.getVfOwnerEmail() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVfOwnerEmail());
        }
        if (value.getVfOwnerPhone() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVfOwnerPhone());
        }
        if (value.getVfOwnerNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVfOwnerNumber());
        }
        if (value.getPictureId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getPictureId());
        }
        if (value.getActive() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getActive());
        }
        final int _tmp;
        // favourite is stored as an integer: true becomes 1 and false becomes 0. The readers treat
        // any nonzero value as true, and the favourite queries filter on favourite = 1, which
        // matches this encoding.
        _tmp = value.getFavourite() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        if (value.getUserId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getUserId());
        }
        if (value.getVehicleFleetName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getVehicleFleetName());
        }
      }
    };
    // With OR REPLACE, SQLite first deletes a conflicting row and then inserts the new one, so the
    // stored row holds only the new values.
    this.__insertionAdapterOfVehicleFleetOrReplace = new EntityInsertionAdapter<VehicleFleet>(__db) {
      public String createQuery() {
        return "INSERT OR REPLACE INTO `VEHICLE_FLEET`(`vehicleFleetId`,`vfOwnerName`,`vfOwnerEmail`,`vfOwnerPhone`,`vfOwnerNumber`,`pictureId`,`active`,`favourite`,`userId`,`vehicleFleetName`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      // Same positional binding as the OR IGNORE adapter. Only the conflict clause in the SQL
      // differs.
      public void bind(SupportSQLiteStatement stmt, VehicleFleet value) {
        if (value.getVehicleFleetId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getVehicleFleetId());
        }
        if (value.getVfOwnerName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVfOwnerName());
        }
        if (value.getVfOwnerEmail() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVfOwnerEmail());
        }
        if (value.getVfOwnerPhone() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVfOwnerPhone());
        }
        if (value.getVfOwnerNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVfOwnerNumber());
        }
        if (value.getPictureId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getPictureId());
        }
        if (value.getActive() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getActive());
        }
        final int _tmp;
        _tmp = value.getFavourite() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        if (value.getUserId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getUserId());
        }
        if (value.getVehicleFleetName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getVehicleFleetName());
        }
      }
    };
    // With OR ABORT, a conflict raises an exception. Because createAll has not yet marked its
    // transaction successful at that point, endTransaction rolls back every row inserted earlier
    // in the same batch.
    this.__insertionAdapterOfVehicleFleetOrAbort = new EntityInsertionAdapter<VehicleFleet>(__db) {
      public String createQuery() {
        return "INSERT OR ABORT INTO `VEHICLE_FLEET`(`vehicleFleetId`,`vfOwnerName`,`vfOwnerEmail`,`vfOwnerPhone`,`vfOwnerNumber`,`pictureId`,`active`,`favourite`,`userId`,`vehicleFleetName`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      // Same positional binding as the other insert adapters.
      public void bind(SupportSQLiteStatement stmt, VehicleFleet value) {
        if (value.getVehicleFleetId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getVehicleFleetId());
        }
        if (value.getVfOwnerName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVfOwnerName());
        }
        if (value.getVfOwnerEmail() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVfOwnerEmail());
        }
        if (value.getVfOwnerPhone() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVfOwnerPhone());
        }
        if (value.getVfOwnerNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVfOwnerNumber());
        }
        if (value.getPictureId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getPictureId());
        }
        if (value.getActive() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getActive());
        }
        final int _tmp;
        _tmp = value.getFavourite() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        if (value.getUserId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getUserId());
        }
        if (value.getVehicleFleetName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getVehicleFleetName());
        }
      }
    };
    this.__deletionAdapterOfVehicleFleet = new EntityDeletionOrUpdateAdapter<VehicleFleet>(__db) {
      public String createQuery() {
        return "DELETE FROM `VEHICLE_FLEET` WHERE `vehicleFleetId` = ?";
      }

      // Only the key is bound. A null vehicleFleetId binds NULL, and in SQL "= NULL" is never
      // true, so no row is deleted and handle counts 0.
      public void bind(SupportSQLiteStatement stmt, VehicleFleet value) {
        if (value.getVehicleFleetId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getVehicleFleetId());
        }
      }
    };
    this.__updateAdapterOfVehicleFleet = new EntityDeletionOrUpdateAdapter<VehicleFleet>(__db) {
      public String createQuery() {
        // The SET list rewrites every column, including vehicleFleetId. The WHERE clause then uses
        // the key bound at position 11.
        return "UPDATE OR ABORT `VEHICLE_FLEET` SET `vehicleFleetId` = ?,`vfOwnerName` = ?,`vfOwnerEmail` = ?,`vfOwnerPhone` = ?,`vfOwnerNumber` = ?,`pictureId` = ?,`active` = ?,`favourite` = ?,`userId` = ?,`vehicleFleetName` = ? WHERE `vehicleFleetId` = ?";
      }

      // Positions 1 to 10 feed the SET list. Position 11 feeds the WHERE clause, so the WHERE
      // parameter is bound last.
      public void bind(SupportSQLiteStatement stmt, VehicleFleet value) {
        if (value.getVehicleFleetId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getVehicleFleetId());
        }
        if (value.getVfOwnerName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVfOwnerName());
        }
        if (value.getVfOwnerEmail() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVfOwnerEmail());
        }
        if (value.getVfOwnerPhone() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVfOwnerPhone());
        }
        if (value.getVfOwnerNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVfOwnerNumber());
        }
        if (value.getPictureId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getPictureId());
        }
        if (value.getActive() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getActive());
        }
        final int _tmp;
        _tmp = value.getFavourite() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        if (value.getUserId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getUserId());
        }
        if (value.getVehicleFleetName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getVehicleFleetName());
        }
        // Binds the same vehicleFleetId a second time, now for the WHERE clause, so the key
        // written by SET equals the key that is matched. A null id matches no row and the update
        // counts 0.
        if (value.getVehicleFleetId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getVehicleFleetId());
        }
      }
    };
    this.__preparedStmtOfDeleteAllByUser = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        // userId is the only parameter, and deleteAllByUser binds it at index 1 on each use.
        final String _query = "DELETE FROM VEHICLE_FLEET WHERE userId = ?";
        return _query;
      }
    };
  }

  // Inserts one fleet with the IGNORE policy and returns the new row id, or -1 if a conflict
  // skipped it. setTransactionSuccessful runs only after the insert returns, so an exception
  // leaves endTransaction to roll the transaction back.
  @Override
  public long create(VehicleFleet vehicleFleet) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfVehicleFleet.insertAndReturnId(vehicleFleet);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts the list with the IGNORE policy inside one transaction. The returned ids follow list
  // order, with -1 for each entity that was skipped. For example, three entities where the second
  // conflicts yield something like [id1, -1, id3].
  @Override
  public List<Long> create(List<? extends VehicleFleet> vehicleFleets) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfVehicleFleet.insertAndReturnIdsList(vehicleFleets);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Unlike the other create overloads, this one uses the REPLACE policy, so existing rows are
  // overwritten. It returns boxed ids in the same order as the array.
  @Override
  public Long[] create(VehicleFleet[] entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      Long[] _result = __insertionAdapterOfVehicleFleetOrReplace.insertAndReturnIdsArrayBox(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts with the ABORT policy, so the batch is all or nothing. One conflict throws, and the
  // finally block's endTransaction discards every earlier insert from this call.
  @Override
  public List<Long> createAll(List<? extends VehicleFleet> vehicleFleets) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfVehicleFleetOrAbort.insertAndReturnIdsList(vehicleFleets);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows the deletion adapter removed. That is 0 when no row has the
  // entity's vehicleFleetId.
  @Override
  public int delete(VehicleFleet vehicleFleet) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int total = 0;
      // handle runs the bound DELETE and returns that statement's affected-row count. The total
      // stays at that single count because only one entity is passed.
      total += __deletionAdapterOfVehicleFleet.handle(vehicleFleet);
      __db.setTransactionSuccessful();
      return total;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows updated. That is 0 when the entity's vehicleFleetId is null or
  // matches no stored row.
  @Override
  public int update(VehicleFleet vehicleFleet) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int total = 0;
      total += __updateAdapterOfVehicleFleet.handle(vehicleFleet);
      __db.setTransactionSuccessful();
      return total;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes every fleet whose userId equals the argument and returns how many rows went. A user
  // with no fleets gives 0.
  @Override
  public int deleteAllByUser(long userId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement. The release in the finally block returns it
    // even if the delete throws, so a later call can acquire it again.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllByUser.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, userId);
    // The parameter is bound before the transaction starts. Only the execution itself sits between
    // beginTransaction and endTransaction.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction in the same finally block, so the statement is returned
      // whether the transaction committed or rolled back.
      __preparedStmtOfDeleteAllByUser.release(_stmt);
    }
  }

  // Returns every fleet of every user. Unlike the other readers, it runs the query inside a
  // transaction and marks it successful only after all rows are copied.
  @Override
  public List<VehicleFleet> readAll() {
    final String _sql = "SELECT * FROM VEHICLE_FLEET";
    // The 0 is the number of bind arguments, because this SQL has no parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false);
      try {
        // Column positions are looked up by name once per query, so the table's column order does
        // not matter. A missing column makes getColumnIndexOrThrow throw before any row is read.
        final int _cursorIndexOfVehicleFleetId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleFleetId");
        final int _cursorIndexOfVfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "vfOwnerName");
        final int _cursorIndexOfVfOwnerEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "vfOwnerEmail");
        final int _cursorIndexOfVfOwnerPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "vfOwnerPhone");
        final int _cursorIndexOfVfOwnerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "vfOwnerNumber");
        final int _cursorIndexOfPictureId = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureId");
        final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
        final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
        final int _cursorIndexOfVehicleFleetName = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleFleetName");
        // The list capacity is preset from the cursor's row count. An empty table gives an empty
        // list, not null.
        final List<VehicleFleet> _result = new ArrayList<VehicleFleet>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final VehicleFleet _item;
          final String _tmpVehicleFleetName;
          // vehicleFleetName is the only value passed to the VehicleFleet constructor. Every other
          // field is set through a setter afterwards.
          _tmpVehicleFleetName = _cursor.getString(_cursorIndexOfVehicleFleetName);
          _item = new VehicleFleet(_tmpVehicleFleetName);
          final Long _tmpVehicleFleetId;
          // Nullable Long fields check isNull first, so a NULL column stays null in the object
          // instead of being read through getLong.
          if (_cursor.isNull(_cursorIndexOfVehicleFleetId)) {
            _tmpVehicleFleetId = null;
          } else {
            _tmpVehicleFleetId = _cursor.getLong(_cursorIndexOfVehicleFleetId);
          }
          _item.setVehicleFleetId(_tmpVehicleFleetId);
          final String _tmpVfOwnerName;
          // Text columns are copied with getString without a null check, so a NULL column ends up
          // as a null field.
          _tmpVfOwnerName = _cursor.getString(_cursorIndexOfVfOwnerName);
          _item.setVfOwnerName(_tmpVfOwnerName);
          final String _tmpVfOwnerEmail;
          _tmpVfOwnerEmail = _cursor.getString(_cursorIndexOfVfOwnerEmail);
          _item.setVfOwnerEmail(_tmpVfOwnerEmail);
          final String _tmpVfOwnerPhone;
          _tmpVfOwnerPhone = _cursor.getString(_cursorIndexOfVfOwnerPhone);
          _item.setVfOwnerPhone(_tmpVfOwnerPhone);
          final String _tmpVfOwnerNumber;
          _tmpVfOwnerNumber = _cursor.getString(_cursorIndexOfVfOwnerNumber);
          _item.setVfOwnerNumber(_tmpVfOwnerNumber);
          final Long _tmpPictureId;
          if (_cursor.isNull(_cursorIndexOfPictureId)) {
            _tmpPictureId = null;
          } else {
            _tmpPictureId = _cursor.getLong(_cursorIndexOfPictureId);
          }
          _item.setPictureId(_tmpPictureId);
          final String _tmpActive;
          _tmpActive = _cursor.getString(_cursorIndexOfActive);
          _item.setActive(_tmpActive);
          final boolean _tmpFavourite;
          final int _tmp;
          // favourite is read as an int and mapped to true for any nonzero value. For example, 1
          // gives true and 0 gives false.
          _tmp = _cursor.getInt(_cursorIndexOfFavourite);
          _tmpFavourite = _tmp != 0;
          _item.setFavourite(_tmpFavourite);
          final Long _tmpUserId;
          if (_cursor.isNull(_cursorIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
          }
          _item.setUserId(_tmpUserId);
          _result.add(_item);
        }
        // Marks the transaction successful only after the loop finishes. An exception while
        // copying rows skips this line, and the outer finally then rolls the transaction back.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The inner finally closes the cursor and releases the query before the outer finally ends
        // the transaction.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the fleets whose userId equals the argument, in whatever order SQLite yields them. It
  // runs without a transaction, and an unknown user gives an empty list.
  @Override
  public List<VehicleFleet> readAllByUser(long userId) {
    final String _sql = "SELECT * FROM VEHICLE_FLEET WHERE userId = ?";
    // The 1 is the argument count and must match the single ? in the SQL. Binding starts at index
    // 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfVehicleFleetId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleFleetId");
      final int _cursorIndexOfVfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "vfOwnerName");
      final int _cursorIndexOfVfOwnerEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "vfOwnerEmail");
      final int _cursorIndexOfVfOwnerPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "vfOwnerPhone");
      final int _cursorIndexOfVfOwnerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "vfOwnerNumber");
      final int _cursorIndexOfPictureId = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureId");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfVehicleFleetName = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleFleetName");
      final List<VehicleFleet> _result = new ArrayList<VehicleFleet>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VehicleFleet _item;
        final String _tmpVehicleFleetName;
        _tmpVehicleFleetName = _cursor.getString(_cursorIndexOfVehicleFleetName);
        _item = new VehicleFleet(_tmpVehicleFleetName);
        final Long _tmpVehicleFleetId;
        if (_cursor.isNull(_cursorIndexOfVehicleFleetId)) {
          _tmpVehicleFleetId = null;
        } else {
          _tmpVehicleFleetId = _cursor.getLong(_cursorIndexOfVehicleFleetId);
        }
        _item.setVehicleFleetId(_tmpVehicleFleetId);
        final String _tmpVfOwnerName;
        _tmpVfOwnerName = _cursor.getString(_cursorIndexOfVfOwnerName);
        _item.setVfOwnerName(_tmpVfOwnerName);
        final String _tmpVfOwnerEmail;
        _tmpVfOwnerEmail = _cursor.getString(_cursorIndexOfVfOwnerEmail);
        _item.setVfOwnerEmail(_tmpVfOwnerEmail);
        final String _tmpVfOwnerPhone;
        _tmpVfOwnerPhone = _cursor.getString(_cursorIndexOfVfOwnerPhone);
        _item.setVfOwnerPhone(_tmpVfOwnerPhone);
        final String _tmpVfOwnerNumber;
        _tmpVfOwnerNumber = _cursor.getString(_cursorIndexOfVfOwnerNumber);
        _item.setVfOwnerNumber(_tmpVfOwnerNumber);
        final Long _tmpPictureId;
        if (_cursor.isNull(_cursorIndexOfPictureId)) {
          _tmpPictureId = null;
        } else {
          _tmpPictureId = _cursor.getLong(_cursorIndexOfPictureId);
        }
        _item.setPictureId(_tmpPictureId);
        final String _tmpActive;
        _tmpActive = _cursor.getString(_cursorIndexOfActive);
        _item.setActive(_tmpActive);
        final boolean _tmpFavourite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFavourite);
        _tmpFavourite = _tmp != 0;
        _item.setFavourite(_tmpFavourite);
        final Long _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        _result.add(_item);
      }
      // The cursor and statement are released in the finally block even though the list has
      // already been built.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the user's fleets that have favourite = 1. That is exactly the value bind writes for
  // true, so any nonzero value other than 1 would not match this filter.
  @Override
  public List<VehicleFleet> getUserFavoriteFleets(long userId) {
    final String _sql = "SELECT * FROM VEHICLE_FLEET WHERE userId = ? AND favourite = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfVehicleFleetId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleFleetId");
      final int _cursorIndexOfVfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "vfOwnerName");
      final int _cursorIndexOfVfOwnerEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "vfOwnerEmail");
      final int _cursorIndexOfVfOwnerPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "vfOwnerPhone");
      final int _cursorIndexOfVfOwnerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "vfOwnerNumber");
      final int _cursorIndexOfPictureId = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureId");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfVehicleFleetName = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleFleetName");
      final List<VehicleFleet> _result = new ArrayList<VehicleFleet>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VehicleFleet _item;
        final String _tmpVehicleFleetName;
        _tmpVehicleFleetName = _cursor.getString(_cursorIndexOfVehicleFleetName);
        _item = new VehicleFleet(_tmpVehicleFleetName);
        final Long _tmpVehicleFleetId;
        if (_cursor.isNull(_cursorIndexOfVehicleFleetId)) {
          _tmpVehicleFleetId = null;
        } else {
          _tmpVehicleFleetId = _cursor.getLong(_cursorIndexOfVehicleFleetId);
        }
        _item.setVehicleFleetId(_tmpVehicleFleetId);
        final String _tmpVfOwnerName;
        _tmpVfOwnerName = _cursor.getString(_cursorIndexOfVfOwnerName);
        _item.setVfOwnerName(_tmpVfOwnerName);
        final String _tmpVfOwnerEmail;
        _tmpVfOwnerEmail = _cursor.getString(_cursorIndexOfVfOwnerEmail);
        _item.setVfOwnerEmail(_tmpVfOwnerEmail);
        final String _tmpVfOwnerPhone;
        _tmpVfOwnerPhone = _cursor.getString(_cursorIndexOfVfOwnerPhone);
        _item.setVfOwnerPhone(_tmpVfOwnerPhone);
        final String _tmpVfOwnerNumber;
        _tmpVfOwnerNumber = _cursor.getString(_cursorIndexOfVfOwnerNumber);
        _item.setVfOwnerNumber(_tmpVfOwnerNumber);
        final Long _tmpPictureId;
        if (_cursor.isNull(_cursorIndexOfPictureId)) {
          _tmpPictureId = null;
        } else {
          _tmpPictureId = _cursor.getLong(_cursorIndexOfPictureId);
        }
        _item.setPictureId(_tmpPictureId);
        final String _tmpActive;
        _tmpActive = _cursor.getString(_cursorIndexOfActive);
        _item.setActive(_tmpActive);
        final boolean _tmpFavourite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFavourite);
        _tmpFavourite = _tmp != 0;
        _item.setFavourite(_tmpFavourite);
        final Long _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns LiveData holding the number of the user's favourite fleets. Room runs the callable
  // when the LiveData becomes active, and again each time the invalidation tracker reports a write
  // to VEHICLE_FLEET.
  @Override
  public LiveData<Integer> getUserFavoriteFleetsCount(long userId) {
    final String _sql = "SELECT COUNT(*) FROM VEHICLE_FLEET WHERE userId = ? AND favourite = 1";
    // This query is acquired once and reused for every rerun. It is released only in the
    // callable's finalize, not after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // The table list tells the tracker which writes trigger a recount. The false argument runs the
    // callable outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"VEHICLE_FLEET"}, false, new Callable<Integer>() {
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final Integer _result;
          // COUNT(*) gives one row. The empty-cursor and NULL branches produce a null value
          // instead of 0.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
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

      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns the number of fleets stored for the user, all favourites included. If the cursor
  // unexpectedly has no row, it falls back to 0.
  @Override
  public int getFleetsCount(long userId) {
    final String _sql = "SELECT COUNT(*) FROM VEHICLE_FLEET WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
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

  // Looks up one fleet by its id and returns null when no row matches. Only the first row is read
  // through moveToFirst, so any further matches would be ignored.
  @Override
  public VehicleFleet getFleet(long vehicleFleetId) {
    final String _sql = "SELECT * FROM VEHICLE_FLEET WHERE vehicleFleetId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, vehicleFleetId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfVehicleFleetId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleFleetId");
      final int _cursorIndexOfVfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "vfOwnerName");
      final int _cursorIndexOfVfOwnerEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "vfOwnerEmail");
      final int _cursorIndexOfVfOwnerPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "vfOwnerPhone");
      final int _cursorIndexOfVfOwnerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "vfOwnerNumber");
      final int _cursorIndexOfPictureId = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureId");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfVehicleFleetName = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleFleetName");
      final VehicleFleet _result;
      // If moveToFirst fails, every column mapping is skipped and the result is null.
      if (_cursor.moveToFirst()) {
        final String _tmpVehicleFleetName;
        _tmpVehicleFleetName = _cursor.getString(_cursorIndexOfVehicleFleetName);
        _result = new VehicleFleet(_tmpVehicleFleetName);
        final Long _tmpVehicleFleetId;
        if (_cursor.isNull(_cursorIndexOfVehicleFleetId)) {
          _tmpVehicleFleetId = null;
        } else {
          _tmpVehicleFleetId = _cursor.getLong(_cursorIndexOfVehicleFleetId);
        }
        _result.setVehicleFleetId(_tmpVehicleFleetId);
        final String _tmpVfOwnerName;
        _tmpVfOwnerName = _cursor.getString(_cursorIndexOfVfOwnerName);
        _result.setVfOwnerName(_tmpVfOwnerName);
        final String _tmpVfOwnerEmail;
        _tmpVfOwnerEmail = _cursor.getString(_cursorIndexOfVfOwnerEmail);
        _result.setVfOwnerEmail(_tmpVfOwnerEmail);
        final String _tmpVfOwnerPhone;
        _tmpVfOwnerPhone = _cursor.getString(_cursorIndexOfVfOwnerPhone);
        _result.setVfOwnerPhone(_tmpVfOwnerPhone);
        final String _tmpVfOwnerNumber;
        _tmpVfOwnerNumber = _cursor.getString(_cursorIndexOfVfOwnerNumber);
        _result.setVfOwnerNumber(_tmpVfOwnerNumber);
        final Long _tmpPictureId;
        if (_cursor.isNull(_cursorIndexOfPictureId)) {
          _tmpPictureId = null;
        } else {
          _tmpPictureId = _cursor.getLong(_cursorIndexOfPictureId);
        }
        _result.setPictureId(_tmpPictureId);
        final String _tmpActive;
        _tmpActive = _cursor.getString(_cursorIndexOfActive);
        _result.setActive(_tmpActive);
        final boolean _tmpFavourite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFavourite);
        _tmpFavourite = _tmp != 0;
        _result.setFavourite(_tmpFavourite);
        final Long _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the user's fleets whose vehicleFleetName contains searchText anywhere. For example,
  // "trac" matches "Tractors East" because the SQL wraps the argument in '%' on both sides.
  @Override
  public List<VehicleFleet> readFleetsBySearchText(long userId, String searchText) {
    // The search text is concatenated with '%' inside SQL rather than being escaped. Any % or _ it
    // contains therefore also works as a LIKE wildcard, and SQLite's LIKE ignores ASCII case.
    final String _sql = "SELECT * FROM VEHICLE_FLEET WHERE userId = ? AND vehicleFleetName LIKE '%' || ?  || '%' ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    // A null searchText binds NULL. Concatenating with NULL gives NULL, and LIKE NULL is never
    // true, so the call returns an empty list.
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfVehicleFleetId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleFleetId");
      final int _cursorIndexOfVfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "vfOwnerName");
      final int _cursorIndexOfVfOwnerEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "vfOwnerEmail");
      final int _cursorIndexOfVfOwnerPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "vfOwnerPhone");
      final int _cursorIndexOfVfOwnerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "vfOwnerNumber");
      final int _cursorIndexOfPictureId = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureId");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfVehicleFleetName = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleFleetName");
      // Rows are mapped exactly as in readAllByUser. The only difference is the extra name filter
      // in the WHERE clause.
      final List<VehicleFleet> _result = new ArrayList<VehicleFleet>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VehicleFleet _item;
        final String _tmpVehicleFleetName;
        _tmpVehicleFleetName = _cursor.getString(_cursorIndexOfVehicleFleetName);
        _item = new VehicleFleet(_tmpVehicleFleetName);
        final Long _tmpVehicleFleetId;
        if (_cursor.isNull(_cursorIndexOfVehicleFleetId)) {
          _tmpVehicleFleetId = null;
        } else {
          _tmpVehicleFleetId = _cursor.getLong(_cursorIndexOfVehicleFleetId);
        }
        _item.setVehicleFleetId(_tmpVehicleFleetId);
        final String _tmpVfOwnerName;
        _tmpVfOwnerName = _cursor.getString(_cursorIndexOfVfOwnerName);
        _item.setVfOwnerName(_tmpVfOwnerName);
        final String _tmpVfOwnerEmail;
        _tmpVfOwnerEmail = _cursor.getString(_cursorIndexOfVfOwnerEmail);
        _item.setVfOwnerEmail(_tmpVfOwnerEmail);
        final String _tmpVfOwnerPhone;
        _tmpVfOwnerPhone = _cursor.getString(_cursorIndexOfVfOwnerPhone);
        _item.setVfOwnerPhone(_tmpVfOwnerPhone);
        final String _tmpVfOwnerNumber;
        _tmpVfOwnerNumber = _cursor.getString(_cursorIndexOfVfOwnerNumber);
        _item.setVfOwnerNumber(_tmpVfOwnerNumber);
        final Long _tmpPictureId;
        if (_cursor.isNull(_cursorIndexOfPictureId)) {
          _tmpPictureId = null;
        } else {
          _tmpPictureId = _cursor.getLong(_cursorIndexOfPictureId);
        }
        _item.setPictureId(_tmpPictureId);
        final String _tmpActive;
        _tmpActive = _cursor.getString(_cursorIndexOfActive);
        _item.setActive(_tmpActive);
        final boolean _tmpFavourite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFavourite);
        _tmpFavourite = _tmp != 0;
        _item.setFavourite(_tmpFavourite);
        final Long _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
