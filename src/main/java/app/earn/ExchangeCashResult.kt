package app.earn

import com.google.gson.annotations.SerializedName

/**
 * Property names mirror the JSON keys, and SerializedName keeps the mapping if they are renamed.
 */
data class ExchangeCashResult(
    @SerializedName("coin_balance")         val coin_balance: Int = 0,
    @SerializedName("cash_balance")         val cash_balance: Float = 0f,
    @SerializedName("coin_cash_balance")    val coin_cash_balance: Float = 0f,
    @SerializedName("exchange_amount")      val exchange_amount: Float = 0f,
    @SerializedName("coin_cost")            val coin_cost: Int = 0,
)
