/*
 * Starts a rewarded video for a task, using from as both source and reward key, and reports the
 * outcome through an optional callback as a success flag and an amount.
 */
package com.ralvetix.etning.ui.main.earn

import app.earn.TaskItem
import app.support.ToastUtils

class WatchVideoWithCallback(
    private val from: String,
    private val taskItem: TaskItem,
    private val fragment: EarnFragment
) {
    fun watchVideoWithCallback(callback: ((Boolean, Float) -> Unit)?) {
        val taskId = taskItem.id
        fragment.watchvideo(from, from, taskId) { msg, result ->
            if (result != null && result.rewardAmount > 0f) {
                callback?.invoke(true, result.rewardAmount)
            } else {
                // Failure reports false with 0f, then shows the returned message or a fixed
                // failure text.
                callback?.invoke(false, 0f)
                ToastUtils.show(fragment, if (msg.isNullOrEmpty()) "领取失败" else msg)
            }
        }
    }
}
