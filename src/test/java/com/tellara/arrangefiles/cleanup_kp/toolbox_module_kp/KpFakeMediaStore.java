/*
 * Serves media-store queries from a static list that tests fill with add, each entry pairing a
 * table name with a file. query builds a fresh cursor with one row per matching entry, filling
 * only the id, path, name and size columns the caller asks for. The list is shared by every
 * instance, so tests clear it around each run. insert, update and delete change nothing.
 */
package com.tellara.arrangefiles.cleanup_kp.toolbox_module_kp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Test stand-in for the system media store: answers the images, video, audio and files tables
 * with the files a test registered.
 */
public class KpFakeMediaStore extends ContentProvider {

    /**
     * Entries stay in insertion order, and that order also fixes the _ID values query hands out.
     */
    static final List<Object[]> ROWS = new ArrayList<>(); // {table, File}

    static void add(String table, File file) {
        ROWS.add(new Object[]{table, file});
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The projection becomes the cursor's column list and its length is read, so callers must
        // name the columns they want.
        MatrixCursor cursor = new MatrixCursor(projection);
        String path = uri.getPath();
        int id = 1;
        for (Object[] row : ROWS) {
            File file = (File) row[1];
            if (path.contains("/" + row[0]) || path.endsWith("/file")) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    switch (projection[i]) {
                        case MediaStore.MediaColumns._ID: values[i] = id; break;
                        case MediaStore.MediaColumns.DATA: values[i] = file.getAbsolutePath(); break;
                        case MediaStore.MediaColumns.DISPLAY_NAME: values[i] = file.getName(); break;
                        // Size is read from disk at query time, so after a file is deleted its
                        // entry still matches but reports 0.
                        case MediaStore.MediaColumns.SIZE: values[i] = file.length(); break;
                        default: values[i] = null;
                    }
                }
                cursor.addRow(values);
            }
            // The id counts every entry, matched or not, so in a video query the third entry added
            // still gets _ID 3.
            id++;
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
