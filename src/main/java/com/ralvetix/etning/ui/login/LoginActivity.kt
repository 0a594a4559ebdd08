/*
 * Login screen that offers only WeChat sign-in, gated on an agreement checkbox. A click on the
 * login button sends a SendAuth request straight away when the box is checked. Otherwise it first
 * shows the privacy dialog, whose agree callback ticks the box and sends the request itself. The
 * result comes back as the "wxLoginSuccess" event, and the screen closes once AccountManager
 * reports a logged-in account. Leaving is staged: the first back press (system key or ivBack)
 * shows LoginGuideDialog, whose button replays the login click, and only a later press finishes.
 */
package com.ralvetix.etning.ui.login

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Toast
import analytics.TrackerFacade
import app.account.AccountManager
import app.config.AppState
import app.config.Endpoints
import app.sdk.UrlConfig
import app.sdk.WxApiHolder
import com.ralvetix.etning.base.BaseActivity
import com.ralvetix.etning.databinding.ActivityLoginBinding
import com.ralvetix.etning.ui.h5.H5Activity
import com.ralvetix.etning.ui.welcome.PrivacyDialogFragment
import com.ralvetix.etning.utils.ext.observeEvent
import com.tencent.mm.opensdk.modelmsg.SendAuth

class LoginActivity : BaseActivity<ActivityLoginBinding>(
    enableImmersiveMode = true
) {

    /**
     * Set on the first back press, so the guide dialog shows at most once per activity instance
     * and every later press closes the screen.
     */
    private var hasShownLoginGuide = false

    override fun getPageId(): String {
        return "login_page"
    }

    override fun getViewBinding(): ActivityLoginBinding {
        return ActivityLoginBinding.inflate(layoutInflater)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        initView()
        initListener()
    }

    override fun onBackPressed() {
        handleBackPress()
    }

    /**
     * The reward text set here is read back from tvRewardAmount by showLoginGuideDialog, so the
     * screen and the dialog show the same value, with "66" passed as the fallback.
     */
    private fun initView() {
        // 设置协议和隐私政策文本
        setupAgreementText()

        // 设置奖励金额（从配置中获取）
        binding.tvRewardAmount.text = AppState.getConfigString("login_reward_str", "66")
    }

    /**
     * Shared by the system back key and the ivBack arrow, so both follow the same two-step rule.
     */
    private fun handleBackPress() {
        if (!hasShownLoginGuide) {
            hasShownLoginGuide = true
            showLoginGuideDialog()
        } else {
            finish()
        }
    }

    private fun initListener() {
        binding.ivBack.setOnClickListener {
            handleBackPress()
        }

        // u_click_wxlogin is reported on every click, and u_click_agree_toggle only when the box
        // is already checked; when it is unchecked, the privacy dialog's agree button carries on
        // with the login instead.
        binding.btnWechatLogin.setOnClickListener {
            TrackerFacade.reportEvent("u_click_wxlogin", null)
            if (binding.cbAgreement.isChecked) {
                TrackerFacade.reportEvent("u_click_agree_toggle", null)
                performWechatLogin()
            } else {
                showPrivacyDialog()
            }
        }
    }

    private fun performWechatLogin() {
        // Tags the outgoing WeChat request as coming from this login screen before it is sent.
        Endpoints.mWXFrom = "login_weChat"
        val req = SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            // Appending the current time in milliseconds gives each request its own state value,
            // e.g. "state1234567890123".
            state = "state${System.currentTimeMillis()}"
        }
        // A false result from sendReq is the only failure handled here; a completed login arrives
        // later through the wxLoginSuccess event.
        val success = WxApiHolder(application).wxApi.sendReq(req)
        if (!success) {
            Toast.makeText(application, "打开微信失败，请检查微信是否安装！", Toast.LENGTH_SHORT).show()
        }
    }

    override fun observeLiveBus() {
        super.observeLiveBus()
        // The event payload is ignored, and the screen closes only if AccountManager confirms the
        // login, so an event without a logged-in account leaves it open.
        observeEvent<Float>("wxLoginSuccess") {
            TrackerFacade.reportEvent("u_login_success", null)
            if (AccountManager.getInstance().isLoggedIn()) {
                finish()
            }
        }
    }

    /**
     * Span bounds come from indexOf, and each end is exclusive: the text is 20 characters, 《用户协议》
     * spans 7 to 13 and 《隐私政策》 spans 14 to 20, so each link covers exactly its bracketed title.
     */
    private fun setupAgreementText() {
        val agreementText = "我已阅读并同意《用户协议》和《隐私政策》"
        val spannableString = SpannableString(agreementText)

        // 查找《用户协议》和《隐私政策》的位置
        val userAgreementStart = agreementText.indexOf("《用户协议》")
        val userAgreementEnd = userAgreementStart + "《用户协议》".length
        val privacyPolicyStart = agreementText.indexOf("《隐私政策》")
        val privacyPolicyEnd = privacyPolicyStart + "《隐私政策》".length

        // 设置《用户协议》点击事件
        val userAgreementClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                showUserAgreement()
            }

            // Replaces the default link look with the accent colour and no underline; the privacy
            // span below uses the same styling.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#FF8813")
                ds.isUnderlineText = false
            }
        }

        // 设置《隐私政策》点击事件
        val privacyPolicyClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                showPrivacyPolicy()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#FF8813")
                ds.isUnderlineText = false
            }
        }

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link.
        spannableString.setSpan(
            userAgreementClickableSpan,
            userAgreementStart,
            userAgreementEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannableString.setSpan(
            privacyPolicyClickableSpan,
            privacyPolicyStart,
            privacyPolicyEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.tvAgreement.text = spannableString
        // LinkMovementMethod is what lets the ClickableSpans receive taps, and the transparent
        // highlight hides the colour normally shown while a link is pressed.
        binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        binding.tvAgreement.highlightColor = Color.TRANSPARENT
    }

    private fun showUserAgreement() {
        H5Activity.openUrl(this, UrlConfig.get_user_agreement_url(), "用户协议")
        TrackerFacade.reportEvent("b_user_agreement_click", mapOf("from" to "login"))
    }

    private fun showPrivacyPolicy() {
        H5Activity.openUrl(this, UrlConfig.get_user_privacy_url(), "隐私政策")
        TrackerFacade.reportEvent("b_user_privacy_click", mapOf("from" to "login"))
    }

    /**
     * The dialog's button triggers btnWechatLogin's own listener, so the agreement check and its
     * tracking still apply.
     */
    private fun showLoginGuideDialog() {
        LoginGuideDialog.show(supportFragmentManager, binding.tvRewardAmount.text.toString()) {
            // 处理登录按钮点击，触发微信登录
            binding.btnWechatLogin.performClick()
        }
    }

    private fun showPrivacyDialog() {
        val url = UrlConfig.get_user_privacy_url()

        PrivacyDialogFragment.newInstance(url)
            .setOnAgreeListener {
                // Ticking the box here means later clicks on the login button skip this dialog.
                binding.cbAgreement.isChecked = true
                TrackerFacade.reportEvent("click_agree_toggle", null)
                // 执行登录
                performWechatLogin()
            }
            .show(supportFragmentManager, "PrivacyDialog")
    }
}
