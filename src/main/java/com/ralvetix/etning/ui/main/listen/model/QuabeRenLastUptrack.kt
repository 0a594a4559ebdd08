/*
 * Gson shape of a track reference: an optional id, title and updated_at number, each null when
 * absent.
 */
package com.ralvetix.etning.ui.main.listen.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class QuabeRenLastUptrack(
    @SerializedName("track_id") val trackId: Long? = null,
    @SerializedName("track_title") val trackTitle: String? = null,
    @SerializedName("updated_at") val updatedAt: Long? = null
)
