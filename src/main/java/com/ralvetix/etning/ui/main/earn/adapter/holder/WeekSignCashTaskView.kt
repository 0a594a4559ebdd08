/*
 * Renders the seven-day sign-in card from a progress LiveData. bind stores the latest task group
 * and click callback on every call, but it sets the fixed title, wires the button and starts
 * observing only on the first call. Each progress update restyles the button by checking whether
 * the last sign time falls on the same day as the server time. It then uses the continuous sign
 * count as an index into the group's tasks to show that day's reward icon and amount.
 */
package com.ralvetix.etning.ui.main.earn.adapter.holder

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.common.applyTextColor
import app.earn.EarnTask
import app.earn.EarnTaskProgress
import app.earn.TaskItem
import app.config.AppState
import app.sdk.TimerUtils
import com.ralvetix.etning.databinding.ItemEarnWeekSignCashBinding
import com.sybetro.vbdf.guo.R

/**
 * 七天签到任务卡片（与 WalletTaskView 同规范）
 * 标题 + 描述 + 右侧动作按钮
 */
class WeekSignCashTaskView @JvmOverloads constructor(
    context: Context,
    attrs: android.util.AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = ItemEarnWeekSignCashBinding.inflate(LayoutInflater.from(context), this, true)

    private var bound = false

    private var taskGroup: EarnTask? = null
    private var onTaskClick: ((EarnTask, TaskItem?) -> Unit)? = null

    fun bind(
        taskGroup: EarnTask,
        taskProgressLiveData: LiveData<EarnTaskProgress>,
        lifecycleOwner: LifecycleOwner,
        onTaskClick: (EarnTask, TaskItem?) -> Unit
    ) {
        this.taskGroup = taskGroup
        this.onTaskClick = onTaskClick

        // The title, listener and observer are set once, so repeated binds do not add more
        // observers.
        if (!bound) {
            bound = true
            binding.tvTitle.text = "7天签到"

            binding.btnAction.setOnClickListener {
                onTaskClick.invoke(taskGroup, null)
            }

            taskProgressLiveData.observe(lifecycleOwner) {
                renderProgress(it)
            }
        }
    }

    /**
     * Returns false when no sign time is stored; otherwise it returns true only when TimerUtils
     * reports exactly 2 days between the last sign time and the server time.
     */
    private fun isSignedToday(progress: EarnTaskProgress): Boolean {
        val last = progress.lastContinuousWeekSignTime
        if (last.isEmpty()) return false
        val days = TimerUtils.calculateDaysBetween(last, AppState.serverTime)
        return days == 2
    }

    private fun renderProgress(
        progress: EarnTaskProgress
    ) {
        val index = progress.continuousWeekSignCash
        // Signed today gives grey text, the eeeeee background and no animation; otherwise the
        // button gets dark text, the ffd700 background and the breathing animation.
        val isSignedToday = TimerUtils.isSameDay(progress.lastContinuousWeekSignTime, AppState.serverTime)
        binding.btnAction.text = if (isSignedToday) "已签到" else "去签到"
        if (isSignedToday) {
            binding.btnAction.applyTextColor(Color.parseColor("#979797"))
            binding.btnAction.setBackgroundResource(R.drawable.bg_corner_eeeeee)
            binding.btnAction.stopBreathAnimation()
        } else {
            binding.btnAction.applyTextColor(Color.parseColor("#1D1D1D"))
            binding.btnAction.setBackgroundResource(R.drawable.bg_corner_ffd700)
            binding.btnAction.startBreathAnimation()
        }
        isSignedToday(progress)

        // getOrNull leaves the reward icon and text unchanged when the index is past the end of
        // tasks or no group is stored.
        val taskItem = taskGroup?.tasks?.getOrNull(index)
        if (taskItem != null) {
            // Whole values drop their decimals, so 5.0 gives "5"; other values keep at most two
            // places with trailing zeros and the dot stripped, so 1.50 gives "1.5".
            val maxValue = taskItem.maxReward.let { value ->
                if (value % 1f == 0f) value.toInt().toString()
                else "%.2f".format(value).trimEnd('0').trimEnd('.')
            }
            val coinStr = maxValue
            val wxStr = maxValue
            // Only rewardType "coin" gets the coin icon and a coin amount; every other type is
            // shown as a cash cap with the WeChat icon.
            if (taskItem.rewardType == "coin") {
                binding.rewardIcon.setImageResource(R.drawable.ic_coin)
                binding.rewardDesc.text = "${coinStr}金币"
            } else {
                binding.rewardIcon.setImageResource(R.drawable.ic_wechat)
                binding.rewardDesc.text = "最高${wxStr}元"
            }
        }

        // The description is fixed text, set again on every update.
        binding.tvDesc.text = "连续签到7天可获得现金奖励"
    }
}
