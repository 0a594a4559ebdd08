/*
 * Passes a unifiedLogin result back to a SettingActivity: success reruns its login flow without
 * the logout toast, and failure only refreshes the logout button.
 */
package com.ralvetix.etning.ui.setting

import app.account.AccountManager
import java.util.HashMap

// 注销成功后刷新登录状态
class LogoutCallback(activity: SettingActivity) : AccountManager.LoginCallback {
    private val activity: SettingActivity?

    init {
        this.activity = activity
    }

    override fun onSuccess(message: String?, data: HashMap<String, String>?) {
        activity?.handleLogin(false)
    }

    override fun onFailed(code: Int, message: String?) {
        activity?.updateUI()
    }
}
