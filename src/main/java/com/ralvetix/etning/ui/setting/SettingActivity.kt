/*
 * Settings screen that connects each row of its view binding to one action: agreement and privacy
 * pages with an analytics event, cache measuring and clearing, teen-mode routing, an about dialog,
 * and logout or account deletion through the AccountManager singleton. Login state controls one
 * thing on screen, the logout button, which updateUI recomputes after each unifiedLogin result.
 * The version and cache labels are filled in initViews before initClickListeners attaches the
 * handlers.
 */
package com.ralvetix.etning.ui.setting

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.account.AccountManager
import analytics.TrackerFacade
import app.sdk.UrlConfig
import app.device.DeviceInfo
import com.ralvetix.etning.base.BaseActivity
import com.ralvetix.etning.databinding.ActivitySettingActivityBinding
import com.ralvetix.etning.ui.about.AboutDialog
import com.ralvetix.etning.ui.h5.H5Activity
import com.ralvetix.etning.ui.teen.TeenModeIntroActivity
import com.ralvetix.etning.ui.teen.TeenModeMainActivity
import com.ralvetix.etning.ui.teen.TeenModePasswordActivity
import java.io.File
import java.util.HashMap

class SettingActivity : BaseActivity<ActivitySettingActivityBinding>() {

    override fun getPageId() = "SettingAc"

    override fun getViewBinding(): ActivitySettingActivityBinding {
        return ActivitySettingActivityBinding.inflate(layoutInflater)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        initViews()
        initClickListeners()
    }

    /**
     * Picks the largest binary unit the size reaches, divides by that power of 1024 and keeps one
     * decimal; for example 1536 bytes is below 1048576, so it shows as 1.5KB, while 1023 stays
     * 1023B.
     */
    private fun formatFileSize(size: Long): String {
        return when {
            size < 1024 -> "${size}B"
            size < 1024 * 1024 -> String.format("%.1fKB", size / 1024.0)
            size < 1024 * 1024 * 1024 -> String.format("%.1fMB", size / (1024.0 * 1024.0))
            else -> String.format("%.1fGB", size / (1024.0 * 1024.0 * 1024.0))
        }
    }

    /**
     * Adds the internal and external cache trees; a null directory, such as external storage being
     * unavailable, adds nothing.
     */
    private fun getCacheSize(): Long {
        var cacheSize = 0L
        
        cacheDir?.let { dir ->
            cacheSize += getDirSize(dir)
        }

        externalCacheDir?.let { dir ->
            cacheSize += getDirSize(dir)
        }

        return cacheSize
    }

    /**
     * Walks the tree recursively and sums only file lengths. A missing path, a plain file passed
     * as dir, or a null listFiles() result counts as 0 for that branch.
     */
    private fun getDirSize(dir: File): Long {
        var size = 0L
        if (dir.exists() && dir.isDirectory) {
            dir.listFiles()?.forEach { file ->
                size += if (file.isDirectory) {
                    getDirSize(file)
                } else {
                    file.length()
                }
            }
        }
        return size
    }

    /**
     * Opens the page in H5Activity, then records the click with from=setting as the event's
     * source.
     */
    private fun handleUserAgreement() {
        val userAgreementUrl = UrlConfig.get_user_agreement_url()
        H5Activity.openUrl(this, userAgreementUrl, "用户协议")
        TrackerFacade.reportEvent("b_user_agreement_click", mapOf("from" to "setting"))
    }

    private fun handlePrivacyPolicy() {
        val privacyPolicyUrl = UrlConfig.get_user_privacy_url()
        H5Activity.openUrl(this, privacyPolicyUrl, "隐私政策")
        TrackerFacade.reportEvent("b_user_privacy_click", mapOf("from" to "setting"))
    }

    /**
     * Deletes both cache trees, the directories included, then measures again so the label shows
     * what is left. Any exception skips the new measurement and shows the failure toast instead.
     */
    private fun handleClearCache() {
        try {
            cacheDir?.deleteRecursively()
            externalCacheDir?.deleteRecursively()
            updateCacheSize()
            Toast.makeText(this, "缓存已清空", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            Toast.makeText(this, "清空缓存失败", Toast.LENGTH_SHORT).show()
        }
    }

    private fun handleCheckUpdate() {
        Toast.makeText(this, "已经是最新版本", Toast.LENGTH_SHORT).show()
    }

    private fun handleContactService() {
        // The help-center query carries the package name, the current user id and the device id.
        val url = "https://service.example/help_center?package_name=$packageName&user_id=${AccountManager.getInstance().userId}&device_id=${DeviceInfo.getDeviceId()}&project_name=芒果畅听"
        H5Activity.openUrl(this, url)
    }

    /**
     * Tourist sessions count as logged out here, the same rule as updateUI, so only a real account
     * reaches the confirmation dialog, whose confirm action starts the cancellation.
     */
    private fun handleDeleteAccount() {
        // 检查登录状态
        if (!AccountManager.getInstance().isLoggedIn || AccountManager.getInstance().isTourist) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show()
            return
        }

        // 显示注销确认弹窗
        CancelDialogFragment.show(supportFragmentManager) {
            // 确认注销的回调
            performAccountCancel()
        }
    }

