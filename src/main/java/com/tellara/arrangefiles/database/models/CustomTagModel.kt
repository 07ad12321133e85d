/*
 * Room entity for one custom tag. It is Serializable, so it can be passed in a Bundle or Intent.
 */
package com.tellara.arrangefiles.database.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * A null id lets SQLite assign one, while customTag is the number that bookmarks refer to.
 */
@Entity(tableName = "customTagTable")
data class CustomTagModel(
    @field:PrimaryKey(autoGenerate = true) var id: Int?,
    var customTag: Int,
    var customTagName: String,
    var customTagColor: String,
    var isSelected: Boolean,
    var fileCountskp: Int = 0
): Serializable
