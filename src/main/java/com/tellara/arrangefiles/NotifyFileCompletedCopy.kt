/*
 * Wraps the copied File via DocumentFile.fromFile and passes it to onCompleted, identical to
 * notifyFileCompleted.
 */
package com.tellara.arrangefiles

import androidx.documentfile.provider.DocumentFile
import com.anggrayudi.storage.callback.FileCallback
import java.io.File

internal fun KpRecycleBinActivity.notifyFileCompletedCopy(callback: FileCallback, file: File) {
    callback.onCompleted(
        DocumentFile.fromFile(file)
    )
}
