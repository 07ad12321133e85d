/*
 * Invoking wraps target with DocumentFile.fromFile and hands it to callback.onCompleted; both
 * constructor values stay readable as properties.
 */
package com.tellara.arrangefiles.fragment_kp

import androidx.documentfile.provider.DocumentFile
import com.anggrayudi.storage.callback.FileCallback
import java.io.File

private class CompletedFileNotifierCopy(
    val callback: FileCallback,
    val target: File
) {
    operator fun invoke() {
        callback.onCompleted(DocumentFile.fromFile(target))
    }
}
