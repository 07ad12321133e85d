package com.tellara.arrangefiles.fragment_kp

import com.anggrayudi.storage.callback.FileCallback

/**
 * Fails with the same code as reportTargetFolderNotCreated, here for a subfolder.
 */
fun reportSubFolderNotCreated(callback: FileCallback) {
    callback.onFailed(FileCallback.ErrorCode.CANNOT_CREATE_FILE_IN_TARGET)
}
