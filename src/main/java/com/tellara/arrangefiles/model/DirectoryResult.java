package com.tellara.arrangefiles.model;

import android.database.Cursor;

import java.io.Closeable;

/**
 * What a directory loader delivers: the listing cursor and the view mode and sort order it was
 * made with.
 */
public class DirectoryResult implements Closeable {
    public Cursor cursor;
    public Exception exception;
    public int modekp = 0;
    public int sortOrderkp = 0;

    @Override
    public void close() {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception ignored) {
            }
        }
        cursor = null;
    }
}
