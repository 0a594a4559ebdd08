/*
 * Passes a pre-reward result to onResult only while the fragment is added and has a view;
 * otherwise the result is dropped.
 */
package com.ralvetix.etning.ui.main.earn

import ad.PreRewardResult

class ForwardIfAttachedCallback(
    private val fragment: EarnFragment,
    private val onResult: (PreRewardResult) -> Unit
) {
    fun forwardIfAttached(result: PreRewardResult) {
        if (fragment.isAdded && fragment.view != null) {
            onResult(result)
        }
    }
}
