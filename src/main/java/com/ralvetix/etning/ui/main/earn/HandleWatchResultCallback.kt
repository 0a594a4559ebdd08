/*
 * Handles the outcome of a rewarded video: a positive reward amount triggers a balance refresh and
 * the reward dialog.
 */
package com.ralvetix.etning.ui.main.earn

import app.earn.AdSettleResult
import bus.EventBus
import app.support.ToastUtils

class HandleWatchResultCallback(
    private val from: String,
    private val fragment: EarnFragment,
    private val rewardKey: String,
    private val taskId: Int
) {
    fun handleWatchResult(msg: String?, result: AdSettleResult?) {
        // A null result or a reward of zero or less counts as failure and shows the returned
        // message, or a fixed text when that is null or empty.
        if (result != null && result.rewardAmount > 0f) {
            EventBus.get("updateBalance").post(from)
            fragment.showRewardDialog(from, rewardKey, taskId, result.rewardType, result.rewardAmount)
        } else {
            ToastUtils.show(fragment, if (msg.isNullOrEmpty()) "领取失败" else msg)
        }
    }
}
