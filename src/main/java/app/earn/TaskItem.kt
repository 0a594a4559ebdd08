package app.earn

import com.google.gson.annotations.SerializedName

/**
 * Property names mirror the JSON keys, but SerializedName pins each key, so renaming a property
 * keeps the wire format.
 */
data class TaskItem(
    @SerializedName("id")
    var id: Int = 0,

    @SerializedName("max_reward")
    var max_reward: Float = 0f,

    @SerializedName("min_reward")
    var min_reward: Float = 0f,

    @SerializedName("reward_type")
    var reward_type: String = "",

    @SerializedName("reward_logic")
    var reward_logic: String = "",

    @SerializedName("lock_time")
    var lock_time: String = "",

    @SerializedName("lock_time_type")
    var lock_time_type: String = "",

    @SerializedName("need_reward")
    var need_reward: Int = 0
)
