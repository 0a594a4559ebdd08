/*
 * Gson shapes for a metadata response: a code, a message and a list of entries, each carrying one
 * optional metadata value.
 */
package com.ralvetix.etning.ui.main.listen.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AlbumMetadataResp(
    @SerializedName("code") val code: Int = 0,
    @SerializedName("msg") val msg: String = "",
    @SerializedName("data") val data: List<AlbumMetadataValue> = emptyList()
)

@Keep
data class AlbumMetadataValue(
    @SerializedName("metadata_value") val metadataValue: String? = null
)
