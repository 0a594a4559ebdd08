package com.ralvetix.etning.data.db.entity

import androidx.annotation.Keep
import org.litepal.crud.LitePalSupport

/**
 * 喜欢的专辑，每个 albumId 一行；isFinished 为完结，score 为评分
 */
@Keep
data class ListenFavorite(
    var albumId: Long = 0,
    var albumCover: String = "",
    var albumTitle: String = "",
    var albumIntro: String = "",
    var tag: String = "",
    var isFinished: Boolean = false,
    var score: Float = 0f,
    var updateTime: Long = System.currentTimeMillis()
) : LitePalSupport()
