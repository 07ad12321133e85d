/*
 * Keeps one view mode and sort order per folder in a single SQLite table, reached through content
 * URIs. buildState puts the three key parts into the URI path, and stateKey reads them back for
 * query and insert, which filter with KEY_WHERE. insert adds or updates a row, while delete and
 * update always throw. onCreate must run first, because it creates the helper that every database
 * call goes through.
 */
package com.tellara.arrangefiles.provider_kp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.List;

/**
 * The view state (mode and sort order) the user picked for each folder.
 * State URIs are content://AUTHORITY/state/authority/rootId/documentId.
 */
public class KpRecentsProvider extends ContentProvider {
    public static final String AUTHORITY = "com.tellara.arrangefiles.recents";

    /** The id of the recents root the roots cache makes. */
    public static final String ROOT_ID_RECENT = "recent";

    public static final String TABLE_STATE = "state";
    public static final String STATE_AUTHORITY = "authority";
    public static final String STATE_ROOT_ID = "root_id";
    public static final String STATE_DOCUMENT_ID = "document_id";
    public static final String STATE_MODE = "mode";
    public static final String STATE_SORT_ORDER = "sortOrder";

    private DatabaseHelper mHelper;

    /**
     * Each argument becomes its own path segment, in the order stateKey expects: state, authority,
     * rootId, documentId.
     */
    public static Uri buildState(String authority, String rootId, String documentId) {
        return new Uri.Builder().scheme("content").authority(AUTHORITY).appendPath(TABLE_STATE)
                .appendPath(authority).appendPath(rootId).appendPath(documentId).build();
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, "recents.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The composite primary key allows at most one row per authority, root id and document
            // id, the same three values KEY_WHERE matches.
            db.execSQL("CREATE TABLE " + TABLE_STATE + " ("
                    + STATE_AUTHORITY + " TEXT," + STATE_ROOT_ID + " TEXT," + STATE_DOCUMENT_ID + " TEXT,"
                    + STATE_MODE + " INTEGER," + STATE_SORT_ORDER + " INTEGER,"
                    + "PRIMARY KEY (" + STATE_AUTHORITY + ", " + STATE_ROOT_ID + ", " + STATE_DOCUMENT_ID + "))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    @Override
    public boolean onCreate() {
        mHelper = new DatabaseHelper(getContext());
        return true;
    }

    /**
     * The URI must have exactly four segments with "state" first, or this throws before any
     * database access.
     */
    private static String[] stateKey(Uri uri) {
        final List<String> paths = uri.getPathSegments();
        if (paths.size() != 4 || !TABLE_STATE.equals(paths.get(0))) {
            throw new UnsupportedOperationException("Unsupported Uri " + uri);
        }
        return new String[]{paths.get(1), paths.get(2), paths.get(3)};
    }

    private static final String KEY_WHERE = STATE_AUTHORITY + "=? AND " + STATE_ROOT_ID + "=? AND "
            + STATE_DOCUMENT_ID + "=?";

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The caller's selection and selectionArgs are ignored, and the URI key is always the
        // filter, so the cursor holds zero or one row.
        return mHelper.getReadableDatabase().query(TABLE_STATE, projection, KEY_WHERE, stateKey(uri),
                null, null, sortOrder);
    }

    /** Stores the given mode or sort order for the folder, keeping the other value. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        final String[] key = stateKey(uri);
        final SQLiteDatabase db = mHelper.getWritableDatabase();
        final ContentValues row = new ContentValues(values);
        // An existing row has only the supplied columns changed. When no row matches, the key
        // columns are added and a row is inserted, so storing only a mode for a new folder leaves
        // its sort order null.
        if (db.update(TABLE_STATE, row, KEY_WHERE, key) == 0) {
            row.put(STATE_AUTHORITY, key[0]);
            row.put(STATE_ROOT_ID, key[1]);
            row.put(STATE_DOCUMENT_ID, key[2]);
            db.insert(TABLE_STATE, null, row);
        }
        return uri;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Delete not supported");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Update not supported");
    }
}
