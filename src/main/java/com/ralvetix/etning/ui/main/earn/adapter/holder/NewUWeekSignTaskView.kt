/*
 * Shows a seven-day check-in withdrawal card whose button and description follow the observed task
 * progress. bind stores the task group and callback. On its first call only, it also wires the
 * button click and subscribes to the progress LiveData. Every emission then goes through render,
 * which reads the stored task group, so render does nothing until bind has run.
 */
package com.ralvetix.etning.ui.main.earn.adapter.holder

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.common.applyTextColor
import app.config.AppState
import app.earn.EarnTask
import app.earn.EarnTaskProgress
import app.earn.TaskItem
import app.sdk.TimerUtils
import com.ralvetix.etning.databinding.ItemEarnWeekSignCashBinding
import com.sybetro.vbdf.guo.R

class NewUWeekSignTaskView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = ItemEarnWeekSignCashBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Guards the one-time setup in bind, so repeated binds do not add a second click listener or a
     * second observer.
     */
    private var bound = false
    private var taskGroup: EarnTask? = null
    private var onTaskClick: ((EarnTask, TaskItem?) -> Unit)? = null

    fun bind(
        taskGroup: EarnTask,
        taskProgressLiveData: LiveData<EarnTaskProgress>,
        lifecycleOwner: LifecycleOwner,
        onTaskClick: (EarnTask, TaskItem?) -> Unit,
    ) {
        this.taskGroup = taskGroup
        this.onTaskClick = onTaskClick
        if (!bound) {
            bound = true
            binding.tvTitle.setText("7日打卡提现")
            binding.btnAction.setOnClickListener {
                onTaskClick(taskGroup, null)
            }
            taskProgressLiveData.observe(lifecycleOwner) {
                render(it)
            }
        }
    }

    fun render(progress: EarnTaskProgress) {
        val taskGroup = taskGroup ?: return
        var totalReward = 0
        // Each reward is truncated to Int before summing, so maxReward values 0.5 and 1.8 add up
        // to 1, not 2.3.
        for (task in taskGroup.tasks) {
            totalReward += task.maxReward.toInt()
        }
        // The card counts as checked in when the last check-in time and the server time fall on
        // the same day, per TimerUtils.isSameDay. That one flag picks the label, the colors and
        // whether the breathing animation runs.
        val resetToday = TimerUtils.isSameDay(progress.lastNewUWeekSignTime, AppState.serverTime)
        binding.btnAction.text = if (resetToday) {
            "已打卡"
        } else {
            "去打卡"
        }
        if (resetToday) {
            binding.btnAction.applyTextColor(Color.parseColor("#979797"))
            binding.btnAction.setBackgroundResource(R.drawable.bg_corner_eeeeee)
            binding.btnAction.stopBreathAnimation()
        } else {
            binding.btnAction.applyTextColor(Color.parseColor("#1D1D1D"))
            binding.btnAction.setBackgroundResource(R.drawable.bg_corner_ffd700)
            binding.btnAction.startBreathAnimation()
        }
        binding.rewardIcon.visibility = View.INVISIBLE
        val fullText = "微信提现，累计最高获得${totalReward}元"
        val spannable = SpannableString(fullText)
        // The highlight starts right after the two-character marker and runs to the end of the
        // text, so for a total of 12 it covers "12元".
        val startIndex = fullText.indexOf("获得") + 2
        val endIndex = fullText.length
        // The range check keeps setSpan from receiving an empty or out-of-bounds span.
        if (startIndex in 1..<endIndex) {
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#FB7A08")), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.tvDesc.text = spannable
    }
}
