package com.tellara.arrangefiles.misc_kp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.tellara.arrangefiles.model.DocumentInfo;
import com.tellara.arrangefiles.model.RootInfo;

import java.io.File;

/**
 * Asks the user for write access to a memory card through the storage access framework.
 */
public class KpSAFManager {
    public static final int ADD_STORAGE_REQUEST_CODE = 4010;

    /** Opens the system's folder picker on the card the root stands for. */
    public static void takeCardUriPermission(Activity activity, RootInfo root, DocumentInfo doc) {
        try {
            final StorageManager storageManager = (StorageManager) activity.getSystemService(Context.STORAGE_SERVICE);
            final StorageVolume volume = storageManager.getStorageVolume(new File(root.path));
            if (volume == null) return;
            final Intent intent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    ? volume.createOpenDocumentTreeIntent()
                    : volume.createAccessIntent(null);
            activity.startActivityForResult(intent, ADD_STORAGE_REQUEST_CODE);
        } catch (Exception e) {
            KpCrashReportingManager.logException(e);
        }
    }
}
