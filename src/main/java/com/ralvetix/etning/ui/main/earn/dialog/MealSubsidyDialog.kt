/*
 * Shows a non-cancelable dialog with one card per meal item of an EarnTask and a single footer
 * button whose action depends on the cards' states. Each card's state comes from the claimed ids
 * in the shared view model's progress plus the item's lock time checked against
 * AppState.serverTime. setupUI rebuilds the cards and footer whenever progress changes and again
 * once the preloaded ad result arrives. The task, view model and three ad callbacks are set only
 * through show, before the dialog is shown, and onFragmentCreated reads them right away.
 */
package com.ralvetix.etning.ui.main.earn.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import com.ralvetix.etning.base.BaseDialogFragment
import com.ralvetix.etning.databinding.DialogMealSubsidyBinding
import com.ralvetix.etning.databinding.ItemMealCardBinding
import com.ralvetix.etning.ui.main.earn.EarnViewModel
import com.ralvetix.etning.utils.viewbindingdelegate.viewBindingFragment
import ad.PreRewardResult
import analytics.TrackerFacade
import app.common.applyTextColor
import app.config.AppState
import app.earn.EarnTask
import app.earn.EarnTaskProgress
import app.earn.TaskItem
import app.sdk.DimenUtils
import app.sdk.TimerUtils
import bus.EventBus as MessageBus
import app.support.ToastUtils as ToastHelper
import util.ScreenUtils
import com.sybetro.vbdf.guo.R

class MealSubsidyDialog : BaseDialogFragment() {
    private val binding: DialogMealSubsidyBinding by viewBindingFragment(DialogMealSubsidyBinding::bind)

    /**
     * CLAIMED takes priority over time checks; ACTIVE and PAST only arise for items whose
     * lockTimeType is "range".
     */
    enum class MealState { UPCOMING, ACTIVE, PAST, CLAIMED }

    private var earnTask: EarnTask? = null
    private var sharedViewModel: EarnViewModel? = null
    // 视频补贴回调
    private var onWatchVideoClick: ((((Boolean, Float) -> Unit)?) -> Unit)? = null
    // 观看视频补领错过补贴的回调
    private var onWatchVideoOnlyClick: (((Boolean, Float) -> Unit) -> Unit)? = null
    /**
     * Receives a callback and later hands it the loaded PreRewardResult; loadAdReward relies on it
     * to leave the loading state.
     */
    private var preReward: (((PreRewardResult) -> Unit) -> Unit)? = null

    // 预加载的广告结果
    private var preRewardResult: PreRewardResult? = null

    override fun getPageId(): String = "meal_reward_dialog"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(R.layout.dialog_meal_subsidy, container)

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        isCancelable = false
        // Each progress emission while the view is alive rebuilds the whole UI via setupUI.
        sharedViewModel?.taskProgressLiveData?.observe(viewLifecycleOwner) { latestProgress ->
            earnTask?.let { setupUI(it, latestProgress) }
        }

        binding.ivClose.setOnClickListener { dismiss() }

