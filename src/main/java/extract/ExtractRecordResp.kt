/*
 * Gson model of a record-list response: the ExtractRecord list, cash, coin cash and total extract
 * figures, and a catch_desc text.
 */
package extract

import com.google.gson.annotations.SerializedName

data class ExtractRecordResp(
    @SerializedName("records")
    var records: List<ExtractRecord> = emptyList(),

    @SerializedName("cash_balance")
    var cashBalance: Float = 0f,

    @SerializedName("coin_cash_balance")
    var coinCashBalance: Float = 0f,

    @SerializedName("total_extract_money")
    var totalExtractMoney: Float = 0f,

    @SerializedName("catch_desc")
    var catchDesc: String = ""
)
