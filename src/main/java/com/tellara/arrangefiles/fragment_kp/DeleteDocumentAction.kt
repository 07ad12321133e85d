/*
 * Deletes one recycle bin record through the DAO obtained from the host activity.
 */
package com.tellara.arrangefiles.fragment_kp

import com.tellara.arrangefiles.KpRecycleBinActivity
import com.tellara.arrangefiles.database.models.RecycleBinModel
import com.tellara.arrangefiles.utils_kp.getRecycleBinDao

private class DeleteDocumentAction(
    private val activity: KpRecycleBinActivity,
    private val documentInfo: RecycleBinModel
) {
    operator fun invoke() {
        // Only newPath from documentInfo is passed, so it alone selects the record to delete.
        activity.requireActivity().getRecycleBinDao().deleteFromRecycleBin(documentInfo.newPath)
    }
}
