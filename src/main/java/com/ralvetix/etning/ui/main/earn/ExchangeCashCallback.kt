/*
 * Handles a finished coin-to-cash exchange: it logs an analytics event, asks balance listeners to
 * refresh, opens the exchange dialog and then reloads task progress. The dialog's two hooks call
 * back into EarnFragment, one to watch a video for a reward and one to fetch a pre-reward result.
 */
package com.ralvetix.etning.ui.main.earn

import analytics.TrackerFacade
import app.earn.ExchangeCashResult
import bus.EventBus
import com.ralvetix.etning.ui.main.earn.dialog.ExchangeCashDialog
import app.support.ToastUtils

class ExchangeCashCallback(
    private val from: String,
    private val fragment: EarnFragment,
    private val rewardKey: String,
    private val taskId: Int
) {
    fun onExchangeCashResult(result: ExchangeCashResult) {
        TrackerFacade.reportEvent("u_exchange_cash", null)
        EventBus.get("updateBalance").post(from)
        ExchangeCashDialog.show(
            fragmentManager = fragment.childFragmentManager,
            costCoin = result.coinCost,
            exchangeAmount = result.exchangeAmount,
            coinCashBalance = result.coinCashBalance - result.exchangeAmount,
            cashBalance = result.cashBalance,
            onWatchVideoClick = {
                fragment.watchvideo(from, rewardKey, taskId) { msg, res ->
                    if (res != null && res.rewardAmount > 0f) {
                        EventBus.get("updateBalance").post(from)
                        fragment.showRewardDialog(
                            from,
                            rewardKey,
                            taskId,
                            res.rewardType,
                            res.rewardAmount
                        )
                    } else {
                        ToastUtils.show(fragment, if (msg.isNullOrEmpty()) "领取失败" else msg)
                    }
                }
            },
            preReward = { cb ->
                fragment.preReward(from, rewardKey, taskId) {
                    // The pre-reward reply may come after the fragment has left the screen, so it
                    // reaches the dialog only while the fragment is added and has a view.
                    if (fragment.isAdded && fragment.view != null) {
                        cb(it)
                    }
                }
            }
        )
        fragment.viewModel.loadTaskProgress(true)
    }
}
