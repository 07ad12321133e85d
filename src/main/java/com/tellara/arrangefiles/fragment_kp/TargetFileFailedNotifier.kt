/*
 * Tells the callback that the target file could not be created, using a fixed error code.
 */
package com.tellara.arrangefiles.fragment_kp

import com.anggrayudi.storage.callback.FileCallback

private class TargetFileFailedNotifier(
    private val callback: FileCallback,
) {
    operator fun invoke() {
        callback.onFailed(FileCallback.ErrorCode.CANNOT_CREATE_FILE_IN_TARGET)
    }
}
