/*
 * Holds one page of an album's tracks together with the album's title, intro, category and cover
 * URLs in four sizes. The total_page, total_count and current_page fields tell where this page
 * sits.
 */
package com.ralvetix.etning.ui.main.listen.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * album_id is the only field without a default, so every instance must carry one.
 */
@Keep
data class QuabeRenAlbumBrowseResp(
    @SerializedName("album_id") val albumId: Long,
    @SerializedName("album_title") val albumTitle: String? = null,
    @SerializedName("album_intro") val albumIntro: String? = null,
    @SerializedName("category_id") val categoryId: Int? = null,
    @SerializedName("cover_url") val coverUrl: String? = null,
    @SerializedName("cover_url_small") val coverUrlSmall: String? = null,
    @SerializedName("cover_url_middle") val coverUrlMiddle: String? = null,
    @SerializedName("cover_url_large") val coverUrlLarge: String? = null,
    @SerializedName("tracks") val tracks: List<QuabeRenTrack> = emptyList(),
    @SerializedName("total_page") val totalPage: Int = 0,
    @SerializedName("total_count") val totalCount: Int = 0,
    @SerializedName("current_page") val currentPage: Int = 1
)
