/*
 * Maps Category objects to rows of the CATEGORY table and back through Room's SQLite wrappers.
 * Three insertion adapters share one column binding but differ in conflict policy (ignore,
 * replace, abort), and the create and createAll overloads choose among them; delete and update
 * find their row by categoryId. Each write runs in its own transaction that commits only once
 * setTransactionSuccessful is reached, so an exception rolls the write back. readAll also reads
 * inside a transaction, while the other reads query directly. Every read rebuilds Category objects
 * column by column, turning SQL NULL into null and passing name and description through the shared
 * TextConverter in both directions.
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
import de.obnefen.agropartsmobile.database.models.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter fields are declared with raw types, so handing them a Category or a list raises
 * unchecked warnings; this annotation silences those warnings for the whole class.
 */
@SuppressWarnings("unchecked")
public final class CategoryDao_Impl implements CategoryDao {
    /**
     * Database that every adapter and query runs against; it also owns the transactions that each
     * write opens and ends.
     */
    private final RoomDatabase __db;

    /**
     * Insert with OR IGNORE: a row that breaks a constraint is skipped instead of failing. Both
     * the single-item create and the List overload of create use it.
     */
    private final EntityInsertionAdapter __insertionAdapterOfCategory;

    /**
     * Insert with OR REPLACE: a conflicting row is deleted and the new one written. Only the array
     * overload of create uses it.
     */
    private final EntityInsertionAdapter __insertionAdapterOfCategory_1;

    /**
     * Insert with OR ABORT: a conflict throws, and because createAll runs it inside a transaction,
     * rows already inserted by that call are rolled back as well.
     */
    private final EntityInsertionAdapter __insertionAdapterOfCategory_2;

    /**
     * Deletes by categoryId alone; no other field of the passed Category is read.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCategory;

    /**
     * Rewrites all eight columns of the row whose categoryId equals the passed object's id.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfCategory;

    /**
     * One converter instance is shared by every binder and reader, so name and description are
     * stored and read back through one matching pair of functions. Changing its encoding changes
     * how rows that already exist are decoded.
     */
    private final TextConverter __textConverter = new TextConverter();

