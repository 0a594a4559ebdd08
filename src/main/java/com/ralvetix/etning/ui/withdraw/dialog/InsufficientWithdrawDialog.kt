/*
 * A dialog fragment that shows the amount and a pulsing button. The button dismisses the dialog
 * and then runs the caller's callback. show sets both fields before the fragment is shown. onStart
 * sizes the window to 85% of the screen width over a transparent background.
 */
package com.ralvetix.etning.ui.withdraw.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.ralvetix.etning.base.BaseDialogFragment
import com.ralvetix.etning.databinding.DialogInsufficientWithdrawBinding
import util.ScreenUtils

/**
 * The balance is below the chosen amount: the button leads to the earn page to make up the rest.
 */
class InsufficientWithdrawDialog : BaseDialogFragment() {

    private lateinit var binding: DialogInsufficientWithdrawBinding
    private var amount = 0f
    /**
     * Held only in memory, so it is not kept when the fragment is recreated.
     */
    private var onSeeEarnMoreClick: (() -> Unit)? = null

    override fun getPageId(): String = "insufficient_withdraw_dialog"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogInsufficientWithdrawBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        // A fragment that the system rebuilds is made without show, so the callback is null, and
        // the dialog closes at once instead of showing a dead button.
        if (onSeeEarnMoreClick == null) {
            dismiss()
            return
        }
        // The Float is shown through toString, so 10f appears as "10.0".
        binding.tvWithdrawHint.text = "余额不足${amount}元，去赚更多吧"
        binding.btnWatchVideo.text = "去赚钱"
        binding.btnWatchVideo.startBreathAnimation()
        binding.btnWatchVideo.setOnClickListener {
            // The dialog is dismissed before the callback runs, so any screen the callback opens
            // is not covered by it.
            dismiss()
            onSeeEarnMoreClick?.invoke()
        }
        binding.ivClose.setOnClickListener { dismiss() }
    }

    override fun onStart() {
        super.onStart()
        val metrics = ScreenUtils.getDisplayMetrics(requireActivity())
        dialog?.window?.apply {
            // For example, a screen 1080px wide gives a window 918px wide.
            setLayout((metrics.widthPixels * 0.85).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            // A transparent window lets the layout's own rounded background show.
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    companion object {
        fun show(fragmentManager: FragmentManager, amount: Float, onSeeEarnMoreClick: () -> Unit) {
            InsufficientWithdrawDialog().apply {
                this.amount = amount
                this.onSeeEarnMoreClick = onSeeEarnMoreClick
            }.show(fragmentManager, "InsufficientWithdrawDialog")
        }
    }
}
