/*
 * Submits a finished reward ad to the task repository and reports the outcome through exactly one
 * onResult call when nothing throws. Success gives an empty message with the settle result.
 * Failure gives the server message with null.
 */
package com.ralvetix.etning.ui.main.earn

import analytics.TrackerFacade
import com.ralvetix.etning.network.api.ApiResult
import app.earn.AdSettleResult
import app.support.DebugLog
import app.task.TaskRepository

suspend fun settleAd(
    scene: String,
    cpm: String,
    from: String,
    taskId: Int,
    isClose: Boolean,
    isApp: Boolean,
    isReward: Boolean,
    source: String,
    unitId: String,
    watchOnly: Boolean,
    isMore: Boolean,
    onResult: (String, AdSettleResult?) -> Unit,
    params: HashMap<String, String>,
    msg: String?
) {
    try {
        DebugLog.info(
            "AdManager",
            "adSettle start scene:$scene cpm:$cpm taskType:$from taskId:$taskId isClose:$isClose"
        )
        // isApp true sends type "apk", otherwise "form". skippable is the inverse of isReward, so
        // a show with no reward is submitted with skippable true.
        val type = if (isApp) "apk" else "form"
        val skippable = !isReward
        val res: ApiResult<AdSettleResult> = TaskRepository().submitTask(
            scene, from, taskId, cpm, source, unitId, type, watchOnly, skippable, isMore
        )
        if (res.success()) {
            DebugLog.info(
                "AdManager",
                "adSettle end scene:$scene cpm:$cpm rewardType:${res.apiData().rewardType} reward:${res.apiData().rewardAmount}"
            )
            onResult("", res.apiData())
            // These keys go into the same map the listener and ad SDK received, and they are added
            // only after onResult has run.
            params["reward_amount"] = res.apiData().rewardAmount.toString()
            params["reward_type"] = res.apiData().rewardType
            TrackerFacade.reportEvent("b_ad_reward", params)
        } else {
            DebugLog.info("AdManager", "adSettle end scene:$scene cpm:$cpm error:$msg")
            onResult(res.message, null)
        }
    } catch (e: Exception) {
        // An exception thrown here, including one from onResult or the tracking call on the
        // success path, makes onResult run again with a fixed prefix plus the exception message
        // and a null result.
        e.printStackTrace()
        onResult("结算异常: ${e.message}", null)
    }
}
