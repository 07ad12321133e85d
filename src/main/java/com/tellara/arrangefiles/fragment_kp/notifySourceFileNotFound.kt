/*
 * Reports a SOURCE_FILE_NOT_FOUND failure to the given file callback.
 */
package com.tellara.arrangefiles.fragment_kp

import com.anggrayudi.storage.callback.FileCallback

internal fun notifySourceFileNotFound(callback: FileCallback) {
    callback.onFailed(FileCallback.ErrorCode.SOURCE_FILE_NOT_FOUND)
}
