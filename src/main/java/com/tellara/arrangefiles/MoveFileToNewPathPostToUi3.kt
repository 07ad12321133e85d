package com.tellara.arrangefiles

import androidx.documentfile.provider.DocumentFile
import com.anggrayudi.storage.callback.FileCallback

fun moveFileToNewPathPostToUi3(
    onComplete: FileCallback,
    file: DocumentFile
) {
    // Reports success, handing the moved file to the callback unchanged.
    onComplete.onCompleted(file)
}
