/*
 * Maps VehicleType objects to rows of the VEHICLE_TYPE table and back, for insert, delete, update
 * and lookup by id. The three insertion adapters bind the same six columns and differ only in
 * their conflict clause (IGNORE, REPLACE, ABORT), so which create method is called decides what
 * happens when a row clashes. Each write method runs its adapter inside a transaction that is
 * committed only if the call returns normally. One TextConverter instance is shared by every bind
 * and by getVehicleType to turn the Attribute field into a text column and back.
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

import de.obnefen.agropartsmobile.database.converters.TextConverter;
import de.obnefen.agropartsmobile.database.models.Attribute;
import de.obnefen.agropartsmobile.database.models.VehicleType;

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VehicleTypeDao_Impl implements VehicleTypeDao {
  private final RoomDatabase __db;

  // OR IGNORE adapter, used by create(VehicleType) and create(List).
  private final EntityInsertionAdapter __insertionAdapterOfVehicleType;

  // OR REPLACE adapter, used only by create(VehicleType[]).
  private final EntityInsertionAdapter __insertionAdapterOfVehicleType_1;

  // OR ABORT adapter, used only by createAll.
  private final EntityInsertionAdapter __insertionAdapterOfVehicleType_2;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfVehicleType;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfVehicleType;

  // Used both when writing the attribute column and when reading it back, so the text format must
  // round-trip through fromAttribute and toAttribute.
  private final TextConverter __textConverter = new TextConverter();

  public VehicleTypeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVehicleType = new EntityInsertionAdapter<VehicleType>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, VehicleType value) {
        // Bind positions 1 to 6 must follow the column order in createQuery; a null boxed value is
        // bound as SQL NULL instead of being unboxed.
        if (value.getVehicleTypeId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getVehicleTypeId());
        }

        if (value.getCatalogDescriptorId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getCatalogDescriptorId());
        }

        if (value.getBusinessKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBusinessKey());
        }

        if (value.getAlternativeBusinessKey() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAlternativeBusinessKey());
        }

        if (value.getBrand() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBrand());
        }

        final String _tmp;
        // The Attribute is stored as text; if the converter returns null the column gets NULL.
        _tmp = __textConverter.fromAttribute(value.getAttribute());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
      }

      @Override
      public String createQuery() {
        // With OR IGNORE a constraint clash skips the row without an error, and the id returned
        // for that row is -1 instead of a rowid.
        return "INSERT OR IGNORE INTO `VEHICLE_TYPE`(`vehicleTypeId`,`catalogDescriptorId`,`businessKey`,`alternativeBusinessKey`,`brand`,`attribute`) VALUES (?,?,?,?,?,?)";
      }
    };
    this.__insertionAdapterOfVehicleType_1 = new EntityInsertionAdapter<VehicleType>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, VehicleType value) {
        if (value.getVehicleTypeId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getVehicleTypeId());
        }

        if (value.getCatalogDescriptorId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getCatalogDescriptorId());
        }

        if (value.getBusinessKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBusinessKey());
        }

        if (value.getAlternativeBusinessKey() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAlternativeBusinessKey());
        }

        if (value.getBrand() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBrand());
        }

        final String _tmp;
        _tmp = __textConverter.fromAttribute(value.getAttribute());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
      }

      @Override
      public String createQuery() {
        // With OR REPLACE the clashing existing row is deleted and the new one inserted in its
        // place.
        return "INSERT OR REPLACE INTO `VEHICLE_TYPE`(`vehicleTypeId`,`catalogDescriptorId`,`businessKey`,`alternativeBusinessKey`,`brand`,`attribute`) VALUES (?,?,?,?,?,?)";
      }
    };
    this.__insertionAdapterOfVehicleType_2 = new EntityInsertionAdapter<VehicleType>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, VehicleType value) {
        if (value.getVehicleTypeId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getVehicleTypeId());
        }

        if (value.getCatalogDescriptorId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getCatalogDescriptorId());
        }

        if (value.getBusinessKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBusinessKey());
        }

        if (value.getAlternativeBusinessKey() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAlternativeBusinessKey());
        }

        if (value.getBrand() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBrand());
        }

        final String _tmp;
        _tmp = __textConverter.fromAttribute(value.getAttribute());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
      }

      @Override
      public String createQuery() {
        // With OR ABORT a clash throws; because callers run this inside a transaction that is then
        // not marked successful, rows already inserted in the same call are rolled back too.
        return "INSERT OR ABORT INTO `VEHICLE_TYPE`(`vehicleTypeId`,`catalogDescriptorId`,`businessKey`,`alternativeBusinessKey`,`brand`,`attribute`) VALUES (?,?,?,?,?,?)";
      }
    };
    this.__deletionAdapterOfVehicleType = new EntityDeletionOrUpdateAdapter<VehicleType>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, VehicleType value) {
        if (value.getVehicleTypeId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getVehicleTypeId());
        }
      }

      @Override
      public String createQuery() {
        // Only the id is matched, so the other fields of the passed object do not affect which row
        // is removed.
        return "DELETE FROM `VEHICLE_TYPE` WHERE `vehicleTypeId` = ?";
      }
    };
    this.__updateAdapterOfVehicleType = new EntityDeletionOrUpdateAdapter<VehicleType>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, VehicleType value) {
        if (value.getVehicleTypeId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getVehicleTypeId());
        }

        if (value.getCatalogDescriptorId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getCatalogDescriptorId());
        }

        if (value.getBusinessKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBusinessKey());
        }

        if (value.getAlternativeBusinessKey() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAlternativeBusinessKey());
        }

        if (value.getBrand() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBrand());
        }

        final String _tmp;
        _tmp = __textConverter.fromAttribute(value.getAttribute());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }

        // Position 7 is the WHERE value, bound from the same id as position 1; a null id gives
        // WHERE vehicleTypeId = NULL, which matches no row, so nothing is updated.
        if (value.getVehicleTypeId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getVehicleTypeId());
        }
      }

      @Override
      public String createQuery() {
        // The SET list rewrites every column, id included, with the object's current values;
        // fields left null in the object become NULL in the row.
        return "UPDATE OR ABORT `VEHICLE_TYPE` SET `vehicleTypeId` = ?,`catalogDescriptorId` = ?,`businessKey` = ?,`alternativeBusinessKey` = ?,`brand` = ?,`attribute` = ? WHERE `vehicleTypeId` = ?";
      }
    };
  }

  @Override
  public long create(VehicleType vehicleType) {
    // Room check that this blocking call is not made while a suspending transaction is in
    // progress.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new rowid, or -1 when OR IGNORE skipped the row because of a conflict.
      long _result = __insertionAdapterOfVehicleType.insertAndReturnId(vehicleType);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Ending without setTransactionSuccessful rolls back, so an exception from the insert leaves
      // the table unchanged.
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> create(List<? extends VehicleType> vehicleTypes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids come back in input order, with -1 in the slot of each skipped row; an empty list gives
      // an empty result.
      List<Long> _result = __insertionAdapterOfVehicleType.insertAndReturnIdsList(vehicleTypes);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] create(VehicleType[] vehicleTypes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Unlike the other create overloads this one replaces on conflict: inserting a type whose id
      // 5 already exists overwrites row 5 and returns its id, whereas create(VehicleType) would
      // keep the old row and return -1.
      Long[] _result = __insertionAdapterOfVehicleType_1.insertAndReturnIdsArrayBox(vehicleTypes);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> createAll(List<? extends VehicleType> vehicleTypes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Any conflict throws and, since the transaction is not marked successful, none of the
      // list's rows are kept.
      List<Long> _result = __insertionAdapterOfVehicleType_2.insertAndReturnIdsList(vehicleTypes);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(VehicleType vehicleType) {
    __db.assertNotSuspendingTransaction();
    // The total starts at zero and receives the adapter's count of affected rows.
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns how many rows the DELETE removed, 0 when no row has this id.
      _total +=__deletionAdapterOfVehicleType.handle(vehicleType);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(VehicleType vehicleType) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Count of rows changed; 0 when no row has this id, which callers can use to detect a
      // missing record.
      _total +=__updateAdapterOfVehicleType.handle(vehicleType);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public VehicleType getVehicleType(long vehicleTypeId) {
    final String _sql = "SELECT * FROM VEHICLE_TYPE WHERE vehicleTypeId=?";
    // The pooled statement is sized for one argument and must be released in the finally block to
    // return it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, vehicleTypeId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Indices are looked up by name because the query uses SELECT *; a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfVehicleTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleTypeId");
      final int _cursorIndexOfCatalogDescriptorId = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogDescriptorId");
      final int _cursorIndexOfBusinessKey = CursorUtil.getColumnIndexOrThrow(_cursor, "businessKey");
      final int _cursorIndexOfAlternativeBusinessKey = CursorUtil.getColumnIndexOrThrow(_cursor, "alternativeBusinessKey");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
      final int _cursorIndexOfAttribute = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute");
      final VehicleType _result;
      // Only the first row is read; if no row has this id the method returns null rather than
      // throwing.
      if(_cursor.moveToFirst()) {
        final String _tmpBusinessKey;
        _tmpBusinessKey = _cursor.getString(_cursorIndexOfBusinessKey);
        final String _tmpAlternativeBusinessKey;
        _tmpAlternativeBusinessKey = _cursor.getString(_cursorIndexOfAlternativeBusinessKey);
        final String _tmpBrand;
        _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
        final Attribute _tmpAttribute;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfAttribute);
        _tmpAttribute = __textConverter.toAttribute(_tmp);
        // The constructor takes only the text and attribute fields, so both ids are filled in
        // afterwards through setters.
        _result = new VehicleType(_tmpBusinessKey,_tmpAlternativeBusinessKey,_tmpBrand,_tmpAttribute);
        final Long _tmpVehicleTypeId;
        // isNull is checked first because getLong would turn NULL into 0, losing the difference
        // between a missing id and id 0.
        if (_cursor.isNull(_cursorIndexOfVehicleTypeId)) {
          _tmpVehicleTypeId = null;
        } else {
          _tmpVehicleTypeId = _cursor.getLong(_cursorIndexOfVehicleTypeId);
        }
        _result.setVehicleTypeId(_tmpVehicleTypeId);
        final Long _tmpCatalogDescriptorId;
        // Same null check for the catalog descriptor id, so a NULL column stays null on the
        // object.
        if (_cursor.isNull(_cursorIndexOfCatalogDescriptorId)) {
          _tmpCatalogDescriptorId = null;
        } else {
          _tmpCatalogDescriptorId = _cursor.getLong(_cursorIndexOfCatalogDescriptorId);
        }
        _result.setCatalogDescriptorId(_tmpCatalogDescriptorId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, on both the found and not-found
      // paths and on exceptions.
      _cursor.close();
      _statement.release();
    }
  }
}
