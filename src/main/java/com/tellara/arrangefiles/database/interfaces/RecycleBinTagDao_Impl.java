/*
 * Stores and removes RecycleBinModel rows in the recyclebin table of one RoomDatabase. The
 * constructor prepares one replace-on-conflict insert and three reusable delete statements: by
 * newPath, by age, and of every row. Write methods run their statement inside its own transaction
 * and release shared statements in a finally block. getAllRecycleBinItems reads the whole table
 * into a new list, closing the cursor and releasing the query even when mapping fails. No method
 * depends on another having run first.
 */
package com.tellara.arrangefiles.database.interfaces;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tellara.arrangefiles.database.models.RecycleBinModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements RecycleBinTagDao over a single RoomDatabase, and the statements it prepares are
 * reused by every call on the instance.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RecycleBinTagDao_Impl implements RecycleBinTagDao {
  private final RoomDatabase db;

  // A fifteen-placeholder insert shared by insert and insertAll, so both overwrite on conflict.
  private final EntityInsertionAdapter<RecycleBinModel> __insertionAdapterOfRecycleBinModel;

  // Deletes the rows whose newPath equals the argument, ignoring case.
  private final SharedSQLiteStatement __preparedStmtOfDeleteFromRecycleBin;

  // Deletes the rows whose created_at is more than thirty days old.
  private final SharedSQLiteStatement __preparedStmtOfDeleteFromRecycleBinFor30Days;

  // Deletes every row in recyclebin.
  private final SharedSQLiteStatement __preparedStmtOfClearBookmarkTags;

  public RecycleBinTagDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfRecycleBinModel = new EntityInsertionAdapter<RecycleBinModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that collides with an existing key replaces the stored row.
        return "INSERT OR REPLACE INTO `recyclebin` (`id`,`originalDocumentUri`,`originalDocumentID`,`displayName`,`mimeType`,`newPath`,`recycleDate`,`lastModified`,`created_at`,`documentPath`,`authority`,`flags`,`size`,`icon`,`longClicked`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecycleBinModel value) {
        // Placeholders follow the column order in createQuery, 1 through 15. Nullable strings
        // become SQL NULL, while the numeric fields at positions 8, 9, 12, 13 and 14 are bound as
        // longs with no null check.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getOriginalDocumentUri() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOriginalDocumentUri());
        }
        if (value.getOriginalDocumentID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOriginalDocumentID());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDisplayName());
        }
        if (value.getMimeType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMimeType());
        }
        if (value.getNewPath() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNewPath());
        }
        if (value.getRecycleDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRecycleDate());
        }
        stmt.bindLong(8, value.getLastModified());
        stmt.bindLong(9, value.getCreated_at());
        if (value.getDocumentPath() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDocumentPath());
        }
        if (value.getAuthority() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAuthority());
        }
        stmt.bindLong(12, value.getFlags());
        stmt.bindLong(13, value.getSize());
        stmt.bindLong(14, value.getIcon());
        final int _tmp;
        // Stored as 1 or 0, and getAllRecycleBinItems turns any nonzero value back into true.
        _tmp = value.getLongClicked() ? 1 : 0;
        stmt.bindLong(15, _tmp);
      }
    };
    this.__preparedStmtOfDeleteFromRecycleBin = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM recyclebin WHERE newPath = ? COLLATE NOCASE";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFromRecycleBinFor30Days = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // created_at is divided by 1000, so it is taken as milliseconds since the Unix epoch. It
        // is then converted to local time and compared with the local time now minus 30 days. Both
        // sides are datetime strings in year-first order, so string order matches time order. For
        // example, a row created 31 days ago is deleted and one created 29 days ago is kept.
        final String _query = "DELETE FROM recyclebin where datetime(created_at / 1000, 'unixepoch','localtime') < datetime('now', 'localtime', '-30 days')";
        return _query;
      }
    };
    this.__preparedStmtOfClearBookmarkTags = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM recyclebin";
        return _query;
      }
    };
  }

  @Override
  public void insert(final RecycleBinModel favorite) {
    // Throws if the caller is inside a suspending Room transaction, so this blocking insert must
    // run outside one.
    db.assertNotSuspendingTransaction();
    // On an exception, setTransactionSuccessful is skipped and endTransaction rolls the insert
    // back.
    db.beginTransaction();
    try {
      __insertionAdapterOfRecycleBinModel.insert(favorite);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<RecycleBinModel> favorites) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The whole list goes in one transaction. Rows replaced by OR REPLACE do not abort it, but any
      // other failure rolls back the entire batch.
      __insertionAdapterOfRecycleBinModel.insert(favorites);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteFromRecycleBin(final String newPath) {
    db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally, after
    // endTransaction, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFromRecycleBin.acquire();
    int _argIndex = 1;
    // A null path is bound as NULL, and since newPath = NULL is never true in SQL, such a call
    // deletes nothing. NOCASE compares ASCII letters without regard to case, so a stored
    // /Bin/A.txt matches /bin/a.txt.
    if (newPath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newPath);
    }
    db.beginTransaction();
    try {
      // The number of deleted rows is discarded, so callers cannot tell whether anything matched.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteFromRecycleBin.release(_stmt);
    }
  }

  @Override
  public void deleteFromRecycleBinFor30Days() {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFromRecycleBinFor30Days.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteFromRecycleBinFor30Days.release(_stmt);
    }
  }

  @Override
  public void clearBookmarkTags() {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearBookmarkTags.acquire();
    db.beginTransaction();
    try {
      // With no WHERE clause this empties the table, and the row count is not returned.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfClearBookmarkTags.release(_stmt);
    }
  }

  @Override
  public List<RecycleBinModel> getAllRecycleBinItems() {
    final String _sql = "SELECT * FROM recyclebin";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Every column index is resolved by name before the loop, so a missing column throws before
      // any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOriginalDocumentUri = CursorUtil.getColumnIndexOrThrow(_cursor, "originalDocumentUri");
      final int _cursorIndexOfOriginalDocumentID = CursorUtil.getColumnIndexOrThrow(_cursor, "originalDocumentID");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
      final int _cursorIndexOfNewPath = CursorUtil.getColumnIndexOrThrow(_cursor, "newPath");
      final int _cursorIndexOfRecycleDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recycleDate");
      final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfDocumentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "documentPath");
      final int _cursorIndexOfAuthority = CursorUtil.getColumnIndexOrThrow(_cursor, "authority");
      final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfLongClicked = CursorUtil.getColumnIndexOrThrow(_cursor, "longClicked");
      // The list is presized from the row count, so an empty table gives an empty list.
      final List<RecycleBinModel> _result = new ArrayList<RecycleBinModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecycleBinModel _item;
        final Integer _tmpId;
        // A NULL id becomes a null Integer, and each string column below follows the same rule,
        // while the primitive columns are read directly.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpOriginalDocumentUri;
        if (_cursor.isNull(_cursorIndexOfOriginalDocumentUri)) {
          _tmpOriginalDocumentUri = null;
        } else {
          _tmpOriginalDocumentUri = _cursor.getString(_cursorIndexOfOriginalDocumentUri);
        }
        final String _tmpOriginalDocumentID;
        if (_cursor.isNull(_cursorIndexOfOriginalDocumentID)) {
          _tmpOriginalDocumentID = null;
        } else {
          _tmpOriginalDocumentID = _cursor.getString(_cursorIndexOfOriginalDocumentID);
        }
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        final String _tmpMimeType;
        if (_cursor.isNull(_cursorIndexOfMimeType)) {
          _tmpMimeType = null;
        } else {
          _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
        }
        final String _tmpNewPath;
        if (_cursor.isNull(_cursorIndexOfNewPath)) {
          _tmpNewPath = null;
        } else {
          _tmpNewPath = _cursor.getString(_cursorIndexOfNewPath);
        }
        final String _tmpRecycleDate;
        if (_cursor.isNull(_cursorIndexOfRecycleDate)) {
          _tmpRecycleDate = null;
        } else {
          _tmpRecycleDate = _cursor.getString(_cursorIndexOfRecycleDate);
        }
        final long _tmpLastModified;
        // lastModified, created_at and size are read as longs so that millisecond timestamps and
        // large sizes keep their full range, whereas flags and icon are read as ints.
        _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
        final long _tmpCreated_at;
        _tmpCreated_at = _cursor.getLong(_cursorIndexOfCreatedAt);
        final String _tmpDocumentPath;
        if (_cursor.isNull(_cursorIndexOfDocumentPath)) {
          _tmpDocumentPath = null;
        } else {
          _tmpDocumentPath = _cursor.getString(_cursorIndexOfDocumentPath);
        }
        final String _tmpAuthority;
        if (_cursor.isNull(_cursorIndexOfAuthority)) {
          _tmpAuthority = null;
        } else {
          _tmpAuthority = _cursor.getString(_cursorIndexOfAuthority);
        }
        final int _tmpFlags;
        _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        final int _tmpIcon;
        _tmpIcon = _cursor.getInt(_cursorIndexOfIcon);
        final boolean _tmpLongClicked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLongClicked);
        _tmpLongClicked = _tmp != 0;
        // Arguments go to the constructor in the same order as the table columns. Swapping two of
        // the same type, such as two Strings, would still compile but would mix up the fields.
        _item = new RecycleBinModel(_tmpId,_tmpOriginalDocumentUri,_tmpOriginalDocumentID,_tmpDisplayName,_tmpMimeType,_tmpNewPath,_tmpRecycleDate,_tmpLastModified,_tmpCreated_at,_tmpDocumentPath,_tmpAuthority,_tmpFlags,_tmpSize,_tmpIcon,_tmpLongClicked);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because no column needs a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
