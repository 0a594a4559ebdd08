/*
 * Shows the saved coin-cash balance against a 20 yuan target. Once an asynchronous pre-reward
 * lookup answers, it turns the main button into a video offer or a come-back-later label. The
 * companion show() stores the progress snapshot and two callbacks as fields on the instance it
 * builds. onFragmentCreated first puts the button in a loading state, then hands preReward a
 * callback that fills in the label. The button's click handler reads that label to decide whether
 * to call the exchange callback.
 */
package com.ralvetix.etning.ui.main.earn.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import ad.PreRewardResult
import app.earn.EarnTaskProgress
import com.ralvetix.etning.base.BaseDialogFragment
import com.ralvetix.etning.databinding.DialogExchangeCashStatusBinding
import util.ScreenUtils

/**
 * Shown when there are no coins to exchange: the coin-cash already saved, how far it is from the
 * 20 yuan mark, and a reward video to earn more.
 */
class ExchangeStatusDialog : BaseDialogFragment() {

    private lateinit var binding: DialogExchangeCashStatusBinding
    private var progress: EarnTaskProgress? = null
    private var onExchangeClick: (() -> Unit)? = null
    /**
     * Takes a callback and answers through it later with a PreRewardResult; the dialog does not
     * know how that result is produced.
     */
    private var preReward: (((PreRewardResult) -> Unit) -> Unit)? = null

    override fun getPageId(): String = "exchange_status_dialog"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogExchangeCashStatusBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        isCancelable = false
        val coinCash = progress?.coinCashBalance ?: 0f
        binding.tvShowCash.text = String.format("%.2f", coinCash)
        // Percent of the 20 target, clamped to 0..100: a balance of 7.5 gives 37, a balance of 25
        // gives 125 and is held at 100, and a missing progress gives 0.
        binding.progressWithdraw.progress = (coinCash / 20 * 100).toInt().coerceIn(0, 100)
        binding.ivClose.setOnClickListener { dismiss() }
        binding.btnWatchVideo.setOnClickListener {
            // The video label is set only inside the pre-reward callback, so a tap while loading,
            // or after the come-back label, just closes.
            if (binding.btnWatchVideoTxt.text.contains("看视频")) onExchangeClick?.invoke()
            dismiss()
        }
        binding.btnWatchVideoIc.visibility = View.GONE
        binding.btnWatchVideoTxt.text = ""
        binding.pbLoading.visibility = View.VISIBLE
        // The callback may run after the dialog is gone; the isAdded check at its start drops such
        // late results before they touch the binding.
        preReward?.invoke { result ->
            if (!isAdded || view == null) return@invoke
            binding.pbLoading.visibility = View.GONE
            // A failed lookup still shows the video offer with a fallback figure. Only a
            // successful lookup with zero reward switches to the come-back label. A reward of
            // 120.6 is shown as 120.
            if (result.reward > 0 || !result.success) {
                binding.btnWatchVideoIc.visibility = View.VISIBLE
                binding.btnWatchVideoTxt.text =
                    "看视频领取" + (if (result.reward > 0) result.reward.toInt() else "最高5000") + "金币"
                binding.btnWatchVideo.startPulseAnimation(2000L, 1.05f)
            } else {
                binding.btnWatchVideoTxt.text = "明日再来"
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val metrics = ScreenUtils.getDisplayMetrics(requireActivity())
        dialog?.window?.apply {
            // The window is 85% of the screen width, e.g. 918 px on a 1080 px screen; the
            // transparent background lets the layout's own shape show.
            setLayout((metrics.widthPixels * 0.85).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            progress: EarnTaskProgress?,
            onExchangeClick: () -> Unit,
            onWithdrawClick: ((PreRewardResult) -> Unit) -> Unit
        ) {
            ExchangeStatusDialog().apply {
                this.progress = progress
                this.onExchangeClick = onExchangeClick
                this.preReward = onWithdrawClick
            }.show(fragmentManager, "ExchangeStatusDialog")
        }
    }
}
