package app.earn

import com.google.gson.annotations.SerializedName

/**
 * With no defaults there is no no-arg constructor, so Gson fills only the keys present and absent
 * numbers stay zero.
 */
data class TaskSettleResult(
    @SerializedName("reward_amount")
    val reward_amount: Float,
    
    @SerializedName("reward_type")
    val reward_type: String,
    
    @SerializedName("extra_amount")
    val extra_amount: Int,
    
    @SerializedName("cash_balance")
    val cash_balance: Float,
    
    @SerializedName("coin_cash_balance")
    val coin_cash_balance: Float,
    
    @SerializedName("coin_balance")
    val coin_balance: Int
)
