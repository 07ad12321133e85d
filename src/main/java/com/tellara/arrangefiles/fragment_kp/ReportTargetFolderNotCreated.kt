/*
 * Fails the move callback with CANNOT_CREATE_FILE_IN_TARGET, which reportSubFolderNotCreated also
 * uses.
 */
package com.tellara.arrangefiles.fragment_kp

import com.anggrayudi.storage.callback.FileCallback

fun reportTargetFolderNotCreated(callback: FileCallback) {
    callback.onFailed(FileCallback.ErrorCode.CANNOT_CREATE_FILE_IN_TARGET)
}
