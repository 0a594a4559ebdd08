/*
 * A draggable floating badge that shows either a growing coin counter driven by a progress ring,
 * or an idle label with a periodic icon shake. bind() connects it to the shared EarnViewModel's
 * task config and progress LiveData and to the "audioState" bus event. Each of these leads into
 * startRewardFlow, which calls startRewardProgress while audio plays and the task is not full, and
 * showEarnState otherwise. Touch handling moves the view inside its parent and snaps it to the
 * nearer side on release, or treats a touch without movement as a click. The companion helpers add
 * the view, place it after layout and then call bind on a later post.
 */
package com.ralvetix.etning.ui.widget

import android.annotation.SuppressLint
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.earn.EarnTask
import app.earn.EarnTaskProgress
import com.ralvetix.etning.databinding.LayoutEarnCoinFloatBinding
import com.ralvetix.etning.service.AudioPlayerService
import com.ralvetix.etning.ui.main.earn.EarnViewModel
import com.sybetro.vbdf.guo.R
import com.jeremyliao.liveeventbus.LiveEventBus
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.ralvetix.etning.ui.main.earn.EarnViewModelProvider
import kotlin.math.abs

class EarnCoinFloatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflates the layout and attaches it to this FrameLayout at construction, so the binding
     * views exist before init and before any method runs.
     */
    private val binding = LayoutEarnCoinFloatBinding.inflate(LayoutInflater.from(context), this, true)
    private var onFloatClick: (() -> Unit)? = null
    /**
     * Running coin total shown in tvTop; it is seeded from calcTaskReward only when the ring is
     * not started, then grown on each ring cycle.
     */
    private var earnedCoins = 0

    // 状态管理
    private var viewModel: EarnViewModel? = null
    /**
     * Set by bind and cleared in onDetachedFromWindow together with viewModel; after that, reads
     * through viewModel fall back to defaults such as a read time of 0.
     */
    private var lifecycleOwner: LifecycleOwner? = null
    private var shakeAnimator: ObjectAnimator? = null
    /**
     * Holds the self-reposting shake loop, so that scheduleReset and resetAnimations can remove it
     * before another is posted.
     */
    private var resetRunnable: Runnable? = null

    /**
     * Raw screen coordinates at ACTION_DOWN are used because the view's own position changes while
     * dragging, which would skew view-relative deltas.
     */
    private var downRawX = 0f
    private var downRawY = 0f
    /**
     * View position at ACTION_DOWN; each move sets the position to this value plus the raw delta
     * instead of adding up small steps.
     */
    private var startX = 0f
    private var startY = 0f
    /**
     * Becomes true once the finger moves more than 10 px on either axis, and on release decides
     * between snapping and clicking.
     */
    private var dragged = false


    init {
        // 设置触摸监听器，处理拖动和点击
        setOnTouchListener { _, event ->
            processTouch(event)
        }
    }


    /**
     * 重置所有动画
     */
    fun resetAnimations() {
        shakeAnimator?.cancel()
        // Removing the posted runnable ends the 3-second shake loop, and resetting rotation keeps
        // a cancelled shake from leaving the icon tilted.
        resetRunnable?.let { removeCallbacks(it) }
        resetRunnable = null
        shakeAnimator?.cancel()
        binding.ivIcon.rotation = 0f
    }

    /**
     * 停止引导SVGA动画
     */
    fun stopGuideAnim() {
        binding.earnGuideAnim.stopAnimation()
    }

    /**
     * 启动金币增长流程
     */
    fun startRewardProgress(task: EarnTask?, progress: EarnTaskProgress?) {
        // Without a task or progress there is nothing to count, so the idle state is shown
        // instead.
        if (task == null || progress == null) {
            showEarnState()
            return
        }

        val readTime = viewModel?.dailyReadTimeLiveData?.value ?: 0
        val reward = progress.calcTaskReward(task, readTime)

        // The total is reseeded only when the ring is not started, so repeated calls from LiveData
        // updates keep the accumulated count.
        if (!binding.progressCircle.isStarted()) {
            earnedCoins = reward
            binding.tvTop.text = "+$earnedCoins"
        }

        binding.ivIcon.setImageResource(R.drawable.ic_red_wallet)

        // Stops the shake loop before counting begins; while the ring runs, startShake also
        // refuses to start.
        resetAnimations()

        // The block passed to start runs when the ring finishes a cycle: the total grows by
        // calcNextStepCoins, so +30 with a step of 5 becomes +35, and the guide animation plays.
        binding.progressCircle.start {
            // 每次进度完成时，累加下一步的奖励金币
            val nextReward = progress.calcNextStepCoins(task, readTime)
            earnedCoins += nextReward
            binding.tvTop.text = "+$earnedCoins"

            // 每次进度完成（一次循环结束），都触发引导动画
            playGuideSvga(0)
        }
    }

    /**
     * 刷新任务状态
     */
    fun refreshTaskState() {
        val task = viewModel?.tasksConfigLiveData?.value?.tasks?.firstOrNull { it.type == "daily_read_coin" }
        val progress = viewModel?.taskProgressLiveData?.value
        if (task != null || progress != null) {
            startRewardFlow(task, progress)
        }
    }

    /**
     * 根据当前任务状态和播放状态，决定是显示奖励流程还是默认状态。
     */
    fun startRewardFlow(task: EarnTask?, progress: EarnTaskProgress?) {
        val readTime = viewModel?.dailyReadTimeLiveData?.value ?: 0

        // Full means a non-empty subtask list in which checkTaskStatus returns nonzero for every
        // subtask at the current read time; an empty list, or a missing task or progress, counts
        // as not full.
        val isGoldFull = task != null && progress != null && task.tasks.isNotEmpty() && task.tasks.all { subTask ->
            progress.checkTaskStatus(subTask.id, task, readTime) != 0
        }

        // Counting runs only while the task is not full and audio is playing; otherwise the idle
        // label is shown.
        if (!isGoldFull && AudioPlayerService.isPlaying()) {
            startRewardProgress(task, progress)
        } else {
            showEarnState()
        }
    }

    /**
     * 智能贴边吸附
     */
    fun snapToEdge() {
        val parentView = parent as? View ?: return
        val parentWidth = parentView.width
        // A 12 dp gap; at density 3 this is 36 px.
        val margin = 12 * resources.displayMetrics.density
        // The side is chosen by the view's center: with parent 1080 px and width 186 px, x 200
        // gives center 293 < 540 and target 36, while x 700 gives center 793 and target 1080 - 186
        // - 36 = 858.
        val targetX = if (x + width / 2f < parentWidth / 2f) margin else parentWidth - width - margin
        val anim = ValueAnimator.ofFloat(x, targetX)
        anim.duration = 300
        anim.interpolator = DecelerateInterpolator()
        // Only x is animated; y keeps the value left by the drag.
        anim.addUpdateListener { x = it.animatedValue as Float }
        anim.start()
    }

    /**
     * 处理触摸事件以实现拖动和点击。
     */
    @SuppressLint("ClickableViewAccessibility")
    fun processTouch(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                downRawY = event.rawY
                startX = x
                startY = y
                dragged = false
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downRawX
                val dy = event.rawY - downRawY
                // A 10 px raw threshold keeps small finger jitter from turning a tap into a drag.
                if (!dragged && (abs(dx) > 10 || abs(dy) > 10)) {
                    dragged = true
                }
                if (dragged) {
                    val parentView = parent as? View
                    val parentW = parentView?.width ?: 0
                    val parentH = parentView?.height ?: 0
                    var newX = startX + dx
                    var newY = startY + dy
                    // Clamping keeps the whole view inside the parent; it is skipped when the
                    // parent is missing or not yet measured.
                    if (parentW > 0 && parentH > 0) {
                        newX = newX.coerceIn(0f, (parentW - width).toFloat())
                        newY = newY.coerceIn(0f, (parentH - height).toFloat())
                    }
                    x = newX
                    y = newY
                }
                return true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragged) {
                    snapToEdge() // 如果发生了拖动，则吸附到边缘
                } else if (event.action == MotionEvent.ACTION_UP) {
                    onFloatClick?.invoke() // 否则，视为点击
                }
                return true
            }
        }
        return false
    }

    /**
     * 绑定ViewModel和点击事件
     */
    fun bind(owner: LifecycleOwner, onFloatClick: () -> Unit) {
        this.lifecycleOwner = owner
        this.viewModel = EarnViewModelProvider.getEarnViewModel()
        this.onFloatClick = onFloatClick

        // Each LiveData observer pairs its new value with the other's current value and re-runs
        // startRewardFlow, so whichever arrives second triggers the full decision.
        viewModel?.tasksConfigLiveData?.observe(owner) {
            val task = it.tasks.firstOrNull { t -> t.type == "daily_read_coin" }
            val progress = viewModel?.taskProgressLiveData?.value
            startRewardFlow(task, progress)
        }

        viewModel?.taskProgressLiveData?.observe(owner) { progress ->
            val task = viewModel?.tasksConfigLiveData?.value?.tasks?.firstOrNull { t -> t.type == "daily_read_coin" }
            startRewardFlow(task, progress)
        }

        // Stop-like audio states pause the ring and reading, and "play" resumes reading and
        // re-evaluates; any other string is ignored.
        LiveEventBus.get("audioState", String::class.java).observe(owner) { state ->
            when (state) {
                "complete", "stop", "error", "pause" -> {
                    pauseProgress()
                    viewModel?.pauseReading()
                }

                "play" -> {
                    viewModel?.startReading()
                    refreshTaskState()
                }
            }
        }
        // Evaluates once right away with whatever values are already cached.
        refreshTaskState()
    }

    /**
     * 从窗口分离时停止动画并清理引用。
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the ring, the shake loop and the guide animation before dropping references, so
        // none of them keep running after detach.
        binding.progressCircle.stop()
        resetAnimations()
        stopGuideAnim()
        this.lifecycleOwner = null
        this.viewModel = null
    }

    fun setOnFloatClickListener(listener: () -> Unit) {
        onFloatClick = listener
    }

    fun pauseIfIdle() {
        // Pauses only when audio is not playing, which leaves a running count alone.
        if (!AudioPlayerService.isPlaying()) {
            pauseProgress()
            viewModel?.pauseReading()
        }
    }
    /**
     * 设置默认状态
     */
    fun showEarnState() {
        binding.progressCircle.stop()
        binding.tvTop.text = "去赚钱"
        binding.ivIcon.setImageResource(R.drawable.ic_red_wallet)
        binding.tvBottom.text = "换现金"
        // Entering the idle state starts the repeating shake every 3 seconds.
        scheduleReset()
    }

    /**
     * 安排图标摇摆动画
     */
    fun scheduleReset() {
        stopGuideAnim()
        // 移除之前的循环，避免重复调度
        resetRunnable?.let { removeCallbacks(it) }
        // Each run shakes once and posts the same runnable again 3 seconds later, forming a loop
        // that only removeCallbacks breaks.
        resetRunnable = Runnable {
            startShake(0)
            postDelayed(resetRunnable, 3000)
        }
        postDelayed(resetRunnable, 3000)
    }

    /**
     * 执行图标摇摆动画
     */
    fun startShake(repeat: Int) {
        // A tick is dropped, not queued, while another shake, the guide animation or the ring is
        // running.
        if (shakeAnimator?.isRunning == true || binding.earnGuideAnim.isAnimating || binding.progressCircle.isRunning()) return
        shakeAnimator?.cancel()
        // Eight keyframes over 1800 ms swing the icon between -15 and 15 degrees and end upright;
        // a repeat of 0 plays it once.
        shakeAnimator = ObjectAnimator.ofFloat(
            binding.ivIcon, "rotation",
            0f, -15f, 15f, -15f, 15f, -15f, 15f, 0f
        ).apply {
            duration = 1800
            repeatCount = repeat
            repeatMode = ValueAnimator.RESTART
            start()
        }
    }

    /**
     * 播放引导SVGA动画
     */
    fun playGuideSvga(repeat: Int) {
        // A cycle that ends while the guide is playing is ignored rather than restarting it.
        if (binding.earnGuideAnim.isAnimating) return

        // The asset is decoded on every call and playback starts in onComplete; decode errors are
        // ignored, and the icon stays visible.
        SVGAParser(context).decodeFromAssets("anim/earn_float_anim.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                val drawable = SVGADrawable(videoItem)
                binding.earnGuideAnim.setImageDrawable(drawable)
                // One loop, so onFinished fires after a single pass and shows the icon again after
                // it is hidden below.
                binding.earnGuideAnim.setLoops(1)
                // 播放时隐藏原图标
                binding.ivIcon.visibility = INVISIBLE
                binding.earnGuideAnim.setCallback(object : SVGACallback {
                    override fun onStep(frame: Int, percentage: Double) {
                    }

                    override fun onFinished() {
                        binding.ivIcon.visibility = VISIBLE
                    }

                    override fun onRepeat() {

                    }

                    override fun onPause() {
                    }
                })
                binding.earnGuideAnim.startAnimation()
            }

            override fun onError() {}
        })
    }

    fun pauseProgress() {
        binding.progressCircle.pause()
    }

    fun placeholder() {}

    /**
     * 创建金币浮窗并挂载到 Activity 或 Fragment
     */
    companion object {
        fun attachToActivity(
            activity: AppCompatActivity,
            container: ViewGroup? = null,
            onFloatClick: () -> Unit
        ): EarnCoinFloatView {
            val floatView = EarnCoinFloatView(activity)
            val density = activity.resources.displayMetrics.density
            // A 62 dp square; at density 3 this gives 186 px.
            val sizePx = (62 * density).toInt()
            val layoutParams = FrameLayout.LayoutParams(sizePx, sizePx).apply {
                gravity = android.view.Gravity.END or android.view.Gravity.TOP
                marginEnd = (12 * density).toInt()
            }
            floatView.layoutParams = layoutParams
            // Kept hidden until the second post binds it, so the badge is not seen at its gravity
            // position before it is moved.
            floatView.visibility = View.INVISIBLE
            val parent = container ?: activity.findViewById<ViewGroup>(android.R.id.content)
            parent?.addView(floatView)
            floatView.post {
                // After layout, places the badge 12 dp from the right and 70 dp above the vertical
                // center, clamped at 0: with parent 1080 x 2200, view 186 and density 3, x is 858
                // and y is 1007 - 210 = 797.
                if (parent != null && parent.width != 0 && parent.height != 0) {
                    // 默认位置：靠右、垂直居中偏上
                    floatView.x = (parent.width - floatView.width - 12 * density).coerceAtLeast(0f)
                    floatView.y = (((parent.height - floatView.height) / 2f) - 70 * density).coerceAtLeast(0f)
                }
            }
            // 绑定点击事件和生命周期
            floatView.post {
                // Posted after the placement runnable, so binding and showing happen only once the
                // position is set.
                floatView.bind(activity, onFloatClick)
                floatView.visibility = View.VISIBLE
            }
            return floatView
        }

        fun attachToFragment(
            fragment: Fragment,
            container: ViewGroup? = null,
            onFloatClick: () -> Unit
        ): EarnCoinFloatView {
            val ctx = fragment.requireContext()
            val floatView = EarnCoinFloatView(ctx)
            val density = ctx.resources.displayMetrics.density
            val sizePx = (62 * density).toInt()
            val layoutParams = FrameLayout.LayoutParams(sizePx, sizePx).apply {
                gravity = android.view.Gravity.END or android.view.Gravity.TOP
                marginEnd = (12 * density).toInt()
            }
            floatView.layoutParams = layoutParams
            floatView.visibility = View.INVISIBLE
            // Falls back to the fragment's root view only when that view is a ViewGroup; otherwise
            // the badge is not added.
            val parent = container ?: (fragment.view as? ViewGroup)
            parent?.addView(floatView)
            floatView.post {
                if (parent != null && parent.width != 0 && parent.height != 0) {
                    // 默认位置：靠右、垂直居中偏上
                    floatView.x = (parent.width - floatView.width - 12 * density).coerceAtLeast(0f)
                    floatView.y = (((parent.height - floatView.height) / 2f) - 70 * density).coerceAtLeast(0f)
                }
            }
            // 绑定点击事件和生命周期
            floatView.post {
                // Uses viewLifecycleOwner so the observers follow the fragment's view rather than
                // the fragment itself.
                floatView.bind(fragment.viewLifecycleOwner, onFloatClick)
                floatView.visibility = View.VISIBLE
            }
            return floatView
        }
    }
}
