/*
 * Stores and loads Vehicle objects in the VEHICLE table through Room on Android's SQLite layer,
 * and also reads VehicleFleet rows from VEHICLE_FLEET. The constructor builds five statement
 * adapters that share the one database handle: three inserts that differ only in their conflict
 * clause (IGNORE, REPLACE, ABORT), one delete and one update. Each write method begins a
 * transaction on that handle, runs one adapter, marks the transaction successful and ends it in a
 * finally block. Each read method acquires a pooled query, binds its arguments, looks up column
 * indexes by name, copies every cursor row into a new object, then closes the cursor and releases
 * the query. Two reads defer the work: the favourite count returns LiveData that re-queries when
 * VEHICLE changes, and the brand lookup returns a Maybe that queries on subscription.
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

import de.obnefen.agropartsmobile.database.models.Vehicle;
import de.obnefen.agropartsmobile.database.models.VehicleFleet;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The adapter fields are declared with raw types but hold Vehicle-typed instances, so calls
 * through them raise unchecked warnings that this annotation silences.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VehicleDao_Impl implements VehicleDao {
  // The single database handle every adapter and query in this class runs against. Every write
  // method and most read methods open and close their own transaction on it, so callers need no
  // transaction of their own.
  private final RoomDatabase __db;

  // Insert adapter with OR IGNORE, shared by the single-object and the list overloads of create. A
  // row that breaks a uniqueness constraint is skipped rather than raising an error.
  private final EntityInsertionAdapter __insertionAdapterOfVehicle;

  // Insert adapter with OR REPLACE, used only by the array overload of create. On a conflict
  // SQLite deletes the clashing row and inserts the new one in its place.
  private final EntityInsertionAdapter __insertionAdapterOfVehicle_1;

  // Insert adapter with OR ABORT, used only by createAll. On a conflict the insert throws and
  // nothing from that statement is kept.
  private final EntityInsertionAdapter __insertionAdapterOfVehicle_2;

  // Delete adapter that removes a row by its vehicleId alone, whatever the object's other fields
  // hold.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfVehicle;

  // Update adapter that rewrites every column of the row whose vehicleId matches the object's id.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfVehicle;

  // Builds all five adapters once per instance, each with its own SQL text and bind routine, so
  // their compiled statements can be shared across calls instead of being prepared on every write.
  public VehicleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVehicle = new EntityInsertionAdapter<Vehicle>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the placeholder order, so bind must fill positions 1 to 14 in
        // exactly this order: vehicleId first, favourite at 13, vehicleName last. Reordering
        // either side without the other writes values into the wrong columns.
        return "INSERT OR IGNORE INTO `VEHICLE`(`vehicleId`,`vehicleNickname`,`vehicleVinNumber`,`pictureId`,`vehicleDescription`,`vehicleBuyDate`,`vehicleBuiltYear`,`vehicleType`,`vehicleCategory`,`vehicleSequence`,`brandId`,`vehicleFleetId`,`favourite`,`vehicleName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Vehicle value) {
        // Each boxed field is checked for null before binding, because passing a null Long or
        // Integer straight to bindLong would throw on unboxing. A null is written as SQL NULL at
        // the same position, which keeps the later placeholders aligned.
        if (value.getVehicleId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getVehicleId());
        }
        // String fields follow the same pattern: a null nickname becomes SQL NULL, and any other
        // value, including an empty string, is bound as text.
        if (value.getVehicleNickname() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVehicleNickname());
        }
        if (value.getVehicleVinNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVehicleVinNumber());
        }
        // pictureId, like vehicleSequence, brandId and vehicleFleetId further down, is a nullable
        // number bound as a 64-bit integer.
        if (value.getPictureId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getPictureId());
        }
        if (value.getVehicleDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVehicleDescription());
        }
        if (value.getVehicleBuyDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getVehicleBuyDate());
        }
        if (value.getVehicleBuiltYear() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getVehicleBuiltYear());
        }
        if (value.getVehicleType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getVehicleType());
        }
        if (value.getVehicleCategory() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getVehicleCategory());
        }
        if (value.getVehicleSequence() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getVehicleSequence());
        }
        if (value.getBrandId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getBrandId());
        }
        if (value.getVehicleFleetId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getVehicleFleetId());
        }
        // favourite has no null branch, so the getter must return a value. It is stored as the
        // integer 1 for true and 0 for false, which is the form the favourite queries below test
        // with favourite = 1.
        final int _tmp;
        _tmp = value.getFavourite() ? 1 : 0;
        stmt.bindLong(13, _tmp);
        // vehicleName goes into the last placeholder because it is last in the column list. On
        // read it is the value passed to Vehicle's constructor, but its slot here is fixed by the
        // SQL order alone.
        if (value.getVehicleName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getVehicleName());
        }
      }
    };
    this.__insertionAdapterOfVehicle_1 = new EntityInsertionAdapter<Vehicle>(__db) {
      @Override
      public String createQuery() {
        // Same column order as the IGNORE adapter, but with OR REPLACE. Inserting a Vehicle whose
        // vehicleId already exists removes the old row and stores this one, and the returned id is
        // that of the new row.
        return "INSERT OR REPLACE INTO `VEHICLE`(`vehicleId`,`vehicleNickname`,`vehicleVinNumber`,`pictureId`,`vehicleDescription`,`vehicleBuyDate`,`vehicleBuiltYear`,`vehicleType`,`vehicleCategory`,`vehicleSequence`,`brandId`,`vehicleFleetId`,`favourite`,`vehicleName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds positions 1 to 14 exactly as the IGNORE adapter does. Because the SQL shares the
      // same column list, both bind routines must change together if a column is added.
      @Override
      public void bind(SupportSQLiteStatement stmt, Vehicle value) {
        if (value.getVehicleId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getVehicleId());
        }
        if (value.getVehicleNickname() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVehicleNickname());
        }
        if (value.getVehicleVinNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVehicleVinNumber());
        }
        if (value.getPictureId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getPictureId());
        }
        if (value.getVehicleDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVehicleDescription());
        }
        if (value.getVehicleBuyDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getVehicleBuyDate());
        }
        if (value.getVehicleBuiltYear() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getVehicleBuiltYear());
        }
        if (value.getVehicleType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getVehicleType());
        }
        if (value.getVehicleCategory() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getVehicleCategory());
        }
        if (value.getVehicleSequence() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getVehicleSequence());
        }
        if (value.getBrandId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getBrandId());
        }
        if (value.getVehicleFleetId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getVehicleFleetId());
        }
        final int _tmp;
        _tmp = value.getFavourite() ? 1 : 0;
        stmt.bindLong(13, _tmp);
        if (value.getVehicleName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getVehicleName());
        }
      }
    };
    this.__insertionAdapterOfVehicle_2 = new EntityInsertionAdapter<Vehicle>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict throw out of insertAndReturnIdsList. Since
        // createAll then never marks its transaction successful, rows already inserted earlier in
        // the same list are rolled back too.
        return "INSERT OR ABORT INTO `VEHICLE`(`vehicleId`,`vehicleNickname`,`vehicleVinNumber`,`pictureId`,`vehicleDescription`,`vehicleBuyDate`,`vehicleBuiltYear`,`vehicleType`,`vehicleCategory`,`vehicleSequence`,`brandId`,`vehicleFleetId`,`favourite`,`vehicleName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Identical binding to the other two insert adapters. Only the conflict clause in
      // createQuery differs between the three.
      @Override
      public void bind(SupportSQLiteStatement stmt, Vehicle value) {
        if (value.getVehicleId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getVehicleId());
        }
        if (value.getVehicleNickname() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVehicleNickname());
        }
        if (value.getVehicleVinNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVehicleVinNumber());
        }
        if (value.getPictureId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getPictureId());
        }
        if (value.getVehicleDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVehicleDescription());
        }
        if (value.getVehicleBuyDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getVehicleBuyDate());
        }
        if (value.getVehicleBuiltYear() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getVehicleBuiltYear());
        }
        if (value.getVehicleType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getVehicleType());
        }
        if (value.getVehicleCategory() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getVehicleCategory());
        }
        if (value.getVehicleSequence() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getVehicleSequence());
        }
        if (value.getBrandId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getBrandId());
        }
        if (value.getVehicleFleetId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getVehicleFleetId());
        }
        final int _tmp;
        _tmp = value.getFavourite() ? 1 : 0;
        stmt.bindLong(13, _tmp);
        if (value.getVehicleName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getVehicleName());
        }
      }
    };
    this.__deletionAdapterOfVehicle = new EntityDeletionOrUpdateAdapter<Vehicle>(__db) {
      @Override
      public String createQuery() {
        // The row is matched on vehicleId only, so a Vehicle with stale or partly filled fields
        // still deletes the stored row as long as its id is right.
        return "DELETE FROM `VEHICLE` WHERE `vehicleId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Vehicle value) {
        // A null id is bound as NULL, and `vehicleId = NULL` is never true in SQL. Such a delete
        // matches no row, and handle reports 0.
        if (value.getVehicleId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getVehicleId());
        }
      }
    };
    this.__updateAdapterOfVehicle = new EntityDeletionOrUpdateAdapter<Vehicle>(__db) {
      @Override
      public String createQuery() {
        // All fourteen columns are set, including vehicleId itself, and the WHERE clause uses a
        // fifteenth placeholder for the lookup. Because both placeholders receive the same id, the
        // key is rewritten to its own value.
        return "UPDATE OR ABORT `VEHICLE` SET `vehicleId` = ?,`vehicleNickname` = ?,`vehicleVinNumber` = ?,`pictureId` = ?,`vehicleDescription` = ?,`vehicleBuyDate` = ?,`vehicleBuiltYear` = ?,`vehicleType` = ?,`vehicleCategory` = ?,`vehicleSequence` = ?,`brandId` = ?,`vehicleFleetId` = ?,`favourite` = ?,`vehicleName` = ? WHERE `vehicleId` = ?";
      }

      // Positions 1 to 14 mirror the insert binding. Position 15 is the WHERE argument and is
      // filled separately at the end.
      @Override
      public void bind(SupportSQLiteStatement stmt, Vehicle value) {
        if (value.getVehicleId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getVehicleId());
        }
        if (value.getVehicleNickname() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVehicleNickname());
        }
        if (value.getVehicleVinNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVehicleVinNumber());
        }
        if (value.getPictureId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getPictureId());
        }
        if (value.getVehicleDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVehicleDescription());
        }
        if (value.getVehicleBuyDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getVehicleBuyDate());
        }
        if (value.getVehicleBuiltYear() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getVehicleBuiltYear());
        }
        if (value.getVehicleType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getVehicleType());
        }
        if (value.getVehicleCategory() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getVehicleCategory());
        }
        if (value.getVehicleSequence() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getVehicleSequence());
        }
        if (value.getBrandId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getBrandId());
        }
        if (value.getVehicleFleetId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getVehicleFleetId());
        }
        final int _tmp;
        _tmp = value.getFavourite() ? 1 : 0;
        stmt.bindLong(13, _tmp);
        if (value.getVehicleName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getVehicleName());
        }
        // The WHERE id takes the same null rule as the delete. A Vehicle without an id updates
        // nothing, so update returns 0.
        if (value.getVehicleId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getVehicleId());
        }
      }
    };
  }

  // Inserts one Vehicle through the OR IGNORE adapter and returns the new rowid. When the insert
  // is ignored because of a conflict, Android's insert call reports -1 instead of an id.
  @Override
  public long create(Vehicle element) {
    // Asks Room to confirm the call is not running inside one of its suspending transactions
    // before this blocking transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfVehicle.insertAndReturnId(element);
      // Only reached after the insert returned normally. If the insert throws, the finally block
      // ends the transaction without this mark and SQLite rolls it back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts a list through the same OR IGNORE adapter inside one transaction. The returned ids
  // follow the input order, with -1 for each element that was skipped. An empty list yields an
  // empty result.
  @Override
  public List<Long> create(List<? extends Vehicle> elements) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfVehicle.insertAndReturnIdsList(elements);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Unlike the other two create overloads, the array form goes through the OR REPLACE adapter. A
  // conflicting element overwrites the stored row instead of being skipped. The boxed array has
  // one id per input element, in order.
  @Override
  public Long[] create(Vehicle[] element) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      Long[] _result = __insertionAdapterOfVehicle_1.insertAndReturnIdsArrayBox(element);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts the list with OR ABORT inside a single transaction. Either every element is stored and
  // every id returned, or the first conflict throws and the whole batch is rolled back.
  @Override
  public List<Long> createAll(List<? extends Vehicle> elements) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfVehicle_2.insertAndReturnIdsList(elements);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // handle returns how many rows the DELETE changed, so the total is 0 when no row had this id and
  // 1 when one did. The running total starts at 0 and is only added to once here.
  @Override
  public int delete(Vehicle element) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __deletionAdapterOfVehicle.handle(element);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows the UPDATE changed: 1 when a row with this vehicleId existed, 0
  // when none did or the id was null.
  @Override
  public int update(Vehicle element) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfVehicle.handle(element);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Loads the whole VEHICLE table. The query runs inside a transaction so that all rows are copied
  // from one consistent state of the table, even if another writer is waiting.
  @Override
  public List<Vehicle> readAll() {
    final String _sql = "SELECT * FROM VEHICLE";
    // Acquires a pooled query object for SQL with zero placeholders. It must be released once the
    // cursor has been consumed, which the inner finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false);
      try {
        // Column indexes are looked up by name once before the loop instead of being assumed from
        // SELECT * order. getColumnIndexOrThrow fails immediately if the table lacks one of the
        // fourteen expected columns.
        final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleId");
        final int _cursorIndexOfVehicleNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleNickname");
        final int _cursorIndexOfVehicleVinNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleVinNumber");
        final int _cursorIndexOfPictureId = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureId");
        final int _cursorIndexOfVehicleDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleDescription");
        final int _cursorIndexOfVehicleBuyDate = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleBuyDate");
        final int _cursorIndexOfVehicleBuiltYear = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleBuiltYear");
        final int _cursorIndexOfVehicleType = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleType");
        final int _cursorIndexOfVehicleCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleCategory");
        final int _cursorIndexOfVehicleSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleSequence");
        final int _cursorIndexOfBrandId = CursorUtil.getColumnIndexOrThrow(_cursor, "brandId");
        final int _cursorIndexOfVehicleFleetId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleFleetId");
        final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
        final int _cursorIndexOfVehicleName = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleName");
        // getCount presizes the list. An empty table gives a zero-capacity list and the loop below
        // never runs, so an empty list is returned rather than null.
        final List<Vehicle> _result = new ArrayList<Vehicle>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final Vehicle _item;
          final String _tmpVehicleName;
          // vehicleName is read first because Vehicle's only constructor used here takes it. Every
          // other field is applied afterwards through a setter.
          _tmpVehicleName = _cursor.getString(_cursorIndexOfVehicleName);
          _item = new Vehicle(_tmpVehicleName);
          final Long _tmpVehicleId;
          // Nullable numeric columns are checked with isNull before reading, because getLong has
          // no way to return NULL. Without the check a missing id could not be told apart from a
          // real value such as 0.
          if (_cursor.isNull(_cursorIndexOfVehicleId)) {
            _tmpVehicleId = null;
          } else {
            _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
          }
          _item.setVehicleId(_tmpVehicleId);
          final String _tmpVehicleNickname;
          // Text columns need no isNull check, because Android's SQLite cursor returns null from
          // getString for a NULL value, and the setter receives that null as is.
          _tmpVehicleNickname = _cursor.getString(_cursorIndexOfVehicleNickname);
          _item.setVehicleNickname(_tmpVehicleNickname);
          final String _tmpVehicleVinNumber;
          _tmpVehicleVinNumber = _cursor.getString(_cursorIndexOfVehicleVinNumber);
          _item.setVehicleVinNumber(_tmpVehicleVinNumber);
          final Long _tmpPictureId;
          if (_cursor.isNull(_cursorIndexOfPictureId)) {
            _tmpPictureId = null;
          } else {
            _tmpPictureId = _cursor.getLong(_cursorIndexOfPictureId);
          }
          _item.setPictureId(_tmpPictureId);
          final String _tmpVehicleDescription;
          _tmpVehicleDescription = _cursor.getString(_cursorIndexOfVehicleDescription);
          _item.setVehicleDescription(_tmpVehicleDescription);
          final String _tmpVehicleBuyDate;
          _tmpVehicleBuyDate = _cursor.getString(_cursorIndexOfVehicleBuyDate);
          _item.setVehicleBuyDate(_tmpVehicleBuyDate);
          final String _tmpVehicleBuiltYear;
          _tmpVehicleBuiltYear = _cursor.getString(_cursorIndexOfVehicleBuiltYear);
          _item.setVehicleBuiltYear(_tmpVehicleBuiltYear);
          final String _tmpVehicleType;
          _tmpVehicleType = _cursor.getString(_cursorIndexOfVehicleType);
          _item.setVehicleType(_tmpVehicleType);
          final String _tmpVehicleCategory;
          _tmpVehicleCategory = _cursor.getString(_cursorIndexOfVehicleCategory);
          _item.setVehicleCategory(_tmpVehicleCategory);
          // vehicleSequence is read with getInt into an Integer, so values are expected to fit in
          // 32 bits even though the adapters bind it with bindLong.
          final Integer _tmpVehicleSequence;
          if (_cursor.isNull(_cursorIndexOfVehicleSequence)) {
            _tmpVehicleSequence = null;
          } else {
            _tmpVehicleSequence = _cursor.getInt(_cursorIndexOfVehicleSequence);
          }
          _item.setVehicleSequence(_tmpVehicleSequence);
          final Long _tmpBrandId;
          if (_cursor.isNull(_cursorIndexOfBrandId)) {
            _tmpBrandId = null;
          } else {
            _tmpBrandId = _cursor.getLong(_cursorIndexOfBrandId);
          }
          _item.setBrandId(_tmpBrandId);
          final Long _tmpVehicleFleetId;
          if (_cursor.isNull(_cursorIndexOfVehicleFleetId)) {
            _tmpVehicleFleetId = null;
          } else {
            _tmpVehicleFleetId = _cursor.getLong(_cursorIndexOfVehicleFleetId);
          }
          _item.setVehicleFleetId(_tmpVehicleFleetId);
          final boolean _tmpFavourite;
          final int _tmp;
          // favourite is read as an integer and any non-zero value becomes true. The 1 written by
          // the adapters maps back to true and 0 maps to false.
          _tmp = _cursor.getInt(_cursorIndexOfFavourite);
          _tmpFavourite = _tmp != 0;
          _item.setFavourite(_tmpFavourite);
          _result.add(_item);
        }
        // The transaction is marked successful only after every row has been copied. After that
        // the cursor and query are released before the outer finally ends the transaction.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // Closing the cursor frees its window, and releasing the statement returns the query
        // object to Room's shared pool. Neither may be touched after this point.
        _cursor.close();
        _statement.release();
      }
    } finally {
      // Always runs, even when the mapping throws. For a read-only transaction this just closes
      // it, since there are no changes to commit or roll back.
      __db.endTransaction();
    }
  }

  // Returns every vehicle whose vehicleFleetId equals the given id, inside a transaction like
  // readAll, with the same row mapping. An unknown fleet id yields an empty list.
  @Override
  public List<Vehicle> readVehiclesByFleet(final long fleetId) {
    final String _sql = "SELECT * FROM VEHICLE WHERE vehicleFleetId=?";
    // One placeholder is declared, and fleetId is bound to it before the query runs. Placeholder
    // indexes start at 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fleetId);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // From here on, the cursor is read exactly as in readAll: indexes by name, vehicleName into
      // the constructor, the remaining columns through setters.
      final Cursor _cursor = DBUtil.query(__db, _statement, false);
      try {
        final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleId");
        final int _cursorIndexOfVehicleNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleNickname");
        final int _cursorIndexOfVehicleVinNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleVinNumber");
        final int _cursorIndexOfPictureId = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureId");
        final int _cursorIndexOfVehicleDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleDescription");
        final int _cursorIndexOfVehicleBuyDate = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleBuyDate");
        final int _cursorIndexOfVehicleBuiltYear = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleBuiltYear");
        final int _cursorIndexOfVehicleType = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleType");
        final int _cursorIndexOfVehicleCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleCategory");
        final int _cursorIndexOfVehicleSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleSequence");
        final int _cursorIndexOfBrandId = CursorUtil.getColumnIndexOrThrow(_cursor, "brandId");
        final int _cursorIndexOfVehicleFleetId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleFleetId");
        final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
        final int _cursorIndexOfVehicleName = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleName");
        // Presized from the cursor's row count. For example, a fleet holding three vehicles gives
        // a list of three Vehicle objects in cursor order.
        final List<Vehicle> _result = new ArrayList<Vehicle>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final Vehicle _item;
          final String _tmpVehicleName;
          _tmpVehicleName = _cursor.getString(_cursorIndexOfVehicleName);
          _item = new Vehicle(_tmpVehicleName);
          final Long _tmpVehicleId;
          if (_cursor.isNull(_cursorIndexOfVehicleId)) {
            _tmpVehicleId = null;
          } else {
            _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
          }
          _item.setVehicleId(_tmpVehicleId);
          final String _tmpVehicleNickname;
          _tmpVehicleNickname = _cursor.getString(_cursorIndexOfVehicleNickname);
          _item.setVehicleNickname(_tmpVehicleNickname);
          final String _tmpVehicleVinNumber;
          _tmpVehicleVinNumber = _cursor.getString(_cursorIndexOfVehicleVinNumber);
          _item.setVehicleVinNumber(_tmpVehicleVinNumber);
          final Long _tmpPictureId;
          if (_cursor.isNull(_cursorIndexOfPictureId)) {
            _tmpPictureId = null;
          } else {
            _tmpPictureId = _cursor.getLong(_cursorIndexOfPictureId);
          }
          _item.setPictureId(_tmpPictureId);
          final String _tmpVehicleDescription;
          _tmpVehicleDescription = _cursor.getString(_cursorIndexOfVehicleDescription);
          _item.setVehicleDescription(_tmpVehicleDescription);
          final String _tmpVehicleBuyDate;
          _tmpVehicleBuyDate = _cursor.getString(_cursorIndexOfVehicleBuyDate);
          _item.setVehicleBuyDate(_tmpVehicleBuyDate);
          final String _tmpVehicleBuiltYear;
          _tmpVehicleBuiltYear = _cursor.getString(_cursorIndexOfVehicleBuiltYear);
          _item.setVehicleBuiltYear(_tmpVehicleBuiltYear);
          final String _tmpVehicleType;
          _tmpVehicleType = _cursor.getString(_cursorIndexOfVehicleType);
          _item.setVehicleType(_tmpVehicleType);
          final String _tmpVehicleCategory;
          _tmpVehicleCategory = _cursor.getString(_cursorIndexOfVehicleCategory);
          _item.setVehicleCategory(_tmpVehicleCategory);
          final Integer _tmpVehicleSequence;
          if (_cursor.isNull(_cursorIndexOfVehicleSequence)) {
            _tmpVehicleSequence = null;
          } else {
            _tmpVehicleSequence = _cursor.getInt(_cursorIndexOfVehicleSequence);
          }
          _item.setVehicleSequence(_tmpVehicleSequence);
          final Long _tmpBrandId;
          if (_cursor.isNull(_cursorIndexOfBrandId)) {
            _tmpBrandId = null;
          } else {
            _tmpBrandId = _cursor.getLong(_cursorIndexOfBrandId);
          }
          _item.setBrandId(_tmpBrandId);
          final Long _tmpVehicleFleetId;
          if (_cursor.isNull(_cursorIndexOfVehicleFleetId)) {
            _tmpVehicleFleetId = null;
          } else {
            _tmpVehicleFleetId = _cursor.getLong(_cursorIndexOfVehicleFleetId);
          }
          _item.setVehicleFleetId(_tmpVehicleFleetId);
          final boolean _tmpFavourite;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfFavourite);
          _tmpFavourite = _tmp != 0;
          _item.setFavourite(_tmpFavourite);
          _result.add(_item);
        }
        // The transaction is only marked successful once the whole fleet has been copied. A
        // failure part way through skips this line.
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

  // Returns the vehicles of one fleet whose favourite column is exactly 1, which is what the
  // adapters store for true. Unlike readVehiclesByFleet, this query runs without an explicit
  // transaction.
  @Override
  public List<Vehicle> readUserFavoriteVehicles(final long fleetId) {
    final String _sql = "SELECT * FROM VEHICLE WHERE vehicleFleetId=? AND favourite = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fleetId);
    __db.assertNotSuspendingTransaction();
    // The cursor is opened straight away, with no surrounding transaction. The finally block below
    // is the only cleanup.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleId");
      final int _cursorIndexOfVehicleNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleNickname");
      final int _cursorIndexOfVehicleVinNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleVinNumber");
      final int _cursorIndexOfPictureId = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureId");
      final int _cursorIndexOfVehicleDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleDescription");
      final int _cursorIndexOfVehicleBuyDate = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleBuyDate");
      final int _cursorIndexOfVehicleBuiltYear = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleBuiltYear");
      final int _cursorIndexOfVehicleType = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleType");
      final int _cursorIndexOfVehicleCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleCategory");
      final int _cursorIndexOfVehicleSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleSequence");
      final int _cursorIndexOfBrandId = CursorUtil.getColumnIndexOrThrow(_cursor, "brandId");
      final int _cursorIndexOfVehicleFleetId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleFleetId");
      final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
      final int _cursorIndexOfVehicleName = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleName");
      final List<Vehicle> _result = new ArrayList<Vehicle>(_cursor.getCount());
      // Rows are mapped exactly as in readAll. Each resulting Vehicle therefore has favourite set
      // to true, since the WHERE clause only keeps rows holding 1.
      while(_cursor.moveToNext()) {
        final Vehicle _item;
        final String _tmpVehicleName;
        _tmpVehicleName = _cursor.getString(_cursorIndexOfVehicleName);
        _item = new Vehicle(_tmpVehicleName);
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        _item.setVehicleId(_tmpVehicleId);
        final String _tmpVehicleNickname;
        _tmpVehicleNickname = _cursor.getString(_cursorIndexOfVehicleNickname);
        _item.setVehicleNickname(_tmpVehicleNickname);
        final String _tmpVehicleVinNumber;
        _tmpVehicleVinNumber = _cursor.getString(_cursorIndexOfVehicleVinNumber);
        _item.setVehicleVinNumber(_tmpVehicleVinNumber);
        final Long _tmpPictureId;
        if (_cursor.isNull(_cursorIndexOfPictureId)) {
          _tmpPictureId = null;
        } else {
          _tmpPictureId = _cursor.getLong(_cursorIndexOfPictureId);
        }
        _item.setPictureId(_tmpPictureId);
        final String _tmpVehicleDescription;
        _tmpVehicleDescription = _cursor.getString(_cursorIndexOfVehicleDescription);
        _item.setVehicleDescription(_tmpVehicleDescription);
        final String _tmpVehicleBuyDate;
        _tmpVehicleBuyDate = _cursor.getString(_cursorIndexOfVehicleBuyDate);
        _item.setVehicleBuyDate(_tmpVehicleBuyDate);
        final String _tmpVehicleBuiltYear;
        _tmpVehicleBuiltYear = _cursor.getString(_cursorIndexOfVehicleBuiltYear);
        _item.setVehicleBuiltYear(_tmpVehicleBuiltYear);
        final String _tmpVehicleType;
        _tmpVehicleType = _cursor.getString(_cursorIndexOfVehicleType);
        _item.setVehicleType(_tmpVehicleType);
        final String _tmpVehicleCategory;
        _tmpVehicleCategory = _cursor.getString(_cursorIndexOfVehicleCategory);
        _item.setVehicleCategory(_tmpVehicleCategory);
        final Integer _tmpVehicleSequence;
        if (_cursor.isNull(_cursorIndexOfVehicleSequence)) {
          _tmpVehicleSequence = null;
        } else {
          _tmpVehicleSequence = _cursor.getInt(_cursorIndexOfVehicleSequence);
        }
        _item.setVehicleSequence(_tmpVehicleSequence);
        final Long _tmpBrandId;
        if (_cursor.isNull(_cursorIndexOfBrandId)) {
          _tmpBrandId = null;
        } else {
          _tmpBrandId = _cursor.getLong(_cursorIndexOfBrandId);
        }
        _item.setBrandId(_tmpBrandId);
        final Long _tmpVehicleFleetId;
        if (_cursor.isNull(_cursorIndexOfVehicleFleetId)) {
          _tmpVehicleFleetId = null;
        } else {
          _tmpVehicleFleetId = _cursor.getLong(_cursorIndexOfVehicleFleetId);
        }
        _item.setVehicleFleetId(_tmpVehicleFleetId);
        final boolean _tmpFavourite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFavourite);
        _tmpFavourite = _tmp != 0;
        _item.setFavourite(_tmpFavourite);
        _result.add(_item);
      }
      // Returns the list as built. No matching favourites gives an empty list, never null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a LiveData count of the favourite vehicles in one fleet. The statement is bound once
  // here and reused every time the callable re-runs.
  @Override
  public LiveData<Integer> readUserFavoriteVehiclesCount(final long fleetId) {
    final String _sql = "SELECT COUNT(*) FROM VEHICLE WHERE vehicleFleetId=? AND favourite = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fleetId);
    // Room's invalidation tracker watches the VEHICLE table. While the LiveData has active
    // observers, any Room write to that table causes the callable to run again and post a fresh
    // count. The false argument means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"VEHICLE"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final Integer _result;
          // COUNT(*) returns one row with 0 for an empty fleet, so the usual outcome is a number.
          // The null branches only decide what the LiveData would post if no row or a NULL came
          // back.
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

      // The shared statement is released only when the callable itself is finalized. Releasing it
      // after the first run would break every later re-query triggered by a table change.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Reads VEHICLE_FLEET rather than VEHICLE, returning every fleet row whose userId matches. Each
  // row becomes a VehicleFleet built from vehicleFleetName through the constructor, with the other
  // columns applied through setters.
  @Override
  public List<VehicleFleet> readAllByUser(final long userId) {
    final String _sql = "SELECT * FROM VEHICLE_FLEET WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // The fleet table has its own ten columns. Each index is resolved by name, and the lookup
      // throws if any one of them is missing.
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
        // active is read as text and passed on as a String. A NULL in that column arrives as null.
        final String _tmpActive;
        _tmpActive = _cursor.getString(_cursorIndexOfActive);
        _item.setActive(_tmpActive);
        // The fleet's favourite flag uses the same integer rule as Vehicle: non-zero becomes true.
        final boolean _tmpFavourite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFavourite);
        _tmpFavourite = _tmp != 0;
        _item.setFavourite(_tmpFavourite);
        // userId is nullable in the result, even though the WHERE clause only matched rows equal
        // to the bound id.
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

  // Returns a Maybe that runs the brand query only when subscribed, on the subscriber's thread.
  // Every subscription re-runs the callable with the same bound statement. The callable always
  // returns a list, so the Maybe emits a list, possibly empty, or an error; it does not complete
  // empty.
  @Override
  public Maybe<List<Vehicle>> readVehiclesByBrand(final long brandId) {
    final String _sql = "SELECT * FROM VEHICLE WHERE brandId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, brandId);
    return Maybe.fromCallable(new Callable<List<Vehicle>>() {
      @Override
      public List<Vehicle> call() throws Exception {
        // The transaction is opened inside the callable, so it belongs to whichever thread
        // subscribes. It is ended in the outer finally even if the mapping throws.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false);
          try {
            final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleId");
            final int _cursorIndexOfVehicleNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleNickname");
            final int _cursorIndexOfVehicleVinNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleVinNumber");
            final int _cursorIndexOfPictureId = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureId");
            final int _cursorIndexOfVehicleDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleDescription");
            final int _cursorIndexOfVehicleBuyDate = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleBuyDate");
            final int _cursorIndexOfVehicleBuiltYear = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleBuiltYear");
            final int _cursorIndexOfVehicleType = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleType");
            final int _cursorIndexOfVehicleCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleCategory");
            final int _cursorIndexOfVehicleSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleSequence");
            final int _cursorIndexOfBrandId = CursorUtil.getColumnIndexOrThrow(_cursor, "brandId");
            final int _cursorIndexOfVehicleFleetId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleFleetId");
            final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
            final int _cursorIndexOfVehicleName = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleName");
            final List<Vehicle> _result = new ArrayList<Vehicle>(_cursor.getCount());
            // Rows are mapped exactly as in readAll. Vehicles with a NULL brandId can never appear
            // here, because the equality test on brandId excludes them.
            while(_cursor.moveToNext()) {
              final Vehicle _item;
              final String _tmpVehicleName;
              _tmpVehicleName = _cursor.getString(_cursorIndexOfVehicleName);
              _item = new Vehicle(_tmpVehicleName);
              final Long _tmpVehicleId;
              if (_cursor.isNull(_cursorIndexOfVehicleId)) {
                _tmpVehicleId = null;
              } else {
                _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
              }
              _item.setVehicleId(_tmpVehicleId);
              final String _tmpVehicleNickname;
              _tmpVehicleNickname = _cursor.getString(_cursorIndexOfVehicleNickname);
              _item.setVehicleNickname(_tmpVehicleNickname);
              final String _tmpVehicleVinNumber;
              _tmpVehicleVinNumber = _cursor.getString(_cursorIndexOfVehicleVinNumber);
              _item.setVehicleVinNumber(_tmpVehicleVinNumber);
              final Long _tmpPictureId;
              if (_cursor.isNull(_cursorIndexOfPictureId)) {
                _tmpPictureId = null;
              } else {
                _tmpPictureId = _cursor.getLong(_cursorIndexOfPictureId);
              }
              _item.setPictureId(_tmpPictureId);
              final String _tmpVehicleDescription;
              _tmpVehicleDescription = _cursor.getString(_cursorIndexOfVehicleDescription);
              _item.setVehicleDescription(_tmpVehicleDescription);
              final String _tmpVehicleBuyDate;
              _tmpVehicleBuyDate = _cursor.getString(_cursorIndexOfVehicleBuyDate);
              _item.setVehicleBuyDate(_tmpVehicleBuyDate);
              final String _tmpVehicleBuiltYear;
              _tmpVehicleBuiltYear = _cursor.getString(_cursorIndexOfVehicleBuiltYear);
              _item.setVehicleBuiltYear(_tmpVehicleBuiltYear);
              final String _tmpVehicleType;
              _tmpVehicleType = _cursor.getString(_cursorIndexOfVehicleType);
              _item.setVehicleType(_tmpVehicleType);
              final String _tmpVehicleCategory;
              _tmpVehicleCategory = _cursor.getString(_cursorIndexOfVehicleCategory);
              _item.setVehicleCategory(_tmpVehicleCategory);
              final Integer _tmpVehicleSequence;
              if (_cursor.isNull(_cursorIndexOfVehicleSequence)) {
                _tmpVehicleSequence = null;
              } else {
                _tmpVehicleSequence = _cursor.getInt(_cursorIndexOfVehicleSequence);
              }
              _item.setVehicleSequence(_tmpVehicleSequence);
              final Long _tmpBrandId;
              if (_cursor.isNull(_cursorIndexOfBrandId)) {
                _tmpBrandId = null;
              } else {
                _tmpBrandId = _cursor.getLong(_cursorIndexOfBrandId);
              }
              _item.setBrandId(_tmpBrandId);
              final Long _tmpVehicleFleetId;
              if (_cursor.isNull(_cursorIndexOfVehicleFleetId)) {
                _tmpVehicleFleetId = null;
              } else {
                _tmpVehicleFleetId = _cursor.getLong(_cursorIndexOfVehicleFleetId);
              }
              _item.setVehicleFleetId(_tmpVehicleFleetId);
              final boolean _tmpFavourite;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfFavourite);
              _tmpFavourite = _tmp != 0;
              _item.setFavourite(_tmpFavourite);
              _result.add(_item);
            }
            // Marked successful after the copy. Only the cursor is closed in the finally that
            // follows, because the statement stays alive for later subscriptions.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Releases the pooled statement once the callable is garbage collected. Before that it stays
      // reusable by every new subscription.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns the number of vehicles in a fleet as a plain int, running synchronously on the calling
  // thread. For example, a fleet holding 3 vehicles returns 3, and an unknown fleet returns 0.
  @Override
  public int getVehiclesCount(final long fleetId) {
    final String _sql = "SELECT COUNT(*) FROM VEHICLE WHERE vehicleFleetId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fleetId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      // COUNT(*) always produces one row, so the fallback of 0 only applies if the cursor
      // unexpectedly has no row. No NULL check is needed because COUNT never yields NULL.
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

  // Looks up one vehicle by id and returns it, or null when no row has that id. Only the first
  // cursor row is read, so any further rows with the same id would be ignored.
  @Override
  public Vehicle getVehicle(final long vehicleId) {
    final String _sql = "SELECT * FROM VEHICLE WHERE vehicleId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, vehicleId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleId");
      final int _cursorIndexOfVehicleNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleNickname");
      final int _cursorIndexOfVehicleVinNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleVinNumber");
      final int _cursorIndexOfPictureId = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureId");
      final int _cursorIndexOfVehicleDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleDescription");
      final int _cursorIndexOfVehicleBuyDate = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleBuyDate");
      final int _cursorIndexOfVehicleBuiltYear = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleBuiltYear");
      final int _cursorIndexOfVehicleType = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleType");
      final int _cursorIndexOfVehicleCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleCategory");
      final int _cursorIndexOfVehicleSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleSequence");
      final int _cursorIndexOfBrandId = CursorUtil.getColumnIndexOrThrow(_cursor, "brandId");
      final int _cursorIndexOfVehicleFleetId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleFleetId");
      final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
      final int _cursorIndexOfVehicleName = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleName");
      final Vehicle _result;
      // moveToFirst decides between the two outcomes: a row produces a mapped Vehicle and no row
      // produces null. Callers must be ready for the null.
      if(_cursor.moveToFirst()) {
        final Vehicle _item;
        final String _tmpVehicleName;
        _tmpVehicleName = _cursor.getString(_cursorIndexOfVehicleName);
        _item = new Vehicle(_tmpVehicleName);
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        _item.setVehicleId(_tmpVehicleId);
        final String _tmpVehicleNickname;
        _tmpVehicleNickname = _cursor.getString(_cursorIndexOfVehicleNickname);
        _item.setVehicleNickname(_tmpVehicleNickname);
        final String _tmpVehicleVinNumber;
        _tmpVehicleVinNumber = _cursor.getString(_cursorIndexOfVehicleVinNumber);
        _item.setVehicleVinNumber(_tmpVehicleVinNumber);
        final Long _tmpPictureId;
        if (_cursor.isNull(_cursorIndexOfPictureId)) {
          _tmpPictureId = null;
        } else {
          _tmpPictureId = _cursor.getLong(_cursorIndexOfPictureId);
        }
        _item.setPictureId(_tmpPictureId);
        final String _tmpVehicleDescription;
        _tmpVehicleDescription = _cursor.getString(_cursorIndexOfVehicleDescription);
        _item.setVehicleDescription(_tmpVehicleDescription);
        final String _tmpVehicleBuyDate;
        _tmpVehicleBuyDate = _cursor.getString(_cursorIndexOfVehicleBuyDate);
        _item.setVehicleBuyDate(_tmpVehicleBuyDate);
        final String _tmpVehicleBuiltYear;
        _tmpVehicleBuiltYear = _cursor.getString(_cursorIndexOfVehicleBuiltYear);
        _item.setVehicleBuiltYear(_tmpVehicleBuiltYear);
        final String _tmpVehicleType;
        _tmpVehicleType = _cursor.getString(_cursorIndexOfVehicleType);
        _item.setVehicleType(_tmpVehicleType);
        final String _tmpVehicleCategory;
        _tmpVehicleCategory = _cursor.getString(_cursorIndexOfVehicleCategory);
        _item.setVehicleCategory(_tmpVehicleCategory);
        final Integer _tmpVehicleSequence;
        if (_cursor.isNull(_cursorIndexOfVehicleSequence)) {
          _tmpVehicleSequence = null;
        } else {
          _tmpVehicleSequence = _cursor.getInt(_cursorIndexOfVehicleSequence);
        }
        _item.setVehicleSequence(_tmpVehicleSequence);
        final Long _tmpBrandId;
        if (_cursor.isNull(_cursorIndexOfBrandId)) {
          _tmpBrandId = null;
        } else {
          _tmpBrandId = _cursor.getLong(_cursorIndexOfBrandId);
        }
        _item.setBrandId(_tmpBrandId);
        final Long _tmpVehicleFleetId;
        if (_cursor.isNull(_cursorIndexOfVehicleFleetId)) {
          _tmpVehicleFleetId = null;
        } else {
          _tmpVehicleFleetId = _cursor.getLong(_cursorIndexOfVehicleFleetId);
        }
        _item.setVehicleFleetId(_tmpVehicleFleetId);
        final boolean _tmpFavourite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFavourite);
        _tmpFavourite = _tmp != 0;
        _item.setFavourite(_tmpFavourite);
        // Only the first row is used: the cursor is not advanced further and is closed right away
        // in the finally block.
        _result = _item;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Finds vehicles in one fleet whose name or VIN contains the search text as a substring. For
  // example, the text "67" matches a name "Tractor 6710" or a VIN with "67" anywhere inside it.
  // SQLite's LIKE ignores case for ASCII letters by default.
  @Override
  public List<Vehicle> readVehiclesBySearchText(final long fleetId, final String searchText) {
    // The text is wrapped in % wildcards with SQL concatenation, so no wildcard needs adding in
    // Java. Any % or _ inside searchText is not escaped and is itself treated as a wildcard.
    final String _sql = "SELECT * FROM VEHICLE WHERE vehicleFleetId=? AND ( vehicleName LIKE '%' || ?  || '%' OR vehicleVinNumber LIKE '%' || ?  || '%' )";
    // Three placeholders: the fleet id, then the search text twice, once for the name test and
    // once for the VIN test. Each ? is a separate argument, so the text has to be bound to both.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fleetId);
    _argIndex = 2;
    // A null search text is bound as NULL. Concatenating NULL makes the whole pattern NULL, so
    // neither LIKE test is true and the method returns an empty list.
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    // The same text, with the same null handling, fills the VIN placeholder. Both bindings must
    // stay identical for the name and VIN tests to search for the same thing.
    _argIndex = 3;
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleId");
      final int _cursorIndexOfVehicleNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleNickname");
      final int _cursorIndexOfVehicleVinNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleVinNumber");
      final int _cursorIndexOfPictureId = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureId");
      final int _cursorIndexOfVehicleDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleDescription");
      final int _cursorIndexOfVehicleBuyDate = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleBuyDate");
      final int _cursorIndexOfVehicleBuiltYear = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleBuiltYear");
      final int _cursorIndexOfVehicleType = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleType");
      final int _cursorIndexOfVehicleCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleCategory");
      final int _cursorIndexOfVehicleSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleSequence");
      final int _cursorIndexOfBrandId = CursorUtil.getColumnIndexOrThrow(_cursor, "brandId");
      final int _cursorIndexOfVehicleFleetId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleFleetId");
      final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
      final int _cursorIndexOfVehicleName = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleName");
      final List<Vehicle> _result = new ArrayList<Vehicle>(_cursor.getCount());
      // Each matching row is mapped exactly as in readAll. A vehicle matching on both name and VIN
      // still appears only once, because the OR works on the row, not per condition.
      while(_cursor.moveToNext()) {
        final Vehicle _item;
        final String _tmpVehicleName;
        _tmpVehicleName = _cursor.getString(_cursorIndexOfVehicleName);
        _item = new Vehicle(_tmpVehicleName);
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        _item.setVehicleId(_tmpVehicleId);
        final String _tmpVehicleNickname;
        _tmpVehicleNickname = _cursor.getString(_cursorIndexOfVehicleNickname);
        _item.setVehicleNickname(_tmpVehicleNickname);
        final String _tmpVehicleVinNumber;
        _tmpVehicleVinNumber = _cursor.getString(_cursorIndexOfVehicleVinNumber);
        _item.setVehicleVinNumber(_tmpVehicleVinNumber);
        final Long _tmpPictureId;
        if (_cursor.isNull(_cursorIndexOfPictureId)) {
          _tmpPictureId = null;
        } else {
          _tmpPictureId = _cursor.getLong(_cursorIndexOfPictureId);
        }
        _item.setPictureId(_tmpPictureId);
        final String _tmpVehicleDescription;
        _tmpVehicleDescription = _cursor.getString(_cursorIndexOfVehicleDescription);
        _item.setVehicleDescription(_tmpVehicleDescription);
        final String _tmpVehicleBuyDate;
        _tmpVehicleBuyDate = _cursor.getString(_cursorIndexOfVehicleBuyDate);
        _item.setVehicleBuyDate(_tmpVehicleBuyDate);
        final String _tmpVehicleBuiltYear;
        _tmpVehicleBuiltYear = _cursor.getString(_cursorIndexOfVehicleBuiltYear);
        _item.setVehicleBuiltYear(_tmpVehicleBuiltYear);
        final String _tmpVehicleType;
        _tmpVehicleType = _cursor.getString(_cursorIndexOfVehicleType);
        _item.setVehicleType(_tmpVehicleType);
        final String _tmpVehicleCategory;
        _tmpVehicleCategory = _cursor.getString(_cursorIndexOfVehicleCategory);
        _item.setVehicleCategory(_tmpVehicleCategory);
        final Integer _tmpVehicleSequence;
        if (_cursor.isNull(_cursorIndexOfVehicleSequence)) {
          _tmpVehicleSequence = null;
        } else {
          _tmpVehicleSequence = _cursor.getInt(_cursorIndexOfVehicleSequence);
        }
        _item.setVehicleSequence(_tmpVehicleSequence);
        final Long _tmpBrandId;
        if (_cursor.isNull(_cursorIndexOfBrandId)) {
          _tmpBrandId = null;
        } else {
          _tmpBrandId = _cursor.getLong(_cursorIndexOfBrandId);
        }
        _item.setBrandId(_tmpBrandId);
        final Long _tmpVehicleFleetId;
        if (_cursor.isNull(_cursorIndexOfVehicleFleetId)) {
          _tmpVehicleFleetId = null;
        } else {
          _tmpVehicleFleetId = _cursor.getLong(_cursorIndexOfVehicleFleetId);
        }
        _item.setVehicleFleetId(_tmpVehicleFleetId);
        final boolean _tmpFavourite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFavourite);
        _tmpFavourite = _tmp != 0;
        _item.setFavourite(_tmpFavourite);
        _result.add(_item);
      }
      // Returns all matches in cursor order. No match, an unknown fleet or a null search text all
      // give an empty list.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
