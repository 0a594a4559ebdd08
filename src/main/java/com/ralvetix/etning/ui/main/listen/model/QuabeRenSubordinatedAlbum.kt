/*
 * Gson shape of a short album reference: an optional id, title and large cover URL, each null when
 * absent.
 */
package com.ralvetix.etning.ui.main.listen.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class QuabeRenSubordinatedAlbum(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("album_title") val albumTitle: String? = null,
    @SerializedName("cover_url_large") val coverUrlLarge: String? = null
)
