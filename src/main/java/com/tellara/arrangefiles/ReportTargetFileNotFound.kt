/*
 * Reports failure to the callback with the target-file-not-found error code.
 */
package com.tellara.arrangefiles

import com.anggrayudi.storage.callback.FileCallback

fun reportTargetFileNotFound(
    onComplete: FileCallback
) {
    onComplete.onFailed(FileCallback.ErrorCode.TARGET_FILE_NOT_FOUND)
}
