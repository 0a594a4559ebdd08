/*
 * Runs the withdrawal screen: it loads the user's balances and the withdrawal options from
 * WithdrawViewModel, shows the options in two three-column grids (type "coin_cash" and type
 * "cash") and tracks the chosen option in selectedItem, which both adapters read to draw the
 * highlight. performWithdraw checks the selection, login state and balance in that order, then
 * either calls viewModel.extract at once or first plays a rewarded video whose settlement through
 * TaskRepository must return a positive reward. A successful withdrawal shows a dialog, clears the
 * selection and reloads balance and options.
 */
package com.ralvetix.etning.ui.withdraw

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.ralvetix.etning.base.BaseActivity
import com.ralvetix.etning.databinding.ActivityWithdrawBinding
import com.ralvetix.etning.ui.MainActivity
import com.ralvetix.etning.ui.h5.H5Activity
import com.ralvetix.etning.ui.withdraw.dialog.InsufficientWithdrawDialog
import com.ralvetix.etning.ui.withdraw.dialog.WithdrawApplySuccessDialog
import com.dalnora.pack.utils.GridSpacingItemDecoration
import com.sybetro.vbdf.guo.R
import ad.AdManager
import analytics.TrackerFacade
import app.account.AccountManager
import app.common.applyBackgroundResource
import app.common.applyTextColor
import app.earn.AdSettleResult
import app.support.DebugLog
import app.task.TaskRepository
import com.ralvetix.etning.ui.main.earn.EarnViewModelProvider
import kotlinx.coroutines.launch

class WithdrawActivity : BaseActivity<ActivityWithdrawBinding>() {
    private lateinit var viewModel: WithdrawViewModel
    private lateinit var coinCashExtractAdapter: ExtractAdapter
    private lateinit var cashExtractAdapter: ExtractAdapter
    /**
     * Holds the single selection shared by both grids; a row counts as selected when it equals
     * this value, so choosing an option in one grid clears the highlight in the other.
     */
    val selectedItem = MutableLiveData<extract.ExtractOption?>()

    /**
     * Starts at 0.1 and is replaced by the smallest cash value among the "cash" options each time
     * the config arrives; it is used in the title text and as the fallback amount for the
     * insufficient-balance dialog.
     */
    private var minCashExtract = 0.1f


    companion object {
        const val EXTRACT_TYPE_COIN_CASH = "coin_cash"
        const val EXTRACT_TYPE_CASH = "cash"
    }

