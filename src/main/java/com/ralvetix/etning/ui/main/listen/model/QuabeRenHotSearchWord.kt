/*
 * Gson shape of one hot search word with its optional degree value.
 */
package com.ralvetix.etning.ui.main.listen.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class QuabeRenHotSearchWord(
    @SerializedName("search_word") val searchWord: String,
    @SerializedName("degree") val degree: Int? = null
)
