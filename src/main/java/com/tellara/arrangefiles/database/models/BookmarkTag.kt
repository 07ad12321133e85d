/*
 * Room entity for one bookmarked document; its customTag number ties it to a custom tag.
 */
package com.tellara.arrangefiles.database.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A null id on insert lets SQLite assign one. longClicked is persisted like any other field.
 */
@Entity(tableName = "filesTagTable")
data class BookmarkTag(
    @field:PrimaryKey(autoGenerate = true) var id: Int?,
    var root_id: String,
    var root_authority: String,
    var documentUri: String,
    var documentPath: String,
    var documentID: String,
    var displayName: String,
    var mimeType: String,
    var customTag: Int,
    var lastModified: Long,
    var authority: String,
    var flags: Int,
    var size: Long,
    var icon: Int,
    var longClicked: Boolean = false
)
