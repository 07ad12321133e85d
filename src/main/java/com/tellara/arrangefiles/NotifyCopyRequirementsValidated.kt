/*
 * Tells the file callback that copy checks passed by calling onValidate.
 */
package com.tellara.arrangefiles

import com.anggrayudi.storage.callback.FileCallback

internal fun KpRecycleBinActivity.notifyCopyRequirementsValidated(callback: FileCallback) {
    callback.onValidate()
}
