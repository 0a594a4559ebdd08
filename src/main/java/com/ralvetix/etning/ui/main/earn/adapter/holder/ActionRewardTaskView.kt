/*
 * Shows a vertical list of native feed ads, each paired with a reward that is worked out in
 * advance, and settles that reward with the server when the ad's task is completed. bind stores
 * the task and callbacks, starts observing the config and, once the container has been laid out,
 * loads as many ads as the config's visible count; loaded ads go into feedAds and refreshAds
 * rebuilds the container from them. Each ad's reward is fetched once and kept in rewardCache,
 * keyed by the ad's hashCode, and the show listener waits for that entry before it reports. When
 * an ad's task completes, the ad is settled, removed and released, and one replacement is loaded.
 * The host must call pauseAds, resumeAds and releaseAds from its own lifecycle, because refreshAds
 * renders nothing while the view is not resumed.
 */
package com.ralvetix.etning.ui.main.earn.adapter.holder

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import com.ralvetix.etning.databinding.ItemActionRewardAdBinding
import com.ralvetix.etning.databinding.ItemEarnActionRewardBinding
import com.ralvetix.etning.ui.main.earn.widget.BreathAnimButton
import com.lannevel.union.sdk.AdUnionTool
import com.lannevel.union.sdk.UnionAdSlot
import com.lannevel.union.sdk.UnionFeedAd
import com.sybetro.vbdf.guo.R
import ad.AdManager
import ad.PreRewardResult
import analytics.TrackerFacade
import app.common.toDp
import app.config.AppState
import app.earn.EarnTask
import app.earn.EarnTaskConfig
import app.earn.EarnTaskProgress
import app.earn.TaskSettleResult
import bus.EventBus as EventHub
import app.support.DebugLog
import app.task.TaskRepository
import kotlinx.coroutines.launch
import org.json.JSONObject

