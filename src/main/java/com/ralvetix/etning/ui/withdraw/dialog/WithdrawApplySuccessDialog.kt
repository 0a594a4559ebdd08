/*
 * Reuses the cash reward card layout. It swaps in the payout icon, the amount with two decimals,
 * the hint and the button text. The button pulses, dismisses the dialog and runs the caller's
 * callback. show sets the fields before showing, and onStart sizes the window to 85% of the screen
 * width over a transparent background.
 */
package com.ralvetix.etning.ui.withdraw.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.ralvetix.etning.base.BaseDialogFragment
import com.ralvetix.etning.databinding.DialogRewardCashBinding
import com.sybetro.vbdf.guo.R
import util.ScreenUtils

/**
 * The withdrawal was applied for; a reward video speeds up its review. Drawn with the cash
 * reward card.
 */
class WithdrawApplySuccessDialog : BaseDialogFragment() {

    private lateinit var binding: DialogRewardCashBinding
    private var amount = 0f
    /**
     * Held only in memory, so a recreated fragment has none and closes itself in
     * onFragmentCreated.
     */
    private var onSpeedClick: (() -> Unit)? = null

    override fun getPageId(): String = "withdraw_success_dialog"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogRewardCashBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        if (onSpeedClick == null) {
            dismiss()
            return
        }
        // Replaces the card's reward icon with ic_wechat.
        binding.ivRewardIcon.setImageResource(R.drawable.ic_wechat)
        // Two decimals, so 0.3 shows as 0.30.
        binding.tvCashAmount.text = String.format("%.2f", amount)
        binding.tvRewardMin.text = "提现申请已提交，预计1小时内到账"
        binding.btnWatchVideoTxt.text = "看视频加速到账"
        binding.btnWatchVideo.startPulseAnimation(2000L, 1.05f)
        binding.btnWatchVideo.setOnClickListener {
            // Dismissed before the callback runs, so whatever the callback opens is not covered by
            // the dialog.
            dismiss()
            onSpeedClick?.invoke()
        }
        binding.ivClose.setOnClickListener { dismiss() }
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
        fun show(fragmentManager: FragmentManager, amount: Float, onSpeedClick: () -> Unit) {
            WithdrawApplySuccessDialog().apply {
                this.amount = amount
                this.onSpeedClick = onSpeedClick
            }.show(fragmentManager, "WithdrawApplySuccessDialog")
        }
    }
}
