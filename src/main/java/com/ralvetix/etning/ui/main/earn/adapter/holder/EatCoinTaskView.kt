/*
 * Fills the daily meal-subsidy card with a title, an optional reward description, a status line
 * and an action button. bind stores the group and click callback each time, but sets the static
 * text and observes progress only once. Each progress emission compares the claimed ids with the
 * group's tasks to set the button state, the breath animation and the status line. It also wires
 * the button to pass the unclaimed task whose remaining lock time is smallest.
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
import app.earn.EarnTask
import app.earn.EarnTaskConfig
import app.earn.EarnTaskProgress
import app.earn.TaskItem
import app.sdk.TimerUtils
import com.ralvetix.etning.databinding.ItemEarnEatCoinBinding
import com.sybetro.vbdf.guo.R

class EatCoinTaskView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding = ItemEarnEatCoinBinding.inflate(LayoutInflater.from(context), this, true)

    private var taskGroup: EarnTask? = null
    /**
     * Receives the whole group and the chosen task, which is null when none is left unclaimed.
     */
    private var onTaskClick: ((task: EarnTask, action: TaskItem?) -> Unit)? = null

    /**
     * @param taskGroup 任务配置
     * @param taskProgressLiveData 当前任务完成状态
     * @param lifecycleOwner
     * @param onTaskClick 点击，参数分别为任务组、任务项
     */
    fun bind(
        taskConfig: LiveData<EarnTaskConfig>,
        taskGroup: EarnTask,
        taskProgressLiveData: LiveData<EarnTaskProgress>,
        lifecycleOwner: LifecycleOwner,
        onTaskClick: (task: EarnTask, action: TaskItem?) -> Unit
    ) {
        this.taskGroup = taskGroup
        this.onTaskClick = onTaskClick

        // The reward description reads taskConfig's value at this moment only, so later changes to
        // it are not shown.
        if (!initialized) {
            initialized = true

            binding.rewardDesc.text = taskConfig.value?.eatDesc.orEmpty()
            // An empty description hides both the icon and the text. They are never shown again
            // because this block runs once.
            if (binding.rewardDesc.text.isEmpty()) {
                binding.rewardIcon.visibility = GONE
                binding.rewardDesc.visibility = GONE
            }
            binding.tvTitle.text = "每日三餐补贴"

            taskProgressLiveData.observe(lifecycleOwner) { progress ->
                renderProgress(progress)
            }
        }
    }

    private var initialized = false

    private fun renderProgress(taskProgress: EarnTaskProgress) {
        val currentTaskGroup = taskGroup ?: return
        // Progress that arrives before bind has set the group and callback is ignored.
        val currentProgress = onTaskClick ?: return

        binding.tvDesc.text = "每日7-9点，11-13点，17-19点可领取"
        // Parses comma-separated ids and drops anything that is not an integer. For example
        // "3,5,x" gives [3, 5], and null gives an empty list.
        val eatClaimed = taskProgress.dailyEatCoinClaimedIds?.split(",")?.mapNotNull { it.toIntOrNull() } ?: emptyList()

        // Compares counts only. With 3 tasks and 3 parsed ids the card counts as completed.
        val completed = eatClaimed.size >= currentTaskGroup.tasks.size
        binding.btnAction.text = if (completed) "已完成" else "去领取"
        binding.btnAction.isEnabled = !completed
        // Colour and background follow the isEnabled value set just above.
        binding.btnAction.applyTextColor(Color.parseColor(if (binding.btnAction.isEnabled) "#1D1D1D" else "#979797"))
        binding.btnAction.setBackgroundResource(if (binding.btnAction.isEnabled) R.drawable.bg_corner_ffd700 else R.drawable.bg_corner_eeeeee)
        when (completed) {
            true -> binding.btnAction.stopBreathAnimation()
            else -> binding.btnAction.startBreathAnimation()
        }

        /* 打卡 1顿：今日已打卡1顿 */
        val inProgress = eatClaimed.size in 1..<currentTaskGroup.tasks.size
        // True for 1 up to tasks.size - 1 claims. With 3 tasks and 2 claimed, the line shows 2.
        // With zero claims the default text from above stays.
        if (inProgress) {
            binding.tvDesc.text = "今日已打卡${eatClaimed.size}餐"
        } else if (completed) {
            binding.tvDesc.text = "今日已完成${currentTaskGroup.tasks.size}餐"
        }

        /* 未领取的任务中取计算值最小的一个 */
        val minTask = currentTaskGroup.tasks
            .filter { !eatClaimed.contains(it.id) }
            .minByOrNull { TimerUtils.calculateRemainingSeconds(it.lockTimeType, it.lockTime, 0) }
        // minTask is null when every task id is claimed or the list is empty. When completed, the
        // button is disabled.
        binding.btnAction.setOnClickListener { currentProgress.invoke(currentTaskGroup, minTask) }
    }
}
