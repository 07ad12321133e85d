/*
 * Fails the callback with CANNOT_CREATE_FILE_IN_TARGET and touches no other state.
 */
package com.tellara.arrangefiles

import com.anggrayudi.storage.callback.FileCallback

internal fun KpRecycleBinActivity.notifyTargetFileFailed(
    callback: FileCallback
) {
    callback.onFailed(FileCallback.ErrorCode.CANNOT_CREATE_FILE_IN_TARGET)
}
