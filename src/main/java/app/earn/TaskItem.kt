package app.earn

import com.google.gson.annotations.SerializedName

/**
 * SerializedName pins each JSON key for the camelCase properties.
 */
data class TaskItem(
    @SerializedName("id")
    var id: Int = 0,

    @SerializedName("max_reward")
    var maxReward: Float = 0f,

    @SerializedName("min_reward")
    var minReward: Float = 0f,

    @SerializedName("reward_type")
    var rewardType: String = "",

    @SerializedName("reward_logic")
    var rewardLogic: String = "",

    @SerializedName("lock_time")
    var lockTime: String = "",

    @SerializedName("lock_time_type")
    var lockTimeType: String = "",

    @SerializedName("need_reward")
    var needReward: Int = 0
)
