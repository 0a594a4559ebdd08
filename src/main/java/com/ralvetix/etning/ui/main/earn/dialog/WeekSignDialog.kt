/*
 * Shows a weekly sign-in dialog: a horizontal row of the task's daily items, a main claim button,
 * and a button that appears only when a lapsed streak can be resumed. The companion show() must be
 * used, because it fills in the task, view model and host callbacks before the fragment is
 * displayed. Each emission of the view model's progress LiveData rebuilds the row and rebinds both
 * buttons. A sign settles through settleTask. A non-supplement success, or a day already signed,
 * then enters an ad phase: preReward fetches an amount, and the main button offers a video reward.
 * The fields isAdPhase, loadingRewardAmount and preRewardResult carry that phase between
 * loadAdReward and updateSignButton.
 */
package com.ralvetix.etning.ui.main.earn.dialog

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvetix.etning.base.BaseDialogFragment
import com.ralvetix.etning.databinding.DialogWeekSignBinding
import com.ralvetix.etning.ui.main.earn.EarnViewModel
import com.ralvetix.etning.ui.main.earn.adapter.WeekSignDayAdapter
import com.ralvetix.etning.utils.PermissionTipUtils
import com.ralvetix.etning.utils.viewbindingdelegate.viewBindingFragment
import ad.PreRewardResult
import analytics.TrackerFacade
import app.common.applyTextColor
import app.config.AppState
import app.earn.EarnTask
import app.earn.EarnTaskProgress
import app.earn.TaskItem
import app.earn.TaskSettleResult
import app.sdk.DimenUtils
import app.sdk.TimerUtils
import bus.EventBus as AppEventBus
import util.ScreenUtils
import app.support.ToastUtils

class WeekSignDialog : BaseDialogFragment() {

    private val binding: DialogWeekSignBinding by viewBindingFragment()
    private var sharedViewModel: EarnViewModel? = null
    private var earnTask: EarnTask? = null
    private var onDismissCallback: (() -> Unit)? = null
    /**
     * Takes an optional completion callback; this dialog always passes null.
     */
    private var onWatchVideoClick: ((((Boolean, Float) -> Unit)?) -> Unit)? = null
    /**
     * Receives a (success, Float) callback; only the success flag is read here.
     */
    private var onWatchVideoOnlyClick: (((Boolean, Float) -> Unit) -> Unit)? = null
    private var preReward: (((PreRewardResult) -> Unit) -> Unit)? = null
    private var settleResult: TaskSettleResult? = null
    /**
     * True once the main button should offer the video reward instead of sign actions.
     */
    private var isAdPhase = false
    private var preRewardResult: PreRewardResult? = null
    /**
     * True from the start of loadAdReward until preReward reports back; while true,
     * updateSignButton shows the spinner and keeps the button disabled.
     */
    private var loadingRewardAmount = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val dialogBinding = DialogWeekSignBinding.inflate(inflater, container, false)
        return dialogBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hides the permission tip and notifies the host on every view teardown, whichever path
        // closed the dialog.
        getActivity()?.let {
            PermissionTipUtils.setTipVisible(it, false)
        }
        onDismissCallback?.invoke()
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        // Back presses and outside touches cannot close the dialog; only the close icon or a claim
        // path calls dismiss().
        isCancelable = false
        // A dialog recreated by the fragment manager has no task; it closes rather than show empty.
        if (earnTask == null) return dismiss()

        binding.ivClose.setOnClickListener { dismiss() }

        initRecyclerView()

        // earnTask cannot be null here, since only show() assigns it and the check above returns
        // early otherwise.
        sharedViewModel?.taskProgressLiveData?.observe(viewLifecycleOwner) { progress ->
            updateRecyclerView(earnTask!!, progress)
            initButtons(earnTask!!, progress)
        }

