/*
 * Gson shape of an album's announcer: an optional id, nickname and avatar URL, each null when
 * absent.
 */
package com.ralvetix.etning.ui.main.listen.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class QuabeRenAnnouncer(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("nickname") val nickname: String? = null,
    @SerializedName("avatar_url") val avatarUrl: String? = null
)
