/*
 * Gson model of one ExtractRecord row, as carried in ExtractRecordResp.records.
 */
package extract

import com.google.gson.annotations.SerializedName

data class ExtractRecord(
    @SerializedName("type")
    var type: String = "",

    @SerializedName("title")
    var title: String = "",

    @SerializedName("withdraw_num")
    var withdrawNum: Float = 0f,

    @SerializedName("withdraw_time")
    var withdrawTime: String = "",

    @SerializedName("status")
    var status: Int = 0,

    @SerializedName("desc")
    var desc: String = "",

    @SerializedName("reason_desc")
    var reasonDesc: String = ""
) {
    /**
     * An empty companion object lets extension functions be declared on ExtractRecord.Companion
     * and called as ExtractRecord.name().
     */
    companion object
}
