/*
 * Stores, through LitePal, one album's and track's playback progress; it is Serializable so it can
 * be passed between components.
 */
package com.ralvetix.etning.data.db.entity

import androidx.annotation.Keep
import java.io.Serializable
import org.litepal.crud.LitePalSupport

/**
 * updateTime defaults to when the object is constructed, not when it is saved.
 */
@Keep
data class ListenHistory(
    var albumId: Long = 0,
    var albumCover: String = "",
    var albumTitle: String = "",
    var albumDesc: String = "",
    var trackId: Long = 0,
    var trackTitle: String = "",
    var trackProgress: Long = 0,
    var updateTime: Long = System.currentTimeMillis()
) : LitePalSupport(), Serializable
