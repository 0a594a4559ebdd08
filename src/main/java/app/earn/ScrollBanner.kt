package app.earn

import com.google.gson.annotations.SerializedName

/**
 * If the heads key is absent, the list stays empty rather than null.
 */
data class ScrollBanner(
    @SerializedName("text1")
    val text1: String = "",

    @SerializedName("text2")
    val text2: String = "",

    @SerializedName("heads")
    val heads: List<String> = emptyList()
)