    /**
     * The view model must exist before the observers attach, and the adapters are lateinit, so
     * initView has to run before initObservers; loadData comes last so its results reach observers
     * that are already registered.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this).get(WithdrawViewModel::class.java)
        initView()
        initObservers()
        loadData()
    }


    override fun onCompatCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_withdraw, menu)
        // Posting defers the transparent style until the title bar has been laid out with the
        // menu.
        binding.titleBar.post {
            binding.titleBar.transparent()
        }
    return super.onCompatCreateOptionsMenu(menu)
    }

    override fun onCompatOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_withdraw_record -> {
                // The withdrawal notice is passed to the record screen as its rule text, or an
                // empty string if the config has not loaded yet.
                val withdrawRule = viewModel.extractConfigLiveData.value?.notice ?: ""
                ExtractRecordActivity.start(this, withdrawRule)
            }
        }
        return super.onCompatOptionsItemSelected(item)
    }

    override fun getPageId(): String = "withdraw_page"

    override fun getViewBinding(): ActivityWithdrawBinding {
        return ActivityWithdrawBinding.inflate(layoutInflater)
    }

    private fun initView() {
        coinCashExtractAdapter = ExtractAdapter(
            extractType = EXTRACT_TYPE_COIN_CASH,
            onItemClick = { item, _ -> onExtractItemClick(item) },
            currentBalance = 0f
        )

        cashExtractAdapter = ExtractAdapter(
            extractType = EXTRACT_TYPE_CASH,
            onItemClick = { item, _ -> onExtractItemClick(item) },
            currentBalance = 0f
        )

        binding.rvCoinCashExtract.adapter = coinCashExtractAdapter
        binding.rvCashExtract.adapter = cashExtractAdapter


        // Converts 8 dp to pixels, for example 8 × 3.0 density = 24 px of spacing between the
        // three columns.
        val spacing = (8 * resources.displayMetrics.density).toInt()
        binding.rvCoinCashExtract.addItemDecoration(
            GridSpacingItemDecoration(3, spacing, false)
        )
        binding.rvCashExtract.addItemDecoration(
            GridSpacingItemDecoration(3, spacing, false)
        )

    

        binding.btnWithdraw.setOnClickListener {
            performWithdraw()
        }
        binding.tvWithdrawRule.setOnClickListener {
            // Nothing opens before the config has loaded; the click event is reported either way.
            // Every occurrence of "9." is removed from the notice before it is passed to
            // H5Activity.
            viewModel.extractConfigLiveData.value?.notice?.let { it1 ->
                H5Activity.start(this, it1.replace("9.", ""), "提现说明")
            }
            TrackerFacade.reportEvent("b_withdraw_tip_click", null)
        }
    }


    private fun initObservers() {
        // Each new config refills both grids. A default is picked only when nothing is selected
        // yet, and it is the first "cash" option or null if the list has none.
        viewModel.extractConfigLiveData.observe(this) { config ->
            // 更新提现选项
            if (selectedItem.value == null) {
                // postValue delivers the value later on the main thread, so the selection observer
                // runs after both lists have been set.
                selectedItem.postValue(config.options.firstOrNull { it.type == EXTRACT_TYPE_CASH })
            }
            coinCashExtractAdapter.setList(config.options.filter { it.type == EXTRACT_TYPE_COIN_CASH })
            val cashOptions = config.options.filter { it.type == EXTRACT_TYPE_CASH }
            cashExtractAdapter.setList(cashOptions)
            // Keeps the previous threshold if the config holds no option of type "cash", since
            // minByOrNull gives null on an empty list. The smallest cash value becomes the threshold shown
            // in the title and the fallback amount for the insufficient-balance dialog.
            minCashExtract = cashOptions.minByOrNull { it.cash }?.cash ?: minCashExtract
            binding.titleCashExtra.text = "满" + minCashExtract + "元可提现"
        }

        // Runs on every selection change, including null: both grids redraw their highlight, and
        // the button asks for a video when the option has needReward > 0 and otherwise reads as an
        // immediate withdrawal.
        selectedItem.observe(this){
            cashExtractAdapter.notifyDataSetChanged()
            coinCashExtractAdapter.notifyDataSetChanged()
            if(it != null && it.needReward > 0){
                binding.btnWatchVideoIc.setImageResource(R.drawable.ic_btn_video)
                binding.btnWatchVideoTxt.text = "看一个视频解锁"
            }else{
                binding.btnWatchVideoIc.setImageResource(R.drawable.ic_wechat_white)
                binding.btnWatchVideoTxt.text = "立即提现"
            }
            // The click event is reported only for a real option, not when the selection is
            // cleared.
            it?.let { TrackerFacade.reportEvent("u_click_withdraw_item", mapOf("tx_id" to it.id.toString())) }
        }

        // 观察余额更新
        viewModel.balanceLiveData.observe(this) { balance ->
            binding.tvCoinCash.text = String.format("%.2f", balance.coinCashBalance)
            coinCashExtractAdapter.updateBalance(balance.coinCashBalance)

            binding.tvCash.text = String.format("%.2f", balance.cashBalance)
            cashExtractAdapter.updateBalance(balance.cashBalance)
        }
    }

    /**
     * Also called after a successful withdrawal so balances and option states are refreshed from
     * the view model.
     */
    fun loadData() {
        viewModel.loadBalance()
        viewModel.loadExtractConfig()
    }

    private fun onExtractItemClick(item: extract.ExtractOption) {
        // setValue runs the selection observer right away on the main thread, so the button text
        // changes within the same click.
        selectedItem.value = item
        cashExtractAdapter.notifyDataSetChanged()
        coinCashExtractAdapter.notifyDataSetChanged()
    }

    private fun performWithdraw() {
        val item = selectedItem.value
        // The checks run in order: selection, login, then balance, and the first that fails shows
        // its message and stops.
        if (item == null) {
            Toast.makeText(this, "请选择提现金额", Toast.LENGTH_SHORT).show()
            return
        }

        if (!AccountManager.getInstance().isLoggedIn()) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show()
            return
        }

        // 判断余额是否足够
        val extractType = item.type

        // 检查现金余额
        if (extractType == EXTRACT_TYPE_CASH) {
            val balance = viewModel.balanceLiveData.value
            // The comparison runs only once a balance has arrived; for example, an option worth
            // 0.3 against a cash balance of 0.25 opens the insufficient-balance dialog.
            if (balance != null && item.cash > balance.cashBalance) {
                showInsufficientWithdrawDialog()
                return
            }
        }

