/*
 * Fails the move callback with the NO_SPACE_LEFT_ON_TARGET_PATH error code.
 */
package com.tellara.arrangefiles.fragment_kp

import com.anggrayudi.storage.callback.FileCallback

fun reportNoSpaceLeftOnTarget(callback: FileCallback) {
    callback.onFailed(FileCallback.ErrorCode.NO_SPACE_LEFT_ON_TARGET_PATH)
}
