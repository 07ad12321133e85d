package com.tellara.arrangefiles

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RecycleBinRestoreCoroutine (private val activity: KpRecycleBinActivity){

    suspend fun run() {
        // Runs on the main dispatcher, whichever dispatcher the caller suspends from.
        withContext(Dispatchers.Main) {
            ShowRestoreProgressDialog(activity).invoke(this)
        }
    }

}
