/*
 * Stores, changes and loads PartSet rows in the PART_SET table of a Room database on behalf of the
 * PartSetDao interface. The constructor builds five statement adapters over one database: three
 * inserts that differ only in how they handle a conflict (ignore, replace, abort), a delete keyed
 * by partSetId, and a full-row update keyed by partSetId. Every public method runs its one
 * statement or query inside its own transaction, which is marked successful only after the work
 * completes, so any exception rolls it back. Writes map PartSet getters onto nine positional
 * parameters. Reads map the same nine columns back through setters, and the shared TextConverter
 * translates the name in both directions.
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
import de.obnefen.agropartsmobile.database.models.PartSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance is bound to the RoomDatabase given to the constructor, and all adapters and
 * queries run only against that database.
 */
public final class PartSetDao_Impl implements PartSetDao {
	/**
	 * Every adapter and query uses this database, and each method opens and closes its own
	 * transaction on it.
	 */
	private final RoomDatabase __db;
	
	/**
	 * Insert that skips a row which conflicts with an existing constraint. Both the single and the
	 * list overloads of create use it.
	 */
	private final EntityInsertionAdapter<PartSet> __insertAdapterOfPartSet;
	
	/**
	 * Insert that replaces the conflicting row instead. Only the array overload of create uses it.
	 */
	private final EntityInsertionAdapter<PartSet> __insertAdapterOfPartSet_1;
	
	/**
	 * Insert that aborts and throws on a conflict. Only createAll uses it.
	 */
	private final EntityInsertionAdapter<PartSet> __insertAdapterOfPartSet_2;
	
	/**
	 * Deletes by partSetId alone; the other fields of the passed PartSet play no part.
	 */
	private final EntityDeletionOrUpdateAdapter<PartSet> __deleteAdapterOfPartSet;
	
	/**
	 * Rewrites all nine columns of the row whose partSetId matches, and aborts with an exception
	 * on a constraint conflict.
	 */
	private final EntityDeletionOrUpdateAdapter<PartSet> __updateAdapterOfPartSet;
	
	/**
	 * One converter serves both binding and reading, so a name stored through fromName is restored
	 * through toName on the same instance.
	 */
	private final TextConverter __textConverter = new TextConverter();
	
