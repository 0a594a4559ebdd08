/*
 * Gson model of a scroll banner holding two texts and a list of heads.
 */
package app.earn

import com.google.gson.annotations.SerializedName

data class ScrollBanner(
    @SerializedName("text1")
    val firstText: String = "",

    @SerializedName("text2")
    val secondText: String = "",

    @SerializedName("heads")
    val heads: List<String> = emptyList()
)
