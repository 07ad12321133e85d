/*
 * Fails the callback with SOURCE_FILE_NOT_FOUND and touches no other state.
 */
package com.tellara.arrangefiles

import com.anggrayudi.storage.callback.FileCallback

internal fun KpRecycleBinActivity.notifySourceFileNotFound(
    callback: FileCallback
) {
    callback.onFailed(FileCallback.ErrorCode.SOURCE_FILE_NOT_FOUND)
}
