/*
 * Gson shape of a category: a required integer id and two optional name fields.
 */
package com.ralvetix.etning.ui.main.listen.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class QuabeRenCategory(
    @SerializedName("id") val id: Int,
    @SerializedName("category_name") val categoryName: String? = null,
    @SerializedName("name") val name: String? = null
)
