/*
 * Reports the same STORAGE_PERMISSION_DENIED code as the first denial.
 */
package com.tellara.arrangefiles.fragment_kp

import com.anggrayudi.storage.callback.FileCallback

internal fun notifyStoragePermissionDeniedAgain(callback: FileCallback) {
    callback.onFailed(FileCallback.ErrorCode.STORAGE_PERMISSION_DENIED)
}
