/*
 * Displays a reward just paid, as coins or as cash. When showShare is set, it asks preReward for
 * the next video's reward and offers that video on the button. The button moves between a loading
 * state, a video-offer state and a done state, and its click handler tells them apart by the label
 * text. Every input arrives as a field set by show() before the dialog is shown.
 */
package com.ralvetix.etning.ui.main.earn.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import ad.PreRewardResult
import com.ralvetix.etning.base.BaseDialogFragment
import com.ralvetix.etning.databinding.DialogRewardBinding
import com.sybetro.vbdf.guo.R
import util.ScreenUtils

/**
 * Shows a reward just paid. While the chain of extra videos may go on (showShare), the button
 * offers the next video with its pre-computed reward; otherwise it only closes.
 */
class RewardDialog : BaseDialogFragment() {

    private lateinit var binding: DialogRewardBinding
    /**
     * Only "cash" switches to the cash display; any other value shows coins.
     */
    private var rewardType = "coin"
    private var amount = 0f
    private var showShare = false
    private var onShareClick: (() -> Unit)? = null
    private var preReward: (((PreRewardResult) -> Unit) -> Unit)? = null

    override fun getPageId(): String = "reward_dialog"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogRewardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        isCancelable = false
        val isCash = rewardType == "cash"
        // Cash keeps two decimals, so 1.5 shows as 1.50; coins are truncated, so 1.5 shows as 1.
        binding.tvCoinAmount.text = if (isCash) String.format("%.2f", amount) else amount.toInt().toString()
        binding.tvRewardType.text = if (isCash) "元" else "金币"
        binding.ivRewardIcon.setImageResource(if (isCash) R.drawable.ic_wechat else R.drawable.ic_coin_big)
        binding.ivClose.setOnClickListener { dismiss() }
        binding.btnWatchVideo.setOnClickListener {
            // The label is the state: only the video offer starts the next video.
            if (binding.btnWatchVideoTxt.text.contains("看视频")) onShareClick?.invoke()
            dismiss()
        }
        // Without the chain the button is a plain accept from the start.
        if (showShare) loadMoreReward() else showDone()
    }

    private fun loadMoreReward() {
        binding.btnWatchVideoIc.visibility = View.GONE
        binding.btnWatchVideoTxt.text = ""
        binding.pbLoading.visibility = View.VISIBLE
        // Disabled while loading, so a tap cannot close the dialog before the offer is known.
        binding.btnWatchVideo.isEnabled = false
        preReward?.invoke { result ->
            if (!isAdded || view == null) return@invoke
            binding.pbLoading.visibility = View.GONE
            binding.btnWatchVideo.isEnabled = true
            // A failed lookup still offers the video with a fallback figure; a successful zero
            // reward ends the chain with the done state.
            if (result.reward > 0 || !result.success) {
                binding.btnWatchVideoIc.visibility = View.VISIBLE
                binding.btnWatchVideoTxt.text =
                    "看视频再领" + (if (result.reward > 0) result.reward.toInt() else "最高5000") + "金币"
                binding.btnWatchVideo.startPulseAnimation(2000L, 1.05f)
            } else {
                showDone()
            }
        } ?: showDone()
    }

    /**
     * Resets every piece that loading or the offer changed, so it can follow either state.
     */
    private fun showDone() {
        binding.pbLoading.visibility = View.GONE
        binding.btnWatchVideoIc.visibility = View.GONE
        binding.btnWatchVideo.isEnabled = true
        binding.btnWatchVideoTxt.text = "开心收下"
    }

    override fun onStart() {
        super.onStart()
        val metrics = ScreenUtils.getDisplayMetrics(requireActivity())
        dialog?.window?.apply {
            setLayout((metrics.widthPixels * 0.85).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            rewardType: String,
            amount: Float,
            showShare: Boolean,
            onShareClick: () -> Unit,
            onDoubleTrySee: ((PreRewardResult) -> Unit) -> Unit
        ) {
            RewardDialog().apply {
                this.rewardType = rewardType
                this.amount = amount
                this.showShare = showShare
                this.onShareClick = onShareClick
                this.preReward = onDoubleTrySee
            }.show(fragmentManager, "RewardDialog")
        }
    }
}
