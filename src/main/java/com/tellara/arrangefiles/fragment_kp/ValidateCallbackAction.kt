/*
 * Triggers the callback's onValidate step when invoked, passing no arguments and returning
 * nothing.
 */
package com.tellara.arrangefiles.fragment_kp

import com.anggrayudi.storage.callback.FileCallback

private class ValidateCallbackAction(private val callback: FileCallback) {
    operator fun invoke() {
        callback.onValidate()
    }
}
