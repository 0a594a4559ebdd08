/*
 * Holds a reward amount and reward type, which Gson fills from snake_case JSON keys.
 */
package app.earn

import com.google.gson.annotations.SerializedName

data class AdSettleResult(
    @SerializedName("reward_amount") val rewardAmount: Float,
    @SerializedName("reward_type") val rewardType: String
)
