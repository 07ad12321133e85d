/*
 * Suspends the caller until the file callback's onStart, run on the main dispatcher, returns a
 * Long, which becomes the result of run.
 */
package com.tellara.arrangefiles

import androidx.documentfile.provider.DocumentFile
import com.anggrayudi.storage.callback.FileCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class MoveFileAwaitUiResult(private val uiScope: CoroutineScope,
                                     private val callback: FileCallback,
                                     private val file: DocumentFile, private val thread: Thread) {
    /**
     * If the waiting caller is cancelled first, the job launched in uiScope still runs, and its
     * later resume is ignored.
     */
    suspend fun run() = suspendCancellableCoroutine<Long> { continuation ->
        uiScope.launch(Dispatchers.Main) {
            MoveFileStartCoroutine(continuation, callback, file, thread).run()
        }
    }
}
