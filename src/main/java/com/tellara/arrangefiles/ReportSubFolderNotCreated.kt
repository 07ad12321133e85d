package com.tellara.arrangefiles

import com.anggrayudi.storage.callback.FileCallback

fun reportSubFolderNotCreated(
    onComplete: FileCallback
) {
    // Same error code as reportTargetFolderNotCreated, here for a subfolder that could not be created.
    onComplete.onFailed(FileCallback.ErrorCode.CANNOT_CREATE_FILE_IN_TARGET)
}