        // 检查金币提现余额
        if (extractType == EXTRACT_TYPE_COIN_CASH) {
            val balance = viewModel.balanceLiveData.value
            if (balance != null && item.cash > balance.coinCashBalance) {
                showInsufficientWithdrawDialog()
                return
            }
        }
        // The request is wrapped in a lambda so it can run either directly or after a rewarded
        // video. The error message is not shown; the user always sees the same network toast.
        val gotoExtract = {
            viewModel.extract(item, extractType,
                onSuccess = { extractResult ->
                    val successAmount = extractResult.amount
                    // 显示提现申请成功弹框
                    showWithdrawApplySuccessDialog(successAmount)
                    // 清除选择
                    selectedItem.postValue(null)
                    // 重新加载数据
                    loadData()
                    // 刷新全局余额数据
                    EarnViewModelProvider.get().loadBalanceData()
                },
                onError = { message ->
                    Toast.makeText(this, "网络异常，请重试", Toast.LENGTH_SHORT).show()
                }
            )
        }
        // The option id becomes the ad scene. A 800 ms delay separates the reward settlement from
        // the withdrawal request. A failure shows the returned message, or a fixed fallback when
        // it is null or empty.
        if (item.needReward > 0) {
            watchvideo(item.id.toString(), isMore = false) { msg, result -> 
                if(result != null && result.rewardAmount > 0) {
                    binding.root.postDelayed({
                        gotoExtract()
                    }, 800)
                }else{
                    Toast.makeText(this, msg.takeUnless { it.isNullOrEmpty() } ?: "领取失败", Toast.LENGTH_SHORT).show()
                }
            }
        } else {
          gotoExtract()
        }
    }

    private fun showInsufficientWithdrawDialog() {
        val currentSelectedAmount = selectedItem.value?.cash
        // Shows the selected option's amount, or minCashExtract when the selection is gone.
        InsufficientWithdrawDialog.show(
            supportFragmentManager,
            currentSelectedAmount ?: minCashExtract,
            onSeeEarnMoreClick = {
                finish()
                val intent = Intent(this, MainActivity::class.java)
                intent.putExtra("target_tab", 2)
                // 如果 MainActivity 已经在栈中，使用这些标志来复用它
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)

                startActivity(intent)
            }
        )
    }

    fun showWithdrawApplySuccessDialog(successAmount: Float) {
        WithdrawApplySuccessDialog.show(
            supportFragmentManager,
            successAmount,
            onSpeedClick = {
                watchvideo("speed", isOWatch = true, isMore = true) { msg, result ->
                    if(result != null && result.rewardAmount > 0) {
                        Toast.makeText(this, "加速成功", Toast.LENGTH_SHORT).show()
                    }else{
                        Toast.makeText(this, msg.takeUnless { it.isNullOrEmpty() } ?: "领取失败", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        )
    }

    /**
     * Plays a rewarded video and settles it with the server, passing the outcome to onReward as a
     * message and result pair. On success the message is an empty string, and on failure the
     * result is null. The settlement is sent whether or not the ad granted a reward, with isClose
     * set to the inverse of isReward, so the server response alone decides what onReward receives.
     */
    private fun watchvideo(scene: String, isOWatch: Boolean = true, isMore: Boolean = false, onReward: (String?, AdSettleResult?) -> Unit) {
        launch {
            val from = "cash_extract"
            val extraParams = hashMapOf(
                "scene" to "cash_extract-$scene",
                "from" to "cash_extract",
                "is_more" to isMore.toString(),
                "watch_only" to "false"
            )
            AdManager.getInstance().showRewardVideo(object : AdManager.RewardResultListener {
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
                    // Callbacks that arrive after the screen is closing are dropped, so no request
                    // or toast touches a dead activity.
                    if (isFinishing || isDestroyed) {
                        return
                    }

                    // The settlement runs in lifecycleScope, so it is cancelled if the activity is
                    // destroyed while the request is in flight.
                    lifecycleScope.launch {
                        try {
                            DebugLog.info("AdManager","adSettle start scene:$from cpm:$cpm taskType:$from isClose:$isClose")

                            // The ad type is "apk" when the ad promoted an app and "form"
                            // otherwise.
                            val type = if (isApp) "apk" else "form"
                            val response = TaskRepository().submitTask(
                                scene=from, taskType=from, taskId=-1, ecpm=cpm,
                                source=source, adId=unitId, adType=type,
                                isOWatch=isOWatch, isClose=!isReward, isMore=isMore
                            )
                            if (response.success()) {
                                DebugLog.info("AdManager","adSettle end scene:$from cpm:$cpm rewardType:${response.apiData().rewardType} reward:${response.apiData().rewardAmount}")
                                onReward("",response.apiData())
                                TrackerFacade.reportEvent("b_ad_reward", mapOf("from" to from,
                                    "cpm" to cpm, "reward_type" to response.apiData().rewardType, "reward_amount" to response.apiData().rewardAmount.toString(),
                                    "watch_only" to "false"))
                            } else {
                                DebugLog.info("AdManager","adSettle end scene:$from cpm:$cpm error:$msg")
                                onReward(response.message,null)
                            }
                        } catch (e: Exception) {
                            // Any exception in the request becomes a failure with the exception
                            // message, so callers see it as a toast and the coroutine does not
                            // crash.
                            e.printStackTrace()
                            onReward("结算异常: ${e.message}",null)
                        }
                    }
                }

                override fun onShow() {
                    if (isFinishing || isDestroyed) {
                        return
                    }
                }

            }, extraParams)
        }
    }

    /**
     * 提现金额选择适配器（内部类）
     */
    inner class ExtractAdapter(
        private val extractType: String,
        private var currentBalance: Float,
        private val onItemClick: (extract.ExtractOption, String) -> Unit
    ) : com.ralvetix.etning.base.BaseBindingAdapter<extract.ExtractOption, com.ralvetix.etning.databinding.ItemExtractOptionBinding>() {

        /**
         * Redraws every row; convert reads the cash balance from the view model's balanceLiveData.
         */
        fun updateBalance(balance: Float) {
            currentBalance = balance
            notifyDataSetChanged()
        }

        /**
         * Binds one option. Rows of type "cash" show the current cash balance instead of the
         * option's own value, and their description turns grey, replaced by a task prompt when
         * that balance is below 0.1. Other rows show item.cash.
         */
        override fun convert(holder: com.ralvetix.etning.base.VBViewHolder<com.ralvetix.etning.databinding.ItemExtractOptionBinding>, item: extract.ExtractOption) {
            val binding = holder.vb

            val isSelected = item == selectedItem.value

            val balance = viewModel.balanceLiveData.value
            val hasBalance = balance?.cashBalance ?: 0f
            var customIcon: Int = 0
            var customDesc = item.desc
            // descColor must be a color string that Color.parseColor accepts, such as "#RRGGBB",
            // or binding throws IllegalArgumentException.
            var customDescColor = Color.parseColor(item.descColor)

            // descLock "wx" shows a WeChat icon and "lock" a lock icon; any other value keeps 0,
            // and the icon is hidden.
            if (item.descLock == "wx") {
                customIcon = R.drawable.ic_wechat
            } else if (item.descLock == "lock") {
                customIcon = R.drawable.ic_extra_lock
            }
            if (EXTRACT_TYPE_CASH == item.type) {
                // Two decimals with trailing zeros and then a bare point removed: 1.50 shows
                // "1.5", 2.00 shows "2" and 0.00 shows "0".
                binding.tvAmount.text = String.format("%.2f", hasBalance).trimEnd('0').trimEnd('.')
                if (hasBalance >= 0.1f) {
                    customDescColor = Color.parseColor("#AAAAAA")
                } else {
                    customDesc = "做任务赚钱"
                    customDescColor = Color.parseColor("#AAAAAA")
                }
            } else {
                binding.tvAmount.text = item.cash.toString()
            }
            if (customIcon > 0) {
                binding.icDesc.setImageResource(customIcon)
                binding.icDesc.visibility = View.VISIBLE
            } else {
                binding.icDesc.visibility = View.GONE
            }
            // The description and tag rows are hidden when their text is null or empty.
            if (!TextUtils.isEmpty(customDesc)) {
                binding.tvStatus.text = customDesc
                binding.tvStatus.applyTextColor(customDescColor)
                binding.tvStatus.visibility = View.VISIBLE
            } else {
                binding.tvStatus.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(item.tag)) {
                binding.tvTag.text = item.tag
                binding.tvTag.applyBackgroundResource(R.drawable.bg_tag_corner)
                binding.tvTag.visibility = View.VISIBLE
            } else {
                binding.tvTag.visibility = View.GONE
            }
            // The selected row gets a green amount and the check mark, and every other row goes
            // back to dark grey.
            val amountColor = Color.parseColor(if (isSelected) "#00CA68" else "#333333")

            binding.root.isSelected = isSelected
            binding.ivSelected.visibility = if (isSelected) View.VISIBLE else View.GONE
            binding.tvAmount.applyTextColor(amountColor)
            binding.tvYuan.applyTextColor(amountColor)

            binding.root.setOnClickListener {
                // A disabled option only shows a toast, and the selection stays as it was.
                if (!item.isEnable) {
                    Toast.makeText(this@WithdrawActivity, "不满足提现条件", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                onItemClick(item, extractType)
            }
        }

        override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup): com.ralvetix.etning.databinding.ItemExtractOptionBinding {
            return com.ralvetix.etning.databinding.ItemExtractOptionBinding.inflate(inflater, parent, false)
        }
    }
}
