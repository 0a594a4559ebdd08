/*
 * Gson model of one popup task; SerializedName maps each snake_case JSON key to a camelCase var.
 */
package app.earn

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Kotlin emits a no-argument constructor and absent keys keep
 * these values.
 */
data class PopupTask(
    @SerializedName("type")
    var type: String = "",

    @SerializedName("count")
    var count: Int = 0,

    @SerializedName("count_type")
    var countType: String = "",

    @SerializedName("hold_count")
    var holdCount: Int = 0,

    @SerializedName("priority")
    var priority: Int = 0,

    @SerializedName("duration")
    var duration: Int = 0,

    @SerializedName("reward_type")
    var rewardType: String = "",

    @SerializedName("reward_logic")
    var rewardLogic: String = "",

    @SerializedName("desc")
    var desc: String = ""
)
