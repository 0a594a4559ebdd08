/*
 * Asks EarnFragment for a pre-reward result for one task and forwards it to the caller only if the
 * fragment is still added with a view, so late replies are dropped.
 */
package com.ralvetix.etning.ui.main.earn

import ad.PreRewardResult

class PreRewardRequest(
    private val fragment: EarnFragment,
    private val from: String,
    private val rewardKey: String,
    private val taskId: Int
) {
    fun requestPreReward(onResult: (PreRewardResult) -> Unit) {
        fragment.preReward(from, rewardKey, taskId) { result ->
            if (fragment.isAdded && fragment.view != null) {
                onResult(result)
            }
        }
    }
}
