/*
 * Reports a TARGET_FOLDER_NOT_FOUND failure to the given file callback.
 */
package com.tellara.arrangefiles.fragment_kp

import com.anggrayudi.storage.callback.FileCallback

internal fun notifyTargetFolderNotFound(callback: FileCallback) {
    callback.onFailed(FileCallback.ErrorCode.TARGET_FOLDER_NOT_FOUND)
}
