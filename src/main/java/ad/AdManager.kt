/*
 * Process-wide singleton that initializes the union ad SDK and drives splash, feed and
 * reward-video ads, reporting most steps to TrackerFacade. init must run first: it sets
 * isInitialized, which every load and show path except preCalcReward checks before touching the
 * SDK, and its config callback may replace the companion's reward slot ids. Splash ads either load
 * and render at once (loadSplashAd2) or load in the background into splashAd, which showSplashAd
 * and shouldReloadSplash later read and clearSplashAd drops. Reward videos flow from
 * showRewardVideo's isRewardLoading guard through loadRewardVideo to showRewardAd, whose listeners
 * record the reward verdict and report the close a second later. preCalcReward separately asks the
 * server what a given cpm would pay.
 */
package ad

import analytics.EventReporter
import analytics.TrackerFacade
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import app.account.AccountManager
import app.support.ActivityTracker
import app.support.ChannelUtils
import app.support.AppGlobals
import app.support.DebugLog
import app.task.TaskRepository
import com.melneza.baseutils.AppBoxUtils
import device.DeviceInfoCollector
import com.lannevel.adx.sdk.AdTool
import com.lannevel.adx.sdk.UnionCustomController
import com.lannevel.adx.sdk.tracker.report.util.SharedPreferencesHelper
import com.lannevel.union.sdk.AdUnionTool
import com.lannevel.union.sdk.UnionAdSlot
import com.lannevel.union.sdk.UnionConfigBackListener
import com.lannevel.union.sdk.UnionFullScreenVideoAd
import com.lannevel.union.sdk.UnionRewardVideoAd
import com.lannevel.union.sdk.UnionSplashAd
import app.device.DeviceInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import com.ralvetix.etning.ui.main.earn.EarnViewModelProvider

/**
 * 广告管理器：负责广告 SDK 初始化，以及开屏、信息流、激励视频广告的加载与展示
 */
class AdManager {
    /**
     * Cached splash ad, written only by loadSplashAdInBackground's onLoad; showSplashAd renders it
     * and the skip, time-over and failure paths null it through clearSplashAd so a shown ad is not
     * rendered twice.
     */
    var splashAd: UnionSplashAd? = null

    /**
     * Requests slot 13943100 and renders straight into container once it loads, without storing
     * the ad in splashAd. onError covers "not initialized" and SDK errors; onFail covers timeout,
     * a false render result and a render exception. A loaded ad is dropped with no callback at all
     * when the listener is null or isActive() returns false.
     */
    fun loadSplashAd2(container: ViewGroup, onSplashAdListener: SplashAdCallback?) {
        if (!isInitialized) {
            onSplashAdListener?.onError()
            return
        }
        val loadSplashAdConfig: UnionAdSlot = UnionAdSlot.Builder().setSlotId(13943100L).build()
        DebugLog.info("AdManager", "loadSplashAd 加载开屏广告")
        TrackerFacade.reportEvent("b_splash_ad_start", null)
        // The timeout is the adx manager's per-slot setting for the same slot id used to build the
        // request.
        AdUnionTool.getAdTool().getAdManager().loadSplashAd(
            loadSplashAdConfig,
            object : UnionSplashAd.UnionSplashAdListener {
                override fun onError(code: Int, msg: String) {
                    DebugLog.info("AdManager", "loadSplashAd err $code:$msg")
                    onSplashAdListener?.onError()
                }

                override fun onLoad(ad: UnionSplashAd) {
                    DebugLog.info("AdManager", "loadSplashAd onLoad cpm:${ad.cpm} missed:${onSplashAdListener?.isActive() != true}")
                    // Checked after the load returns because the screen that asked for the ad may
                    // already be gone; rendering then would draw into a container nobody is
                    // waiting on.
                    if (onSplashAdListener?.isActive() != true) return
                    ad.setInteractionListener(object : UnionSplashAd.InteractionListener {
                        override fun onAdClick(view: View?) {
                            DebugLog.info("AdManager", "开屏广告点击")
                            onSplashAdListener?.onAdClick(ad.cpm)
                        }
                        override fun onAdShow(view: View?) {
                            DebugLog.info("AdManager", "开屏广告展示")
                            onSplashAdListener?.onAdShow(ad.cpm)
                        }
                        override fun onAdSkip() {
                            DebugLog.info("AdManager", "开屏广告跳过")
                            onSplashAdListener?.onAdSkip()
                        }
                        override fun onAdTimeOver() {
                            DebugLog.info("AdManager", "开屏广告倒计时结束")
                            onSplashAdListener?.onAdTimeOver()
                        }
                    })
                    // A true render result needs no further action here: show, click, skip and
                    // time-over then arrive through the interaction listener set just above.
                    try {
                        val render = ad.render(container)
                        DebugLog.info("AdManager", "loadSplashAd render splash $render")
                        if (render) {
                        } else onSplashAdListener?.onFail()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        DebugLog.info("AdManager", "loadSplashAd render error :" + e.message)
                        onSplashAdListener?.onFail()
                    }
                }

                override fun onTimeout() {
                    DebugLog.info("AdManager", "loadSplashAd splash ad request timeout")
                    onSplashAdListener?.onFail()
                }

                // Zoom-out is declined, so onZoomOut is left empty.
                override fun isSupportZoomOut(): Boolean {
                    return false
                }

                override fun onZoomOut() {

                }

            },
            AdTool.getAdTool().getAdxManager().getSlotTimeout(13943100L));
    }

