/*
 * Reports a STORAGE_PERMISSION_DENIED failure to the given file callback.
 */
package com.tellara.arrangefiles.fragment_kp

import com.anggrayudi.storage.callback.FileCallback

internal fun notifyStoragePermissionDenied(callback: FileCallback) {
    callback.onFailed(FileCallback.ErrorCode.STORAGE_PERMISSION_DENIED)
}
