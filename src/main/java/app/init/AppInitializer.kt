/*
 * Runs the app's startup work once the user has agreed to the privacy terms. initIfAgreed checks
 * the stored consent and the AdClickReporter gate, starts tracking and replays cached events, then
 * loads the OA config through AppBoxUtils. When a config path completes, finishInit sets up crash
 * reporting, MQConfig, ads and device-info collection, and then runs the caller's action. The
 * configLoaded flag and handler settle the first-consent race between a config request and a
 * delayed fallback load. Callbacks write shared App fields (cachedText, mode, ready, tag) that
 * later steps and other code read.
 */
package app.init

import android.content.Context
import android.os.Message
import android.text.TextUtils
import ad.AdManager
import ad.WeakHandler
import ad.WeakHandler.MessageListener
import analytics.TrackerFacade
import app.api.ApiManager
import app.config.AppState
import app.device.DeviceInfo
import app.network.callback.PublicDataCallback
import app.report.AdClickReporter
import app.sdk.AntiAddictManager
import app.sdk.UrlConfig
import app.support.ChannelUtils
import app.support.CookieHelper
import app.support.DebugLog
import app.support.MmkvStore
import app.support.PriorityThreadFactory
import com.ralvetix.etning.App
import com.ralvetix.etning.network.api.ApiException
import com.alibaba.fastjson.JSON
import com.melneza.baseutils.AppBoxUtils
import com.melneza.baseutils.AesUtils
import com.dalnora.pack.entity.ConfigBean
import com.google.gson.Gson
import com.lannevel.union.sdk.AdUnionTool
import com.meiqia.core.callback.OnInitCallback
import device.AdInfo
import device.DeviceInfoCollector
import app.support.AppGlobals
import com.meiqia.meiqiasdk.util.MQConfig
import com.tencent.bugly.crashreport.CrashReport
import io.reactivex.functions.Action

class AppInitializer(private var context: Context) : MessageListener {
    /**
     * Set to true when the fallback load starts or when any load finishes. It is read only by the
     * first-consent request callback, to drop a result that arrives late.
     */
    private var configLoaded = false
    /**
     * Used only to post the 1200 ms fallback and to cancel it. WeakHandler is given this object as
     * its message listener.
     */
    private val handler = WeakHandler(this)

    /**
     * Returns without doing anything unless "agreed_p" is stored as true and
     * AdClickReporter.shouldInit passes. The action runs only at the end of finishInit, so the
     * caller hears back only after a config path completes.
     */
    fun initIfAgreed(firstAgree: Boolean, action: Action) {
        if (!MmkvStore.getBoolean("agreed_p", false)) return
        if (!AdClickReporter.shouldInit(context)) return

        DebugLog.info("Application", "init after agree")
        TrackerFacade.initTracker()
        CookieHelper.refreshCookie()
        startTrackerCacheThread()
        // System.loadLibrary throws UnsatisfiedLinkError if the library cannot be loaded, and that
        // stops every step after it.
        System.loadLibrary("msaoaidsec")
        // On first consent, two paths race: a config request, and a fallback load posted after
        // 1200 ms. The request callback removes the pending fallback. If the fallback load has
        // already started, configLoaded is set and the request result is ignored.
        if (firstAgree) {
            DebugLog.info("Application", "first request oaConfig start.")
            AppBoxUtils.instance().requestOaConfig(true, {
                // The delayed fallback below has already started the init
                if (configLoaded) return@requestOaConfig
                // Passing null clears every pending post on this handler, and here the only
                // pending post is the delayed fallback.
                handler.removeCallbacksAndMessages(null)
                DebugLog.info("Application", "first request oaConfig finish")
                finishInit(action)
            }, 2)
            handler.postDelayed({
                DebugLog.info("Application", "first load oaConfig start.")
                // The flag is set before the load starts, not only when it finishes, so a request
                // result that arrives while the load runs is ignored.
                configLoaded = true
                AppBoxUtils.instance().loadOaConfig({
                    configLoaded = true
                    DebugLog.info("Application", "first load oaConfig finish")
                    finishInit(action)
                }, 12)
            }, 1200)
        } else {
            DebugLog.info("Application", "not first load oaConfig start.")
            // On later launches the request is sent without a callback, and only the load's
            // completion leads into finishInit.
            AppBoxUtils.instance().requestOaConfig(false, null, 3)
            AppBoxUtils.instance().loadOaConfig({
                configLoaded = true
                DebugLog.info("Application", "not first load oaConfig finish")
                finishInit(action)
            }, 10)
        }
    }

    /**
     * The steps run in this order: crash reporting, MQConfig, remote config, ads, device
     * collection, the review flag, then the caller's action. App.ready is written only in the
     * onConfigResult callback started by initAdConfig, so its value here depends on whether that
     * callback has already run.
     */
    private fun finishInit(action: Action) {
        DebugLog.info("Application", "init after oa")
        initBugly(true)
        initMeiqia()
        AppState.requestConfig()
        AdManager.instance.init()
        AdManager.instance.reportUserInfo()
        initAdConfig(null)
        // App.reviewing copies the stored flag. When App.ready is set, the privacy report is sent
        // and the flag is cleared, so the next launch reads false.
        App.reviewing = MmkvStore.getBoolean("key_watch_rule", false)
        if (App.ready) {
            AppState.reportPrivacyPolicy()
            MmkvStore.putBoolean("key_watch_rule", false)
        }
        DebugLog.info("Application", "init finish")
        action.run()
    }

