/*
 * Maps Part objects to and from rows of the PART table through one shared RoomDatabase,
 * implementing PartDao. The constructor builds five statement adapters: three inserts that differ
 * only in their conflict clause, plus a delete and an update keyed by partId. Every write method
 * runs its adapter inside a begin, mark-successful, end transaction, so a thrown exception rolls
 * the write back. Read methods take a pooled RoomSQLiteQuery, bind arguments in placeholder order,
 * run it, look up all 21 column indexes by name and copy each cursor row into a new Part. The
 * shared TextConverter handles serialText, name, description and comment in both directions. Half
 * of the read methods wrap their query in a transaction and the other half query directly; all of
 * them close the cursor and release the query in a finally block.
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
import de.obnefen.agropartsmobile.database.models.Part;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter fields below are raw types that are called with Part arguments, which the compiler
 * reports as unchecked. This annotation silences that and deprecation warnings for the whole
 * class, so any new warnings of those kinds added here will not show either.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PartDao_Impl implements PartDao {
  // Database handle shared by every adapter and every method. Each method asserts against it,
  // opens and ends its transactions on it and runs its queries through it, so all calls on one
  // instance of this class reach the same database.
  private final RoomDatabase __db;

  // Insert adapter whose SQL uses INSERT OR IGNORE. Only create(Part) and create(List) use it. A
  // row that breaks a constraint is skipped without an exception, and the id reported for that row
  // is -1 instead of a rowid.
  private final EntityInsertionAdapter __insertAdapterOfPart;

  // Insert adapter whose SQL uses INSERT OR REPLACE. Only create(Part[]) uses it, so array inserts
  // overwrite conflicting rows while single and list inserts through create keep the existing row.
  private final EntityInsertionAdapter __insertAdapterOfPart_1;

  // Insert adapter whose SQL uses INSERT OR ABORT. Only createAll uses it, so a conflict there
  // throws. Because the throw skips setTransactionSuccessful, it also rolls back every row already
  // inserted by that same call.
  private final EntityInsertionAdapter __insertAdapterOfPart_2;

  // Deletes by partId alone. All other fields of the passed Part are ignored, so a copy whose
  // other fields are out of date still removes the row, as long as its id is right.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPart;

  // Rewrites all 21 columns of the row whose partId equals the Part's partId, and throws when a
  // constraint would be broken.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPart;

  // One converter instance is shared by the bind method of every adapter and by every read method.
  // It turns serialText, name, description and comment into the String stored in each column and
  // back again. Any state it kept would be shared across all of those calls.
  private final TextConverter __textConverter = new TextConverter();

  // Builds each adapter once on the given database. Each adapter takes its SQL text from
  // createQuery and fills the placeholders through bind, so the column list and the bind indexes
  // must stay in step with each other and with the PART table.
  public PartDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfPart = new EntityInsertionAdapter<Part>(__db) {
      @Override
      public String createQuery() {
        // Placeholders are positional: the nth ? receives the value bound at index n in bind
        // below, so the column list and the indexes 1 to 21 must be changed together. With OR
        // IGNORE, SQLite skips a row that breaks a uniqueness, primary key or NOT NULL rule
        // instead of failing the statement.
        return "INSERT OR IGNORE INTO `PART`(`partId`,`position`,`partNumber`,`partNumberFormatted`,`serialFrom`,`serialUntil`,`serialText`,`hotspotId`,`pictureReference`,`identifier`,`name`,`description`,`comment`,`machineNumber`,`partSetId`,`pictureId`,`categoryId`,`userId`,`favourite`,`colored`,`partBrand`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Writes one Part into the INSERT. Boxed fields that are null are bound as SQL NULL rather
      // than unboxed, because unboxing a null would throw a NullPointerException. The layout runs
      // from index 1 (partId) to index 21 (partBrand), matching the column list above.
      @Override
      public void bind(SupportSQLiteStatement stmt, Part value) {
        // An id that is set is stored exactly as given. A null id is bound as NULL, and what
        // SQLite then stores depends on how the partId column is declared.
        if (value.getPartId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getPartId());
        }

        // position is an Integer widened to long for bindLong. SQLite keeps integers as 64-bit
        // values, so reading the column back with getInt returns the same number for any int that
        // was written.
        if (value.getPosition() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getPosition());
        }

        // Plain String fields go into their columns unchanged. Only the four converter-backed
        // fields further down are transformed before binding.
        if (value.getPartNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPartNumber());
        }

        if (value.getPartNumberFormatted() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPartNumberFormatted());
        }

        if (value.getSerialFrom() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSerialFrom());
        }

        if (value.getSerialUntil() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSerialUntil());
        }

        // serialText is not bound directly: fromSerialText first turns it into a String. A null
        // returned by the converter, whatever the field held, is what becomes SQL NULL at index 7.
        String _tmp;
        _tmp = __textConverter.fromSerialText(value.getSerialText());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }

        if (value.getHotspotId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getHotspotId());
        }

        if (value.getPictureReference() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPictureReference());
        }

        if (value.getIdentifier() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getIdentifier());
        }

        // name, description and comment take the same converter path as serialText, at indexes 11,
        // 12 and 13. The read methods undo this with toName, toDescription and toComment, so
        // changing one direction of the converter needs the matching change in the other, or
        // stored rows will no longer read back.
        String _tmp_1;
        _tmp_1 = __textConverter.fromName(value.getName());
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_1);
        }

        String _tmp_2;
        _tmp_2 = __textConverter.fromDescription(value.getDescription());
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_2);
        }

        String _tmp_3;
        _tmp_3 = __textConverter.fromComment(value.getComment());
        if (_tmp_3 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_3);
        }

        if (value.getMachineNumber() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMachineNumber());
        }

        if (value.getPartSetId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getPartSetId());
        }

        if (value.getPictureId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getPictureId());
        }

        if (value.getCategoryId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getCategoryId());
        }

        if (value.getUserId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getUserId());
        }

        // The two flags are always bound, never NULL: true becomes 1 and false becomes 0.
        // readFavouriteParts depends on this encoding when it filters with favourite=1.
        final int _tmp_4;
        _tmp_4 = value.getFavourite() ? 1 : 0;
        stmt.bindLong(19, _tmp_4);

        // colored uses the same 1 or 0 encoding. On read, any nonzero value becomes true.
        final int _tmp_5;
        _tmp_5 = value.getColored() ? 1 : 0;
        stmt.bindLong(20, _tmp_5);

        // partBrand is the last column. readPartsBySearchTextAndBrand and
        // readPartByBrandNameAndPartNumberFormatted filter on it by equality, so a row stored with
        // a null brand can never be found through those two queries.
        if (value.getPartBrand() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getPartBrand());
        }
      }
    };
    // Second insert adapter, used only by create(Part[]). Its binding is identical to the first
    // adapter's and only the conflict clause in its SQL differs. A change to the column list
    // therefore has to be repeated in all three insert adapters and in the update adapter.
    this.__insertAdapterOfPart_1 = new EntityInsertionAdapter<Part>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, when the new row clashes with an existing one on a uniqueness or
        // primary key rule, SQLite deletes the existing row and then inserts this one. Example: a
        // row with partId 7 exists; inserting a Part with partId 7 replaces every column of that
        // row, and the returned id is 7.
        return "INSERT OR REPLACE INTO `PART`(`partId`,`position`,`partNumber`,`partNumberFormatted`,`serialFrom`,`serialUntil`,`serialText`,`hotspotId`,`pictureReference`,`identifier`,`name`,`description`,`comment`,`machineNumber`,`partSetId`,`pictureId`,`categoryId`,`userId`,`favourite`,`colored`,`partBrand`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Same index-to-field layout as the OR IGNORE adapter: 1 is partId, 7 is the converted
      // serialText, 19 and 20 are the flags, 21 is partBrand.
      @Override
      public void bind(SupportSQLiteStatement stmt, Part value) {
        if (value.getPartId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getPartId());
        }

        if (value.getPosition() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getPosition());
        }

        if (value.getPartNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPartNumber());
        }

        if (value.getPartNumberFormatted() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPartNumberFormatted());
        }

        if (value.getSerialFrom() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSerialFrom());
        }

        if (value.getSerialUntil() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSerialUntil());
        }

        // The converter's output, not the raw field, goes to index 7. This matches what
        // toSerialText expects when the row is read back.
        String _tmp;
        _tmp = __textConverter.fromSerialText(value.getSerialText());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }

        if (value.getHotspotId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getHotspotId());
        }

        if (value.getPictureReference() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPictureReference());
        }

        if (value.getIdentifier() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getIdentifier());
        }

        String _tmp_1;
        _tmp_1 = __textConverter.fromName(value.getName());
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_1);
        }

        String _tmp_2;
        _tmp_2 = __textConverter.fromDescription(value.getDescription());
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_2);
        }

        String _tmp_3;
        _tmp_3 = __textConverter.fromComment(value.getComment());
        if (_tmp_3 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_3);
        }

        if (value.getMachineNumber() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMachineNumber());
        }

        if (value.getPartSetId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getPartSetId());
        }

        if (value.getPictureId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getPictureId());
        }

        if (value.getCategoryId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getCategoryId());
        }

        if (value.getUserId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getUserId());
        }

        // The flags are bound as 1 or 0 here too, so rows written by any of the three inserts
        // compare the same way in favourite=1.
        final int _tmp_4;
        _tmp_4 = value.getFavourite() ? 1 : 0;
        stmt.bindLong(19, _tmp_4);

        final int _tmp_5;
        _tmp_5 = value.getColored() ? 1 : 0;
        stmt.bindLong(20, _tmp_5);

        if (value.getPartBrand() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getPartBrand());
        }
      }
    };
    // Third insert adapter, used only by createAll. Its binding matches the other two; only its
    // conflict clause differs.
    this.__insertAdapterOfPart_2 = new EntityInsertionAdapter<Part>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint violation undoes the failing statement and throws to the
        // caller. Rows inserted earlier in the same transaction stay until the transaction ends.
        // Here createAll's transaction then ends without being marked successful, so those rows
        // are rolled back as well.
        return "INSERT OR ABORT INTO `PART`(`partId`,`position`,`partNumber`,`partNumberFormatted`,`serialFrom`,`serialUntil`,`serialText`,`hotspotId`,`pictureReference`,`identifier`,`name`,`description`,`comment`,`machineNumber`,`partSetId`,`pictureId`,`categoryId`,`userId`,`favourite`,`colored`,`partBrand`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the same 21 values in the same order as the other insert adapters, so any of the
      // three can store the same Part.
      @Override
      public void bind(SupportSQLiteStatement stmt, Part value) {
        if (value.getPartId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getPartId());
        }

        if (value.getPosition() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getPosition());
        }

        if (value.getPartNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPartNumber());
        }

        if (value.getPartNumberFormatted() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPartNumberFormatted());
        }

        if (value.getSerialFrom() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSerialFrom());
        }

        if (value.getSerialUntil() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSerialUntil());
        }

        String _tmp;
        _tmp = __textConverter.fromSerialText(value.getSerialText());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }

        if (value.getHotspotId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getHotspotId());
        }

        if (value.getPictureReference() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPictureReference());
        }

        if (value.getIdentifier() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getIdentifier());
        }

        String _tmp_1;
        _tmp_1 = __textConverter.fromName(value.getName());
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_1);
        }

        String _tmp_2;
        _tmp_2 = __textConverter.fromDescription(value.getDescription());
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_2);
        }

        String _tmp_3;
        _tmp_3 = __textConverter.fromComment(value.getComment());
        if (_tmp_3 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_3);
        }

        if (value.getMachineNumber() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMachineNumber());
        }

        if (value.getPartSetId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getPartSetId());
        }

        if (value.getPictureId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getPictureId());
        }

        if (value.getCategoryId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getCategoryId());
        }

        if (value.getUserId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getUserId());
        }

        final int _tmp_4;
        _tmp_4 = value.getFavourite() ? 1 : 0;
        stmt.bindLong(19, _tmp_4);

        final int _tmp_5;
        _tmp_5 = value.getColored() ? 1 : 0;
        stmt.bindLong(20, _tmp_5);

        if (value.getPartBrand() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getPartBrand());
        }
      }
    };
    // Delete adapter. handle binds the Part into the DELETE and returns the number of rows it
    // removed.
    this.__deletionAdapterOfPart = new EntityDeletionOrUpdateAdapter<Part>(__db) {
      @Override
      public String createQuery() {
        // Only partId is compared. Example: deleting a Part with partId 42 returns 1 if a row with
        // that id exists and 0 if not; the other fields of the Part play no part.
        return "DELETE FROM `PART` WHERE `partId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Part value) {
        // A null partId binds NULL, and partId = NULL is never true in SQL, so deleting a Part
        // that has no id removes nothing and returns 0.
        if (value.getPartId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getPartId());
        }
      }
    };
    // Update adapter. handle binds the Part and returns the number of rows the UPDATE changed.
    this.__updateAdapterOfPart = new EntityDeletionOrUpdateAdapter<Part>(__db) {
      @Override
      public String createQuery() {
        // The SET list writes all 21 columns, including partId itself, and the WHERE clause picks
        // the row by that same partId. Because both take the Part's current id, this statement can
        // never change a row's id. OR ABORT makes a broken constraint throw instead of being
        // skipped.
        return "UPDATE OR ABORT `PART` SET `partId` = ?,`position` = ?,`partNumber` = ?,`partNumberFormatted` = ?,`serialFrom` = ?,`serialUntil` = ?,`serialText` = ?,`hotspotId` = ?,`pictureReference` = ?,`identifier` = ?,`name` = ?,`description` = ?,`comment` = ?,`machineNumber` = ?,`partSetId` = ?,`pictureId` = ?,`categoryId` = ?,`userId` = ?,`favourite` = ?,`colored` = ?,`partBrand` = ? WHERE `partId` = ?";
      }

      // Indexes 1 to 21 fill the SET list in the same order as the insert adapters. Index 22 is
      // the extra placeholder in the WHERE clause, bound at the end of this method.
      @Override
      public void bind(SupportSQLiteStatement stmt, Part value) {
        if (value.getPartId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getPartId());
        }

        if (value.getPosition() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getPosition());
        }

        if (value.getPartNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPartNumber());
        }

        if (value.getPartNumberFormatted() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPartNumberFormatted());
        }

        if (value.getSerialFrom() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSerialFrom());
        }

        if (value.getSerialUntil() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSerialUntil());
        }

        String _tmp;
        _tmp = __textConverter.fromSerialText(value.getSerialText());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }

        if (value.getHotspotId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getHotspotId());
        }

        if (value.getPictureReference() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPictureReference());
        }

        if (value.getIdentifier() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getIdentifier());
        }

        String _tmp_1;
        _tmp_1 = __textConverter.fromName(value.getName());
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_1);
        }

        String _tmp_2;
        _tmp_2 = __textConverter.fromDescription(value.getDescription());
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_2);
        }

        String _tmp_3;
        _tmp_3 = __textConverter.fromComment(value.getComment());
        if (_tmp_3 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_3);
        }

        if (value.getMachineNumber() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMachineNumber());
        }

        if (value.getPartSetId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getPartSetId());
        }

        if (value.getPictureId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getPictureId());
        }

        if (value.getCategoryId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getCategoryId());
        }

        if (value.getUserId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getUserId());
        }

        final int _tmp_4;
        _tmp_4 = value.getFavourite() ? 1 : 0;
        stmt.bindLong(19, _tmp_4);

        final int _tmp_5;
        _tmp_5 = value.getColored() ? 1 : 0;
        stmt.bindLong(20, _tmp_5);

        if (value.getPartBrand() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getPartBrand());
        }

        // partId is bound a second time, at index 22, for the WHERE clause. With a null partId the
        // WHERE matches no row, and update returns 0 without an error.
        if (value.getPartId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getPartId());
        }
      }
    };
  }

  // Inserts one Part with OR IGNORE inside its own transaction. Returns the new rowid, or -1 when
  // a conflict made SQLite skip the row. The transaction is committed only if insertAndReturnId
  // returns normally.
  @Override
  public long create(final Part model) {
    // Throws if the caller is inside a Room suspending (coroutine) transaction, where this
    // blocking call may not run. The check comes before any transaction is opened here.
    __db.assertNotSuspendingTransaction();
    // The transaction begins outside the try, so the endTransaction in finally is reached only
    // when a transaction was actually started.
    __db.beginTransaction();
    try {
      long _result = __insertAdapterOfPart.insertAndReturnId(model);
      // Marking the transaction successful before returning makes endTransaction commit. If the
      // insert threw, this line is skipped and endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both the return path and the exception path, so no transaction stays open once
      // this method has finished.
      __db.endTransaction();
    }
  }

  // Inserts a list with OR IGNORE in a single transaction and returns the ids in list order, with
  // -1 for each skipped row. Example: three Parts where the second clashes with an existing row
  // give a list such as [10, -1, 11]. An empty list returns an empty list.
  @Override
  public List<Long> create(final List<? extends Part> models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers every element, so an exception other than a conflict on any element
      // discards all rows of this call. A conflict does not throw under OR IGNORE.
      List<Long> _result = __insertAdapterOfPart.insertAndReturnIdsList(models);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // This array overload uses OR REPLACE, unlike the two other create overloads. Passing the same
  // Parts as an array instead of a list therefore overwrites conflicting rows instead of skipping
  // them. The ids come back as a boxed Long array in array order.
  @Override
  public Long[] create(final Part[] models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element is inserted in turn under the single surrounding transaction; the result
      // array has one id per element.
      Long[] _result = __insertAdapterOfPart_1.insertAndReturnIdsArrayBox(models);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts a list with OR ABORT. The first conflict throws out of insertAndReturnIdsList,
  // setTransactionSuccessful is skipped, and endTransaction rolls back the rows already inserted
  // in this call. Example: for [a, b, c] where b clashes with an existing row, none of the three
  // is stored and the caller gets the exception instead of a list.
  @Override
  public List<Long> createAll(final List<? extends Part> models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertAdapterOfPart_2.insertAndReturnIdsList(models);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row carrying this Part's partId and returns how many rows were removed. A result
  // of 0 means no row had that id, or the id was null.
  @Override
  public int delete(final Part model) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // _total starts at 0 and receives exactly one handle result, so it equals the number of rows
      // removed by this single delete.
      _total +=__deletionAdapterOfPart.handle(model);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites the stored row that has this Part's partId with every field of the Part, and
  // returns the number of rows changed. A result of 0 means no row had that id and nothing was
  // written. A constraint violation throws, and the transaction is then rolled back.
  @Override
  public int update(final Part model) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // As in delete, the total is the count from this one handle call.
      _total +=__updateAdapterOfPart.handle(model);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns every row of PART, each copied into a new Part. The query has no ORDER BY, so the rows
  // come in whatever order SQLite produces. An empty table gives an empty list, never null.
  @Override
  public List<Part> readAll() {
    final String _sql = "SELECT * FROM PART";
    // acquire takes a query object from Room's shared pool with room for 0 arguments, matching the
    // placeholder-free SQL. It must be handed back through release in the finally block below, and
    // must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // This read runs inside a transaction. The transaction is marked successful only after every
    // row has been mapped.
    __db.beginTransaction();
    try {
      // Passing false tells DBUtil not to copy the cursor. The returned cursor reads from the
      // database while the loop runs, which is why it is closed only after the list is complete.
      final Cursor _cursor = DBUtil.query(__db, _statement, false);
      try {
        // Column indexes are looked up by name once per query rather than once per row.
        // getColumnIndexOrThrow throws IllegalArgumentException if the result lacks one of the 21
        // columns, so a renamed column fails here instead of quietly yielding nulls.
        final int _cursorIndexOfPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "partId");
        final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
        final int _cursorIndexOfPartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "partNumber");
        final int _cursorIndexOfPartNumberFormatted = CursorUtil.getColumnIndexOrThrow(_cursor, "partNumberFormatted");
        final int _cursorIndexOfSerialFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "serialFrom");
        final int _cursorIndexOfSerialUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "serialUntil");
        final int _cursorIndexOfSerialText = CursorUtil.getColumnIndexOrThrow(_cursor, "serialText");
        final int _cursorIndexOfHotspotId = CursorUtil.getColumnIndexOrThrow(_cursor, "hotspotId");
        final int _cursorIndexOfPictureReference = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureReference");
        final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
        final int _cursorIndexOfMachineNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "machineNumber");
        final int _cursorIndexOfPartSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "partSetId");
        final int _cursorIndexOfPictureId = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureId");
        final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
        final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
        final int _cursorIndexOfColored = CursorUtil.getColumnIndexOrThrow(_cursor, "colored");
        final int _cursorIndexOfPartBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "partBrand");
        // getCount sizes the list to the number of result rows up front, so the list does not need
        // to grow during the loop.
        final List<Part> _result = new ArrayList<Part>(_cursor.getCount());
        // The cursor starts before the first row, so moveToNext visits each row exactly once, and
        // the loop body never runs for an empty result.
        while (_cursor.moveToNext()) {
          final Part _item;
          // Every row gets a fresh Part filled through setters, so Part needs a no-argument
          // constructor and one setter per column.
          _item = new Part();
          final Long _tmpPartId;
          // Nullable numeric columns are checked with isNull first, because getLong on a NULL
          // returns 0 rather than null. This keeps a missing id apart from an id of 0.
          if (_cursor.isNull(_cursorIndexOfPartId)) {
            _tmpPartId = null;
          } else {
            _tmpPartId = _cursor.getLong(_cursorIndexOfPartId);
          }
          _item.setPartId(_tmpPartId);
          // position is read with getInt into an Integer, the inverse of the bindLong used when
          // writing. A NULL stays null instead of turning into 0.
          final Integer _tmpPosition;
          if (_cursor.isNull(_cursorIndexOfPosition)) {
            _tmpPosition = null;
          } else {
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
          }
          _item.setPosition(_tmpPosition);
          final String _tmpPartNumber;
          // String columns need no null check, because getString already returns null for a NULL
          // column.
          _tmpPartNumber = _cursor.getString(_cursorIndexOfPartNumber);
          _item.setPartNumber(_tmpPartNumber);
          final String _tmpPartNumberFormatted;
          _tmpPartNumberFormatted = _cursor.getString(_cursorIndexOfPartNumberFormatted);
          _item.setPartNumberFormatted(_tmpPartNumberFormatted);
          final String _tmpSerialFrom;
          _tmpSerialFrom = _cursor.getString(_cursorIndexOfSerialFrom);
          _item.setSerialFrom(_tmpSerialFrom);
          final String _tmpSerialUntil;
          _tmpSerialUntil = _cursor.getString(_cursorIndexOfSerialUntil);
          _item.setSerialUntil(_tmpSerialUntil);
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfSerialText);
          // toSerialText turns the stored string back into the field's type; it is the inverse of
          // fromSerialText in the adapters. It receives null whenever the column is NULL, so it
          // decides what a missing value becomes.
          _item.setSerialText(__textConverter.toSerialText(_tmp));
          final String _tmpHotspotId;
          _tmpHotspotId = _cursor.getString(_cursorIndexOfHotspotId);
          _item.setHotspotId(_tmpHotspotId);
          final String _tmpPictureReference;
          _tmpPictureReference = _cursor.getString(_cursorIndexOfPictureReference);
          _item.setPictureReference(_tmpPictureReference);
          final String _tmpIdentifier;
          _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
          _item.setIdentifier(_tmpIdentifier);
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfName);
          // name, description and comment are converted back the same way, each through its own
          // method on the shared converter.
          _item.setName(__textConverter.toName(_tmp_1));
          final String _tmp_2;
          _tmp_2 = _cursor.getString(_cursorIndexOfDescription);
          _item.setDescription(__textConverter.toDescription(_tmp_2));
          final String _tmp_3;
          _tmp_3 = _cursor.getString(_cursorIndexOfComment);
          _item.setComment(__textConverter.toComment(_tmp_3));
          final String _tmpMachineNumber;
          _tmpMachineNumber = _cursor.getString(_cursorIndexOfMachineNumber);
          _item.setMachineNumber(_tmpMachineNumber);
          // partSetId, pictureId, categoryId and userId are all read as nullable Long values,
          // using the same isNull check as partId.
          final Long _tmpPartSetId;
          if (_cursor.isNull(_cursorIndexOfPartSetId)) {
            _tmpPartSetId = null;
          } else {
            _tmpPartSetId = _cursor.getLong(_cursorIndexOfPartSetId);
          }
          _item.setPartSetId(_tmpPartSetId);
          final Long _tmpPictureId;
          if (_cursor.isNull(_cursorIndexOfPictureId)) {
            _tmpPictureId = null;
          } else {
            _tmpPictureId = _cursor.getLong(_cursorIndexOfPictureId);
          }
          _item.setPictureId(_tmpPictureId);
          final Long _tmpCategoryId;
          if (_cursor.isNull(_cursorIndexOfCategoryId)) {
            _tmpCategoryId = null;
          } else {
            _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
          }
          _item.setCategoryId(_tmpCategoryId);
          final Long _tmpUserId;
          if (_cursor.isNull(_cursorIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
          }
          _item.setUserId(_tmpUserId);
          final boolean _tmpFavourite;
          final int _tmp_4;
          // The flags are read with getInt and no isNull check. A NULL column reads as 0 and so
          // gives false. Any nonzero value, such as 1 or 2, gives true.
          _tmp_4 = _cursor.getInt(_cursorIndexOfFavourite);
          _tmpFavourite = _tmp_4 != 0;
          _item.setFavourite(_tmpFavourite);
          final boolean _tmpColored;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfColored);
          _tmpColored = _tmp_5 != 0;
          _item.setColored(_tmpColored);
          final String _tmpPartBrand;
          _tmpPartBrand = _cursor.getString(_cursorIndexOfPartBrand);
          _item.setPartBrand(_tmpPartBrand);
          _result.add(_item);
        }
        // Reached only when every row has been mapped without throwing; endTransaction then
        // commits. Since this method only reads, committing or rolling back leaves the same data.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the query released on every exit from the inner try, including
        // an exception from a column lookup. Both happen before the outer finally ends the
        // transaction.
        _cursor.close();
        // Hands the query object back to the pool. After this its bound arguments may be
        // overwritten by another query, so it must not be used again.
        _statement.release();
      }
    } finally {
      // Ends the transaction on every path, after the cursor has already been closed.
      __db.endTransaction();
    }
  }

  // Returns every part whose partSetId equals the argument, each row mapped exactly as in readAll
  // and inside a transaction like readAll. A part set with no parts gives an empty list. Rows
  // whose partSetId is NULL never match.
  @Override
  public List<Part> readPartsByPartSetId(final long partSetId) {
    final String _sql = "SELECT * FROM PART WHERE partSetId=?";
    // The argument count given to acquire must equal the number of ? in the SQL, here one.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Placeholder indexes start at 1, not 0; this binds the single ? in the WHERE clause.
    _statement.bindLong(_argIndex, partSetId);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false);
      try {
        final int _cursorIndexOfPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "partId");
        final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
        final int _cursorIndexOfPartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "partNumber");
        final int _cursorIndexOfPartNumberFormatted = CursorUtil.getColumnIndexOrThrow(_cursor, "partNumberFormatted");
        final int _cursorIndexOfSerialFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "serialFrom");
        final int _cursorIndexOfSerialUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "serialUntil");
        final int _cursorIndexOfSerialText = CursorUtil.getColumnIndexOrThrow(_cursor, "serialText");
        final int _cursorIndexOfHotspotId = CursorUtil.getColumnIndexOrThrow(_cursor, "hotspotId");
        final int _cursorIndexOfPictureReference = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureReference");
        final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
        final int _cursorIndexOfMachineNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "machineNumber");
        final int _cursorIndexOfPartSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "partSetId");
        final int _cursorIndexOfPictureId = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureId");
        final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
        final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
        final int _cursorIndexOfColored = CursorUtil.getColumnIndexOrThrow(_cursor, "colored");
        final int _cursorIndexOfPartBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "partBrand");
        // The list is sized to the number of matching rows before mapping starts.
        final List<Part> _result = new ArrayList<Part>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final Part _item;
          _item = new Part();
          final Long _tmpPartId;
          if (_cursor.isNull(_cursorIndexOfPartId)) {
            _tmpPartId = null;
          } else {
            _tmpPartId = _cursor.getLong(_cursorIndexOfPartId);
          }
          _item.setPartId(_tmpPartId);
          final Integer _tmpPosition;
          if (_cursor.isNull(_cursorIndexOfPosition)) {
            _tmpPosition = null;
          } else {
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
          }
          _item.setPosition(_tmpPosition);
          final String _tmpPartNumber;
          _tmpPartNumber = _cursor.getString(_cursorIndexOfPartNumber);
          _item.setPartNumber(_tmpPartNumber);
          final String _tmpPartNumberFormatted;
          _tmpPartNumberFormatted = _cursor.getString(_cursorIndexOfPartNumberFormatted);
          _item.setPartNumberFormatted(_tmpPartNumberFormatted);
          final String _tmpSerialFrom;
          _tmpSerialFrom = _cursor.getString(_cursorIndexOfSerialFrom);
          _item.setSerialFrom(_tmpSerialFrom);
          final String _tmpSerialUntil;
          _tmpSerialUntil = _cursor.getString(_cursorIndexOfSerialUntil);
          _item.setSerialUntil(_tmpSerialUntil);
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfSerialText);
          _item.setSerialText(__textConverter.toSerialText(_tmp));
          final String _tmpHotspotId;
          _tmpHotspotId = _cursor.getString(_cursorIndexOfHotspotId);
          _item.setHotspotId(_tmpHotspotId);
          final String _tmpPictureReference;
          _tmpPictureReference = _cursor.getString(_cursorIndexOfPictureReference);
          _item.setPictureReference(_tmpPictureReference);
          final String _tmpIdentifier;
          _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
          _item.setIdentifier(_tmpIdentifier);
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfName);
          _item.setName(__textConverter.toName(_tmp_1));
          final String _tmp_2;
          _tmp_2 = _cursor.getString(_cursorIndexOfDescription);
          _item.setDescription(__textConverter.toDescription(_tmp_2));
          final String _tmp_3;
          _tmp_3 = _cursor.getString(_cursorIndexOfComment);
          _item.setComment(__textConverter.toComment(_tmp_3));
          final String _tmpMachineNumber;
          _tmpMachineNumber = _cursor.getString(_cursorIndexOfMachineNumber);
          _item.setMachineNumber(_tmpMachineNumber);
          final Long _tmpPartSetId;
          if (_cursor.isNull(_cursorIndexOfPartSetId)) {
            _tmpPartSetId = null;
          } else {
            _tmpPartSetId = _cursor.getLong(_cursorIndexOfPartSetId);
          }
          _item.setPartSetId(_tmpPartSetId);
          final Long _tmpPictureId;
          if (_cursor.isNull(_cursorIndexOfPictureId)) {
            _tmpPictureId = null;
          } else {
            _tmpPictureId = _cursor.getLong(_cursorIndexOfPictureId);
          }
          _item.setPictureId(_tmpPictureId);
          final Long _tmpCategoryId;
          if (_cursor.isNull(_cursorIndexOfCategoryId)) {
            _tmpCategoryId = null;
          } else {
            _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
          }
          _item.setCategoryId(_tmpCategoryId);
          final Long _tmpUserId;
          if (_cursor.isNull(_cursorIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
          }
          _item.setUserId(_tmpUserId);
          final boolean _tmpFavourite;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfFavourite);
          _tmpFavourite = _tmp_4 != 0;
          _item.setFavourite(_tmpFavourite);
          final boolean _tmpColored;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfColored);
          _tmpColored = _tmp_5 != 0;
          _item.setColored(_tmpColored);
          final String _tmpPartBrand;
          _tmpPartBrand = _cursor.getString(_cursorIndexOfPartBrand);
          _item.setPartBrand(_tmpPartBrand);
          _result.add(_item);
        }
        // Marked successful after the loop; an exception during mapping skips this and leads to a
        // rollback of the read-only transaction.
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

  // Looks up one Part by partId and returns null when no row matches. If several rows shared that
  // partId, only the first row the cursor yields would be mapped and the rest ignored.
  @Override
  public Part readPartById(final long partId) {
    final String _sql = "SELECT * FROM PART WHERE partId=?";
    // One argument slot for the single partId placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, partId);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false);
      try {
        final int _cursorIndexOfPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "partId");
        final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
        final int _cursorIndexOfPartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "partNumber");
        final int _cursorIndexOfPartNumberFormatted = CursorUtil.getColumnIndexOrThrow(_cursor, "partNumberFormatted");
        final int _cursorIndexOfSerialFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "serialFrom");
        final int _cursorIndexOfSerialUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "serialUntil");
        final int _cursorIndexOfSerialText = CursorUtil.getColumnIndexOrThrow(_cursor, "serialText");
        final int _cursorIndexOfHotspotId = CursorUtil.getColumnIndexOrThrow(_cursor, "hotspotId");
        final int _cursorIndexOfPictureReference = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureReference");
        final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
        final int _cursorIndexOfMachineNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "machineNumber");
        final int _cursorIndexOfPartSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "partSetId");
        final int _cursorIndexOfPictureId = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureId");
        final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
        final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
        final int _cursorIndexOfColored = CursorUtil.getColumnIndexOrThrow(_cursor, "colored");
        final int _cursorIndexOfPartBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "partBrand");
        final Part _result;
        // moveToFirst returns false for an empty result, which sends control to the null branch.
        // There is no loop, so at most one row is ever read.
        if(_cursor.moveToFirst()) {
          _result = new Part();
          final Long _tmpPartId;
          if (_cursor.isNull(_cursorIndexOfPartId)) {
            _tmpPartId = null;
          } else {
            _tmpPartId = _cursor.getLong(_cursorIndexOfPartId);
          }
          _result.setPartId(_tmpPartId);
          final Integer _tmpPosition;
          if (_cursor.isNull(_cursorIndexOfPosition)) {
            _tmpPosition = null;
          } else {
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
          }
          _result.setPosition(_tmpPosition);
          final String _tmpPartNumber;
          _tmpPartNumber = _cursor.getString(_cursorIndexOfPartNumber);
          _result.setPartNumber(_tmpPartNumber);
          final String _tmpPartNumberFormatted;
          _tmpPartNumberFormatted = _cursor.getString(_cursorIndexOfPartNumberFormatted);
          _result.setPartNumberFormatted(_tmpPartNumberFormatted);
          final String _tmpSerialFrom;
          _tmpSerialFrom = _cursor.getString(_cursorIndexOfSerialFrom);
          _result.setSerialFrom(_tmpSerialFrom);
          final String _tmpSerialUntil;
          _tmpSerialUntil = _cursor.getString(_cursorIndexOfSerialUntil);
          _result.setSerialUntil(_tmpSerialUntil);
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfSerialText);
          _result.setSerialText(__textConverter.toSerialText(_tmp));
          final String _tmpHotspotId;
          _tmpHotspotId = _cursor.getString(_cursorIndexOfHotspotId);
          _result.setHotspotId(_tmpHotspotId);
          final String _tmpPictureReference;
          _tmpPictureReference = _cursor.getString(_cursorIndexOfPictureReference);
          _result.setPictureReference(_tmpPictureReference);
          final String _tmpIdentifier;
          _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
          _result.setIdentifier(_tmpIdentifier);
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfName);
          _result.setName(__textConverter.toName(_tmp_1));
          final String _tmp_2;
          _tmp_2 = _cursor.getString(_cursorIndexOfDescription);
          _result.setDescription(__textConverter.toDescription(_tmp_2));
          final String _tmp_3;
          _tmp_3 = _cursor.getString(_cursorIndexOfComment);
          _result.setComment(__textConverter.toComment(_tmp_3));
          final String _tmpMachineNumber;
          _tmpMachineNumber = _cursor.getString(_cursorIndexOfMachineNumber);
          _result.setMachineNumber(_tmpMachineNumber);
          final Long _tmpPartSetId;
          if (_cursor.isNull(_cursorIndexOfPartSetId)) {
            _tmpPartSetId = null;
          } else {
            _tmpPartSetId = _cursor.getLong(_cursorIndexOfPartSetId);
          }
          _result.setPartSetId(_tmpPartSetId);
          final Long _tmpPictureId;
          if (_cursor.isNull(_cursorIndexOfPictureId)) {
            _tmpPictureId = null;
          } else {
            _tmpPictureId = _cursor.getLong(_cursorIndexOfPictureId);
          }
          _result.setPictureId(_tmpPictureId);
          final Long _tmpCategoryId;
          if (_cursor.isNull(_cursorIndexOfCategoryId)) {
            _tmpCategoryId = null;
          } else {
            _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
          }
          _result.setCategoryId(_tmpCategoryId);
          final Long _tmpUserId;
          if (_cursor.isNull(_cursorIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
          }
          _result.setUserId(_tmpUserId);
          final boolean _tmpFavourite;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfFavourite);
          _tmpFavourite = _tmp_4 != 0;
          _result.setFavourite(_tmpFavourite);
          final boolean _tmpColored;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfColored);
          _tmpColored = _tmp_5 != 0;
          _result.setColored(_tmpColored);
          final String _tmpPartBrand;
          _tmpPartBrand = _cursor.getString(_cursorIndexOfPartBrand);
          _result.setPartBrand(_tmpPartBrand);
        } else {
          // When no row is found, the caller receives null rather than an exception, so every
          // caller has to check for it.
          _result = null;
        }
        // The transaction is marked successful in both the found and the not-found case.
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

  // Finds the part with a given hotspotId within one part set; both conditions must hold. Returns
  // null when nothing matches and the first row when several do. Runs inside a transaction, like
  // readPartById.
  @Override
  public Part readPartByHotspotId(final String hotspotId, final long partSetId) {
    // Two placeholders: the first is hotspotId, the second is partSetId.
    final String _sql = "SELECT * FROM PART WHERE hotspotId=? AND partSetId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null hotspotId is bound as NULL, but hotspotId = NULL is never true in SQL. A null
    // argument therefore always gives a null result, even when rows with a NULL hotspotId exist.
    if (hotspotId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, hotspotId);
    }
    // Each placeholder index is set explicitly. The second ? in the SQL is partSetId, so this
    // order must follow the WHERE clause if that clause changes.
    _argIndex = 2;
    _statement.bindLong(_argIndex, partSetId);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false);
      try {
        final int _cursorIndexOfPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "partId");
        final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
        final int _cursorIndexOfPartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "partNumber");
        final int _cursorIndexOfPartNumberFormatted = CursorUtil.getColumnIndexOrThrow(_cursor, "partNumberFormatted");
        final int _cursorIndexOfSerialFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "serialFrom");
        final int _cursorIndexOfSerialUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "serialUntil");
        final int _cursorIndexOfSerialText = CursorUtil.getColumnIndexOrThrow(_cursor, "serialText");
        final int _cursorIndexOfHotspotId = CursorUtil.getColumnIndexOrThrow(_cursor, "hotspotId");
        final int _cursorIndexOfPictureReference = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureReference");
        final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
        final int _cursorIndexOfMachineNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "machineNumber");
        final int _cursorIndexOfPartSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "partSetId");
        final int _cursorIndexOfPictureId = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureId");
        final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
        final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
        final int _cursorIndexOfColored = CursorUtil.getColumnIndexOrThrow(_cursor, "colored");
        final int _cursorIndexOfPartBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "partBrand");
        final Part _result;
        // At most the first matching row is mapped, using the same per-column rules as readAll.
        if(_cursor.moveToFirst()) {
          _result = new Part();
          final Long _tmpPartId;
          if (_cursor.isNull(_cursorIndexOfPartId)) {
            _tmpPartId = null;
          } else {
            _tmpPartId = _cursor.getLong(_cursorIndexOfPartId);
          }
          _result.setPartId(_tmpPartId);
          final Integer _tmpPosition;
          if (_cursor.isNull(_cursorIndexOfPosition)) {
            _tmpPosition = null;
          } else {
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
          }
          _result.setPosition(_tmpPosition);
          final String _tmpPartNumber;
          _tmpPartNumber = _cursor.getString(_cursorIndexOfPartNumber);
          _result.setPartNumber(_tmpPartNumber);
          final String _tmpPartNumberFormatted;
          _tmpPartNumberFormatted = _cursor.getString(_cursorIndexOfPartNumberFormatted);
          _result.setPartNumberFormatted(_tmpPartNumberFormatted);
          final String _tmpSerialFrom;
          _tmpSerialFrom = _cursor.getString(_cursorIndexOfSerialFrom);
          _result.setSerialFrom(_tmpSerialFrom);
          final String _tmpSerialUntil;
          _tmpSerialUntil = _cursor.getString(_cursorIndexOfSerialUntil);
          _result.setSerialUntil(_tmpSerialUntil);
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfSerialText);
          _result.setSerialText(__textConverter.toSerialText(_tmp));
          final String _tmpHotspotId;
          _tmpHotspotId = _cursor.getString(_cursorIndexOfHotspotId);
          _result.setHotspotId(_tmpHotspotId);
          final String _tmpPictureReference;
          _tmpPictureReference = _cursor.getString(_cursorIndexOfPictureReference);
          _result.setPictureReference(_tmpPictureReference);
          final String _tmpIdentifier;
          _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
          _result.setIdentifier(_tmpIdentifier);
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfName);
          _result.setName(__textConverter.toName(_tmp_1));
          final String _tmp_2;
          _tmp_2 = _cursor.getString(_cursorIndexOfDescription);
          _result.setDescription(__textConverter.toDescription(_tmp_2));
          final String _tmp_3;
          _tmp_3 = _cursor.getString(_cursorIndexOfComment);
          _result.setComment(__textConverter.toComment(_tmp_3));
          final String _tmpMachineNumber;
          _tmpMachineNumber = _cursor.getString(_cursorIndexOfMachineNumber);
          _result.setMachineNumber(_tmpMachineNumber);
          final Long _tmpPartSetId;
          if (_cursor.isNull(_cursorIndexOfPartSetId)) {
            _tmpPartSetId = null;
          } else {
            _tmpPartSetId = _cursor.getLong(_cursorIndexOfPartSetId);
          }
          _result.setPartSetId(_tmpPartSetId);
          final Long _tmpPictureId;
          if (_cursor.isNull(_cursorIndexOfPictureId)) {
            _tmpPictureId = null;
          } else {
            _tmpPictureId = _cursor.getLong(_cursorIndexOfPictureId);
          }
          _result.setPictureId(_tmpPictureId);
          final Long _tmpCategoryId;
          if (_cursor.isNull(_cursorIndexOfCategoryId)) {
            _tmpCategoryId = null;
          } else {
            _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
          }
          _result.setCategoryId(_tmpCategoryId);
          final Long _tmpUserId;
          if (_cursor.isNull(_cursorIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
          }
          _result.setUserId(_tmpUserId);
          final boolean _tmpFavourite;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfFavourite);
          _tmpFavourite = _tmp_4 != 0;
          _result.setFavourite(_tmpFavourite);
          final boolean _tmpColored;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfColored);
          _tmpColored = _tmp_5 != 0;
          _result.setColored(_tmpColored);
          final String _tmpPartBrand;
          _tmpPartBrand = _cursor.getString(_cursorIndexOfPartBrand);
          _result.setPartBrand(_tmpPartBrand);
        } else {
          // No part with this hotspot in this part set: the caller gets null.
          _result = null;
        }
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

  // Returns every part whose favourite column equals 1, in whatever order SQLite produces. Unlike
  // readAll, it runs its query without opening a transaction, so there is a single try/finally
  // around the cursor.
  @Override
  public List<Part> readFavouriteParts() {
    // The SQL matches only the value 1, while the mapping below treats any nonzero value as true.
    // The adapters in this class only ever write 0 or 1, so the two agree for rows written through
    // here.
    final String _sql = "SELECT * FROM PART WHERE favourite=1";
    // No arguments, so acquire reserves zero slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // With no transaction there is only one try/finally layer, which closes the cursor and
    // releases the query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "partId");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfPartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "partNumber");
      final int _cursorIndexOfPartNumberFormatted = CursorUtil.getColumnIndexOrThrow(_cursor, "partNumberFormatted");
      final int _cursorIndexOfSerialFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "serialFrom");
      final int _cursorIndexOfSerialUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "serialUntil");
      final int _cursorIndexOfSerialText = CursorUtil.getColumnIndexOrThrow(_cursor, "serialText");
      final int _cursorIndexOfHotspotId = CursorUtil.getColumnIndexOrThrow(_cursor, "hotspotId");
      final int _cursorIndexOfPictureReference = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureReference");
      final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfMachineNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "machineNumber");
      final int _cursorIndexOfPartSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "partSetId");
      final int _cursorIndexOfPictureId = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
      final int _cursorIndexOfColored = CursorUtil.getColumnIndexOrThrow(_cursor, "colored");
      final int _cursorIndexOfPartBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "partBrand");
      // An empty list, not null, comes back when no part is marked as a favourite.
      final List<Part> _result = new ArrayList<Part>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Part _item;
        _item = new Part();
        final Long _tmpPartId;
        if (_cursor.isNull(_cursorIndexOfPartId)) {
          _tmpPartId = null;
        } else {
          _tmpPartId = _cursor.getLong(_cursorIndexOfPartId);
        }
        _item.setPartId(_tmpPartId);
        final Integer _tmpPosition;
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          _tmpPosition = null;
        } else {
          _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        }
        _item.setPosition(_tmpPosition);
        final String _tmpPartNumber;
        _tmpPartNumber = _cursor.getString(_cursorIndexOfPartNumber);
        _item.setPartNumber(_tmpPartNumber);
        final String _tmpPartNumberFormatted;
        _tmpPartNumberFormatted = _cursor.getString(_cursorIndexOfPartNumberFormatted);
        _item.setPartNumberFormatted(_tmpPartNumberFormatted);
        final String _tmpSerialFrom;
        _tmpSerialFrom = _cursor.getString(_cursorIndexOfSerialFrom);
        _item.setSerialFrom(_tmpSerialFrom);
        final String _tmpSerialUntil;
        _tmpSerialUntil = _cursor.getString(_cursorIndexOfSerialUntil);
        _item.setSerialUntil(_tmpSerialUntil);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSerialText);
        _item.setSerialText(__textConverter.toSerialText(_tmp));
        final String _tmpHotspotId;
        _tmpHotspotId = _cursor.getString(_cursorIndexOfHotspotId);
        _item.setHotspotId(_tmpHotspotId);
        final String _tmpPictureReference;
        _tmpPictureReference = _cursor.getString(_cursorIndexOfPictureReference);
        _item.setPictureReference(_tmpPictureReference);
        final String _tmpIdentifier;
        _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
        _item.setIdentifier(_tmpIdentifier);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfName);
        _item.setName(__textConverter.toName(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(__textConverter.toDescription(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfComment);
        _item.setComment(__textConverter.toComment(_tmp_3));
        final String _tmpMachineNumber;
        _tmpMachineNumber = _cursor.getString(_cursorIndexOfMachineNumber);
        _item.setMachineNumber(_tmpMachineNumber);
        final Long _tmpPartSetId;
        if (_cursor.isNull(_cursorIndexOfPartSetId)) {
          _tmpPartSetId = null;
        } else {
          _tmpPartSetId = _cursor.getLong(_cursorIndexOfPartSetId);
        }
        _item.setPartSetId(_tmpPartSetId);
        final Long _tmpPictureId;
        if (_cursor.isNull(_cursorIndexOfPictureId)) {
          _tmpPictureId = null;
        } else {
          _tmpPictureId = _cursor.getLong(_cursorIndexOfPictureId);
        }
        _item.setPictureId(_tmpPictureId);
        final Long _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        }
        _item.setCategoryId(_tmpCategoryId);
        final Long _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final boolean _tmpFavourite;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfFavourite);
        _tmpFavourite = _tmp_4 != 0;
        _item.setFavourite(_tmpFavourite);
        final boolean _tmpColored;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfColored);
        _tmpColored = _tmp_5 != 0;
        _item.setColored(_tmpColored);
        final String _tmpPartBrand;
        _tmpPartBrand = _cursor.getString(_cursorIndexOfPartBrand);
        _item.setPartBrand(_tmpPartBrand);
        _result.add(_item);
      }
      // The list is returned directly; with no transaction there is nothing to mark successful.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Searches one user's parts for partNumber values that contain the given text, sorted by
  // partSetId. Runs without a transaction.
  @Override
  public List<Part> readPartBySearchPartNumber(final long userId, final String partNumber) {
    // '%' || ? || '%' wraps the argument in wildcards. Example: the search "23" becomes '%23%' and
    // matches partNumber "A-1234". SQLite's LIKE ignores ASCII case by default, so "ab" also finds
    // "AB12". A % or _ inside the argument also acts as a wildcard, since nothing escapes it.
    // ORDER BY partSetId sorts ascending with NULL first: part sets 3, NULL and 1 come out as
    // NULL, 1, 3.
    final String _sql = "SELECT * FROM PART WHERE userId = ?  AND partNumber LIKE '%' || ?  || '%'  ORDER BY partSetId";
    // Two argument slots: userId, then the search text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    // A null partNumber makes the whole pattern NULL, and LIKE NULL matches nothing, so the result
    // is empty. An empty string gives '%%', which matches every non-NULL partNumber belonging to
    // that user.
    if (partNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, partNumber);
    }
    // Same coroutine-transaction check as the other methods, made here directly before the query
    // since no transaction is opened.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "partId");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfPartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "partNumber");
      final int _cursorIndexOfPartNumberFormatted = CursorUtil.getColumnIndexOrThrow(_cursor, "partNumberFormatted");
      final int _cursorIndexOfSerialFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "serialFrom");
      final int _cursorIndexOfSerialUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "serialUntil");
      final int _cursorIndexOfSerialText = CursorUtil.getColumnIndexOrThrow(_cursor, "serialText");
      final int _cursorIndexOfHotspotId = CursorUtil.getColumnIndexOrThrow(_cursor, "hotspotId");
      final int _cursorIndexOfPictureReference = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureReference");
      final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfMachineNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "machineNumber");
      final int _cursorIndexOfPartSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "partSetId");
      final int _cursorIndexOfPictureId = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
      final int _cursorIndexOfColored = CursorUtil.getColumnIndexOrThrow(_cursor, "colored");
      final int _cursorIndexOfPartBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "partBrand");
      // Rows are mapped in the partSetId order the query produced; parts in the same set have no
      // fixed order among themselves.
      final List<Part> _result = new ArrayList<Part>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Part _item;
        _item = new Part();
        final Long _tmpPartId;
        if (_cursor.isNull(_cursorIndexOfPartId)) {
          _tmpPartId = null;
        } else {
          _tmpPartId = _cursor.getLong(_cursorIndexOfPartId);
        }
        _item.setPartId(_tmpPartId);
        final Integer _tmpPosition;
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          _tmpPosition = null;
        } else {
          _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        }
        _item.setPosition(_tmpPosition);
        final String _tmpPartNumber;
        _tmpPartNumber = _cursor.getString(_cursorIndexOfPartNumber);
        _item.setPartNumber(_tmpPartNumber);
        final String _tmpPartNumberFormatted;
        _tmpPartNumberFormatted = _cursor.getString(_cursorIndexOfPartNumberFormatted);
        _item.setPartNumberFormatted(_tmpPartNumberFormatted);
        final String _tmpSerialFrom;
        _tmpSerialFrom = _cursor.getString(_cursorIndexOfSerialFrom);
        _item.setSerialFrom(_tmpSerialFrom);
        final String _tmpSerialUntil;
        _tmpSerialUntil = _cursor.getString(_cursorIndexOfSerialUntil);
        _item.setSerialUntil(_tmpSerialUntil);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSerialText);
        _item.setSerialText(__textConverter.toSerialText(_tmp));
        final String _tmpHotspotId;
        _tmpHotspotId = _cursor.getString(_cursorIndexOfHotspotId);
        _item.setHotspotId(_tmpHotspotId);
        final String _tmpPictureReference;
        _tmpPictureReference = _cursor.getString(_cursorIndexOfPictureReference);
        _item.setPictureReference(_tmpPictureReference);
        final String _tmpIdentifier;
        _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
        _item.setIdentifier(_tmpIdentifier);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfName);
        _item.setName(__textConverter.toName(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(__textConverter.toDescription(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfComment);
        _item.setComment(__textConverter.toComment(_tmp_3));
        final String _tmpMachineNumber;
        _tmpMachineNumber = _cursor.getString(_cursorIndexOfMachineNumber);
        _item.setMachineNumber(_tmpMachineNumber);
        final Long _tmpPartSetId;
        if (_cursor.isNull(_cursorIndexOfPartSetId)) {
          _tmpPartSetId = null;
        } else {
          _tmpPartSetId = _cursor.getLong(_cursorIndexOfPartSetId);
        }
        _item.setPartSetId(_tmpPartSetId);
        final Long _tmpPictureId;
        if (_cursor.isNull(_cursorIndexOfPictureId)) {
          _tmpPictureId = null;
        } else {
          _tmpPictureId = _cursor.getLong(_cursorIndexOfPictureId);
        }
        _item.setPictureId(_tmpPictureId);
        final Long _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        }
        _item.setCategoryId(_tmpCategoryId);
        final Long _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final boolean _tmpFavourite;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfFavourite);
        _tmpFavourite = _tmp_4 != 0;
        _item.setFavourite(_tmpFavourite);
        final boolean _tmpColored;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfColored);
        _tmpColored = _tmp_5 != 0;
        _item.setColored(_tmpColored);
        final String _tmpPartBrand;
        _tmpPartBrand = _cursor.getString(_cursorIndexOfPartBrand);
        _item.setPartBrand(_tmpPartBrand);
        _result.add(_item);
      }
      // Returns without a transaction step; the finally block still closes the cursor and releases
      // the query.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Searches one user's parts for text found anywhere in partNumber, description or name; a row
  // matches when any one of the three contains it. Sorted by partSetId, with no transaction.
  @Override
  public List<Part> readPartsBySearchText(final long userId, final String searchText) {
    // description and name are matched against the strings stored by fromDescription and fromName,
    // not against the field values, so a search finds only text that appears in the stored form.
    // The parentheses make the userId test apply to all three alternatives; without them, OR would
    // let rows of other users through on description or name.
    final String _sql = "SELECT * FROM PART WHERE userId = ? AND ( partNumber LIKE '%' || ?  || '%' OR description LIKE '%' || ?  || '%' OR name LIKE '%' || ?  || '%' ) ORDER BY partSetId";
    // Four slots: userId plus one for each of the three LIKE patterns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    // The same searchText fills placeholders 2, 3 and 4, one per LIKE, because each ? in the SQL
    // needs its own bind. A null searchText makes all three patterns NULL and returns no rows.
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    _argIndex = 3;
    // Third placeholder, the description pattern; same null handling as the partNumber pattern.
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    _argIndex = 4;
    // Fourth placeholder, the name pattern. An empty searchText here and above matches every row
    // of the user in which at least one of the three columns is non-NULL.
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "partId");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfPartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "partNumber");
      final int _cursorIndexOfPartNumberFormatted = CursorUtil.getColumnIndexOrThrow(_cursor, "partNumberFormatted");
      final int _cursorIndexOfSerialFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "serialFrom");
      final int _cursorIndexOfSerialUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "serialUntil");
      final int _cursorIndexOfSerialText = CursorUtil.getColumnIndexOrThrow(_cursor, "serialText");
      final int _cursorIndexOfHotspotId = CursorUtil.getColumnIndexOrThrow(_cursor, "hotspotId");
      final int _cursorIndexOfPictureReference = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureReference");
      final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfMachineNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "machineNumber");
      final int _cursorIndexOfPartSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "partSetId");
      final int _cursorIndexOfPictureId = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
      final int _cursorIndexOfColored = CursorUtil.getColumnIndexOrThrow(_cursor, "colored");
      final int _cursorIndexOfPartBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "partBrand");
      // Each matching row is mapped once, even if it matches on several of the three columns.
      final List<Part> _result = new ArrayList<Part>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Part _item;
        _item = new Part();
        final Long _tmpPartId;
        if (_cursor.isNull(_cursorIndexOfPartId)) {
          _tmpPartId = null;
        } else {
          _tmpPartId = _cursor.getLong(_cursorIndexOfPartId);
        }
        _item.setPartId(_tmpPartId);
        final Integer _tmpPosition;
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          _tmpPosition = null;
        } else {
          _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        }
        _item.setPosition(_tmpPosition);
        final String _tmpPartNumber;
        _tmpPartNumber = _cursor.getString(_cursorIndexOfPartNumber);
        _item.setPartNumber(_tmpPartNumber);
        final String _tmpPartNumberFormatted;
        _tmpPartNumberFormatted = _cursor.getString(_cursorIndexOfPartNumberFormatted);
        _item.setPartNumberFormatted(_tmpPartNumberFormatted);
        final String _tmpSerialFrom;
        _tmpSerialFrom = _cursor.getString(_cursorIndexOfSerialFrom);
        _item.setSerialFrom(_tmpSerialFrom);
        final String _tmpSerialUntil;
        _tmpSerialUntil = _cursor.getString(_cursorIndexOfSerialUntil);
        _item.setSerialUntil(_tmpSerialUntil);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSerialText);
        _item.setSerialText(__textConverter.toSerialText(_tmp));
        final String _tmpHotspotId;
        _tmpHotspotId = _cursor.getString(_cursorIndexOfHotspotId);
        _item.setHotspotId(_tmpHotspotId);
        final String _tmpPictureReference;
        _tmpPictureReference = _cursor.getString(_cursorIndexOfPictureReference);
        _item.setPictureReference(_tmpPictureReference);
        final String _tmpIdentifier;
        _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
        _item.setIdentifier(_tmpIdentifier);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfName);
        _item.setName(__textConverter.toName(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(__textConverter.toDescription(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfComment);
        _item.setComment(__textConverter.toComment(_tmp_3));
        final String _tmpMachineNumber;
        _tmpMachineNumber = _cursor.getString(_cursorIndexOfMachineNumber);
        _item.setMachineNumber(_tmpMachineNumber);
        final Long _tmpPartSetId;
        if (_cursor.isNull(_cursorIndexOfPartSetId)) {
          _tmpPartSetId = null;
        } else {
          _tmpPartSetId = _cursor.getLong(_cursorIndexOfPartSetId);
        }
        _item.setPartSetId(_tmpPartSetId);
        final Long _tmpPictureId;
        if (_cursor.isNull(_cursorIndexOfPictureId)) {
          _tmpPictureId = null;
        } else {
          _tmpPictureId = _cursor.getLong(_cursorIndexOfPictureId);
        }
        _item.setPictureId(_tmpPictureId);
        final Long _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        }
        _item.setCategoryId(_tmpCategoryId);
        final Long _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final boolean _tmpFavourite;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfFavourite);
        _tmpFavourite = _tmp_4 != 0;
        _item.setFavourite(_tmpFavourite);
        final boolean _tmpColored;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfColored);
        _tmpColored = _tmp_5 != 0;
        _item.setColored(_tmpColored);
        final String _tmpPartBrand;
        _tmpPartBrand = _cursor.getString(_cursorIndexOfPartBrand);
        _item.setPartBrand(_tmpPartBrand);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Like readPartsBySearchText, but limited to one categoryId and matching the text against
  // partNumber or partNumberFormatted instead of description and name. Sorted by partSetId, with
  // no transaction.
  @Override
  public List<Part> readPartsBySearchTextAndCategoryId(final long userId, final long categoryId,
      final String searchText) {
    // Rows whose categoryId is NULL never satisfy categoryId = ?. Example: the search "1234" finds
    // a part whose partNumber is "AB1234", or one whose partNumberFormatted contains "1234".
    final String _sql = "SELECT * FROM PART WHERE userId = ? AND categoryId = ? AND ( partNumber LIKE '%' || ?  || '%' OR partNumberFormatted LIKE '%' || ?  || '%' )  ORDER BY partSetId";
    // Four slots: userId, categoryId and the search text twice.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    // categoryId fills index 2; the search text fills 3 and 4, in the order the two LIKE tests
    // appear.
    _statement.bindLong(_argIndex, categoryId);
    _argIndex = 3;
    // A null searchText gives NULL patterns for both columns, so the result is empty whatever the
    // category holds.
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    _argIndex = 4;
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "partId");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfPartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "partNumber");
      final int _cursorIndexOfPartNumberFormatted = CursorUtil.getColumnIndexOrThrow(_cursor, "partNumberFormatted");
      final int _cursorIndexOfSerialFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "serialFrom");
      final int _cursorIndexOfSerialUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "serialUntil");
      final int _cursorIndexOfSerialText = CursorUtil.getColumnIndexOrThrow(_cursor, "serialText");
      final int _cursorIndexOfHotspotId = CursorUtil.getColumnIndexOrThrow(_cursor, "hotspotId");
      final int _cursorIndexOfPictureReference = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureReference");
      final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfMachineNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "machineNumber");
      final int _cursorIndexOfPartSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "partSetId");
      final int _cursorIndexOfPictureId = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
      final int _cursorIndexOfColored = CursorUtil.getColumnIndexOrThrow(_cursor, "colored");
      final int _cursorIndexOfPartBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "partBrand");
      // Mapping is identical to the other search methods; only the filter differs.
      final List<Part> _result = new ArrayList<Part>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Part _item;
        _item = new Part();
        final Long _tmpPartId;
        if (_cursor.isNull(_cursorIndexOfPartId)) {
          _tmpPartId = null;
        } else {
          _tmpPartId = _cursor.getLong(_cursorIndexOfPartId);
        }
        _item.setPartId(_tmpPartId);
        final Integer _tmpPosition;
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          _tmpPosition = null;
        } else {
          _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        }
        _item.setPosition(_tmpPosition);
        final String _tmpPartNumber;
        _tmpPartNumber = _cursor.getString(_cursorIndexOfPartNumber);
        _item.setPartNumber(_tmpPartNumber);
        final String _tmpPartNumberFormatted;
        _tmpPartNumberFormatted = _cursor.getString(_cursorIndexOfPartNumberFormatted);
        _item.setPartNumberFormatted(_tmpPartNumberFormatted);
        final String _tmpSerialFrom;
        _tmpSerialFrom = _cursor.getString(_cursorIndexOfSerialFrom);
        _item.setSerialFrom(_tmpSerialFrom);
        final String _tmpSerialUntil;
        _tmpSerialUntil = _cursor.getString(_cursorIndexOfSerialUntil);
        _item.setSerialUntil(_tmpSerialUntil);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSerialText);
        _item.setSerialText(__textConverter.toSerialText(_tmp));
        final String _tmpHotspotId;
        _tmpHotspotId = _cursor.getString(_cursorIndexOfHotspotId);
        _item.setHotspotId(_tmpHotspotId);
        final String _tmpPictureReference;
        _tmpPictureReference = _cursor.getString(_cursorIndexOfPictureReference);
        _item.setPictureReference(_tmpPictureReference);
        final String _tmpIdentifier;
        _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
        _item.setIdentifier(_tmpIdentifier);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfName);
        _item.setName(__textConverter.toName(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(__textConverter.toDescription(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfComment);
        _item.setComment(__textConverter.toComment(_tmp_3));
        final String _tmpMachineNumber;
        _tmpMachineNumber = _cursor.getString(_cursorIndexOfMachineNumber);
        _item.setMachineNumber(_tmpMachineNumber);
        final Long _tmpPartSetId;
        if (_cursor.isNull(_cursorIndexOfPartSetId)) {
          _tmpPartSetId = null;
        } else {
          _tmpPartSetId = _cursor.getLong(_cursorIndexOfPartSetId);
        }
        _item.setPartSetId(_tmpPartSetId);
        final Long _tmpPictureId;
        if (_cursor.isNull(_cursorIndexOfPictureId)) {
          _tmpPictureId = null;
        } else {
          _tmpPictureId = _cursor.getLong(_cursorIndexOfPictureId);
        }
        _item.setPictureId(_tmpPictureId);
        final Long _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        }
        _item.setCategoryId(_tmpCategoryId);
        final Long _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final boolean _tmpFavourite;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfFavourite);
        _tmpFavourite = _tmp_4 != 0;
        _item.setFavourite(_tmpFavourite);
        final boolean _tmpColored;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfColored);
        _tmpColored = _tmp_5 != 0;
        _item.setColored(_tmpColored);
        final String _tmpPartBrand;
        _tmpPartBrand = _cursor.getString(_cursorIndexOfPartBrand);
        _item.setPartBrand(_tmpPartBrand);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Searches one user's parts of one exact brand for text found in partNumber, description or
  // name. Sorted by partSetId, with no transaction.
  @Override
  public List<Part> readPartsBySearchTextAndBrand(final long userId, final String brand,
      final String searchText) {
    // partBrand = ? is an exact comparison that respects case under SQLite's default collation,
    // unlike the LIKE tests, which ignore ASCII case. Example: brand "Acme" does not match a row
    // stored as "ACME", while the search "acme" would match "ACME" in name.
    final String _sql = "SELECT * FROM PART WHERE userId = ? AND partBrand = ? AND ( partNumber LIKE '%' || ?  || '%' OR description LIKE '%' || ?  || '%' OR name LIKE '%' || ?  || '%' ) ORDER BY partSetId";
    // Five slots: userId, brand, then the search text three times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    // A null brand matches no row, because partBrand = NULL is never true, so the list is empty
    // whatever searchText is.
    if (brand == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, brand);
    }
    _argIndex = 3;
    // Indexes 3, 4 and 5 each take the search text, one per LIKE, in the order partNumber,
    // description, name.
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    _argIndex = 4;
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    _argIndex = 5;
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "partId");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfPartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "partNumber");
      final int _cursorIndexOfPartNumberFormatted = CursorUtil.getColumnIndexOrThrow(_cursor, "partNumberFormatted");
      final int _cursorIndexOfSerialFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "serialFrom");
      final int _cursorIndexOfSerialUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "serialUntil");
      final int _cursorIndexOfSerialText = CursorUtil.getColumnIndexOrThrow(_cursor, "serialText");
      final int _cursorIndexOfHotspotId = CursorUtil.getColumnIndexOrThrow(_cursor, "hotspotId");
      final int _cursorIndexOfPictureReference = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureReference");
      final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfMachineNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "machineNumber");
      final int _cursorIndexOfPartSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "partSetId");
      final int _cursorIndexOfPictureId = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
      final int _cursorIndexOfColored = CursorUtil.getColumnIndexOrThrow(_cursor, "colored");
      final int _cursorIndexOfPartBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "partBrand");
      // An empty list is returned when the brand has no parts containing the text.
      final List<Part> _result = new ArrayList<Part>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Part _item;
        _item = new Part();
        final Long _tmpPartId;
        if (_cursor.isNull(_cursorIndexOfPartId)) {
          _tmpPartId = null;
        } else {
          _tmpPartId = _cursor.getLong(_cursorIndexOfPartId);
        }
        _item.setPartId(_tmpPartId);
        final Integer _tmpPosition;
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          _tmpPosition = null;
        } else {
          _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        }
        _item.setPosition(_tmpPosition);
        final String _tmpPartNumber;
        _tmpPartNumber = _cursor.getString(_cursorIndexOfPartNumber);
        _item.setPartNumber(_tmpPartNumber);
        final String _tmpPartNumberFormatted;
        _tmpPartNumberFormatted = _cursor.getString(_cursorIndexOfPartNumberFormatted);
        _item.setPartNumberFormatted(_tmpPartNumberFormatted);
        final String _tmpSerialFrom;
        _tmpSerialFrom = _cursor.getString(_cursorIndexOfSerialFrom);
        _item.setSerialFrom(_tmpSerialFrom);
        final String _tmpSerialUntil;
        _tmpSerialUntil = _cursor.getString(_cursorIndexOfSerialUntil);
        _item.setSerialUntil(_tmpSerialUntil);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSerialText);
        _item.setSerialText(__textConverter.toSerialText(_tmp));
        final String _tmpHotspotId;
        _tmpHotspotId = _cursor.getString(_cursorIndexOfHotspotId);
        _item.setHotspotId(_tmpHotspotId);
        final String _tmpPictureReference;
        _tmpPictureReference = _cursor.getString(_cursorIndexOfPictureReference);
        _item.setPictureReference(_tmpPictureReference);
        final String _tmpIdentifier;
        _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
        _item.setIdentifier(_tmpIdentifier);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfName);
        _item.setName(__textConverter.toName(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(__textConverter.toDescription(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfComment);
        _item.setComment(__textConverter.toComment(_tmp_3));
        final String _tmpMachineNumber;
        _tmpMachineNumber = _cursor.getString(_cursorIndexOfMachineNumber);
        _item.setMachineNumber(_tmpMachineNumber);
        final Long _tmpPartSetId;
        if (_cursor.isNull(_cursorIndexOfPartSetId)) {
          _tmpPartSetId = null;
        } else {
          _tmpPartSetId = _cursor.getLong(_cursorIndexOfPartSetId);
        }
        _item.setPartSetId(_tmpPartSetId);
        final Long _tmpPictureId;
        if (_cursor.isNull(_cursorIndexOfPictureId)) {
          _tmpPictureId = null;
        } else {
          _tmpPictureId = _cursor.getLong(_cursorIndexOfPictureId);
        }
        _item.setPictureId(_tmpPictureId);
        final Long _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        }
        _item.setCategoryId(_tmpCategoryId);
        final Long _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final boolean _tmpFavourite;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfFavourite);
        _tmpFavourite = _tmp_4 != 0;
        _item.setFavourite(_tmpFavourite);
        final boolean _tmpColored;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfColored);
        _tmpColored = _tmp_5 != 0;
        _item.setColored(_tmpColored);
        final String _tmpPartBrand;
        _tmpPartBrand = _cursor.getString(_cursorIndexOfPartBrand);
        _item.setPartBrand(_tmpPartBrand);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Finds one Part by exact partNumberFormatted and exact partBrand, returning the first match or
  // null. Runs inside a transaction, like readPartById.
  @Override
  public Part readPartByBrandNameAndPartNumberFormatted(final String brand,
      final String partNumberFormatted) {
    // The SQL lists partNumberFormatted before partBrand, which is the reverse of the parameter
    // order of this method.
    final String _sql = "SELECT * FROM PART WHERE partNumberFormatted=? AND partBrand=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Index 1 therefore takes the second parameter, partNumberFormatted. Swapping the two binds
    // would look for the brand in the part number column and find nothing.
    if (partNumberFormatted == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, partNumberFormatted);
    }
    _argIndex = 2;
    // brand goes to index 2. A null for either argument makes its comparison never true, so the
    // method returns null.
    if (brand == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, brand);
    }
    __db.assertNotSuspendingTransaction();
    // The transaction wraps only this single SELECT; it is committed after the row, or the null,
    // has been produced.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false);
      try {
        final int _cursorIndexOfPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "partId");
        final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
        final int _cursorIndexOfPartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "partNumber");
        final int _cursorIndexOfPartNumberFormatted = CursorUtil.getColumnIndexOrThrow(_cursor, "partNumberFormatted");
        final int _cursorIndexOfSerialFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "serialFrom");
        final int _cursorIndexOfSerialUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "serialUntil");
        final int _cursorIndexOfSerialText = CursorUtil.getColumnIndexOrThrow(_cursor, "serialText");
        final int _cursorIndexOfHotspotId = CursorUtil.getColumnIndexOrThrow(_cursor, "hotspotId");
        final int _cursorIndexOfPictureReference = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureReference");
        final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
        final int _cursorIndexOfMachineNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "machineNumber");
        final int _cursorIndexOfPartSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "partSetId");
        final int _cursorIndexOfPictureId = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureId");
        final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
        final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
        final int _cursorIndexOfColored = CursorUtil.getColumnIndexOrThrow(_cursor, "colored");
        final int _cursorIndexOfPartBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "partBrand");
        final Part _result;
        // Only the first matching row is read; the query has no ORDER BY, so which one comes first
        // among several matches is not fixed.
        if(_cursor.moveToFirst()) {
          _result = new Part();
          final Long _tmpPartId;
          if (_cursor.isNull(_cursorIndexOfPartId)) {
            _tmpPartId = null;
          } else {
            _tmpPartId = _cursor.getLong(_cursorIndexOfPartId);
          }
          _result.setPartId(_tmpPartId);
          final Integer _tmpPosition;
          if (_cursor.isNull(_cursorIndexOfPosition)) {
            _tmpPosition = null;
          } else {
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
          }
          _result.setPosition(_tmpPosition);
          final String _tmpPartNumber;
          _tmpPartNumber = _cursor.getString(_cursorIndexOfPartNumber);
          _result.setPartNumber(_tmpPartNumber);
          final String _tmpPartNumberFormatted;
          _tmpPartNumberFormatted = _cursor.getString(_cursorIndexOfPartNumberFormatted);
          _result.setPartNumberFormatted(_tmpPartNumberFormatted);
          final String _tmpSerialFrom;
          _tmpSerialFrom = _cursor.getString(_cursorIndexOfSerialFrom);
          _result.setSerialFrom(_tmpSerialFrom);
          final String _tmpSerialUntil;
          _tmpSerialUntil = _cursor.getString(_cursorIndexOfSerialUntil);
          _result.setSerialUntil(_tmpSerialUntil);
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfSerialText);
          _result.setSerialText(__textConverter.toSerialText(_tmp));
          final String _tmpHotspotId;
          _tmpHotspotId = _cursor.getString(_cursorIndexOfHotspotId);
          _result.setHotspotId(_tmpHotspotId);
          final String _tmpPictureReference;
          _tmpPictureReference = _cursor.getString(_cursorIndexOfPictureReference);
          _result.setPictureReference(_tmpPictureReference);
          final String _tmpIdentifier;
          _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
          _result.setIdentifier(_tmpIdentifier);
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfName);
          _result.setName(__textConverter.toName(_tmp_1));
          final String _tmp_2;
          _tmp_2 = _cursor.getString(_cursorIndexOfDescription);
          _result.setDescription(__textConverter.toDescription(_tmp_2));
          final String _tmp_3;
          _tmp_3 = _cursor.getString(_cursorIndexOfComment);
          _result.setComment(__textConverter.toComment(_tmp_3));
          final String _tmpMachineNumber;
          _tmpMachineNumber = _cursor.getString(_cursorIndexOfMachineNumber);
          _result.setMachineNumber(_tmpMachineNumber);
          final Long _tmpPartSetId;
          if (_cursor.isNull(_cursorIndexOfPartSetId)) {
            _tmpPartSetId = null;
          } else {
            _tmpPartSetId = _cursor.getLong(_cursorIndexOfPartSetId);
          }
          _result.setPartSetId(_tmpPartSetId);
          final Long _tmpPictureId;
          if (_cursor.isNull(_cursorIndexOfPictureId)) {
            _tmpPictureId = null;
          } else {
            _tmpPictureId = _cursor.getLong(_cursorIndexOfPictureId);
          }
          _result.setPictureId(_tmpPictureId);
          final Long _tmpCategoryId;
          if (_cursor.isNull(_cursorIndexOfCategoryId)) {
            _tmpCategoryId = null;
          } else {
            _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
          }
          _result.setCategoryId(_tmpCategoryId);
          final Long _tmpUserId;
          if (_cursor.isNull(_cursorIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
          }
          _result.setUserId(_tmpUserId);
          final boolean _tmpFavourite;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfFavourite);
          _tmpFavourite = _tmp_4 != 0;
          _result.setFavourite(_tmpFavourite);
          final boolean _tmpColored;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfColored);
          _tmpColored = _tmp_5 != 0;
          _result.setColored(_tmpColored);
          final String _tmpPartBrand;
          _tmpPartBrand = _cursor.getString(_cursorIndexOfPartBrand);
          _result.setPartBrand(_tmpPartBrand);
        } else {
          // No match for this brand and formatted number: the caller gets null.
          _result = null;
        }
        // Marked successful for both outcomes, just before returning.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      // Ends the transaction after the cursor has been closed and the query released, on every
      // path.
      __db.endTransaction();
    }
  }
}