	/**
	 * Only creates the adapters here. No SQL runs until one of the write methods is called.
	 */
	public PartSetDao_Impl(final RoomDatabase __db) {
		this.__db = __db;
		this.__insertAdapterOfPartSet = new EntityInsertionAdapter<PartSet>(__db) {
			@Override
			public String createQuery() {
				// The column order in this list fixes parameter indexes 1 to 9, which bind must
				// fill in the same order. Adding or moving a column means changing every bind
				// below to match.
				return "INSERT OR IGNORE INTO `PART_SET`(`partSetId`,`serialFrom`,`serialUntil`,`categoryId`,`pictureId`,`name`,`fieldPosition`,`extraNameFix`,`colored`) VALUES (?,?,?,?,?,?,?,?,?)";
			}
			
			@Override
			public void bind(SupportSQLiteStatement stmt, PartSet value) {
				// Nullable Long fields bind SQL NULL explicitly. Passing a null Long straight to
				// bindLong would unbox it and throw NullPointerException.
				if (value.getPartSetId() == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindLong(1, value.getPartSetId());
				}
				if (value.getSerialFrom() == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindLong(2, value.getSerialFrom());
				}
				if (value.getSerialUntil() == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindLong(3, value.getSerialUntil());
				}
				// Unlike the other numeric fields, categoryId has no null branch, so a number is
				// always bound here.
				stmt.bindLong(4, value.getCategoryId());
				if (value.getPictureId() == null) {
					stmt.bindNull(5);
				} else {
					stmt.bindLong(5, value.getPictureId());
				}
				// The name is stored in whatever form fromName returns, and a null result becomes
				// SQL NULL.
				final String _tmp = __textConverter.fromName(value.getName());
				if (_tmp == null) {
					stmt.bindNull(6);
				} else {
					stmt.bindString(6, _tmp);
				}
				if (value.getFieldPosition() == null) {
					stmt.bindNull(7);
				} else {
					stmt.bindString(7, value.getFieldPosition());
				}
				if (value.getExtraNameFix() == null) {
					stmt.bindNull(8);
				} else {
					stmt.bindString(8, value.getExtraNameFix());
				}
				// SQLite has no boolean type, so colored is stored as 1 for true and 0 for false.
				final int _tmp_1 = value.getColored() ? 1 : 0;
				stmt.bindLong(9, _tmp_1);
			}
		};
		// The columns and binding are the same as in the ignore variant; only the conflict clause
		// differs. A change to one bind method must be copied to all three inserts and to the
		// update.
		this.__insertAdapterOfPartSet_1 = new EntityInsertionAdapter<PartSet>(__db) {
			@Override
			public String createQuery() {
				return "INSERT OR REPLACE INTO `PART_SET`(`partSetId`,`serialFrom`,`serialUntil`,`categoryId`,`pictureId`,`name`,`fieldPosition`,`extraNameFix`,`colored`) VALUES (?,?,?,?,?,?,?,?,?)";
			}
			
			@Override
			public void bind(SupportSQLiteStatement stmt, PartSet value) {
				if (value.getPartSetId() == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindLong(1, value.getPartSetId());
				}
				if (value.getSerialFrom() == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindLong(2, value.getSerialFrom());
				}
				if (value.getSerialUntil() == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindLong(3, value.getSerialUntil());
				}
				stmt.bindLong(4, value.getCategoryId());
				if (value.getPictureId() == null) {
					stmt.bindNull(5);
				} else {
					stmt.bindLong(5, value.getPictureId());
				}
				final String _tmp = __textConverter.fromName(value.getName());
				if (_tmp == null) {
					stmt.bindNull(6);
				} else {
					stmt.bindString(6, _tmp);
				}
				if (value.getFieldPosition() == null) {
					stmt.bindNull(7);
				} else {
					stmt.bindString(7, value.getFieldPosition());
				}
				if (value.getExtraNameFix() == null) {
					stmt.bindNull(8);
				} else {
					stmt.bindString(8, value.getExtraNameFix());
				}
				final int _tmp_1 = value.getColored() ? 1 : 0;
				stmt.bindLong(9, _tmp_1);
			}
		};
		this.__insertAdapterOfPartSet_2 = new EntityInsertionAdapter<PartSet>(__db) {
			@Override
			public String createQuery() {
				// With ABORT, the conflicting statement fails and throws, and the caller's
				// transaction decides what is rolled back.
				return "INSERT OR ABORT INTO `PART_SET`(`partSetId`,`serialFrom`,`serialUntil`,`categoryId`,`pictureId`,`name`,`fieldPosition`,`extraNameFix`,`colored`) VALUES (?,?,?,?,?,?,?,?,?)";
			}
			
			@Override
			public void bind(SupportSQLiteStatement stmt, PartSet value) {
				if (value.getPartSetId() == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindLong(1, value.getPartSetId());
				}
				if (value.getSerialFrom() == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindLong(2, value.getSerialFrom());
				}
				if (value.getSerialUntil() == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindLong(3, value.getSerialUntil());
				}
				stmt.bindLong(4, value.getCategoryId());
				if (value.getPictureId() == null) {
					stmt.bindNull(5);
				} else {
					stmt.bindLong(5, value.getPictureId());
				}
				final String _tmp = __textConverter.fromName(value.getName());
				if (_tmp == null) {
					stmt.bindNull(6);
				} else {
					stmt.bindString(6, _tmp);
				}
				if (value.getFieldPosition() == null) {
					stmt.bindNull(7);
				} else {
					stmt.bindString(7, value.getFieldPosition());
				}
				if (value.getExtraNameFix() == null) {
					stmt.bindNull(8);
				} else {
					stmt.bindString(8, value.getExtraNameFix());
				}
				final int _tmp_1 = value.getColored() ? 1 : 0;
				stmt.bindLong(9, _tmp_1);
			}
		};
		this.__deleteAdapterOfPartSet = new EntityDeletionOrUpdateAdapter<PartSet>(__db) {
			@Override
			public String createQuery() {
				return "DELETE FROM `PART_SET` WHERE `partSetId` = ?";
			}
			
			@Override
			public void bind(SupportSQLiteStatement stmt, PartSet value) {
				// In SQL, a comparison with NULL matches no row, so a PartSet with a null
				// partSetId deletes nothing and handle reports 0.
				if (value.getPartSetId() == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindLong(1, value.getPartSetId());
				}
			}
		};
		this.__updateAdapterOfPartSet = new EntityDeletionOrUpdateAdapter<PartSet>(__db) {
			@Override
			public String createQuery() {
				// partSetId appears twice. Parameter 1 sets the column and parameter 10 selects
				// the row, and binding the same ID to both leaves the key unchanged.
				return "UPDATE OR ABORT `PART_SET` SET `partSetId` = ?,`serialFrom` = ?,`serialUntil` = ?,`categoryId` = ?,`pictureId` = ?,`name` = ?,`fieldPosition` = ?,`extraNameFix` = ?,`colored` = ? WHERE `partSetId` = ?";
			}
			
			@Override
			public void bind(SupportSQLiteStatement stmt, PartSet value) {
				if (value.getPartSetId() == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindLong(1, value.getPartSetId());
				}
				if (value.getSerialFrom() == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindLong(2, value.getSerialFrom());
				}
				if (value.getSerialUntil() == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindLong(3, value.getSerialUntil());
				}
				stmt.bindLong(4, value.getCategoryId());
				if (value.getPictureId() == null) {
					stmt.bindNull(5);
				} else {
					stmt.bindLong(5, value.getPictureId());
				}
				final String _tmp = __textConverter.fromName(value.getName());
				if (_tmp == null) {
					stmt.bindNull(6);
				} else {
					stmt.bindString(6, _tmp);
				}
				if (value.getFieldPosition() == null) {
					stmt.bindNull(7);
				} else {
					stmt.bindString(7, value.getFieldPosition());
				}
				if (value.getExtraNameFix() == null) {
					stmt.bindNull(8);
				} else {
					stmt.bindString(8, value.getExtraNameFix());
				}
				final int _tmp_1 = value.getColored() ? 1 : 0;
				stmt.bindLong(9, _tmp_1);
				// Parameter 10 is the WHERE key. A null partSetId makes the comparison false for
				// every row, so nothing is updated and 0 is returned.
				if (value.getPartSetId() == null) {
					stmt.bindNull(10);
				} else {
					stmt.bindLong(10, value.getPartSetId());
				}
			}
		};
	}
	
