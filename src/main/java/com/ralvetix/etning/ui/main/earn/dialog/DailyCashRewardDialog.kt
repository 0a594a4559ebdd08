/*
 * Shows a non-cancelable dialog that hosts one native feed ad, and settles a daily reward task
 * when the ad's task-reward listener reports completion. The companion's show loads the ad first.
 * Only when an ad arrives does it create the dialog, hand over the task, callbacks and ad, and
 * show it; otherwise onDismiss gets false. Once the view exists, bindAd renders the ad, wires its
 * listeners and requests a pre-calculated reward, whose type picks the icon and text and which the
 * show report waits for. A successful submitTask sets isTaskFinished, notifies the event bus and
 * onReward and dismisses, and onDestroyView then passes that flag to the dismiss callback and
 * releases the ad.
 */
package com.ralvetix.etning.ui.main.earn.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.ralvetix.etning.base.BaseDialogFragment
import com.ralvetix.etning.databinding.DialogDailyCashRewardBinding
import com.ralvetix.etning.ui.main.earn.widget.BreathAnimButton
import com.lannevel.union.sdk.AdUnionTool
import com.lannevel.union.sdk.UnionAdSlot
import com.lannevel.union.sdk.UnionFeedAd
import com.sybetro.vbdf.guo.R
import ad.AdManager
import ad.PreRewardResult
import app.config.AppState
import app.earn.AdSettleResult
import app.earn.PopupTask
import app.earn.TaskSettleResult
import app.support.DebugLog
import app.task.TaskRepository
import analytics.TrackerFacade
import bus.EventBus
import util.ScreenUtils
import app.support.ToastUtils
import kotlinx.coroutines.launch
import org.json.JSONObject

class DailyCashRewardDialog : BaseDialogFragment() {
    private lateinit var binding: DialogDailyCashRewardBinding
    /**
     * Receives the reward type and amount of a successful settlement; only show() assigns it.
     */
    private var onReward: ((String, Float) -> Unit)? = null
    /**
     * Runs from onDestroyView with isTaskFinished, so it fires on every teardown of the view:
     * after a reward, the close button or a missing ad. show() also calls it directly with false
     * when no ad loads.
     */
    private var onDismissCallback: ((Boolean) -> Unit)? = null
    /**
     * Supplies the top reward text and the task type sent to preCalcReward and submitTask; when
     * null they fall back to "6.6" and "".
     */
    private var task: PopupTask? = null
    private var ad: UnionFeedAd? = null
    /**
     * Stays null until preReward's callback delivers, and the show report keeps polling until
     * then.
     */
    private var reward: PreRewardResult? = null
    /**
     * Set to true only after submitTask succeeds, so every other way of closing reports false.
     */
    private var isTaskFinished = false

