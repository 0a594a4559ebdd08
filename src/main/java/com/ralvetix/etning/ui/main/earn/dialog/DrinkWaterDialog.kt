/*
 * Shows a 4-column grid of water cups from one task group and a single button whose role depends
 * on task progress. Each progress update rebuilds the grid and re-decides the button. The next
 * unclaimed cup can be claimed once no wait remains; otherwise a countdown runs in the description
 * while the button offers the reward video from a preloaded result. The dialog receives its task,
 * view model and callbacks only through show, and settles cups through the shared view model.
 */
package com.ralvetix.etning.ui.main.earn.dialog

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ad.PreRewardResult
import analytics.TrackerFacade
import app.earn.EarnTask
import app.earn.EarnTaskProgress
import app.earn.TaskItem
import app.earn.TaskSettleResult
import app.sdk.TimerUtils
import app.support.ToastUtils
import bus.EventBus
import com.ralvetix.etning.base.BaseDialogFragment
import com.ralvetix.etning.databinding.DialogDrinkWaterBinding
import com.ralvetix.etning.databinding.ItemDrinkCupBinding
import com.ralvetix.etning.ui.main.earn.EarnViewModel
import util.ScreenUtils

/**
 * Eight cups of water a day. The next cup opens once the first task's lock has passed since the
 * last one; while it waits, or once all are drunk, the button offers a reward video instead.
 */
class DrinkWaterDialog : BaseDialogFragment() {

    private lateinit var binding: DialogDrinkWaterBinding
    private var earnTask: EarnTask? = null
    private var sharedViewModel: EarnViewModel? = null
    private var onUnlockClick: (() -> Unit)? = null
    /**
     * Given a callback, starts preparing the reward and reports a PreRewardResult through it; the
     * result is cached in preRewardResult so later button refreshes reuse it.
     */
    private var preReward: (((PreRewardResult) -> Unit) -> Unit)? = null
    private var preRewardResult: PreRewardResult? = null
    private var countDownTimer: CountDownTimer? = null
    /**
     * The description as first shown, restored whenever the button is re-decided after a countdown
     * has overwritten it.
     */
    private var defaultDesc: CharSequence? = null

