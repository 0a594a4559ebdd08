/*
 * Exit prompt from LoginActivity that shows a cash amount and offers a way back to login. The
 * companion show method puts the amount into the fragment arguments and keeps the login callback
 * in a field. The login button runs that callback and then dismisses, while tvDismiss only
 * dismisses.
 */
package com.ralvetix.etning.ui.login

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.ralvetix.etning.base.BaseDialogFragment
import com.ralvetix.etning.databinding.DialogLoginGuideBinding
import com.sybetro.vbdf.guo.R
import util.ScreenUtils

class LoginGuideDialog : BaseDialogFragment() {

    private lateinit var binding: DialogLoginGuideBinding

    // 监听器回调
    private var onLoginClickListener: (() -> Unit)? = null

    override fun getPageId(): String = "login_wallet_dialog"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogLoginGuideBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        // With isCancelable false, the back key and outside taps do nothing, so the two buttons
        // are the only ways to close the dialog.
        isCancelable = false
        setupViews()
        initListeners()
    }

    private fun setupViews() {
        // A missing amount argument falls back to "66", the same default LoginActivity uses for
        // its reward text.
        arguments?.getString(ARG_CASH_AMOUNT)?.let { cashAmount ->
            binding.tvCashAmount.text = cashAmount
        } ?: run {
            // 默认值
            binding.tvCashAmount.text = "66"
        }

        // The title resource is parsed as HTML, so markup inside the string is rendered rather
        // than shown as text.
        binding.tvTitle.text = Html.fromHtml(getString(R.string.login_guide_title), Html.FROM_HTML_MODE_LEGACY)
    }

    private fun initListeners() {
        binding.btnLogin.setOnClickListener {
            onLoginClickListener?.invoke()
            dismiss()
        }

        binding.tvDismiss.setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        val displayMetrics = ScreenUtils.getDisplayMetrics(requireActivity())
        dialog?.window?.apply {
            // The width is 85% of the screen, e.g. 918 px on a 1080 px-wide display. The
            // transparent background removes the window's default backing, so only the layout's
            // own drawing shows.
            setLayout(
                (displayMetrics.widthPixels * 0.85).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    companion object {
        private const val TAG = "LoginGuideDialog"
        private const val ARG_CASH_AMOUNT = "cash_amount"

        fun show(
            fragmentManager: FragmentManager,
            cashAmount: String,
            onLoginClick: () -> Unit
        ) {
            LoginGuideDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_CASH_AMOUNT, cashAmount)
                }
                onLoginClickListener = onLoginClick
            }.show(fragmentManager, TAG)
        }
    }
}