class ActionRewardTaskView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent set to true, so the layout becomes this LinearLayout's child
     * straight away.
     */
    private val binding = ItemEarnActionRewardBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Makes sure the observers and the first ad load are set up only once per view instance; later
     * bind calls only rebuild the rows.
     */
    private var isObserving = false
    /**
     * Gates refreshAds: while this is false, ads stay in feedAds but no rows are added to the
     * container.
     */
    private var isResumed = false
    private var taskGroup: EarnTask? = null
    private var earnTaskConfig: EarnTaskConfig? = null
    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * The arguments are the scene key, task type, task id (always -1 here), reward type and reward
     * amount, in that order, as passed in TaskRewardCallback.
     */
    private var onReward: ((String, String, Int, String, Float) -> Unit)? = null
    private var adBindings: List<ItemActionRewardAdBinding>  = listOf()

    private val feedAds = mutableListOf<UnionFeedAd>()
    /**
     * Keyed by UnionFeedAd.hashCode. Nothing in this class removes entries, so an ad keeps its
     * reward across rebuilds and is not priced again.
     */
    private val rewardCache = hashMapOf<Int, PreRewardResult>()

    /**
     * Clearing isResumed first makes any refresh that runs while paused skip rendering.
     */
    fun pauseAds() {
        isResumed = false
        feedAds.forEach {
            it.pause()
        }
    }

    fun resumeAds() {
        isResumed = true
        // If ads arrived while paused, refreshAds returned early and left the container empty.
        // This check redraws them, and it depends on isResumed having been set to true just above.
        if (feedAds.isNotEmpty() && binding.layoutAdContainer.childCount == 0) {
            refreshAds()
        }

        feedAds.forEach {
            it.resume()
        }
    }

    /**
     * Frees every ad and empties the list. The container's views and rewardCache are left as they
     * are.
     */
    fun releaseAds() {
        feedAds.forEach {
            it.release()
        }
        feedAds.clear()
    }

    fun bind(
        taskGroup: EarnTask,
        taskConfig: LiveData<EarnTaskConfig>,
        taskProgressLiveData: LiveData<EarnTaskProgress>,
        lifecycleOwner: LifecycleOwner,
        onReward: (String, String, Int, String, Float) -> Unit
    ) {
        this.taskGroup = taskGroup
        // Takes a snapshot of the config now, so refreshAds can check dayActionVisibleCount before
        // the observer first fires.
        this.earnTaskConfig = taskConfig.value
        this.lifecycleOwner = lifecycleOwner
        this.onReward = onReward
        if (!isObserving) {
            isObserving = true
            // The row is first bound once the data has come, after the page was resumed.
            isResumed = lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
            // Each config update only rebuilds the rows from the ads already loaded; it never
            // requests more ads.
            taskConfig.observe(lifecycleOwner) { config ->
                this.earnTaskConfig = config
                refreshAds()
            }
            taskProgressLiveData.observe(lifecycleOwner) {
            }
            // Posting waits until the container has been measured, because loadAds sizes the ads
            // from its width. taskConfig must have a value by then.
            binding.layoutAdContainer.post {
                loadAds(taskConfig.value!!.dayActionVisibleCount)
            }

        } else {
            // Rebinding reuses the existing ads and observers and only redraws.
            refreshAds()
        }
    }

    /**
     * A "coin" reward gets the coin icon and the coin description, and any other type gets the
     * other icon and the cash description. Both descriptions come from remote config, with
     * built-in defaults.
     */
    private fun applyReward(adData: UnionFeedAd, rewardResult: PreRewardResult) {
        if (adData.feedAdView != null) {
            val ivIcon = adData.feedAdView.findViewById<ImageView>(R.id.ic_reward)
            ivIcon?.setImageResource(
                if (rewardResult.rewardType == "coin"
                ) R.drawable.ic_coin else R.drawable.ic_wechat
            )
            val coinDesc =
                AppState.getConfigString("day_action_coin_desc", "最高5000金币")
            val cashDesc = AppState.getConfigString("day_action_cash_desc", "最高10元")
            adData.feedAdView.findViewById<TextView>(R.id.tv_cash)?.text =
                if (rewardResult.rewardType == "coin") coinDesc else cashDesc
            adData.feedAdView.findViewById<BreathAnimButton>(R.id.action)
                .startBreathAnimation()
        }
    }

    /**
     * For example, task type "daily" and hash 123 give "daily-123", and a null task gives
     * "null-123". The same key is used for the pre-calculation, the show report and the
     * settlement, which ties them together.
     */
    private fun adKey(adData: UnionFeedAd): String {
        return "${taskGroup?.type}-${adData.hashCode()}"
    }

    private fun loadAds(count: Int) {
        val width = binding.layoutAdContainer.width
        val builder = UnionAdSlot.Builder()
            .setSlotId(AdManager.actionSlotId)
            .setSlotType(1)
            .setAdCount(count)

        // The express width is the container width put through toDp, minus 24. If toDp returns
        // 360, the ads are requested at 336 wide, with height 0.
        val postionAdSlot =
            builder.setExpressViewSize((context.toDp(width) - 24).toFloat(), 0f).build()

        AdUnionTool.getAdTool().getAdManager().loadFeedAdAsync(postionAdSlot,
            object : UnionFeedAd.UnionFeedAdListener {
                // Errors are only logged. There is no retry, and the container keeps whatever it
                // already shows.
                override fun onError(error: Int, message: String) {
                    DebugLog.error(
                        "AdManager",
                        "loadFeedAdAsync err:" + error + " : " + message
                    )
                }

                override fun onLoad(ads: List<UnionFeedAd>) {
                    DebugLog.info("AdManager", "loadFeedAdAsync onLoad:${ads.size}")


                    // New ads are appended to those already loaded, so a replacement joins the
                    // remaining rows. An empty result changes nothing.
                    if (ads.isNotEmpty()) {
                        feedAds.addAll(ads)
                        refreshAds()
                    }
                }

            })
    }


    /**
     * launchWhenStarted holds the request until the owner is at least STARTED. The reward is then
     * pre-calculated from the ad's cpm and source with task id -1, and onResult runs on the
     * lifecycle scope's main dispatcher.
     */
    private fun fetchReward(adData: UnionFeedAd, onResult: (PreRewardResult) -> Unit) {
        lifecycleOwner!!.lifecycleScope.launchWhenStarted {
            val rewardResult = AdManager.getInstance().preCalcReward(
                scope = lifecycleOwner!!.lifecycleScope,
                scene = adKey(adData),
                taskType = taskGroup?.type ?: "",
                taskId = -1,
                adCpm = adData.cpm,
                adSource = adData.source(),
                adId = "", adType = "action", more = false
            )
            onResult(rewardResult)
        }
    }

    /**
     * Rebuilds the container from scratch on every call. A visible count of zero, or no loaded
     * ads, collapses the container to height 0. A null config does not equal 0, so it falls
     * through to the next checks.
     */
    private fun refreshAds() {
        binding.layoutAdContainer.removeAllViews()
        if (earnTaskConfig?.dayActionVisibleCount == 0) {
            binding.layoutAdContainer.layoutParams =
                LayoutParams(LayoutParams.MATCH_PARENT, 0)
            return
        }
        binding.layoutAdContainer.layoutParams =
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        if (feedAds.isEmpty()) {
            binding.layoutAdContainer.layoutParams =
                LayoutParams(LayoutParams.MATCH_PARENT, 0)
            return
        }
        // Returns while paused with the container already emptied, which is what resumeAds checks
        // for before it redraws.
        if (!isResumed) {
            return
        }
        mutableListOf<ItemActionRewardAdBinding>().apply {
            feedAds.forEachIndexed { index,it ->
                val adBinding = ItemActionRewardAdBinding.inflate(
                    LayoutInflater.from(context),
                    binding.layoutAdContainer,
                    false
                )
                // 从父布局移除广告(如果广告依附于其他布局)
                if (it.feedAdView.parent != null) {
                    (it.feedAdView.parent as ViewGroup).removeView(it.feedAdView)
                }

                adBinding.container.addView(it.feedAdView)

                // A cached reward is applied at once. Otherwise it is fetched asynchronously,
                // stored, and then applied to this ad's view.
                if (rewardCache.containsKey(it.hashCode())) {
                    val result = rewardCache[it.hashCode()]!!
                    applyReward(
                        it,
                        result,
                    )
                } else {
                    fetchReward(
                        it,
                    ) {result ->
                        rewardCache[it.hashCode()] = result
                        applyReward(
                            it,
                            rewardCache[it.hashCode()]!!
                        )
                    }
                }
                val layoutParams = ViewGroup.MarginLayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
                )
                // The density is scaled before truncating. At density 2.75 the gap is 33 px.
                if (feedAds.size > 1 && index > 0) {
                    layoutParams.topMargin = (context.resources.displayMetrics.density * 12).toInt()
                }
                binding.layoutAdContainer.addView(
                    adBinding.root,
                    layoutParams
                )
                add(adBinding)

                // Fresh listener objects tied to this ad are attached on each rebuild, before
                // render is called.
                it.setInteractionListener(
                    RewardInteractionListener(
                        it
                    )
                )
                it.setTaskRewardListener(TaskRewardCallback(it))
                // Rendering happens only after the ad's view is inside its row and its listeners
                // are set.
                it.render()
            }
            adBindings = this
        }
    }

    /**
     * Tracks clicks and reports each ad's exposure together with its pre-calculated reward type.
     */
    inner class RewardInteractionListener(private val adData: UnionFeedAd) :
        UnionFeedAd.InteractionListener {

        override fun onAdClick(view: View?) {
            TrackerFacade.reportEvent(
                "u_daily_action_reward_click",
                null
            )
        }

        /**
         * The report needs the reward type, so until fetchReward has cached it, this re-posts
         * itself on the view every 100 ms.
         */
        override fun onAdShow(view: View?) {
            lifecycleOwner!!.lifecycleScope.launch {
                // retry until the reward for this ad has been fetched
                if (!rewardCache.containsKey(adData.hashCode())) {
                    postDelayed({
                        onAdShow(view)
                    }, 100)
                    return@launch
                }

                DebugLog.info(
                    "AdManager",
                    "onUnionFeedAdShow report ${adData.hashCode()} rewardType:${rewardCache[adData.hashCode()]?.rewardType} cpm:${adData.cpm}"
                )
                // The exposure is reported with the same adKey scene that the later settlement
                // uses.
                TaskRepository().reportAdReward(
                    adKey(adData),
                    rewardCache[adData.hashCode()]?.rewardType ?: "",
                    adData.cpm,
                    adData.source(),
                    "",
                    "action"
                )

                val rewardType = rewardCache[adData.hashCode()]?.rewardType ?: ""
                TrackerFacade.reportEvent(
                    "b_action_ad_on_show",
                    mapOf(
                        "from" to "daily_action_reward",
                        "cpm" to adData.cpm,
                        "reward_type" to rewardType
                    )
                )
            }


        }

        override fun onWatchVideoClick(view: View?) {
        }

    }

    /**
     * Settles the reward when the ad's task is completed, and explains what is left when it is
     * not.
     */
    inner class TaskRewardCallback(private val adData: UnionFeedAd) :
        UnionFeedAd.TaskRewardListener {
        override fun onTaskRewardCompleted(extraPlacementId: String?) {
            DebugLog.info(
                "AdManager",
                "onTaskRewardCompleted $extraPlacementId"
            )
            // unitId is read from the "unitId" field of the placement JSON. If the JSON is null or
            // malformed, it stays empty and the settlement still goes ahead.
            var unitId = ""
            extraPlacementId?.apply {
                try {
                    unitId = JSONObject(this).optString("unitId", "")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            TrackerFacade.reportEvent(
                "b_action_ad_on_complete",
                mapOf(
                    "from" to "daily_action_reward",
                    "cpm" to adData.cpm
                )
            )
            lifecycleOwner!!.lifecycleScope.launch {
                try {
                    DebugLog.info(
                        "AdManager",
                        "adSettle start scene:${adKey(adData)} cpm:${adData.cpm}"
                    )

                    // Task id -1 and the adKey scene match the values used in fetchReward's
                    // pre-calculation.
                    val res = TaskRepository().submitTask(
                        scene = adKey(adData),
                        taskType = taskGroup?.type ?: "",
                        taskId = -1,
                        ecpm = adData.cpm,
                        source = adData.source(),
                        adId = unitId,
                        adType = "action",
                        isOWatch = false,
                        isClose = false
                    )
                    if (res.success()) {
                        DebugLog.info(
                            "AdManager",
                            "adSettle end scene:${adKey(adData)} " +
                                    " rewardType:${res.apiData()!!.rewardType} reward:${res.apiData()!!.rewardAmount}"
                        )
                        // The other fields of the result are posted as zeros; only the amount and
                        // type come from the server.
                        EventHub.get("taskSettleSuccess").post(
                            TaskSettleResult(
                                res.apiData()!!.rewardAmount,
                                res.apiData()!!.rewardType,
                                0,
                                0f,
                                0f,
                                0
                            )
                        )

                        onReward?.invoke(
                            adKey(adData),
                            taskGroup?.type ?: "",
                            -1,
                            res.apiData()!!.rewardType,
                            res.apiData()!!.rewardAmount
                        )

                        TrackerFacade.reportEvent(
                            "b_ad_reward",
                            mapOf(
                                "from" to "daily_action_reward",
                                "cpm" to adData.cpm,
                                "reward_type" to res.apiData()!!.rewardType,
                                "reward_amount" to res.apiData()!!.rewardAmount.toString()
                            )
                        )

                        adData.feedAdView.findViewById<TextView>(R.id.action)?.setText("已完成")
                        // The ad view's grandparent is removed from layoutAdContainer, and
                        // removeView only has an effect if that view is a direct child of the
                        // container.
                        if(adData.feedAdView.parent != null && adData.feedAdView.parent.parent != null) {
                            binding.layoutAdContainer.removeView(adData.feedAdView.parent.parent as View)
                        }
                        // The ad is dropped from the list and released, and one replacement is
                        // requested on the next frame. When it loads, the whole container is
                        // rebuilt.
                        feedAds.remove(adData)
                        adData.release()
                        this@ActionRewardTaskView.post {
                            loadAds(1)
                        }

                    } else {
                        DebugLog.info(
                            "AdManager",
                            "adSettle end scene:${adKey(adData)}" +
                                    " error:${res.message}"
                        )
                        // On failure, the server's message is shown and the ad stays in the list.
                        Toast.makeText(context, res.message, Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }

        /**
         * Placement JSON that is null, malformed or missing these keys falls back to "" and 0, so
         * no toast is shown.
         */
        override fun onTaskRewardNotCompleted(extraPlacementId: String?) {
            DebugLog.info("AdManager", "onTaskRewardNotCompleted $extraPlacementId")
            extraPlacementId?.apply {
                try {
                    val data = JSONObject(this)
                    val taskActionName = data.optString("taskActionName", "")
                    val remainingMs = data.optInt("remainingMs", 0)
                    if (taskActionName == "浏览" && remainingMs > 0) {
                        // The remaining time is divided as whole numbers, so 4500 ms is shown as 4
                        // seconds.
                        Toast.makeText(
                            context,
                            "还需浏览" + (remainingMs / 1000) + "秒即可获得奖励",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }

    }
}
