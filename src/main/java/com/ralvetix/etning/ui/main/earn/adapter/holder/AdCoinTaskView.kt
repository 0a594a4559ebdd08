/*
 * Shows the daily watch-a-video coin task as a row whose text and button follow a progress
 * LiveData. bind stores the task group and click callback and subscribes once. Each emission goes
 * to updateProgress, which picks the first unclaimed task, parses the last claim time and starts a
 * one-second main-looper Handler countdown. The countdown rewrites the description on each tick.
 * When a lock it was counting ends, it calls updateProgress again, which cancels the countdown and
 * redraws the button. Detaching cancels the countdown, and attaching redraws from the last stored
 * progress.
 */
package com.ralvetix.etning.ui.main.earn.adapter.holder

import analytics.TrackerFacade
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.graphics.toColorInt
import androidx.lifecycle.LiveData
import app.common.applyTextColor
import app.earn.EarnTask
import app.earn.EarnTaskProgress
import app.earn.TaskItem
import app.sdk.TimerUtils
import com.ralvetix.etning.databinding.ItemEarnAdCoinBinding
import com.sybetro.vbdf.guo.R

class AdCoinTaskView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = ItemEarnAdCoinBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Last claim time as returned by TimerUtils.parseServerTime; calcRemainingSeconds measures the
     * lock from it.
     */
    private var remainingTime: Long = 0L
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The single pending tick, kept so stopCountdown can remove it; null when no countdown is
     * scheduled.
     */
    private var countdownTask: Runnable? = null
    private var task: TaskItem? = null
    private var taskGroup: EarnTask? = null
    private var onTaskClick: ((EarnTask, TaskItem?) -> Unit)? = null
    /**
     * Latest emission, so onAttachedToWindow and the lock-end path can redraw without waiting for
     * a new one.
     */
    private var progress : EarnTaskProgress?= null
    private var observing = false

    fun bind(
        taskGroup: EarnTask,
        taskProgressLiveData: LiveData<EarnTaskProgress>,
        lifecycleOwner: androidx.lifecycle.LifecycleOwner,
        onTaskClick: (EarnTask, TaskItem?) -> Unit,
    ) {
        this.taskGroup = taskGroup
        this.onTaskClick = onTaskClick

        // Only the first bind subscribes, so rebinding adds no observers; later calls just replace
        // the group and callback that updateProgress reads.
        if (!observing) {
            observing = true
            taskProgressLiveData.observe(lifecycleOwner) { progress ->
                this.progress = progress
                updateProgress(progress)
            }
        }
    }

    private fun updateProgress(progress: EarnTaskProgress) {
        // Does nothing until bind has supplied both the group and the callback.
        val group = taskGroup ?: return
        val callback = onTaskClick ?: return
        // Cancels any earlier tick first, so at most one countdown runnable is scheduled at a
        // time.
        stopCountdown()
        // Non-numeric pieces are dropped, so an empty string counts as zero claims; "3,5,x" gives
        // [3, 5] and a count of 2.
        val claimedIds = progress.dailyAdCoinClaimedIds.split(",").mapNotNull { it.toIntOrNull() }
        val totalTasks = group.tasks.size
        val claimedCount = claimedIds.size
        // With an empty task list this is true even at zero claims, so the row shows as finished.
        val allClaimed = claimedCount >= totalTasks

        val nextTask = group.tasks.firstOrNull { it.id !in claimedIds }
        binding.tvTitle.text = "看视频领取金币奖励"
        if (nextTask != null) {
            this.task = nextTask
            remainingTime = TimerUtils.parseServerTime(progress.lastDailyAdCoinTime ?: "")
            startCountdown(group, claimedCount, totalTasks)
        } else {
            binding.tvDesc.text = "今日任务已完成"
        }
        // startCountdown only posts its runnable, so this direct read decides the button state
        // before the first tick runs.
        val remaining = if (nextTask != null) calcRemainingSeconds() else 0

        binding.btnAction.text = if (allClaimed) "已完成" else {if (remaining > 0) {"稍后再领"} else {"去领取"} }
        // Enabled only when tasks remain and the lock has run out; for example, 90 seconds left
        // gives the wait label and a disabled button.
        binding.btnAction.isEnabled = !allClaimed && remaining <= 0
        binding.btnAction.applyTextColor(if (binding.btnAction.isEnabled) Color.WHITE else "#979797".toColorInt())
        binding.btnAction.setBackgroundResource(if (binding.btnAction.isEnabled) R.drawable.bg_button_gradient_ff8c42 else  R.drawable.bg_corner_eeeeee )
        binding.btnAction.let {
            if (it.isEnabled){
                it.startBreathAnimation()
            }else{
                it.stopBreathAnimation()
            }
        }
        binding.btnAction.setOnClickListener {
            // nextTask is fixed as of this emission and is null once every task is claimed.
            callback(group,nextTask)
            TrackerFacade.reportEvent(
                "u_ad_coin_click",
                null
            )
        }
    }

    private fun calcRemainingSeconds(): Int {
        // Without a chosen task there is no lock, so the caller sees 0 and treats the task as
        // ready.
        val task = task ?: return 0

        return TimerUtils.calculateRemainingSeconds(
            task.lockTimeType,
            task.lockTime,
            remainingTime
        )
    }

    private fun startCountdown(taskGroup: EarnTask, claimedCount: Int, totalTask: Int) {
        val runnable = object : Runnable {
            // Stays false if the lock had already ended on the first run.
            var counting = false

            override fun run() {
                val remaining = calcRemainingSeconds()
                if (remaining > 0) {
                    counting = true
                    // With 125 seconds left this gives 2 minutes and 5 seconds, shown as "02:05"
                    // in red.
                    val minutes = remaining.div(60)
                    val secs = remaining.rem(60)
                    val timeStr = String.format("%02d:%02d", minutes, secs)
                    val fullStr = "本次已领完，请${timeStr}后再来领取"
                    val spanStr = SpannableString(fullStr)
                    val startIdx = fullStr.indexOf(timeStr)
                    spanStr.setSpan(ForegroundColorSpan("#FF0000".toColorInt()), startIdx, startIdx + timeStr.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    binding.tvDesc.text = spanStr
                    // Reschedules itself; the loop ends only when the lock ends or stopCountdown
                    // removes it.
                    handler.postDelayed(this, 1000)
                } else {
                    val text = "看一次视频最高领5000金币（$claimedCount/$totalTask）"
                    val spannable = SpannableString(text)
                    val start = text.indexOf("5000金币")
                    // Six is the length of the searched substring.
                    val end = start + 6
                    // Rules out -1 from a failed search, and also index 0; the upper bound always
                    // holds because end is start + 6.
                    if (start in 1..<end)
                        spannable.setSpan(
                            ForegroundColorSpan("#FB7A08".toColorInt()),
                            start,
                            end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                    binding.tvDesc.setText(spannable)
                    binding.btnAction.isEnabled = true
                    binding.btnAction.alpha = 1f
                    // Lock just ran out: hand back to updateProgress, which cancels this runnable and
                    // redraws the button. A lock already expired at the start needs no redraw.
                    if (counting) progress?.let {
                        updateProgress(it)
                    }
                }
            }
        }
        countdownTask = runnable
        handler.post(runnable)
    }

    private fun stopCountdown() {
        countdownTask?.let {
            handler.removeCallbacks(it)
            countdownTask = null
        }
    }
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops ticks while off screen; onAttachedToWindow restarts them through updateProgress.
        stopCountdown()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        progress?.let { updateProgress(it) }
    }
}
