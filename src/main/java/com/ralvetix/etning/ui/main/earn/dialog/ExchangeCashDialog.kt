/*
 * Shows a non-cancelable dialog that summarises a coin-to-cash exchange and offers an optional
 * reward video. The companion show() stores the caller's values and callbacks in plain fields
 * before showing the dialog. When the view is created, the summary is filled in first. Then
 * preReward is called, and the callback it receives later sets the button's label. The click
 * handler reads that label back to decide whether to call onWatchVideoClick before dismissing.
 */
package com.ralvetix.etning.ui.main.earn.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import ad.PreRewardResult
import analytics.TrackerFacade
import com.ralvetix.etning.base.BaseDialogFragment
import com.ralvetix.etning.databinding.DialogExchangeCashBinding
import util.ScreenUtils

class ExchangeCashDialog : BaseDialogFragment() {
    companion object {
        private const val TAG = "ExchangeCashDialog"

        /**
         * Values go straight into fields rather than an arguments Bundle, so they exist only on
         * this instance.
         */
        fun show(
            fragmentManager: FragmentManager,
            costCoin: Int,
            exchangeAmount: Float,
            coinCashBalance: Float,
            cashBalance: Float,
            onWatchVideoClick: () -> Unit,
            preReward: (((PreRewardResult) -> Unit) -> Unit)
        ) {
            ExchangeCashDialog().apply {
                this.costCoin = costCoin
                this.exchangeAmount = exchangeAmount
                this.coinCashBalance = coinCashBalance
                this.cashBalance = cashBalance
                this.onWatchVideoClick = onWatchVideoClick
                this.preReward = preReward
            }.show(fragmentManager, "ExchangeCashDialog")
        }
    }

    private var costCoin: Int = 0
    private var exchangeAmount: Float = 0f
    private var coinCashBalance: Float = 0f
    private var cashBalance: Float = 0f
    private var onWatchVideoClick: (() -> Unit)? = null
    /**
     * Called with a callback that the caller runs once a PreRewardResult is ready; the result is
     * kept in preRewardResult.
     */
    private var preReward: (((PreRewardResult) -> Unit) -> Unit)? = null
    private var preRewardResult: PreRewardResult? = null

    private lateinit var binding: DialogExchangeCashBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogExchangeCashBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        // Tapping outside or pressing back does nothing, so only ivClose or btnWatchVideo can
        // dismiss the dialog.
        setCancelable(false)
        setupViews()
        loadMoreReward()
        TrackerFacade.reportEvent("u_exchange_dialog_show", null)
    }

    private fun loadMoreReward() {
        // The icon and label stay hidden and the spinner shows until the preReward callback fills
        // them in; if preReward is null, they stay that way.
        binding.btnWatchVideoIc.visibility = View.GONE
        binding.btnWatchVideoTxt.text = ""
        binding.pbLoading.visibility = View.VISIBLE

        preReward?.invoke { result ->
            if (!isAdded || view == null) {
                return@invoke
            }
            this.preRewardResult = result
            binding.pbLoading.visibility = View.GONE
            binding.btnWatchVideo.alpha = 1f
            binding.btnWatchVideo.isEnabled = true
            binding.btnWatchVideo.startPulseAnimation(2000L, 1.05f)
            // Offer the video unless the pre-reward succeeded without any reward
            if (result.reward > 0 || !result.success) {
                binding.btnWatchVideoIc.visibility = View.VISIBLE
                binding.btnWatchVideoTxt.text =
                    "看视频领取" + (if (preRewardResult!!.reward > 0) preRewardResult!!.reward.toInt() else "最高5000")  + "金币"
            } else {
                binding.btnWatchVideoIc.visibility = View.GONE
                binding.btnWatchVideoTxt.text = "开心收下"
            }
        }
    }

    private fun setupViews() {
        binding.tvCostCoin.text = "${costCoin}"
        binding.tvExchangeCash.text = "${String.format("%.2f", exchangeAmount)}元"
        binding.tvBalance.text = String.format("%.2f", coinCashBalance)
        binding.tvBalanceIncrease.text = String.format("%.2f", exchangeAmount)
        binding.progressWithdraw.progress =
            (coinCashBalance / 20 * 100).toInt().coerceIn(0, 100)
        binding.btnWatchVideo.setOnClickListener {
            // Only the video labels set in loadMoreReward contain this phrase, so the plain label
            // or a blank one just dismisses.
            if (binding.btnWatchVideoTxt.text.contains("看视频")) {
                onWatchVideoClick?.invoke()
            }
            dismiss()
        }
        binding.ivClose.setOnClickListener { dismiss() }
    }

    override fun onStart() {
        super.onStart()
        val metrics = ScreenUtils.getScreenMetrics(requireActivity())
        dialog?.window?.apply {
            setLayout(
                (metrics.widthPixels * 0.85).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun getPageId(): String = "exchange_cash_dialog"
}
