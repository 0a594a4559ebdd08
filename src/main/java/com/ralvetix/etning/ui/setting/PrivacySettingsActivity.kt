/*
 * Lets the user turn push notifications and personalized recommendations on or off. The push
 * setting lives only in local shared preferences, read at start and written on each change. The
 * recommendation setting is read from the cached account info and, on each change, sent to the
 * server in a coroutine. Success updates the cached account, while failure flips the switch back.
 * initViews must run before initListeners so that setting the starting states fires no listener.
 */
package com.ralvetix.etning.ui.setting

import app.account.AccountManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ralvetix.etning.base.BaseActivity
import com.ralvetix.etning.databinding.ActivityPrivacySettingsBinding
import com.ralvetix.etning.lib.ATH
import kotlinx.coroutines.launch
import app.task.ReportRepository
import utils.ThemeColors

class PrivacySettingsActivity : BaseActivity<ActivityPrivacySettingsBinding>() {

    /**
     * True only while the code reverts the switch itself, so the listener skips that change
     * instead of sending another request.
     */
    private var isUpdatingRecoSwitch = false

    override fun getPageId(): String = "PrivacySettingsAc"
    override fun getViewBinding(): ActivityPrivacySettingsBinding = ActivityPrivacySettingsBinding.inflate(layoutInflater)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        initViews()
        initListeners()
    }

    private fun initViews() {
        // 按主题色为开关染色
        val thumbColor = ThemeColors.accentColor(this)
        ATH.r(binding.switchPushNotification, thumbColor)
        ATH.r(binding.switchPersonalizedRecommendation, thumbColor)
        // 从本地存储读取消息推送设置
        val prefs = getSharedPreferences("privacy_settings", 0)
        binding.switchPushNotification.isChecked = prefs.getBoolean(PREF_PUSH_NOTIFICATION, true)
        // 从本地账户信息读取个性化推荐状态 isReco: 0 关闭; 1 开启
        val accountInfo = AccountManager.getInstance().getAccountInfo()
        // Only a value of 1 counts as on; any other value shows the switch off.
        val isReco = accountInfo.getRecoSwitch() == 1
        binding.switchPersonalizedRecommendation.isChecked = isReco
    }

    private fun initListeners() {
        // Row click -> toggle corresponding switch
        binding.llPushNotification.setOnClickListener {
            // toggle() fires the switch's change listener, so a row tap behaves exactly like
            // tapping the switch.
            binding.switchPushNotification.toggle()
        }
        binding.llPersonalizedRecommendation.setOnClickListener {
            binding.switchPersonalizedRecommendation.toggle()
        }
        // Switches listeners
        binding.switchPushNotification.setOnCheckedChangeListener { _, isChecked ->
            savePushNotificationSetting(isChecked)
        }
        binding.switchPersonalizedRecommendation.setOnCheckedChangeListener { _, isChecked ->
            if (isUpdatingRecoSwitch) return@setOnCheckedChangeListener
            updateRecommendationSetting(isChecked)
        }
    }

    private fun savePushNotificationSetting(enabled: Boolean) {
        getSharedPreferences("privacy_settings", 0)
            .edit()
            .putBoolean(PREF_PUSH_NOTIFICATION, enabled)
            .apply()
    }

    private fun updateRecommendationSetting(enabled: Boolean) {
        this.launch {
            // For example, turning the switch on sends 1 and turning it off sends 0.
            val isReco = if (enabled) 1 else 0
            try {
                val repository = ReportRepository()
                repository.updateRecommendation(isReco)
                // 成功后刷新本地账户信息
                AccountManager.getInstance().getAccountInfo().setRecoSwitch(isReco)
            } catch (e: Exception) {
                e.printStackTrace()
                // 请求失败，恢复为之前的状态
                isUpdatingRecoSwitch = true
                binding.switchPersonalizedRecommendation.isChecked = !enabled
                isUpdatingRecoSwitch = false
            }
        }
    }

    companion object {
        private const val PREF_PUSH_NOTIFICATION = "push_notification"
        fun launch(context: Context) {
            val intent = Intent(context, PrivacySettingsActivity::class.java)
            context.startActivity(intent)
        }
    }
}
