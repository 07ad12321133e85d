/*
 * Adds to KpRecycleBinActivity a one-step helper that deletes a RecycleBinModel's stored record
 * through the DAO obtained for requireActivity().
 */
package com.tellara.arrangefiles.fragment_kp

import com.tellara.arrangefiles.KpRecycleBinActivity
import com.tellara.arrangefiles.database.models.RecycleBinModel
import com.tellara.arrangefiles.utils_kp.getRecycleBinDao

fun KpRecycleBinActivity.deleteRestoredEntryRecord(documentInfo: RecycleBinModel) {
                        // Removes the recycle-bin record, using newPath as the key.
                        getRecycleBinDao(requireActivity()).deleteFromRecycleBin(documentInfo.newPath)
                    }