        TrackerFacade.reportEvent("u_week_sign_dialog_show", null)
    }

    override fun onStart() {
        super.onStart()
        val metrics = ScreenUtils.getDisplayMetrics(requireActivity())
        // For example, a 1080px-wide screen gives a 972px dialog.
        val width = (metrics.widthPixels * 0.9).toInt()
        dialog?.window?.let { window ->
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Replaces the window's default background with a transparent one.
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    private fun initRecyclerView() {
        val lm = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvSignDays.layoutManager = lm
        binding.rvSignDays.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // 相邻日期之间留 4dp 间距
                if (parent.getChildAdapterPosition(view) > 0) {
                    outRect.left = DimenUtils.dpToPx(parent.context, 4f)
                }
            }
        })
    }

    private fun updateRecyclerView(task: EarnTask, progress: EarnTaskProgress) {
        // Posting waits for layout, because before layout the RecyclerView width reads 0.
        binding.rvSignDays.post {
            val w = binding.rvSignDays.width
            // Splits the width into seven cells after six 4dp gaps; for example, 700px at 2.5
            // density gives (700 - 6*10) / 7 = 91px per item.
            val itemW = (w - DimenUtils.dpToPx(context,4f) * 6) / 7
            binding.rvSignDays.adapter = WeekSignDayAdapter(task.tasks, progress, itemW)
        }
    }

    private fun initButtons(task: EarnTask, progress: EarnTaskProgress) {
        val signCount = progress.continuousWeekSignCash
        val totalTasks = task.tasks.size
        // signCount is also the index of the next unsigned item, so for 7 items, 3 signs point at
        // tasks[3], and 7 or more means no item is left.
        val isFinished = signCount >= totalTasks
        val isSignedToday = progress.isContinuousWeekSignedToday()
        val canSupplement = canSupplementSign(progress)

        // Both picks are the same item; supplementTask is non-null only when a supplement sign is
        // currently allowed.
        val supplementTask = if (canSupplement && signCount < totalTasks) {
            task.tasks[signCount]
        } else null
        val normalTask = if (signCount < totalTasks) {
            task.tasks[signCount]
        } else null

        // itemRewardNum: 取当天任务的 maxReward
        val todayTask = normalTask

        if (todayTask != null) {
            // 更新提示文案
            binding.tvRewardTitle.text =  if (isSignedToday) "明日可领取" else "今日可领取"
            val reward = todayTask.maxReward
            // Whole numbers drop the decimals, for example 3.0 gives "3". Otherwise two decimals
            // are trimmed: 0.5 gives "0.50" and then "0.5", while 1.25 stays "1.25".
            val rewardStr = if (reward % 1.0f == 0.0f) {
                reward.toInt().toString()
            } else {
                String.format("%.2f", reward).trimEnd('0').trimEnd('.')
            }
            binding.itemRewardNum.text = rewardStr
            binding.itemRewardNumTop.text = rewardStr

            // Any rewardType other than "coin" takes the cash styling.
            if (todayTask.rewardType == "coin") {
                binding.itemRewardTypeTxt.text = "金币"
                binding.itemRewardNum.applyTextColor(Color.parseColor("#FB542B"))
                binding.itemRewardTypeTxt.applyTextColor(Color.parseColor("#FB542B"))
                binding.itemTypeIcon.visibility = View.VISIBLE
                binding.itemTypeCash.visibility = View.GONE
            } else {
                binding.itemRewardTypeTxt.text = "元"
                binding.itemRewardNum.applyTextColor(Color.parseColor("#00CA68"))
                binding.itemRewardTypeTxt.applyTextColor(Color.parseColor("#00CA68"))
                binding.itemTypeIcon.visibility = View.GONE
                binding.itemTypeCash.visibility = View.VISIBLE
            }
        }

        // 补签按钮
        if (canSupplement) {
            binding.btnSupplementSign.visibility = View.VISIBLE
            binding.btnSupplementSign.text = "重新签到"
            // Settles the first item with supplement = false, so handleSignSettle disables
            // btnClaim rather than this button.
            binding.btnSupplementSign.setOnClickListener {
                val item = if (task.tasks.isNotEmpty()) task.tasks[0] else null
                handleSignSettle(task, item, supplement = false)
            }
        } else {
            binding.btnSupplementSign.visibility = View.GONE
        }

        // 主按钮
        updateSignButton(task, progress)
        binding.btnClaim.setOnClickListener {
            // Matches the label that updateSignButton sets in its isSettled branch, and hands off
            // to the host's video flow before closing.
            if (binding.tvButtonText.text.contains("看视频领取")) {
                onWatchVideoClick?.invoke(null)
                dismiss()
            } else if (!isFinished && !isSignedToday) {
                if (canSupplement) {
                    // A supplement sign needs a watched video first. It settles only on success,
                    // and sends supplement = true.
                    onWatchVideoOnlyClick?.invoke { success, _ ->
                        if (success) handleSignSettle(task, supplementTask, supplement = true)
                    }
                } else {
                    handleSignSettle(task, normalTask)
                }
            } else {
                // A finished week or a day already signed leaves nothing to claim, so the click
                // just closes.
                dismiss()
            }
        }

        // 如果今天已签到且不能补签，直接获取广告奖励
        if (isSignedToday && !canSupplement) {
            // Enters the ad phase straight away, because no sign action is left for today.
            isAdPhase = true
            loadAdReward()
        }
    }

    private fun handleSignSettle(task: EarnTask, targetTaskItem: TaskItem?, supplement: Boolean = false) {
        // A null item, such as when every day is already signed, returns before any button is
        // disabled.
        val taskItem = targetTaskItem ?: return
        // Disables the button that started the settle to block repeat taps. onError re-enables that
        // same button.
        if (supplement) binding.btnSupplementSign.isEnabled = false else binding.btnClaim.isEnabled = false

        sharedViewModel?.settleTask(
            taskType = task.type,
            taskId = taskItem.id,
            supplement = supplement,
            onSuccess = { result ->
                AppEventBus.with<TaskSettleResult>("taskSettleSuccess").post(result)

                if (supplement) {
                    ToastUtils.show(this, "补签成功")
                } else {
                    ToastUtils.show(this, "签到成功")
                    if (result.rewardType == "coin") {
                        TrackerFacade.reportEvent("u_gain_coin_free", mapOf("from" to task.type, "reward" to result.rewardAmount.toString()))
                    }
                    TrackerFacade.reportEvent("u_week_sign_success", mapOf("id" to "${taskItem.id}"))
                }
                if (!isAdded || view == null) return@settleTask
                isAdPhase = !supplement
                settleResult = result
                if (isAdPhase) {
                    loadAdReward()
                    // Runs right after loadAdReward set the loading flag, so this call keeps the
                    // spinner shown.
                    updateSignButton(task, sharedViewModel?.taskProgressLiveData?.value)
                }
            },
            onError = {
                if (!isAdded || view == null) return@settleTask
                if (supplement) {
                    binding.btnSupplementSign.isEnabled = true
                } else {
                    binding.btnClaim.isEnabled = true
                }
            }
        )
    }

    private fun loadAdReward() {
        loadingRewardAmount = true
        binding.ivButtonIc.visibility = View.GONE
        binding.tvButtonText.visibility = View.GONE
        binding.progressButtonLoading.visibility = View.VISIBLE
        binding.btnClaim.isEnabled = false

        preReward?.invoke { result ->
            if (!isAdded || view == null) return@invoke
            preRewardResult = result
            loadingRewardAmount = false
            binding.tvButtonText.visibility = View.VISIBLE
            binding.progressButtonLoading.visibility = View.GONE
            binding.btnClaim.isEnabled = true
            // Reads the latest progress from the LiveData; a null value falls back to the defaults
            // in updateSignButton.
            updateSignButton(earnTask, sharedViewModel?.taskProgressLiveData?.value)
        }
    }


    private fun updateSignButton(task: EarnTask?, progress: EarnTaskProgress?) {
        if (loadingRewardAmount) {
            binding.btnClaim.isEnabled = false
            binding.tvButtonText.text = ""
            binding.progressButtonLoading.visibility = View.VISIBLE
        } else {
            val rewardAmount = preRewardResult?.reward ?: 0f
            // The video offer needs the ad phase, a positive amount and a successful pre-reward
            // together.
            val isSettled = isAdPhase && rewardAmount > 0f && preRewardResult?.success == true
            val signCount = progress?.continuousWeekSignCash ?: 0
            // A missing task is treated as a seven-item week.
            val totalTasks = task?.tasks?.size ?: 7
            val isFinished = signCount >= totalTasks
            val isSignedToday = progress?.isContinuousWeekSignedToday() ?: false
            val canSupplement = progress?.let { canSupplementSign(it) } ?: false

            binding.progressButtonLoading.visibility = View.GONE
            binding.ivButtonIc.visibility = View.GONE
            binding.btnClaim.isEnabled = true

            // Order sets priority: a finished week shows the done label even during the ad phase,
            // and the ad offer outranks the signed-today label.
            val text = when {
                isFinished -> "已完成"
                isSettled -> {
                    val amount: Any = if (preRewardResult!!.reward > 0f) preRewardResult!!.reward.toInt() else "最高5000"
                    "看视频领取${amount}金币"
                }

                isSignedToday -> "明日再来"
                canSupplement -> "看视频续签"
                else -> "立即签到"
            }
            binding.tvButtonText.text = text

            // 按钮放大动画：任务全部完成时停止
            if (signCount < totalTasks) {
                // Pulses while unsigned days remain and stops once every item is signed.
                binding.btnClaim.startPulseAnimation(2000, 1.05f)
            } else {
                binding.btnClaim.stopPulseAnimation()
            }
        }
    }

    /**
     * 上次签到时间与当前服务器时间相隔 2 天时可补签
     */
    private fun canSupplementSign(progress: EarnTaskProgress): Boolean {
        val lastTimeStr = progress.lastContinuousWeekSignTime
        // With no recorded sign time, a supplement sign is never offered.
        if (lastTimeStr.isEmpty()) return false
        val days = TimerUtils.calculateDaysBetween(lastTimeStr, AppState.serverTime)
        // Only a gap of exactly 2 qualifies; 1 or 3 days returns false.
        return days == 2
    }

    override fun getPageId(): String = "week_sign_dialog"

    companion object {
        /**
         * Assigns every field before show(), so onFragmentCreated finds the task and passes its
         * null check.
         */
        fun show(
            fragmentManager: FragmentManager,
            earnTask: EarnTask,
            viewModel: EarnViewModel,
            onDismiss: (() -> Unit)? = null,
            onWatchVideoOnlyClick: ((callback: (Boolean, Float) -> Unit) -> Unit),
            onWatchVideoClick: (((Boolean, Float) -> Unit)?) -> Unit,
            preReward: (((PreRewardResult) -> Unit) -> Unit)
        ) {
            val dialog = WeekSignDialog()
            dialog.earnTask = earnTask
            dialog.sharedViewModel = viewModel
            dialog.onDismissCallback = onDismiss
            dialog.onWatchVideoClick = onWatchVideoClick
            dialog.onWatchVideoOnlyClick = onWatchVideoOnlyClick
            dialog.preReward = preReward
            dialog.show(fragmentManager, "weekSignDialog")
        }
    }
}
