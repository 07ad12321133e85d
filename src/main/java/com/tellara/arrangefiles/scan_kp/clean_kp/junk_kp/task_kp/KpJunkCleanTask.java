/*
 * Deletes each junk file in the list held by the base class, one after another on the calling
 * thread, and reports progress through the listener inherited from the storage clean task.
 */
package com.tellara.arrangefiles.scan_kp.clean_kp.junk_kp.task_kp;

import android.util.Log;

import com.tellara.arrangefiles.scan_kp.clean_kp.task_kp.KpStorageCleanTask;
import com.tellara.arrangefiles.scan_kp.scan_kp.junk_kp.KpJunkFile;

import java.util.List;

public class KpJunkCleanTask extends KpStorageCleanTask {

    public KpJunkCleanTask(List<KpJunkFile> kpJunkFiles) {
        super(kpJunkFiles);
    }
    public void run() {
        if (itemskp != null) {
            for (int i = 0; i < itemskp.size(); i++) {
                final KpJunkFile junkFileskp = (KpJunkFile) itemskp.get(i);
                if (junkFileskp.getFile().delete()) {
                    if (progressListenerkp != null) {
                        // Progress is reported only for files that were actually deleted. The
                        // index passed is the file's position in the list, so a failed delete
                        // leaves a gap in the reported offsets.
                        progressListenerkp.onProgress(junkFileskp, i, itemskp.size());
                    }
                } else {
                    Log.d("", "File cannot be removed: " + junkFileskp.getFile().getAbsolutePath());
                }
            }
        }
    }
}
