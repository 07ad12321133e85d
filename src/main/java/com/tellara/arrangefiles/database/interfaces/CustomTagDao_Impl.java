/*
 * Maps the customtag table to and from CustomTagModel objects through one RoomDatabase. The
 * constructor builds two insert statements that differ only in how they handle conflicts, plus a
 * reusable delete statement. insert, insertAll and deleteCustomTag each run inside their own
 * transaction. The read methods bind a query, walk a Cursor, and always close the cursor and
 * release the query in a finally block. Every public method first asserts it is not inside a
 * suspending transaction, so callers use it as a blocking call.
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

import com.tellara.arrangefiles.database.models.CustomTagModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements CustomTagDao with plain SQL over a single RoomDatabase, and each instance keeps its
 * prepared statements for the life of that database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CustomTagDao_Impl implements CustomTagDao {
  private final RoomDatabase db;

  // A conflicting row overwrites the stored row, and only insert uses this adapter.
  private final EntityInsertionAdapter<CustomTagModel> __insertionAdapterOfCustomTagModel;

  // A conflicting row aborts the statement, and only insertAll uses this adapter, so a clash fails
  // the whole batch instead of overwriting.
  private final EntityInsertionAdapter<CustomTagModel> __insertionAdapterOfCustomTagModel_1;

  // Shared so that repeated deletes reuse one compiled statement through acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteCustomTag;

  public CustomTagDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfCustomTagModel = new EntityInsertionAdapter<CustomTagModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `customtag` (`id`,`custom_tag`,`customTagName`,`custom_tag_color`,`isSelected`,`fileCountskp`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomTagModel value) {
        // Placeholders are 1-based and follow the column order in createQuery. A null id is bound
        // as SQL NULL rather than skipped, so all six placeholders are always filled.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getCustomTag());
        if (value.getCustomTagName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCustomTagName());
        }
        if (value.getCustomTagColor() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCustomTagColor());
        }
        final int _tmp;
        // The boolean is stored as an integer, 1 for true and 0 for false, and getAllCustomTags
        // reads any nonzero value back as true.
        _tmp = value.isSelected() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindLong(6, value.getFileCountskp());
      }
    };
    this.__insertionAdapterOfCustomTagModel_1 = new EntityInsertionAdapter<CustomTagModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `customtag` (`id`,`custom_tag`,`customTagName`,`custom_tag_color`,`isSelected`,`fileCountskp`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomTagModel value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getCustomTag());
        if (value.getCustomTagName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCustomTagName());
        }
        if (value.getCustomTagColor() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCustomTagColor());
        }
        final int _tmp;
        _tmp = value.isSelected() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindLong(6, value.getFileCountskp());
      }
    };
    this.__preparedStmtOfDeleteCustomTag = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM customtag WHERE custom_tag = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final CustomTagModel favorite) {
    db.assertNotSuspendingTransaction();
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // insert back.
    db.beginTransaction();
    try {
      __insertionAdapterOfCustomTagModel.insert(favorite);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<CustomTagModel> favorites) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Each list element is bound and executed in turn. A key collision under OR ABORT throws,
      // and because the transaction is then never marked successful, rows already inserted from
      // the same list are rolled back. An empty list commits nothing.
      __insertionAdapterOfCustomTagModel_1.insert(favorites);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int deleteCustomTag(final int custom_tag) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCustomTag.acquire();
    int _argIndex = 1;
    // The argument is bound before the transaction begins. The statement is released only in the
    // finally block, so it goes back for reuse even if the delete throws.
    _stmt.bindLong(_argIndex, custom_tag);
    db.beginTransaction();
    try {
      // The returned count is the number of rows whose custom_tag matched, for example 0 when no
      // tag has that number.
      final int _result = _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteCustomTag.release(_stmt);
    }
  }

  @Override
  public String getCustomTagName(final int custom_tag) {
    final String _sql = "SELECT customTagName FROM customtag WHERE custom_tag = ? COLLATE NOCASE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, custom_tag);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final String _result;
      // Only the first matching row is read. With no match, or with a NULL name, the result is
      // null, so callers must handle null.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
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
  public List<CustomTagModel> getAllCustomTags() {
    final String _sql = "SELECT * FROM customtag";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, and a missing column throws
      // at once rather than partway through reading.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCustomTag = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_tag");
      final int _cursorIndexOfCustomTagName = CursorUtil.getColumnIndexOrThrow(_cursor, "customTagName");
      final int _cursorIndexOfCustomTagColor = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_tag_color");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final int _cursorIndexOfFileCountskp = CursorUtil.getColumnIndexOrThrow(_cursor, "fileCountskp");
      // The list is sized from the row count, so an empty table yields an empty list, never null.
      final List<CustomTagModel> _result = new ArrayList<CustomTagModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomTagModel _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          // id maps to a nullable Integer, while custom_tag and fileCountskp are read as plain
          // ints.
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final int _tmpCustomTag;
        _tmpCustomTag = _cursor.getInt(_cursorIndexOfCustomTag);
        final String _tmpCustomTagName;
        if (_cursor.isNull(_cursorIndexOfCustomTagName)) {
          _tmpCustomTagName = null;
        } else {
          _tmpCustomTagName = _cursor.getString(_cursorIndexOfCustomTagName);
        }
        final String _tmpCustomTagColor;
        if (_cursor.isNull(_cursorIndexOfCustomTagColor)) {
          _tmpCustomTagColor = null;
        } else {
          _tmpCustomTagColor = _cursor.getString(_cursorIndexOfCustomTagColor);
        }
        final boolean _tmpIsSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp != 0;
        final int _tmpFileCountskp;
        _tmpFileCountskp = _cursor.getInt(_cursorIndexOfFileCountskp);
        _item = new CustomTagModel(_tmpId,_tmpCustomTag,_tmpCustomTagName,_tmpCustomTagColor,_tmpIsSelected,_tmpFileCountskp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getMaxCustomTag() {
    // The max aggregate always returns exactly one row, so moveToFirst succeeds and the value
    // comes from getInt on that row. The else branch only covers a cursor with no rows.
    final String _sql = "select max(custom_tag) from customtag ORDER BY custom_tag";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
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

  @Override
  public int hasAnyTag() {
    // count(id) counts the rows with a non-null id. A result of 0 means there are no tag rows, and
    // any positive value is the row count itself, not a flag.
    final String _sql = "SELECT count(id) FROM customtag";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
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

  // No type converters are needed because every column maps to a primitive, a String or an
  // Integer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
