/*
 * Lets a caller suspend until the callback's onStart has run on Dispatchers.Main through uiScope,
 * then returns the Long that onStart produced.
 */
package com.tellara.arrangefiles.fragment_kp

import androidx.documentfile.provider.DocumentFile
import com.anggrayudi.storage.callback.FileCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

private suspend fun awaitMoveFileStart(
    uiScope: CoroutineScope,
    callback: FileCallback,
    file: DocumentFile,
    thread: Thread
): Long = suspendCancellableCoroutine { continuation ->
    uiScope.launch(Dispatchers.Main) {
        // The continuation is resumed once, with the value onStart returns.
        continuation.resume(callback.onStart(file, thread))

    }
}
