/*
 * Fails the given move callback with STORAGE_PERMISSION_DENIED, just as
 * reportStoragePermissionDenied does.
 */
package com.tellara.arrangefiles.fragment_kp

import com.anggrayudi.storage.callback.FileCallback

fun moveFileToNewPathPostToUi2(callback: FileCallback) {
    callback.onFailed(FileCallback.ErrorCode.STORAGE_PERMISSION_DENIED)
}
