/*
 * Keeps an in-memory SQLite table named images with MediaStore-style columns and answers query,
 * insert and delete from the content resolver; update changes nothing and getType always answers
 * "image/png". The static helpers write a 64x48 PNG to disk and insert a row for it, so each test
 * photo exists both as a file and as a row.
 */
package com.tellara.arrangefiles.cleanup_kp.duplicates_kp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Test stand-in for the "media" provider: an images table the tests fill. */
public class KpFakeMediaProvider extends ContentProvider {
    private SQLiteDatabase dbkp;

    @Override
    public boolean onCreate() {
        // A database with no path lives in memory only, so each provider instance starts with an
        // empty table.
        dbkp = SQLiteDatabase.create(null);
        dbkp.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                + " width INTEGER, height INTEGER, _size INTEGER, datetaken INTEGER, latitude REAL, longitude REAL)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // The uri is ignored; every query goes to images with the caller's projection, selection,
        // arguments and order.
        return dbkp.query("images", projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The new row id is appended to the given uri, for example row 7 gives ".../7"; a failed
        // insert returns -1 from SQLite, which is appended the same way.
        return Uri.withAppendedPath(uri, "" + dbkp.insert("images", null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Selection and arguments are ignored; only the row whose _id equals the uri's last path
        // segment is removed.
        return dbkp.delete("images", "_id = ?", new String[]{uri.getLastPathSegment()});
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    /** Writes a 64x48 PNG: left part red, right part blue, split at splitX. */
    public static File writeImage(File file, int splitX) throws IOException {
        return writeImage(file, splitX, Color.RED);
    }

    /** The same with the left part in the given colour; splitX 64 gives a plain picture. */
    public static File writeImage(File file, int splitX, int left) throws IOException {
        // Creates folders such as DCIM/Camera on first use.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                // Columns left of splitX get the left colour; the rest alternate blue and white in
                // 4-pixel stripes, since x/4 is even for 0-3, 8-11 and so on. With splitX 16
                // column 16 is blue and column 20 white; with splitX 64 the whole picture is the
                // left colour.
                bitmap.setPixel(x, y, x < splitX ? left : ((x / 4) % 2 == 0 ? Color.BLUE : Color.WHITE));
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect and reading the file back
            // gives the exact pixels.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Adds the MediaStore row of a written image. */
    public static void addRow(android.content.Context context, File file, long dateTaken) {
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("_display_name", file.getName());
        // Width and height match the bitmap; _size comes from the file, so the row must be added
        // after the file is written.
        values.put("width", 64);
        values.put("height", 48);
        values.put("_size", file.length());
        values.put("datetaken", dateTaken);
        // Inserted through the resolver so the provider registered for "media" receives it.
        context.getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
