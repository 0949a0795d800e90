/*
 * Stores UserInfo records in the ten columns of USER_INFO and reads them back. The bind steps set
 * up in the constructor copy id and the model's other nine getters into numbered placeholders and
 * send NULL for null values. userType is the exception: it is an int and is always bound as a
 * number. Writes either pick an insert, update or delete adapter by conflict rule or use the
 * shared delete-everything statement, and each runs in a transaction that commits only when the
 * statement returns. Synchronous reads map the first row or every row into UserInfo objects built
 * through the nine-argument constructor, with id set afterwards. getUser instead defers its query
 * into an RxJava Single.
 */
package de.obnefen.agropartsmobile.database.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.obnefen.agropartsmobile.database.models.UserInfo;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the USER_INFO table, written as Room generates it for UserInfoDao. Every write opens
 * its own transaction.
 */
@SuppressWarnings("unchecked")
public final class UserInfoDao_Impl implements UserInfoDao {
  /**
   * Database that every statement here runs against; its transactions make each write method
   * all-or-nothing.
   */
  private final RoomDatabase __db;

  /** IGNORE: both create overloads that take a single model or a List. */
  private final EntityInsertionAdapter __insertionAdapterOfUserInfo;

  /** REPLACE: the array overload of create, and save. */
  private final EntityInsertionAdapter __insertionAdapterOfUserInfo_1;

  /** ABORT: createAll. */
  private final EntityInsertionAdapter __insertionAdapterOfUserInfo_2;

