/*
 * Lets the user reserve the daily coin reward from the first "daily_reserve_coin" task. The page
 * renders from two shared LiveData values, task config and task progress, and both are reloaded on
 * open. Tapping reserve first asks for calendar access when it is missing, and the permission
 * result then reserves whether or not access was granted. A successful settlement adds a calendar
 * reminder for 08:00 the next day when allowed. It then broadcasts the result, reloads progress,
 * and shows either a reward dialog or a toast.
 */
package com.ralvetix.etning.ui.main.earn

import android.Manifest
import android.os.Bundle
import app.config.AppState
import app.earn.TaskItem
import app.earn.TaskSettleResult
import app.media.CalendarHelper
import app.sdk.TimerUtils
import app.support.MmkvStore
import app.support.ToastUtils
import bus.EventBus
import com.ralvetix.etning.base.BaseActivity
import com.ralvetix.etning.databinding.ActivityReserveCoinBinding
import com.ralvetix.etning.ui.main.earn.dialog.RewardDialog
import com.ralvetix.etning.utils.PermissionTipUtils
import java.util.Calendar

/**
 * "Reserve today, claim tomorrow": each reservation settles "daily_reserve_coin", which pays what
 * was reserved the day before and reserves again; a calendar reminder is set for tomorrow morning.
 */
class ReserveCoinActivity : BaseActivity<ActivityReserveCoinBinding>(true) {

    private val viewModel by lazy { EarnViewModelProvider.get() }

    override fun getViewBinding() = ActivityReserveCoinBinding.inflate(layoutInflater)

    override fun getPageId(): String = "reserve_coin_page"

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        binding.btnBack.setOnClickListener { finish() }
        // The permission tip stays shown until the result callback hides it.
        binding.btnReserve.setOnClickListener {
            if (CalendarHelper.hasCalendarPermissions(this)) {
                reserve()
            } else {
                PermissionTipUtils.setTipVisible(this, true, "日历权限使用说明", "用于添加预约提醒，提醒您明日领取金币")
                requestPermissions(arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR), REQUEST_CALENDAR)
            }
        }
        // Either value can arrive first, so both observers re-render, and render reads whatever
        // the other value holds at that moment.
        viewModel.taskProgressLiveData.observe(this) { render() }
        viewModel.tasksConfigLiveData.observe(this) { render() }
        viewModel.loadTaskConfig(false)
        viewModel.loadTaskProgress(true)
    }

    /**
     * Null until the config is loaded, or when no such group or item exists; reserve then only
     * shows a toast.
     */
    private fun reserveItem(): TaskItem? =
        viewModel.tasksConfigLiveData.value?.tasks?.firstOrNull { it.type == "daily_reserve_coin" }?.tasks?.firstOrNull()

    /** A reminder was set and, where the calendar can be read, is still there. */
    private fun reminded(): Boolean {
        val eventId = MmkvStore.getLong(KEY_EVENT_ID, -1L)
        return eventId > 0 && (!CalendarHelper.hasCalendarPermissions(this) || CalendarHelper.eventExists(this, eventId))
    }

    private fun render() {
        val progress = viewModel.taskProgressLiveData.value
        val item = reserveItem()
        // Prefers the already reserved amount, then the item's maximum, then 0. toInt truncates,
        // so a maxReward of 88.9 with no reservation shows 88.
        val amount = progress?.dailyReserveCoinInfo?.amount ?: item?.maxReward ?: 0f
        binding.tvCoinAmount.text = amount.toInt().toString()
        // The !! runs only after the non-empty check, which also requires progress to be non-null.
        val claimedToday = !progress?.dailyReserveCoinDate.isNullOrEmpty() &&
                TimerUtils.isSameDay(progress!!.dailyReserveCoinDate, AppState.serverTime)
        // A claim today outranks a pending reservation, which in turn outranks having none.
        binding.tvReserveStatus.text = when {
            claimedToday -> "今日已领取，已为您预约明日金币"
            progress?.dailyReserveCoinInfo != null -> "已预约，明日可领取"
            else -> "未预约"
        }
        binding.tvTip.text = "今日预约，明日可领${amount.toInt()}金币"
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != REQUEST_CALENDAR) return
        PermissionTipUtils.setTipVisible(this, false)
        // The reservation goes ahead without a reminder when the calendar is refused.
        reserve()
    }

    private fun reserve() {
        val item = reserveItem()
        if (item == null) {
            ToastUtils.show(this, "数据加载中，请稍后再试", 0)
            return
        }
        // The button stays disabled until either callback re-enables it, so a second tap cannot
        // send a second settlement.
        binding.btnReserve.isEnabled = false
        viewModel.settleTask(
            taskType = "daily_reserve_coin",
            taskId = item.id,
            onSuccess = { result ->
                binding.btnReserve.isEnabled = true
                addReminder()
                EventBus.get<TaskSettleResult>("taskSettleSuccess").post(result)
                viewModel.loadTaskProgress(true)
                if (result.rewardAmount > 0) {
                    RewardDialog.show(supportFragmentManager, result.rewardType, result.rewardAmount, false, {}, {})
                } else {
                    ToastUtils.show(this, "预约成功，明日记得来领取", 0)
                }
            },
            onError = { msg ->
                binding.btnReserve.isEnabled = true
                ToastUtils.show(this, msg, 0)
            }
        )
    }

    private fun addReminder() {
        if (!CalendarHelper.hasCalendarPermissions(this)) return
        // Calendar.getInstance uses the device time zone; from any server time on one day this
        // yields 08:00:00.000 on the next day.
        val start = Calendar.getInstance().apply {
            timeInMillis = AppState.serverTime
            add(Calendar.DAY_OF_YEAR, 1)
            set(Calendar.HOUR_OF_DAY, 8)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val eventId = CalendarHelper.addEvent(this, "领取预约金币", "您预约的金币已到账，快来领取吧", start.timeInMillis)
        // A non-positive ID means no event was added, and any previously stored ID is kept.
        if (eventId > 0) MmkvStore.putLong(KEY_EVENT_ID, eventId)
    }

    private companion object {
        const val REQUEST_CALENDAR = 1001
        const val KEY_EVENT_ID = "reserve_calendar_event_id"
    }
}
