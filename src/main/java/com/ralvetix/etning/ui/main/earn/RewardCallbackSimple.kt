/*
 * Handles a settle outcome on the earn screen with no caller callback. A positive reward notifies
 * balance listeners and opens the reward dialog, while a null or non-positive amount shows a
 * toast.
 */
package com.ralvetix.etning.ui.main.earn

import bus.EventBus as EventHub
import app.earn.AdSettleResult
import app.support.ToastUtils

class RewardCallbackSimple(
    private val scene: String,
    private val fragment: EarnFragment,
    private val from: String,
    private val taskId: Int
) : (String?, AdSettleResult?) -> Unit {

    fun onRewardResult(message: String?, result: AdSettleResult?) {
        if (result?.rewardAmount != null && result.rewardAmount > 0) {
            // Subscribers on the updateBalance channel receive the scene string, and this post
            // happens before the dialog is requested.
            EventHub.channel("updateBalance").post(scene)
            fragment.showRewardDialog(
                scene,
                from,
                taskId,
                result.rewardType,
                result.rewardAmount
            )
        } else {
            // An empty or null message is replaced by a fixed failure text.
            val msg = if (message.isNullOrEmpty()) "领取失败" else message
            ToastUtils.show(fragment, msg)
        }
    }

    override fun invoke(p1: String?, p2: AdSettleResult?) {
        onRewardResult(p1, p2)
    }
}
