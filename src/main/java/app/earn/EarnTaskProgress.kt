/*
 * Holds a user's earn-task progress as read from JSON and works out reading-task step status,
 * rewards and treasure-box availability from it. Claimed task ids are kept as comma-separated
 * strings and parsed into integers on every check. The three reward helpers walk a task's steps in
 * order and ask checkTaskStatus about each step. Each step's lockTime is a cumulative reading-time
 * threshold, and the previous step's lockTime marks where the step starts.
 */
package app.earn

import app.config.AppState
import app.sdk.TimerUtils
import com.google.gson.annotations.SerializedName
import kotlin.math.max

/**
 * The id string fields are parsed with split(",") and toIntOrNull, so blank or non-numeric entries
 * are skipped rather than failing.
 */
data class EarnTaskProgress(
    @SerializedName("coin_balance")                 val coinBalance: Int = 0,
    @SerializedName("coin_cash_balance")            val coinCashBalance: Float = 0f,
    @SerializedName("cash_balance")                 val cashBalance: Float = 0f,

    @SerializedName("daily_ad_cash_claimed_ids")    val dailyAdCashClaimedIds: String = "",
    @SerializedName("last_daily_ad_time")           val lastDailyAdTime: String = "",

    @SerializedName("daily_read_claimed_ids")       val dailyReadClaimedIds: String = "",
    @SerializedName("daily_read_time")              val dailyReadTime: Int = 0,

    @SerializedName("daily_read_coin_claimed_ids")  val dailyReadCoinClaimedIds: String = "",
    @SerializedName("daily_read_coin_rd_more")      val dailyReadCoinRewardMore: Int = 0,

    @SerializedName("daily_ad_coin_claimed_ids")    val dailyAdCoinClaimedIds: String = "",
    @SerializedName("last_daily_ad_coin_time")      val lastDailyAdCoinTime: String = "",

    @SerializedName("daily_drink_coin_claimed_ids") val dailyDrinkCoinClaimedIds: String = "",
    @SerializedName("last_daily_drink_coin_time")   val lastDailyDrinkCoinTime: String = "",

    @SerializedName("daily_eat_coin_claimed_ids")   val dailyEatCoinClaimedIds: String = "",
    @SerializedName("last_daily_eat_coin_time")     val lastDailyEatCoinTime: String = "",

    @SerializedName("daily_wallet_claimed_tasks")   val dailyWalletClaimedTasks: List<TaskClaimedRecord> = emptyList(),

    @SerializedName("continuous_week_sign_cash")    val continuousWeekSignCash: Int = 0,
    @SerializedName("last_continuous_week_sign_time")val lastContinuousWeekSignTime: String = "",

    @SerializedName("new_u_week_sign_days")         val newUWeekSignDays: Int = 0,
    @SerializedName("last_new_u_week_sign_time")    val lastNewUWeekSignTime: String = "",

    @SerializedName("daily_treasure_box_claimed_tasks") val dailyTreasureBoxClaimedTasks: List<TaskClaimedRecord> = emptyList(),
    @SerializedName("daily_treasure_box_next_reward")   val dailyTreasureBoxNextReward: TaskClaimedRecord? = null,
    @SerializedName("last_daily_treasure_box_time") val lastDailyTreasureBoxTime: String = "",

    @SerializedName("daily_top_coin_ids")           val dailyTopCoinIds: String = "",

    @SerializedName("daily_reserve_coin_info")      val dailyReserveCoinInfo: TaskClaimedRecord? = null,
    @SerializedName("daily_reserve_coin_date")      val dailyReserveCoinDate: String = "",
) {
    data class TaskClaimedRecord(
        @SerializedName("id")            val taskId: Int = 0,
        @SerializedName("amount")        val amount: Float = 0f,
        @SerializedName("reward_type")   val rewardType: String = "",
    )

    fun isNewUWeekSignedToday(): Boolean {
        return TimerUtils.isSameDay(lastNewUWeekSignTime, AppState.serverTime)
    }

    fun isContinuousWeekSignedToday(): Boolean {
        return TimerUtils.isSameDay(lastContinuousWeekSignTime, AppState.serverTime)
    }

    // An empty dailyTopCoinIds splits to a single empty entry, which toIntOrNull drops, so no task
    // matches.
    fun isTopCoinTask(taskId: Int): Boolean {
        return dailyTopCoinIds.split(",").mapNotNull { it.toIntOrNull() }.contains(taskId)
    }

    // Uses the dailyReadTime argument, not the stored property of the same name. Example: steps
    // with lockTime "10" and "30", maxReward 20 and 40, read time 20, none claimed: step one is
    // completed and gives 20, step two gives 40*10/20 = 20, so the total is 40.
    fun calcTaskReward(task: EarnTask, dailyReadTime: Int): Int {
        var earnedReward = 0
        task.tasks.forEachIndexed { index, step ->
            val rewardEarned = checkTaskStatus(step.id, task, dailyReadTime)
            val taskReward = step.maxReward
            val taskFinishLockTime = step.lockTime.toIntOrNull() ?: 0

            val lastTaskLockTime = if (index > 0) {
                task.tasks[index - 1].lockTime.toIntOrNull() ?: 0
            } else 0

            // The step's span in reading time; if it is zero or negative, the step gives no
            // partial reward.
            val num = taskFinishLockTime - lastTaskLockTime
            val r = when (rewardEarned) {
                0 -> {
                    // Partial reward, proportional to the reading time within this step
                    if (dailyReadTime > lastTaskLockTime && num > 0) {
                        val rewardCount = minOf(dailyReadTime - lastTaskLockTime, num)
                        // Integer division truncates, and maxReward is truncated to Int before
                        // multiplying.
                        taskReward.toInt() * rewardCount / num
                    } else {
                        0
                    }
                }
                // Completed and claimed steps both count their full reward, so the total covers
                // everything earned today, not just unclaimed coins.
                1 -> taskReward.toInt()
                2 -> taskReward.toInt()
                else -> 0
            }
            earnedReward += r
        }
        return earnedReward
    }

    // Returns the coins for a 5-unit slice of the first unfinished step whose start has been
    // reached. For example, maxReward 40 over a span of 20 gives 40*5/20 = 10. A step with a
    // non-positive span is passed over, and 0 comes back when no step qualifies.
    fun calcNextStepCoins(task: EarnTask, dailyReadTime: Int): Int {
        task.tasks.forEachIndexed { index, step ->
            val rewardEarned = checkTaskStatus(step.id, task, dailyReadTime)
            val taskReward = step.maxReward
            val taskFinishLockTime = step.lockTime.toIntOrNull() ?: 0

            val lastTaskLockTime = if (index > 0) {
                task.tasks[index - 1].lockTime.toIntOrNull() ?: 0
            } else 0

            if (rewardEarned == 0 && dailyReadTime >= lastTaskLockTime) {
                val intervalTime = taskFinishLockTime - lastTaskLockTime
                val intervalUnit = 5
                if (intervalTime > 0) {
                    return taskReward.toInt()*intervalUnit/intervalTime
                }
            }
        }
        return 0
    }

    // Returns the reading time still needed to finish the first unfinished step, and 0 once every
    // step is completed or claimed.
    fun calcCoinsToNextStep(task: EarnTask, dailyReadTime: Int): Int {
        task.tasks.forEachIndexed { index, step ->
            val rewardEarned = checkTaskStatus(step.id, task, dailyReadTime)
            if (rewardEarned == 0) {
                val taskFinishLockTime = step.lockTime.toIntOrNull() ?: 0
                val needTimes = taskFinishLockTime - dailyReadTime
                return max(needTimes, 0)
            }
        }
        return 0
    }

    // 0 = not completed, 1 = completed but not claimed, 2 = reward claimed
    fun checkTaskStatus(taskId: Int, task: EarnTask, dailyReadTime: Int): Int {
        // Any task type other than "daily_read_cash" is checked against the coin claim list.
        val claimedList = if (task.type == "daily_read_cash") dailyReadClaimedIds else dailyReadCoinClaimedIds
        val claimedIdList = claimedList.split(",").mapNotNull { it.toIntOrNull() }
        val isRewardClaimed = claimedIdList.contains(taskId)
        if (isRewardClaimed) {
            return 2
        }
        // A step id that is not part of the task counts as not completed.
        val taskItem = task.tasks.firstOrNull { it.id == taskId } ?: return 0
        val finishLockTime = taskItem.lockTime.toIntOrNull() ?: 0

        // The check is inclusive, and an unparseable lockTime becomes 0, so that step counts as
        // completed straight away.
        val isTaskCompleted = dailyReadTime >= finishLockTime

        if (isTaskCompleted) {
            return 1
        } else {
            return 0
        }
    }

    // 0 = still locked, 1 = available, 2 = already claimed
    fun getTaskLockStatus(taskId: Int, lockTime: String, lockTimeType: String, isFirstTask: Boolean): Int {
        // A claim overrides everything else. The first task is open as soon as it is unclaimed.
        // Later tasks stay locked until the time counted from the last box claim has run out, and
        // also while no claim time is recorded.
        val isClaimed = dailyTreasureBoxClaimedTasks.any { it.taskId == taskId }
        if (!isClaimed) {
            if (!isFirstTask) {
                if (lastDailyTreasureBoxTime.isEmpty()) return 0
                val lastClaimTimeSecond = TimerUtils.parseServerTime(lastDailyTreasureBoxTime)
                val remaining = TimerUtils.calculateRemainingSeconds(lockTimeType, lockTime, lastClaimTimeSecond)
                return if (remaining > 0) 0 else 1
            } else {
                return 1
            }
        } else return 2
    }
}
