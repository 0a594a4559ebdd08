/*
 * Shows the wallet balance and a grid of red packets built from the first "daily_wallet" task
 * group, marking those already claimed according to task progress. Opening a packet selects it,
 * waits three seconds, then settles that task. On success it reloads progress and balance and
 * shows the reward; on failure it clears the selection and shows the message. The opening flag
 * allows only one packet to be in progress at a time.
 */
package com.ralvetix.etning.ui.main.earn

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.earn.EarnTask
import app.earn.TaskItem
import app.earn.TaskSettleResult
import app.support.ToastUtils
import bus.EventBus
import com.ralvetix.etning.base.BaseActivity
import com.ralvetix.etning.databinding.ActivityWalletTaskBinding
import com.ralvetix.etning.ui.main.earn.dialog.RewardDialog
import com.ralvetix.etning.ui.withdraw.WithdrawActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import launcher.ActivityLauncher
import wallet.WalletRedPacketAdapter

/**
 * A grid of red packets, one per "daily_wallet" task. Tapping one plays the 3 s opening bar, then
 * settles that task; the paid amount stays on the packet.
 */
class WalletTaskActivity : BaseActivity<ActivityWalletTaskBinding>(true) {

    private val viewModel by lazy { EarnViewModelProvider.get() }
    /**
     * Set before the delay and cleared only in the settlement callbacks, so taps in between are
     * ignored.
     */
    private var opening = false

    override fun getViewBinding() = ActivityWalletTaskBinding.inflate(layoutInflater)

    override fun getPageId(): String = "wallet_task_page"

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        binding.ivBack.setOnClickListener { finish() }
        binding.btnWithdraw.setOnClickListener {
            ActivityLauncher.start(this, WithdrawActivity::class.java, arrayOf())
        }
        viewModel.balanceData.observe(this) { balance ->
            binding.tvCoinAmount.text = balance.coinBalance.toString()
            // Cash shows both balances summed with two decimals; for example, 1.5 and 0.25 give
            // 1.75.
            binding.tvCashAmount.text = String.format("%.2f", balance.cashBalance + balance.coinCashBalance)
        }
        // render needs both values, so either update triggers it.
        viewModel.taskProgressLiveData.observe(this) { render() }
        viewModel.tasksConfigLiveData.observe(this) { render() }
        viewModel.loadTaskConfig(false)
        viewModel.loadTaskProgress(true)
        viewModel.loadBalanceData()
    }

    private fun walletTask(): EarnTask? =
        viewModel.tasksConfigLiveData.value?.tasks?.firstOrNull { it.type == "daily_wallet" }

    private fun render() {
        // Nothing is drawn until the config holds a daily_wallet group, and missing progress
        // counts as nothing claimed.
        val task = walletTask() ?: return
        val claimed = viewModel.taskProgressLiveData.value?.dailyWalletClaimedTasks ?: emptyList()
        // Each render replaces the grid's adapter with one built from the current lists.
        val adapter = WalletRedPacketAdapter(this, task.tasks, claimed) { item, position -> open(task, item, position) }
        binding.gvWallets.adapter = adapter
    }

    private fun open(task: EarnTask, item: TaskItem, position: Int) {
        if (opening) return
        opening = true
        (binding.gvWallets.adapter as? WalletRedPacketAdapter)?.setSelectedPosition(position)
        // lifecycleScope cancels the coroutine when the activity is destroyed, so a packet left
        // during the delay is never settled.
        lifecycleScope.launch {
            // Lets the opening bar run to its end before the packet is settled.
            delay(3000)
            viewModel.settleTask(
                taskType = task.type,
                taskId = item.id,
                onSuccess = { result ->
                    opening = false
                    EventBus.get<TaskSettleResult>("taskSettleSuccess").post(result)
                    viewModel.loadTaskProgress(true)
                    viewModel.loadBalanceData()
                    RewardDialog.show(supportFragmentManager, result.rewardType, result.rewardAmount, false, {}, {})
                },
                onError = { msg ->
                    opening = false
                    (binding.gvWallets.adapter as? WalletRedPacketAdapter)?.setSelectedPosition(-1)
                    ToastUtils.show(this@WalletTaskActivity, msg, 0)
                }
            )
        }
    }

    companion object {
        /**
         * Starts this page with no extras.
         */
        fun launch(activity: Activity) {
            ActivityLauncher.launch(activity, WalletTaskActivity::class.java)
        }
    }
}
