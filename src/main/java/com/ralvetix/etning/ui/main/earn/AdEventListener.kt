/*
 * Carries one reward-video request's context to settlement. loadAd creates one listener per ad
 * with the request values, and the ad SDK calls back through AdManager.RewardResultListener. When
 * a result arrives, the listener passes those stored values, plus the ad's cpm, source, unit,
 * reward and close flags, to settleAd inside a coroutine.
 */
package com.ralvetix.etning.ui.main.earn

import ad.AdManager
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.earn.AdSettleResult

class AdEventListener(
    private val fragment: EarnFragment,
    private val scene: String,
    private val from: String,
    private val taskId: Int,
    private val watchOnly: Boolean,
    private val isMore: Boolean,
    private val onResult: (String, AdSettleResult?) -> Unit,
    private val params: HashMap<String, String>
) : AdManager.RewardResultListener {

    override fun onShow() {
        if (fragment.isAdded) {
            fragment.view
        }
    }

    override fun onResult(
        code: Int,
        msg: String?,
        isReward: Boolean,
        payload: String,
        cpm: String,
        unitId: String,
        source: String,
        isClose: Boolean,
        isApp: Boolean
    ) {
        // A result that arrives after the fragment is detached or has lost its view is dropped. No
        // settlement request is sent, and onResult never runs.
        if (!fragment.isAdded || fragment.view == null) {
            return
        }

        // The coroutine runs on the fragment's lifecycleScope, so settlement is tied to that
        // fragment's lifecycle.
        fragment.lifecycleScope.launch {
            settleAd(
                scene,
                cpm,
                from,
                taskId,
                isClose,
                isApp,
                isReward,
                source,
                unitId,
                watchOnly,
                isMore,
                onResult,
                params,
                msg
            )
        }
    }
}
