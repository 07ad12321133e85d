package com.tellara.arrangefiles.utils_kp;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.tellara.arrangefiles.model.DocumentsContract.Document;

import java.io.File;

/**
 * Finds the file behind a URI, and moves files.
 */
public class KpFileHelper {

    /** The path of a file URI, or the "path" column the app's providers give for a document. */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
            final String docId = android.provider.DocumentsContract.getDocumentId(uri);
            final String[] split = docId.split(":", 2);
            if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            return null;
        }
        return queryColumn(context, uri, Document.COLUMN_PATH);
    }

    /** The "_data" column a media URI has. */
    public static String getRealPathFromURI(Context context, Uri uri) {
        if (uri == null) return null;
        return queryColumn(context, uri, MediaStore.MediaColumns.DATA);
    }

    /** Whichever of the two ways finds a path. */
    public static String getUriRealPath(Context context, Uri uri) {
        final String path = getPathFromUri(context, uri);
        return path != null ? path : getRealPathFromURI(context, uri);
    }

    private static String queryColumn(Context context, Uri uri, String column) {
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                final int index = cursor.getColumnIndex(column);
                if (index >= 0) return cursor.getString(index);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Moves the file (or folder) to the destination, renaming when it can and copying then
     * deleting when it can't. A destination that is a folder receives the file under its own name,
     * as the restore callers pass the original folder. With overwrite set, an existing file of that
     * name is replaced.
     */
    public static boolean move(File source, File destination, Boolean overwrite) {
        if (!source.exists()) return false;
        if (destination.isDirectory()) destination = new File(destination, source.getName());
        if (destination.exists()) {
            if (!Boolean.TRUE.equals(overwrite)) return false;
            deleteRecursive(destination);
        }
        final File parent = destination.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        if (source.renameTo(destination)) return true;
        try {
            if (source.isDirectory()) {
                org.apache.commons.io.FileUtils.copyDirectory(source, destination);
            } else {
                org.apache.commons.io.FileUtils.copyFile(source, destination);
            }
        } catch (java.io.IOException e) {
            return false;
        }
        return deleteRecursive(source);
    }

    private static boolean deleteRecursive(File file) {
        final File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) deleteRecursive(child);
        }
        return file.delete();
    }
}
