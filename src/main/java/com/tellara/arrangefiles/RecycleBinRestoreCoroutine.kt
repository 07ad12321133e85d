package com.tellara.arrangefiles

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RecycleBinRestoreCoroutine (private val activity: KpRecycleBinActivity){

    suspend fun run() {
        // Runs on the main dispatcher, whichever dispatcher the caller suspends from; at once when
        // the caller is already on the main thread.
        withContext(Dispatchers.Main.immediate) {
            ShowRestoreProgressDialog(activity).invoke(this)
        }
    }

}
