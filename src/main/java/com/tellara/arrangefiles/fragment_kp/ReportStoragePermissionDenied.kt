/*
 * Fails the move callback with STORAGE_PERMISSION_DENIED, the same code moveFileToNewPathPostToUi2
 * sends.
 */
package com.tellara.arrangefiles.fragment_kp

import com.anggrayudi.storage.callback.FileCallback

fun reportStoragePermissionDenied(callback: FileCallback) {
    callback.onFailed(FileCallback.ErrorCode.STORAGE_PERMISSION_DENIED)
}
