/*
 * Stores BookmarkTag objects as rows of the bookmarktag table in a Room database and reads them
 * back, one object per row across fifteen columns. The constructor builds one insertion adapter
 * and four reusable write statements, and every call shares them. Each write binds its arguments,
 * runs inside a transaction that commits only if setTransactionSuccessful is reached, and then
 * hands the statement back for reuse. Each read acquires a pooled RoomSQLiteQuery, runs it through
 * DBUtil, and turns the cursor into a boolean, an int or a list. Most lookups match a row on
 * either of two identifiers, so a caller that knows only one of them can still find the row.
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

import com.tellara.arrangefiles.database.models.BookmarkTag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements BookmarkTagDao on top of the single RoomDatabase passed to the constructor, so every
 * method runs against that database and uses its transaction control.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BookmarkTagDao_Impl implements BookmarkTagDao {
  private final RoomDatabase __db;

  // Writes whole entities with INSERT OR REPLACE, so an insert that hits a uniqueness conflict
  // replaces the old row instead of throwing.
  private final EntityInsertionAdapter<BookmarkTag> __insertionAdapterOfBookmarkTag;

  // Each shared statement is compiled once and reused; every use must pair acquire with release,
  // or later callers cannot reuse it.
  private final SharedSQLiteStatement __preparedStmtOfUpdateBookmark;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBookmarkTags;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBookmarkTagsWithDocumentId;

  private final SharedSQLiteStatement __preparedStmtOfClearBookmarkTags;

  public BookmarkTagDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookmarkTag = new EntityInsertionAdapter<BookmarkTag>(__db) {
      @Override
      public String createQuery() {
        // The column order in this list sets the placeholder positions 1 to 15 that bind fills
        // below, so the two must change together.
        return "INSERT OR REPLACE INTO `bookmarktag` (`id`,`root_id`,`root_authority`,`documentUri`,`documentPath`,`documentID`,`displayName`,`mimeType`,`custom_tag`,`lastModified`,`authority`,`flags`,`size`,`icon`,`longClicked`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookmarkTag value) {
        // Reference-typed fields that are null are bound as SQL NULL, because bindString and
        // bindLong cannot take a null value.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getRoot_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRoot_id());
        }
        if (value.getRoot_authority() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRoot_authority());
        }
        if (value.getDocumentUri() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDocumentUri());
        }
        if (value.getDocumentPath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDocumentPath());
        }
        if (value.getDocumentID() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDocumentID());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDisplayName());
        }
        if (value.getMimeType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMimeType());
        }
        // custom_tag, lastModified, flags, size and icon come from primitive getters, so they are
        // bound directly and are never NULL.
        stmt.bindLong(9, value.getCustomTag());
        stmt.bindLong(10, value.getLastModified());
        if (value.getAuthority() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAuthority());
        }
        stmt.bindLong(12, value.getFlags());
        stmt.bindLong(13, value.getSize());
        stmt.bindLong(14, value.getIcon());
        // SQLite has no boolean type, so longClicked is stored as 1 for true and 0 for false; the
        // readers below turn any nonzero value back into true.
        final int _tmp;
        _tmp = value.getLongClicked() ? 1 : 0;
        stmt.bindLong(15, _tmp);
      }
    };
    this.__preparedStmtOfUpdateBookmark = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The OR means one call can retag several rows, for example one matched by path and
        // another matched by document id. A NULL argument never equals anything in SQL, so it
        // matches nothing and leaves the other condition to decide.
        final String _query = "UPDATE bookmarktag set custom_tag=? WHERE (documentPath = ? or documentID = ?) COLLATE NOCASE";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBookmarkTags = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row whose documentUri or documentID equals the matching argument; a null
        // argument matches nothing.
        final String _query = "DELETE FROM bookmarktag WHERE (documentUri = ? or documentID = ?) COLLATE NOCASE";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBookmarkTagsWithDocumentId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on documentID alone; a null argument deletes no rows because NULL = NULL is not
        // true in SQL.
        final String _query = "DELETE FROM bookmarktag WHERE documentID = ? COLLATE NOCASE";
        return _query;
      }
    };
    this.__preparedStmtOfClearBookmarkTags = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so this empties the whole table.
        final String _query = "DELETE FROM bookmarktag";
        return _query;
      }
    };
  }

  @Override
  public void insert(final BookmarkTag favorite) {
    // Room uses this check to stop the blocking call from running inside a coroutine-based
    // transaction.
    __db.assertNotSuspendingTransaction();
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBookmarkTag.insert(favorite);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<BookmarkTag> favorites) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so a failure partway through leaves none of
      // its rows stored.
      __insertionAdapterOfBookmarkTag.insert(favorites);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateBookmark(final int new_tag, final String documentPath,
      final String documentID) {
    __db.assertNotSuspendingTransaction();
    // The statement is shared, so it is released in the finally block even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBookmark.acquire();
    int _argIndex = 1;
    // The indices follow the order of the ? placeholders: first the new tag, then the path, then
    // the document id.
    _stmt.bindLong(_argIndex, new_tag);
    _argIndex = 2;
    if (documentPath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, documentPath);
    }
    _argIndex = 3;
    if (documentID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, documentID);
    }
    __db.beginTransaction();
    try {
      // Returns the number of rows changed. For example, if nothing matches the result is 0 and
      // the table is left unchanged.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The statement is released only after the transaction has ended, so it is not reused while
      // still bound to this call's arguments.
      __preparedStmtOfUpdateBookmark.release(_stmt);
    }
  }

  @Override
  public void deleteBookmarkTags(final String fullUri, final String documentID) {
    __db.assertNotSuspendingTransaction();
    // Uses the same acquire, bind, transaction and release steps as updateBookmark, but the number
    // of deleted rows is thrown away.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBookmarkTags.acquire();
    int _argIndex = 1;
    if (fullUri == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fullUri);
    }
    _argIndex = 2;
    if (documentID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, documentID);
    }
    __db.beginTransaction();
    try {
      // The deletion count is not returned, so a caller cannot tell whether any rows were removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBookmarkTags.release(_stmt);
    }
  }

  @Override
  public void deleteBookmarkTagsWithDocumentId(final String documentID) {
    __db.assertNotSuspendingTransaction();
    // Binds only the single document id before running the delete in its own transaction.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBookmarkTagsWithDocumentId.acquire();
    int _argIndex = 1;
    if (documentID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, documentID);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBookmarkTagsWithDocumentId.release(_stmt);
    }
  }

  @Override
  public void clearBookmarkTags() {
    __db.assertNotSuspendingTransaction();
    // There are no arguments to bind; the statement runs once and then goes back to the pool.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearBookmarkTags.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearBookmarkTags.release(_stmt);
    }
  }

  @Override
  public boolean isBookmarked(final String fullUri, final String documentID) {
    // The same either-identifier match as deleteBookmarkTags, so a row counts as bookmarked if its
    // URI or its document id matches.
    final String _sql = "SELECT id FROM bookmarktag WHERE (documentUri = ? or documentID = ?) COLLATE NOCASE";
    // The 2 is the number of bind arguments; RoomSQLiteQuery reuses a pooled query object sized
    // for them, which is why release is called in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (fullUri == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fullUri);
    }
    _argIndex = 2;
    if (documentID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, documentID);
    }
    // No explicit transaction is opened, because a single SELECT needs only the check.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // Only the first matching row is read, and the result is its id tested against zero. For
      // example, no match gives false, and a first row with id 7 gives true.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getTagIdFromDocumentID(final String documentPath, final String documentID) {
    // Reads custom_tag from the rows matched by path or document id, so one call can look up a tag
    // by whichever identifier the caller has.
    final String _sql = "SELECT custom_tag FROM bookmarktag WHERE (documentPath = ? or documentID = ?) COLLATE NOCASE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (documentPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, documentPath);
    }
    _argIndex = 2;
    if (documentID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, documentID);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // When several rows match, the value comes from whichever row the cursor returns first.
        _result = _cursor.getInt(0);
      } else {
        // A missing row gives 0, so a caller cannot tell an absent bookmark from one stored with
        // tag 0.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BookmarkTag> getAllBookmarks() {
    final String _sql = "SELECT * FROM bookmarktag";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow fails
      // at once if the table has lost a column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRootId = CursorUtil.getColumnIndexOrThrow(_cursor, "root_id");
      final int _cursorIndexOfRootAuthority = CursorUtil.getColumnIndexOrThrow(_cursor, "root_authority");
      final int _cursorIndexOfDocumentUri = CursorUtil.getColumnIndexOrThrow(_cursor, "documentUri");
      final int _cursorIndexOfDocumentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "documentPath");
      final int _cursorIndexOfDocumentID = CursorUtil.getColumnIndexOrThrow(_cursor, "documentID");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
      final int _cursorIndexOfCustomTag = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_tag");
      final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
      final int _cursorIndexOfAuthority = CursorUtil.getColumnIndexOrThrow(_cursor, "authority");
      final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfLongClicked = CursorUtil.getColumnIndexOrThrow(_cursor, "longClicked");
      // The list is sized from the row count, and an empty table gives an empty list, never null.
      final List<BookmarkTag> _result = new ArrayList<BookmarkTag>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BookmarkTag _item;
        final Integer _tmpId;
        // id is held as an Integer so that a NULL column reaches the constructor as null instead
        // of 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpRoot_id;
        if (_cursor.isNull(_cursorIndexOfRootId)) {
          _tmpRoot_id = null;
        } else {
          _tmpRoot_id = _cursor.getString(_cursorIndexOfRootId);
        }
        final String _tmpRoot_authority;
        if (_cursor.isNull(_cursorIndexOfRootAuthority)) {
          _tmpRoot_authority = null;
        } else {
          _tmpRoot_authority = _cursor.getString(_cursorIndexOfRootAuthority);
        }
        final String _tmpDocumentUri;
        if (_cursor.isNull(_cursorIndexOfDocumentUri)) {
          _tmpDocumentUri = null;
        } else {
          _tmpDocumentUri = _cursor.getString(_cursorIndexOfDocumentUri);
        }
        final String _tmpDocumentPath;
        if (_cursor.isNull(_cursorIndexOfDocumentPath)) {
          _tmpDocumentPath = null;
        } else {
          _tmpDocumentPath = _cursor.getString(_cursorIndexOfDocumentPath);
        }
        final String _tmpDocumentID;
        if (_cursor.isNull(_cursorIndexOfDocumentID)) {
          _tmpDocumentID = null;
        } else {
          _tmpDocumentID = _cursor.getString(_cursorIndexOfDocumentID);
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
        final int _tmpCustom_tag;
        // Numeric columns are read without a null check, so a NULL stored there would be read as
        // whatever getInt or getLong returns for it.
        _tmpCustom_tag = _cursor.getInt(_cursorIndexOfCustomTag);
        final long _tmpLastModified;
        _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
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
        // Any nonzero stored value becomes true, which mirrors the 1 or 0 written by bind.
        _tmpLongClicked = _tmp != 0;
        // The constructor arguments follow the same column order as the insert, so adding a field
        // means changing bind, both read loops and the constructor call together.
        _item = new BookmarkTag(_tmpId,_tmpRoot_id,_tmpRoot_authority,_tmpDocumentUri,_tmpDocumentPath,_tmpDocumentID,_tmpDisplayName,_tmpMimeType,_tmpCustom_tag,_tmpLastModified,_tmpAuthority,_tmpFlags,_tmpSize,_tmpIcon,_tmpLongClicked);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BookmarkTag> getAllBookmarksWithTag(final int custom_tag) {
    // Only rows whose custom_tag exactly equals the argument are returned; the row mapping below
    // is the same as in getAllBookmarks.
    final String _sql = "SELECT * FROM bookmarktag WHERE custom_tag = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int tag is bound as a long, which widens it without loss.
    _statement.bindLong(_argIndex, custom_tag);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRootId = CursorUtil.getColumnIndexOrThrow(_cursor, "root_id");
      final int _cursorIndexOfRootAuthority = CursorUtil.getColumnIndexOrThrow(_cursor, "root_authority");
      final int _cursorIndexOfDocumentUri = CursorUtil.getColumnIndexOrThrow(_cursor, "documentUri");
      final int _cursorIndexOfDocumentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "documentPath");
      final int _cursorIndexOfDocumentID = CursorUtil.getColumnIndexOrThrow(_cursor, "documentID");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
      final int _cursorIndexOfCustomTag = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_tag");
      final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
      final int _cursorIndexOfAuthority = CursorUtil.getColumnIndexOrThrow(_cursor, "authority");
      final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfLongClicked = CursorUtil.getColumnIndexOrThrow(_cursor, "longClicked");
      // As in getAllBookmarks, no match gives an empty list and not null.
      final List<BookmarkTag> _result = new ArrayList<BookmarkTag>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BookmarkTag _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpRoot_id;
        if (_cursor.isNull(_cursorIndexOfRootId)) {
          _tmpRoot_id = null;
        } else {
          _tmpRoot_id = _cursor.getString(_cursorIndexOfRootId);
        }
        final String _tmpRoot_authority;
        if (_cursor.isNull(_cursorIndexOfRootAuthority)) {
          _tmpRoot_authority = null;
        } else {
          _tmpRoot_authority = _cursor.getString(_cursorIndexOfRootAuthority);
        }
        final String _tmpDocumentUri;
        if (_cursor.isNull(_cursorIndexOfDocumentUri)) {
          _tmpDocumentUri = null;
        } else {
          _tmpDocumentUri = _cursor.getString(_cursorIndexOfDocumentUri);
        }
        final String _tmpDocumentPath;
        if (_cursor.isNull(_cursorIndexOfDocumentPath)) {
          _tmpDocumentPath = null;
        } else {
          _tmpDocumentPath = _cursor.getString(_cursorIndexOfDocumentPath);
        }
        final String _tmpDocumentID;
        if (_cursor.isNull(_cursorIndexOfDocumentID)) {
          _tmpDocumentID = null;
        } else {
          _tmpDocumentID = _cursor.getString(_cursorIndexOfDocumentID);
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
        final int _tmpCustom_tag;
        _tmpCustom_tag = _cursor.getInt(_cursorIndexOfCustomTag);
        final long _tmpLastModified;
        _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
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
        // This turns the stored 0 or 1 back into a boolean, the same way as in the other read
        // loop.
        _tmpLongClicked = _tmp != 0;
        _item = new BookmarkTag(_tmpId,_tmpRoot_id,_tmpRoot_authority,_tmpDocumentUri,_tmpDocumentPath,_tmpDocumentID,_tmpDisplayName,_tmpMimeType,_tmpCustom_tag,_tmpLastModified,_tmpAuthority,_tmpFlags,_tmpSize,_tmpIcon,_tmpLongClicked);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // The entity's columns are all strings, numbers or booleans stored as integers, so no type
    // converters are listed.
    return Collections.emptyList();
  }
}
