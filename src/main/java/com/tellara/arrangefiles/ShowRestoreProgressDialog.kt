/*
 * Suspend callback that shows the activity's circular progress dialog with the restore message,
 * tinted with the app colour, and ignores the coroutine scope it receives.
 */
package com.tellara.arrangefiles

import androidx.core.content.ContextCompat
import com.lorlerex.dialogs.showCircularProgressDialog
import kotlinx.coroutines.CoroutineScope

class ShowRestoreProgressDialog(private val activity: KpRecycleBinActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.showCircularProgressDialog(
            activity.getString(R.string.strRestoreMsg),
            ContextCompat.getColor(activity, R.color.colorAppColor)
        )
    }
}
