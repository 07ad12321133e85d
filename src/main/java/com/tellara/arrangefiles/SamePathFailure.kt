/*
 * Reports to the wrapped FileCallback that the target folder cannot have the same path as the
 * source folder; the scope is unused.
 */
package com.tellara.arrangefiles

import com.anggrayudi.storage.callback.FileCallback
import kotlinx.coroutines.CoroutineScope

class SamePathFailure(private val callback: FileCallback) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback.onFailed(FileCallback.ErrorCode.TARGET_FOLDER_CANNOT_HAVE_SAME_PATH_WITH_SOURCE_FOLDER)
    }
}
