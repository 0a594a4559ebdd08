package com.melneza.baseutils

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.support.AppGlobals
import app.support.MmkvStore

/**
 * Holds the device OAID, fetched through OAIDHelper and kept in MMKV between launches.
 */
class AppBoxUtils private constructor() {
    var oaid: String = MmkvStore.getString("key_oaid", "")
        private set

    /** Asks the OAID SDK again, up to [retry] more times while it answers empty, then calls back. */
    fun requestOaConfig(first: Boolean, callback: (() -> Unit)?, retry: Int) {
        OAIDHelper { id ->
            Handler(Looper.getMainLooper()).post {
                if (!TextUtils.isEmpty(id)) {
                    oaid = id
                    MmkvStore.putString("key_oaid", id)
                }
                if (TextUtils.isEmpty(oaid) && retry > 0) {
                    requestOaConfig(first, callback, retry - 1)
                } else {
                    callback?.invoke()
                }
            }
        }.getDeviceIds(AppGlobals.getAppContext())
    }

    /** Calls back at once when an OAID is known, else asks the SDK for it. */
    fun loadOaConfig(callback: () -> Unit, retry: Int) {
        if (!TextUtils.isEmpty(oaid)) {
            callback()
        } else {
            requestOaConfig(false, callback, retry)
        }
    }

    companion object {
        private val holder = AppBoxUtils()

        @JvmStatic
        fun instance(): AppBoxUtils = holder
    }
}