	/**
	 * Inserts one row with ignore semantics and returns its row ID. A conflicting row is skipped
	 * instead of failing, and Room reports -1 for such a skipped insert.
	 */
	@Override
	public long create(final PartSet part) {
		// Room check that rejects this blocking call while a suspending transaction is active on
		// another thread. It runs before any transaction is opened.
		this.__db.assertNotSuspendingTransaction();
		this.__db.beginTransaction();
		try {
			final long _result = this.__insertAdapterOfPartSet.insertAndReturnId(part);
			// This is reached only after the insert returns. If the insert throws, endTransaction
			// in finally rolls back instead of committing.
			this.__db.setTransactionSuccessful();
			return _result;
		} finally {
			this.__db.endTransaction();
		}
	}
	
	@Override
	public List<Long> create(final List<? extends PartSet> parts) {
		this.__db.assertNotSuspendingTransaction();
		this.__db.beginTransaction();
		try {
			// Returns one ID per element, in list order. With ignore semantics, a conflicting
			// element does not stop the remaining elements from being inserted.
			final List<Long> _result = this.__insertAdapterOfPartSet.insertAndReturnIdsList(parts);
			this.__db.setTransactionSuccessful();
			return _result;
		} finally {
			this.__db.endTransaction();
		}
	}
	
	@Override
	public Long[] create(final PartSet[] parts) {
		this.__db.assertNotSuspendingTransaction();
		this.__db.beginTransaction();
		try {
			// Replace semantics: a row that conflicts with an existing one takes that row's place
			// instead of being skipped. The IDs come back boxed, in an array that follows the
			// input order.
			final Long[] _result = this.__insertAdapterOfPartSet_1.insertAndReturnIdsArrayBox(parts);
			this.__db.setTransactionSuccessful();
			return _result;
		} finally {
			this.__db.endTransaction();
		}
	}
	
	@Override
	public List<Long> createAll(final List<? extends PartSet> parts) {
		this.__db.assertNotSuspendingTransaction();
		this.__db.beginTransaction();
		try {
			// Abort semantics: the first conflicting element throws, and the transaction is never
			// marked successful. For example, with three elements where the second conflicts, the
			// first insert is rolled back too and nothing is stored.
			final List<Long> _result = this.__insertAdapterOfPartSet_2.insertAndReturnIdsList(parts);
			this.__db.setTransactionSuccessful();
			return _result;
		} finally {
			this.__db.endTransaction();
		}
	}
	
