/*
 * Receives the result of a repeat login: on success it has AdManager report user info, and on
 * failure it only logs the code and message.
 */
package com.ralvetix.etning.ui.welcome

import android.util.Log
import ad.AdManager
import app.account.AccountManager
import java.util.HashMap

class UpdateLoginCallback : AccountManager.LoginCallback {
    override fun onSuccess(message: String?, data: HashMap<String, String>?) {
        AdManager.getInstance().reportUserInfo()
    }

    override fun onFailed(code: Int, message: String?) {
        Log.i("AccountUtils", "update login error $code $message")
    }

}
