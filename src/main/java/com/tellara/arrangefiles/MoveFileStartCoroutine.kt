/*
 * Calls the callback's onStart with the file and thread and hands its Long result to the waiting
 * continuation, which resumes the suspended caller.
 */
package com.tellara.arrangefiles

import androidx.documentfile.provider.DocumentFile
import com.anggrayudi.storage.callback.FileCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class MoveFileStartCoroutine(private val continuation: CancellableContinuation<Long>,
                             private val callback: FileCallback,
                             private val file: DocumentFile,
                             private val thread: Thread) {
    fun run() {
        // Must run at most once per continuation, because a second resume throws.
        continuation.resume(callback.onStart(file, thread))
    }
}
