/*
 * Fails the move callback with the TARGET_FILE_NOT_FOUND error code.
 */
package com.tellara.arrangefiles.fragment_kp

import com.anggrayudi.storage.callback.FileCallback

fun reportTargetFileNotFound(callback: FileCallback) {
    callback.onFailed(FileCallback.ErrorCode.TARGET_FILE_NOT_FOUND)
}
