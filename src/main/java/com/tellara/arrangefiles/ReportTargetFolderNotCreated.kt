/*
 * Reports failure with CANNOT_CREATE_FILE_IN_TARGET, the same code that reportSubFolderNotCreated
 * sends.
 */
package com.tellara.arrangefiles

import com.anggrayudi.storage.callback.FileCallback

fun reportTargetFolderNotCreated(
    onComplete: FileCallback
) {
    onComplete.onFailed(FileCallback.ErrorCode.CANNOT_CREATE_FILE_IN_TARGET)
}
