/*
 * Closes the activity's progress dialog by delegating to dismissProgressDialog.
 */
package com.tellara.arrangefiles

import com.lorlerex.dialogs.dismissProgressDialog

fun KpRecycleBinActivity.hideProgressDialog() {
    this.dismissProgressDialog()
}