    /**
     * Renders the ad cached by loadSplashAdInBackground. Without initialization or a valid cached
     * ad it reports onError and clears the cache. Unlike loadSplashAd2, skip and time-over clear
     * the cache before forwarding, a false render maps to onFail, and a render exception maps to
     * onError rather than onFail.
     */
    fun showSplashAd(
        viewGroup: ViewGroup,
        onSplashAdListener: SplashAdCallback
    ) {
        if (!isInitialized || !isSplashValid()) {
            onSplashAdListener.onError()
            clearSplashAd()
            return
        }


        // The !! leans on the isSplashValid check above, which returns true only when splashAd is
        // non-null.
        splashAd!!.setInteractionListener(object : UnionSplashAd.InteractionListener {
            override fun onAdClick(view: View?) {
                DebugLog.debugTagged("AdManager", "开屏广告点击")
                onSplashAdListener.onAdClick(splashAd!!.cpm)
            }

            override fun onAdShow(view: View?) {
                DebugLog.debugTagged("AdManager", "开屏广告展示")
                onSplashAdListener.onAdShow(splashAd!!.cpm)
            }

            // Clearing before forwarding means the next showSplashAd finds nothing cached and
            // reports onError until loadSplashAdInBackground stores a new ad.
            override fun onAdSkip() {
                DebugLog.debugTagged("AdManager", "开屏广告跳过")
                clearSplashAd()
                onSplashAdListener.onAdSkip()
            }

            override fun onAdTimeOver() {
                DebugLog.debugTagged("AdManager", "开屏广告倒计时结束")
                clearSplashAd()
                onSplashAdListener.onAdTimeOver()
            }

        })
        try {
            if (splashAd!!.render(viewGroup)) {
            } else {
                clearSplashAd()
                onSplashAdListener.onFail()
            }
        } catch (e: Exception) {
            clearSplashAd()
            e.printStackTrace()
            onSplashAdListener.onError()
        }
    }

    /**
     * 检查从后台返回时是否满足热启动开屏条件
     * @param backgroundEnterTime 进入后台的时间戳
     * @return true-满足条件，false-不满足
     * 条件：
     * 1. 已缓存有效的开屏广告，否则返回 false
     * 2. 后台停留时长不少于配置的 hot_splash_duration（秒）
     * 3. 当前开屏广告的 CPM 大于等于 hot_splash_cpm_threshold
     */
    fun shouldReloadSplash(backgroundEnterTime: Long): Boolean {
        if (!isSplashValid()) {
            return false
        }

        // Worked example with the defaults (60 seconds, threshold 5): 90,000 ms in background with
        // a cached cpm of "7.5" gives 90000 >= 60000 and 7.5 >= 5, so true; 30,000 ms in
        // background gives false whatever the cpm.
        val currentTime = System.currentTimeMillis()
        val timeInBackground = currentTime - backgroundEnterTime

        val hotSplashDuration =
            EarnViewModelProvider.getInstance().tasksConfigLiveData.value?.hotSplashDuration ?: 60
        val hotSplashCpmThreshold =
            EarnViewModelProvider.getInstance().tasksConfigLiveData.value?.hotSplashCpmThreshold ?: 5f
        // A cpm that does not parse as a float falls back to 5, which meets the default threshold,
        // so it passes unless the configured threshold is above 5.
        val currentCpm = splashAd?.cpm?.toFloatOrNull() ?: 5f

        // The duration is configured in seconds, so it is multiplied by 1000 to compare with the
        // millisecond difference above.
        return timeInBackground >= hotSplashDuration * 1000 && currentCpm >= hotSplashCpmThreshold
    }

