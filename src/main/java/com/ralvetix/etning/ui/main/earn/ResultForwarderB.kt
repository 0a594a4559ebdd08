/*
 * Invoking this object passes the PreRewardResult on only if the fragment is added and its view is
 * non-null. Otherwise nothing happens.
 */
package com.ralvetix.etning.ui.main.earn

import ad.PreRewardResult

class ResultForwarderB(
    private val fragment: EarnFragment,
    private val callback: (PreRewardResult) -> Unit
) : (PreRewardResult) -> Unit {

    fun deliverResult(result: PreRewardResult) {
        if (fragment.isAdded && fragment.view != null) {
            callback.invoke(result)
        }
    }

    override fun invoke(p1: PreRewardResult) {
        deliverResult(p1)
    }
}
