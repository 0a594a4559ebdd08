/*
 * Value pairing a chapter name with saved text, both empty by default.
 */
package com.ralvetix.etning.data.db.entity

data class Bookmark(
    val chapterName: String = "",
    val content: String = ""
)
