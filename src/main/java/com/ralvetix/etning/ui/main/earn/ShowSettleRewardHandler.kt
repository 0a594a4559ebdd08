/*
 * Shows the reward dialog for a settled task, passing from both as the source and as the reward
 * key, along with the task's id.
 */
package com.ralvetix.etning.ui.main.earn

import app.earn.TaskItem
import app.earn.TaskSettleResult

class ShowSettleRewardHandler(
    private val from: String,
    private val taskItem: TaskItem,
    private val fragment: EarnFragment
) {
    fun showSettleReward(result: TaskSettleResult) {
        val taskId = taskItem.id
        fragment.showRewardDialog(from, from, taskId, result.rewardType, result.rewardAmount)
    }
}
