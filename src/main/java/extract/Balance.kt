/*
 * Gson model of the coin, cash and coin cash balances, each with a zero default.
 */
package extract

import com.google.gson.annotations.SerializedName

data class Balance 
(
    @SerializedName("coin_balance")
    var coinBalance: Int = 0,

    @SerializedName("cash_balance")
    var cashBalance: Float = 0f,

    @SerializedName("coin_cash_balance")
    var coinCashBalance: Float = 0f
)
