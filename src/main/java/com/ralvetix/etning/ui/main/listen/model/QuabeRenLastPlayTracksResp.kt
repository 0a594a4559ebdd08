/*
 * Holds one page of recently played tracks plus paging counters. Missing keys fall back to an
 * empty list and page 1.
 */
package com.ralvetix.etning.ui.main.listen.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class QuabeRenLastPlayTracksResp(
    @SerializedName("tracks") val tracks: List<QuabeRenTrack> = emptyList(),
    @SerializedName("current_page") val currentPage: Int = 1,
    @SerializedName("total_page") val totalPage: Int = 0,
    @SerializedName("total_count") val totalCount: Int = 0
)