    override fun getPageId(): String {
        return "daily_cash_reward_dialog"
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DialogDailyCashRewardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        // Back presses and outside taps are ignored, so the dialog ends only through the close
        // button, a missing ad or a successful settlement.
        isCancelable = false
        setupViews()
        TrackerFacade.reportEvent("u_daily_action_cash_dialog_show", null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The dismiss callback runs before the ad is released, and only once the view is torn
        // down.
        onDismissCallback?.invoke(isTaskFinished)
        ad?.release()
    }

    private fun setupViews() {
        binding.ivClose.setOnClickListener { dismiss() }
        // 弹窗显示奖励
        binding.itemRewardNumTop.text = task?.desc ?: "6.6"

        binding.btnWatchVideo.alpha = 0.5f

        // The local copy lets the null check smart-cast, which a mutable property would not allow.
        val ad = ad

        // Fields are set only by show(), so an instance created any other way, such as one
        // restored by the framework, has no ad and closes at once.
        if(ad==null){
            dismiss()
            return
        }

        bindAd(ad)
    }


    private fun bindAd(ad:UnionFeedAd){
        this.ad = ad
        binding.llLink.visibility = View.VISIBLE
        // The ad's own view is placed inside this dialog's layout, and its ad_group background is
        // cleared on the next line.
        binding.adContainer.addView(ad.feedAdView)
        ad.feedAdView.findViewById<View>(R.id.ad_group).setBackgroundResource(0)
        ad.feedAdView.findViewById<BreathAnimButton>(R.id.action).startBreathAnimation(2000,  1.1f)

        ad.setInteractionListener(object : UnionFeedAd.InteractionListener{
            override fun onAdClick(view: View?) {
                TrackerFacade.reportEvent("u_daily_action_cash_dialog_click", null)
            }

            override fun onAdShow(view: View?) {
                // The show report needs the pre-calculated reward type, so it is sent only once
                // preReward has delivered a result; until then only the report is retried every 100
                // ms.
                fun reportShow() {
                // Each retry launches a new coroutine and checks reward again; this code puts no
                // limit on the number of retries.
                this@DailyCashRewardDialog.launch {
                    if(reward!=null){
                        DebugLog.info("AdManager","onUnionFeedAdShow report ${ad.hashCode()} rewardType:${reward?.rewardType} cpm:${ad.cpm}")
                        // Uses the same hashCode-based scene as preCalcReward and submitTask, so
                        // all three calls for one ad share a scene.
                        TaskRepository().reportAdReward(
                            getScene(ad),
                            reward!!.rewardType ?: "",
                            ad.cpm,
                            ad.source(),
                            "",
                            "action"
                        )
                    }else{
                        // The pre-calculated reward is not there yet, so the show report is retried later
                        binding.root.postDelayed({
                            reportShow()
                        },100)
                    }

                }
                }
                reportShow()

                // This tracking event is sent at once on show, without waiting for the
                // pre-calculated reward.
                TrackerFacade.reportEvent(
                    "b_action_ad_on_show",
                    mapOf(
                        "from" to "daily_wx_reward_pop",
                        "cpm" to ad.cpm,
                        "reward_type" to "cash",
                    )
                )
            }

            override fun onWatchVideoClick(view: View?) {

            }
        })

        ad.setTaskRewardListener(object : UnionFeedAd.TaskRewardListener{
            override fun onTaskRewardCompleted(rewardJson: String?) {
                DebugLog.info("AdManager","onTaskRewardCompleted $rewardJson")

                // unitId stays "" when the JSON is null, lacks the key or fails to parse, and that
                // empty value is still submitted.
                var unitId = ""
                try {
                    if(rewardJson!=null){
                        val json = JSONObject(rewardJson)
                        unitId = json.optString("unitId", "")
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }

                TrackerFacade.reportEvent(
                    "b_action_ad_on_complete",
                    mapOf(
                        "from" to "daily_wx_reward_pop",
                        "cpm" to ad.cpm,
                    )
                )

                // Settlement runs in a coroutine so the network call of submitTask does not block
                // the listener.
                this@DailyCashRewardDialog.launch {
                    try {
                            DebugLog.info("AdManager","adSettle start scene:${getScene(ad)} cpm:${ad.cpm}")
                            val res = TaskRepository().submitTask(
                                getScene(ad),
                                task?.type ?: "",
                                -1,
                                ad.cpm,
                                ad.source(),
                                unitId,
                                "action",
                                isOWatch = false,
                                isClose = false
                            )

                            // On failure only a toast shows the server message; the dialog stays
                            // open and isTaskFinished stays false.
                            if (res.success()) {
                                val data = res.apiData() as AdSettleResult;
                                DebugLog.info("AdManager","adSettle end scene:${getScene(ad)}  rewardType:${data.rewardType} reward:${data.rewardAmount}");
                                isTaskFinished = true
                                // Only amount and type come from the server result; the other four
                                // fields are fixed zeros.
                                val settleResult =
                                    TaskSettleResult(
                                        data.rewardAmount,
                                        data.rewardType,
                                        0,
                                        0f,
                                        0f,
                                        0,
                                        )
                                // Order on success: bus post, onReward, tracking, then dismiss,
                                // which leads to onDestroyView calling the dismiss callback with
                                // true.
                                EventBus.get<TaskSettleResult>("taskSettleSuccess").post(settleResult)
                                onReward?.invoke(data.rewardType, data.rewardAmount)
                                TrackerFacade.reportEvent(
                                    "b_ad_reward",
                                    mapOf(
                                        "from" to "daily_wx_reward_pop",
                                        "cpm" to ad.cpm,
                                        "reward_type" to data.rewardType,
                                        "reward_amount" to data.rewardAmount.toString()
                                    )
                                )
                                dismiss()
                            } else {
                                DebugLog.info("AdManager","adSettle end scene:${getScene(ad)} error:${res.message}");
                                ToastUtils.show(this@DailyCashRewardDialog, res.message)
                            }
                    }catch (e:Exception){
                        e.printStackTrace()
                    }

                }

            }

            // Handles an incomplete task by only telling the user how much time is left; nothing
            // is settled here.
            override fun onTaskRewardNotCompleted(rewardJson: String?) {
                DebugLog.info("AdManager","onTaskRewardNotCompleted $rewardJson")
                try {
                    if(rewardJson!=null){
                        val json = JSONObject(rewardJson)
                        val taskActionName = json.optString("taskActionName", "")
                        val remainingMs = json.optInt("remainingMs",0)
                        // The toast appears only for the browse action with time remaining; for
                        // example, remainingMs 4500 shows 4 seconds, because the integer division
                        // drops the rest.
                        if(taskActionName == "浏览" && remainingMs > 0){
                            ToastUtils.show(this@DailyCashRewardDialog, "还需浏览${remainingMs/1000}秒即可获得奖励")
                        }
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }

            }

        })

        // The ad renders first, and preReward's result later updates the icon and text inside the
        // rendered view.
        ad.render()
        preReward(ad){
            this.reward = it
            // The view is only touched while the ad view is still attached to a parent.
            if(ad.feedAdView!=null && ad.feedAdView.parent!=null){
                ad.feedAdView.findViewById<ImageView>(R.id.ic_reward)?.setImageResource(
                    if (it.rewardType == "coin") R.drawable.ic_coin
                    else R.drawable.ic_wechat
                )
                val tvCoin = AppState.getConfigString("day_action_coin_desc","最高5000金币")
                val tvCash = AppState.getConfigString("day_action_cash_desc","最高10元")
                // For example, rewardType "coin" gives the coin icon and the day_action_coin_desc
                // text; any other type, null included, gives the wechat icon and the cash text.
                ad.feedAdView.findViewById<TextView>(R.id.tv_cash)?.text = if(it.rewardType == "coin") tvCoin else tvCash
            }
        }

    }


    override fun onPause() {
        super.onPause()
        // The ad's pause and resume follow the fragment lifecycle.
        ad?.pause()
    }

    override fun onResume() {
        super.onResume()
        ad?.resume()
    }

    /**
     * Gives, for example, "daily_wx_reward_pop-12345"; all three calls for one ad reuse it, so it
     * must stay stable for the ad.
     */
    fun getScene(ad:UnionFeedAd):String{
        return "daily_wx_reward_pop-${ad.hashCode()}"
    }


    /**
     * Asks AdManager for the reward this ad would grant, before the ad is shown or completed, so
     * the UI can show its type.
     */
    private fun preReward(ad:UnionFeedAd,callback:(result:PreRewardResult) -> Unit){
        launch {
            val data = AdManager.instance.preCalcReward(
                lifecycleScope,
                getScene(ad),
                task?.type ?: "",
                -1,
                ad.cpm,
                ad.source(),
                "",
                "action",
                false,
                )
            // The callback runs only when preCalcReward returns; no error handling here, so a
            // failure leaves reward null.
            callback(data)
        }
    }


    override fun onStart() {
        super.onStart()
        val metrics = ScreenUtils.getDisplayMetrics(requireActivity())
        // Window width is 85% of the screen, for example 1080 px becomes 918 px, with the height
        // wrapping its content.
        val width = (metrics.widthPixels * 0.85).toInt()
        dialog?.window?.apply {
            setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawableResource(android.R.color.transparent)
        }

    }

    companion object {
        private const val TAG = "DailyCashRewardDialog"

        /**
         * Entry point: the dialog exists only after an ad has loaded, so callers never see an
         * empty dialog.
         */
        fun show(
            fragmentManager: FragmentManager,
            task: PopupTask,
            onReward: (String, Float) -> Unit,
            onDismiss: ((Boolean) -> Unit)? = null
        ) {
            loadAd {
                if(it!=null){
                    val dialog = DailyCashRewardDialog()
                    dialog.onReward = onReward
                    dialog.onDismissCallback = onDismiss
                    dialog.task = task
                    dialog.ad = it
                    dialog.show(fragmentManager,TAG)
                }else{
                    onDismiss?.invoke(false)
                }
            }
        }



        /**
         * Requests one feed ad for the action slot and hands the result to the callback.
         */
        fun loadAd(callback:(ad:UnionFeedAd?) -> Unit){
            val slot = UnionAdSlot.Builder()
                .setSlotId(AdManager.actionSlotId)
                .setSlotType(1)
                .setAdCount(1)
                .setExpressViewSize(306F,0F)
                .build()
            AdUnionTool.getAdTool().getAdManager()
                .loadFeedAdAsync(slot, object : UnionFeedAd.UnionFeedAdListener {
                    override fun onError(code: Int, message: String) {
                        DebugLog.error("AdManager", "loadFeedAdAsync err:$code : $message")
                        callback(null)
                    }

                    override fun onLoad(feedAdList: List<UnionFeedAd>) {
                        DebugLog.info("AdManager", "loadFeedAdAsync onLoad:${feedAdList.size}")
                        // An empty list gives null, the same path as onError, so show() reports a
                        // dismissal with false.
                        callback(feedAdList.firstOrNull())
                    }
                })
        }
    }
}