    /**
     * Builds all five statement adapters up front. Each supplies its SQL through createQuery and
     * its parameter values through bind, and Room's adapter classes prepare and run the statement
     * from these when a DAO method calls them.
     */
    public CategoryDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCategory = new EntityInsertionAdapter<Category>(__db) {
            @Override
            public String createQuery() {
                // Eight placeholders in column order; bind must fill indices 1 to 8 in exactly
                // this order. Adding a column means changing this list, the VALUES count and every
                // bind body in the class together.
                return "INSERT OR IGNORE INTO `CATEGORY`(`categoryId`,`catalogId`,`categorySetId`,`pictureId`,`parentCategoryId`,`name`,`description`,`hotspotNumber`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Category value) {
                // Nullable Long fields use bindNull instead of bindLong, because unboxing a null
                // Long would throw a NullPointerException. For example, a Category with categoryId
                // null and catalogId 7 binds NULL at index 1 and 7 at index 2.
                if (value.getCategoryId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getCategoryId());
                }
                if (value.getCatalogId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getCatalogId());
                }
                if (value.getCategorySetId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getCategorySetId());
                }
                if (value.getPictureId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getPictureId());
                }
                if (value.getParentCategoryId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getParentCategoryId());
                }

                final String _tmp;
                // The name is not bound raw: the converter first turns it into the stored string,
                // and a null result becomes SQL NULL.
                _tmp = __textConverter.fromName(value.getName());
                if (_tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp);
                }

                final String _tmp_1;
                // The description takes the same converter route as the name, through its own
                // fromDescription function.
                _tmp_1 = __textConverter.fromDescription(value.getDescription());
                if (_tmp_1 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmp_1);
                }

                // hotspotNumber is already a String, so it is bound directly after only a null
                // check.
                if (value.getHotspotNumber() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getHotspotNumber());
                }
            }
        };
        // Same binding as the ignore adapter; only the conflict clause differs. A change to one
        // bind body must be mirrored in the other three full-column binders (two inserts and the
        // update).
        this.__insertionAdapterOfCategory_1 = new EntityInsertionAdapter<Category>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row that clashes on a unique constraint is removed and this
                // one inserted, so the id returned belongs to the newly written row.
                return "INSERT OR REPLACE INTO `CATEGORY`(`categoryId`,`catalogId`,`categorySetId`,`pictureId`,`parentCategoryId`,`name`,`description`,`hotspotNumber`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Category value) {
                if (value.getCategoryId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getCategoryId());
                }
                if (value.getCatalogId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getCatalogId());
                }
                if (value.getCategorySetId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getCategorySetId());
                }
                if (value.getPictureId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getPictureId());
                }
                if (value.getParentCategoryId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getParentCategoryId());
                }

                final String _tmp;
                _tmp = __textConverter.fromName(value.getName());
                if (_tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp);
                }

                final String _tmp_1;
                _tmp_1 = __textConverter.fromDescription(value.getDescription());
                if (_tmp_1 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmp_1);
                }

                if (value.getHotspotNumber() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getHotspotNumber());
                }
            }
        };
        // Third copy of the full-column binding, paired with the OR ABORT clause used by
        // createAll.
        this.__insertionAdapterOfCategory_2 = new EntityInsertionAdapter<Category>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT is SQLite's default conflict behaviour: the failing statement is undone
                // and a constraint exception reaches the caller.
                return "INSERT OR ABORT INTO `CATEGORY`(`categoryId`,`catalogId`,`categorySetId`,`pictureId`,`parentCategoryId`,`name`,`description`,`hotspotNumber`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Category value) {
                if (value.getCategoryId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getCategoryId());
                }
                if (value.getCatalogId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getCatalogId());
                }
                if (value.getCategorySetId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getCategorySetId());
                }
                if (value.getPictureId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getPictureId());
                }
                if (value.getParentCategoryId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getParentCategoryId());
                }

                final String _tmp;
                _tmp = __textConverter.fromName(value.getName());
                if (_tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp);
                }

                final String _tmp_1;
                _tmp_1 = __textConverter.fromDescription(value.getDescription());
                if (_tmp_1 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmp_1);
                }

                if (value.getHotspotNumber() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getHotspotNumber());
                }
            }
        };
        // Only the key is bound for a delete. If the Category's id is null, the clause becomes
        // categoryId = NULL, which SQL never treats as true, so nothing is deleted and handle
        // reports 0.
        this.__deletionAdapterOfCategory = new EntityDeletionOrUpdateAdapter<Category>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `CATEGORY` WHERE `categoryId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Category value) {
                if (value.getCategoryId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getCategoryId());
                }
            }
        };
        // Binds nine values: the eight new column values first and, last, the id that selects the
        // row.
        this.__updateAdapterOfCategory = new EntityDeletionOrUpdateAdapter<Category>(__db) {
            @Override
            public String createQuery() {
                // The SET list also writes categoryId, using the same value as the WHERE clause,
                // so this statement never moves a row to a new key. OR ABORT makes a constraint
                // conflict throw.
                return "UPDATE OR ABORT `CATEGORY` SET `categoryId` = ?,`catalogId` = ?,`categorySetId` = ?,`pictureId` = ?,`parentCategoryId` = ?,`name` = ?,`description` = ?,`hotspotNumber` = ? WHERE `categoryId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Category value) {
                if (value.getCategoryId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getCategoryId());
                }
                if (value.getCatalogId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getCatalogId());
                }
                if (value.getCategorySetId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getCategorySetId());
                }
                if (value.getPictureId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getPictureId());
                }
                if (value.getParentCategoryId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getParentCategoryId());
                }

                final String _tmp;
                _tmp = __textConverter.fromName(value.getName());
                if (_tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp);
                }

                final String _tmp_1;
                _tmp_1 = __textConverter.fromDescription(value.getDescription());
                if (_tmp_1 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmp_1);
                }

                if (value.getHotspotNumber() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getHotspotNumber());
                }

                // Index 9 feeds the WHERE clause and reads getCategoryId again; a null id matches
                // no row, and the update count is 0.
                if (value.getCategoryId() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getCategoryId());
                }
            }
        };
    }

    /**
     * Inserts one Category with the ignore policy inside its own transaction and returns the
     * SQLite row id.
     */
    @Override
    public long create(Category item) {
        // Throws if called from inside a coroutine-suspending transaction on this database, where
        // Room forbids this blocking call.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the new row id, or -1 when OR IGNORE skipped the row because of a conflict.
            // Callers must check for -1 rather than assume the item was stored.
            long _result = __insertionAdapterOfCategory.insertAndReturnId(item);
            // Marking success before endTransaction is what commits. If the insert throws, this
            // line is skipped and the finally block rolls back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * List overload of create: same ignore policy, with one transaction covering the whole list.
     */
    @Override
    public List<Long> create(List<? extends Category> item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // One id per input element in input order, with -1 at each position whose row was
            // ignored. An empty list yields an empty id list and inserts nothing.
            List<Long> _result = __insertionAdapterOfCategory.insertAndReturnIdsList(item);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Array overload of create. Unlike the other create methods, it uses the replace adapter, so
     * conflicting rows are overwritten instead of skipped.
     */
    @Override
    public Long[] create(Category[] item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The ids come back boxed in a Long array with the same length and order as the input
            // array.
            Long[] _result = __insertionAdapterOfCategory_1.insertAndReturnIdsArrayBox(item);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * All-or-nothing list insert using the abort policy.
     */
    @Override
    public List<Long> createAll(List<? extends Category> item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Any conflict throws. Because the transaction is then never marked successful, every
            // row this call had already inserted is rolled back, so the list is stored whole or
            // not at all.
            List<Long> _result = __insertionAdapterOfCategory_2.insertAndReturnIdsList(item);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes the row matching the item's categoryId in its own transaction and returns how many
     * rows were removed.
     */
    @Override
    public int delete(Category item) {
        // handle returns the number of rows its statement affected; the running total starts at 0
        // and receives that single count.
        int _total = 0;
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // A result of 0 means no row had that categoryId. It is returned normally, not raised
            // as an error.
            _total += __deletionAdapterOfCategory.handle(item);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Rewrites the row holding the item's categoryId using every field of the item, and returns
     * the number of rows changed.
     */
    @Override
    public int update(Category item) {
        int _total = 0;
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns 0 when no row matches the id, so updating a Category that was never inserted
            // does not create it.
            _total += __updateAdapterOfCategory.handle(item);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Loads every Category in the table.
     */
    @Override
    public List<Category> readAll() {
        // Reads the whole table with no ORDER BY, so the list order is whatever SQLite returns and
        // must not be relied upon.
        final String _sql = "SELECT * FROM CATEGORY";
        // The statement is taken from a shared pool; the matching release in the finally block
        // hands it back, so acquire and release must stay paired.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // Only this read wraps its query in a transaction, which gives the scan one consistent
        // view. The inner finally closes the cursor before the outer one ends the transaction.
        __db.beginTransaction();
        try {
            // Passing false tells DBUtil not to copy the cursor, so rows are read from the live
            // cursor, which must stay open until the loop finishes.
            final Cursor _cursor = DBUtil.query(__db, _statement, false);
            try {
                // Column positions are looked up once by name before the loop, and a missing
                // column throws at once. Because of SELECT *, the physical column order of the
                // table does not matter.
                final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
                final int _cursorIndexOfCatalogId = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogId");
                final int _cursorIndexOfCategorySetId = CursorUtil.getColumnIndexOrThrow(_cursor, "categorySetId");
                final int _cursorIndexOfPictureId = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureId");
                final int _cursorIndexOfParentCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCategoryId");
                final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                final int _cursorIndexOfHotspotNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "hotspotNumber");
                // Presized to the row count. With no rows the loop never runs and an empty list is
                // returned, never null.
                final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
                while(_cursor.moveToNext()) {
                    final Category _item;
                    _item = new Category();
                    final Long _tmpCategoryId;
                    // isNull is checked first so that a NULL column becomes a null Long; getLong
                    // alone returns a primitive and cannot express absence.
                    if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                        _tmpCategoryId = null;
                    } else {
                        _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                    }
                    _item.setCategoryId(_tmpCategoryId);
                    final Long _tmpCatalogId;
                    if (_cursor.isNull(_cursorIndexOfCatalogId)) {
                        _tmpCatalogId = null;
                    } else {
                        _tmpCatalogId = _cursor.getLong(_cursorIndexOfCatalogId);
                    }
                    _item.setCatalogId(_tmpCatalogId);
                    final Long _tmpCategorySetId;
                    if (_cursor.isNull(_cursorIndexOfCategorySetId)) {
                        _tmpCategorySetId = null;
                    } else {
                        _tmpCategorySetId = _cursor.getLong(_cursorIndexOfCategorySetId);
                    }
                    _item.setCategorySetId(_tmpCategorySetId);
                    final Long _tmpPictureId;
                    if (_cursor.isNull(_cursorIndexOfPictureId)) {
                        _tmpPictureId = null;
                    } else {
                        _tmpPictureId = _cursor.getLong(_cursorIndexOfPictureId);
                    }
                    _item.setPictureId(_tmpPictureId);
                    final Long _tmpParentCategoryId;
                    if (_cursor.isNull(_cursorIndexOfParentCategoryId)) {
                        _tmpParentCategoryId = null;
                    } else {
                        _tmpParentCategoryId = _cursor.getLong(_cursorIndexOfParentCategoryId);
                    }
                    _item.setParentCategoryId(_tmpParentCategoryId);
                    final String _tmp;
                    // Name and description are read without an isNull check and handed straight to
                    // the converter, which therefore decides what a stored NULL turns into.
                    _tmp = _cursor.getString(_cursorIndexOfName);
                    _item.setName(__textConverter.toName(_tmp));
                    final String _tmp_1;
                    _tmp_1 = _cursor.getString(_cursorIndexOfDescription);
                    _item.setDescription(__textConverter.toDescription(_tmp_1));
                    final String _tmpHotspotNumber;
                    // hotspotNumber turns a NULL column into a null String explicitly, unlike name
                    // and description.
                    if (_cursor.isNull(_cursorIndexOfHotspotNumber)) {
                        _tmpHotspotNumber = null;
                    } else {
                        _tmpHotspotNumber = _cursor.getString(_cursorIndexOfHotspotNumber);
                    }
                    _item.setHotspotNumber(_tmpHotspotNumber);
                    _result.add(_item);
                }
                // The transaction is marked successful only after every row has been copied.
                // Nothing is written, so this just ends the read normally.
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

    /**
     * Loads all categories belonging to one catalog.
     */
    @Override
    public List<Category> readCategoryByCatalog(long catalogId) {
        // Exact catalog match with no ordering; an unknown catalogId gives an empty list.
        final String _sql = "SELECT * FROM CATEGORY WHERE catalogId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The parameter is a primitive long, so no null branch is needed here, unlike the hotspot
        // lookup.
        _statement.bindLong(_argIndex, catalogId);
        __db.assertNotSuspendingTransaction();
        // Queried outside a transaction, unlike readAll; each call sees the table as it stands at
        // the time of the query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
            final int _cursorIndexOfCatalogId = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogId");
            final int _cursorIndexOfCategorySetId = CursorUtil.getColumnIndexOrThrow(_cursor, "categorySetId");
            final int _cursorIndexOfPictureId = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureId");
            final int _cursorIndexOfParentCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCategoryId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfHotspotNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "hotspotNumber");
            // Presized to the row count, and empty rather than null when the catalog has no
            // categories.
            final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Category _item;
                _item = new Category();
                final Long _tmpCategoryId;
                // Same NULL-to-null mapping as readAll, applied column by column.
                if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                    _tmpCategoryId = null;
                } else {
                    _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                }
                _item.setCategoryId(_tmpCategoryId);
                final Long _tmpCatalogId;
                if (_cursor.isNull(_cursorIndexOfCatalogId)) {
                    _tmpCatalogId = null;
                } else {
                    _tmpCatalogId = _cursor.getLong(_cursorIndexOfCatalogId);
                }
                _item.setCatalogId(_tmpCatalogId);
                final Long _tmpCategorySetId;
                if (_cursor.isNull(_cursorIndexOfCategorySetId)) {
                    _tmpCategorySetId = null;
                } else {
                    _tmpCategorySetId = _cursor.getLong(_cursorIndexOfCategorySetId);
                }
                _item.setCategorySetId(_tmpCategorySetId);
                final Long _tmpPictureId;
                if (_cursor.isNull(_cursorIndexOfPictureId)) {
                    _tmpPictureId = null;
                } else {
                    _tmpPictureId = _cursor.getLong(_cursorIndexOfPictureId);
                }
                _item.setPictureId(_tmpPictureId);
                final Long _tmpParentCategoryId;
                if (_cursor.isNull(_cursorIndexOfParentCategoryId)) {
                    _tmpParentCategoryId = null;
                } else {
                    _tmpParentCategoryId = _cursor.getLong(_cursorIndexOfParentCategoryId);
                }
                _item.setParentCategoryId(_tmpParentCategoryId);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfName);
                // Decoding goes through the converter's to-functions, the reverse of the
                // from-functions used in bind.
                _item.setName(__textConverter.toName(_tmp));
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfDescription);
                _item.setDescription(__textConverter.toDescription(_tmp_1));
                final String _tmpHotspotNumber;
                if (_cursor.isNull(_cursorIndexOfHotspotNumber)) {
                    _tmpHotspotNumber = null;
                } else {
                    _tmpHotspotNumber = _cursor.getString(_cursorIndexOfHotspotNumber);
                }
                _item.setHotspotNumber(_tmpHotspotNumber);
                _result.add(_item);
            }
            // The return sits inside try, so the finally block still closes the cursor and
            // releases the pooled statement, on success or on an exception.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Loads the children of one parent within one catalog, ordered by description.
     */
    @Override
    public List<Category> readCategoryByCatalogAndParent(long catalogId, long parentCategoryId) {
        // Sorted by the length of the stored description first, then by its text, so shorter
        // descriptions come first. For example, '10' and '9' come out as '9', '10', while plain
        // text order would give '10', '9'. The parent is bound as a number, so rows whose
        // parentCategoryId is NULL are never returned.
        final String _sql = "SELECT * FROM CATEGORY WHERE catalogId=? AND  parentCategoryId=? ORDER BY length(description), description";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, catalogId);
        // Placeholders are bound in the order they appear in the SQL: catalogId at 1,
        // parentCategoryId at 2.
        _argIndex = 2;
        _statement.bindLong(_argIndex, parentCategoryId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
            final int _cursorIndexOfCatalogId = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogId");
            final int _cursorIndexOfCategorySetId = CursorUtil.getColumnIndexOrThrow(_cursor, "categorySetId");
            final int _cursorIndexOfPictureId = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureId");
            final int _cursorIndexOfParentCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCategoryId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfHotspotNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "hotspotNumber");
            // The sort is done by SQLite, so rows are appended in cursor order and the list keeps
            // that order.
            final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Category _item;
                _item = new Category();
                final Long _tmpCategoryId;
                if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                    _tmpCategoryId = null;
                } else {
                    _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                }
                _item.setCategoryId(_tmpCategoryId);
                final Long _tmpCatalogId;
                if (_cursor.isNull(_cursorIndexOfCatalogId)) {
                    _tmpCatalogId = null;
                } else {
                    _tmpCatalogId = _cursor.getLong(_cursorIndexOfCatalogId);
                }
                _item.setCatalogId(_tmpCatalogId);
                final Long _tmpCategorySetId;
                if (_cursor.isNull(_cursorIndexOfCategorySetId)) {
                    _tmpCategorySetId = null;
                } else {
                    _tmpCategorySetId = _cursor.getLong(_cursorIndexOfCategorySetId);
                }
                _item.setCategorySetId(_tmpCategorySetId);
                final Long _tmpPictureId;
                if (_cursor.isNull(_cursorIndexOfPictureId)) {
                    _tmpPictureId = null;
                } else {
                    _tmpPictureId = _cursor.getLong(_cursorIndexOfPictureId);
                }
                _item.setPictureId(_tmpPictureId);
                final Long _tmpParentCategoryId;
                if (_cursor.isNull(_cursorIndexOfParentCategoryId)) {
                    _tmpParentCategoryId = null;
                } else {
                    _tmpParentCategoryId = _cursor.getLong(_cursorIndexOfParentCategoryId);
                }
                _item.setParentCategoryId(_tmpParentCategoryId);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfName);
                _item.setName(__textConverter.toName(_tmp));
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfDescription);
                _item.setDescription(__textConverter.toDescription(_tmp_1));
                final String _tmpHotspotNumber;
                if (_cursor.isNull(_cursorIndexOfHotspotNumber)) {
                    _tmpHotspotNumber = null;
                } else {
                    _tmpHotspotNumber = _cursor.getString(_cursorIndexOfHotspotNumber);
                }
                _item.setHotspotNumber(_tmpHotspotNumber);
                // Each row yields a new Category; no instance is shared between list entries.
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up one Category by its id.
     */
    @Override
    public Category readCategoryById(long categoryId) {
        // Only the first row is used; when nothing matches, the result is null rather than an
        // exception.
        final String _sql = "SELECT * FROM CATEGORY WHERE categoryId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, categoryId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
            final int _cursorIndexOfCatalogId = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogId");
            final int _cursorIndexOfCategorySetId = CursorUtil.getColumnIndexOrThrow(_cursor, "categorySetId");
            final int _cursorIndexOfPictureId = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureId");
            final int _cursorIndexOfParentCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCategoryId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfHotspotNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "hotspotNumber");
            final Category _result;
            // moveToFirst returns false on an empty result, and that is the only path to a null
            // return.
            if(_cursor.moveToFirst()) {
                _result = new Category();
                final Long _tmpCategoryId;
                if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                    _tmpCategoryId = null;
                } else {
                    _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                }
                _result.setCategoryId(_tmpCategoryId);
                final Long _tmpCatalogId;
                if (_cursor.isNull(_cursorIndexOfCatalogId)) {
                    _tmpCatalogId = null;
                } else {
                    _tmpCatalogId = _cursor.getLong(_cursorIndexOfCatalogId);
                }
                _result.setCatalogId(_tmpCatalogId);
                final Long _tmpCategorySetId;
                if (_cursor.isNull(_cursorIndexOfCategorySetId)) {
                    _tmpCategorySetId = null;
                } else {
                    _tmpCategorySetId = _cursor.getLong(_cursorIndexOfCategorySetId);
                }
                _result.setCategorySetId(_tmpCategorySetId);
                final Long _tmpPictureId;
                if (_cursor.isNull(_cursorIndexOfPictureId)) {
                    _tmpPictureId = null;
                } else {
                    _tmpPictureId = _cursor.getLong(_cursorIndexOfPictureId);
                }
                _result.setPictureId(_tmpPictureId);
                final Long _tmpParentCategoryId;
                if (_cursor.isNull(_cursorIndexOfParentCategoryId)) {
                    _tmpParentCategoryId = null;
                } else {
                    _tmpParentCategoryId = _cursor.getLong(_cursorIndexOfParentCategoryId);
                }
                _result.setParentCategoryId(_tmpParentCategoryId);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfName);
                // The name is decoded through the same converter that encoded it on insert or
                // update.
                _result.setName(__textConverter.toName(_tmp));
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfDescription);
                _result.setDescription(__textConverter.toDescription(_tmp_1));
                final String _tmpHotspotNumber;
                if (_cursor.isNull(_cursorIndexOfHotspotNumber)) {
                    _tmpHotspotNumber = null;
                } else {
                    _tmpHotspotNumber = _cursor.getString(_cursorIndexOfHotspotNumber);
                }
                _result.setHotspotNumber(_tmpHotspotNumber);
            } else {
                _result = null;
            }
            // A non-null result always has every field set from the row, including nulls for NULL
            // columns.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up one Category by its hotspot string.
     */
    @Override
    public Category readCategoryByHotspotId(String hotspotNumber) {
        // There is no ORDER BY, so if several rows share a hotspotNumber, the one returned is
        // whichever SQLite yields first.
        final String _sql = "SELECT * FROM CATEGORY WHERE hotspotNumber=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null argument binds SQL NULL, and hotspotNumber = NULL is never true, so a null lookup
        // always returns null, even when rows have a NULL hotspotNumber.
        if (hotspotNumber == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, hotspotNumber);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
            final int _cursorIndexOfCatalogId = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogId");
            final int _cursorIndexOfCategorySetId = CursorUtil.getColumnIndexOrThrow(_cursor, "categorySetId");
            final int _cursorIndexOfPictureId = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureId");
            final int _cursorIndexOfParentCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCategoryId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfHotspotNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "hotspotNumber");
            final Category _result;
            // Same first-row rule as readCategoryById: an empty result gives null.
            if(_cursor.moveToFirst()) {
                _result = new Category();
                final Long _tmpCategoryId;
                if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                    _tmpCategoryId = null;
                } else {
                    _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                }
                _result.setCategoryId(_tmpCategoryId);
                final Long _tmpCatalogId;
                if (_cursor.isNull(_cursorIndexOfCatalogId)) {
                    _tmpCatalogId = null;
                } else {
                    _tmpCatalogId = _cursor.getLong(_cursorIndexOfCatalogId);
                }
                _result.setCatalogId(_tmpCatalogId);
                final Long _tmpCategorySetId;
                if (_cursor.isNull(_cursorIndexOfCategorySetId)) {
                    _tmpCategorySetId = null;
                } else {
                    _tmpCategorySetId = _cursor.getLong(_cursorIndexOfCategorySetId);
                }
                _result.setCategorySetId(_tmpCategorySetId);
                final Long _tmpPictureId;
                if (_cursor.isNull(_cursorIndexOfPictureId)) {
                    _tmpPictureId = null;
                } else {
                    _tmpPictureId = _cursor.getLong(_cursorIndexOfPictureId);
                }
                _result.setPictureId(_tmpPictureId);
                final Long _tmpParentCategoryId;
                if (_cursor.isNull(_cursorIndexOfParentCategoryId)) {
                    _tmpParentCategoryId = null;
                } else {
                    _tmpParentCategoryId = _cursor.getLong(_cursorIndexOfParentCategoryId);
                }
                _result.setParentCategoryId(_tmpParentCategoryId);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfName);
                _result.setName(__textConverter.toName(_tmp));
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfDescription);
                // The description is decoded through the same converter path that create and
                // update use to store it, so the field mirrors what was written.
                _result.setDescription(__textConverter.toDescription(_tmp_1));
                final String _tmpHotspotNumber;
                if (_cursor.isNull(_cursorIndexOfHotspotNumber)) {
                    _tmpHotspotNumber = null;
                } else {
                    _tmpHotspotNumber = _cursor.getString(_cursorIndexOfHotspotNumber);
                }
                _result.setHotspotNumber(_tmpHotspotNumber);
            } else {
                _result = null;
            }
            // The cursor and pooled statement are released in finally after the return value is
            // built, so the returned Category holds no reference to either.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
