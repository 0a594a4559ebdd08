/*
 * Shows a modal consent dialog whose body text embeds two tappable titles that open the user
 * agreement and the privacy policy in H5Activity. newInstance packs a URL and two mode flags into
 * the arguments, and onCreate reads them back. onFragmentCreated then picks the title and body
 * text from those flags and attaches the click spans. Callers register agree and disagree
 * callbacks through the chainable setters, and each button runs its callback, if any, before
 * dismissing. onStart sizes the window once it exists.
 */
package com.ralvetix.etning.ui.welcome

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.TrackerFacade
import app.sdk.UrlConfig
import com.ralvetix.etning.base.BaseDialogFragment
import com.ralvetix.etning.databinding.DialogPrivacyBinding
import com.ralvetix.etning.ui.h5.H5Activity
import com.sybetro.vbdf.guo.R
import util.ScreenUtils

/**
 * 隐私政策弹窗
 */
class PrivacyDialogFragment : BaseDialogFragment() {

    companion object {
        private const val ARG_URL = "privacy_url"
        private const val ARG_SIMPLIFIED = "is_simplified"
        private const val ARG_AGAIN = "agin"

        /**
         * Both flags default to false, which selects the standard title and body text.
         */
        fun newInstance(url: String, isSimplified: Boolean = false, agin: Boolean = false): PrivacyDialogFragment {
            return PrivacyDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_URL, url)
                    putBoolean(ARG_SIMPLIFIED, isSimplified)
                    putBoolean(ARG_AGAIN, agin)
                }
            }
        }
    }

    private lateinit var binding: DialogPrivacyBinding
    private var privacyUrl: String = ""
    /**
     * The callbacks are kept only in fields, not in the arguments, so a fragment recreated by the
     * system has no callbacks until the setters are called again.
     */
    private var onAgreeListener: (() -> Unit)? = null
    private var onDisagreeListener: (() -> Unit)? = null
    private var isSimplifiedMode: Boolean = false
    private var isAgain: Boolean = false

    override fun getPageId(): String = "privacy_dialog"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogPrivacyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        privacyUrl = arguments?.getString(ARG_URL) ?: ""
        isSimplifiedMode = arguments?.getBoolean(ARG_SIMPLIFIED, false) ?: false
        isAgain = arguments?.getBoolean(ARG_AGAIN, false) ?: false
        // 不可取消
        isCancelable = false
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        initListeners()
        binding.tvTitle.text = if (isSimplifiedMode) {
            getString(R.string.privacy_policy_title_simplified)
        } else {
            getString(R.string.privacy_policy_title)
        }
        // Simplified mode takes precedence over isAgain for the body text, but the link titles
        // below still follow isAgain. Every string resource used must therefore contain the titles
        // chosen for its flag combination.
        val str = if (isSimplifiedMode) getString(R.string.privacy_policy_content_simplified) else if(isAgain) getString(R.string.privacy_policy_content2) else getString(R.string.privacy_policy_content)
        val spannableString = SpannableString(str)
        val userProtocol = if(isAgain) "《用户服务协议》" else "《用户协议》"
        val privacyProtocol = if(isAgain) "《隐私保护政策》" else "《隐私政策》"
        // indexOf returns -1 when a title is absent, and setSpan rejects a negative start, so the
        // text must contain both titles. Only the first occurrence of each title becomes a link.
        val userProtocolStart = spannableString.indexOf(userProtocol)
        val userProtocolEnd = userProtocolStart + userProtocol.length
        val privacyProtocolStart = spannableString.indexOf(privacyProtocol)
        val privacyProtocolEnd = privacyProtocolStart + privacyProtocol.length
        spannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    showUserAgreement()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Replaces the default link colour with a fixed dark grey and adds underline
                    // and synthetic bold, so the titles read as links inside the body.
                    ds.color = Color.parseColor("#1D1D1D")
                    ds.isUnderlineText = true
                    ds.isFakeBoldText = true
                }
            }, userProtocolStart, userProtocolEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    showPrivacyPolicy()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#1D1D1D")
                    ds.isUnderlineText = true
                    ds.isFakeBoldText = true
                }
            }, privacyProtocolStart, privacyProtocolEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvContent.text = spannableString
        // LinkMovementMethod routes taps to the ClickableSpans; without it the spans are drawn but
        // never fire.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight hides the background flash on the tapped span.
        binding.tvContent.highlightColor = 0
    }

    private fun initListeners() {
        // The agree tap is logged before its callback runs, while disagree logs nothing.
        binding.btnAgree.setOnClickListener {
            TrackerFacade.reportEvent("b_click_privacy_enter", null)
            onAgreeListener?.invoke()
            dismiss()
        }

        binding.btnDisagree.setOnClickListener {
            onDisagreeListener?.invoke()
            dismiss()
        }
    }

    private fun showUserAgreement() {
        // 打开用户协议H5页面
        val url = UrlConfig.get_user_agreement()
        H5Activity.openUrl(requireActivity(), url, "用户协议")
        // Both link handlers log from=start whatever mode the dialog is in.
        TrackerFacade.reportEvent("b_user_agreement_click", mapOf("from" to "start"))
    }

    private fun showPrivacyPolicy() {
        // 打开隐私政策H5页面
        val url = UrlConfig.get_user_privacy()
        H5Activity.openUrl(requireActivity(), url, "隐私政策")
        TrackerFacade.reportEvent("b_user_privacy_click", mapOf("from" to "start"))
    }

    override fun onStart() {
        super.onStart()
        // 设置弹窗宽度为屏幕宽度的85%
        val displayMetrics = ScreenUtils.getDisplayMetrics(requireActivity())
        // The dialog window exists by onStart, so the width is set here. For example, a screen
        // 1080 pixels wide gives 918 pixels, and the height follows the content.
        val width = (displayMetrics.widthPixels * 0.85).toInt()
        dialog?.window?.apply {
            setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    /**
     * Returns this so the setters can be chained after newInstance before the dialog is shown.
     */
    fun setOnAgreeListener(listener: () -> Unit): PrivacyDialogFragment {
        this.onAgreeListener = listener
        return this
    }

    fun setOnDisagreeListener(listener: () -> Unit): PrivacyDialogFragment {
        this.onDisagreeListener = listener
        return this
    }
}
