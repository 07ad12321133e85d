/*
 * Base for storage clean tasks. It holds the list of items to remove and an optional progress
 * listener that subclasses call as each item is handled.
 */
package com.tellara.arrangefiles.scan_kp.clean_kp.task_kp;

import com.tellara.arrangefiles.scan_kp.KpStorageItem;

import java.util.List;

public abstract class KpStorageCleanTask {
    protected final List<? extends KpStorageItem> itemskp;
    protected OnProgressListener progressListenerkp;

    public interface OnProgressListener{
        /**
         * offsetkp is the item's index in the list and countkp is the list size, as
         * KpJunkCleanTask passes them.
         */
        void onProgress(KpStorageItem itemkp, int offsetkp, int countkp);
    }
    protected KpStorageCleanTask(List<? extends KpStorageItem> kpStorageItems) {
        this.itemskp = kpStorageItems;
    }

    public void setProgressListenerkp(OnProgressListener progressListenerkp) {
        this.progressListenerkp = progressListenerkp;
    }

    public abstract void run();

    public OnProgressListener getProgressListener() {
        return progressListenerkp;
    }
}