    /**
     * Gets the device id by reflection. Any exception gives "", and a non-String result gives
     * null, which is also turned into "". A failure to read the channel is swallowed and leaves
     * the strategy's default channel.
     */
    fun initBugly(isUploadProcess: Boolean) {
        DebugLog.debugTagged("test_start", "initBugLy--------------start")
        val strategy = CrashReport.UserStrategy(context)
        val deviceId = try {
            // getMethod followed by invoke(null) only works for a public static method. Anything
            // else throws and gives "".
            val method = DeviceInfo::class.java.getMethod("getDeviceID")
            method.invoke(null) as? String
        } catch (e: Exception) {
            ""
        }
        try {
            DebugLog.debugTagged("initBugLy", deviceId ?: "")
            strategy.setDeviceID(deviceId ?: "")
        } catch (e: Exception) {
            DebugLog.error("initBugLy", "initBugLy exception")
        }
        try {
            strategy.appChannel = ChannelUtils.getChannel(context)
        } catch (e: Exception) {
        }
        strategy.setUploadProcess(isUploadProcess)
        CrashReport.initCrashReport(context, UrlConfig.getAppKey(), false, strategy)
        DebugLog.debugTagged("test_start", "initBugLy--------------end")
    }

    private fun initMeiqia() {
        // Both callbacks are empty, so a failed MQConfig init produces no error and no retry.
        MQConfig.init(context, UrlConfig.getSecretHash(), object : OnInitCallback {
            override fun onSuccess(clientId: String) {}
            override fun onFailure(code: Int, message: String) {
            }
        })
    }

    /**
     * Builds the collector callback and starts DeviceInfoCollector. The optional callback gets the
     * raw config string before it is parsed, including an empty string.
     */
    fun initAdConfig(callback: ConfigCallback?) {
        DebugLog.info("Application", "channel " + ChannelUtils.getChannel(AppGlobals.getAppContext()))
        val callBack = object : DeviceInfoCollector.Callback {
            // The id is stored and passed on as the session id even when it is empty. The upload
            // happens only when the id is neither null nor "".
            override fun onDeviceId(s: String) {
                DebugLog.info("App APP_KEY", "$s  ")
                App.cachedText = s
                TrackerFacade.setSessionId(App.cachedText)
                if (App.cachedText == null || App.cachedText == "") return
                uploadDeviceId()
            }

            // App.cachedText may still be null here if onDeviceId has not run yet.
            override fun onOaid(s: String) {
                val param = HashMap<String, String?>()
                param["sm_id"] = s
                param["sm_oaid"] = App.cachedText
                TrackerFacade.reportEvent("u_get_sm_oaid", param)
            }

            override fun onLabel(s: String) {
                val param = HashMap<String, String?>()
                param["sm_label"] = s
                param["sm_id"] = App.cachedText
                // The time is in epoch milliseconds, for example "1700000000000".
                param["time"] = System.currentTimeMillis().toString() + ""
                TrackerFacade.reportEvent("u_get_sm_label", param)
                AdUnionTool.getAdTool().adManager.reportEventBySDK("u_get_sm_label", param)
            }


            // The callback and App.mode receive the raw string even when it is empty, but parsing
            // and the stored flags change only for a non-empty string. Gson throws on malformed
            // JSON. For example, forbid_red_envelope=true on the "xiaomi" channel stores
            // key_reviewing 1 and sets App.ready to true.
            override fun onConfigResult(configResult: String) {
                DebugLog.info("App configResult", "$configResult  ")
                callback?.onConfigReceived(configResult)
                App.mode = configResult

                if (!TextUtils.isEmpty(configResult)) {
                    val config = Gson().fromJson(configResult, ConfigBean::class.java)
                    MmkvStore.putBoolean("key_ad_status", config.forbid_screen)
                    MmkvStore.putInt("key_reviewing", if (config.forbid_red_envelope) 1 else 0)
                    App.ready = (config.forbid_red_envelope && "xiaomi" == ChannelUtils.getChannel(
                        App.requireApp().baseContext
                    ))

                    // When hs_flag is set, another dev token is requested. Whichever token arrives
                    // last overwrites the stored one.
                    if (config.hs_flag) {
                        DeviceInfoCollector.requestDevToken { s -> saveDevToken(s) }
                    }
                    AppState.requestFlag = config.use_ysdk
                    AppState.watchAdFlag = config.ysdk_flag
                    // Anti-addiction setup starts only when ysdk_flag and use_ysdk are both true.
                    if (AppState.watchAdFlag && config.use_ysdk) {
                        AntiAddictManager.init()
                    }
                }
            }
        }
        // The third argument receives the collected device-info map, which is forwarded unchanged
        // as the b_device_info_report event.
        DeviceInfoCollector.init(
            DeviceInfoCollector.Builder()
                .publicKey(UrlConfig.getPublicKey())
                .channelId(UrlConfig.getChannelId())
                .host("service.example/")
                .uniqueId(DeviceInfo.getUniqueId())
                .encryptedKey(UrlConfig.getEncodedValue())
                .deviceId(DeviceInfo.getDeviceId())
                .channel(ChannelUtils.getChannel(AppGlobals.getAppContext()))
                .context(AppGlobals.getAppContext())
                .oaid(AppBoxUtils.instance().oaid)
                .host("service.example/")
                .debug(false)
                .adInfo(DeviceIdentity())
                .build(),
            callBack
        ) { map: Map<String?, String?> ->
            DebugLog.info("App APP_KEY", map.toString() + "  ")
            TrackerFacade.reportEvent("b_device_info_report", map)
        }
        // This request runs whatever the config says, and its result is saved through
        // saveDevToken.
        DeviceInfoCollector.requestDevToken { s -> saveDevToken(s) }
    }

