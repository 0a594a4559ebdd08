/*
 * Gson shape of one tag, holding only its required name.
 */
package com.ralvetix.etning.ui.main.listen.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class QuabeRenTag(
    @SerializedName("tag_name") val tagName: String
)
