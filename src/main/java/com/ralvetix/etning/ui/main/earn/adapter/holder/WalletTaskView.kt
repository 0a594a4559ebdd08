/*
 * Renders a wallet-withdrawal task card whose button and description follow a progress LiveData.
 * bind stores the task group and click callback, but only on its first call does it wire the
 * button and start observing. Each emitted EarnTaskProgress then goes to renderProgress, which
 * compares the claimed task ids against the group's task count. The card stays actionable, with a
 * breathing animation, until the claimed count reaches the number of tasks.
 */
package com.ralvetix.etning.ui.main.earn.adapter.holder

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.earn.EarnTask
import app.earn.EarnTaskProgress
import app.earn.TaskItem
import com.ralvetix.etning.databinding.ItemEarnWalletBinding

/**
 * 微信提现任务卡片
 * 标题 + 描述 + 右侧动作按钮
 */
class WalletTaskView @JvmOverloads constructor(
    context: Context,
    attrs: android.util.AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = ItemEarnWalletBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Keeps a second click listener and a second LiveData observer from being attached when the
     * view is bound again.
     */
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

        // Later calls only replace the stored group and callback; the listener and observer from
        // the first call stay in place.
        if (!bound) {
            bound = true

            binding.btnAction.setOnClickListener {
                onTaskClick.invoke(taskGroup, null)
            }

            taskProgressLiveData.observe(lifecycleOwner) {
                renderProgress(it)
            }
        }
    }

    private fun renderProgress(
        progress: EarnTaskProgress
    ) {
        val taskGroup = this.taskGroup ?: return
        // A null claimed list counts as zero opened, and ids are not deduplicated, so every entry
        // counts once.
        val dailyWalletClaimedTasks = progress.dailyWalletClaimedTasks?.map { it.taskId } ?: listOf()
        val totalCount = taskGroup.tasks.size
        val openCount = dailyWalletClaimedTasks.size
        // With 5 tasks and 5 claimed ids, enable is false, so the button shows the finished label
        // at half alpha.
        val enable = openCount < totalCount

        // 1. 设置标题
        val title = SpannableString("开红包领微信打款")
        binding.tvTitle.text = title

        // 2. 设置描述文案和颜色
        val desc = SpannableString("预计最多可提现5元")
        val color5Index = desc.indexOf("5")
        // The span covers the digit and the character after it: in the current text "5" sits at
        // index 7 of 9 characters, so indices 7 to 9 are colored, and the check keeps color5Index
        // + 2 inside the string.
        if (color5Index >= 0 && color5Index < desc.length - 1) {
            desc.setSpan(
                ForegroundColorSpan(Color.parseColor("#FB7A08")),
                color5Index,
                color5Index + 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.tvDesc.text = desc

        binding.btnAction.text = if (enable) "去领取" else "已完成"
        // 3. 设置按钮状态
        binding.btnAction.isEnabled = enable
        binding.btnAction.alpha = if (enable) 1f else 0.5f
        if (enable) {
            binding.btnAction.startBreathAnimation()
        } else {
            binding.btnAction.stopBreathAnimation()
        }

        // 4. 设置进度信息
        if (openCount > 0) {
            binding.tvDesc.text = "已开${openCount}/${totalCount}个红包"
        }
    }
}
