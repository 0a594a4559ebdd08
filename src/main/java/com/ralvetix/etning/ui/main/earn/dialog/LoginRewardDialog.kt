/*
 * Shows the coin amount of a login reward and reports through one callback whether the user chose
 * to go on earning or closed it. show() sets the amount and the callback as fields on the new
 * instance. Both buttons end in finish(), which dismisses and then reports. Since isCancelable is
 * false, only these two buttons close it.
 */
package com.ralvetix.etning.ui.main.earn.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.ralvetix.etning.base.BaseDialogFragment
import com.ralvetix.etning.databinding.DialogRewardLoginBinding
import util.ScreenUtils

/**
 * The coins paid for the first WeChat login. The button reports true (go to the earn page),
 * the close icon false.
 */
class LoginRewardDialog : BaseDialogFragment() {

    private lateinit var binding: DialogRewardLoginBinding
    private var amount = 0f
    private var onResult: ((Boolean) -> Unit)? = null

    override fun getPageId(): String = "login_reward_dialog"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogRewardLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        isCancelable = false
        // toInt truncates, so 88.9 coins shows as 88.
        binding.tvCoinAmount.text = amount.toInt().toString()
        binding.tvRewardType.text = "金币"
        binding.btnWatchVideoTxt.text = "去赚更多"
        binding.btnWatchVideo.startPulseAnimation(2000L, 1.05f)
        binding.btnWatchVideo.setOnClickListener { finish(true) }
        binding.ivClose.setOnClickListener { finish(false) }
    }

    private fun finish(toEarn: Boolean) {
        dismiss()
        onResult?.invoke(toEarn)
        // Clearing the callback after its first call means a second tap, before the dialog is
        // gone, reports nothing more.
        onResult = null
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
        fun show(fragmentManager: FragmentManager, amount: Float, onResult: (Boolean) -> Unit) {
            LoginRewardDialog().apply {
                this.amount = amount
                this.onResult = onResult
            }.show(fragmentManager, "LoginRewardDialog")
        }
    }
}