	@Override
	public int delete(final PartSet Part) {
		int _total = 0;
		this.__db.assertNotSuspendingTransaction();
		this.__db.beginTransaction();
		try {
			// handle returns the number of rows the DELETE removed, so 0 means no row had this
			// partSetId.
			_total +=this.__deleteAdapterOfPartSet.handle(Part);
			this.__db.setTransactionSuccessful();
			return _total;
		} finally {
			this.__db.endTransaction();
		}
	}
	
	@Override
	public int update(final PartSet Part) {
		int _total = 0;
		this.__db.assertNotSuspendingTransaction();
		this.__db.beginTransaction();
		try {
			// Returns the number of rows changed, so a caller can tell that 0 means no row with
			// this partSetId existed.
			_total +=this.__updateAdapterOfPartSet.handle(Part);
			this.__db.setTransactionSuccessful();
			return _total;
		} finally {
			this.__db.endTransaction();
		}
	}
	
	@Override
	public List<PartSet> readAll() {
		// There is no ORDER BY, so the list order is whatever order SQLite returns.
		final String _sql = "SELECT * FROM PART_SET";
		// acquire takes a statement from Room's pool sized for 0 arguments. The inner finally
		// releases it exactly once.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		this.__db.assertNotSuspendingTransaction();
		// The read runs in a transaction so the cursor sees one consistent state of the table.
		this.__db.beginTransaction();
		try {
			final Cursor _cursor = DBUtil.query(__db, _statement, false);
			try {
				// Column positions are looked up once by name, before the loop. A missing column
				// throws IllegalArgumentException instead of silently reading the wrong field.
				final int _cursorIndexOfPartSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "partSetId");
				final int _cursorIndexOfSerialFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "serialFrom");
				final int _cursorIndexOfSerialUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "serialUntil");
				final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
				final int _cursorIndexOfPictureId = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureId");
				final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
				final int _cursorIndexOfFieldPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldPosition");
				final int _cursorIndexOfExtraNameFix = CursorUtil.getColumnIndexOrThrow(_cursor, "extraNameFix");
				final int _cursorIndexOfColored = CursorUtil.getColumnIndexOrThrow(_cursor, "colored");
				// The list is presized to the row count, so it does not have to grow while it
				// fills.
				final List<PartSet> _result = new ArrayList<PartSet>(_cursor.getCount());
				while (_cursor.moveToNext()) {
					final PartSet _item;
					_item = new PartSet();
					final Long _tmpPartSetId;
					// The isNull check keeps SQL NULL as a null Long, which getLong alone cannot
					// tell apart from a real value.
					if (_cursor.isNull(_cursorIndexOfPartSetId)) {
						_tmpPartSetId = null;
					} else {
						_tmpPartSetId = _cursor.getLong(_cursorIndexOfPartSetId);
					}
					_item.setPartSetId(_tmpPartSetId);
					final Long _tmpSerialFrom;
					if (_cursor.isNull(_cursorIndexOfSerialFrom)) {
						_tmpSerialFrom = null;
					} else {
						_tmpSerialFrom = _cursor.getLong(_cursorIndexOfSerialFrom);
					}
					_item.setSerialFrom(_tmpSerialFrom);
					final Long _tmpSerialUntil;
					if (_cursor.isNull(_cursorIndexOfSerialUntil)) {
						_tmpSerialUntil = null;
					} else {
						_tmpSerialUntil = _cursor.getLong(_cursorIndexOfSerialUntil);
					}
					_item.setSerialUntil(_tmpSerialUntil);
					final long _tmpCategoryId;
					_tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
					_item.setCategoryId(_tmpCategoryId);
					final Long _tmpPictureId;
					if (_cursor.isNull(_cursorIndexOfPictureId)) {
						_tmpPictureId = null;
					} else {
						_tmpPictureId = _cursor.getLong(_cursorIndexOfPictureId);
					}
					_item.setPictureId(_tmpPictureId);
					final String _tmpName;
					// getString returns the raw stored text, null included, and toName decides how
					// to rebuild the name from it.
					_tmpName = _cursor.getString(_cursorIndexOfName);
					_item.setName(__textConverter.toName(_tmpName));
					final String _tmpFieldPosition;
					_tmpFieldPosition = _cursor.getString(_cursorIndexOfFieldPosition);
					_item.setFieldPosition(_tmpFieldPosition);
					final String _tmpExtraNameFix;
					_tmpExtraNameFix = _cursor.getString(_cursorIndexOfExtraNameFix);
					_item.setExtraNameFix(_tmpExtraNameFix);
					final boolean _tmpColored;
					final int _tmp;
					_tmp = _cursor.getInt(_cursorIndexOfColored);
					// Any nonzero value counts as true: 1 and 2 both give true, and only 0 gives
					// false.
					_tmpColored = _tmp != 0;
					_item.setColored(_tmpColored);
					_result.add(_item);
				}
				// Marked successful only after every row has been mapped. If mapping throws, the
				// read transaction rolls back.
				__db.setTransactionSuccessful();
				return _result;
			} finally {
				// This runs even if mapping throws. release returns the statement to Room's pool,
				// so the statement must not be used after this point.
				_cursor.close();
				_statement.release();
			}
		} finally {
			this.__db.endTransaction();
		}
	}
	
	@Override
	public List<PartSet> readPartSetsByCategoryId(final long categoryId) {
		// Sorts by length first and then by text, so numeric-looking positions come out in natural
		// order: "2", "10", "9" are returned as "2", "9", "10". A null fieldPosition has a null
		// length, which SQLite sorts before every other value in ascending order.
		final String _sql = "SELECT * FROM PART_SET WHERE categoryId=? ORDER BY length(fieldPosition), fieldPosition";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		// Binds the single placeholder at index 1, matching the one argument given to acquire.
		_statement.bindLong(_argIndex, categoryId);
		this.__db.assertNotSuspendingTransaction();
		this.__db.beginTransaction();
		try {
			// The cursor is opened inside the transaction and is fully read before that
			// transaction ends.
			final Cursor _cursor = DBUtil.query(__db, _statement, false);
			try {
				final int _cursorIndexOfPartSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "partSetId");
				final int _cursorIndexOfSerialFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "serialFrom");
				final int _cursorIndexOfSerialUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "serialUntil");
				final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
				final int _cursorIndexOfPictureId = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureId");
				final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
				final int _cursorIndexOfFieldPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldPosition");
				final int _cursorIndexOfExtraNameFix = CursorUtil.getColumnIndexOrThrow(_cursor, "extraNameFix");
				final int _cursorIndexOfColored = CursorUtil.getColumnIndexOrThrow(_cursor, "colored");
				final List<PartSet> _result = new ArrayList<PartSet>(_cursor.getCount());
				while (_cursor.moveToNext()) {
					final PartSet _item;
					_item = new PartSet();
					final Long _tmpPartSetId;
					if (_cursor.isNull(_cursorIndexOfPartSetId)) {
						_tmpPartSetId = null;
					} else {
						_tmpPartSetId = _cursor.getLong(_cursorIndexOfPartSetId);
					}
					_item.setPartSetId(_tmpPartSetId);
					final Long _tmpSerialFrom;
					if (_cursor.isNull(_cursorIndexOfSerialFrom)) {
						_tmpSerialFrom = null;
					} else {
						_tmpSerialFrom = _cursor.getLong(_cursorIndexOfSerialFrom);
					}
					_item.setSerialFrom(_tmpSerialFrom);
					final Long _tmpSerialUntil;
					if (_cursor.isNull(_cursorIndexOfSerialUntil)) {
						_tmpSerialUntil = null;
					} else {
						_tmpSerialUntil = _cursor.getLong(_cursorIndexOfSerialUntil);
					}
					_item.setSerialUntil(_tmpSerialUntil);
					final long _tmpCategoryId;
					_tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
					_item.setCategoryId(_tmpCategoryId);
					final Long _tmpPictureId;
					if (_cursor.isNull(_cursorIndexOfPictureId)) {
						_tmpPictureId = null;
					} else {
						_tmpPictureId = _cursor.getLong(_cursorIndexOfPictureId);
					}
					_item.setPictureId(_tmpPictureId);
					final String _tmpName;
					_tmpName = _cursor.getString(_cursorIndexOfName);
					// The name passes through the same converter instance that encoded it on
					// insert and update.
					_item.setName(__textConverter.toName(_tmpName));
					final String _tmpFieldPosition;
					_tmpFieldPosition = _cursor.getString(_cursorIndexOfFieldPosition);
					_item.setFieldPosition(_tmpFieldPosition);
					final String _tmpExtraNameFix;
					_tmpExtraNameFix = _cursor.getString(_cursorIndexOfExtraNameFix);
					_item.setExtraNameFix(_tmpExtraNameFix);
					final boolean _tmpColored;
					final int _tmp;
					_tmp = _cursor.getInt(_cursorIndexOfColored);
					_tmpColored = _tmp != 0;
					_item.setColored(_tmpColored);
					_result.add(_item);
				}
				// An empty category still counts as a successful read and returns an empty list,
				// not null.
				__db.setTransactionSuccessful();
				return _result;
			} finally {
				// The cursor and statement are released before endTransaction runs in the outer
				// finally.
				_cursor.close();
				_statement.release();
			}
		} finally {
			this.__db.endTransaction();
		}
	}
	
	@Override
	public PartSet readPartSetsById(final long partSetId) {
		final String _sql = "SELECT * FROM PART_SET WHERE partSetId=?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		// The primitive long parameter cannot be null, so this query always compares against a
		// number.
		_statement.bindLong(_argIndex, partSetId);
		this.__db.assertNotSuspendingTransaction();
		this.__db.beginTransaction();
		try {
			final PartSet _result;
			final Cursor _cursor = DBUtil.query(__db, _statement, false);
			try {
				final int _cursorIndexOfPartSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "partSetId");
				final int _cursorIndexOfSerialFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "serialFrom");
				final int _cursorIndexOfSerialUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "serialUntil");
				final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
				final int _cursorIndexOfPictureId = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureId");
				final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
				final int _cursorIndexOfFieldPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldPosition");
				final int _cursorIndexOfExtraNameFix = CursorUtil.getColumnIndexOrThrow(_cursor, "extraNameFix");
				final int _cursorIndexOfColored = CursorUtil.getColumnIndexOrThrow(_cursor, "colored");
				// Only the first row is mapped; if any further rows share the ID, they are
				// ignored.
				if (_cursor.moveToFirst()) {
					_result = new PartSet();
					final Long _tmpPartSetId;
					if (_cursor.isNull(_cursorIndexOfPartSetId)) {
						_tmpPartSetId = null;
					} else {
						_tmpPartSetId = _cursor.getLong(_cursorIndexOfPartSetId);
					}
					_result.setPartSetId(_tmpPartSetId);
					final Long _tmpSerialFrom;
					if (_cursor.isNull(_cursorIndexOfSerialFrom)) {
						_tmpSerialFrom = null;
					} else {
						_tmpSerialFrom = _cursor.getLong(_cursorIndexOfSerialFrom);
					}
					_result.setSerialFrom(_tmpSerialFrom);
					final Long _tmpSerialUntil;
					if (_cursor.isNull(_cursorIndexOfSerialUntil)) {
						_tmpSerialUntil = null;
					} else {
						_tmpSerialUntil = _cursor.getLong(_cursorIndexOfSerialUntil);
					}
					_result.setSerialUntil(_tmpSerialUntil);
					final long _tmpCategoryId;
					_tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
					_result.setCategoryId(_tmpCategoryId);
					final Long _tmpPictureId;
					if (_cursor.isNull(_cursorIndexOfPictureId)) {
						_tmpPictureId = null;
					} else {
						_tmpPictureId = _cursor.getLong(_cursorIndexOfPictureId);
					}
					_result.setPictureId(_tmpPictureId);
					final String _tmpName;
					_tmpName = _cursor.getString(_cursorIndexOfName);
					_result.setName(__textConverter.toName(_tmpName));
					final String _tmpFieldPosition;
					_tmpFieldPosition = _cursor.getString(_cursorIndexOfFieldPosition);
					_result.setFieldPosition(_tmpFieldPosition);
					final String _tmpExtraNameFix;
					_tmpExtraNameFix = _cursor.getString(_cursorIndexOfExtraNameFix);
					_result.setExtraNameFix(_tmpExtraNameFix);
					final boolean _tmpColored;
					final int _tmp;
					_tmp = _cursor.getInt(_cursorIndexOfColored);
					_tmpColored = _tmp != 0;
					_result.setColored(_tmpColored);
				} else {
					// No row exists for this ID, so the method returns null instead of throwing.
					_result = null;
				}
				// A missing row is still a successful read, so the transaction commits in both
				// cases.
				__db.setTransactionSuccessful();
				return _result;
			} finally {
				// Runs whether or not a row was found, freeing the cursor and returning the pooled
				// statement.
				_cursor.close();
				_statement.release();
			}
		} finally {
			this.__db.endTransaction();
		}
	}
}
