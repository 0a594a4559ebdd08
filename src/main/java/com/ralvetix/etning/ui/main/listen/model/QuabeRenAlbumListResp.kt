/*
 * Holds one page of albums with its paging counters. When keys are absent, the defaults give an
 * empty page numbered 1.
 */
package com.ralvetix.etning.ui.main.listen.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class QuabeRenAlbumListResp(
    @SerializedName("albums") val albums: List<QuabeRenAlbum> = emptyList(),
    @SerializedName("total_page") val totalPage: Int = 0,
    @SerializedName("total_count") val totalCount: Int = 0,
    @SerializedName("current_page") val currentPage: Int = 1
)