    /**
     * On success, the cancellation is followed by unifiedLogin with LogoutCallback. If that login
     * succeeds, handleLogin(false) logs in again and refreshes the button. cancelTime and
     * coolingDays are not read. On failure the returned message is shown, or a default text when
     * it is null.
     */
    private fun performAccountCancel() {
        AccountManager.getInstance().cancelAccount(object : AccountManager.CancelCallback {
            override fun onSuccess(message: String, cancelTime: String, coolingDays: Int) {
                Toast.makeText(this@SettingActivity, "注销成功，账号已退出登录", Toast.LENGTH_SHORT).show()
                AccountManager.getInstance().unifiedLogin(LogoutCallback(this@SettingActivity))
            }

            override fun onFailed(code: Int, message: String?) {
                Toast.makeText(this@SettingActivity, message ?: "注销失败，请重试", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Logs out locally first, then asks unifiedLogin for a fresh session. handleLogin(true) shows
     * the logged-out toast whether that login succeeds or fails.
     */
    private fun handleLogout() {
        AccountManager.getInstance().logout(true)
        handleLogin(true)
    }

    /**
     * Sets up a session again and refreshes the logout button from the resulting state in both
     * callbacks; the logout flag only controls the toast. It is public because LogoutCallback
     * calls it with false, where no toast is shown.
     */
    fun handleLogin(logout: Boolean) {
        AccountManager.getInstance()
            .unifiedLogin(object : AccountManager.LoginCallback {
                override fun onSuccess(message: String?, data: HashMap<String, String>?) {
                    updateUI()
                    if (logout) {
                        Toast.makeText(this@SettingActivity, "已退出登录", Toast.LENGTH_SHORT).show()
                        return
                    }
                }

                override fun onFailed(code: Int, message: String?) {
                    updateUI()
                    if (logout) {
                        Toast.makeText(this@SettingActivity, "已退出登录", Toast.LENGTH_SHORT).show()
                    }
                }
            })
    }

    private fun handleTeenMode() {
        // 检查是否已设置密码
        if (TeenModePasswordActivity.hasPassword(this)) {
            // 已设置密码，进入青少年模式页面
            TeenModeMainActivity.start(this)
        } else {
            // 未设置密码，进入青少年模式介绍page
            TeenModeIntroActivity.start(this)
        }
    }

    private fun handlePrivacySettings() {
        // 跳转到隐私设置页面
        PrivacySettingsActivity.launch(this)
    }

    private fun handleAboutUs() {
        AboutDialog.show2(supportFragmentManager)
    }

    /**
     * Flags 0 make getPackageInfo return only basic data such as versionName. If the own package
     * is not found, a fixed label is shown.
     */
    private fun initViews() {
        // 设置版本号
        try {
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            val versionName = packageInfo.versionName
            binding.tvVersion.text = "版本 $versionName"
        } catch (e: PackageManager.NameNotFoundException) {
            binding.tvVersion.text = "版本 1.0.0"
        }
        updateUI()
        // 计算并显示缓存大小
        updateCacheSize()
    }

    /**
     * Any exception during the walk falls back to 0KB, so the label is never left unset.
     */
    private fun updateCacheSize() {
        try {
            val cacheSize = getCacheSize()
            binding.tvCacheSize.text = formatFileSize(cacheSize)
        } catch (e: Exception) {
            binding.tvCacheSize.text = "0KB"
        }
    }

    /**
     * Each row calls exactly one handler. Cache clearing updates its own label, and logout or
     * deletion results reach tvLogout through updateUI.
     */
    private fun initClickListeners() {
        binding.llUserAgreement.setOnClickListener {
            handleUserAgreement()
        }
        binding.llPrivacyPolicy.setOnClickListener {
            handlePrivacyPolicy()
        }
        binding.llClearCache.setOnClickListener {
            handleClearCache()
        }
        binding.llCheckUpdate.setOnClickListener {
            handleCheckUpdate()
        }
        binding.llContactService.setOnClickListener {
            handleContactService()
        }
        binding.llPrivacySettings.setOnClickListener {
            handlePrivacySettings()
        }
        binding.llTeenMode.setOnClickListener {
            handleTeenMode()
        }
        binding.llAboutUs.setOnClickListener {
            handleAboutUs()
        }
        binding.llDeleteAccount.setOnClickListener {
            handleDeleteAccount()
        }
        binding.tvLogout.setOnClickListener {
            handleLogout()
        }
    }

    /**
     * Shows tvLogout only for a logged-in account that is not a tourist. It is called from
     * initViews, from the handleLogin callbacks and from LogoutCallback on failure.
     */
    fun updateUI() {
        if (AccountManager.getInstance().isLoggedIn && !AccountManager.getInstance().isTourist) {
            binding.tvLogout.visibility = View.VISIBLE
        } else {
            binding.tvLogout.visibility = View.GONE
        }
    }
}