    /**
     * Keeps the token both in memory (App.tag) and in storage under "dev_token". A later call
     * overwrites both.
     */
    private fun saveDevToken(s: String) {
        App.tag = s
        MmkvStore.putString("dev_token", s)
    }

    /**
     * Sends three events named "u_get_sm_id", told apart by status: "get" before the request, then
     * "error" or "success" from the callback. Each carries the current App.cachedText.
     */
    private fun uploadDeviceId() {
        val param = HashMap<String, String?>()
        param["sm_id"] = App.cachedText
        param["status"] = "get"
        TrackerFacade.reportEvent("u_get_sm_id", param)

        val reportMap = HashMap<String, String?>()
        reportMap["did"] = App.cachedText
        // For an id "abc" the body is {"did":"abc"}, AES-encrypted when AppState.encrypted is true
        // and sent as plain JSON otherwise.
        val jsonString = if (AppState.encrypted) {
            AesUtils.encrypt(Gson().toJson(reportMap))
        } else {
            Gson().toJson(reportMap)
        }
        ApiManager.newPostRequest("http://report.service.example/shumeng_report")
            .addParam("business_data", jsonString)
            .execute(object : PublicDataCallback<String>() {
                override fun onError(e: ApiException) {
                    super.onError(e)
                    DebugLog.debugTagged("shuzilm", e?.message)
                    val param = HashMap<String, String?>()
                    param["sm_id"] = App.cachedText
                    param["status"] = "error"
                    TrackerFacade.reportEvent("u_get_sm_id", param)
                }

                override fun onSuccess(t: String) {
                    super.onSuccess(t)
                    DebugLog.debugTagged("shuzilm", t)
                    val param = HashMap<String, String?>()
                    param["status"] = "success"
                    param["sm_id"] = App.cachedText
                    TrackerFacade.reportEvent("u_get_sm_id", param)
                }
            })
    }

    // Replays tracker events that were cached before the user agreed
    private fun startTrackerCacheThread() {
        // The cache holds a JSON array. Each element is parsed again from its string form into an
        // object with event_name and params. A null element is skipped, and missing params become
        // an empty map. The cache is cleared after the loop, also when it was empty.
        PriorityThreadFactory.newThread("tracker_cache") {
            val cache = MmkvStore.getString("key_tracker_cache", "")
            if (!TextUtils.isEmpty(cache)) {
                val cacheList = JSON.parseArray(cache)
                var i = 0
                // The condition i <= size - 1 is the same as i < size, so an empty array runs no
                // iterations.
                while (i <= cacheList.size - 1) {
                    val jsonObject = JSON.parseObject(cacheList.getString(i))
                    i++
                    if (jsonObject != null) {
                        val eventName = jsonObject.getString("event_name")
                        var paramsMap = JSON.parseObject(jsonObject.getString("params"), Map::class.java)
                        if (paramsMap == null) {
                            paramsMap = HashMap<Any, Any>()
                        }
                        DebugLog.debugTagged("saveString", "$eventName  $paramsMap")
                        // The cast is unchecked, so the parsed map is passed on as it is.
                        TrackerFacade.reportEvent(eventName, paramsMap as MutableMap<String, String>)
                    }
                }
            }
            MmkvStore.putString("key_tracker_cache", "")
        }.start()
    }

    override fun handleMsg(msg: Message) {
        TODO("Not yet implemented")
    }

    /**
     * Receives the raw config string from onConfigResult before it is parsed.
     */
    interface ConfigCallback {
        fun onConfigReceived(config: String)
    }

    /**
     * Gives the collector the Android id and the OAID, read from DeviceInfo and AppBoxUtils each
     * time they are requested.
     */
    private class DeviceIdentity : AdInfo() {
        override fun getAndroidId(): String {
            return DeviceInfo.getANDROIDID()
        }

        override fun getOaid(): String {
            return AppBoxUtils.instance().oaid
        }
    }
}
