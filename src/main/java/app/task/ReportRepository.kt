/*
 * Posts its data, encoded as JSON, in a business_data form field, and turns any code other than 1
 * into an ApiException.
 */
package app.task

import app.api.RemoteApi
import app.support.GsonHolder
import com.ralvetix.etning.network.api.ApiException
import org.json.JSONObject

/**
 * Album reports and the personalised-recommendation switch, sent to the app's own server.
 */
class ReportRepository {
    suspend fun submitReport(albumId: String, type: String, reason: String) =
        post("main/report", mapOf("album_id" to albumId, "type" to type, "reason" to reason))

    suspend fun updateRecommendation(isReco: Int) = post("main/modify_reco_switch", mapOf("reco_switch" to isReco))

    private suspend fun post(url: String, data: Map<String, Any>) {
        val json = JSONObject(RemoteApi.postForm(url, mapOf("business_data" to GsonHolder.gson.toJson(data))))
        // A missing code reads as 0 and throws. A missing message gives an empty message.
        if (json.optInt("code") != 1) throw ApiException(json.optInt("code"), json.optString("message"))
    }
}
