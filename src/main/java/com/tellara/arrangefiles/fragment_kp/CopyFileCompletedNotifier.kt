package com.tellara.arrangefiles.fragment_kp

import com.anggrayudi.storage.callback.FileCallback

/**
 * Reports the finished copy target to the callback.
 */
class CopyFileCompletedNotifier(
    private val callback: FileCallback,
    private val targetFile: Any
) {
    /**
     * The target is passed on unchanged, whatever type it has.
     */
    operator fun invoke() {
        callback.onCompleted(targetFile)
    }
}
