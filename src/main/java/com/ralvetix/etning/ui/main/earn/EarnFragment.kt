/*
 * Runs the earn page: a RecyclerView of task cards from EarnTaskAdapter, a top bar that fades in
 * as the list scrolls, and a treasure-box entry the user can drag. Clicks from the adapter, the
 * floating entry and LiveEventBus events all reach handleTaskClick or a sibling handler. That
 * handler opens a dialog, starts an activity, or calls watchvideo to play a rewarded ad and then
 * settles the task through the view model. Data loads through loadData on each resume, unless an
 * account change has just loaded it, and again just after the next midnight through a job that
 * onPause cancels. The extra read-coin ad keeps a daily count and a last-play time in MmkvStore,
 * and these two values decide whether the ad is offered and how long its cooldown lasts.
 */
package com.ralvetix.etning.ui.main.earn

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountManager
import app.earn.AdSettleResult
import app.earn.EarnTask
import app.earn.TaskItem
import app.earn.TaskSettleResult
import app.support.MmkvStore
import app.sdk.DimenUtils
import app.sdk.StatusBarUtils
import app.sdk.TimerUtils
import app.support.ToastUtils
import launcher.ActivityLauncher as ActivityStarter
import analytics.TrackerFacade
import ad.AdManager
import ad.PreRewardResult
import com.jeremyliao.liveeventbus.LiveEventBus
import com.ralvetix.etning.base.VMBaseFragment
import com.ralvetix.etning.databinding.FragmentEarnBinding
import com.ralvetix.etning.ui.MainActivity
import com.ralvetix.etning.ui.main.earn.adapter.EarnTaskAdapter
import com.ralvetix.etning.ui.main.earn.dialog.DrinkWaterDialog
import com.ralvetix.etning.ui.main.earn.dialog.ExchangeStatusDialog
import com.ralvetix.etning.ui.main.earn.dialog.MealSubsidyDialog
import com.ralvetix.etning.ui.main.earn.dialog.NewUserWeekSignDialog
import com.ralvetix.etning.ui.main.earn.dialog.ReadCashRewardDialog
import com.ralvetix.etning.ui.main.earn.dialog.RewardDialog
import com.ralvetix.etning.ui.main.earn.dialog.TreasureBoxDialog
import com.ralvetix.etning.ui.main.earn.dialog.WeekSignDialog
import com.ralvetix.etning.ui.withdraw.WithdrawActivity
import com.ralvetix.etning.utils.ext.observeEvent
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class EarnFragment : VMBaseFragment<FragmentEarnBinding, EarnViewModel>() {

    override fun getViewModel(): EarnViewModel = EarnViewModelProvider.get()
    /**
     * Assigned only in initRecyclerView. onResume, onPause and onDestroyView all use it, so it
     * must be set before any of them runs or they throw UninitializedPropertyAccessException.
     */
    private lateinit var adapter: EarnTaskAdapter
    
    // 累计滚动距离
    private var accumulatedScrollY = 0f
    
    // 0点刷新任务
    private var midnightRefreshJob: Job? = null

    /**
     * The stored time is in epoch seconds, so it is multiplied by 1000 before formatting. The
     * formatted local date is compared with now. On a new day this returns 0 without writing
     * anything, so the stored count is reset lazily. A stored time of 0 means no extra ad was ever
     * played.
     */
    private fun getReadCoinAdCountToday(): Int {
        val lastTime = MmkvStore.getLong(KEY_READ_COIN_AD_TIME, 0L)
        if (lastTime == 0L) return 0
        
        // 检查是否同一天
        val lastDateStr = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(lastTime * 1000))
        val nowTime = System.currentTimeMillis()
        val isSameDay = TimerUtils.isSameDay(lastDateStr, nowTime)
        
        return if (isSameDay) {
            MmkvStore.getInt(KEY_READ_COIN_AD_COUNT, 0)
        } else 0
    }

    /**
     * Works in seconds against the same stored time. Example: duration 300, last play at 1000 and
     * now 1120 give passed 120, so it returns 180. It does not check the calendar day, so a
     * cooldown started before midnight still runs after it.
     */
    private fun getRemainingTimeForNextAd(duration: Int): Int {
        val lastTime = MmkvStore.getLong(KEY_READ_COIN_AD_TIME, 0L)
        if (lastTime == 0L) return 0
        
        val now = System.currentTimeMillis() / 1000
        val passed = now - lastTime
        return if (passed >= duration) 0 else (duration - passed).toInt()
    }

    /**
     * The task type is passed as both scene and task type. Settlement only happens when the ad
     * reports a positive amount. Otherwise the ad's message is shown, or a generic failure text
     * when there is none.
     */
    private fun handleCoinClaim(taskType: String, taskItem: TaskItem) {
        val taskId = taskItem.id
        TrackerFacade.reportEvent("u_top_coin_click", null) // 上报前端点击
        // 直接调用广告
        watchvideo(taskType, taskType, taskId) { msg, adReward ->
            if (adReward != null && adReward.rewardAmount > 0) {
                // 广告成功后进行结算
                settleTask(taskType, taskItem, adReward)
            } else {
                ToastUtils.show(this, if (msg.isNullOrEmpty()) "领取失败" else msg)
            }
        }
    }

    /**
     * showDialog reads the progress value when it is invoked, not when it is built. It is used
     * both for the no-coins case and after a failed exchange, so the user always ends up at the
     * status dialog on those paths. The task id -1 is passed to every callback here.
     */
    private fun handleExchangeCash() {
        val scene = "coin_exchange"
        val taskType = "coin_exchange"
        val taskId = -1
        val showDialog = {
            ExchangeStatusDialog.show(
                childFragmentManager,
                viewModel.taskProgressLiveData.value,
                onExchangeClick = WatchVideoAction(this, scene, taskType, taskId)::startWatchVideo,
                onWithdrawClick = PreRewardRequest(this, scene, taskType, taskId)::requestPreReward
            )
        }
        // When progress has not loaded yet, the balance counts as 0 coins. In that case no
        // exchange is attempted and only the dialog opens.
        val balance = viewModel.taskProgressLiveData.value
        val coinBalance = balance?.coinBalance ?: 0
        if (coinBalance == 0) {
            showDialog()
            return
        }
        viewModel.exchangeCash(
            onSuccess = ExchangeCashCallback(scene, this, taskType, taskId)::onExchangeCashResult,
            onError = { _, msg ->
                ToastUtils.show(this, msg)
                showDialog()
            }
        )
    }

    /**
     * Both progress and config must be loaded, because the decision compares values from the two.
     * The extra ad is offered only when the read target is met and today's ad count is under the
     * configured limit. In every other case the click switches to tab 0 instead.
     */
    private fun handleReadCoinMoreClick() {
        val progress = viewModel.taskProgressLiveData.value
        val config = viewModel.tasksConfigLiveData.value
        if (progress == null || config == null) {
            ToastUtils.show(this, "数据加载中，请稍后再试")
            return
        }

        val isReadTargetReached = progress.dailyReadCoinRewardMore >= config.dayMoreRewardCount
        // Today's ad count is compared against the read reward's own ad count from the config.
        val hasRemainingAds = getReadCoinAdCountToday() < config.readMoreRewardAdCount

        if (isReadTargetReached && hasRemainingAds) {
            // 检查广告冷却
            val remainingTime = getRemainingTimeForNextAd(config.readMoreRewardAdDuration)
            // Example: 125 seconds left gives min 2 and sec 5, so the message says "2分5秒". With 45
            // seconds left, min is 0 and only "45秒" is shown.
            if (remainingTime > 0) {
                val min = remainingTime / 60
                val sec = remainingTime % 60
                ToastUtils.show(this, "请等待${if (min > 0) "${min}分${sec}秒" else "${sec}秒"}后再试")
                return
            }
            // On a positive reward the count and time are stamped first, so the next click sees
            // the new cooldown. The TaskSettleResult posted on "taskSettleSuccess" makes
            // observeLiveBus reload progress and balance. The view model's settleTask is not
            // called on this path.
            TrackerFacade.reportEvent("u_read_more_reward_click", null)
            // 有额外奖励可领
            watchvideo(
                "daily_read_coin_extra_ad",
                "daily_read_coin_extra_ad",
                -1
            ) { msg, adReward ->
                if (adReward != null && adReward.rewardAmount > 0) {
                    // 更新冷却时间
                    updateReadCoinAdTime()
                    
                    // 发送结算成功事件，刷新进度和余额
                    // 注意：SettleResult 第一个参数是 Float
                    LiveEventBus.get<TaskSettleResult>("taskSettleSuccess").post(
                        TaskSettleResult(adReward.rewardAmount, adReward.rewardType, 0, 0f, 0f, 0)
                    )
                    
                    // 弹窗展示
                    showRewardDialog("daily_read_coin_extra_ad", "daily_read_coin_extra_ad", -1, adReward.rewardType, adReward.rewardAmount)
                } else {
                    ToastUtils.show(this, if (msg.isNullOrEmpty()) "领取失败" else msg)
                }
            }
        } else {
            // 去阅读: 切换到阅读页
            (activity as? MainActivity)?.switchToTab(0)
        }
    }

    private fun handleTaskClick(task: EarnTask, taskItem: TaskItem?) {

        // Dispatches on the task type string. A type not listed here does nothing.
        when (task.type) {
            "daily_read_cash", "daily_read_coin" -> {
                // 未指定子任务时取第一个可领取的子任务
                val realItem = taskItem ?: task.tasks.firstOrNull { item ->
                    val state = viewModel.taskProgressLiveData.value?.checkTaskStatus(
                        item.id, task, viewModel.dailyReadTimeLiveData.value ?: 0
                    )
                    // Only a sub-task whose status code is 1 is picked. The status is computed
                    // from current progress and today's read time, which counts as 0 when not
                    // loaded.
                    state == 1
                } ?: run {
                    (activity as? MainActivity)?.switchToTab(0)
                    // This return leaves handleTaskClick entirely. So when no sub-task qualifies,
                    // the user is only sent to the reading tab.
                    return
                }
                // No ad reward is attached. For "daily_read_cash", settleTask opens
                // ReadCashRewardDialog instead of settling at once.
                settleTask(task.type, realItem, null)
            }

            "daily_ad_coin" -> {
                // 调用广告 -> 结算
                watchvideo(task.type, task.type, taskItem?.id ?: -1) { msg, adReward ->
                    if (adReward != null && adReward.rewardAmount > 0) {
                        // taskItem may be null when the adapter passed none, and settleTask
                        // returns early on null. So this call settles only when an item was given.
                        settleTask(task.type, taskItem, adReward)
                    } else {
                        ToastUtils.show(this, if (msg.isNullOrEmpty()) "领取失败" else msg)
                    }
                }
            }
            "new_u_week_sign_cash" -> {
                NewUserWeekSignDialog.show(childFragmentManager, task, viewModel)
            }
            "daily_wallet" -> {
                TrackerFacade.reportEvent("u_open_wallet_click", null) // 上报前端点击
                WalletTaskActivity.launch(requireActivity())
            }
            "daily_reserve_coin" -> {
                TrackerFacade.reportEvent("u_daily_reserve_coin_click", null) // 上报前端点击
                ActivityStarter.start(requireActivity(), ReserveCoinActivity::class.java, emptyArray())
            }

            "daily_drink_coin" -> {
                // Reward type and ad reward type are both the task type. The value is the sub-task
                // id, or -1 when no item was passed. The same three values feed both dialog
                // callbacks.
                val rewardType = task.type
                val rewardTypeAD = task.type
                val rewardValue = taskItem?.id ?: -1
                TrackerFacade.reportEvent("u_daily_drink_click", null) // 上报前端点击
                DrinkWaterDialog.show(
                    childFragmentManager,
                    task,
                    viewModel,
                    onUnlockClick = WatchVideoAction(this, rewardType, rewardTypeAD, rewardValue)::startWatchVideo,
                    onClaimClick = PreRewardRequest(this, rewardType, rewardTypeAD, rewardValue)::requestPreReward
                )
            }
            "daily_eat_coin" -> {
                val rewardType = task.type
                val rewardTypeAD = task.type
                val rewardValue = taskItem?.id ?: -1
                TrackerFacade.reportEvent("u_daily_eat_coin_click", null) // 上报前端点击
                // Two ad paths exist. The watch-only path passes watchVideoOnly = true and hands
                // the raw result to the dialog's callback. The other path routes the result
                // through RewardResultHandler with the same type and id. preReward is given
                // separately so the dialog can ask for a pre-calculated reward.
                MealSubsidyDialog.show(
                    childFragmentManager,
                    task,
                    viewModel,
                    onWatchVideoOnlyClick = { callback ->
                        watchvideo(rewardType, rewardTypeAD, rewardValue, watchVideoOnly = true,
                            onReward = WatchResultWithCallbackHandler(callback, this)::handleWatchResultWithCallback)
                    },
                    onWatchVideoClick = { callback ->
                        watchvideo(rewardType, rewardTypeAD, rewardValue, onReward = RewardResultHandler(callback, rewardType, this, rewardTypeAD, rewardValue))
                    },
                    preReward = PreRewardRequest(this, rewardType, rewardTypeAD, rewardValue)::requestPreReward
                )
            }

            "week_sign_cash" -> {
                val rewardType = task.type
                val rewardTypeAD = task.type
                val rewardValue = taskItem?.id ?: -1
                // Same wiring as the meal dialog above, but with the week-sign task's values and
                // without a click event.
                WeekSignDialog.show(
                    childFragmentManager, task, viewModel,
                    onWatchVideoOnlyClick = { callback ->
                        watchvideo(rewardType, rewardTypeAD, rewardValue, watchVideoOnly = true,
                            onReward = WatchResultWithCallbackHandler(callback, this)::handleWatchResultWithCallback)
                    },
                    onWatchVideoClick = { callback ->
                        watchvideo(rewardType, rewardTypeAD, rewardValue, onReward = RewardResultHandler(callback, rewardType, this, rewardTypeAD, rewardValue))
                    },
                    preReward = PreRewardRequest(this, rewardType, rewardTypeAD, rewardValue)::requestPreReward
                )
            }
        }
    }

    /**
     * Uses the first "daily_treasure_box" task in the loaded config. The toast appears both when
     * that task is missing and when the config has not loaded yet. The ad click event is reported
     * before the video starts, and -1 is used as the id.
     */
    private fun handleTreasureBoxClick() {
        val config = viewModel.tasksConfigLiveData.value
        val treasureBox = config?.tasks?.firstOrNull { it.type == "daily_treasure_box" }
        
        if (treasureBox != null) {
            val rewardType = treasureBox.type
            val rewardTypeAD = treasureBox.type
            TrackerFacade.reportEvent("u_daily_treasure_box_click", null) // 上报前端点击
            TreasureBoxDialog.show(
                childFragmentManager,
                treasureBox,
                viewModel.taskProgressLiveData.value,
                viewModel,
                onWatchVideoClick = {
                    // 点击后上报广告点击事件
                    TrackerFacade.reportEvent("u_daily_treasure_box_ad_click", null)
                    WatchVideoAction(this, rewardType, rewardTypeAD, -1).startWatchVideo()
                },
                preReward = PreRewardRequest(this, rewardType, rewardTypeAD, -1)::requestPreReward
            )
        } else {
            ToastUtils.show(this, "宝箱任务未配置")
        }
    }

    private fun handleWithdraw() {
        ActivityStarter.start(requireActivity(), WithdrawActivity::class.java, emptyArray())
    }

    private fun initRecyclerView() {
        // The adapter observes the LiveData itself through the view lifecycle owner. Every click
        // comes back through these lambdas. The onReward lambda forwards its arguments by
        // position, so the adapter's first value becomes showRewardDialog's scene.
        adapter = EarnTaskAdapter(
            lifecycleOwner = viewLifecycleOwner,
            tasksConfigLiveData = viewModel.tasksConfigLiveData,
            taskProgressLiveData = viewModel.taskProgressLiveData,
            bannerLiveData = viewModel.scrollLiveData,
            balanceLiveData = viewModel.balanceData,
            dailyReadTimeLiveData = viewModel.dailyReadTimeLiveData,
            onTaskClick = { task, item -> handleTaskClick(task, item) },
            onExchangeCashClick = { handleExchangeCash() },
            onWithdrawClick = { handleWithdraw() },
            onCoinClaim = { type, item -> handleCoinClaim(type, item) },
            onReadCoinMoreRewardClick = { handleReadCoinMoreClick() },
            onReward = { type, scene, id ,adType,rewardValue -> showRewardDialog(type, scene, id, adType,rewardValue) }
        )
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            // Inside apply, a plain "adapter" would resolve to RecyclerView.adapter. The qualified
            // name picks the fragment's field instead.
            adapter = this@EarnFragment.adapter
        }
    }

    private fun initScrollListener() {
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Scroll position is rebuilt from summed deltas rather than read from the list.
                // Clamping at 0 keeps rounding or overscroll from pushing the total negative.
                accumulatedScrollY += dy
                if (accumulatedScrollY < 0) accumulatedScrollY = 0f

                // 计算渐变透明度：滚动超过 100dp 后开始变化
                val threshold = DimenUtils.dp(context, 100f)
                
                val visibleScroll = Math.max(0f, accumulatedScrollY - threshold)
                val alphaRange = DimenUtils.dp(context, 30f) // 30dp 内过渡到完全不透明
                // The fade starts after 100dp of scroll and reaches full opacity over the next
                // 30dp. Example: scrolling 115dp leaves visibleScroll at 15dp, so alpha is 15/30 =
                // 0.5. Both distances go through the same dp conversion, so the ratio holds at any
                // density.
                val alphaFactor = (visibleScroll / alphaRange).coerceIn(0f, 1f)

                binding.topBar.alpha = alphaFactor
                // INVISIBLE keeps the bar's layout space. A view that is not visible does not
                // receive touches, so the hidden bar does not block the list.
                binding.topBar.visibility = if (alphaFactor > 0) View.VISIBLE else View.INVISIBLE
            }
        })
    }

    /**
     * The list is pushed below the status bar plus 16dp. The top bar is sized to the status bar
     * plus 56dp so that its content sits below the status bar.
     */
    private fun initTopBar() {
        val statusBarHeight = StatusBarUtils.getHeight(context)
        // 设置 paddingTop 来进行向下偏移
        binding.recyclerView.setPadding(
            binding.recyclerView.paddingLeft,
            statusBarHeight + DimenUtils.dp(context, 16f),
            binding.recyclerView.paddingRight,
            binding.recyclerView.paddingBottom
        )
        
        binding.btnWithdraw.setOnClickListener { handleWithdraw() }

        // TopBar 高度需要包含状态栏
        val targetTopBarHeight = DimenUtils.dp(context, 56f)
        binding.topBar.layoutParams.height = statusBarHeight + targetTopBarHeight
    }
    
    /**
     * The touch state lives in these locals, which the listener lambda captures and reuses across
     * events. touchSlop is the system distance below which a movement still counts as a tap.
     */
    private fun initTreasureBoxEntry() {
        var dX = 0f
        var dY = 0f
        var lastDownX = 0f
        var lastDownY = 0f
        val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

        binding.treasureBoxEntry.root.setOnTouchListener { view, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // Stores the offset between the view's position and the finger. Adding it back
                    // during moves keeps the same point of the view under the finger.
                    dX = view.x - event.rawX
                    dY = view.y - event.rawY
                    lastDownX = event.rawX
                    lastDownY = event.rawY
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    val newX = event.rawX + dX
                    val newY = event.rawY + dY

                    val parentWidth = resources.displayMetrics.widthPixels
                    val parentHeight = resources.displayMetrics.heightPixels
                    val statusBarHeight = StatusBarUtils.getHeight(context)

                    // Bounds come from the display size rather than the parent view. Horizontally
                    // the view stays fully on screen. Vertically it cannot go above the status bar
                    // or below the bottom edge.
                    view.x = newX.coerceIn(
                        0f,
                        (parentWidth - view.width).toFloat()
                    )
                    view.y = newY.coerceIn(
                        statusBarHeight.toFloat(),
                        (parentHeight - view.height).toFloat()
                    )
                    true
                }
                MotionEvent.ACTION_UP -> {
                    val distX = Math.abs(event.rawX - lastDownX)
                    val distY = Math.abs(event.rawY - lastDownY)
                    // A release within the slop on both axes counts as a tap. Every branch returns
                    // true, so the listener consumes all events and a normal click listener on
                    // this view would never fire.
                    if (distX < touchSlop && distY < touchSlop) {
                        handleTreasureBoxClick()
                    }
                    true
                }
                else -> true
            }
        }
    }

    private fun observeData() {
        viewModel.tasksConfigLiveData.observe(viewLifecycleOwner) { config ->
            updateTreasureBoxEntryVisibility(config.tasks)
        }

        viewModel.balanceData.observe(viewLifecycleOwner) { balance ->
            binding.tvCoinValue.text = balance.coinBalance.toString()
            // Shows cash plus coin cash with two decimals. For example, 1.5 and 0.257 give "1.76".
            // String.format uses the default locale, so the decimal separator can differ by
            // device.
            binding.tvBalanceValue.setText(String.format("%.2f", balance.cashBalance + balance.coinCashBalance))
        }
    }


    /**
     * -1 is a marker meaning the count comes from config, or 3 when config is not loaded. The
     * share button shows only while the count is above 0. This dialog uses parentFragmentManager,
     * while the task dialogs use childFragmentManager.
     */
    internal fun showRewardDialog(scene: String, taskType: String, taskId: Int, rewardType: String, amount: Float, moreRewardTimes: Int = -1) {
        var remainingTimes = moreRewardTimes
        if (moreRewardTimes == -1) {
            remainingTimes = viewModel.tasksConfigLiveData.value?.dayMoreRewardMaxContinues ?: 3
        }
        RewardDialog.show(
            parentFragmentManager,
            rewardType,
            amount,
            remainingTimes > 0, // 是否显示 分享连看
            onShareClick = {
                val countRef = Ref.IntRef().apply { element = remainingTimes }
                watchvideo(scene, taskType, taskId, isMore = true,
                    onReward = WatchResultWithRefCallback(scene, this, taskType, taskId, countRef)::handleWatchResultWithRef)
            },
            onDoubleTrySee = { callback ->
                preReward(scene, taskType, taskId, ResultForwarder(this, callback))
            }
        )
    }

    /** 阅读金币额外广告冷却 Key */
    private val KEY_READ_COIN_AD_TIME = "read_coin_ad_time"
    /**
     * Holds the number of extra read-coin ads played on the stored day. It is read only through
     * getReadCoinAdCountToday, which returns 0 once the day has changed.
     */
    private val KEY_READ_COIN_AD_COUNT = "read_coin_ad_count"
    
    /** 预请求奖励广告，结果通过 callback 返回 */
    internal fun preReward(rewardTypeAD: String, ad_scene: String, rewardTypeValue: Int, callback: (PreRewardResult) -> Unit) {
        // preCalcReward receives lifecycleScope. The callback runs in the launched coroutine once
        // the result is ready.
        launch {
            val result = AdManager.getInstance().preCalcReward(
                lifecycleScope,
                rewardTypeAD,
                ad_scene,
                rewardTypeValue
            )
            callback(result)
        }
    }

    override fun onResume() {
        super.onResume()
        adapter.onResume()
        
        // After an account change, onChanged has already loaded data, so this resume skips one
        // load. Note that the midnight refresh is not rescheduled on this skipped resume either.
        if (skipNextResumeLoad) {
            skipNextResumeLoad = false
            return
        }
        loadData(forceProgressReload = true)
        scheduleMidnightRefresh()
    }

    override fun onPause() {
        super.onPause()
        adapter.onPause()
        // Cancelling here stops the midnight reload while the page is not visible. Each normal
        // resume schedules it again.
        midnightRefreshJob?.cancel()
    }

    /**
     * Uses the default time zone. Example: at 23:59:30 the next midnight is 30 seconds away, so
     * the delay is 30000 + 2000 = 32000 ms. The extra 2 seconds make sure the reload runs after
     * the day boundary. Any earlier job is cancelled first, so only one is pending.
     */
    private fun scheduleMidnightRefresh() {
        midnightRefreshJob?.cancel()
        val now = Calendar.getInstance()
        val nextMidnight = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val delay = nextMidnight.timeInMillis - now.timeInMillis + 2000L // 多等 2 秒
        
        midnightRefreshJob = lifecycleScope.launch {
            // 0点刷新，保持后台数据更新
            refreshAfterDelay(delay, this@EarnFragment)
        }
    }



    private fun settleTask(taskType: String, taskItem: TaskItem?, adReward: AdSettleResult?) {
        // A null item makes the whole call do nothing, including the read-cash dialog.
        if (taskItem == null) return
        
        if (taskType == "daily_read_cash") {
            // 每日阅读现金：弹出奖励框
            TrackerFacade.reportEvent("u_read_cash_click", null) // 上报前端点击
            // The dialog offers two paths. The share path settles with an empty ad type and amount
            // 0. The other path plays an ad and settles with its reward only when the amount is
            // positive.
            ReadCashRewardDialog.show(parentFragmentManager, taskItem, onShareClick = { _, _ ->
                viewModel.settleTask(
                    taskType, taskItem.id, adRewardType = "", adRewardAmount = 0f,
                    onSuccess = TaskSettledHandler(taskType, taskItem, this)::onTaskSettled,
                    onError = { ToastUtils.show(this, "网络异常，请重试") }
                )
            },onDoubleTrySee = { _, _ ->
                watchvideo(taskType, taskType, taskItem.id) { msg, reward ->
                    if (reward != null && reward.rewardAmount > 0) {
                        viewModel.settleTask(
                            taskType, taskItem.id, adRewardType = reward.rewardType, adRewardAmount = reward.rewardAmount,
                            onSuccess = TaskSettledHandler(taskType, taskItem, this)::onTaskSettled,
                            onError = { ToastUtils.show(this, "网络异常，请重试") }
                        )
                    } else {
                        ToastUtils.show(this, if (msg.isNullOrEmpty()) "领取失败" else msg)
                    }
                }
            })
        } else {
            // Every other type settles at once, with the ad reward when there is one and otherwise
            // "" and 0f. Errors always show the same network message, and the server message is
            // ignored.
            viewModel.settleTask(
                taskType, taskItem.id, adRewardType = adReward?.rewardType ?: "", adRewardAmount = adReward?.rewardAmount ?: 0f,
                onSuccess = TaskSettledHandler(taskType, taskItem, this)::onTaskSettled,
                onError = { msg -> ToastUtils.show(this, "网络异常，请重试") }
            )
        }
    }

    private fun updateReadCoinAdTime() {
        // The count is read before the new time is written. So the first play on a new day stores
        // 1, not yesterday's count plus one. Example: yesterday's count was 3, today's read
        // returns 0, and 1 is stored.
        val currentCount = getReadCoinAdCountToday()
        val now = System.currentTimeMillis() / 1000
        MmkvStore.putInt(KEY_READ_COIN_AD_COUNT, currentCount + 1)
        MmkvStore.putLong(KEY_READ_COIN_AD_TIME, now)
    }

    /**
     * Set by accountListener and cleared either by the next onResume or by onDestroyView.
     */
    private var skipNextResumeLoad = false
    /**
     * Registered in onFragmentCreated and removed in onDestroyView, so it can only fire while the
     * view exists.
     */
    private val accountListener = object : AccountManager.LoginListener {
        override fun onChanged() {
            // 账号变化时立即加载，并跳过下一次 onResume 的加载
            skipNextResumeLoad = true
            loadData(forceProgressReload = true)
        }
    }

    override fun getViewBinding(): FragmentEarnBinding {
        return FragmentEarnBinding.inflate(layoutInflater)
    }


    override fun getPageId(): String {
        return "welfare_page"
    }

    /**
     * The account listener is added first. initRecyclerView creates the adapter, and the scroll
     * listener attaches to the same list. observeData runs last, after the views it updates are
     * set up.
     */
    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        AccountManager.getInstance().addListener(accountListener)
        initRecyclerView()
        initScrollListener()
        initTopBar()
        initTreasureBoxEntry()
        observeData()
    }

    /**
     * The listener is removed, the flag is reset and the midnight job is cancelled, so nothing
     * triggers a load after the view is gone. The adapter's ads are released before the base class
     * tears down the view.
     */
    override fun onDestroyView() {
        AccountManager.getInstance().removeListener(accountListener)
        skipNextResumeLoad = false
        midnightRefreshJob?.cancel()
        adapter.releaseAds()
        super.onDestroyView()
    }

    /**
     * Called on every config change, so the entry follows whether the config currently contains a
     * treasure-box task.
     */
    private fun updateTreasureBoxEntryVisibility(tasks: List<EarnTask>?) {
        val treasureBox = tasks?.firstOrNull { it.type == "daily_treasure_box" }
        if (treasureBox != null) {
            // 启动摇摆动画
            binding.treasureBoxEntry.root.visibility = View.VISIBLE
            binding.treasureBoxEntry.root.start(2000L, 5f)
        } else {
            binding.treasureBoxEntry.root.visibility = View.GONE
        }
    }



    /**
     * Config and scroll data are requested with false. Progress uses the caller's flag, and
     * balance is always reloaded.
     */
    internal fun loadData(forceProgressReload: Boolean) {
        viewModel.loadTaskConfig(false)
        viewModel.loadTaskProgress(forceProgressReload)
        viewModel.loadBalanceData()
        viewModel.loadScrollData(false)
    }

    /**
     * Starts a coroutine and hands everything to loadAd together with this fragment. The arguments
     * are reordered to loadAd's signature, with isMore before watchVideoOnly.
     */
    internal fun watchvideo(
        scene: String,
        taskType: String,
        taskId: Int,
        watchVideoOnly: Boolean = false,
        isMore: Boolean = false,
        onReward: (String?, AdSettleResult?) -> Unit
    ) {
        launch {
            loadAd(scene, taskType, isMore, watchVideoOnly, this@EarnFragment, taskId, onReward)
        }
    }

    /**
     * Each event is ignored when it needs config that has not loaded yet.
     */
    override fun observeLiveBus() {
        // 全局监听结算成功，触发重新拉取进度和余额等
        observeEvent<TaskSettleResult>("taskSettleSuccess") {
            viewModel.loadTaskProgress(true)
            viewModel.loadBalanceData()
        }

        // 监听余额更新广播
        observeEvent<String>("updateBalance") {
            viewModel.loadBalanceData()
        }

        // 监听显示周签到弹窗
        observeEvent<String>("showWeekSignDialog") {
            val config = viewModel.tasksConfigLiveData.value
            val weekSignTask = config?.tasks?.firstOrNull { it.type == "week_sign_cash" } ?: return@observeEvent
            
            // A null item is passed, so the week-sign dialog's callbacks get -1 as the reward
            // value.
            handleTaskClick(weekSignTask, null)
        }
        
        // 监听显示新用户周签到弹窗
        observeEvent<String>("showNewUWeekSignDialog") {
            val config = viewModel.tasksConfigLiveData.value
            val newUWeekSignTask = config?.tasks?.firstOrNull { it.type == "new_u_week_sign_cash" } ?: return@observeEvent

            handleTaskClick(newUWeekSignTask, null)
        }

        // 展示兑换状态
        observeEvent<String>("showExchangeDialog") {
            handleExchangeCash()
        }
    }
}
