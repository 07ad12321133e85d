/*
 * Reports failure to the callback with the storage-permission-denied error code.
 */
package com.tellara.arrangefiles

import com.anggrayudi.storage.callback.FileCallback

fun reportStoragePermissionDenied(onComplete: FileCallback) {
    onComplete.onFailed(FileCallback.ErrorCode.STORAGE_PERMISSION_DENIED)
}
