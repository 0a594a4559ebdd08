/*
 * Works like the other reward handler. A non-null callback takes over success reporting, so the
 * balance post and the reward dialog happen only when the callback is null.
 */
package com.ralvetix.etning.ui.main.earn

import bus.EventBus as EventHub
import app.earn.AdSettleResult
import app.support.ToastUtils

class RewardResultHandlerAlt(
    private val callback: ((Boolean, Float) -> Unit)?,
    private val scene: String,
    private val fragment: EarnFragment,
    private val from: String,
    private val taskId: Int
) : (String?, AdSettleResult?) -> Unit {

    fun onRewardResult(message: String?, result: AdSettleResult?) {
        // For example, rewardAmount 0.5 with a callback gives callback(true, 0.5). rewardAmount 0
        // or a null result goes to the failure branch.
        if (result?.rewardAmount != null && result.rewardAmount > 0) {
            if (callback != null) {
                callback.invoke(true, result.rewardAmount)
            } else {
                EventHub.channel("updateBalance").post(scene)
                fragment.showRewardDialog(
                    scene,
                    from,
                    taskId,
                    result.rewardType,
                    result.rewardAmount
                )
            }
        } else {
            // Both modes show the failure toast here, and any callback hears (false, 0) before it.
            callback?.invoke(false, 0.0f)
            val msg = if (message.isNullOrEmpty()) "领取失败" else message
            ToastUtils.show(fragment, msg)
        }
    }

    override fun invoke(p1: String?, p2: AdSettleResult?) {
        onRewardResult(p1, p2)
    }
}
