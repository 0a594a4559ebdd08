/*
 * Shows the daily drink-water coin task as a row driven by a progress LiveData and by a
 * description read from the task config at bind time. bind subscribes once, and each emission goes
 * to updateProgress. updateProgress decides whether a lock countdown applies, draws the row
 * through updateDisplay and sets the click callback. The one-second Handler countdown also redraws
 * through updateDisplay, which re-reads claimed ids from the LiveData's current value rather than
 * from the emission. Detaching cancels the countdown, and attaching redraws from the current
 * value.
 */
package com.ralvetix.etning.ui.main.earn.adapter.holder

import android.content.Context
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
import app.earn.EarnTaskConfig
import app.earn.EarnTaskProgress
import app.earn.TaskItem
import app.sdk.TimerUtils
import com.ralvetix.etning.databinding.ItemEarnDrinkCoinBinding
import com.sybetro.vbdf.guo.R

class DrinkCoinTaskView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = ItemEarnDrinkCoinBinding.inflate(LayoutInflater.from(context), this, true)

    private var remainingTime: Long = 0L
    private val handler = Handler(Looper.getMainLooper())
    private var countdownTask: Runnable? = null
    private var task: TaskItem? = null
    private var taskGroup: EarnTask? = null
    private var onTaskClick: ((EarnTask, TaskItem?) -> Unit)? = null
    private var observing = false
    /**
     * Kept so updateDisplay and onAttachedToWindow can read the latest progress without a new
     * emission.
     */
    private var progressLiveData: LiveData<EarnTaskProgress>? = null
    private var tipText: String = ""


    fun bind(
        taskConfig : LiveData<EarnTaskConfig>,
        taskGroup: EarnTask,
        taskProgressLiveData: LiveData<EarnTaskProgress>,
        lifecycleOwner: androidx.lifecycle.LifecycleOwner,
        onTaskClick: (EarnTask, TaskItem?) -> Unit,
    ) {
        this.taskGroup = taskGroup
        this.onTaskClick = onTaskClick
        this.progressLiveData = taskProgressLiveData

        // Reads the config's value at bind time without observing it; a missing config or
        // description leaves the tip empty.
        this.tipText = taskConfig.value?.drinkDesc.orEmpty()

        // Subscribes and sets the title only on the first bind; later binds just replace the
        // group, callback, LiveData reference and tip.
        if (!observing) {
            observing = true
            binding.tvTitle.text = "每天8杯水，健康领金币"
            taskProgressLiveData.observe(lifecycleOwner) { progress ->
                updateProgress(progress)
            }
        }
    }

    private fun calcRemainingSeconds(): Int {
        val task = task ?: return 0
        return TimerUtils.calculateRemainingSeconds(
            task.lockTimeType ?: "skip",
            task.lockTime ?: "0",
            remainingTime
        )
    }

    private fun startCountdown() {
        // Cancels the previous runnable so that only one countdown ticks.
        stopCountdown()
        val runnable = object : Runnable {
            override fun run() {
                val remaining = calcRemainingSeconds()
                if (remaining > 0) {
                    updateDisplay(remaining)
                    handler.postDelayed(this, 1000)
                } else {
                    // Draws the final state without a time prefix, then ends the loop.
                    updateDisplay(0)
                    stopCountdown()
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

    private fun updateDisplay(time: Int) {
        val progress = progressLiveData?.value
        // Missing progress or ids give an empty list, and non-numeric pieces are dropped, so
        // "1,2,x" counts as 2.
        val claimedIds = progress?.dailyDrinkCoinClaimedIds?.split(",")?.mapNotNull { it.toIntOrNull() } ?: emptyList()
        val claimedCount = claimedIds.size
        val totalTasks = taskGroup?.tasks?.size ?: 0
        // With no group, totalTasks is 0, so the row is drawn as completed.
        val allCompleted = claimedCount >= totalTasks

        // For 125 seconds this gives "02:05" followed by the rest of the prefix.
        val timePrefix = if (time > 0) {
            val minutes = time / 60
            val seconds = time % 60
            String.format("%02d:%02d后喝水打卡，", minutes, seconds)
        } else {
            ""
        }

        val fullStr = timePrefix + tipText
        val spanStr = SpannableString(fullStr)
        // The highlight starts just after the marker phrase and runs to the end of the text; -1
        // when the phrase is absent.
        val highlightStart = fullStr.indexOf("最高领").let { if (it >= 0) it + "最高领".length else -1 }
        val highlightEnd = fullStr.length

        // Colors the text only when the phrase is found and at least two characters follow it.
        if (highlightStart >= 0 && highlightStart < highlightEnd - 1) {
            spanStr.setSpan(
                ForegroundColorSpan("#FB7A08".toColorInt()),
                highlightStart,
                highlightEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.tvDesc.text = spanStr

        // This branch leaves isEnabled as it was.
        if (allCompleted) {
            binding.btnAction.text = "已完成"
            binding.btnAction.applyTextColor("#979797".toColorInt())
            binding.btnAction.setBackgroundResource(R.drawable.bg_corner_eeeeee)
            binding.btnAction.stopBreathAnimation()
        } else {
            binding.btnAction.text = "去领取"
            // Stays enabled even while a countdown runs; the time shows only in the description.
            binding.btnAction.isEnabled = true
            binding.btnAction.applyTextColor("#1D1D1D".toColorInt())
            binding.btnAction.setBackgroundResource(R.drawable.bg_corner_ffd700)
            binding.btnAction.startBreathAnimation()
        }
    }

    private fun updateProgress(progress: EarnTaskProgress) {
        val group = taskGroup ?: return
        val callback = onTaskClick ?: return
        stopCountdown()

        val claimedIds = progress.dailyDrinkCoinClaimedIds.split(",").mapNotNull { it.toIntOrNull() }
        val claimedCount = claimedIds.size
        val totalTasks = group.tasks.size
        // A lock applies only between the first claim and the last; for example, 3 of 8 claimed
        // starts a countdown, while 0 or 8 do not.
        val shouldShowTask = claimedCount > 0 && claimedCount < totalTasks

        if (shouldShowTask) {
            val lastDrinkTime = progress.lastDailyDrinkCoinTime
            if (lastDrinkTime.isNotEmpty()) {
                // Lock settings always come from the group's first task, whatever the claimed
                // count.
                task = group.tasks.firstOrNull()
                task?.let {
                    remainingTime = TimerUtils.parseServerTime(lastDrinkTime)
                    startCountdown()
                }
            }
        }

        // task can still hold a value from an earlier emission, so shouldShowTask also guards this
        // read; the result draws the row at once, before the first posted tick.
        val remaining = if (shouldShowTask && task != null) calcRemainingSeconds() else 0
        updateDisplay(remaining)

        binding.btnAction.setOnClickListener {
            // Passes null in place of a task item.
            callback(group, null)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reruns updateProgress from the current value, which restarts the countdown that
        // onDetachedFromWindow cancelled.
        progressLiveData?.value?.let { updateProgress(it) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopCountdown()
    }
}
