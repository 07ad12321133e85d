/*
 * When invoked, reports TARGET_FOLDER_NOT_FOUND through the wrapped FileCallback's onFailed; the
 * coroutine scope argument is unused.
 */
package com.tellara.arrangefiles

import com.anggrayudi.storage.callback.FileCallback
import kotlinx.coroutines.CoroutineScope

class TargetFolderNotFoundFailure(private val callback: FileCallback) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback.onFailed(FileCallback.ErrorCode.TARGET_FOLDER_NOT_FOUND)
    }
}
