/*
 * Starts a rewarded video for one task and, when it pays a positive amount, refreshes balances and
 * opens the reward dialog; otherwise it shows the returned message or a fixed failure text.
 */
package com.ralvetix.etning.ui.main.earn

import bus.EventBus
import app.support.ToastUtils

class WatchVideoAction(
    private val fragment: EarnFragment,
    private val from: String,
    private val rewardKey: String,
    private val taskId: Int
) {
    fun startWatchVideo() {
        fragment.watchvideo(from, rewardKey, taskId) { msg, res ->
            if (res != null && res.rewardAmount > 0f) {
                EventBus.get("updateBalance").post(from)
                fragment.showRewardDialog(from, rewardKey, taskId, res.rewardType, res.rewardAmount)
            } else {
                ToastUtils.show(fragment, if (msg.isNullOrEmpty()) "领取失败" else msg)
            }
        }
    }
}
