/*
 * Holds a tab's type and name from JSON; a missing key leaves an empty string.
 */
package com.ralvetix.etning.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BookTabResp(
    @SerializedName("type") val type: String = "",
    @SerializedName("name") val name: String = ""
)