    override fun getPageId(): String = "drink_water_dialog"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogDrinkWaterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        // Not cancelable, so only the close button or the main button's own actions dismiss the
        // dialog.
        isCancelable = false
        binding.ivClose.setOnClickListener { dismiss() }
        // earnTask is set only by show; without it, only the close button works.
        val task = earnTask ?: return
        // A non-empty description from the config replaces the layout's text before that text is
        // saved as the default.
        sharedViewModel?.tasksConfigLiveData?.value?.drinkDesc?.takeIf { it.isNotEmpty() }?.let { binding.tvDesc.text = it }
        defaultDesc = binding.tvDesc.text
        binding.rvDrinkCups.layoutManager = GridLayoutManager(context, 4)
        sharedViewModel?.taskProgressLiveData?.observe(viewLifecycleOwner) { setupUI(task, it) }
    }

    override fun onStart() {
        super.onStart()
        val metrics = ScreenUtils.getDisplayMetrics(requireActivity())
        dialog?.window?.apply {
            // The dialog is 85 % of the screen width, so 918 px on a 1080 px screen.
            setLayout((metrics.widthPixels * 0.85).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    private fun setupUI(task: EarnTask, progress: EarnTaskProgress) {
        // Only one countdown may run, since each update may start a new one.
        countDownTimer?.cancel()
        defaultDesc?.let { binding.tvDesc.text = it }
        // Parses the comma list leniently: "3, 5,,x" gives {3, 5}, and an empty string gives an
        // empty set.
        val claimedIds = progress.dailyDrinkCoinClaimedIds.split(",").mapNotNull { it.trim().toIntOrNull() }.toSet()
        binding.rvDrinkCups.adapter = CupAdapter(task.tasks, claimedIds)

        val next = task.tasks.firstOrNull { !claimedIds.contains(it.id) }
        // Like the task card, the wait always uses the first task's lock settings.
        val first = task.tasks.firstOrNull()
        // No wait applies before the first cup is drunk or when no last time is recorded;
        // remaining is in seconds.
        val remaining = if (next != null && claimedIds.isNotEmpty() && first != null && progress.lastDailyDrinkCoinTime.isNotEmpty()) {
            TimerUtils.calculateRemainingSeconds(first.lockTimeType, first.lockTime, TimerUtils.parseServerTime(progress.lastDailyDrinkCoinTime))
        } else 0

        if (next != null && remaining <= 0) {
            binding.ivButtonIc.visibility = View.GONE
            binding.progressButtonLoading.visibility = View.GONE
            binding.tvButtonText.visibility = View.VISIBLE
            // Cup numbers count from 1 by list position, so the third item reads 喝第3杯水.
            binding.tvButtonText.text = "喝第${task.tasks.indexOf(next) + 1}杯水，领${next.maxReward.toInt()}金币"
            binding.btnClaim.isEnabled = true
            binding.btnClaim.setOnClickListener { settleTask(task, next) }
            binding.btnClaim.startPulseAnimation(2000L, 1.05f)
            return
        }
        // When every cup is drunk, there is no countdown, only the video offer.
        if (next != null) startCountdown(remaining)
        loadAdReward()
    }

    private fun startCountdown(seconds: Int) {
        // seconds * 1000L is computed as a Long, and the timer ticks every second.
        countDownTimer = object : CountDownTimer(seconds * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                val left = millisUntilFinished / 1000
                // With 125 seconds left, this shows 02:05.
                binding.tvDesc.text = String.format("%02d:%02d后可喝下一杯水", left / 60, left % 60)
            }

            override fun onFinish() {
                val task = earnTask ?: return
                // Re-running setupUI with the latest progress turns the button into the claim
                // button once the wait has passed.
                sharedViewModel?.taskProgressLiveData?.value?.let { setupUI(task, it) }
            }
        }.start()
    }

    private fun loadAdReward() {
        val result = preRewardResult
        if (result != null) {
            showAdButton(result)
            return
        }
        binding.ivButtonIc.visibility = View.GONE
        binding.tvButtonText.visibility = View.GONE
        binding.progressButtonLoading.visibility = View.VISIBLE
        binding.btnClaim.isEnabled = false
        // If preReward is null, the button stays disabled with the spinner shown; a result
        // arriving after the view is gone is dropped.
        preReward?.invoke { r ->
            if (!isAdded || view == null) return@invoke
            preRewardResult = r
            showAdButton(r)
        }
    }

    private fun showAdButton(result: PreRewardResult) {
        binding.progressButtonLoading.visibility = View.GONE
        binding.tvButtonText.visibility = View.VISIBLE
        binding.btnClaim.isEnabled = true
        // A positive reward or a failed preparation offers the video, and the label falls back to
        // 最高5000 when there is no amount. A successful preparation with no reward only offers to
        // close.
        if (result.reward > 0 || !result.success) {
            binding.ivButtonIc.visibility = View.VISIBLE
            binding.tvButtonText.text = "看视频领取" + (if (result.reward > 0) result.reward.toInt() else "最高5000") + "金币"
            binding.btnClaim.setOnClickListener {
                onUnlockClick?.invoke()
                dismiss()
            }
            binding.btnClaim.startPulseAnimation(2000L, 1.05f)
        } else {
            binding.ivButtonIc.visibility = View.GONE
            binding.tvButtonText.text = "时间未到，去看看其它福利吧"
            binding.btnClaim.setOnClickListener { dismiss() }
            binding.btnClaim.stopPulseAnimation()
        }
    }

    private fun settleTask(task: EarnTask, item: TaskItem) {
        // On success the button stays disabled until a new progress value runs setupUI again.
        binding.btnClaim.isEnabled = false
        sharedViewModel?.settleTask(
            taskType = task.type,
            taskId = item.id,
            onSuccess = { result ->
                EventBus.get<TaskSettleResult>("taskSettleSuccess").post(result)
                TrackerFacade.reportEvent("u_gain_coin_free", mapOf("from" to task.type, "reward" to result.rewardAmount.toString()))
                ToastUtils.show(this, "喝水打卡成功，获得${result.rewardAmount.toInt()}金币")
            },
            onError = {
                binding.btnClaim.isEnabled = true
                ToastUtils.show(this, "网络异常，请重试")
            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops ticks from writing to the binding after the view is destroyed.
        countDownTimer?.cancel()
    }

    private class CupAdapter(private val cups: List<TaskItem>, private val claimedIds: Set<Int>) :
        RecyclerView.Adapter<CupAdapter.Holder>() {

        class Holder(val binding: ItemDrinkCupBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemDrinkCupBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = cups.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val cup = cups[position]
            // Drunk cups get a tick and half opacity.
            val drunk = claimedIds.contains(cup.id)
            holder.binding.tvCupTitle.text = "第${position + 1}杯"
            holder.binding.tvReward.text = "+${cup.maxReward.toInt()}"
            holder.binding.ivDone.visibility = if (drunk) View.VISIBLE else View.GONE
            holder.binding.llContainer.alpha = if (drunk) 0.5f else 1f
        }
    }

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            task: EarnTask,
            viewModel: EarnViewModel,
            onUnlockClick: () -> Unit,
            onClaimClick: ((PreRewardResult) -> Unit) -> Unit
        ) {
            // The callbacks and view model live only in these fields, not in arguments, so they
            // are not kept when the system recreates the fragment.
            DrinkWaterDialog().apply {
                this.earnTask = task
                this.sharedViewModel = viewModel
                this.onUnlockClick = onUnlockClick
                this.preReward = onClaimClick
            }.show(fragmentManager, "DrinkWaterDialog")
        }
    }
}
