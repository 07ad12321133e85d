/*
 * Reports to the callback that the source and target folders share a path.
 */
package com.tellara.arrangefiles.fragment_kp

import com.anggrayudi.storage.callback.FileCallback

internal fun notifySameSourceAndTarget(callback: FileCallback) {
    callback.onFailed(FileCallback.ErrorCode.TARGET_FOLDER_CANNOT_HAVE_SAME_PATH_WITH_SOURCE_FOLDER)
}
