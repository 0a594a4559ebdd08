/*
 * Reacts to a successful task settlement: it broadcasts the result on the event bus, opens the
 * reward dialog and, for the daily_read_coin source only, reports analytics for the base reward
 * and for any extra amount.
 */
package com.ralvetix.etning.ui.main.earn

import analytics.TrackerFacade
import app.earn.TaskItem
import app.earn.TaskSettleResult
import bus.EventBus
import kotlin.collections.mapOf

class TaskSettledHandler(
    private val from: String,
    private val taskItem: TaskItem,
    private val fragment: EarnFragment
) {
    companion object {
        private const val KEY_FROM = "from"
        private const val KEY_REWARD = "reward"
        private const val EVENT_GAIN_COIN_FREE = "u_gain_coin_free"
    }

    fun onTaskSettled(result: TaskSettleResult) {
        EventBus.get("taskSettleSuccess").post(result)
        val taskId = taskItem.id
        fragment.showRewardDialog(from, from, taskId, result.rewardType, result.rewardAmount)

        // Other sources still get the dialog but send no analytics event.
        if (from == "daily_read_coin") {
            TrackerFacade.reportEvent(
                EVENT_GAIN_COIN_FREE,
                mapOf(
                    KEY_FROM to from,
                    KEY_REWARD to result.rewardAmount.toString()
                )
            )

            // The extra amount goes out as a separate event whose from value gains a suffix,
            // giving daily_read_coin_extra_ad; an extra of zero or less sends nothing.
            if (result.extraAmount > 0) {
                TrackerFacade.reportEvent(
                    EVENT_GAIN_COIN_FREE,
                    mapOf(
                        KEY_FROM to "${from}_extra_ad",
                        KEY_REWARD to result.extraAmount.toString()
                    )
                )
            }
        }
    }
}
