/*
 * Stores bookmarked folders in a one-table SQLite database and serves them as a content provider.
 * The list URI supports query, insert and delete. The row URI "bookmark/<number>" supports only
 * query. Inserts and deletes notify the list URI, and list cursors watch that URI, so open
 * listings refresh. The storage provider reads this table through buildBookmark() to list
 * bookmarked folders.
 */
package com.tellara.arrangefiles.provider_kp;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The app's own table of bookmarked folders (path, title, root id, document id).
 */
public class KpExplorerProvider extends ContentProvider {
    public static final String AUTHORITY = "com.tellara.arrangefiles.explorer";

    public static final String TABLE_BOOKMARK = "bookmark";

    public static final String BOOKMARK_ID = "_id";
    public static final String BOOKMARK_TITLE = "title";
    public static final String BOOKMARK_PATH = "path";
    public static final String BOOKMARK_ROOT_ID = "root_id";
    public static final String BOOKMARK_DOCUMENT_ID = "document_id";

    private static final int URI_BOOKMARK = 1;
    private static final int URI_BOOKMARK_ID = 2;
    /**
     * URIs that match no pattern give NO_MATCH and fall to the unsupported branches.
     */
    private static final UriMatcher sMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // "bookmark" maps to the whole table and "bookmark/42" to row 42; "#" matches digits only,
        // so "bookmark/abc" does not match.
        sMatcher.addURI(AUTHORITY, TABLE_BOOKMARK, URI_BOOKMARK);
        sMatcher.addURI(AUTHORITY, TABLE_BOOKMARK + "/#", URI_BOOKMARK_ID);
    }

    private DatabaseHelper mHelper;

    public static Uri buildBookmark() {
        return new Uri.Builder().scheme("content").authority(AUTHORITY).appendPath(TABLE_BOOKMARK).build();
    }

    /**
     * Schema version 1 in the file "explorer.db"; the table is made the first time the database is
     * opened.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, "explorer.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Title and path together are unique with ON CONFLICT REPLACE. Inserting the same pair
            // again deletes the old row and adds a new one with a new _id, rather than failing.
            db.execSQL("CREATE TABLE " + TABLE_BOOKMARK + " ("
                    + BOOKMARK_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + BOOKMARK_TITLE + " TEXT,"
                    + BOOKMARK_PATH + " TEXT,"
                    + BOOKMARK_ROOT_ID + " TEXT,"
                    + BOOKMARK_DOCUMENT_ID + " TEXT,"
                    + "UNIQUE (" + BOOKMARK_TITLE + ", " + BOOKMARK_PATH + ") ON CONFLICT REPLACE)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    @Override
    public boolean onCreate() {
        // Building the helper opens nothing; the database is created or opened on the first
        // getReadableDatabase or getWritableDatabase call.
        mHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final SQLiteDatabase db = mHelper.getReadableDatabase();
        switch (sMatcher.match(uri)) {
            case URI_BOOKMARK: {
                final Cursor cursor = db.query(TABLE_BOOKMARK, projection, selection, selectionArgs, null, null, sortOrder);
                // List cursors watch the list URI, which insert and delete notify below;
                // single-row cursors are not registered.
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                return cursor;
            }
            case URI_BOOKMARK_ID:
                // The row id comes from the last path segment and is bound as an argument rather
                // than pasted into the SQL.
                return db.query(TABLE_BOOKMARK, projection, BOOKMARK_ID + "=?",
                        new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
            default:
                throw new UnsupportedOperationException("Unsupported Uri " + uri);
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (sMatcher.match(uri) != URI_BOOKMARK) {
            throw new UnsupportedOperationException("Unsupported Uri " + uri);
        }
        final long id = mHelper.getWritableDatabase().insert(TABLE_BOOKMARK, null, values);
        // SQLiteDatabase.insert returns -1 on failure, which becomes a null URI and skips the
        // notification.
        if (id == -1) return null;
        getContext().getContentResolver().notifyChange(uri, null, false);
        // On success the result is the list URI with the new row id appended, for example
        // ".../bookmark/7".
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (sMatcher.match(uri) != URI_BOOKMARK) {
            throw new UnsupportedOperationException("Unsupported Uri " + uri);
        }
        // A null selection deletes every row; the count is the number of rows removed.
        final int count = mHelper.getWritableDatabase().delete(TABLE_BOOKMARK, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null, false);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Update not supported");
    }
}
