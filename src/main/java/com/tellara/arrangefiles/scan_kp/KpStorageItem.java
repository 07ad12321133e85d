package com.tellara.arrangefiles.scan_kp;

import java.io.Serializable;

/**
 * Something found on storage by a scan; subclasses tell their size in bytes.
 */
public abstract class KpStorageItem implements Serializable {

    protected KpStorageItem() {
    }

    protected abstract long getSize();
}
