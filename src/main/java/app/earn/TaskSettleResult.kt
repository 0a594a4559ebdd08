/*
 * Gson model of a task settlement result: the reward amount and type, an extra amount, and three
 * balances.
 */
package app.earn

import com.google.gson.annotations.SerializedName

/**
 * No parameter has a default, so a Kotlin caller must pass all six values.
 */
data class TaskSettleResult(
    @SerializedName("reward_amount")
    val rewardAmount: Float,
    
    @SerializedName("reward_type")
    val rewardType: String,
    
    @SerializedName("extra_amount")
    val extraAmount: Int,
    
    @SerializedName("cash_balance")
    val cashBalance: Float,
    
    @SerializedName("coin_cash_balance")
    val coinCashBalance: Float,
    
    @SerializedName("coin_balance")
    val coinBalance: Int
)