        // 没有可领取或可补领的餐次时才预加载广告
        earnTask?.let { task ->
            val claimedIds = sharedViewModel?.taskProgressLiveData?.value?.dailyEatCoinClaimedIds
                ?.split(",")
                ?.mapNotNull { it.trim().toIntOrNull() }
                ?.toSet() ?: emptySet()
            val hasMakeup = task.tasks.any { item ->
                val state = getMealState(item, claimedIds)
                state == MealState.ACTIVE || state == MealState.PAST
            }
            // An ad is preloaded only when no card is ACTIVE or PAST, since those cases use the
            // coin or make-up button instead of the ad button.
            if (!hasMakeup) {
                loadAdReward()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            val metrics = ScreenUtils.getDisplayMetrics(requireActivity())
            // For example a 1080 px wide display gives a 993 px wide window, with height wrapping
            // the content.
            window.setLayout((metrics.widthPixels * 0.92).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    private fun loadAdReward() {
        // Once a result is stored this returns at once, so the later calls from settleTask do
        // nothing after the first successful load.
        if (preRewardResult != null) return

        // The button stays disabled with a spinner until the callback below delivers a result.
        binding.ivButtonIc.visibility = View.GONE
        binding.tvButtonText.visibility = View.GONE
        binding.progressButtonLoading.visibility = View.VISIBLE
        binding.btnClaim.isEnabled = false

        preReward?.invoke { result ->
            if (!isAdded || view == null) return@invoke
            preRewardResult = result
            binding.tvButtonText.visibility = View.VISIBLE
            binding.progressButtonLoading.visibility = View.GONE
            binding.btnClaim.isEnabled = true
            // 拿到结果后重新设置UI
            setupUI(earnTask!!, sharedViewModel!!.taskProgressLiveData.value!!)
        }
    }

    /**
     * fromVideoReward is sent as the supplement flag; the free-coin event is reported only for
     * claims that did not come from a video.
     */
    private fun settleTask(taskItem: TaskItem, fromVideoReward: Boolean) {
        TrackerFacade.reportEvent("u_daily_eat_coin_btn_click", null)
        sharedViewModel?.settleTask(
            taskType = earnTask!!.type,
            taskId = taskItem.id,
            supplement = fromVideoReward,
            onSuccess = { result ->
                ToastHelper.show(this, "领取成功")
                if (isAdded && view != null) loadAdReward()
                MessageBus.channel("taskSettleSuccess").post(result)
                // 流水埋点
                if (!fromVideoReward) {
                    TrackerFacade.reportEvent("u_gain_coin_free", mapOf("from" to earnTask!!.type, "reward" to result.rewardAmount.toString()))
                }
            },
            onError = { err -> ToastHelper.show(this, "网络异常，请重试") }
        )
    }

    private fun getMealState(taskItem: TaskItem, claimedIds: Set<Int>): MealState {
        if (claimedIds.contains(taskItem.id)) return MealState.CLAIMED
        if (taskItem.lockTimeType != "range") return MealState.UPCOMING

        // Only the sign of the remaining seconds matters: 0 means ACTIVE, below 0 means PAST, and
        // for example 120 means UPCOMING.
        val remaining = TimerUtils.calculateRemainingSeconds("range", taskItem.lockTime, AppState.serverTime)
        return when {
            remaining == 0 -> MealState.ACTIVE
            remaining < 0 -> MealState.PAST
            else -> MealState.UPCOMING
        }
    }

    /**
     * Only ACTIVE gets the active background, only CLAIMED shows the stamp, and only PAST shows
     * the make-up button and uses a software layer.
     */
    private fun applyMealState(itemBinding: ItemMealCardBinding, state: MealState) {
        val rootView = itemBinding.root
        when (state) {
            MealState.ACTIVE -> {
                rootView.setBackgroundResource(R.drawable.bg_meal_item_active)
                rootView.setLayerType(View.LAYER_TYPE_NONE, null)
                itemBinding.stampClaimed.visibility = View.GONE
                itemBinding.btnClaimMakeup.visibility = View.GONE
            }
            MealState.PAST -> {
                rootView.setBackgroundResource(R.drawable.bg_meal_item_normal)
                rootView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                itemBinding.stampClaimed.visibility = View.GONE
                itemBinding.btnClaimMakeup.visibility = View.VISIBLE
            }
            MealState.CLAIMED -> {
                rootView.setBackgroundResource(R.drawable.bg_meal_item_normal)
                rootView.setLayerType(View.LAYER_TYPE_NONE, null)
                itemBinding.stampClaimed.visibility = View.VISIBLE
                itemBinding.btnClaimMakeup.visibility = View.GONE
            }
            MealState.UPCOMING -> {
                rootView.setBackgroundResource(R.drawable.bg_meal_item_normal)
                rootView.setLayerType(View.LAYER_TYPE_NONE, null)
                itemBinding.stampClaimed.visibility = View.GONE
                itemBinding.btnClaimMakeup.visibility = View.GONE
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setupUI(task: EarnTask, progress: EarnTaskProgress) {
        val claimedIds = progress.dailyEatCoinClaimedIds.split(",").mapNotNull { it.trim().toIntOrNull() }.toSet()
        
        // setupUI runs many times, so old cards are cleared first to avoid duplicates.
        binding.llMealCards.removeAllViews()
        val inflater = LayoutInflater.from(requireContext())

        var firstActiveItem: TaskItem? = null
        var pastUncompletedItem: TaskItem? = null
        
        task.tasks.forEachIndexed { index, taskItem ->
            val itemBinding = ItemMealCardBinding.inflate(inflater, binding.llMealCards, false)
            
            // Layout Params
            val params = LinearLayout.LayoutParams(0, DimenUtils.dpToPx(requireContext(), 129f))
            params.weight = 1f
            if (index > 0) {
                params.marginStart = DimenUtils.dpToPx(requireContext(), 8f)
            }
            itemBinding.root.layoutParams = params

            // Texts
            itemBinding.tvName.text = getString(MEAL_NAMES.getOrElse(index) { R.string.meal_dinner })
            itemBinding.tvTime.text = taskItem.lockTime
            itemBinding.tvCoins.text = taskItem.maxReward.toInt().toString()

            val state = getMealState(taskItem, claimedIds)
            
            applyMealState(itemBinding, state)
            // Only the first ACTIVE and the first PAST item are kept, so the footer acts on the
            // earliest one in list order.
            if (state == MealState.ACTIVE && firstActiveItem == null) firstActiveItem = taskItem
            if (state == MealState.PAST && pastUncompletedItem == null) pastUncompletedItem = taskItem

            val textColor = if (state == MealState.ACTIVE) Color.WHITE else Color.parseColor("#1D1D1D")
            itemBinding.tvName.applyTextColor(textColor)
            itemBinding.tvTime.applyTextColor(textColor)
            itemBinding.tvCoins.applyTextColor(textColor)
            // Claimed cards are shown at half opacity.
            itemBinding.itemContainer.alpha = if (state == MealState.CLAIMED) 0.5f else 1f

            binding.llMealCards.addView(itemBinding.root)
        }

        // 广告是否可用 (未加载完成时视为不可用)
        val isAdAvailable = preRewardResult != null && (preRewardResult!!.reward > 0f || !preRewardResult!!.success)

        // Footer 按钮与状态
        
        if (firstActiveItem != null) {
            // 1. 有当前时段任务 -> 金币按钮
            binding.ivButtonIc.visibility = View.GONE
            binding.tvButtonText.text = "领取${firstActiveItem!!.maxReward.toInt()}金币补贴"
            binding.btnClaim.setOnClickListener {
                settleTask(firstActiveItem!!, false)
            }
            binding.btnClaim.startPulseAnimation(2000L, 1.05f)
        } else if (pastUncompletedItem != null) {
            // 2. 有错过未领的餐次 -> 看视频补领
            binding.ivButtonIc.visibility = View.VISIBLE
            binding.tvButtonText.text = "看视频领错过补贴"
            binding.btnClaim.setOnClickListener {
                // The missed item is settled as a supplement only when the video callback reports
                // success; its Float value is ignored.
                onWatchVideoOnlyClick?.invoke { success, _ ->
                    if (success) {
                        settleTask(pastUncompletedItem!!, true)
                    }
                }
            }
            binding.btnClaim.startPulseAnimation(2000L, 1.05f)
        } else if (isAdAvailable) {
            // 3. 广告可用 -> 看广告按钮
            binding.ivButtonIc.visibility = View.VISIBLE
            // A reward of 300.7 shows as 300, and a non-positive reward falls back to a fixed
            // text.
            val rewardText: Any = if (preRewardResult!!.reward > 0f) preRewardResult!!.reward.toInt() else "最高5000"
            binding.tvButtonText.text = "看广告领取${rewardText}金币"
            binding.btnClaim.setOnClickListener {
                // A null callback is passed, so no result comes back into this dialog, and the
                // dialog closes right away.
                onWatchVideoClick?.invoke(null)
                dismiss()
            }
            binding.btnClaim.startPulseAnimation(2000L, 1.05f)
        } else {
            // 4. 其余情况 -> 点击关闭弹窗
            binding.ivButtonIc.visibility = View.GONE
            binding.tvButtonText.text = "时间未到，去看看其它福利吧"
            binding.btnClaim.setOnClickListener { dismiss() }
            // Only this branch stops the pulse animation, because its button just closes the
            // dialog.
            binding.btnClaim.stopPulseAnimation()
        }

        // An empty task list counts as all claimed and shows the done status.
        val allClaimed = task.tasks.all { claimedIds.contains(it.id) }
        binding.tvStatus.text = getString(if (allClaimed) R.string.meal_subsidy_status_done else R.string.meal_subsidy_status_pending)
    }

    /**
     * 伴生对象，用于对外提供展示静态方法
     */
    companion object {
        /**
         * Indexed by card position in setupUI: breakfast, lunch, dinner.
         */
        private val MEAL_NAMES = listOf(R.string.meal_breakfast, R.string.meal_lunch, R.string.meal_dinner)

        /**
         * The fields are assigned inside apply before show, so they are set by the time
         * onFragmentCreated runs.
         */
        fun show(
            fragmentManager: FragmentManager,
            earnTask: EarnTask,
            viewModel: EarnViewModel,
            onWatchVideoOnlyClick: ((Boolean, Float) -> Unit) -> Unit,
            onWatchVideoClick: (((Boolean, Float) -> Unit)?) -> Unit,
            preReward: ((PreRewardResult) -> Unit) -> Unit,
        ) {
            MealSubsidyDialog().apply {
                this.earnTask = earnTask
                this.sharedViewModel = viewModel
                this.onWatchVideoClick = onWatchVideoClick
                this.onWatchVideoOnlyClick = onWatchVideoOnlyClick
                this.preReward = preReward
            }.show(fragmentManager, "mealSubsidyDialog")
        }
    }
}