    /**
     * 清理开屏广告
     */
    fun clearSplashAd() {
        splashAd = null
    }

    /**
     * Holds the eager singleton and the slot ids. rewardSlotId and slotIdPreload start at built-in
     * values and may be overwritten by init's config callback; actionSlotId is read only by
     * preloadFeedAd.
     */
    companion object {
        private const val TAG = "AdManager"

        var rewardSlotId: Long = 13942100L
        var slotIdPreload: Long = 13942102L
        var actionSlotId: Long = 13944013L
        val INSTANCE: AdManager = AdManager()
        /**
         * Returns the same object as getInstance(); the JvmName gives this getter a distinct JVM
         * name so it does not clash with the explicit getInstance() function below.
         */
        val instance: AdManager @JvmName("instanceValue") get() = INSTANCE

        @JvmStatic
        fun getInstance(): AdManager = INSTANCE
    }

    /**
     * Callback for both splash paths. onFail means the ad loaded or was requested but could not be
     * shown (timeout, render false), while onError means no attempt could be made or it threw;
     * isActive is consulted only by loadSplashAd2.
     */
    interface SplashAdCallback {
        fun onAdShow(cpm: String);
        fun onAdClick(cpm: String);
        fun onAdSkip();
        fun onFail();
        fun onError();
        fun onAdTimeOver();
        fun isActive(): Boolean;
    }

    /**
     * Set at the start of init and never reset; it turns true before the SDK's config callback
     * returns, so loads may start while the slot ids still hold their built-in values.
     */
    private var isInitialized = false

    /**
     * Re-entry guard for showRewardVideo: set there, cleared only in its onRewardClose and
     * onAdError. loadRewardVideo itself never touches it, so calling loadRewardVideo directly
     * bypasses the guard.
     */
    var isRewardLoading = false

