/*
 * Shows a draggable floating badge for a read-to-earn cash task, fed by an EarnViewModel's
 * LiveData and an EventBus audio-state stream. The companion factories add the view hidden to a
 * container, then post two runnables: the first places it near the right edge and the second binds
 * observers and reveals it. Because posted runnables run in order, the position is set before any
 * data arrives. Touches are split into taps and drags by a 10px threshold, and drags snap to the
 * nearer side. The text is driven by shared state (cashTask, taskProgress, isPlaying,
 * isShowingMaxCash, completedTaskCount), and every decision counts TaskItem statuses from
 * checkTaskStatus at a given read time.
 */
package com.ralvetix.etning.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.ralvetix.etning.databinding.LayoutEarnCashFloatBinding
import com.ralvetix.etning.service.AudioPlayerService
import com.ralvetix.etning.ui.main.earn.EarnViewModel
import app.earn.EarnTask
import app.earn.EarnTaskProgress
import app.earn.TaskItem
import bus.EventBus
import com.ralvetix.etning.ui.main.earn.EarnViewModelProvider
import kotlin.math.abs

/**
 * Earn 赚现金任务浮窗 widget
 *
 * 展示：
 * 1. 累计奖励金额
 * 2. 角标：可领取任务数
 *
 * 可拖动，松手后吸附到父容器左或右边缘。
 */
class EarnCashFloatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this FrameLayout
     * during construction.
     */
    private val binding: LayoutEarnCashFloatBinding =
        LayoutEarnCashFloatBinding.inflate(LayoutInflater.from(context), this, true)

    // 任务配置
    private var cashTask: EarnTask? = null  // 赚现金任务配置
    /**
     * Together with cashTask this must be non-null before any count, badge or display method does
     * more than return 0, false or early.
     */
    private var taskProgress: EarnTaskProgress? = null
    private var isPlaying = false  // 当前是否正在播放
    private var isShowingMaxCash = false  // 是否正在显示"获得最高"（防止 dailyReadTimeLiveData 覆盖）
    /**
     * The value -1 means the baseline is unseeded; maybeShowNextReward does nothing until one of
     * the three seeding points in bind sets it.
     */
    private var completedTaskCount = -1  // 已完成任务数（用于检测新增完成）
    /**
     * Carries only the 2-second reset posted by showMaxCash; its queue is cleared on detach.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Nulled on detach; every use goes through ?. so later calls read 0 or do nothing.
     */
    private var viewModel: EarnViewModel? = null

    // 拖动相关
    private var isDragging = false
    /**
     * Snapshot of x/y at ACTION_DOWN; moves apply the total finger offset to this snapshot rather
     * than adding per-event deltas.
     */
    private var startViewX = 0f
    private var startViewY = 0f
    /**
     * Raw screen coordinates are used because the view itself moves during a drag, which would
     * shift event.x/y relative to it.
     */
    private var touchDownRawX = 0f
    private var touchDownRawY = 0f

    companion object {

        /**
         * 赚现金浮窗工厂方法
         * 自动将浮窗添加到内容视图，并设置右侧默认位置
         *
         * 使用方式：
         * ```
         * EarnCashFloatView.attachToActivity(this, binding.root) { onClick() }
         * ```
         *
         * 浮窗默认位置：距右边 12dp，垂直居中后下移 80dp
         */
        fun attachToActivity(
            activity: AppCompatActivity,
            container: ViewGroup? = null,
            onFloatClick: () -> Unit
        ): EarnCashFloatView {
            val floatView = EarnCashFloatView(activity)
            val density = activity.resources.displayMetrics.density

            // 浮窗尺寸：72 x 76 dp
            val floatW = (72 * density).toInt()
            val floatH = (76 * density).toInt()

            // Gravity and margin only give the first placement; the posted runnable later sets
            // x/y, which lands the view at those absolute parent coordinates whatever the gravity.
            val params = FrameLayout.LayoutParams(floatW, floatH).apply {
                gravity = Gravity.TOP or Gravity.END
                marginEnd = (12 * density).toInt()
            }
            floatView.layoutParams = params
            // 初始隐藏，等位置设置好后再显示
            floatView.visibility = View.INVISIBLE

            // If the content frame lookup yields null, the view is never added but is still
            // returned and later bound.
            val parent = container ?: activity.findViewById<ViewGroup>(android.R.id.content)
            parent?.addView(floatView)

            // 布局完成后设置默认位置：距右边 12dp，垂直居中后下移 80dp
            floatView.post {
                // A zero size means the parent has not been laid out, so the gravity placement is
                // kept. Example at density 3 with a 1080x1920 parent and a 216x228 view: defaultX
                // = 1080 - 216 - 36 = 828, defaultY = (1920 - 228) / 2 + 240 = 1086.
                if (parent != null && parent.width != 0 && parent.height != 0) {
                    val defaultX = parent.width - floatView.width - (12 * density)
                    val defaultY = (parent.height - floatView.height) / 2f + (80 * density)
                    // Clamping at 0 keeps the view on screen when the parent is smaller than the
                    // view plus its offsets.
                    floatView.x = defaultX.coerceAtLeast(0f)
                    floatView.y = defaultY.coerceAtLeast(0f)
                }
            }

            // 位置设置完成后再 bind 数据，避免位置跳变闪屏
            floatView.post {
                // Passing the activity as lifecycle owner ties every observer registered in bind
                // to the activity's lifecycle.
                floatView.bind(activity, onFloatClick)
                // 位置稳定后重新显示浮窗
                floatView.visibility = View.VISIBLE
            }

            // Returned before either post runs, so the caller gets an invisible view at its
            // gravity position.
            return floatView
        }

        /**
         * 赚现金浮窗工厂方法（Fragment 版本）
         * 用于在 Fragment 中注入赚现金浮窗
         *
         * 使用方式：
         * ```
         * EarnCashFloatView.attachToFragment(this, binding.root) { onClick() }
         * ```
         *
         * 浮窗默认位置：距右边 12dp，垂直居中后下移 80dp
         */
        fun attachToFragment(
            fragment: Fragment,
            container: ViewGroup? = null,
            onFloatClick: () -> Unit
        ): EarnCashFloatView {
            val floatView = EarnCashFloatView(fragment.requireContext())
            val density = fragment.requireContext().resources.displayMetrics.density

            // 浮窗尺寸：72 x 76 dp
            val floatW = (72 * density).toInt()
            val floatH = (76 * density).toInt()

            val params = FrameLayout.LayoutParams(floatW, floatH).apply {
                gravity = Gravity.TOP or Gravity.END
                marginEnd = (12 * density).toInt()
            }
            floatView.layoutParams = params
            // 初始隐藏，等位置设置好后再显示
            floatView.visibility = View.INVISIBLE

            // fragment.view is null before the view is created, and a non-ViewGroup root is
            // ignored too; either way nothing is added.
            val parent = container ?: (fragment.view as? ViewGroup)
            parent?.addView(floatView)

            // 布局完成后设置默认位置：距右边 12dp，垂直居中后下移 80dp
            floatView.post {
                if (parent != null && parent.width != 0 && parent.height != 0) {
                    val defaultX = parent.width - floatView.width - (12 * density)
                    val defaultY = (parent.height - floatView.height) / 2f + (80 * density)
                    floatView.x = defaultX.coerceAtLeast(0f)
                    floatView.y = defaultY.coerceAtLeast(0f)
                }
            }

            // 位置设置完成后再 bind 数据，避免位置跳变闪屏
            floatView.post {
                // viewLifecycleOwner ties the observers to the fragment's view, so they are
                // removed when that view is destroyed rather than with the fragment.
                floatView.bind(fragment.viewLifecycleOwner, onFloatClick)
                // 位置稳定后重新显示浮窗
                floatView.visibility = View.VISIBLE
            }

            return floatView
        }
    }

    init {
        // The listener handles the whole gesture, and taps reach the caller only through
        // onFloatClick from handleTouch, not through a click listener.
        setOnTouchListener { _, event ->
            handleTouch(event)
        }
    }

    /**
     * 处理触摸事件（拖动 + 点击分离）
     */
    private fun handleTouch(event: MotionEvent): Boolean {
        // Returns true for down, move, up and cancel so the view keeps receiving the gesture;
        // other actions fall through to false.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownRawX = event.rawX
                touchDownRawY = event.rawY
                startViewX = x
                startViewY = y
                isDragging = false
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - touchDownRawX
                val dy = event.rawY - touchDownRawY
                // 移动阈值 10px，超过则视为拖动
                val threshold = 10f
                // Once crossed, isDragging stays true until the next DOWN, so moving back near the
                // start does not turn the gesture into a tap. Example: dx = 6, dy = 11 starts a
                // drag because 11 > 10.
                if (!isDragging && (abs(dx) > threshold || abs(dy) > threshold)) {
                    isDragging = true
                }
                if (isDragging) {
                    val parent = parent as? View
                    val parentWidth = parent?.width ?: 0
                    val parentHeight = parent?.height ?: 0
                    // 计算拖动后的新位置，并限制在父容器范围内
                    var newX = startViewX + dx
                    var newY = startViewY + dy
                    // With an unmeasured parent the position is applied unclamped.
                    if (parentWidth > 0 && parentHeight > 0) {
                        // Example: parent width 1080 and view width 216 limit x to 0..864.
                        newX = newX.coerceIn(0f, (parentWidth - width).toFloat())
                        newY = newY.coerceIn(0f, (parentHeight - height).toFloat())
                    }
                    x = newX
                    y = newY
                }
                return true
            }

            // A cancel after a drag still snaps, but a cancel without a drag fires no click.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // A released gesture that never crossed the threshold counts as a tap.
                if (isDragging) {
                    // 拖动结束：吸附到屏幕左或右边缘
                    snapToEdge()
                } else if (event.action == MotionEvent.ACTION_UP) {
                    // 未拖动：触发点击回调
                    onFloatClick?.invoke()
                }
                return true
            }
        }
        // Pointer and other actions are not consumed.
        return false
    }

    /**
     * 吸附到屏幕左或右边缘（300ms 动画）
     */
    private fun snapToEdge() {
        // Without a View parent there is nothing to measure, so the view stays where the drag left
        // it.
        val parent = parent as? View ?: return
        val parentWidth = parent.width
        val padding = 12 * resources.displayMetrics.density
        // The side is chosen by the view's centre against the parent's centre. At density 3,
        // parent 1080, width 216: x = 400 gives centre 508 < 540, so target 36; x = 500 gives
        // centre 608, so target 1080 - 216 - 36 = 828.
        val centerX = x + width / 2f
        // 判断靠近左边还是右边
        val targetX = if (centerX < parentWidth / 2f) padding else parentWidth - width - padding

        // Only x is animated, so y stays where the drag ended.
        ValueAnimator.ofFloat(x, targetX).apply {
            duration = 300
            interpolator = DecelerateInterpolator()
            addUpdateListener { animator ->
                x = animator.animatedValue as Float
            }
            start()
        }
    }

    /**
     * Set in bind, so taps before bind runs invoke nothing.
     */
    private var onFloatClick: (() -> Unit)? = null

    /**
     * LiveData observers are not removed here; they remain bound to the owner passed to bind.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler.removeCallbacksAndMessages(null)
        viewModel = null
    }

    /**
     * Registers four observers, then applies the current LiveData snapshot at once so the text
     * does not wait for the next emission.
     */
    private fun bind(lifecycleOwner: LifecycleOwner, onFloatClick: () -> Unit) {
        this.onFloatClick = onFloatClick

        viewModel = EarnViewModelProvider.getViewModel()

        // 监听赚单配置（角标显示可领取数）
        viewModel?.tasksConfigLiveData?.observe(lifecycleOwner) { cfg ->
            cashTask = cfg.tasks.firstOrNull { it.type == "daily_read_cash" }
            // Seeds the baseline when config arrives after progress; the progress observer and the
            // end of bind cover the other orders.
            if (completedTaskCount < 0 && cashTask != null && taskProgress != null) completedTaskCount = countCompletedTasks(viewModel?.dailyReadTimeLiveData?.value ?: 0)
            updateBadge()
            // While audio is playing, the read-time observer owns the text, so config changes
            // update only the badge.
            if (!isPlaying) {
                updateDisplay(viewModel?.dailyReadTimeLiveData?.value ?: 0)
            }
        }

        viewModel?.taskProgressLiveData?.observe(lifecycleOwner) { progress ->
            taskProgress = progress
            // 初始化 completedTaskCount（首次数据到达时）
            val readTime = viewModel?.dailyReadTimeLiveData?.value ?: 0
            // Seed the baseline only once, from the first progress snapshot with config, so tasks
            // already finished before binding never trigger the "获得最高" message.
            if (completedTaskCount < 0 && cashTask != null) completedTaskCount = countCompletedTasks(readTime)
            updateBadge()
            // 仅在未播放时刷新浮窗显示（播放中由 dailyReadTimeLiveData 驱动实时更新）
            if (!isPlaying && !isShowingMaxCash) {
                updateDisplay(readTime)
            }
        }

        // 监听阅读时间（触发进度更新）
        viewModel?.dailyReadTimeLiveData?.observe(lifecycleOwner) { readTimeSeconds ->
            updateBadge()
            // maybeShowNextReward runs first because it may set isShowingMaxCash; the inner check
            // then stops showListenAgain from overwriting the new message.
            if (isPlaying && !isShowingMaxCash) {
                // 检测新任务完成 → 显示"获得最高"2 秒
                maybeShowNextReward(readTimeSeconds)
                // 未在显示"获得最高"时，更新"再听书"秒数
                if (!isShowingMaxCash) {
                    showListenAgain(readTimeSeconds)
                }
            } else if (!isPlaying && !isShowingMaxCash) {
                updateDisplay(readTimeSeconds)
            }
        }

        // 监听播放状态
        EventBus.get("audioState", String::class.java).observe(lifecycleOwner) { state ->
            when (state) {
                "play" -> {
                    isPlaying = true
                    // The read-time tracking is started and paused through the view model in step
                    // with the audio state.
                    viewModel?.startReading()
                    // 开始播放时立即显示"再听书"，不等 dailyReadTimeLiveData 触发
                    val currentReadTime = viewModel?.dailyReadTimeLiveData?.value ?: 0
                    if (!isShowingMaxCash) showListenAgain(currentReadTime)
                }
                "pause", "stop", "error", "complete" -> {
                    // Every listed state is handled the same way; any other string is ignored.
                    isPlaying = false
                    viewModel?.pauseReading()
                    // 暂停/停止时恢复显示"累计最高"（仅未在显示最高时）
                    if (!isShowingMaxCash) updateDisplay(viewModel?.dailyReadTimeLiveData?.value ?: 0)
                }
            }
        }

        // 初始化显示（在 post 中执行，已有数据或稍后到达）
        cashTask = viewModel?.tasksConfigLiveData?.value?.tasks?.firstOrNull { it.type == "daily_read_cash" }
        // Read directly because observers registered above may not have delivered values yet.
        val snapProgress = viewModel?.taskProgressLiveData?.value
        taskProgress = snapProgress
        val initReadTime = viewModel?.dailyReadTimeLiveData?.value ?: 0
        // Seed only when config and progress exist: without either countCompletedTasks returns 0, and
        // a baseline of 0 would make every already-finished task look newly completed later.
        if (completedTaskCount < 0 && snapProgress != null && cashTask != null) completedTaskCount = countCompletedTasks(initReadTime)
        updateBadge()
        // If config or progress is still missing, updateDisplay returns early and the factory's
        // visibility stays in effect.
        if (!isPlaying && !isShowingMaxCash) updateDisplay(initReadTime)
    }

    /**
     * 播放结束时调用，恢复默认状态
     */
    fun onPlaybackStopped() {
        // Acts only when the service reports no playback. Unlike the pause event path, it
        // refreshes the text even while "获得最高" is showing.
        if (!AudioPlayerService.isPlaying()) {
            isPlaying = false
            refreshDisplay()
            // 暂停阅读计时
            viewModel?.pauseReading()
        }
    }

    private fun updateBadge() {
        // Counts only status 1; for example, two such tasks show "2笔", and zero hides the badge.
        val claimable = countClaimableTasks(viewModel?.dailyReadTimeLiveData?.value ?: 0)
        if (claimable > 0) {
            binding.tvBadge.text = "${claimable}笔"
            binding.tvBadge.visibility = View.VISIBLE
        } else {
            binding.tvBadge.visibility = View.GONE
        }
    }

    /**
     * 按当前阅读时长刷新浮窗默认显示
     */
    private fun refreshDisplay() {
        val readTime = viewModel?.dailyReadTimeLiveData?.value ?: 0
        updateDisplay(readTime)
    }

    /**
     * 播放中显示"再听书X秒"，无剩余秒数时恢复默认显示
     */
    private fun showListenAgain(readTimeSeconds: Int) {
        // Missing data falls back to updateDisplay, which itself returns early in that case,
        // leaving the current text.
        val task = cashTask ?: run { refreshDisplay(); return }
        val progress = taskProgress ?: run { refreshDisplay(); return }
        // A positive value is shown as the remaining seconds; zero or less switches to the default
        // display.
        val remaining = progress.calcCoinsToNextStep(task, readTimeSeconds)
        if (remaining > 0) {
            binding.tvCenter.text = "再听书\n${remaining}秒"
        } else {
            updateDisplay(readTimeSeconds)
        }
    }

    /**
     * 阅读完成：显示"获得最高 ¥X"
     */
    private fun showMaxCash(maxAmount: Float) {
        // While this flag is set, the read-time and progress observers skip their text updates, so
        // the message holds for the full 2000 ms.
        isShowingMaxCash = true
        binding.tvCenter.text = "获得最高\n¥%.2f".format(maxAmount)
        // Clearing first means a second completion inside the window restarts the timer instead of
        // stacking resets.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            isShowingMaxCash = false
            val currentReadTime = viewModel?.dailyReadTimeLiveData?.value ?: 0
            // 恢复显示
            if (isPlaying) {
                showListenAgain(currentReadTime)
            } else {
                updateDisplay(currentReadTime)
            }
        }, 2000)
    }

    /**
     * Branch order matters: the allTasksDone check wins over the claimable check. For example,
     * statuses [0, 1] give "听书赚现金", [1, 2] give "累计最高", and [2, 2] hide the view.
     */
    private fun updateDisplay(readTimeSeconds: Int) {
        val task = cashTask ?: return
        val progress = taskProgress ?: return

        val allDone = allTasksDone(readTimeSeconds)
        val claimableCount = countClaimableTasks(readTimeSeconds)

        // 存在状态为 0 的任务 → 显示"听书赚现金"
        if (allDone) {
            binding.tvCenter.text = "听书赚现金"
            binding.tvBottom.text = "微信提现"
            visibility = VISIBLE
            return
        }

        // 有可领取任务 → 显示累计最高 X 元
        if (claimableCount > 0) {
            val maxCash = getTotalRewardOf(task)
            // "%.0f" rounds to whole yuan; for example, claimable rewards 0.3 and 1.6 sum to 1.9
            // and show "累计最高2元".
            binding.tvCenter.text = "累计最高%.0f元".format(maxCash)
            binding.tvBottom.text = "待领取"
            visibility = VISIBLE
            return
        }

        // 其余情况 → 隐藏浮窗
        visibility = GONE
    }

    /**
     * Sums maxReward over status-1 items, using the view model's current read time rather than the
     * readTimeSeconds given to updateDisplay; the sum is taken as Double and then narrowed to
     * Float.
     */
    private fun getTotalRewardOf(task: EarnTask): Float {
        val progress = taskProgress ?: return 0f
        val readSeconds = viewModel?.dailyReadTimeLiveData?.value ?: 0
        return task.tasks.filter { progress.checkTaskStatus(it.id, task, readSeconds) == 1 }
            .sumOf { it.maxReward.toDouble() }
            .toFloat()
    }

    /**
     * 检测是否有新任务完成，如有则显示"获得最高 ¥X"
     */
    private fun maybeShowNextReward(readTimeSeconds: Int) {
        val task = cashTask ?: return
        val progress = taskProgress ?: return
        if (completedTaskCount < 0) return  // 还未初始化，跳过

        // Example: with a baseline of 1 and now 3, the reward of the 2nd completed task is shown
        // and the baseline jumps to 3, so the 3rd completion in the same update gets no message of
        // its own.
        val now = countCompletedTasks(readTimeSeconds)
        if (now > completedTaskCount) {
            val nextComplete = findNthCompletedTask(task, progress, readTimeSeconds, completedTaskCount + 1)
            // The baseline advances even when no item is found, so the same count never triggers
            // twice.
            completedTaskCount = now
            if (nextComplete != null) {
                showMaxCash(nextComplete.maxReward)
            }
        }
    }

    private fun countClaimableTasks(readTimeSeconds: Int): Int {
        val task = cashTask ?: return 0
        val progress = taskProgress ?: return 0
        // Status exactly 1 counts as claimable; for example, statuses [1, 2, 0] give 1.
        return task.tasks.count { progress.checkTaskStatus(it.id, task, readTimeSeconds) == 1 }
    }

    private fun countCompletedTasks(readTimeSeconds: Int): Int {
        val task = cashTask ?: return 0
        val progress = taskProgress ?: return 0
        // Any status of 1 or more counts, so claimable items are included; for example, statuses
        // [1, 2, 0] give 2.
        return task.tasks.count { progress.checkTaskStatus(it.id, task, readTimeSeconds) >= 1 }
    }

    /** 按顺序返回第 N 个已完成的任务 */
    private fun findNthCompletedTask(
        task: EarnTask,
        progress: EarnTaskProgress,
        readTimeSeconds: Int,
        n: Int
    ): TaskItem? {
        // n is 1-based and follows the order of task.tasks; null is returned when fewer than n
        // items qualify.
        var count = 0
        for (item in task.tasks) {
            val status = progress.checkTaskStatus(item.id, task, readTimeSeconds)
            if (status >= 1) {
                count++
                if (count == n) return item
            }
        }
        return null
    }

    private fun allTasksDone(readTimeSeconds: Int): Boolean {
        val task = cashTask ?: return false
        val progress = taskProgress ?: return false
        // Returns false, not true, when config or progress is missing, so updateDisplay's first
        // branch needs both.
        return task.tasks.any { progress.checkTaskStatus(it.id, task, readTimeSeconds) == 0 }
    }

    /**
     * 重置状态（当前不做任何处理）
     */
    fun reset() {
    }
}
