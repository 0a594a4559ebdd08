/*
 * Renders a horizontal row of listening-reward tiers with a guide bubble and a cash-balance bar,
 * driven by two observed LiveData streams. On its first call, bind builds one row binding per
 * task. After that, each progress emission updates the cash bar, and each progress or
 * daily-read-time emission calls refresh. refresh walks tasks and taskBindings in parallel by
 * index, restyles each row from its status, updates the main button, scrolls the list and
 * repositions the bubble. The bubble math shares anchorWidth and anchorMarginEnd, which are filled
 * only after the anchor row has been laid out.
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
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.common.applyTextColor
import app.earn.EarnTask
import app.earn.EarnTaskProgress
import app.earn.TaskItem
import app.sdk.DimenUtils
import app.sdk.TimerUtils
import com.ralvetix.etning.databinding.ItemEarnReadCashBinding
import com.ralvetix.etning.databinding.ItemReadCashTaskBinding
import com.sybetro.vbdf.guo.R

class ReadCashTaskView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ItemEarnReadCashBinding.inflate(LayoutInflater.from(context), this, true)

    private var bound = false
    private var taskGroup: EarnTask? = null
    private var taskProgress: EarnTaskProgress? = null
    private var dailyReadTime = 0
    /**
     * Holds one binding per task, in the same order as taskGroup.tasks, so refresh and
     * scrollToTask can look rows up by task index.
     */
    private var taskBindings: List<ItemReadCashTaskBinding> = emptyList()
    /**
     * Points to the row of the first task that is still locked; refresh resets it to null at the
     * start of each pass.
     */
    private var guideAnchor: View? = null
    private var anchorWidth = 0
    private var anchorMarginEnd = 0
    private var onTaskClick: ((EarnTask, TaskItem?) -> Unit)? = null
    private var onWithdrawClick: (() -> Unit)? = null

    fun bind(
        taskGroup: EarnTask,
        taskProgressLiveData: LiveData<EarnTaskProgress>,
        lifecycleOwner: LifecycleOwner,
        dailyReadTimeLiveData: LiveData<Int>,
        onTaskClick: (EarnTask, TaskItem?) -> Unit,
        onWithdrawClick: () -> Unit,
    ) {
        this.taskGroup = taskGroup
        this.onTaskClick = onTaskClick
        this.onWithdrawClick = onWithdrawClick
        // Rows and observers are set up only once. Later binds update the stored task group and
        // callbacks that refresh reads, but the rows stay as built from the first group.
        if (bound) return
        buildTaskList(taskGroup, onTaskClick)
        bound = true
        taskProgressLiveData.observe(lifecycleOwner) {
            this.taskProgress = it
            showCashBar(taskGroup, it, onWithdrawClick)
            refresh()
        }
        dailyReadTimeLiveData.observe(lifecycleOwner) {
            this.dailyReadTime = it
            refresh()
        }
    }

    private fun buildTaskList(taskGroup: EarnTask, onTaskClick: (EarnTask, TaskItem?) -> Unit) {
        val binding = binding
        binding.tvTitle.text = "听书可提现"
        binding.tvDesc.text = "微信提现秒到账"
        binding.btnAction.setOnClickListener {
            onTaskClick(taskGroup, null)
        }
        // Clearing first keeps the container holding exactly one row per task.
        binding.layoutTaskList.removeAllViews()
        val bindings = mutableListOf<ItemReadCashTaskBinding>()
        taskGroup.tasks.forEach { item ->
            val itemBinding = ItemReadCashTaskBinding.inflate(LayoutInflater.from(context), binding.layoutTaskList, false)
            itemBinding.root.tag = item.id
            binding.layoutTaskList.addView(itemBinding.root)
            bindings.add(itemBinding)
        }
        taskBindings = bindings
    }

    private fun refresh() {
        val taskGroup = taskGroup ?: return
        val onTaskClick = onTaskClick ?: return
        guideAnchor = null
        var guideText = ""
        var hasClaimable = false
        var firstLockedPosition = -1
        var firstLockedPosition2 = -1
        taskGroup.tasks.forEachIndexed { index, task ->
            val itemBinding = taskBindings.getOrNull(index) ?: return@forEachIndexed
            // status 1: ready to claim, 2: already claimed
            val status = taskProgress?.checkTaskStatus(task.id, taskGroup, dailyReadTime) ?: 0
            // Status defaults to 0 until progress arrives, so every row then renders as locked,
            // but no guide anchor is picked because that also requires progress.
            val basic = (status != 1 && status != 2)
            if (status == 1) hasClaimable = true
            // Records the first task not yet claimed, claimable tasks included; the row before it
            // becomes the scroll target.
            if (firstLockedPosition2 == -1 && status != 2) firstLockedPosition2 = index
            if (taskProgress != null && basic) {
                if (firstLockedPosition == -1) {
                    firstLockedPosition = index
                    guideAnchor = itemBinding.root
                    guideText = "再听${TimerUtils.formatShortDuration(taskProgress!!.calcCoinsToNextStep(taskGroup, dailyReadTime))}解锁"
                }
            }
            itemBinding.ivTaskIcon.setBackgroundResource(if (basic) R.drawable.bg_read_cash_normal else R.drawable.bg_read_cash_active)
            // Whole amounts drop their decimals, and other amounts keep at most two with trailing
            // zeros trimmed: 2.0 gives "2", and 1.5 gives "1.50" and then "1.5".
            itemBinding.tvTaskReward.text = task.maxReward.let { if (it % 1 == 0f) it.toInt().toString() else "%.2f".format(it).trimEnd('0').trimEnd('.') }
            val tintColor = if (basic) Color.parseColor("#5EB752") else Color.parseColor("#F93E40")
            itemBinding.tvYuan.applyTextColor(tintColor)
            itemBinding.tvTaskReward.applyTextColor(tintColor)
            itemBinding.btnTaskAction.text = when (status) {
                1 -> "待领取"
                2 -> "已领取"
                else -> TimerUtils.formatShortDuration(task.lockTime.toInt())
            }
            itemBinding.btnTaskAction.applyTextColor(if (basic) Color.parseColor("#979797") else Color.parseColor("#F93E40"))
            itemBinding.root.alpha = if (status == 2) 0.5f else 1f
            // The listener captures this pass's status, so a tap claims only while the row is
            // ready; each refresh replaces it.
            itemBinding.root.setOnClickListener {
                if (status == 1) {
                    onTaskClick(taskGroup, task)
                }
            }
            // Rows that are no longer claimable get stop, so an earlier start does not keep
            // running on them.
            if (status == 1) {
                itemBinding.root.start(2000, 3.5f)
            } else {
                itemBinding.root.stop()
            }
        }
        binding.btnAction.text = if (hasClaimable) "领现金" else "去听书"
        binding.btnAction.applyTextColor(if (hasClaimable) Color.WHITE else Color.parseColor("#1D1D1D"))
        binding.btnAction.setBackgroundResource(if (hasClaimable) R.drawable.bg_button_gradient_ff8c42 else R.drawable.bg_corner_ffd700)
        binding.btnAction.startBreathAnimation()
        // Scrolls to the row before the first unclaimed one. If the first row is unclaimed, the
        // index is -1 and there is no scroll. If all rows are claimed, the index is -2, which
        // scrollToTask drops because getOrNull returns null.
        scrollToIndex(firstLockedPosition2 - 1)
        showGuideBubble(firstLockedPosition, guideText)
    }

    private fun showGuideBubble(targetIndex: Int, text: String) {
        val binding = binding
        if (targetIndex == -1 || guideAnchor == null) {
            binding.layoutGuideBubble.root.visibility = GONE
            return
        }
        binding.layoutGuideBubble.tvBubbleText.text = text
        binding.layoutGuideBubble.root.visibility = VISIBLE
        // Posting defers the measurement until the anchor has been laid out, since its width is 0
        // before that.
        guideAnchor?.post {
            anchorWidth = guideAnchor?.width ?: 0
            anchorMarginEnd = (guideAnchor?.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0
            positionGuideBubble(binding.scrollViewTasks.scrollX, targetIndex)
        }
        // Replaces any earlier listener, so the bubble tracks the target row while the list
        // scrolls.
        binding.scrollViewTasks.setOnScrollChangeListener { _, scrollX, _, _, _ ->
            positionGuideBubble(scrollX, targetIndex)
        }
    }

    private fun positionGuideBubble(scrollX: Int, targetIndex: Int) {
        val binding = binding
        // Skips positioning until the posted measurement has stored a width.
        if (anchorWidth == 0) return
        // Assumes every row shares the anchor's width and end margin. With width 200, margin 20,
        // index 2, scrollX 100 and paddingLeft 16, the row starts at 356 and its centre is at 456,
        // so a 120-wide bubble gets translationX 396.
        val targetStart = (anchorWidth + anchorMarginEnd) * targetIndex - scrollX + binding.scrollViewTasks.paddingLeft
        val targetCenter = targetStart + anchorWidth / 2f
        val bubbleLeft = targetCenter - binding.layoutGuideBubble.root.width / 2f
        binding.layoutGuideBubble.root.translationX = bubbleLeft
        // For the first row only, the text is shifted 10dp inside the bubble.
        binding.layoutGuideBubble.tvBubbleText.translationX = if (targetIndex == 0) DimenUtils.dpToPx(binding.root.context, 10f).toFloat() else 0f
    }

    private fun scrollToIndex(targetIndex: Int) {
        if (targetIndex == -1) return
        binding.scrollViewTasks.post { scrollToTask(this, targetIndex) }
    }

    private fun scrollToTask(view: ReadCashTaskView, index: Int) {
        val target = view.taskBindings.getOrNull(index)?.root ?: return
        val margin = (target.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0
        view.binding.scrollViewTasks.smoothScrollTo((target.width + margin) * index, 0)
    }

    private fun showCashBar(taskGroup: EarnTask, taskProgress: EarnTaskProgress?, onWithdrawClick: () -> Unit) {
        val binding = binding
        val cashBalance = taskProgress?.cashBalance ?: 0f
        // A zero or missing balance hides the bar.
        if (cashBalance > 0) {
            val fullText = "已存${cashBalance}元，满0.1元可提现"
            val spannable = SpannableString(fullText)
            val numText = cashBalance.toString()
            // The first occurrence is the balance itself, because it precedes the fixed threshold
            // text; the guard skips the span if the text is not found.
            val startIndex = fullText.indexOf(numText)
            if (startIndex >= 0) {
                val endIndex = startIndex + numText.length
                spannable.setSpan(ForegroundColorSpan(Color.parseColor("#FB7A08")), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            binding.tvGain.text = spannable
            binding.llCurrentCash.setOnClickListener {
                onWithdrawClick()
            }
            binding.llCurrentCash.visibility = VISIBLE
        } else {
            binding.llCurrentCash.visibility = GONE
        }
    }
}