    /**
     * Builds the SDK configuration from the app channel, device id and a controller that supplies
     * Android ID and OAID itself while leaving the other identifiers to the base class. The config
     * listener then updates the reward slot ids from the server or, on failure, from a stored
     * config.
     */
    fun init() {
        isInitialized = true
        AdUnionTool.initialize(
            AdUnionTool.Builder()
                .setBaseUrl("ads.example/")
                .setDebug(false)
                .setChannel(
                    ChannelUtils.getChannel(
                        AppGlobals.getAppContext()
                    )
                )
                .setDeviceId(DeviceInfo.getDeviceId())
                .setUnionCustomController(object : UnionCustomController() {
                    override fun onInitEnd(str: String) {
                        super.onInitEnd(str)
                    }

                    override fun getChannelName(): String {
                        return super.getChannelName()
                    }

                    override fun getDevImei(): String {
                        return super.getDevImei()
                    }

                    override fun getDevAndroidId(): String {
                        return DeviceInfo.getANDROIDID()
                    }

                    override fun getDevOaid(): String {
                        return AppBoxUtils.instance().oaid
                    }

                    override fun getDevMacAddress(): String {
                        return super.getDevMacAddress()
                    }

                    override fun getDevSmid(): String {
                        return super.getDevSmid()
                    }
                })
                .setContext(AppGlobals.getAppContext())
                .build(), object : UnionConfigBackListener {
                override fun onSuccess(sid_n: Long, sid_f: Long) {
                    // A zero id is taken to mean "not provided", so the current value is kept.
                    if (sid_n != 0L) rewardSlotId = sid_n
                    if (sid_f != 0L) slotIdPreload = sid_f
                    DebugLog.info("", "success sid_n:" + sid_n + "" + sid_f)
                    val m: HashMap<String, String> = HashMap()
                    m[""] = sid_n.toString()
                    m[""] = sid_f.toString()
                    TrackerFacade.reportEvent("u_get_slot_id_right", m)
                }

                // Falls back to the JSON stored under "liquid_ad_config", reading an inner object
                // of its data object. optLong defaults to the current ids, so absent keys leave
                // them unchanged. When the data or inner object is missing both values are null
                // and nothing changes; a missing or malformed string makes the JSONObject
                // constructor throw, which the catch below absorbs, again leaving the ids
                // untouched.
                override fun onFailed() {
                    val jsonString = SharedPreferencesHelper.getInstance(AppGlobals.getAppContext())
                        .getString("liquid_ad_config")
                    try {
                        val jsonObject = JSONObject(jsonString).optJSONObject("data")
                        val optJSONObject = jsonObject?.optJSONObject("")
                        val sid_n = optJSONObject?.optLong("", rewardSlotId)
                        val sid_f = optJSONObject?.optLong("", slotIdPreload)
                        if (sid_n != null) {
                            rewardSlotId = sid_n
                        }
                        if (sid_f != null) {
                            slotIdPreload = sid_f
                        }
                        DebugLog.info("", "failed sid_n:" + sid_n + "" + sid_f)
                        val m: HashMap<String, String> = HashMap()
                        m[""] = sid_n.toString()
                        m[""] = sid_f.toString()
                        TrackerFacade.reportEvent("u_get_slot_id_error", m)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            })
        // Runs as soon as the initialize call is issued, not after the config callback, so the
        // launch report does not wait on the network.
        EventReporter.reportAppLaunch()
    }

    /**
     * False when nothing is cached, so callers need no separate null check.
     */
    fun isSplashValid(): Boolean =
        splashAd?.isValid ?: false

    /**
     * Suspends until the server prices a click at a given cpm. With no adCpm it uses the SDK's
     * cached cpm for the current rewardSlotId. Result codes: reward -1 when no cpm is available,
     * -2 when the request or parsing fails, otherwise success with reward_amount and reward_type.
     * The request runs in the caller-supplied scope rather than in the suspended coroutine.
     */
    suspend fun preCalcReward(scope: CoroutineScope, scene: String, taskType: String,
                              taskId: Int, adCpm: String = "", adSource: String = "", adId: String = "", adType: String = "", more: Boolean = true
    ): PreRewardResult = suspendCancellableCoroutine { continuation ->
        DebugLog.info(TAG, "preCalcReward start scene:$scene$adCpm taskType:$taskType taskId:$taskId more:$more")
        // 未传入 CPM 时使用缓存中激励广告的 CPM
        val usedCpm = if (TextUtils.isEmpty(adCpm)) {
            val tempCpm = AdUnionTool.getAdTool().getAdManager().getHCpmFromCacheReward(rewardSlotId).toString()
            DebugLog.info(TAG, "preCalcReward use cached ad cpm:$tempCpm")
            tempCpm
        } else adCpm

        // An empty cpm ends at once with reward -1 and no network request.
        if (usedCpm.isEmpty()) {
            continuation.resume(PreRewardResult(success = false, reward = -1f)) { }
        } else {
            scope.launch {
                try {
                    val result = TaskRepository().reportAdClick(scene, taskType, taskId, usedCpm,
                                        adSource, adId, adType, isClose = false, more = more)
                    // A non-map payload, a missing reward_amount (its toString gives "null") or a
                    // non-numeric value throws here and is caught below, yielding reward -2.
                    val data = result.apiData() as Map<*, *>
                    val reward = data["reward_amount"].toString().toFloat()
                    val rewardType = data["reward_type"].toString()
                    DebugLog.info(TAG, "preCalcReward end reward:$reward rewardType:$rewardType more:$more")
                    continuation.resume(PreRewardResult(success = true, reward = reward, rewardType = rewardType)) { }
                } catch (e: Exception) {
                    continuation.resume(PreRewardResult(success = false, reward = -2f)) { }
                }
            }
        }
    }

    /**
     * 预加载信息流广告位
     */
    fun preloadFeedAd() {
        // Preloads slot actionSlotId as native feed type 1, three ads per request, at an express
        // width of 300 with height 0. Returns silently before init.
        if (!isInitialized) return
        val config = UnionAdSlot.Builder().setSlotId(actionSlotId)
            .setSlotType(1) // 原生信息流类型
            .setAdCount(3)
            .setExpressViewSize(300f, 0f)
            .build()
        AdUnionTool.getAdTool().getAdManager().preloadFeedWf(config)
    }

    /**
     * 预加载开屏广告位
     */
    fun preloadSplashAd() {
        // Uses the same slot as loadSplashAd2 but with a fixed 5000 ms timeout instead of the
        // slot's configured one.
        if (!isInitialized) return
        val config = UnionAdSlot.Builder().setSlotId(13943100L).build()
        // 超时 5 秒
        AdUnionTool.getAdTool().getAdManager().preloadSplashAdWf(config, 5000)
    }
    /**
     * Loads slot 13943101, distinct from the foreground splash slot, only when no valid ad is
     * cached, and stores the result in splashAd for showSplashAd. Errors and timeouts are only
     * logged, so callers learn the outcome by polling isSplashValid. Nothing marks a request as
     * pending, so repeated calls before onLoad each start a request and the last one to load is
     * kept.
     */
    fun loadSplashAdInBackground() {
        DebugLog.debugTagged("AdManager", "loadSplashAd 加载开屏广告 " + isInitialized + " " + isSplashValid())
        if (!isInitialized) return
        if(!isSplashValid()) {
            val loadSplashAdConfig: UnionAdSlot = UnionAdSlot.Builder().setSlotId(13943101L).build()
            val timeout = AdTool.getAdTool().getAdxManager().getSlotTimeout(
                13943101L
            )
            AdUnionTool.getAdTool().getAdManager().loadSplashAd(
                loadSplashAdConfig,
                object : UnionSplashAd.UnionSplashAdListener {
                    override fun onError(code: Int, msg: String) {
                        DebugLog.debugTagged("AdManager", "$code:$msg")
                    }

                    override fun onLoad(ad: UnionSplashAd) {
                        splashAd = ad
                    }

                    override fun onTimeout() {
                        DebugLog.debugTagged("AdManager", "splash ad request timeout")
                    }

                    override fun isSupportZoomOut(): Boolean = false

                    override fun onZoomOut() {}
                },
                timeout
            )
        }
    }


    /**
     * Forwards whatever map DeviceInfoCollector reports as the b_device_info_report event; called
     * on every reward or full-screen video load.
     */
    fun reportDeviceInfo() {
        DeviceInfoCollector.collect(object : DeviceInfoCollector.DeviceInfoListener {
            override fun onReport(map: Map<String, String>) {
                TrackerFacade.reportEvent("b_device_info_report", map)
            }
        })
    }
    /**
     * Sends user id, gender code and creation time as one JSON string to both the adx SDK and the
     * tracker. Any exception is swallowed, so a failure before or between the two calls leaves the
     * rest silently undone.
     */
    fun reportUserInfo() {
        try {
            val info = AccountManager.getInstance().getAccountInfo()
            val jsonObject = JSONObject()
            jsonObject.put("user_id", info.getUserId())
            jsonObject.put("gender", info.getGenderCode())
            jsonObject.put("create_time", info.getCreateTime())
            AdTool.getAdTool().getAdxManager().setUserInfo(AppGlobals.getAppContext(), jsonObject.toString(), "")
            TrackerFacade.setUserInfoJson(jsonObject.toString())
        } catch (e: Exception) {
        }
    }

    /**
     * Requests a video for slotId; the SDK answers through either the reward-video or the
     * full-screen listener, and both paths report the load, report device info and show the ad at
     * once via showRewardAd. payload is threaded unchanged to every callback. Before init it
     * reports a non-rewarded close with cpm and id "-1" so callers can release their state.
     */
    fun loadRewardVideo(listener: AdShowListener?, slotId: Long, isForce: Boolean, payload: String, params: Map<String, String>) {
        DebugLog.info(TAG, "")
        if (!isInitialized) {
            listener?.onRewardClose(payload,false, "-1", "-1", "",false,false)
            return
        }
        TrackerFacade.reportEvent("b_show_reward_ad", params)
            val config: UnionAdSlot = UnionAdSlot.Builder().setSlotId(slotId).setIsForce(isForce).build()
            AdUnionTool.getAdTool().getAdManager().loadUnionVideoAd(
                config,
                object : UnionRewardVideoAd.UnionRewardVideoAdListener {
                    // The error is always reported as b_reward_ad_error; the second event and the
                    // listener callback happen only when a listener was given.
                    override fun onError(code: Int, msg: String) {
                        DebugLog.info(TAG, "$code | $msg")
                        val m = HashMap<String, String>()
                        m["msg"] = msg
                        m["code"] = code.toString()
                        TrackerFacade.reportEvent("b_reward_ad_error", m)
                        if (listener != null) {
                            val m: HashMap<String, String> = HashMap()
                            m["ad_status"] = "onError"
                            m["ad_status_error_code"] = msg
                            TrackerFacade.reportEvent("b_look_video_onaderror", m)
                            listener.onAdError(code, msg, payload)
                        }
                        DebugLog.info(TAG, "onVideoError onError ")
                    }

                    // Only the reward-video path adds slot_id to the load event; the full-screen
                    // path below reports source alone.
                    override fun onLoad(ad: UnionRewardVideoAd) {
                        listener?.onAdLoad(ad)

                        val m = HashMap<String,String>()
                        val source = ad.source()
                        m["source"] = source
                        m["slot_id"] = slotId.toString()
                        TrackerFacade.reportEvent("b_look_video_onload", m)
                        reportDeviceInfo()
                        DebugLog.debugTagged(TAG, "${ad.getCpm()}")
                        // No caching step: a loaded video is shown straight away on the tracked
                        // activity.
                        showRewardAd(ad, payload,slotId,listener)
                    }

                },
                object : UnionFullScreenVideoAd.UnionFullScreenVideoAdListener {
                    override fun onError(code: Int, msg: String) {
                        DebugLog.info(TAG, "$code | $msg")
                        val m = HashMap<String, String>()
                        m["msg"] = msg
                        m["code"] = code.toString()
                        TrackerFacade.reportEvent("b_reward_ad_error", m)
                        if (listener != null) {
                            val m: HashMap<String, String> = HashMap()
                            m["ad_status"] = "onError"
                            m["ad_status_error_code"] = msg
                            TrackerFacade.reportEvent("b_look_video_onaderror", m)
                            listener.onAdError(code, msg, payload)
                        }
                        DebugLog.info(TAG, "onVideoError onError ")
                    }

                    override fun onLoad(ad: UnionFullScreenVideoAd) {
                        listener?.onAdLoad(ad)
                        val m = HashMap<String,String>()
                        val source = ad.source()
                        m["source"] = source
                        TrackerFacade.reportEvent("b_look_video_onload", m)
                        reportDeviceInfo()
                        DebugLog.info(TAG, "")
                        showRewardAd(ad, payload,slotId,listener)
                    }

                }
            )

    }

    /**
     * Plays a non-forced video on the current rewardSlotId with an empty payload. Returns with no
     * callback while an earlier request is still open. The caller's params map is mutated in
     * place, gaining ad_type, force_video, reward and is_close keys before it is reported at show
     * and close.
     */
    fun showRewardVideo(videoListener: RewardResultListener, params: HashMap<String, String>) {
        val slotId = rewardSlotId
        if (isRewardLoading) return
        isRewardLoading = true
        loadRewardVideo(object : AdShowListener {
            override fun onRewardShow(isApp: Boolean, payload: String) {
                videoListener.onShow()
                params["ad_type"] = if (isApp) "apk" else "form"
                params["force_video"] = "false"
                TrackerFacade.reportEvent("", params)
            }

            override fun onRewardClose(
                payload: String?, isReward: Boolean,
                cpm: String?, adId: String?, source: String?, isClose: Boolean,
                isApp: Boolean
            ) {
                isRewardLoading = false
                // A finished ad always reports code 0 and an empty message; whether it paid out is
                // carried by isReward.
                videoListener.onResult(
                    0, "", isReward, payload ?: "", cpm ?: "", adId ?: "", source ?: "", isClose,
                    isApp
                )
                params["ad_type"] = if (isApp) "apk" else "form"
                params["force_video"] = "false"
                params["reward"] = isReward.toString()
                params["is_close"] = isClose.toString()
                params[""] = cpm.toString()
                TrackerFacade.reportEvent("b_ad_complete", params)
            }

            // Load and completion are not forwarded; the result arrives only through close or
            // error.
            override fun onAdLoad(ad: Any) {
            }

            // Errors report isReward false and isClose true, so the caller treats a failure like a
            // closed, unrewarded ad.
            override fun onAdError(code: Int, msg: String, payload: String) {
                isRewardLoading = false
                videoListener.onResult(code, msg, false, "", "", "", "",true,false)
            }

            override fun onVideoComplete(payload: String) {

            }
        },slotId,false,"",params)
    }

    /**
     * Attaches interaction listeners and shows the ad on the activity from ActivityTracker.
     * isReward is a one-element array so the listener objects can write to it and the delayed
     * close can read the final verdict. The reward-video path reports the "1"-suffixed events
     * whether or not a listener exists plus the plain events with one; the full-screen path
     * reports only the plain events and omits slot_id.
     */
    private fun showRewardAd(ad: Any, payload:String,slotId:Long,listener: AdShowListener?){
        val isReward = booleanArrayOf(false)
        if (ad is UnionRewardVideoAd) {
            ad.setUnionRewardAdInteractionListener(object :
                UnionRewardVideoAd.UnionRewardAdInteractionListener {
                override fun onAdShow() {
                    val m = HashMap<String,String>()
                    m["scence_ad_click"] = "app"

                    val source = ad.source()
                    m["source"] = source
                    m["slot_id"] = slotId.toString()
                    TrackerFacade.reportEvent("b_look_video_onadshow1", m)
                    if (listener != null) {
                        val m = HashMap<String,String>()
                        m["scence_ad_click"] = "app"

                        val source = ad.source()
                        m["source"] = source
                        m["slot_id"] = slotId.toString()

                        TrackerFacade.reportEvent("b_look_video_onadshow", m)
                        listener.onRewardShow(ad.isApp(),payload)
                    }
                    DebugLog.info(TAG, "rewardVideo onAdShow ")
                }

                override fun onAdVideoBarClick() {
                    return
                }

                override fun onAdClose() {
                    val m = HashMap<String,String>()
                    m["ad_status"] = ""

                    val source = ad.source()
                    m["source"] = source
                    m["slot_id"] = slotId.toString()
                    TrackerFacade.reportEvent("b_look_video_onadclose1", m)

                    if (listener != null) {
                        val m = HashMap<String,String>()
                        m["ad_status"] = ""
                        val source = ad.source()
                        m["source"] = source
                        m["slot_id"] = slotId.toString()
                        TrackerFacade.reportEvent("b_look_video_onadclose", m)
                        // The verdict is read when the posted block runs, not when the close
                        // happens, so an onRewardVerify arriving within that second is still
                        // included.
                        Handler(Looper.getMainLooper()).postDelayed({
                            // 延迟 1 秒回调关闭结果
                            listener.onRewardClose(
                                payload,
                                isReward.get(0),ad.cpm,ad.id,ad.source(),ad.isClose,ad.isApp)
                        }, 1000)
                    }
                    DebugLog.info(TAG, "rewardVideo onClose isReward:${isReward[0]} isClose:${ad.isClose}${ad.cpm}" )
                }

                override fun onVideoComplete() {
                    listener?.onVideoComplete(payload)
                    DebugLog.info(TAG, "rewardVideo onComplete")
                }

                override fun onVideoError() {
                    val m = HashMap<String,String>()
                    m["ad_status"] = "onVideoError"
                    val source = ad.source()
                    m["source"] = source
                    m["slot_id"] = slotId.toString()
                    TrackerFacade.reportEvent("b_look_video_onadvideoerror1", m)

                    if (listener != null) {
                        val m = HashMap<String,String>()
                        m["ad_status"] = "onVideoError"
                        val source = ad.source()
                        m["source"] = source
                        m["slot_id"] = slotId.toString()
                        TrackerFacade.reportEvent("b_look_video_onadvideoerror", m)
                        // Playback failure becomes onAdError with code -1; through showRewardVideo
                        // this clears isRewardLoading and reports a failed, unrewarded result.
                        listener.onAdError(-1, "", payload)
                    }
                    DebugLog.info(TAG, "rewardVideo onVideoError")
                }

                override fun onRewardVerify(
                    rewardVerify: Boolean,
                    amount: Int,
                    code: Int,
                    msg: String
                ) {
                    DebugLog.info(TAG, "rewardVideo onRewardVerify reward:$rewardVerify")
                    // The last verification wins; the array keeps false unless the SDK confirms
                    // the reward before the delayed close reads it.
                    isReward[0] = rewardVerify
                }

                override fun onWatchAgain() {
                    return
                }

                override fun onSkippedVideo() {
                }
            })
            ad.showRewardVideoAd(ActivityTracker.getInstance().getActivity())
        } else if (ad is UnionFullScreenVideoAd) {
            // Same flow as the reward-video branch, but this listener's onRewardVerify has no code
            // parameter and its events carry no slot_id.
            ad.setUnionFullScreenAdInteractionListener(object :
                UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener {
                override fun onAdShow() {
                    if (listener != null) {
                        val m = HashMap<String,String>()
                        m["scence_ad_click"] = "app"
                        val source = ad.source()
                        m["source"] = source
                        TrackerFacade.reportEvent("b_look_video_onadshow", m)
                        listener.onRewardShow(ad.isApp(),payload)
                    }
                    DebugLog.info(TAG, "rewardVideo onAdShow ")
                }

                override fun onAdVideoBarClick() {
                    return
                }

                override fun onAdClose() {
                    if (listener != null) {
                        val m = HashMap<String,String>()
                        m["ad_status"] = ""
                        val source = ad.source()
                        m["source"] = source
                        TrackerFacade.reportEvent("b_look_video_onadclose", m)
                        Handler(Looper.getMainLooper()).postDelayed({
                            // 延迟 1 秒回调关闭结果
                            listener.onRewardClose(
                                payload,
                                isReward.get(0),ad.cpm,ad.id,ad.source(),ad.isClose,ad.isApp)
                        }, 1000)
                    }
                    DebugLog.info(TAG, "rewardVideo onClose isReward:${isReward[0]}" )
                }

                override fun onVideoComplete() {
                    listener?.onVideoComplete(payload)
                    DebugLog.info(TAG, "rewardVideo onComplete")
                }

                override fun onVideoError() {
                    if (listener != null) {
                        val m = HashMap<String,String>()
                        m["ad_status"] = "onVideoError"
                        val source = ad.source()
                        m["source"] = source
                        TrackerFacade.reportEvent("b_look_video_onadvideoerror", m)
                        listener.onAdError(-1, "", payload)
                    }
                    DebugLog.info(TAG, "rewardVideo onVideoError")
                }

                override fun onRewardVerify(
                    rewardVerify: Boolean,
                    amount: Int,
                    msg: String
                ) {
                    DebugLog.info(TAG, "rewardVideo onRewardVerify reward:$rewardVerify")
                    isReward[0] = rewardVerify
                }

                override fun onWatchAgain() {
                    return
                }

                override fun onSkippedVideo() {
                }
            })
            ad.showFullScreenVideoAd(ActivityTracker.getInstance().getActivity())
        }
    }

    /**
     * Result sink for showRewardVideo. onResult fires both for finished ads (code 0) and for
     * failures (SDK or -1 code, isReward false); unitId receives the ad id.
     */
    interface RewardResultListener {
        fun onResult(
            code:Int,msg:String?,
            isReward: Boolean,
            payload: String,
            cpm: String,
            unitId: String,
            source: String,
            isClose: Boolean,
            isApp: Boolean
        )
        fun onShow()
    }

    /**
     * Contract between loadRewardVideo, showRewardAd and their callers; payload is echoed back
     * unchanged, and a close may carry null cpm, id or source, which showRewardVideo turns into
     * empty strings.
     */
    interface AdShowListener {
        fun onRewardShow(isApp: Boolean, payload: String)
        fun onAdError(code: Int, msg: String, payload: String)
        fun onRewardClose(
            payload: String?,
            isReward: Boolean,
            cpm: String?,
            adId: String?,
            source: String?,
            isClose: Boolean,
            isApp: Boolean
        )

        fun onAdLoad(ad:Any)
        fun onVideoComplete(payload: String)
    }

}
