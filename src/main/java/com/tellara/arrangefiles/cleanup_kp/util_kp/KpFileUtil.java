package com.tellara.arrangefiles.cleanup_kp.util_kp;

import android.content.Context;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.IOException;

/**
 * File deletion and write checks that work on a removable card too, through the folder access the
 * user granted with the Storage Access Framework (a persisted tree URI).
 */
public class KpFileUtil {

    /** Below Android 6 plain File deletion works on every storage. */
    public static boolean IsDeletionBelow6() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    public static boolean isKitKat() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT;
    }

    /** Android 5 or later: the tree access of the Storage Access Framework is there. */
    public static boolean isSystemAndroid5() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** Deletes the file, by File first and then through a granted tree URI. */
    public static boolean deleteFile(Context context, File file) {
        if (file.delete() && !file.exists()) {
            return true;
        }
        DocumentFile doc = getDocumentFile(context, file);
        return doc != null && doc.delete();
    }

    /** True when a test file can be made in the folder, by File or through a granted tree URI. */
    public static boolean isWritableNormalOrSaf(Context context, File folder) {
        if (folder == null || !folder.isDirectory()) {
            return false;
        }
        File test = new File(folder, "kp_write_test_" + System.currentTimeMillis());
        try {
            if (test.createNewFile()) {
                test.delete();
                return true;
            }
        } catch (IOException e) {
            // not writable by File; try the granted tree below
        }
        DocumentFile doc = getDocumentFile(context, folder);
        return doc != null && doc.canWrite();
    }

    /** The DocumentFile of a path under one of the persisted tree URIs, else null. */
    private static DocumentFile getDocumentFile(Context context, File file) {
        if (!isSystemAndroid5()) {
            return null;
        }
        String path = file.getAbsolutePath();
        for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
            Uri tree = permission.getUri();
            String docId;
            try {
                docId = DocumentsContract.getTreeDocumentId(tree);
            } catch (Exception e) {
                continue;
            }
            int colon = docId.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String volume = docId.substring(0, colon);
            String root = "primary".equalsIgnoreCase(volume) ? "/storage/emulated/0" : "/storage/" + volume;
            String treePath = docId.substring(colon + 1);
            String base = treePath.isEmpty() ? root : root + "/" + treePath;
            if (!path.equals(base) && !path.startsWith(base + "/")) {
                continue;
            }
            DocumentFile doc = DocumentFile.fromTreeUri(context, tree);
            String rest = path.substring(base.length());
            for (String part : rest.split("/")) {
                if (doc == null) {
                    break;
                }
                if (!part.isEmpty()) {
                    doc = doc.findFile(part);
                }
            }
            if (doc != null) {
                return doc;
            }
        }
        return null;
    }
}
