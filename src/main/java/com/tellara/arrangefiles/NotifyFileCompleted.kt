/*
 * Wraps a plain java.io.File with DocumentFile.fromFile and reports it to the callback as
 * completed.
 */
package com.tellara.arrangefiles

import androidx.documentfile.provider.DocumentFile
import com.anggrayudi.storage.callback.FileCallback
import java.io.File

internal fun KpRecycleBinActivity.notifyFileCompleted(callback: FileCallback, file: File) {
    callback.onCompleted(
        DocumentFile.fromFile(file)
    )
}
