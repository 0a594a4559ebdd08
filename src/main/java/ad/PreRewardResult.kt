/*
 * Carries a reward attempt's success flag, amount and optional reward type.
 */
package ad

data class PreRewardResult(
    val success: Boolean,
    val reward: Float,
    val rewardType: String? = ""
)
