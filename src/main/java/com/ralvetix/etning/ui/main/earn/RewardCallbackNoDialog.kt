/*
 * Turns a settle outcome into a success flag for the caller. A positive reward amount gives
 * callback(true, amount). Anything else gives callback(false, 0) and a toast.
 */
package com.ralvetix.etning.ui.main.earn

import app.earn.AdSettleResult
import app.support.ToastUtils

class RewardCallbackNoDialog(
    private val callback: ((Boolean, Float) -> Unit)?,
    private val fragment: EarnFragment
) : (String?, AdSettleResult?) -> Unit {

    fun onRewardResult(message: String?, result: AdSettleResult?) {
        if (result?.rewardAmount != null && result.rewardAmount > 0) {
            callback?.invoke(true, result.rewardAmount)
        } else {
            callback?.invoke(false, 0.0f)
            // A null or empty message falls back to a fixed failure text, so the toast is never
            // blank.
            val msg = if (message.isNullOrEmpty()) "领取失败" else message
            ToastUtils.show(fragment, msg)
        }
    }

    override fun invoke(p1: String?, p2: AdSettleResult?) {
        onRewardResult(p1, p2)
    }
}
