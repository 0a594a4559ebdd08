/*
 * Starts a reward video for a task. It builds one params map, and the same map goes to the ad SDK
 * and to the listener, which later adds reward keys to it for tracking.
 */
package com.ralvetix.etning.ui.main.earn

import ad.AdManager
import app.earn.AdSettleResult

suspend fun loadAd(
    scene: String,
    from: String,
    isMore: Boolean,
    watchOnly: Boolean,
    fragment: EarnFragment,
    taskId: Int,
    onResult: (String, AdSettleResult?) -> Unit
) {
    val params = hashMapOf(
        "scene" to scene,
        "from" to from,
        "is_more" to isMore.toString(),
        "watch_only" to watchOnly.toString()
    )
    AdManager.getInstance().showRewardVideo(
        AdEventListener(fragment, scene, from, taskId, watchOnly, isMore, onResult, params),
        params
    )
}
