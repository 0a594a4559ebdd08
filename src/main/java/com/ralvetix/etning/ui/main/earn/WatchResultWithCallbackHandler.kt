/*
 * Turns a video-watch result into a success flag and reward amount for an optional callback.
 */
package com.ralvetix.etning.ui.main.earn

import app.earn.AdSettleResult
import app.support.ToastUtils

class WatchResultWithCallbackHandler(
    private val callback: ((Boolean, Float) -> Unit)?,
    private val fragment: EarnFragment
) {
    fun handleWatchResultWithCallback(msg: String?, result: AdSettleResult?) {
        if (result != null && result.rewardAmount > 0f) {
            callback?.invoke(true, result.rewardAmount)
        } else {
            // On failure the callback gets false and 0f before the toast; a null callback skips
            // only the invoke, and the toast still shows.
            callback?.invoke(false, 0f)
            ToastUtils.show(fragment, if (msg.isNullOrEmpty()) "领取失败" else msg)
        }
    }
}
