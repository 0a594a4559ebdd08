/*
 * Gson model of one ExtractOption as listed in ExtractConfig.options, with each JSON key mapped
 * through SerializedName.
 */
package extract

import com.google.gson.annotations.SerializedName

/**
 * Defaults let Gson fill absent keys: isEnable starts false, id, limit and needReward start at 0,
 * and every string starts empty.
 */
data class ExtractOption(
    @SerializedName("id")
    var id: Int = 0,

    @SerializedName("cash")
    var cash: Float = 0f,

    @SerializedName("limit")
    var limit: Int = 0,
    @SerializedName("type")
    var type: String = "",


    @SerializedName("tag")
    var tag: String = "",

    @SerializedName("is_enable")
    var isEnable: Boolean = false,

    @SerializedName("desc")
    var desc: String = "",

    @SerializedName("desc_lock")
    var descLock: String = "",
    @SerializedName("desc_color")
    var descColor: String = "",
    @SerializedName("need_reward")
    var needReward: Int = 0
)
