/*
 * Gson model of an extract call's outcome: a status code, the amount, and the updated coin, cash
 * and coin cash balances.
 */
package extract

import com.google.gson.annotations.SerializedName

data class ExtractResult(
    @SerializedName("status")
    var status: Int = 0,

    @SerializedName("amount")
    var amount: Float = 0f, // 提现金额

    @SerializedName("coin_balance")
    var coinBalance: Int = 0,

    @SerializedName("cash_balance")
    var cashBalance: Float = 0f,

    @SerializedName("coin_cash_balance")
    var coinCashBalance: Float = 0f // 金币转人民币余额
)
