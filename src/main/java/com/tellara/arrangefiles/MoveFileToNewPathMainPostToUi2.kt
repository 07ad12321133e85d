package com.tellara.arrangefiles

import com.anggrayudi.storage.callback.FileCallback

fun moveFileToNewPathMainPostToUi2(
    onComplete: FileCallback
) {
    // Same error code as moveFileToNewPathMainPostToUi1 for a target creation failure.
    onComplete.onFailed(FileCallback.ErrorCode.CANNOT_CREATE_FILE_IN_TARGET)
}
