/*
 * Shows a non-cancelable dialog with a horizontal row of treasure boxes, a progress bar, a
 * countdown bubble and a reward-video button. The companion show() hands in the task, progress,
 * view model and callbacks as plain fields. On creation the dialog finds the first unclaimed box,
 * builds the list once its width is known, and settles a box at once if its cooldown has passed.
 * Otherwise it starts the countdown and loads the video reward. Each new progress value from the
 * view model recomputes the current box and redraws everything.
 */
package com.ralvetix.etning.ui.main.earn.dialog

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.TrackerFacade
import app.earn.EarnTask
import app.earn.EarnTaskProgress
import app.earn.TaskItem
import app.earn.TaskSettleResult
import app.sdk.TimerUtils
import com.ralvetix.etning.base.BaseDialogFragment
import com.ralvetix.etning.databinding.DialogTreasureBoxBinding
import com.ralvetix.etning.ui.main.earn.EarnViewModel
import ad.PreRewardResult
import bus.EventBus
import util.ScreenUtils
import app.support.ToastUtils

class TreasureBoxDialog : BaseDialogFragment() {

    private lateinit var binding: DialogTreasureBoxBinding
    private var earnTask: EarnTask? = null
    private var taskProgress: EarnTaskProgress? = null
    private var onWatchVideoClick: (() -> Unit)? = null
    private var preReward: ((onResult: (PreRewardResult) -> Unit) -> Unit)? = null
    private var countDownTimer: CountDownTimer? = null
    private var viewModel: EarnViewModel? = null
    private var itemWidth = 0
    private var itemSpacing = 0
    private var currentBoxIndex = 0
    /**
     * Sum of amounts in the claimed-box list, rebuilt by calculateCurrentBoxIndex each time
     * progress changes.
     */
    private var totalReward = 0 // 已开宝箱的总奖励金币数量


    override fun getPageId(): String {
        return "texture_box_dialog"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogTreasureBoxBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        setCancelable(false)
        // earnTask is set only by show(), never from arguments. An instance recreated by the
        // fragment manager therefore has null fields, skips all setup and closes.
        val task: EarnTask = this.earnTask ?: return dismiss()

        showCenterLoading()
        calculateCurrentBoxIndex(task)
        setupViews(task)
        checkAndSettleTask(task)
        observeTaskProgress(task)
    }

