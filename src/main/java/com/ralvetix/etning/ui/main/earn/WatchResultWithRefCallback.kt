/*
 * Handles a video-watch result like the plain handler, but also passes the reward dialog a count
 * taken from a shared counter.
 */
package com.ralvetix.etning.ui.main.earn

import app.earn.AdSettleResult
import bus.EventBus
import kotlin.jvm.internal.Ref
import app.support.ToastUtils

class WatchResultWithRefCallback(
    private val from: String,
    private val fragment: EarnFragment,
    private val rewardKey: String,
    private val taskId: Int,
    private val countRef: Ref.IntRef
) {
    fun handleWatchResultWithRef(msg: String?, result: AdSettleResult?) {
        if (result != null && result.rewardAmount > 0f) {
            EventBus.get("updateBalance").post(from)
            // countRef is read when this method runs, not when the object is built, and is passed
            // one lower; an element of 3 sends 2.
            fragment.showRewardDialog(
                from,
                rewardKey,
                taskId,
                result.rewardType,
                result.rewardAmount,
                countRef.element - 1
            )
        } else {
            ToastUtils.show(fragment, if (msg.isNullOrEmpty()) "领取失败" else msg)
        }
    }
}
