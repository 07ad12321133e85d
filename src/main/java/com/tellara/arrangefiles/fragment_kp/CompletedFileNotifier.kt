/*
 * Reports a finished plain File to the callback as a completed DocumentFile each time the instance
 * is invoked.
 */
package com.tellara.arrangefiles.fragment_kp

import androidx.documentfile.provider.DocumentFile
import com.anggrayudi.storage.callback.FileCallback
import java.io.File

private class CompletedFileNotifier(
    private val callback: FileCallback,
    private val target: File
) {
    operator fun invoke() {
        callback.onCompleted(DocumentFile.fromFile(target))
    }
}
