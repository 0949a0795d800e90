/*
 * Stores and loads ShoppingCart objects in the SHOPPING_CART table through a Room RoomDatabase,
 * implementing ShoppingCartDao. The constructor builds every statement object once and keeps it in
 * final fields. These are three insert adapters that differ only in conflict policy (IGNORE,
 * REPLACE, ABORT), a delete adapter and an update adapter keyed by basketId, and shared prepared
 * statements for targeted deletes and single-column updates. Every write runs between
 * beginTransaction and endTransaction, so an exception rolls it back. The two LiveData readers
 * re-run their query whenever the invalidation tracker reports a change to SHOPPING_CART. The
 * other readers query once and build each ShoppingCart column by column from a Cursor.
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

import de.obnefen.agropartsmobile.database.models.ShoppingCart;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ShoppingCartDao_Impl implements ShoppingCartDao {
  /**
   * The single database that every adapter, shared statement, transaction and query in this class
   * is bound to; it is fixed at construction.
   */
  private final RoomDatabase __db;

  /**
   * INSERT OR IGNORE adapter used by create(ShoppingCart) and create(List). A row whose key
   * already exists is skipped without an error, and SQLite then reports -1 as the inserted row id.
   */
  private final EntityInsertionAdapter<ShoppingCart> __insertionAdapterOfShoppingCart;

  /**
   * INSERT OR REPLACE adapter used only by create(ShoppingCart[]). A row that collides on a unique
   * key is deleted and the new values are written in its place.
   */
  private final EntityInsertionAdapter<ShoppingCart> __insertionAdapterOfShoppingCart_1;

  /**
   * INSERT OR ABORT adapter used only by createAll. A collision throws, which makes the
   * surrounding transaction roll back.
   */
  private final EntityInsertionAdapter<ShoppingCart> __insertionAdapterOfShoppingCart_2;

  /**
   * Deletes one row matched by basketId alone; no other field of the passed cart is consulted.
   */
  private final EntityDeletionOrUpdateAdapter<ShoppingCart> __deletionAdapterOfShoppingCart;

  /**
   * Rewrites all ten columns of the row whose basketId equals the cart's own basketId.
   */
  private final EntityDeletionOrUpdateAdapter<ShoppingCart> __updateAdapterOfShoppingCart;

  /**
   * Each SharedSQLiteStatement holds one SQL text that is reused between calls; every acquire in
   * the methods below is paired with a release in a finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteShoppingCartById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteShoppingCartByUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteShoppingCartByNameAndUser;

  /**
   * Despite its name, this statement sets only the timestamp column, and only for the row matching
   * both basketId and userId.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateShoppingCartForUserAndBrandNameDealerShopTransfer;

  private final SharedSQLiteStatement __preparedStmtOfUpdateShoppingCartForUserAndBrandNameSentToDealerShop;

  private final SharedSQLiteStatement __preparedStmtOfUpdateShoppingCartForUserAndBrandNameLastOrderConfirmationCheck;

  /**
   * Creates the adapter and statement objects, which here hold only SQL text and binding logic;
   * nothing is executed against the database until a DAO method runs.
   */
  public ShoppingCartDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfShoppingCart = new EntityInsertionAdapter<ShoppingCart>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 10 follow this exact column order, and the bind method below must keep
        // the same numbering or values land in the wrong columns.
        return "INSERT OR IGNORE INTO `SHOPPING_CART`(`basketId`,`timestamp`,`version`,`basketName`,`supplierCode`,`brandId`,`orderType`,`userId`,`lastWebShopOrderPollTimestamp`,`wasSentToWebshop`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShoppingCart value) {
        // Each nullable field is bound as SQL NULL rather than skipped, which keeps all ten
        // placeholders filled in column-list order.
        if (value.getBasketId() == null) {
          stmt.bindNull(1);
        } else {
          // basketId and the other Long fields go through bindLong, while String fields use
          // bindString; the type chosen per index must match the getter's type.
          stmt.bindLong(1, value.getBasketId());
        }
        if (value.getTimestamp() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTimestamp());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVersion());
        }
        if (value.getBasketName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBasketName());
        }
        if (value.getSupplierCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSupplierCode());
        }
        if (value.getBrandId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getBrandId());
        }
        if (value.getOrderType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getOrderType());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getUserId());
        }
        if (value.getLastWebShopOrderPollTimestamp() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLastWebShopOrderPollTimestamp());
        }
        // The boolean has no null branch and is stored as 1 or 0; readers turn any non-zero value
        // back into true.
        final int _tmp = value.getWasSentToWebshop() ? 1 : 0;
        stmt.bindLong(10, _tmp);
      }
    };
    // Same binding as the IGNORE adapter, index for index; only the conflict clause in createQuery
    // differs.
    this.__insertionAdapterOfShoppingCart_1 = new EntityInsertionAdapter<ShoppingCart>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, inserting a cart whose basketId already exists overwrites that row
        // instead of failing or being skipped.
        return "INSERT OR REPLACE INTO `SHOPPING_CART`(`basketId`,`timestamp`,`version`,`basketName`,`supplierCode`,`brandId`,`orderType`,`userId`,`lastWebShopOrderPollTimestamp`,`wasSentToWebshop`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShoppingCart value) {
        if (value.getBasketId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getBasketId());
        }
        if (value.getTimestamp() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTimestamp());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVersion());
        }
        if (value.getBasketName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBasketName());
        }
        if (value.getSupplierCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSupplierCode());
        }
        if (value.getBrandId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getBrandId());
        }
        if (value.getOrderType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getOrderType());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getUserId());
        }
        if (value.getLastWebShopOrderPollTimestamp() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLastWebShopOrderPollTimestamp());
        }
        final int _tmp = value.getWasSentToWebshop() ? 1 : 0;
        stmt.bindLong(10, _tmp);
      }
    };
    // Third copy of the same binding; only the ABORT conflict clause separates it from the other
    // two inserters.
    this.__insertionAdapterOfShoppingCart_2 = new EntityInsertionAdapter<ShoppingCart>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a key collision raises an exception out of insertAndReturnIdsList instead
        // of silently skipping or replacing.
        return "INSERT OR ABORT INTO `SHOPPING_CART`(`basketId`,`timestamp`,`version`,`basketName`,`supplierCode`,`brandId`,`orderType`,`userId`,`lastWebShopOrderPollTimestamp`,`wasSentToWebshop`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShoppingCart value) {
        if (value.getBasketId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getBasketId());
        }
        if (value.getTimestamp() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTimestamp());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVersion());
        }
        if (value.getBasketName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBasketName());
        }
        if (value.getSupplierCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSupplierCode());
        }
        if (value.getBrandId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getBrandId());
        }
        if (value.getOrderType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getOrderType());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getUserId());
        }
        if (value.getLastWebShopOrderPollTimestamp() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLastWebShopOrderPollTimestamp());
        }
        final int _tmp = value.getWasSentToWebshop() ? 1 : 0;
        stmt.bindLong(10, _tmp);
      }
    };
    // The delete adapter binds only the key placeholder, so two carts with equal basketId delete
    // the same row whatever their other fields hold.
    this.__deletionAdapterOfShoppingCart = new EntityDeletionOrUpdateAdapter<ShoppingCart>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `SHOPPING_CART` WHERE `basketId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShoppingCart value) {
        // A null basketId binds NULL, and basketId = NULL is never true in SQL, so such a cart
        // deletes nothing and handle returns 0.
        if (value.getBasketId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getBasketId());
        }
      }
    };
    this.__updateAdapterOfShoppingCart = new EntityDeletionOrUpdateAdapter<ShoppingCart>(__db) {
      @Override
      public String createQuery() {
        // Eleven placeholders: ten SET values in column order, then the WHERE key. basketId is set
        // to the value it is matched on, so the key itself does not change.
        return "UPDATE OR ABORT `SHOPPING_CART` SET `basketId` = ?,`timestamp` = ?,`version` = ?,`basketName` = ?,`supplierCode` = ?,`brandId` = ?,`orderType` = ?,`userId` = ?,`lastWebShopOrderPollTimestamp` = ?,`wasSentToWebshop` = ? WHERE `basketId` = ?";
      }

      // Placeholders 1 to 10 mirror the insert binding; placeholder 11 is bound separately below
      // from the same getter.
      @Override
      public void bind(SupportSQLiteStatement stmt, ShoppingCart value) {
        if (value.getBasketId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getBasketId());
        }
        if (value.getTimestamp() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTimestamp());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVersion());
        }
        if (value.getBasketName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBasketName());
        }
        if (value.getSupplierCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSupplierCode());
        }
        if (value.getBrandId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getBrandId());
        }
        if (value.getOrderType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getOrderType());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getUserId());
        }
        if (value.getLastWebShopOrderPollTimestamp() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLastWebShopOrderPollTimestamp());
        }
        final int _tmp = value.getWasSentToWebshop() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        // Index 11 feeds WHERE basketId = ?. A null basketId matches no row, so the update changes
        // nothing and reports 0.
        if (value.getBasketId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getBasketId());
        }
      }
    };
    // Removes the row with the given basketId regardless of which user owns it.
    this.__preparedStmtOfDeleteShoppingCartById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SHOPPING_CART WHERE basketId = ?";
        return _query;
      }
    };
    // Removes every row of one user in a single statement.
    this.__preparedStmtOfDeleteShoppingCartByUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SHOPPING_CART WHERE userId=?";
        return _query;
      }
    };
    // Needs both name and user to match, so a cart of the same name owned by another user is left
    // untouched.
    this.__preparedStmtOfDeleteShoppingCartByNameAndUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SHOPPING_CART WHERE basketName = ? AND userId=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateShoppingCartForUserAndBrandNameDealerShopTransfer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is timestamp, basketId, userId, and the calling method binds in that
        // SQL order rather than in its parameter order.
        final String _query = "UPDATE SHOPPING_CART SET timestamp=?  WHERE basketId = ? AND userId=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateShoppingCartForUserAndBrandNameSentToDealerShop = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The flag is written as the literal 1, so only basketId and userId are bound. This
        // statement can only set the flag; clearing it needs update(ShoppingCart).
        final String _query = "UPDATE SHOPPING_CART SET wasSentToWebshop = 1  WHERE basketId = ? AND userId=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateShoppingCartForUserAndBrandNameLastOrderConfirmationCheck = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same three-placeholder layout as the timestamp update: the new poll timestamp first,
        // then basketId and userId.
        final String _query = "UPDATE SHOPPING_CART SET lastWebShopOrderPollTimestamp = ?  WHERE basketId = ? AND userId=?";
        return _query;
      }
    };
  }

  /**
   * Returns the row id of the new row, or -1 when the IGNORE policy skipped it because the key was
   * already present.
   */
  @Override
  public long create(final ShoppingCart shoppingCart) {
    // Room's check that this blocking call is not being made from inside a suspending transaction;
    // it runs before any transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfShoppingCart.insertAndReturnId(shoppingCart);
      // Marking success before endTransaction commits the insert. If insertAndReturnId throws,
      // this line is skipped and endTransaction in finally rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns one id per element in list order, with -1 for each element skipped as a duplicate. All
   * elements share one transaction, so an exception leaves none written.
   */
  @Override
  public List<Long> create(final List<? extends ShoppingCart> shoppingCarts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfShoppingCart.insertAndReturnIdsList(shoppingCarts);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same flow as the list overload but with REPLACE semantics and a boxed array result. For
   * example, passing a cart with an existing basketId returns that cart's row id after overwriting
   * it.
   */
  @Override
  public Long[] create(final ShoppingCart[] shoppingCarts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Long[] _result = __insertionAdapterOfShoppingCart_1.insertAndReturnIdsArrayBox(shoppingCarts);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Uses the ABORT inserter, so the call is all or nothing. For example, if the second of three
   * carts collides with an existing key, the exception skips setTransactionSuccessful and the
   * first insert is rolled back too.
   */
  @Override
  public List<Long> createAll(final List<? extends ShoppingCart> shoppingCarts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfShoppingCart_2.insertAndReturnIdsList(shoppingCarts);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows removed: 1 when a row with that basketId existed, 0 when none did
   * or the basketId was null.
   */
  @Override
  public int delete(final ShoppingCart shoppingCart) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle runs the bound DELETE once and returns its affected-row count, which is added to
      // the zero-initialised total.
      _total +=__deletionAdapterOfShoppingCart.handle(shoppingCart);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns how many rows were rewritten, 0 when no row carries the cart's basketId. With OR
   * ABORT, a constraint violation throws and the transaction is rolled back.
   */
  @Override
  public int update(final ShoppingCart shoppingCart) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfShoppingCart.handle(shoppingCart);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Binds the id before opening the transaction, then runs the delete and returns the affected-row
   * count (0 or more).
   */
  @Override
  public int deleteShoppingCartById(final long id) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement; it must be given back through release,
    // which the finally block does even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteShoppingCartById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release follows endTransaction, so the statement is only returned after the transaction is
      // closed on every exit path.
      __preparedStmtOfDeleteShoppingCartById.release(_stmt);
    }
  }

  /**
   * Returns the number of carts removed. For example, a user owning three carts yields 3, and a
   * user with none yields 0.
   */
  @Override
  public int deleteShoppingCartByUser(final long userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteShoppingCartByUser.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, userId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteShoppingCartByUser.release(_stmt);
    }
  }

  /**
   * Deletes the cart matching both basketName and userId and returns the count of removed rows.
   */
  @Override
  public int deleteShoppingCartByNameAndUser(final String name, final long userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteShoppingCartByNameAndUser.acquire();
    int _argIndex = 1;
    // A null name binds NULL, and basketName = NULL never matches, so the call removes nothing and
    // returns 0.
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    // Index 2 is the userId placeholder; the indexes follow the order of ? in the SQL text.
    _argIndex = 2;
    _stmt.bindLong(_argIndex, userId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteShoppingCartByNameAndUser.release(_stmt);
    }
  }

  /**
   * Sets the cart's timestamp, but only if the basketId belongs to userId; otherwise 0 rows change
   * and 0 is returned.
   */
  @Override
  public int updateShoppingCartForUserAndBrandNameDealerShopTransfer(final long basketId,
      final long userId, final String timestamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateShoppingCartForUserAndBrandNameDealerShopTransfer.acquire();
    int _argIndex = 1;
    // timestamp is bound first because it is the first placeholder (SET timestamp=?). A null
    // argument clears the column.
    if (timestamp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, timestamp);
    }
    // basketId and userId take indexes 2 and 3 to match the WHERE clause, even though they come
    // first in the method signature.
    _argIndex = 2;
    _stmt.bindLong(_argIndex, basketId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, userId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateShoppingCartForUserAndBrandNameDealerShopTransfer.release(_stmt);
    }
  }

  /**
   * Marks a user's cart as sent by setting its flag to 1. It returns 1 when the basketId and
   * userId pair exists and 0 otherwise, including when the cart belongs to another user.
   */
  @Override
  public int updateShoppingCartForUserAndBrandNameSentToDealerShop(final long basketId,
      final long userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateShoppingCartForUserAndBrandNameSentToDealerShop.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, basketId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, userId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateShoppingCartForUserAndBrandNameSentToDealerShop.release(_stmt);
    }
  }

  /**
   * Records the last poll timestamp for one cart of one user; a null argument stores NULL. The
   * return value counts changed rows.
   */
  @Override
  public int updateShoppingCartForUserAndBrandNameLastOrderConfirmationCheck(final long basketId,
      final long userId, final String lastWebShopOrderPollTimestamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateShoppingCartForUserAndBrandNameLastOrderConfirmationCheck.acquire();
    int _argIndex = 1;
    // Placeholder 1 is the SET value, so it is bound before the two WHERE keys.
    if (lastWebShopOrderPollTimestamp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lastWebShopOrderPollTimestamp);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, basketId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, userId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateShoppingCartForUserAndBrandNameLastOrderConfirmationCheck.release(_stmt);
    }
  }

  /**
   * Returns LiveData over every cart of every user. The query object is acquired once and reused
   * for each re-run, so its bindings must not change after creation.
   */
  @Override
  public LiveData<List<ShoppingCart>> readAll() {
    final String _sql = "SELECT * FROM SHOPPING_CART";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lists SHOPPING_CART as the observed table so any write to it re-runs call. The true argument
    // asks Room to run the callable inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"SHOPPING_CART"}, true, new Callable<List<ShoppingCart>>() {
      @Override
      public List<ShoppingCart> call() throws Exception {
        // This transaction wraps the read to match the true flag above. It commits through
        // setTransactionSuccessful further down and is closed in the outer finally.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false);
          try {
            // Column positions are looked up by name once per run, so the loop does not depend on
            // the table's column order; a missing column throws here.
            final int _cursorIndexOfBasketId = CursorUtil.getColumnIndexOrThrow(_cursor, "basketId");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfBasketName = CursorUtil.getColumnIndexOrThrow(_cursor, "basketName");
            final int _cursorIndexOfSupplierCode = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierCode");
            final int _cursorIndexOfBrandId = CursorUtil.getColumnIndexOrThrow(_cursor, "brandId");
            final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "orderType");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfLastWebShopOrderPollTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastWebShopOrderPollTimestamp");
            final int _cursorIndexOfWasSentToWebshop = CursorUtil.getColumnIndexOrThrow(_cursor, "wasSentToWebshop");
            // The list is sized from the cursor's row count up front; an empty table yields an
            // empty list, never null.
            final List<ShoppingCart> _result = new ArrayList<ShoppingCart>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              // String columns need no null test because getString already returns null for a SQL
              // NULL.
              final String _tmpTimestamp;
              _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
              final String _tmpVersion;
              _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
              final String _tmpBasketName;
              _tmpBasketName = _cursor.getString(_cursorIndexOfBasketName);
              final String _tmpSupplierCode;
              _tmpSupplierCode = _cursor.getString(_cursorIndexOfSupplierCode);
              final Long _tmpBrandId;
              // Long columns are tested with isNull first because getLong would turn NULL into 0.
              // For example, a NULL brandId would otherwise come back as 0 instead of null.
              if (_cursor.isNull(_cursorIndexOfBrandId)) {
                _tmpBrandId = null;
              } else {
                _tmpBrandId = _cursor.getLong(_cursorIndexOfBrandId);
              }
              final Long _tmpOrderType;
              if (_cursor.isNull(_cursorIndexOfOrderType)) {
                _tmpOrderType = null;
              } else {
                _tmpOrderType = _cursor.getLong(_cursorIndexOfOrderType);
              }
              final Long _tmpUserId;
              if (_cursor.isNull(_cursorIndexOfUserId)) {
                _tmpUserId = null;
              } else {
                _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
              }
              final String _tmpLastWebShopOrderPollTimestamp;
              _tmpLastWebShopOrderPollTimestamp = _cursor.getString(_cursorIndexOfLastWebShopOrderPollTimestamp);
              final boolean _tmpWasSentToWebshop;
              final int _tmp;
              // The flag is read as an int and any non-zero value means true. A NULL here would
              // read as 0 and so as false.
              _tmp = _cursor.getInt(_cursorIndexOfWasSentToWebshop);
              _tmpWasSentToWebshop = _tmp != 0;
              // The constructor takes nine values but not basketId, so the key is read after it
              // and set through setBasketId.
              final ShoppingCart _item = new ShoppingCart(_tmpTimestamp,_tmpVersion,_tmpBasketName,_tmpSupplierCode,_tmpBrandId,_tmpOrderType,_tmpUserId,_tmpLastWebShopOrderPollTimestamp,_tmpWasSentToWebshop);
              final Long _tmpBasketId;
              if (_cursor.isNull(_cursorIndexOfBasketId)) {
                _tmpBasketId = null;
              } else {
                _tmpBasketId = _cursor.getLong(_cursorIndexOfBasketId);
              }
              _item.setBasketId(_tmpBasketId);
              _result.add(_item);
            }
            // Marks the read transaction successful so that endTransaction in the outer finally
            // ends it normally.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed on every path, including when a column lookup throws, before
            // the transaction is ended.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The pooled query is released only when this callable is garbage collected, because
      // LiveData can run call any number of times before then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns LiveData over one user's carts. The userId is bound once here, so each returned
   * LiveData stays tied to the user it was created for.
   */
  @Override
  public LiveData<List<ShoppingCart>> readAllByUser(final long userId) {
    final String _sql = "SELECT * FROM SHOPPING_CART WHERE userId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // The false flag means call runs without an explicit transaction. Any change to SHOPPING_CART
    // triggers a re-run, including changes to other users' rows.
    return __db.getInvalidationTracker().createLiveData(new String[]{"SHOPPING_CART"}, false, new Callable<List<ShoppingCart>>() {
      @Override
      public List<ShoppingCart> call() throws Exception {
        // Unlike readAll, this callable opens no transaction, so only the cursor needs closing in
        // the finally block.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfBasketId = CursorUtil.getColumnIndexOrThrow(_cursor, "basketId");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfBasketName = CursorUtil.getColumnIndexOrThrow(_cursor, "basketName");
          final int _cursorIndexOfSupplierCode = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierCode");
          final int _cursorIndexOfBrandId = CursorUtil.getColumnIndexOrThrow(_cursor, "brandId");
          final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "orderType");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfLastWebShopOrderPollTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastWebShopOrderPollTimestamp");
          final int _cursorIndexOfWasSentToWebshop = CursorUtil.getColumnIndexOrThrow(_cursor, "wasSentToWebshop");
          final List<ShoppingCart> _result = new ArrayList<ShoppingCart>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpTimestamp;
            _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
            final String _tmpVersion;
            _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
            final String _tmpBasketName;
            _tmpBasketName = _cursor.getString(_cursorIndexOfBasketName);
            final String _tmpSupplierCode;
            _tmpSupplierCode = _cursor.getString(_cursorIndexOfSupplierCode);
            final Long _tmpBrandId;
            if (_cursor.isNull(_cursorIndexOfBrandId)) {
              _tmpBrandId = null;
            } else {
              _tmpBrandId = _cursor.getLong(_cursorIndexOfBrandId);
            }
            final Long _tmpOrderType;
            if (_cursor.isNull(_cursorIndexOfOrderType)) {
              _tmpOrderType = null;
            } else {
              _tmpOrderType = _cursor.getLong(_cursorIndexOfOrderType);
            }
            final Long _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            }
            final String _tmpLastWebShopOrderPollTimestamp;
            _tmpLastWebShopOrderPollTimestamp = _cursor.getString(_cursorIndexOfLastWebShopOrderPollTimestamp);
            final boolean _tmpWasSentToWebshop;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfWasSentToWebshop);
            _tmpWasSentToWebshop = _tmp != 0;
            // Each row becomes one ShoppingCart, with basketId attached afterwards because the
            // constructor does not take it.
            final ShoppingCart _item = new ShoppingCart(_tmpTimestamp,_tmpVersion,_tmpBasketName,_tmpSupplierCode,_tmpBrandId,_tmpOrderType,_tmpUserId,_tmpLastWebShopOrderPollTimestamp,_tmpWasSentToWebshop);
            final Long _tmpBasketId;
            if (_cursor.isNull(_cursorIndexOfBasketId)) {
              _tmpBasketId = null;
            } else {
              _tmpBasketId = _cursor.getLong(_cursorIndexOfBasketId);
            }
            _item.setBasketId(_tmpBasketId);
            _result.add(_item);
          }
          // An empty list is returned when the user has no carts.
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
   * Blocking, one-time counterpart of readAllByUser. It returns the list directly and releases the
   * query when done instead of keeping it for re-runs.
   */
  @Override
  public List<ShoppingCart> getAllByUser(final long userId) {
    final String _sql = "SELECT * FROM SHOPPING_CART WHERE userId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    // The false argument leaves the query unwrapped in any cancellation handling; the cursor it
    // returns is closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfBasketId = CursorUtil.getColumnIndexOrThrow(_cursor, "basketId");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfBasketName = CursorUtil.getColumnIndexOrThrow(_cursor, "basketName");
      final int _cursorIndexOfSupplierCode = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierCode");
      final int _cursorIndexOfBrandId = CursorUtil.getColumnIndexOrThrow(_cursor, "brandId");
      final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "orderType");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfLastWebShopOrderPollTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastWebShopOrderPollTimestamp");
      final int _cursorIndexOfWasSentToWebshop = CursorUtil.getColumnIndexOrThrow(_cursor, "wasSentToWebshop");
      // Pre-sized to the row count; a user with no carts gets an empty list.
      final List<ShoppingCart> _result = new ArrayList<ShoppingCart>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpTimestamp;
        _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
        final String _tmpVersion;
        _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        final String _tmpBasketName;
        _tmpBasketName = _cursor.getString(_cursorIndexOfBasketName);
        final String _tmpSupplierCode;
        _tmpSupplierCode = _cursor.getString(_cursorIndexOfSupplierCode);
        final Long _tmpBrandId;
        if (_cursor.isNull(_cursorIndexOfBrandId)) {
          _tmpBrandId = null;
        } else {
          _tmpBrandId = _cursor.getLong(_cursorIndexOfBrandId);
        }
        final Long _tmpOrderType;
        if (_cursor.isNull(_cursorIndexOfOrderType)) {
          _tmpOrderType = null;
        } else {
          _tmpOrderType = _cursor.getLong(_cursorIndexOfOrderType);
        }
        final Long _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        }
        final String _tmpLastWebShopOrderPollTimestamp;
        _tmpLastWebShopOrderPollTimestamp = _cursor.getString(_cursorIndexOfLastWebShopOrderPollTimestamp);
        final boolean _tmpWasSentToWebshop;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfWasSentToWebshop);
        _tmpWasSentToWebshop = _tmp != 0;
        final ShoppingCart _item = new ShoppingCart(_tmpTimestamp,_tmpVersion,_tmpBasketName,_tmpSupplierCode,_tmpBrandId,_tmpOrderType,_tmpUserId,_tmpLastWebShopOrderPollTimestamp,_tmpWasSentToWebshop);
        final Long _tmpBasketId;
        if (_cursor.isNull(_cursorIndexOfBasketId)) {
          _tmpBasketId = null;
        } else {
          _tmpBasketId = _cursor.getLong(_cursorIndexOfBasketId);
        }
        _item.setBasketId(_tmpBasketId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The query is released right after the cursor closes because this method runs it only once.
      _statement.release();
    }
  }

  /**
   * COUNT(*) always yields exactly one row, so the else branch returning 0 only guards against an
   * unexpected empty cursor.
   */
  @Override
  public int getShoppingCartsCount() {
    final String _sql = "SELECT COUNT(*) FROM SHOPPING_CART";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Column 0 is the single COUNT(*) result, read by position because it has no column name
        // to look up.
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

  /**
   * Returns the cart with the largest basketId, or null when the table is empty.
   */
  @Override
  public ShoppingCart getLastShoppingCart() {
    // For example, with basketIds 3, 7 and 12 the subquery yields 12 and that row is returned. On
    // an empty table MAX gives NULL, basketId = NULL matches nothing, and the method returns null.
    final String _sql = "SELECT * FROM SHOPPING_CART WHERE basketId= (SELECT MAX(basketId)  FROM SHOPPING_CART)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfBasketId = CursorUtil.getColumnIndexOrThrow(_cursor, "basketId");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfBasketName = CursorUtil.getColumnIndexOrThrow(_cursor, "basketName");
      final int _cursorIndexOfSupplierCode = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierCode");
      final int _cursorIndexOfBrandId = CursorUtil.getColumnIndexOrThrow(_cursor, "brandId");
      final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "orderType");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfLastWebShopOrderPollTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastWebShopOrderPollTimestamp");
      final int _cursorIndexOfWasSentToWebshop = CursorUtil.getColumnIndexOrThrow(_cursor, "wasSentToWebshop");
      final ShoppingCart _result;
      // Only the first row is read. The subquery yields a single value, so at most one row matches
      // when basketId values are distinct.
      if(_cursor.moveToFirst()) {
        final String _tmpTimestamp;
        _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
        final String _tmpVersion;
        _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        final String _tmpBasketName;
        _tmpBasketName = _cursor.getString(_cursorIndexOfBasketName);
        final String _tmpSupplierCode;
        _tmpSupplierCode = _cursor.getString(_cursorIndexOfSupplierCode);
        final Long _tmpBrandId;
        if (_cursor.isNull(_cursorIndexOfBrandId)) {
          _tmpBrandId = null;
        } else {
          _tmpBrandId = _cursor.getLong(_cursorIndexOfBrandId);
        }
        final Long _tmpOrderType;
        if (_cursor.isNull(_cursorIndexOfOrderType)) {
          _tmpOrderType = null;
        } else {
          _tmpOrderType = _cursor.getLong(_cursorIndexOfOrderType);
        }
        final Long _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        }
        final String _tmpLastWebShopOrderPollTimestamp;
        _tmpLastWebShopOrderPollTimestamp = _cursor.getString(_cursorIndexOfLastWebShopOrderPollTimestamp);
        final boolean _tmpWasSentToWebshop;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfWasSentToWebshop);
        _tmpWasSentToWebshop = _tmp != 0;
        // Built the same way as in the list readers: nine constructor values, then the key set
        // separately.
        _result = new ShoppingCart(_tmpTimestamp,_tmpVersion,_tmpBasketName,_tmpSupplierCode,_tmpBrandId,_tmpOrderType,_tmpUserId,_tmpLastWebShopOrderPollTimestamp,_tmpWasSentToWebshop);
        final Long _tmpBasketId;
        if (_cursor.isNull(_cursorIndexOfBasketId)) {
          _tmpBasketId = null;
        } else {
          _tmpBasketId = _cursor.getLong(_cursorIndexOfBasketId);
        }
        _result.setBasketId(_tmpBasketId);
      } else {
        // An empty cursor maps to null rather than an exception, so callers must check the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one cart by basketId without checking the owning user, and returns null when no row
   * has that id.
   */
  @Override
  public ShoppingCart readShoppingCartById(final long basketId) {
    final String _sql = "SELECT * FROM SHOPPING_CART WHERE basketId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, basketId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfBasketId = CursorUtil.getColumnIndexOrThrow(_cursor, "basketId");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfBasketName = CursorUtil.getColumnIndexOrThrow(_cursor, "basketName");
      final int _cursorIndexOfSupplierCode = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierCode");
      final int _cursorIndexOfBrandId = CursorUtil.getColumnIndexOrThrow(_cursor, "brandId");
      final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "orderType");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfLastWebShopOrderPollTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastWebShopOrderPollTimestamp");
      final int _cursorIndexOfWasSentToWebshop = CursorUtil.getColumnIndexOrThrow(_cursor, "wasSentToWebshop");
      final ShoppingCart _result;
      // moveToFirst is false on an empty result, which leads to the null branch below.
      if(_cursor.moveToFirst()) {
        final String _tmpTimestamp;
        _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
        final String _tmpVersion;
        _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        final String _tmpBasketName;
        _tmpBasketName = _cursor.getString(_cursorIndexOfBasketName);
        final String _tmpSupplierCode;
        _tmpSupplierCode = _cursor.getString(_cursorIndexOfSupplierCode);
        final Long _tmpBrandId;
        if (_cursor.isNull(_cursorIndexOfBrandId)) {
          _tmpBrandId = null;
        } else {
          _tmpBrandId = _cursor.getLong(_cursorIndexOfBrandId);
        }
        final Long _tmpOrderType;
        if (_cursor.isNull(_cursorIndexOfOrderType)) {
          _tmpOrderType = null;
        } else {
          _tmpOrderType = _cursor.getLong(_cursorIndexOfOrderType);
        }
        final Long _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        }
        final String _tmpLastWebShopOrderPollTimestamp;
        _tmpLastWebShopOrderPollTimestamp = _cursor.getString(_cursorIndexOfLastWebShopOrderPollTimestamp);
        final boolean _tmpWasSentToWebshop;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfWasSentToWebshop);
        _tmpWasSentToWebshop = _tmp != 0;
        _result = new ShoppingCart(_tmpTimestamp,_tmpVersion,_tmpBasketName,_tmpSupplierCode,_tmpBrandId,_tmpOrderType,_tmpUserId,_tmpLastWebShopOrderPollTimestamp,_tmpWasSentToWebshop);
        final Long _tmpBasketId;
        if (_cursor.isNull(_cursorIndexOfBasketId)) {
          _tmpBasketId = null;
        } else {
          _tmpBasketId = _cursor.getLong(_cursorIndexOfBasketId);
        }
        _result.setBasketId(_tmpBasketId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first cart matching both basketName and userId, or null when none does. A null
   * basketName binds NULL, which never matches, so the result is null.
   */
  @Override
  public ShoppingCart readShoppingCartByNameAndUser(final String basketName, final long userId) {
    final String _sql = "SELECT * FROM SHOPPING_CART WHERE basketName = ? AND userId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (basketName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, basketName);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfBasketId = CursorUtil.getColumnIndexOrThrow(_cursor, "basketId");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfBasketName = CursorUtil.getColumnIndexOrThrow(_cursor, "basketName");
      final int _cursorIndexOfSupplierCode = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierCode");
      final int _cursorIndexOfBrandId = CursorUtil.getColumnIndexOrThrow(_cursor, "brandId");
      final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "orderType");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfLastWebShopOrderPollTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastWebShopOrderPollTimestamp");
      final int _cursorIndexOfWasSentToWebshop = CursorUtil.getColumnIndexOrThrow(_cursor, "wasSentToWebshop");
      final ShoppingCart _result;
      // If several carts shared a name for one user, only the first row the cursor returns would
      // be used.
      if(_cursor.moveToFirst()) {
        final String _tmpTimestamp;
        _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
        final String _tmpVersion;
        _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        final String _tmpBasketName;
        _tmpBasketName = _cursor.getString(_cursorIndexOfBasketName);
        final String _tmpSupplierCode;
        _tmpSupplierCode = _cursor.getString(_cursorIndexOfSupplierCode);
        final Long _tmpBrandId;
        if (_cursor.isNull(_cursorIndexOfBrandId)) {
          _tmpBrandId = null;
        } else {
          _tmpBrandId = _cursor.getLong(_cursorIndexOfBrandId);
        }
        final Long _tmpOrderType;
        if (_cursor.isNull(_cursorIndexOfOrderType)) {
          _tmpOrderType = null;
        } else {
          _tmpOrderType = _cursor.getLong(_cursorIndexOfOrderType);
        }
        final Long _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        }
        final String _tmpLastWebShopOrderPollTimestamp;
        _tmpLastWebShopOrderPollTimestamp = _cursor.getString(_cursorIndexOfLastWebShopOrderPollTimestamp);
        final boolean _tmpWasSentToWebshop;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfWasSentToWebshop);
        _tmpWasSentToWebshop = _tmp != 0;
        _result = new ShoppingCart(_tmpTimestamp,_tmpVersion,_tmpBasketName,_tmpSupplierCode,_tmpBrandId,_tmpOrderType,_tmpUserId,_tmpLastWebShopOrderPollTimestamp,_tmpWasSentToWebshop);
        final Long _tmpBasketId;
        if (_cursor.isNull(_cursorIndexOfBasketId)) {
          _tmpBasketId = null;
        } else {
          _tmpBasketId = _cursor.getLong(_cursorIndexOfBasketId);
        }
        _result.setBasketId(_tmpBasketId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the cart only when both ids match. For example, asking for basket 5 with a userId that
   * does not own it yields null even though basket 5 exists.
   */
  @Override
  public ShoppingCart readShoppingCartByIdAndUser(final long basketId, final long userId) {
    final String _sql = "SELECT * FROM SHOPPING_CART WHERE basketId = ? AND userId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, basketId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfBasketId = CursorUtil.getColumnIndexOrThrow(_cursor, "basketId");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfBasketName = CursorUtil.getColumnIndexOrThrow(_cursor, "basketName");
      final int _cursorIndexOfSupplierCode = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierCode");
      final int _cursorIndexOfBrandId = CursorUtil.getColumnIndexOrThrow(_cursor, "brandId");
      final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "orderType");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfLastWebShopOrderPollTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastWebShopOrderPollTimestamp");
      final int _cursorIndexOfWasSentToWebshop = CursorUtil.getColumnIndexOrThrow(_cursor, "wasSentToWebshop");
      final ShoppingCart _result;
      // Rows of other users were already excluded by the WHERE clause, so at most the one matching
      // row is read.
      if(_cursor.moveToFirst()) {
        final String _tmpTimestamp;
        _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
        final String _tmpVersion;
        _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        final String _tmpBasketName;
        _tmpBasketName = _cursor.getString(_cursorIndexOfBasketName);
        final String _tmpSupplierCode;
        _tmpSupplierCode = _cursor.getString(_cursorIndexOfSupplierCode);
        final Long _tmpBrandId;
        if (_cursor.isNull(_cursorIndexOfBrandId)) {
          _tmpBrandId = null;
        } else {
          _tmpBrandId = _cursor.getLong(_cursorIndexOfBrandId);
        }
        final Long _tmpOrderType;
        if (_cursor.isNull(_cursorIndexOfOrderType)) {
          _tmpOrderType = null;
        } else {
          _tmpOrderType = _cursor.getLong(_cursorIndexOfOrderType);
        }
        final Long _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        }
        final String _tmpLastWebShopOrderPollTimestamp;
        _tmpLastWebShopOrderPollTimestamp = _cursor.getString(_cursorIndexOfLastWebShopOrderPollTimestamp);
        final boolean _tmpWasSentToWebshop;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfWasSentToWebshop);
        _tmpWasSentToWebshop = _tmp != 0;
        _result = new ShoppingCart(_tmpTimestamp,_tmpVersion,_tmpBasketName,_tmpSupplierCode,_tmpBrandId,_tmpOrderType,_tmpUserId,_tmpLastWebShopOrderPollTimestamp,_tmpWasSentToWebshop);
        final Long _tmpBasketId;
        if (_cursor.isNull(_cursorIndexOfBasketId)) {
          _tmpBasketId = null;
        } else {
          _tmpBasketId = _cursor.getLong(_cursorIndexOfBasketId);
        }
        _result.setBasketId(_tmpBasketId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every cart with the given brandId across all users, read inside a transaction. An
   * unused brand yields an empty list.
   */
  @Override
  public List<ShoppingCart> readShoppingCartByBrands(final long brandId) {
    final String _sql = "SELECT * FROM SHOPPING_CART WHERE brandId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, brandId);
    __db.assertNotSuspendingTransaction();
    // The transaction opens after the arguments are bound and the assertion passes, and the outer
    // finally always closes it.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false);
      try {
        final int _cursorIndexOfBasketId = CursorUtil.getColumnIndexOrThrow(_cursor, "basketId");
        final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
        final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
        final int _cursorIndexOfBasketName = CursorUtil.getColumnIndexOrThrow(_cursor, "basketName");
        final int _cursorIndexOfSupplierCode = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierCode");
        final int _cursorIndexOfBrandId = CursorUtil.getColumnIndexOrThrow(_cursor, "brandId");
        final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "orderType");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
        final int _cursorIndexOfLastWebShopOrderPollTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastWebShopOrderPollTimestamp");
        final int _cursorIndexOfWasSentToWebshop = CursorUtil.getColumnIndexOrThrow(_cursor, "wasSentToWebshop");
        final List<ShoppingCart> _result = new ArrayList<ShoppingCart>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final String _tmpTimestamp;
          _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
          final String _tmpVersion;
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
          final String _tmpBasketName;
          _tmpBasketName = _cursor.getString(_cursorIndexOfBasketName);
          final String _tmpSupplierCode;
          _tmpSupplierCode = _cursor.getString(_cursorIndexOfSupplierCode);
          final Long _tmpBrandId;
          if (_cursor.isNull(_cursorIndexOfBrandId)) {
            _tmpBrandId = null;
          } else {
            _tmpBrandId = _cursor.getLong(_cursorIndexOfBrandId);
          }
          final Long _tmpOrderType;
          if (_cursor.isNull(_cursorIndexOfOrderType)) {
            _tmpOrderType = null;
          } else {
            _tmpOrderType = _cursor.getLong(_cursorIndexOfOrderType);
          }
          final Long _tmpUserId;
          if (_cursor.isNull(_cursorIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
          }
          final String _tmpLastWebShopOrderPollTimestamp;
          _tmpLastWebShopOrderPollTimestamp = _cursor.getString(_cursorIndexOfLastWebShopOrderPollTimestamp);
          final boolean _tmpWasSentToWebshop;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfWasSentToWebshop);
          _tmpWasSentToWebshop = _tmp != 0;
          final ShoppingCart _item = new ShoppingCart(_tmpTimestamp,_tmpVersion,_tmpBasketName,_tmpSupplierCode,_tmpBrandId,_tmpOrderType,_tmpUserId,_tmpLastWebShopOrderPollTimestamp,_tmpWasSentToWebshop);
          final Long _tmpBasketId;
          if (_cursor.isNull(_cursorIndexOfBasketId)) {
            _tmpBasketId = null;
          } else {
            _tmpBasketId = _cursor.getLong(_cursorIndexOfBasketId);
          }
          _item.setBasketId(_tmpBasketId);
          _result.add(_item);
        }
        // The read is marked successful before returning so that endTransaction ends the
        // transaction normally.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The inner finally closes the cursor and releases the query before the outer finally ends
        // the transaction, so cleanup happens even if mapping throws.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Narrows the brand lookup to one user. Unlike readShoppingCartByBrands it opens no transaction,
   * and it returns an empty list when nothing matches.
   */
  @Override
  public List<ShoppingCart> readShoppingCartByBrandsAndUser(final long brandId, final long userId) {
    final String _sql = "SELECT * FROM SHOPPING_CART WHERE brandId=? AND userId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // brandId takes index 1 and userId index 2, matching the order of the placeholders in the SQL.
    _statement.bindLong(_argIndex, brandId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfBasketId = CursorUtil.getColumnIndexOrThrow(_cursor, "basketId");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfBasketName = CursorUtil.getColumnIndexOrThrow(_cursor, "basketName");
      final int _cursorIndexOfSupplierCode = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierCode");
      final int _cursorIndexOfBrandId = CursorUtil.getColumnIndexOrThrow(_cursor, "brandId");
      final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "orderType");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfLastWebShopOrderPollTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastWebShopOrderPollTimestamp");
      final int _cursorIndexOfWasSentToWebshop = CursorUtil.getColumnIndexOrThrow(_cursor, "wasSentToWebshop");
      final List<ShoppingCart> _result = new ArrayList<ShoppingCart>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpTimestamp;
        _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
        final String _tmpVersion;
        _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        final String _tmpBasketName;
        _tmpBasketName = _cursor.getString(_cursorIndexOfBasketName);
        final String _tmpSupplierCode;
        _tmpSupplierCode = _cursor.getString(_cursorIndexOfSupplierCode);
        final Long _tmpBrandId;
        if (_cursor.isNull(_cursorIndexOfBrandId)) {
          _tmpBrandId = null;
        } else {
          _tmpBrandId = _cursor.getLong(_cursorIndexOfBrandId);
        }
        final Long _tmpOrderType;
        if (_cursor.isNull(_cursorIndexOfOrderType)) {
          _tmpOrderType = null;
        } else {
          _tmpOrderType = _cursor.getLong(_cursorIndexOfOrderType);
        }
        final Long _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        }
        final String _tmpLastWebShopOrderPollTimestamp;
        _tmpLastWebShopOrderPollTimestamp = _cursor.getString(_cursorIndexOfLastWebShopOrderPollTimestamp);
        final boolean _tmpWasSentToWebshop;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfWasSentToWebshop);
        _tmpWasSentToWebshop = _tmp != 0;
        final ShoppingCart _item = new ShoppingCart(_tmpTimestamp,_tmpVersion,_tmpBasketName,_tmpSupplierCode,_tmpBrandId,_tmpOrderType,_tmpUserId,_tmpLastWebShopOrderPollTimestamp,_tmpWasSentToWebshop);
        final Long _tmpBasketId;
        if (_cursor.isNull(_cursorIndexOfBasketId)) {
          _tmpBasketId = null;
        } else {
          _tmpBasketId = _cursor.getLong(_cursorIndexOfBasketId);
        }
        _item.setBasketId(_tmpBasketId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The query is released after the cursor closes because, as in the other one-time readers,
      // it is not reused.
      _statement.release();
    }
  }
}
