/*
 * Shows the reservation reward card. bind runs once, setting fixed texts, the click handler and an
 * observer on task progress. The current progress value at bind time, and every later one, goes
 * through updateButtonState. That method combines a calendar-reminder check with whether the
 * reward date falls on the server's current day, then sets the button's text, colors and breathing
 * animation, and shows the reward amount or a fallback text.
 */
package com.ralvetix.etning.ui.main.earn.adapter.holder

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.common.applyTextColor
import app.config.AppState
import app.earn.EarnTask
import app.earn.EarnTaskProgress
import app.earn.TaskItem
import app.media.CalendarHelper
import app.sdk.TimerUtils
import app.support.MmkvStore
import com.ralvetix.etning.databinding.ItemEarnReserveBinding
import com.sybetro.vbdf.guo.R

/**
 * 预约领金币任务自定义视图
 */
class ReserveCoinTaskView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = ItemEarnReserveBinding.inflate(LayoutInflater.from(context), this, true)

    private var bound = false

    fun bind(
        taskGroup: EarnTask,
        taskProgressLiveData: LiveData<EarnTaskProgress>,
        lifecycleOwner: LifecycleOwner,
        onTaskClick: (EarnTask, TaskItem?) -> Unit
    ) {
        // Later binds are ignored, so the first group, callback and observer stay in effect.
        if (bound) return
        bound = true

        binding.tvTitle.text = "预约领金币"
        binding.tvDesc.text = "今日预约，明日领金币"

        // 初始化按钮状态
        updateButtonState(taskProgressLiveData.value)

        // 点击事件
        binding.btnAction.setOnClickListener {
            onTaskClick(taskGroup, null)
        }

        // 观察任务进度
        taskProgressLiveData.observe(lifecycleOwner) { taskProgress ->
            updateButtonState(taskProgress)
        }
    }

    /**
     * 检查日历中是否仍有对应的预约提醒
     * 无日历权限时视为仍有提醒
     */
    private fun hasCalendarReminder(): Boolean {
        // A stored id of 0 or below, including the -1 default, means no reminder and yields false.
        val eventId = MmkvStore.getLong(
            "reserve_calendar_event_id", -1L
        )
        return if (eventId > 0) {
            // Without calendar permission the event cannot be queried, so a stored id counts as an
            // existing reminder.
            if (CalendarHelper.hasCalendarPermissions(context)) {
                CalendarHelper.eventExists(context, eventId)
            } else true
        } else false
    }

    private fun updateButtonState(taskProgress: EarnTaskProgress?) {
        val hasReminder = hasCalendarReminder()
        // Counts as claimed today only when the date is non-empty and falls on the same day as the
        // server time.
        val isClaimedToday =
            !taskProgress?.dailyReserveCoinDate.isNullOrEmpty() &&
                    TimerUtils.isSameDay(taskProgress.dailyReserveCoinDate, AppState.getServerTime())

        // Only a live reminder with no claim today shows the finished state. No reminder, a
        // removed reminder or a claim today all show the claim button with its animation.
        if (hasReminder && !isClaimedToday) {
            // 已预约且今日尚未领取
            binding.btnAction.text = "已完成"
            binding.btnAction.applyTextColor(Color.parseColor("#979797"))
            binding.btnAction.setBackgroundResource(R.drawable.bg_corner_eeeeee)
            binding.btnAction.stopBreathAnimation()
        } else {
            // 未预约、预约提醒已被取消，或今日已领取
            binding.btnAction.text = "去领取"
            binding.btnAction.applyTextColor(Color.parseColor("#1D1D1D"))
            binding.btnAction.setBackgroundResource(R.drawable.bg_corner_ffd700)
            binding.btnAction.startBreathAnimation()
        }

        // A missing or zero amount falls back to the fixed maximum text.
        val coinAmount = taskProgress?.dailyReserveCoinInfo?.amount?.toInt() ?: 0
        binding.rewardDesc.text = if (coinAmount > 0) "${coinAmount}金币" else "最高5000金币"
    }
}
