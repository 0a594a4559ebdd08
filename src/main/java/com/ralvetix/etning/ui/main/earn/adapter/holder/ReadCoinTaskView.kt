/*
 * Renders a horizontally scrolling reading-reward card. bind stores the task group, config and
 * callbacks, builds one item view per task on the first call only, and observes both progress and
 * daily read time. Each emission from either LiveData runs refresh, which recomputes every item's
 * status and styling, the extra-reward progress section, the header text and the main button.
 * refresh then scrolls the strip and places a guide bubble over the first locked item. The bubble
 * is re-placed from the cached width and margin of that item whenever the strip scrolls.
 */
package com.ralvetix.etning.ui.main.earn.adapter.holder

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.common.applyTextColor
import app.earn.EarnTask
import app.earn.EarnTaskConfig
import app.earn.EarnTaskProgress
import app.earn.TaskItem
import app.sdk.DimenUtils
import app.sdk.TimerUtils
import com.ralvetix.etning.databinding.ItemEarnReadCoinBinding
import com.ralvetix.etning.databinding.ItemReadCoinTaskBinding
import com.sybetro.vbdf.guo.R

/**
 * 听书赚金币任务自定义视图
 */
class ReadCoinTaskView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ItemEarnReadCoinBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * One item binding per task, in the same order as taskGroup.tasks, so refresh pairs bindings
     * and tasks by index.
     */
    private var taskBindings: List<ItemReadCoinTaskBinding> = emptyList()

    private var initialized = false

    // 保存引用以便在刷新时使用
    private var taskGroup: EarnTask? = null
    /**
     * Snapshot of the config LiveData's value taken at each bind and never observed; while it or
     * taskProgress is null, refresh skips the extra-reward section.
     */
    private var taskConfig: EarnTaskConfig? = null
    private var taskProgress: EarnTaskProgress? = null
    private var dailyReadTime: Int = 0
    private var onTaskClick: ((EarnTask, TaskItem?) -> Unit)? = null
    private var onMoreRewardClick: (() -> Unit)? = null

    // 气泡引导用的缓存字段
    private var lockedTaskView: View? = null
    /**
     * Width and marginEnd of the first locked item, filled in only after layout; a width of 0
     * means not yet measured, and bubble positioning is skipped until then.
     */
    private var lockedTaskWidth: Int = 0
    private var lockedTaskMarginEnd: Int = 0

    /**
     * 绑定数据
     * @param taskConfig 任务配置
     * @param taskGroup 任务组数据
     * @param taskProgressLiveData 任务进度（包含完成状态）
     * @param lifecycleOwner 生命周期拥有者
     * @param dailyReadTimeLiveData 每日阅读时长
     * @param onTaskClick 普通任务点击回调
     * @param onMoreRewardClickCallback 查看更多奖励点击回调
     */
    fun bind(
        taskConfig: LiveData<EarnTaskConfig>,
        taskGroup: EarnTask,
        taskProgressLiveData: LiveData<EarnTaskProgress>,
        lifecycleOwner: LifecycleOwner,
        dailyReadTimeLiveData: LiveData<Int>,
        onTaskClick: (EarnTask, TaskItem?) -> Unit,
        onMoreRewardClickCallback: () -> Unit
    ) {
        this.taskGroup = taskGroup
        this.taskConfig = taskConfig.value
        this.onTaskClick = onTaskClick
        this.onMoreRewardClick = onMoreRewardClickCallback

        // Item views and observers are created only on the first bind. Later binds replace the
        // stored group, config and callbacks but keep the existing item views, so any tasks beyond
        // the original count have no binding and are skipped in refresh.
        if (!initialized) {
            initialized = true

            populateTasks(taskGroup, onTaskClick)

            // observe delivers the current value once the owner is started, so refresh runs right
            // after the first bind if progress is already set.
            taskProgressLiveData.observe(lifecycleOwner) { taskProgress ->
                this.taskProgress = taskProgress
                refresh()
            }

            dailyReadTimeLiveData.observe(lifecycleOwner) { dailyReadTime ->
                this.dailyReadTime = dailyReadTime
                this.refresh()
            }
        }
    }

    private fun populateTasks(taskGroup: EarnTask, onTaskClick: (EarnTask, TaskItem?) -> Unit) {
        binding.tvTitle.text = "听书赚金币"
        binding.tvDesc.text = "每天阅读可领取金币奖励"

        // 整个组的点击事件
        binding.btnAction.setOnClickListener {
            // A null TaskItem marks the group-level action, as opposed to the per-item claim in
            // refresh.
            onTaskClick(taskGroup, null)
        }

        // 清空动态任务容器并重新创建
        binding.layoutTaskList.removeAllViews()

        val bindings = mutableListOf<ItemReadCoinTaskBinding>()
        // 动态创建每个任务项
        taskGroup.tasks.forEach { task ->
            val taskBinding = ItemReadCoinTaskBinding.inflate(
                LayoutInflater.from(context), binding.layoutTaskList, false
            )
            // Each item's root is tagged with its task id.
            taskBinding.root.tag = task.id
            binding.layoutTaskList.addView(taskBinding.root)
            bindings.add(taskBinding)
        }

        taskBindings = bindings
    }

    private fun refresh() {
        // 防御性检查
        val group = taskGroup ?: return
        val callback = onTaskClick ?: return
        val progress = taskProgress
        val config = taskConfig

        if (progress != null && config != null) {
            binding.moreReward.setOnClickListener { onMoreRewardClick?.invoke() }
            // Percentage of the extra-reward bar, e.g. 300 stored of a max of 1000 gives 300 * 100
            // / 1000 = 30.
            binding.progressCoinMore.progress =
                (progress.dailyReadCoinRewardMore * 100F / config.readMoreProgressMax).toInt()
            binding.progressTxtCoinMore.text =
                "${progress.dailyReadCoinRewardMore}/${config.readMoreProgressMax}"

            // 使用 SpannableString 设置"最高得"后橙色的数字
            val fullText = "已存${progress.dailyReadCoinRewardMore}金币，看视频最高得5000金币"
            val spannable = SpannableString(fullText)

            // 找到"最高得"后面的数字位置并设置颜色
            val maxGetStart = fullText.indexOf("最高得") + 3  // +3 跳过"最高得"三个汉字
            if (maxGetStart >= 0 && maxGetStart < spannable.length - 1) { // 确保有数字
                spannable.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FB7A08")),
                    maxGetStart,
                    spannable.length,  // 包含数字和"金币"
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            binding.tvMoreDesc.text = spannable
        }

        // 重置状态
        lockedTaskView = null
        var hasReadyTask = false
        var completedMaxRewards = 0
        var totalMaxRewards = 0
        var needTimeToNextStep = 0
        var needMaxReward = 0
        // Stays -1 when every task is claimed; ready-but-unclaimed items also count as not
        // complete.
        var firstNotCompleteIndex = -1

        var firstLockTaskIndex = -1
        var firstLockTaskBubble = ""


        group.tasks.forEachIndexed { index, task ->
            val itemBinding = taskBindings.getOrNull(index) ?: return@forEachIndexed

            // 检查状态：1 待领取，2 已领取，其余为未解锁
            val status = progress?.checkTaskStatus(task.id, group, dailyReadTime) ?: 0
            val isLocked = status != 1 && status != 2

            if (status == 1) {
                hasReadyTask = true
            }

            if (firstNotCompleteIndex == -1 && status != 2) {
                firstNotCompleteIndex = index
            }

            // 记录第一个未完成任务（锁定状态），用于气泡引导
            totalMaxRewards += task.maxReward.toInt()
            if (status == 2) {
                completedMaxRewards += task.maxReward.toInt()
            }
            // Only the first locked item sets the bubble target, its text, the time to the next
            // step and needMaxReward used in the header text.
            if (isLocked && firstLockTaskIndex == -1) {
                // 找到第一个未完成任务
                lockedTaskView = itemBinding.root
                needTimeToNextStep = progress?.calcCoinsToNextStep(group, dailyReadTime) ?: 0
                needMaxReward = task.maxReward.toInt()
                firstLockTaskBubble =
                    "再读${TimerUtils.formatShortDuration(needTimeToNextStep)}解锁"
                firstLockTaskIndex = index
            }

            // 设置任务图标
            itemBinding.ivTaskIcon.setImageResource(
                if (!isLocked) R.drawable.bg_task_orange_gradient else R.drawable.bg_corner_fff5d5
            )

            // 设置奖励金额
            itemBinding.tvTaskReward.text = "${task.maxReward.toInt()}"
            itemBinding.tvTaskReward.applyTextColor(
                if (!isLocked) Color.parseColor("#F5F5F7") else Color.parseColor("#FB542B")
            )

            // 设置按钮文字和状态
            itemBinding.btnTaskAction.text = when (status) {
                1 -> "待领取"
                2 -> "已领取"
                else -> TimerUtils.formatShortDuration(task.lockTime.toInt())
            }

            itemBinding.btnTaskAction.applyTextColor(
                if (!isLocked) Color.parseColor("#FB542B") else Color.parseColor("#979797")
            )

            // 已领取状态半透明
            itemBinding.root.alpha = if (status == 2) 0.5f else 1f

            // 单项点击事件
            itemBinding.root.setOnClickListener {
                if (status == 1) {
                    callback(group, task)
                }
            }

            // 设置按钮动画
            if (status == 1) {
                itemBinding.root.start(2000L, 3.5F)
            } else {
                itemBinding.root.stop()
            }
        }


        binding.btnAction.text = if (hasReadyTask) "领金币" else "去听书"
        binding.btnAction.applyTextColor(
            if (hasReadyTask) Color.WHITE else Color.parseColor("#1D1D1D")
        )
        binding.btnAction.setBackgroundResource(
            if (hasReadyTask) R.drawable.bg_button_gradient_ff8c42 else R.drawable.bg_corner_ffd700
        )

        binding.btnAction.startBreathAnimation()

        binding.txRewardMax.text = "${totalMaxRewards}金币"
        // Example: rewards 100, 200 and 300 with the first two claimed give completed 300 of 600,
        // so the middle branch shows the time and reward of the first locked item. With no tasks,
        // 0 equals 0 and the first branch is shown.
        binding.tvDesc.text =
            if (completedMaxRewards == totalMaxRewards) "已攒${completedMaxRewards}金币"
            else if (completedMaxRewards > 0) "已攒${completedMaxRewards}金币，再读${needTimeToNextStep}秒可赚${needMaxReward}"
            else "阅读赚金币"

        // Scrolls to the item before the first unfinished one, so one finished item stays visible
        // on the left.
        scrollToTaskIndex(firstNotCompleteIndex - 1)
        showGuideBubble(firstLockTaskIndex, firstLockTaskBubble)
    }

    private fun scrollToTaskIndex(targetIndex: Int) {
        // Index 0 unfinished gives -1 and returns here. When all tasks are claimed, the value is
        // -2; it passes this check, and getOrNull then returns null inside post.
        if (targetIndex == -1) return
        // 使用 post 确保 View 已 Layout
        binding.scrollViewTasks.post {
            val targetView = taskBindings.getOrNull(targetIndex)?.root ?: return@post
            // 以单项宽度（含 marginEnd）乘以索引计算滚动距离
            val params = targetView.layoutParams as? ViewGroup.MarginLayoutParams
            val marginRight = params?.marginEnd ?: 0
            val width = targetView.width + marginRight

            // 假设所有 item 宽度一致，如果不一致需要循环累加 targetScrollX
            val targetScrollX = width * targetIndex
            binding.scrollViewTasks.smoothScrollTo(targetScrollX, 0)
        }
    }

    // 显示气泡引导的方法
    private fun showGuideBubble(firstLockedIndex: Int, desc: String) {
        val targetView = lockedTaskView
        if (firstLockedIndex == -1 || targetView == null) {
            binding.layoutGuideBubble.root.visibility = View.GONE
            return
        }

        // 设置文字
        binding.layoutGuideBubble.tvBubbleText.text = desc
        binding.layoutGuideBubble.root.visibility = View.VISIBLE

        // 在 View 布局完成后计算位置
        targetView.post {
            lockedTaskWidth = lockedTaskView?.width ?: 0
            val params = lockedTaskView?.layoutParams as? ViewGroup.MarginLayoutParams
            lockedTaskMarginEnd = params?.marginEnd ?: 0

            updateGuideBubblePosition(binding.scrollViewTasks.scrollX, firstLockedIndex)
        }

        // 监听父容器滚动，实时调整气泡位置
        binding.scrollViewTasks.setOnScrollChangeListener { _, scrollX, _, _, _ ->
            updateGuideBubblePosition(scrollX, firstLockedIndex)
        }
    }

    // 更新气泡 X 坐标
    private fun updateGuideBubblePosition(scrollX: Int, targetIndex: Int) {
        if (lockedTaskWidth == 0) return

        // 计算目标位置：(单个宽度 * 索引) - scrollX
        val itemStep = lockedTaskWidth + lockedTaskMarginEnd
        // Example: width 100, margin 8, index 2, scrollX 50 and paddingLeft 16 give 216 − 50 + 16
        // = 182. The center is then 232, and a 120 px bubble is placed at x = 172.
        val targetLeft = (itemStep * targetIndex) - scrollX + binding.scrollViewTasks.paddingLeft

        // 目标中心 = Left + Width/2
        // 气泡的一半 = Width/2
        val targetCenter = targetLeft + (lockedTaskWidth / 2f)
        val bubbleWidth = binding.layoutGuideBubble.root.width
        val bubbleX = targetCenter - bubbleWidth / 2f

        binding.layoutGuideBubble.root.translationX = bubbleX
        // For the first item, only the text is shifted 10dp to the right; the bubble itself is not
        // moved.
        binding.layoutGuideBubble.tvBubbleText.translationX =
            if (targetIndex == 0) DimenUtils.dp2px(binding.root.context, 10F).toFloat() else 0f
    }
}