    /**
     * Sizes the window to 85% of the screen width, e.g. a 1080 px wide screen gives a 918 px
     * dialog, with wrap-content height.
     */
    override fun onStart() {
        super.onStart()
        val metrics = ScreenUtils.getDisplayMetrics(requireActivity())
        dialog?.window?.apply {
            setLayout(
                (metrics.widthPixels * 0.85).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    private fun setupViews(task: EarnTask) {
        // 关闭按钮
        binding.ivClose.setOnClickListener { dismiss() }

        // 观看视频按钮
        binding.btnWatchVideo.setOnClickListener {
            // The watch-video callback runs only while the label carries the watch-video wording.
            // Labels such as the next-day or time-not-up text just close the dialog, which closes
            // in every case.
            val buttonText = binding.tvButtonText.text.toString()
            if (buttonText.contains("看视频")) {
                onWatchVideoClick?.invoke()
            }
            dismiss()
        }

        binding.btnWatchVideo.startPulseAnimation(2000, 1.05f)

        // Posted so the RecyclerView has been laid out and its width is real; itemWidth and
        // itemSpacing stay 0 until this block runs.
        binding.rvTreasureBoxes.post {
            val containerWidth = binding.rvTreasureBoxes.width
            val density = resources.displayMetrics.density
            val itemWidthPx = (60 * density).toInt()
            // Fits four 60dp items with three equal gaps across the container. For example, 1000
            // px wide at density 3 gives 180 px items and (1000 - 720) / 3 = 93 px gaps.
            val spacing = (containerWidth - itemWidthPx * 4) / 3
            itemWidth = itemWidthPx
            itemSpacing = spacing

            binding.rvTreasureBoxes.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

                // 添加间距装饰
                if (itemDecorationCount == 0) {
                    addItemDecoration(object : RecyclerView.ItemDecoration() {
                        override fun getItemOffsets(
                            outRect: Rect,
                            view: View,
                            parent: RecyclerView,
                            state: RecyclerView.State
                        ) {
                            val position = parent.getChildAdapterPosition(view)
                            val itemCount = parent.adapter!!.itemCount
                            // The last item gets no right offset, so four items and three gaps
                            // exactly fill the width.
                            if (position < itemCount - 1) {
                                outRect.right = spacing
                            }
                        }
                    })
                }
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // The custom progress view and the bubble follow the list's horizontal
                        // scroll offset, so they stay aligned with the boxes.
                        val scrollX = recyclerView.computeHorizontalScrollOffset()
                        binding.progressView.scrollTo(scrollX, 0)
                        updateBubblePosition(scrollX)
                    }
                })
            }

            // 更新UI
            updateTaskUI(task, false)
        }
    }

    private fun updateTaskUI(task: EarnTask, shouldScrollToCurrentBox: Boolean) {
        // Skipped until setupViews has measured the item size; progress arriving before then is
        // shown when the posted block calls this method itself.
        if (this.itemWidth == 0) return


        // 设置RecyclerView
        binding.rvTreasureBoxes.adapter = TreasureBoxAdapter(
            boxes = task.tasks,
            taskProgress = this.taskProgress,
            itemWidth = this.itemWidth,
            currentBoxIndex = this.currentBoxIndex, // 传递当前宝箱索引
            onStatusChanged = { taskItem, position, status ->
                // 处理宝箱点击事件
                handleBoxItemClick(task, taskItem, position, status)
            }
        )

        // 设置自定义进度条
        binding.progressView.bindProgress(
            totalItems = task.tasks.size,
            boxesOpened = this.currentBoxIndex, // 使用当前宝箱索引
            itemWidth = this.itemWidth,
            itemSpacing = this.itemSpacing
        )
        // The count shown comes from the claimed-task list, while the coin figure comes from
        // totalReward summed over that same list.
        var shuoOpen = taskProgress?.dailyTreasureBoxClaimedTasks?.size ?: 0
        binding.tvTreasureInfo.text = "已开${shuoOpen}个宝箱，累计获得${this.totalReward}金币奖励"
        binding.tvCoinAmount.text = this.totalReward.toString()
        // 如果需要则在更新UI后滚动到当前宝箱
        if (shouldScrollToCurrentBox) {
            scrollToCurrentBox(task)
        }
        showCountdown(task)
    }

    /**
     * 处理宝箱项目点击事件
     * @param task 完整的任务对象（包含所有宝箱）
     * @param taskItem 被点击的具体宝箱
     * @param position 宝箱位置
     * @param status 宝箱状态
     */
    private fun handleBoxItemClick(task: EarnTask, taskItem: TaskItem, position: Int, status: Int) {
        // Status 1 always settles the clicked box. The current box settles only after its
        // countdown has ended and the bubble shows the open-now text. Any other box ignores the
        // click.
        val shouldHandleClick = when {
            status == 1 -> true // 状态为1时直接开启
            position == currentBoxIndex -> {

                // 当前宝箱只有在气泡显示"立即开启"时才开启
                val currentCountDownOpen =
                    binding.layoutCountdownBubble.tvBubbleText.text == "立即开启"
                currentCountDownOpen


            } // 当前宝箱
            else -> false // 非当前宝箱，不处理
        }

        if (shouldHandleClick) {

            showCenterLoading()
            settleTask(task, taskItem)
        }
    }

    private fun setupCountdownBubble(task: EarnTask) {
        // When every box is claimed, currentBoxIndex equals the box count, so it is clamped to the
        // last box to place the bubble there.
        val actualBoxIndex = if (currentBoxIndex >= task.tasks.size) {
            task.tasks.size - 1
        } else {
            currentBoxIndex
        }

        binding.layoutCountdownBubble.root.visibility = View.VISIBLE

        // The bubble is positioned only when the target item view is already laid out. Otherwise
        // it waits for the next scroll or scrollToCurrentBox to call updateBubblePosition.
        binding.rvTreasureBoxes.post {
            val layoutManager = binding.rvTreasureBoxes.layoutManager as? LinearLayoutManager
            val targetView = layoutManager?.findViewByPosition(actualBoxIndex)
            if (targetView != null) {
                val scrollX = binding.rvTreasureBoxes.computeHorizontalScrollOffset()
                updateBubblePosition(scrollX)
            }
        }
    }

    private fun checkAndSettleTask(task: EarnTask) {
        val progress = taskProgress ?: return

        // 查找第一个未领取且倒计时已结束的宝箱
        val firstUnlockedTask = task.tasks.firstOrNull { taskItem ->
            val taskConfig = task.tasks.firstOrNull()
            val isFirstConfigTask = (taskConfig != null && taskItem.id == taskConfig.id)
            val status = progress.getTaskLockStatus(
                taskItem.id,
                taskItem.lockTime,
                taskItem.lockTimeType,
                isFirstConfigTask
            )

            status != 2 && calculateRemainingTime(taskItem) <= 0
        }

        // With a box ready, settlement's success callback reloads the video reward. The else
        // branch loads it directly, so both paths end with the button refreshed.
        if (firstUnlockedTask != null) {
            // 有可结算的宝箱

            settleTask(task, firstUnlockedTask)
        } else {
            // 没有可结算的 - 显示下一个宝箱的倒计时和滚动位置

            showCountdown(task)
            loadAdReward()
            scrollToCurrentBox(task)
        }
    }

    /**
     * Sets currentBoxIndex to the first box whose status is not 2. For example, statuses [2, 2, 0,
     * 0] give 2, and five boxes all at status 2 give 5, one past the end. Without progress both
     * fields keep their old values.
     */
    private fun calculateCurrentBoxIndex(task: EarnTask) {
        val progress = taskProgress ?: return
        var currentIndex = -1

        for (index in task.tasks.indices) {
            val taskItem = task.tasks[index]
            val isFirstConfigTask = task.tasks.firstOrNull()
                ?.let { taskItem.id == it.id } == true

            val status = progress.getTaskLockStatus(
                taskItem.id,
                taskItem.lockTime,
                taskItem.lockTimeType,
                isFirstConfigTask
            )

            if (status != 2) {
                // 遇到第一个非已领取状态的宝箱：停止
                currentIndex = index
                break
            }
            // 已领取状态：继续到下一个
        }

        currentBoxIndex = currentIndex

        // 如果遍历完所有宝箱都是已领取状态，设置为超出范围（用于判断全部完成）
        if (currentIndex == -1) {
            currentBoxIndex = task.tasks.size
        }

        // Reset before summing so repeated progress updates don't add twice; each amount is
        // truncated by toInt before adding.
        totalReward = 0
        progress.dailyTreasureBoxClaimedTasks.forEach { item ->

            totalReward += item.amount.toInt()

        }
    }

    private fun scrollToCurrentBox(task: EarnTask) {
        if (task.tasks.isEmpty()) return

        // 滚动到当前宝箱位置
        val targetIndex = currentBoxIndex.coerceAtMost(task.tasks.size - 1)

        binding.rvTreasureBoxes.post {
            val layoutManager = binding.rvTreasureBoxes.layoutManager as? LinearLayoutManager
            val containerWidth = binding.rvTreasureBoxes.width
            // Offset that centres the target item, e.g. a 1000 px container with 180 px items
            // gives (1000 - 180) / 2 = 410.
            val offset = (containerWidth - this.itemWidth) / 2

            layoutManager?.scrollToPositionWithOffset(targetIndex, offset)
            // 滚动后更新气泡位置
            val scrollX = binding.rvTreasureBoxes.computeHorizontalScrollOffset()
            updateBubblePosition(scrollX)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun loadAdReward() {
        // 加载期间隐藏广告图标和文字，显示加载进度
        binding.ivButtonIc.visibility = View.GONE
        binding.tvButtonText.visibility = View.GONE
        binding.progressButtonLoading.visibility = View.VISIBLE
        binding.btnWatchVideo.isEnabled = false

        preReward?.invoke { result ->
            if (!isAdded || view == null) return@invoke


            // A positive reward shows that amount. A zero reward with success hides the icon and
            // shows the time-not-up text. A zero reward without success shows a fixed fallback
            // maximum.
            val hasCount: Boolean = result.reward > 0
            val isManyCount: Boolean = !hasCount && result.success
            binding.apply {
                tvButtonText.visibility = View.VISIBLE
                progressButtonLoading.visibility = View.GONE
                ivButtonIc.visibility = if (isManyCount) View.GONE else View.VISIBLE
                btnWatchVideo.isEnabled = true
                if (!isManyCount) {
                    val text = if (hasCount) {
                        "${result.reward.toInt()}"
                    } else {
                        "最高5000"
                    }
                    tvButtonText.text = "看视频再得${text}金币"
                } else {
                    tvButtonText.text = "时间未到，去看看其它福利吧"
                }
            }
        }
    }

    private fun observeTaskProgress(task: EarnTask) {
        // Tied to viewLifecycleOwner so updates stop with the view. settleTask's success path does
        // not redraw the boxes, so the list changes only when new progress arrives here.
        viewModel?.taskProgressLiveData?.observe(viewLifecycleOwner) { newProgress ->
            this.taskProgress = newProgress
            // 重新计算当前宝箱索引
            calculateCurrentBoxIndex(task)
            // 更新UI
            updateTaskUI(task, true)
        }
    }

    /**
     * showCenterLoading and hideCenterLoading swap the centre spinner with the coin amount and the
     * button label.
     */
    private fun showCenterLoading() {
        binding.progressLoading.visibility = View.VISIBLE
        binding.layoutCoinAmount.visibility = View.GONE
        binding.tvButtonText.visibility = View.GONE
    }

    private fun hideCenterLoading() {
        binding.progressLoading.visibility = View.GONE
        binding.layoutCoinAmount.visibility = View.VISIBLE
        binding.tvButtonText.visibility = View.VISIBLE
    }

    private fun settleTask(task: EarnTask, taskItem: TaskItem) {
        // Without a view model nothing is requested and the loading state stays up. On success the
        // result is posted on the bus under taskSettleSuccess before the toast.
        viewModel?.settleTask(
            taskType = task.type,
            taskId = taskItem.id,
            onSuccess = { reward ->
                EventBus.get<TaskSettleResult>("taskSettleSuccess").post(reward)


                hideCenterLoading()
                loadAdReward() // 刷新视频领取数量
                TrackerFacade.reportEvent("u_daily_treasure_box_item_click", null)

                ToastUtils.show(
                    this@TreasureBoxDialog,
                    "成功开启一个宝箱，获得${reward.rewardAmount.toInt()}金币"
                )
            },
            onError = {

                ToastUtils.show(this@TreasureBoxDialog, "网络异常，请重试")
                hideCenterLoading()
            }
        )
    }

    /**
     * 显示下一个未领取宝箱的倒计时气泡，全部领取后显示已领取
     */
    private fun showCountdown(task: EarnTask) {

        // Loading is hidden first, so even with no progress the spinner set in onFragmentCreated
        // is cleared.
        hideCenterLoading()

        val progress = taskProgress ?: return

        // 找第一个未领取的宝箱
        val nextTask = task.tasks.firstOrNull { taskItem ->
            val isFirstConfigTask = task.tasks.firstOrNull()
                ?.let { taskItem.id == it.id } == true

            val status = progress.getTaskLockStatus(
                taskItem.id,
                taskItem.lockTime,
                taskItem.lockTimeType,
                isFirstConfigTask
            )
            status != 2
        }

        if (nextTask != null) {
            val remainingSeconds = calculateRemainingTime(nextTask)

            setupCountdownBubble(task)

            // A positive remainder runs the ticking timer. Zero or less shows the open-now text at
            // once and lets a bubble tap settle that box.
            if (remainingSeconds > 0) {
                startCountdown(remainingSeconds.toLong(), task, nextTask)
            } else {
                binding.layoutCountdownBubble.tvBubbleText.text = "立即开启"
                binding.layoutCountdownBubble.root.setOnClickListener {
                    showCenterLoading()
                    settleTask(task, nextTask)
                }
            }
        } else {

            // 全部已领取
            binding.layoutCountdownBubble.tvBubbleText.text = "已领取"
            binding.layoutCountdownBubble.root.visibility = View.VISIBLE
            setupCountdownBubble(task)
            binding.tvButtonText.text = "明日再来"
        }
    }

    private fun calculateRemainingTime(taskItem: TaskItem): Int {
        val progress = taskProgress ?: return 0
        val currentTask = earnTask ?: return 0

        val serverTimeStr = progress.lastDailyTreasureBoxTime
        val isFirstTask =
            (currentTask.tasks.firstOrNull()?.let { taskItem.id == it.id } ?: false)

        // 第一个宝箱立即可开（倒计时为0）
        if (isFirstTask) return 0

        // 没有领取时间记录时使用配置的锁定时间
        if (serverTimeStr.isEmpty()) {
            // With no stored claim time, lockTime is read as whole seconds; text that is not a
            // number gives 0, so the box is openable right away.
            val remainingTime = taskItem.lockTime.toIntOrNull() ?: 0
            return remainingTime
        }

        // 根据上次领取时间计算剩余冷却时间
        val serverTime = TimerUtils.parseServerTime(serverTimeStr)
        return TimerUtils.calculateRemainingSeconds(
            taskItem.lockTimeType,
            taskItem.lockTime,
            serverTime
        )
    }

    private fun startCountdown(seconds: Long, task: EarnTask, taskItem: TaskItem) {
        // The old timer is cancelled first so only one timer writes to the bubble.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(seconds * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Minutes are not capped at 59. For example, 125 s shows 02:05, and 3700 s shows
                // 61:40.
                val minutes = (millisUntilFinished / 1000) / 60
                val secs = (millisUntilFinished / 1000) % 60
                binding.layoutCountdownBubble.tvBubbleText.text =
                    String.format("%02d:%02d开启", minutes, secs)
            }

            override fun onFinish() {
                binding.layoutCountdownBubble.tvBubbleText.text = "立即开启"
                // Once the timer finishes, tapping the bubble settles the box it was counting down
                // for.
                binding.layoutCountdownBubble.root.setOnClickListener {
                    showCenterLoading()
                    settleTask(task, taskItem)
                }
            }
        }.start()
    }

    fun updateBubblePosition(scrollX: Int) {
        // Until setupViews has measured sizes, or if the computed spacing is 0, the bubble keeps
        // its current translation.
        if (this.itemWidth == 0 || this.itemSpacing == 0) return

        val task = earnTask ?: return

        val actualBoxIndex = if (currentBoxIndex >= task.tasks.size) {
            task.tasks.size - 1
        } else {
            currentBoxIndex
        }

        // Centres the bubble over the box in view coordinates. For example, index 2, 180 px items
        // and 93 px gaps give start 546; with scrollX 100 the centre is 536, so a 200 px bubble
        // gets translationX 436.
        val boxStartX = actualBoxIndex * (this.itemWidth + this.itemSpacing)
        val boxCenterX = boxStartX - scrollX + this.itemWidth / 2f
        binding.layoutCountdownBubble.root.translationX =
            boxCenterX - binding.layoutCountdownBubble.root.width / 2f
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelled here so ticks cannot write to a binding whose view is destroyed.
        countDownTimer?.cancel()

        // Removes the scroll listeners, which capture binding, along with the view.
        binding.rvTreasureBoxes.clearOnScrollListeners()
    }

    companion object {

        private const val TAG = "TreasureBoxDialog"

        /**
         * 显示宝箱弹窗
         * @param fragmentManager FragmentManager
         * @param task 任务数据
         * @param taskProgress 任务进度
         * @param viewModel EarnViewModel实例
         * @param onWatchVideoClick 看视频回调
         */
        fun show(
            fragmentManager: FragmentManager,
            task: EarnTask,
            taskProgress: EarnTaskProgress?,
            viewModel: EarnViewModel,
            onWatchVideoClick: () -> Unit,
            preReward: (((PreRewardResult) -> Unit) -> Unit)
        ) {
            // Everything is handed over in fields, not fragment arguments, so only this fresh
            // instance has data.
            val dialog = TreasureBoxDialog().apply {
                this.earnTask = task
                this.taskProgress = taskProgress
                this.viewModel = viewModel
                this.onWatchVideoClick = onWatchVideoClick
                this.preReward = preReward
            }
            dialog.show(fragmentManager, TAG)
        }
    }
}
