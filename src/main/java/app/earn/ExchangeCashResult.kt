package app.earn

import com.google.gson.annotations.SerializedName

/**
 * SerializedName keeps the JSON keys for the camelCase properties.
 */
data class ExchangeCashResult(
    @SerializedName("coin_balance")         val coinBalance: Int = 0,
    @SerializedName("cash_balance")         val cashBalance: Float = 0f,
    @SerializedName("coin_cash_balance")    val coinCashBalance: Float = 0f,
    @SerializedName("exchange_amount")      val exchangeAmount: Float = 0f,
    @SerializedName("coin_cost")            val coinCost: Int = 0,
)
