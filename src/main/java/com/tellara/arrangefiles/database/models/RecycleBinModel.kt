package com.tellara.arrangefiles.database.models

/**
 * created_at defaults to the construction time in epoch milliseconds; recycleDate stays null
 * unless passed.
 */
data class RecycleBinModel(
    var id: Int?,
    var originalDocumentUri: String,
    var originalDocumentID: String,
    var displayName: String,
    var mimeType: String,
    var newPath: String,
    var recycleDate: String?=null,
    var lastModified: Long,
    var created_at: Long=System.currentTimeMillis(),
    var documentPath: String,
    var authority: String,
    var flags: Int,
    var size: Long,
    var icon: Int,
var longClicked: Boolean = false,

) {
    /** Not stored; a restored entry is marked false while it waits to leave the list. */
    var isFavorite: Boolean = false
}