  /**
   * Deletes by id alone; no other field of the passed model is read.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUserInfo;

  /**
   * Rewrites all ten columns of the row whose id matches the model's id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUserInfo;

  /**
   * A reusable compiled DELETE FROM USER_INFO; every acquire must be paired with a release so the
   * statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteALl;

  /**
   * Each adapter is built once and keeps its SQL; the three insert adapters bind the same way and
   * differ only in their conflict keyword.
   */
  public UserInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserInfo = new EntityInsertionAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `USER_INFO`(`id`,`companyId`,`username`,`password`,`country`,`hwId`,`userType`,`email`,`license`,`subscriptionMode`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        // Slots follow the column list: 1 id, 2 companyId, 3 username, 4 password, 5 country, 6
        // hwId, 7 userType, 8 email, 9 license, 10 subscriptionMode.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getCompanyId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCompanyId());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUsername());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPassword());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCountry());
        }
        if (value.getHwId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHwId());
        }
        // getUserType is a primitive int, so there is no null branch; the value is widened to long
        // for binding.
        stmt.bindLong(7, value.getUserType());
        if (value.getEmail() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEmail());
        }
        if (value.getLicense() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLicense());
        }
        if (value.getSubscriptionMode() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSubscriptionMode());
        }
      }
    };
    this.__insertionAdapterOfUserInfo_1 = new EntityInsertionAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `USER_INFO`(`id`,`companyId`,`username`,`password`,`country`,`hwId`,`userType`,`email`,`license`,`subscriptionMode`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getCompanyId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCompanyId());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUsername());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPassword());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCountry());
        }
        if (value.getHwId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHwId());
        }
        stmt.bindLong(7, value.getUserType());
        if (value.getEmail() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEmail());
        }
        if (value.getLicense() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLicense());
        }
        if (value.getSubscriptionMode() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSubscriptionMode());
        }
      }
    };
    this.__insertionAdapterOfUserInfo_2 = new EntityInsertionAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `USER_INFO`(`id`,`companyId`,`username`,`password`,`country`,`hwId`,`userType`,`email`,`license`,`subscriptionMode`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getCompanyId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCompanyId());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUsername());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPassword());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCountry());
        }
        if (value.getHwId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHwId());
        }
        stmt.bindLong(7, value.getUserType());
        if (value.getEmail() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEmail());
        }
        if (value.getLicense() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLicense());
        }
        if (value.getSubscriptionMode() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSubscriptionMode());
        }
      }
    };
    this.__deletionAdapterOfUserInfo = new EntityDeletionOrUpdateAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `USER_INFO` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        // A null id binds NULL, and id = NULL matches nothing in SQL, so deleting a model without
        // an id removes no row and returns 0.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfUserInfo = new EntityDeletionOrUpdateAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `USER_INFO` SET `id` = ?,`companyId` = ?,`username` = ?,`password` = ?,`country` = ?,`hwId` = ?,`userType` = ?,`email` = ?,`license` = ?,`subscriptionMode` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getCompanyId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCompanyId());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUsername());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPassword());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCountry());
        }
        if (value.getHwId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHwId());
        }
        stmt.bindLong(7, value.getUserType());
        if (value.getEmail() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEmail());
        }
        if (value.getLicense() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLicense());
        }
        if (value.getSubscriptionMode() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSubscriptionMode());
        }
        // Slot 11 is the WHERE key and gets the same id as slot 1, so update cannot move a row to
        // a new id: a model with id 4 gives SET id = 4, ... WHERE id = 4.
        if (value.getId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getId());
        }
      }
    };
    // Takes no bind arguments and empties the whole table.
    this.__preparedStmtOfDeleteALl = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM USER_INFO";
      }
    };
  }

  @Override
  public long create(final UserInfo model) {
    // Room's check that this blocking call is not being made against a suspending Room transaction
    // from another context.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // IGNORE skips a row whose key already exists, and Android's insert reports such a skipped
      // row as -1 rather than a row id.
      long _result = __insertionAdapterOfUserInfo.insertAndReturnId(model);
      // Only a marked transaction commits; if the insert throws, this line is skipped and
      // endTransaction in the finally rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> create(final List<? extends UserInfo> models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One id per input element, in input order; skipped rows come back as -1 while the rest are
      // inserted and committed together.
      List<Long> _result = __insertionAdapterOfUserInfo.insertAndReturnIdsList(models);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] create(final UserInfo[] models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // REPLACE deletes a row whose key already exists and then inserts the new values, so this
      // overload overwrites where the single and List overloads skip.
      Long[] _result = __insertionAdapterOfUserInfo_1.insertAndReturnIdsArrayBox(models);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> createAll(final List<? extends UserInfo> models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // ABORT makes the first conflicting row throw; success is never marked, so rows this call
      // already inserted are rolled back: with three users where the third clashes, none are
      // stored.
      List<Long> _result = __insertionAdapterOfUserInfo_2.insertAndReturnIdsList(models);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final UserInfo model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Number of rows removed, 0 when no row has this id.
      int _result = __deletionAdapterOfUserInfo.handle(model);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final UserInfo model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Number of rows changed; a constraint clash under UPDATE OR ABORT throws and the
      // transaction rolls back.
      int _result = __updateAdapterOfUserInfo.handle(model);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
  @Override
  public long save(final UserInfo userInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // This uses the same REPLACE adapter as the array overload and returns the new row id. Where
      // create(UserInfo) leaves an existing row with this id in place and gets -1, save deletes
      // that row and stores the passed values.
      long _result = __insertionAdapterOfUserInfo_1.insertAndReturnId(userInfo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteALl() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction begins and released only after
    // endTransaction, so it goes back to the pool even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteALl.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded; an empty table is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteALl.release(_stmt);
    }
  }

  @Override
  public List<UserInfo> readAll() {
    final String _sql = "SELECT * FROM USER_INFO";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The read runs inside a transaction so that getCount and the walk over the rows see the same
    // state of the table.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false);
      try {
        // Column positions are resolved once before the loop; getColumnIndexOrThrow fails at once
        // if the result lacks a column.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
        final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
        final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
        final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
        final int _cursorIndexOfHwId = CursorUtil.getColumnIndexOrThrow(_cursor, "hwId");
        final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
        final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
        final int _cursorIndexOfLicense = CursorUtil.getColumnIndexOrThrow(_cursor, "license");
        final int _cursorIndexOfSubscriptionMode = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionMode");
        // Presized to the row count; an empty table gives an empty list, not null.
        final List<UserInfo> _result = new ArrayList<UserInfo>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final UserInfo _item;
          final Long _tmpId;
          // getLong has no null result, so NULL is checked first to keep id nullable; the String
          // columns need no check because getString already returns null for NULL.
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
          }
          final String _tmpCompanyId;
          _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
          final String _tmpUsername;
          _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
          final String _tmpPassword;
          _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
          final String _tmpCountry;
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
          final String _tmpHwId;
          _tmpHwId = _cursor.getString(_cursorIndexOfHwId);
          final int _tmpUserType;
          // userType is read with getInt and no null check, matching the int parameter of the
          // constructor.
          _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
          final String _tmpEmail;
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
          final String _tmpLicense;
          _tmpLicense = _cursor.getString(_cursorIndexOfLicense);
          final String _tmpSubscriptionMode;
          _tmpSubscriptionMode = _cursor.getString(_cursorIndexOfSubscriptionMode);
          // The constructor takes every column except id, which is set afterwards through setId.
          _item = new UserInfo(_tmpCompanyId,_tmpUsername,_tmpPassword,_tmpCountry,_tmpHwId,_tmpUserType,_tmpEmail,_tmpLicense,_tmpSubscriptionMode);
          _item.setId(_tmpId);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the query released before the outer finally ends the
        // transaction.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<UserInfo> getUser(final long id) {
    // The id is bound now, when getUser is called, but no row is read until the Single is
    // subscribed.
    final String _sql = "SELECT * FROM USER_INFO WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    // Each subscription runs call again on the subscribing thread with the same bound statement;
    // unlike the other reads, this one has no assertNotSuspendingTransaction and no transaction.
    return Single.fromCallable(new Callable<UserInfo>() {
      @Override
      public UserInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfHwId = CursorUtil.getColumnIndexOrThrow(_cursor, "hwId");
          final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfLicense = CursorUtil.getColumnIndexOrThrow(_cursor, "license");
          final int _cursorIndexOfSubscriptionMode = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionMode");
          final UserInfo _result;
          if(_cursor.moveToFirst()) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpCompanyId;
            _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
            final String _tmpUsername;
            _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            final String _tmpPassword;
            _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
            final String _tmpCountry;
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            final String _tmpHwId;
            _tmpHwId = _cursor.getString(_cursorIndexOfHwId);
            final int _tmpUserType;
            _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final String _tmpLicense;
            _tmpLicense = _cursor.getString(_cursorIndexOfLicense);
            final String _tmpSubscriptionMode;
            _tmpSubscriptionMode = _cursor.getString(_cursorIndexOfSubscriptionMode);
            _result = new UserInfo(_tmpCompanyId,_tmpUsername,_tmpPassword,_tmpCountry,_tmpHwId,_tmpUserType,_tmpEmail,_tmpLicense,_tmpSubscriptionMode);
            _result.setId(_tmpId);
          } else {
            _result = null;
          }
          // Single cannot emit null, so a missing row becomes an EmptyResultSetException error.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement stays acquired so that a later
          // subscription can run it again.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement goes back when the garbage collector finalizes this callable, not
        // when a query finishes.
        _statement.release();
      }
    });
  }

  @Override
  public UserInfo getUserByEmail(final String email) {
    final String _sql = "SELECT * FROM USER_INFO WHERE email=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null email binds NULL, and email = NULL matches no row in SQL, so a null argument returns
    // null.
    if (email == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, email);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfHwId = CursorUtil.getColumnIndexOrThrow(_cursor, "hwId");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfLicense = CursorUtil.getColumnIndexOrThrow(_cursor, "license");
      final int _cursorIndexOfSubscriptionMode = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionMode");
      final UserInfo _result;
      // Only the first row is mapped; no row gives null.
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpCompanyId;
        _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        final String _tmpPassword;
        _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        final String _tmpHwId;
        _tmpHwId = _cursor.getString(_cursorIndexOfHwId);
        final int _tmpUserType;
        _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        final String _tmpLicense;
        _tmpLicense = _cursor.getString(_cursorIndexOfLicense);
        final String _tmpSubscriptionMode;
        _tmpSubscriptionMode = _cursor.getString(_cursorIndexOfSubscriptionMode);
        _result = new UserInfo(_tmpCompanyId,_tmpUsername,_tmpPassword,_tmpCountry,_tmpHwId,_tmpUserType,_tmpEmail,_tmpLicense,_tmpSubscriptionMode);
        _result.setId(_tmpId);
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
  public UserInfo getLastLoggedInUser() {
    // A subquery picks the row with the largest id: with ids 3, 5 and 9 the result is the row with
    // id 9. On an empty table MAX(id) is NULL, id = NULL matches nothing, and the method returns
    // null.
    final String _sql = "SELECT * FROM USER_INFO WHERE id= (SELECT MAX(id)  FROM USER_INFO)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The subquery and the outer select form one statement, and it runs without an explicit
    // transaction.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfHwId = CursorUtil.getColumnIndexOrThrow(_cursor, "hwId");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfLicense = CursorUtil.getColumnIndexOrThrow(_cursor, "license");
      final int _cursorIndexOfSubscriptionMode = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionMode");
      final UserInfo _result;
      // Only the first row is mapped; no row gives null.
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpCompanyId;
        _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        final String _tmpPassword;
        _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        final String _tmpHwId;
        _tmpHwId = _cursor.getString(_cursorIndexOfHwId);
        final int _tmpUserType;
        _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        final String _tmpLicense;
        _tmpLicense = _cursor.getString(_cursorIndexOfLicense);
        final String _tmpSubscriptionMode;
        _tmpSubscriptionMode = _cursor.getString(_cursorIndexOfSubscriptionMode);
        _result = new UserInfo(_tmpCompanyId,_tmpUsername,_tmpPassword,_tmpCountry,_tmpHwId,_tmpUserType,_tmpEmail,_tmpLicense,_tmpSubscriptionMode);
        _result.setId(_tmpId);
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
