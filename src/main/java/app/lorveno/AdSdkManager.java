/*
 * Acts as the SDK's static hub for fetching and decrypting server config, retrying SDK init,
 * requesting ads and tracking installs. fetchAdConfig sends device state and stored counters,
 * starts initSdk with the same parameter map, and stores a parsed AdConfig in AdInfo;
 * requestAdSlotConfig and checkAppControl run similar fetch, decrypt and report cycles. initSdk
 * retries through a main-looper Handler using the server's interval, and
 * pauseDelayedInit/resumeDelayedInit suspend and resume that countdown through the shared static
 * fields delayedTask, scheduledTime, remainingDelay, paused and initialized. The load*Ad methods
 * send a request from requestAdPromotion, stamp each returned bid with applyBidParams and pass
 * wrapped ads or error codes to the listener. Install bids are kept by package name in two
 * WeakHashMaps, so install callbacks can report the install and launch the app.
 */
package app.lorveno;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.AppControlListener;
import com.lannevel.adx.sdk.ConfigBackListener;
import com.lannevel.adx.sdk.LiquidAdSlot;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.LiquidFeedAd;
import com.lannevel.adx.sdk.LiquidRewardVideoAd;
import com.lannevel.adx.sdk.LiquidSplashAd;
import com.lannevel.adx.sdk.impl.FeedAdImpl;
import com.lannevel.adx.sdk.impl.RewardVideoAdImpl;
import com.lannevel.adx.sdk.ad.video.RewardVideoActivity;
import com.lannevel.adx.sdk.ad.video.RewardVideoLandscapeActivity;
import com.lannevel.adx.sdk.base.AdConfig;
import com.lannevel.adx.sdk.base.AdInterface;
import com.lannevel.adx.sdk.base.AdUnitSlotConfig;
import com.lannevel.adx.sdk.base.AesParser;
import com.lannevel.adx.sdk.base.CtestInterface;
import com.lannevel.adx.sdk.base.GlobalConfig;
import com.lannevel.adx.sdk.base.HttpCallback;
import com.lannevel.adx.sdk.base.HttpHelper;
import com.lannevel.adx.sdk.component.AdxContentProvider;
import com.lannevel.adx.sdk.entity.AdItem;
import com.lannevel.adx.sdk.tracker.LiquidAdTracker;
import com.lannevel.adx.sdk.tracker.report.util.SharedPreferencesHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import ads.DrawVideoAdImpl;
import ads.SplashAdImpl;
import cache.VideoCache;
import config.AdInfo;
import retrofit2.Call;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.DeviceInfo;
import util.ProcessNameUtil;
import util.StringCodec;
import util.VideoCacheProxy;
import util.VideoPreloader;

/**
 * Every member is static, so all callers in the process share one set of init-retry state, one
 * reward-ad cache and the two install maps.
 */
public final class AdSdkManager {

    /**
     * Delayed init tasks are posted here, so they run on the main thread. cancelPendingTask can
     * only remove a task through this same Handler and the same Runnable instance.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Holds the Runnable that is posted right now, so removeCallbacks can target exactly that
     * instance. It is null when no delayed init is pending.
     */
    public static Runnable delayedTask;
    /**
     * Read again through getSdkInitListener each time an init response succeeds, so a listener set
     * after initSdk started is still used if the init has not yet succeeded.
     */
    public static volatile SdkInitListener sdkInitListener;
    /**
     * Once true, initSdk returns at once, responses that arrive late are dropped, and pause/resume
     * do nothing. Only markInitialized sets it, and nothing in this class sets it back to false.
     */
    public static volatile boolean initialized;
    /**
     * While true, scheduleInit records the delay in remainingDelay instead of posting a task. This
     * also covers a retry that an in-flight request schedules after the pause.
     */
    public static volatile boolean paused;
    /**
     * remainingDelay is the time in milliseconds still owed when paused. scheduledTime is the
     * uptime deadline of the posted task, or 0 when none is posted. Both use
     * SystemClock.uptimeMillis, the same clock as Handler.postDelayed, so the remaining time
     * matches the handler's countdown.
     */
    public static long remainingDelay = 0, scheduledTime = 0;
    /**
     * The map from the most recent initSdk call. resumeDelayedInit reuses it and does nothing
     * while it is null, which means initSdk has not been called yet.
     */
    public static Map<String, String> initParams;

    /*已缓存的激励视频广告*/
    public static Map<String, RewardVideoAdImpl> cachedRewardAds;

    /**
     * Maps package name to bid. cacheInstallBid fills it and handleInstalledApp consumes it.
     * Because it is a WeakHashMap, an entry can be dropped by the garbage collector once its key
     * String is no longer strongly referenced anywhere else.
     */
    public static Map<String, AdItem.Bid> installBidsMain = new WeakHashMap<>();
    /**
     * Second package-to-bid map, filled by cacheInstallBidAlt and consumed or cleared by
     * handleInstallCallback. An install found here is reported with "1" instead of "0".
     */
    public static Map<String, AdItem.Bid> installBidsAlt = new WeakHashMap<>();

    /**
     * When true, feed and draw loads that fail or get no bids deliver one ad through onLoad. That
     * ad wraps an empty bid whose ad system is "__sdk__tt". When false, those loads call onError
     * instead. Splash and reward loads do not read this flag.
     */
    public static boolean useFallbackAds = true;//是否启用广告兜底机制
    
    public static boolean reserved = false; // 预留字段

    /**
     * initSdk calls it on a successful init with the sdk_app_id and then the sdk_app_name values
     * of the response's ks_sdk_info object, in that order.
     */
    public interface SdkInitListener {
        void onSdkInit(String ttDirParam, String ttSubdirParam);
    }

    /**
     * 检查SDK是否已完成初始化
     */
    public static boolean isInitialized() {
        // Reads the volatile flag, so HTTP callbacks on any thread see the latest value written by
        // markInitialized.
        return initialized;
    }

    /**
     * 请求广告位配置接口
     */
    public static void requestAdSlotConfig() {
        // 记录请求开始
        LiquidAdTracker.adSlotConfig(0, "");
        // The request carries only the host package name and the SDK version string.
        Map<String, String> params = new HashMap<>();
        String packageName = GlobalConfig.getPackName(AdTool.getAdTool().getContext());
        // This version string is fixed in the code and is sent as sdk_version_name.
        String sdkVersion = "5.1.8";
        params.put("package_name", packageName);
        params.put("sdk_version_name", sdkVersion);
        Call<ResponseBody> themeHelper = ((CtestInterface) HttpHelper.getInstance().getHttpInterface("adCtest")).getAdSlotConfig(params);
        themeHelper.enqueue(new HttpCallback() {
            @Override
            public void OnSucceed(String result) {
                // The success toast appears only in debug mode. Outside debug mode a success is
                // visible only through the tracker report.
                if (AdTool.getAdTool().isDebug()) {
                    Toast.makeText(AdTool.getAdTool().getContext(), "adSlotConfig 接口请求成功", Toast.LENGTH_LONG).show();
                }
                try {
                    // 解析 JSON 响应
                    JSONObject responseJson = new JSONObject(result);
                    // The raw, still-encrypted response is saved under liquid_ad_unit_config
                    // before any check, so it stays stored even if decryption or parsing fails
                    // afterwards.
                    SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext()).putString("liquid_ad_unit_config", result);
                    JSONObject originResult = new JSONObject();
                    // 提取 code 字段
                    int code1 = responseJson.optInt("code");
                    originResult.put("code", code1);
                    // 获取加密的 data 字段并解密
                    String encryptedData = responseJson.optString("data");
                    if (encryptedData == null || encryptedData.isEmpty()) {
                        // Tracker status 3 means data was missing or decrypted to nothing. Status
                        // 2 means a non-zero code or a parse failure, 1 means success, 0 marks the
                        // start and -1 a transport failure.
                        LiquidAdTracker.adSlotConfig(3, result);
                        return;
                    }
                    // 解密媒体广告位ID配置
                    String decryptedConfigFlow = AesParser.decrypt(encryptedData);
                    if (decryptedConfigFlow == null || decryptedConfigFlow.isEmpty()) {
                        LiquidAdTracker.adSlotConfig(3, result);
                        return;
                    }
                    // The decrypted text has to be a JSON object. Anything else throws
                    // JSONException, which the catch reports as status 2.
                    JSONObject decryptedJsonObject = new JSONObject(decryptedConfigFlow);
                    originResult.put("data", decryptedJsonObject);
                    // From here on, result is the rebuilt {"code":…, "data":{…}} plaintext, and
                    // the tracker and AdUnitSlotConfig receive it instead of the encrypted body.
                    result = originResult.toString();

                    JSONObject finalJson = new JSONObject(result);
                    int finalCode = finalJson.optInt("code");
                    // For this endpoint only code 0 counts as success. fetchAdConfig instead
                    // expects 1.
                    if (finalCode != 0){
                        LiquidAdTracker.adSlotConfig(2, result);
                        return;
                    }
                    // 成功回调，记录成功结果
                    LiquidAdTracker.adSlotConfig(1, result);
                    AdInfo adInfo = AdInfo.getInstance();
                    // At this point result was just built from JSON, so it is not empty. In
                    // practice only the context check can skip the assignment.
                    if (AdTool.getAdTool().getContext() != null && !TextUtils.isEmpty(result)) {
                        adInfo.adUnitSlotConfig = AdUnitSlotConfig.instance(result);  
                    }
                } catch (Exception e) {
                    // 记录错误信息
                    e.getMessage();
                    LiquidAdTracker.adSlotConfig(2, result);
                }
            }

            @Override
            public void OnFailed(int code, String errMsg) {
                // 失败回调，记录错误信息
                LiquidAdTracker.adSlotConfig(-1, errMsg);
                if (AdTool.getAdTool().isDebug()) {
                    Toast.makeText(AdTool.getAdTool().getContext(), "", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * scheduledTime is reset to 0 even when nothing was posted, while remainingDelay is left
     * alone. That is why pauseDelayedInit reads scheduledTime before it calls this method.
     */
    public static void cancelPendingTask() {
        if (delayedTask != null) {
            mainHandler.removeCallbacks(delayedTask);
            delayedTask = null;
        }
        scheduledTime = 0;
    }

    /**
     * Cancelling first keeps at most one delayed init posted at a time. Example: delaySeconds 60
     * called at uptime 10000 posts for 60000 ms and sets scheduledTime to 70000.
     */
    public static void scheduleInit(Map<String, String> params, int delaySeconds) {
        try {
            cancelPendingTask();
            // While paused, nothing is posted. The full delay is kept so that resumeDelayedInit
            // can post it later.
            if (paused) {
                remainingDelay = delaySeconds * 1000L;
                scheduledTime = 0;
                return;
            }
            // Multiplying by the long 1000L does the arithmetic in long, so large delaySeconds
            // values do not overflow int.
            final long delayMs = delaySeconds * 1000L;
            scheduledTime = SystemClock.uptimeMillis() + delayMs;
            // A new lambda is created for each schedule and kept in delayedTask, so a later cancel
            // removes this exact task. It captures the params passed to this call.
            delayedTask = () -> retryInit(params);
            mainHandler.postDelayed(delayedTask, delayMs);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * This is the runnable target used by scheduleInit. It calls initSdk directly, which returns
     * at once if init already succeeded.
     */
    public static void retryInit(Map<String, String> params) {
        initSdk(params);
    }

    /**
     * This is the runnable target used by resumeDelayedInit. It behaves the same as retryInit.
     */
    public static void retryInitFromTask(Map<String, String> params) {
        initSdk(params);
    }

    public static void setSdkInitListener(SdkInitListener listener) {
        sdkInitListener = listener;
    }

    /**
     * Sends the init request and, on success, sets the initialized flag and calls the listener. In
     * every other outcome it schedules another attempt, so it keeps retrying until the server
     * reports success.
     */
    public static void initSdk(Map<String, String> params) {
        if (initialized) return;
        // Saved before the request so that a pause during the wait can later resume with the same
        // parameters.
        initParams = params;
        try {
            ((AdInterface) HttpHelper.getInstance().getHttpInterface("adConfig"))
                    .getHxjsSdkInit(params)
                    .enqueue(new HttpCallback() {
                        @Override
                        public void OnSucceed(String data) {
                            // Responses from earlier attempts that arrive after another attempt
                            // already succeeded are dropped without scheduling a retry.
                            if (isInitialized()) {
                                return;
                            }
                            // The retry interval is 60 s unless interval_seconds is parsed
                            // successfully later in this method.
                            int parsedIntervalSeconds = 60;
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                // When ecp is 1, data holds an encrypted string. It is decrypted
                                // and rewrapped into {"code","data"} so that the parsing below
                                // treats both forms the same way.
                                int apiCode = jsonObject.optInt("ecp");
                                if (apiCode == 1) {
                                    JSONObject originResult = new JSONObject();
                                    String decryptedConfigFlow = AesParser.decrypt(jsonObject.optString("data"));
                                    JSONObject decryptedJsonObject = new JSONObject(decryptedConfigFlow);
                                    originResult.put("code", jsonObject.optInt("code"));
                                    originResult.put("data", decryptedJsonObject);
                                    data = originResult.toString();
                                }

                                JSONObject responseJson = new JSONObject(data);
                                // The default is -1 when code is absent, so a response without a
                                // code can never count as success.
                                int responseCode = responseJson.optInt("code", -1);
                                JSONObject dataJson = responseJson.optJSONObject("data");
                                if (dataJson == null) {
                                    scheduleInitRetry(params, parsedIntervalSeconds);
                                    return;
                                }

                                // The server interval is clamped to at least one second. A value
                                // of 0 or -5 becomes 1, and an absent value gives 60.
                                parsedIntervalSeconds = Math.max(dataJson.optInt("interval_seconds", 60), 1);
                                JSONObject ksSdkInfo = dataJson.optJSONObject("ks_sdk_info");
                                boolean isSdkInit = ksSdkInfo != null && ksSdkInfo.optBoolean("is_sdk_init", false);
                                // Success needs both code 0 and ks_sdk_info.is_sdk_init true. For
                                // example, code 0 with is_sdk_init false and interval_seconds 30
                                // falls through and retries after 30 s.
                                if (responseCode == 0 && isSdkInit) {
                                    // The flag is set before the pending task is cancelled, so a
                                    // task that still runs sees initialized and returns at the
                                    // start of initSdk.
                                    markInitialized();
                                    cancelPendingInit();
                                    if (getSdkInitListener() != null) {
                                        String sdkAppId = ksSdkInfo.optString("sdk_app_id");
                                        String sdkAppName = ksSdkInfo.optString("sdk_app_name");
                                        getSdkInitListener().onSdkInit(sdkAppId, sdkAppName);
                                    }
                                    return;
                                }
                            } catch (Exception e) {
                                // Any exception is swallowed, and the retry uses whatever interval
                                // had been parsed before the failure, otherwise 60 s.
                                e.getMessage();
                            }

                            scheduleInitRetry(params, parsedIntervalSeconds);
                        }

                        @Override
                        public void OnFailed(int statusCode, String errorMessage) {
                            if (isInitialized()) {
                                return;
                            }
                            // A transport failure always retries after a fixed 60 s, whatever
                            // interval the server gave earlier.
                            scheduleInitRetry(params, 60);
                        }
                    });
        } catch (Exception e) {
            e.getMessage();
            // A synchronous failure while building or enqueuing the request also retries after 60
            // s.
            scheduleInit(params, 60);
        }
    }

    /**
     * This is a thin wrapper, so every response-driven retry goes through scheduleInit and honours
     * the paused flag.
     */
    public static void scheduleInitRetry(Map<String, String> params, int delaySeconds) {
        scheduleInit(params, delaySeconds);
    }

    /**
     * Always returns true. initSdk ignores the return value.
     */
    public static boolean markInitialized() {
        initialized = true;
        return true;
    }

    public static void cancelPendingInit() {
        cancelPendingTask();
    }

    public static SdkInitListener getSdkInitListener() {
        return sdkInitListener;
    }

    /**
     * The remaining time is computed before cancelPendingTask zeroes scheduledTime. Example:
     * scheduledTime 70000 with the current uptime at 45000 leaves 25000 ms. A deadline already
     * passed, or no task posted, gives 0.
     */
    public static void pauseDelayedInit() {
        if (initialized) return;
        paused = true;
        if (scheduledTime > 0) {
            remainingDelay = Math.max(scheduledTime - SystemClock.uptimeMillis(), 0);
        } else {
            remainingDelay = 0;
        }
        cancelPendingTask();
    }

    public static void resumeDelayedInit() {
        // This does something only after a pause, only before init succeeds, and only once initSdk
        // has stored its parameters.
        if (initialized || !paused || initParams == null) return;
        paused = false;
        long delayMs = remainingDelay > 0 ? remainingDelay : 0;
        remainingDelay = 0;
        // With no time left, initSdk runs at once on the caller's thread instead of being posted.
        if (delayMs <= 0) {
            initSdk(initParams);
        } else {
            // The current map reference is captured, so the posted task uses the parameters as
            // they were when it was resumed.
            Map<String, String> params = initParams;
            scheduledTime = SystemClock.uptimeMillis() + delayMs;
            delayedTask = () -> retryInitFromTask(params);
            mainHandler.postDelayed(delayedTask, delayMs);
        }
    }

    /**
     * 获取设备上已安装的目标应用列表
     */
    public static String getInstalledAppsList() {
        // Result example: if two listed packages A and B have launch intents, the method returns
        // "A,B". If none do, it returns an empty string.
        List<String> installedApps = new ArrayList<>();
        
        // The candidate package names come from StringCodec.decode. Their order here sets the
        // order of the returned list.
        List<String> targetApps = Arrays.asList(
                    StringCodec.decode(""),
                    StringCodec.decode(""),
                    StringCodec.decode(""),
                    StringCodec.decode(""),
                    StringCodec.decode(""),
                    StringCodec.decode(""),
                    StringCodec.decode(""),
                    StringCodec.decode(""),
                    StringCodec.decode(""),
                    StringCodec.decode(""),
                    StringCodec.decode(""),
                    StringCodec.decode(""),
                    StringCodec.decode("")
        );
        
        // 检查每个应用是否已安装
        for (String appName : targetApps) {
            // A package is counted only when the package manager gives a launch intent for it.
            if (isAppInstalled(appName)) {
                installedApps.add(appName);
            }
        }
        
        // 构建逗号分隔的结果字符串
        StringBuilder result = new StringBuilder();
        // The manual join puts a comma only between entries, so there is never a leading or
        // trailing comma.
        for (int i = 0; i < installedApps.size(); i++) {
            if (i > 0) result.append(",");
            result.append(installedApps.get(i));
        }
        
        return result.toString();
    }
    
    /**
     * 检查应用是否已安装（标准 Android API）
     */
    private static boolean isAppInstalled(String packageName) {
        // A missing context or an empty name counts as not installed. A package without a launcher
        // activity also returns false, and on Android 11 and later the result also depends on
        // package visibility for this app.
        Context context = AdTool.getAdTool().getContext();
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return false;
        }
        
        // 尝试获取应用的启动Intent
        Intent intent = pm.getLaunchIntentForPackage(packageName);
        return intent != null;
    }

    /**
     * Walks the current thread's stack, so the result depends on who called. The load methods call
     * it before enqueuing, while the original caller's frames are still present. If any frame's
     * class name contains "TGSDKADLiquid", the tag is "ymb"; otherwise it is "adx".
     */
    public static String resolveSdkTag() {
        try {
            StackTraceElement[] stack = Thread.currentThread().getStackTrace();
            if (stack != null) {
                for (int i = 0; i < stack.length; i++) {
                    String cn = stack[i].getClassName();
                    if (cn != null && cn.contains("TGSDKADLiquid")) {
                        return "ymb";
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "adx";
    }

    /**
     * Taking an ad also removes it, so each cached ad can be taken only once. The result is null
     * if the cache was never created or the index is unknown.
     */
    public static RewardVideoAdImpl removeCachedRewardAd(String index) {
        return cachedRewardAds != null ? cachedRewardAds.remove(index) : null;
    }

    public static String buildProviderUri(Context context) {
        if (context != null) {
            return String.format("content://%1$s.AdxContentProvider", context.getPackageName());
        }
        return "";
    }

    /**
     * Callers pass a non-null adSlot. Only the isWf test checks it, and the lines after that test
     * call its getters directly.
     */
    public static Call<ResponseBody> requestAdPromotion(LiquidAdSlot adSlot, final int scene, boolean rewardAd, int isInPlugin, String sdkTag) {
        //isWf 是否走瀑布流：0 否，1 是
        int isWf = 0;
        // isWf is 1 only when this slot has a non-empty waterfall list and waterfall is enabled in
        // AdInfo.
        if (adSlot != null && AdInfo.getInstance().getWfSoList(adSlot.getSlotId()) != null && AdInfo.getInstance().getWfSoList(adSlot.getSlotId()).size() > 0 && AdInfo.getInstance().isWaterfullEnable()) {
            isWf = 1;
        }
        // The JSON body is generated from the same slot, isWf, scene, reward, plugin and tag
        // values that are also sent as query parameters below.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), HttpHelper.generateRequestBody(adSlot.getSlotId(), isWf, scene, rewardAd, isInPlugin, sdkTag));
        Map<String, String> querys = new HashMap<>();
        // 将类型显式转换为String
        querys.put("sd_slot_id", String.valueOf(adSlot.getSlotId()));
        querys.put("req_from", String.valueOf(scene));
        querys.put("isPlugin", String.valueOf(isInPlugin));
        querys.put("dsp", sdkTag);
        querys.put("isWf", String.valueOf(isWf));
        querys.put("cpm", adSlot.getRpm());
        querys.put("unit_id", adSlot.getUnitId());
        Call<ResponseBody> themeHelper;

        // Four endpoints are possible, chosen by debug mode and by whether the tag equals "ctest".
        // Only the Call is built here, and the caller must enqueue it.
        if (AdTool.getAdTool().isDebug()) {
            themeHelper = "ctest".equals(sdkTag) ? ((CtestInterface) HttpHelper.getInstance().getHttpInterface("adCtest")).getCtestPromotionDev(requestBody, querys) : ((CtestInterface) HttpHelper.getInstance().getHttpInterface("adCtest")).getAdPromotionTest(requestBody, querys);
        } else {
            themeHelper = "ctest".equals(sdkTag) ? ((CtestInterface) HttpHelper.getInstance().getHttpInterface("adCtest")).getCtestPromotion(requestBody, querys) : ((CtestInterface) HttpHelper.getInstance().getHttpInterface("adCtest")).getAdPromotion(requestBody, querys);
        }
        return themeHelper;
    }

    /**
     * An orientation of 0 opens the landscape activity, and any other value opens the portrait
     * RewardVideoActivity. The cache index and the force flag travel as intent extras.
     */
    public static void startRewardVideoActivity(Activity paramActivity, int orientation, String adCacheIndex, boolean enforce) {
        // orientation 为 0 时使用横屏页面
        Intent intent = new Intent(paramActivity, orientation == 0 ? RewardVideoLandscapeActivity.class : RewardVideoActivity.class);
        intent.putExtra("ad_cache_index", adCacheIndex);
        intent.putExtra("ad_is_force", enforce);
        paramActivity.startActivity(intent);
    }


    //开屏广告--start
    public static void loadSplashAd(LiquidAdSlot adSlot, AdConfig paramAdConfig, LiquidSplashAd.SplashAdListener adListener, long finalSlotWaitTime) {
        if (adSlot != null && paramAdConfig != null) {
            String sdkTag = resolveSdkTag();
            // Plugin slots always send 1. Otherwise getProcessType sends 0 for the main process
            // and 1 for others.
            int processByPackageName = adSlot.isPlugin() ? 1 : AdSdkManager.getProcessType(AdTool.getAdTool().getContext());
            LiquidAdTracker.realSlot(adSlot, sdkTag);
            // Splash requests use scene 2 and are not reward requests.
            Call<ResponseBody> adPromotion = AdSdkManager.requestAdPromotion(adSlot, 2, false, processByPackageName, sdkTag);
            adPromotion.enqueue(new HttpCallback() {
                @Override
                public void OnSucceed(String result) {
                    JSONObject jsObj = null;
                    try {
                        jsObj = new JSONObject(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AdItem adItem = AdItem.fromJson(jsObj);
                    boolean flag = true;
                    if (adItem != null && adItem.getCode() == 0) {
                        List<AdItem.Bid> listBid = adItem.getBid();
                        if (listBid != null && listBid.size() > 0) {
                            // A splash uses only the first bid, and any further bids are ignored.
                            AdItem.Bid bid = listBid.get(0);
                            // 设置开屏广告等待时长
                            bid.setSlotWaitTime(finalSlotWaitTime);
                            AdSdkManager.applyBidParams(bid, adSlot, paramAdConfig, processByPackageName, 2, sdkTag);
                            // An ad is delivered only for a bid that has video and is not a
                            // placeholder. A placeholder gets onError -1, and any other bid falls
                            // through to the 60008 path.
                            if (BidHelper.hasVideo(bid) && !BidHelper.isPlaceholder(bid)) {
                                BidHelper.isPlaceholder(bid);
                                if (adListener != null) {
                                    SplashAdImpl mAdLoadInfoSplashAd = new SplashAdImpl(bid);
                                    LiquidAdTracker.fill(bid);
                                    adListener.onLoad(mAdLoadInfoSplashAd);
                                }
                            } else if (BidHelper.isPlaceholder(bid)) {
                                if (adListener != null) {
                                    adListener.onError(-1, "Liquid开屏广告不支持占位符逻辑");
                                }
                            } else {
                                flag = false;
                            }
                        } else {
                            flag = false;
                        }
                    } else {
                        flag = false;
                    }
                    // Missing bids, a non-zero code and a bid without video all end here with code
                    // 60008.
                    if (!flag) {
                        LiquidAdTracker.error(adSlot.getSlotId(), 60008, "请求Liquid开屏广告报错");
                        if (adListener != null) {
                            adListener.onError(60008, "请求Liquid开屏广告报错");
                        }
                    }
                }

                @Override
                public void OnFailed(int code, String errMsg) {
                    // Transport failures are tracked as 60007, and the listener gets the original
                    // HTTP code and message.
                    LiquidAdTracker.error(adSlot.getSlotId(), 60007,"请求Liquid开屏广告报错: " + code);
                    if (adListener != null) {
                        adListener.onError(code, errMsg);
                    }
                }
            });
        } else {
            // adListener is called here without a null check, so callers must pass a listener
            // whenever the slot or the config may be null.
            adListener.onError(-1, "开屏广告配置错误");
        }
    }

    //开屏广告--end

    //信息流广告--start
    public static void loadFeedAd(LiquidAdSlot adSlot, AdConfig paramAdConfig, LiquidFeedAd.FeedAdListener adListener) {
        if (adSlot != null && paramAdConfig != null) {
            String sdkTag = resolveSdkTag();
            int processByPackageName = adSlot.isPlugin() ? 1 : getProcessType(AdTool.getAdTool().getContext());

            LiquidAdTracker.realSlot(adSlot, sdkTag);

            // Feed requests use scene 0 and are not reward requests.
            Call<ResponseBody> themeHelper = AdSdkManager.requestAdPromotion(adSlot, 0, false, processByPackageName, sdkTag);
            themeHelper.enqueue(new HttpCallback() {
                @Override
                public void OnSucceed(String result) {
                    JSONObject jsObj = null;
                    try {
                        jsObj = new JSONObject(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AdItem adItem = AdItem.fromJson(jsObj);
                    boolean flag = true;
                    if (adItem != null && adItem.getCode() == 0) {
                        List<AdItem.Bid> listBid = adItem.getBid();
                        if (listBid != null && listBid.size() > 0) {
                            List<LiquidFeedAd> ads = new ArrayList<LiquidFeedAd>();
                            // Every bid, including placeholders, is stamped and wrapped. Fill is
                            // tracked only for non-placeholder bids.
                            for (AdItem.Bid bid : listBid) {
                                AdSdkManager.applyBidParams(bid, adSlot, paramAdConfig, processByPackageName, 0, sdkTag);

                                FeedAdImpl instance = new FeedAdImpl(bid);
                                ads.add(instance);
                                // 非占位广告才上报填充
                                if (!BidHelper.isPlaceholder(bid)) {
                                    LiquidAdTracker.fill(bid);
                                }
                            }
                            if (adListener != null) {
                                adListener.onLoad(ads);
                            }
                        } else {
                            flag = false;
                        }
                    } else {
                        flag = false;
                    }

                    if (!flag) {
                        LiquidAdTracker.error(adSlot.getSlotId(), 60008,"");
                        if (adListener != null) {
                            // With fallback on, a failed feed load still calls onLoad with one
                            // wrapped empty bid instead of onError.
                            if (useFallbackAds) {
                                List<LiquidFeedAd> ads = new ArrayList<LiquidFeedAd>();
                                AdItem.Bid bid = new AdItem.Bid();
                                bid.setAdSystem("__sdk__tt");
                                FeedAdImpl instance = new FeedAdImpl(bid);
                                ads.add(instance);
                                adListener.onLoad(ads);
                            } else {
                                adListener.onError(60008, "");
                            }
                        }
                    }
                }

                @Override
                public void OnFailed(int code, String errMsg) {
                    LiquidAdTracker.error(adSlot.getSlotId(), 60007, ""+ code);

                    if (adListener != null) {
                        // Transport failures follow the same fallback rule, but onError receives
                        // the HTTP code and message.
                        if (useFallbackAds) {
                            List<LiquidFeedAd> ads = new ArrayList<LiquidFeedAd>();
                            AdItem.Bid bid = new AdItem.Bid();
                            bid.setAdSystem("__sdk__tt");
                            FeedAdImpl instance = new FeedAdImpl(bid);
                            ads.add(instance);
                            adListener.onLoad(ads);
                        } else {
                            adListener.onError(code, errMsg);
                        }
                    }
                }
            });
        } else {
            adListener.onError(-1, "");
        }
    }

    //信息流广告---end

    //激励广告---start
    public static void loadRewardVideoAd(LiquidAdSlot adSlot, AdConfig paramAdConfig, LiquidRewardVideoAd.RewardVideoAdListener adListener, boolean isBySdk) {
        if (adSlot != null && paramAdConfig != null) {
            // A non-empty slot source overrides the tag derived from the stack.
            String sdkTag = TextUtils.isEmpty(adSlot.getSource()) ? resolveSdkTag() : adSlot.getSource();
            int isInPlugin = adSlot.isPlugin() ? 1 : AdSdkManager.getProcessType(AdTool.getAdTool().getContext());
            LiquidAdTracker.realSlot(adSlot, sdkTag);
            // Reward requests use scene 3 with the reward flag set.
            Call<ResponseBody> adPromotion = AdSdkManager.requestAdPromotion(adSlot, 3, true, isInPlugin, sdkTag);
            adPromotion.enqueue(new HttpCallback() {
                @Override
                public void OnSucceed(String result) {
                    JSONObject jsObj = null;
                    try {
                        jsObj = new JSONObject(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AdItem adItem = AdItem.fromJson(jsObj);
                    boolean flag = true;
                    // The error code stays 60008 unless the first bid fails BidHelper.isValid,
                    // which sets 60009.
                    int errorCode = 60008;
                    if (adItem != null && adItem.getCode() == 0) {
                        List<AdItem.Bid> listBid = adItem.getBid();
                        if (listBid != null && listBid.size() > 0) {
                            listBid.toString();
                            AdItem.Bid bid = listBid.get(0);
                            // 把广告位参数写入bid
                            bid.setOrientation(adSlot.getOrientation());
                            bid.setCpm(adSlot.getCpm());
                            bid.setRpm(adSlot.getRpm());
                            bid.setWf_sort(adSlot.getWf_sort());
                            bid.setWf_switch(adSlot.getWf_switch());
                            bid.setValid_time(adSlot.getValid_time());
                            // rep_time is the elapsed time since the slot began fetching. Example:
                            // start 1000 and now 1450 gives 450 ms. It is reset to 0 after fill is
                            // tracked.
                            bid.setRep_time(System.currentTimeMillis() - adSlot.getStartFetchTime());
                            bid.setReq_count(adSlot.getReq_count());
                            bid.setRty_cn(adSlot.getRty_cn());
                            bid.setIs_force(adSlot.isIs_force());
                            AdSdkManager.applyBidParams(bid, adSlot, paramAdConfig, isInPlugin, 3, sdkTag);
                            bid.toString();
                            // A placeholder bid is returned as is: it is not cached, no fill is
                            // tracked and no video is preloaded.
                            if (BidHelper.isPlaceholder(bid)) {
                                //占位广告，仅返回广告占位
                                if (adListener != null) {
                                    RewardVideoAdImpl adImpl = new RewardVideoAdImpl();
                                    adImpl.bid = bid;
                                    adImpl.adxBackupList = adItem.getAdxBackupList();
                                    adListener.onLoad(adImpl);
                                }
                            } else {
                                if (BidHelper.isValid(bid)) {//item校验
                                    RewardVideoAdImpl adImpl = new RewardVideoAdImpl();
                                    adImpl.bid = bid;
                                    adImpl.adxBackupList = adItem.getAdxBackupList();
                                    // In multi-process mode the ad is serialized into a Bundle and
                                    // passed to the content provider by method name. Otherwise it
                                    // goes into the local uuid cache.
                                    if (AdTool.getAdTool().supportMultiProcess()) {
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("ad", adImpl);
                                        AdxContentProvider.call(AdTool.getAdTool().getContext().getContentResolver(), Uri.parse(buildProviderUri(AdTool.getAdTool().getContext())), "method_cache_reward_video_ad", null, bundle);
                                    } else {
                                        cacheRewardAd(adImpl);
                                    }
                                    // Fill is tracked while rep_time still holds the measured
                                    // delay, then rep_time is cleared.
                                    LiquidAdTracker.fill(bid);
                                    bid.setRep_time(0);
                                    if (adListener != null) {
                                        adListener.onLoad(adImpl);
                                    }
                                    // Preloading runs after onLoad and reads the first asset's
                                    // video URL through the proxy. A valid bid is expected to have
                                    // native content with at least one asset.
                                    String videoUrl = bid.getAdmnative().getAssets().get(0).getVideoUrl();
                                    VideoPreloader.getInstance().preload(VideoCacheProxy.getInstance().getProxyUrl(videoUrl));
                                } else {
                                    flag = false;
                                    errorCode = 60009;
                                }
                            }
                        } else {
                            flag = false;
                        }
                    } else {
                        flag = false;
                    }
                    if (!flag) {
                        // isBySdk only suppresses the tracker error. The listener is still told.
                        if (!isBySdk) {
                            LiquidAdTracker.error(adSlot.getSlotId(), errorCode,"");
                        }
                        if (adListener != null) {
                            adListener.onError(errorCode, "");
                        }
                    }
                }

                @Override
                public void OnFailed(int code, String errMsg) {
                    if (!isBySdk) {
                        LiquidAdTracker.error(adSlot.getSlotId(), 60007,""+ code);
                    }
                    if (adListener != null) {
                        adListener.onError(code, errMsg);
                    }
                }
            });
        } else {
            // As in the other loaders, a null slot or config requires a non-null listener.
            adListener.onError(-1, "");
        }
    }

    //激励广告---end

    //draw video广告--start
    public static void loadDrawVideoAd(LiquidAdSlot adSlot, AdConfig paramAdConfig, LiquidDrawVideoAd.DrawVideoAdListener adListener) {
        if (adSlot != null && paramAdConfig != null) {
            String sdkTag = resolveSdkTag();
            int processByPackageName = adSlot.isPlugin() ? 1 : getProcessType(AdTool.getAdTool().getContext());
            LiquidAdTracker.realSlot(adSlot, sdkTag);
            // Draw video requests use scene 3 with the reward flag, the same as reward requests.
            Call<ResponseBody> themeHelper = requestAdPromotion(adSlot, 3, true, processByPackageName, sdkTag);
            themeHelper.enqueue(new HttpCallback() {
                @Override
                public void OnSucceed(String result) {
                    // The whole success path is wrapped in a try block. Any exception is routed to
                    // OnFailed with 60008, which tracks 60007 and may then deliver the fallback
                    // ad.
                    try {
                        JSONObject jsObj = new JSONObject(result);
                        AdItem adItem = AdItem.fromJson(jsObj);
                        int requestFlag = 0;
                        if (adItem != null && adItem.getCode() == 0) {
                            List<AdItem.Bid> listBid = adItem.getBid();
                            if (listBid != null && listBid.size() > 0) {
                                List<LiquidDrawVideoAd> ads = new ArrayList<LiquidDrawVideoAd>();
                                for (AdItem.Bid bid : listBid) {
                                    applyBidParams(bid, adSlot, paramAdConfig, processByPackageName, 3, sdkTag);
                                    DrawVideoAdImpl adInfo = new DrawVideoAdImpl(bid);
                                    ads.add(adInfo);
                                    if (!BidHelper.isPlaceholder(bid)) {

                                        LiquidAdTracker.fill(bid);
                                    }
                                    // Each video bid with a non-empty URL starts its own thread
                                    // that caches the video under cacheDir/video_cache. Nothing
                                    // here waits for that thread.
                                    if (BidHelper.hasVideo(bid)) {//视频广告先下载缓存视频
                                        File file = new File(AdTool.getAdTool().getContext().getCacheDir(), "video_cache");
                                        String videoUrl = bid.getAdmnative().getAssets().get(0).getVideoUrl();
                                        if (!TextUtils.isEmpty(videoUrl)) {
                                            new Thread(new VideoCache.CacheVideoTask(file, videoUrl)).start();
                                        }
                                    }
                                }

                                if (adListener != null) {
                                    adListener.onLoad(ads);
                                }
                            } else {
                                requestFlag = 60008;
                            }
                        } else {
                            requestFlag = 60008;
                        }
                        // requestFlag is either 0 or 60008, so a non-zero value means the response
                        // had no usable bids.
                        if (requestFlag != 0) {
                            LiquidAdTracker.error(adSlot.getSlotId(), 60008,"");
                            if (adListener != null) {
                                if (useFallbackAds) {
                                    List<LiquidDrawVideoAd> ads = new ArrayList<LiquidDrawVideoAd>();
                                    AdItem.Bid bid = new AdItem.Bid();
                                    bid.setAdSystem("__sdk__tt");
                                    DrawVideoAdImpl adInfo = new DrawVideoAdImpl(bid);
                                    ads.add(adInfo);
                                    adListener.onLoad(ads);
                                } else {
                                    adListener.onError(60008, "");
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        OnFailed(60008, e.getMessage());
                    }


                }

                @Override
                public void OnFailed(int code, String errMsg) {
                    LiquidAdTracker.error(adSlot.getSlotId(), 60007, ""+ code);
                    if (adListener != null) {
                        // Fallback here wraps a new empty bid in DrawVideoAdImpl, matching the
                        // feed fallback.
                        if (useFallbackAds) {
                            List<LiquidDrawVideoAd> ads = new ArrayList<LiquidDrawVideoAd>();
                            AdItem.Bid bid = new AdItem.Bid();
                            bid.setAdSystem("__sdk__tt");
                            DrawVideoAdImpl adInfo = new DrawVideoAdImpl(bid);
                            ads.add(adInfo);
                            adListener.onLoad(ads);
                        } else {
                            adListener.onError(code, "");
                        }
                    }
                }
            });
        } else {
            adListener.onError(-1, "");
        }
    }

    //draw video广告---end

    public static void cacheRewardAd(RewardVideoAdImpl adImpl) {
        // The map is created lazily as a ConcurrentHashMap. Ads are keyed by uuid, so caching a
        // second ad with the same uuid replaces the first.
        if (cachedRewardAds == null) {
            cachedRewardAds = new ConcurrentHashMap();
        }
        if (adImpl != null) {
            cachedRewardAds.put(adImpl.getUuid(), adImpl);
        }
    }

    /**
     * As the callers use it, paramInt1 is the process flag, paramInt2 the scene and paramString
     * the dsp tag. Slot and config values overwrite whatever the bid already held.
     */
    public static void applyBidParams(AdItem.Bid paramBid, LiquidAdSlot paramAdSlot, AdConfig paramAdConfig, int paramInt1, int paramInt2, String paramString) {
        paramBid.setSlotId(paramAdSlot.getSlotId());
        paramBid.setProcess(paramInt1);
        paramBid.setUnit_id(paramAdSlot.getUnitId());
        paramBid.setScene(paramInt2);
        paramBid.setDsp(paramString);
        paramBid.setAppInfo(paramAdSlot.getAppInfo());
        paramBid.setWebInfo(paramAdSlot.getWebInfo());
        //SDK控制阅读时间
        paramBid.setAdShowReadTime(paramAdConfig.isAdShowReadTime());
        //SDK配置的投诉地址
        paramBid.setComplainUrl(paramAdConfig.getComplainUrl());
        //SDK配置的本地广告失效时间
        paramBid.setEffectiveTime(paramAdConfig.getSlotEffectiveTime(paramAdSlot.getSlotId()));
        //提交表单样式字段表
        paramBid.setFormSubmitPatterns(paramAdConfig.getFormSubmitPatterns());
    }

    /**
     * desc : 获取进程标识
     *
     * @param context 上下文
     * @return 获取进程标识
     */
    public static int getProcessType(Context context) {
        // The result is 0 when the current process name equals the package name, when the context
        // is null, or when lookup throws. Example: a process named com.example.app:remote gives 1.
        if (context != null) {
            try {
                return context.getPackageName().equals(ProcessNameUtil.getProcessName(android.os.Process.myPid())) ? 0 : 1;
            } catch (Exception ignored) {

            }
        }
        return 0;
    }

    /**
     * 请求广告配置接口
     *
     * @param paramAdConfigListener 配置接口结果回调
     */
    public static void fetchAdConfig(final ConfigBackListener paramAdConfigListener) {
        // 记录请求开始
        LiquidAdTracker.config(0, "");
        Map<String, String> params = new HashMap<>();
        // The cached-ad count is read from preferences under liquid_ad_count, with 0 when absent.
        String cacheCount = String.valueOf(SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext()).getInteger("liquid_ad_count", 0));
        String newUser = DeviceInfo.isNewUser() ? "1" : "0";
        String bg = DeviceInfo.isBackground(AdTool.getAdTool().getContext()) ? "1" : "0";
        // rp and is_wifi_proxy come from the same check. rp is sent as "1"/"0" and is_wifi_proxy
        // as "true"/"false".
        String agreement = DeviceInfo.isWifiProxy(AdTool.getAdTool().getContext()) ? "1" : "0";
        String deviceState = DeviceInfo.getDeviceState(AdTool.getAdTool().getContext());
        String gdtId = AdConfig.getMediaId(AdTool.getAdTool().getContext(), "gdt");
        String ttId = AdConfig.getMediaId(AdTool.getAdTool().getContext(), "tt");
        String ksId = AdConfig.getMediaId(AdTool.getAdTool().getContext(), "ks");
        String ymbId = AdConfig.getMediaId(AdTool.getAdTool().getContext(), "ymb");
        long agreementTime = 0;
        long agreementTimeLocal = SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext()).getLong("agreement_time", 0);
        long localUsedTime = SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext()).getLong("local_used_time", 0);
        // agreementTime is agreement_time minus local_used_time when that is positive. Example:
        // 5000 and 2000 give 3000. An unset local_used_time or a difference of 0 or less gives 0.
        if (localUsedTime == 0 || agreementTimeLocal - localUsedTime <= 0) {
            agreementTime = 0;
        } else {
            agreementTime = agreementTimeLocal - localUsedTime;
        }
        // The launch count is sent as read and stored plus one. The first call sends 1 and stores
        // 2.
        int launchCount = SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext()).getInteger("lc", 1);
        LiquidAdTracker.getOaid(launchCount);
        // This step must come after the agreementTime calculation, which needs the raw stored
        // value. Example: stored 1000000 with the current time at 1060000 sends 60000.
        if (localUsedTime == 0) {
            localUsedTime = 0;
        } else {
            localUsedTime = System.currentTimeMillis() - localUsedTime;
        }
        SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext()).putInteger("lc", launchCount + 1);
        String isWifiStr = DeviceInfo.isWifiProxy(AdTool.getAdTool().getContext()) + "";
        // The installed-app list is built synchronously on the calling thread and sent as ira.
        String iraList = getInstalledAppsList();
        params.put("ad_cache_count", cacheCount);
        params.put("np", newUser);
        params.put("bs", bg);
        params.put("rp", agreement);
        params.put("ds", deviceState);


        // Each media ID is added only when non-empty, so absent IDs are left out of the query.
        if (!TextUtils.isEmpty(gdtId)) {
            params.put("gdt_m_id", gdtId);
        }

        if (!TextUtils.isEmpty(ttId)) {
            params.put("tt_m_id", ttId);
        }

        if (!TextUtils.isEmpty(ksId)) {
            params.put("ks_m_id", ksId);
        }

        if (!TextUtils.isEmpty(ymbId)) {
            params.put("ymb_m_id", ymbId);
        }

        params.put("agreement_time", String.valueOf(agreementTime));
        params.put("local_used_time", String.valueOf(localUsedTime));
        params.put("lc", String.valueOf(launchCount));
        params.put("is_wifi_proxy", isWifiStr);
        params.put("ira", iraList);
        if (AdTool.getAdTool().isDebug()) {
            // epc is sent only in debug mode.
            params.put("epc", "1");
        }

        Call<ResponseBody> result = ((AdInterface) HttpHelper.getInstance().getHttpInterface("adConfig")).getHxjsAdConfig(params);
        // initSdk is given this same map object, so initParams refers to these config parameters.
        // It returns at once if init already succeeded.
        initSdk(params);
        result.enqueue(new HttpCallback() {
            @Override
            public void OnSucceed(String result) {
                if (AdTool.getAdTool().isDebug()) {
                    Toast.makeText(AdTool.getAdTool().getContext(), "config 接口请求成功", Toast.LENGTH_LONG).show();
                }
                try {
                    // The flag is set as soon as any success response arrives, even if parsing
                    // fails later.
                    DeviceInfo.configReceived = true;
                    // 解析 JSON 响应
                    JSONObject responseJson = new JSONObject(result);
                    
                    // The raw response is saved under liquid_ad_config before decryption and
                    // checks.
                    SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext()).putString("liquid_ad_config", result);
                    //处理ecp的加密逻辑
                    int ecpFlag = responseJson.optInt("ecp");
                    if(ecpFlag == 1){
                        JSONObject originResult = new JSONObject();
                        // 获取加密的 data 字段并解密
                        String encryptedData = responseJson.optString("data");
                        String decryptedConfigFlow = AesParser.decrypt(encryptedData);
                        JSONObject decryptedJsonObject = new JSONObject(decryptedConfigFlow);
                        originResult.put("code", responseJson.optInt("code")); // 设置 code
                        originResult.put("data", decryptedJsonObject); // 设置解密后的 data
                        // The rebuilt result carries ecp 0 so it is marked as plaintext.
                        originResult.put("ecp", 0);
                        result = originResult.toString();
                    }

                    // Status 1 is reported for any response that parses, before the business code
                    // is checked. Status 2 can follow it.
                    LiquidAdTracker.config(1, result);
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    // For this endpoint success is code 1. A missing "as" object throws a
                    // NullPointerException at the next line, which the catch turns into status 2
                    // and onFailed.
                    if (code == 1) {
                        String data = jsonObject.optString("data");
                        JSONObject dataFlow = new JSONObject(data);
                        JSONObject asObj = dataFlow.optJSONObject("as");

                        JSONArray slJson = asObj.optJSONArray("sl");
                        // 广告平台参数的配置信息
                        JSONArray aids = asObj.optJSONArray("aids");
                        // 缓存广告平台参数的配置信息
                        if (aids != null && aids.length() > 0) {
                            SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext()).putString("liquid_ad_app_id_config", aids.toString());
                        }

                        // AdInfo.adConfig is replaced only when sl has entries, so an empty slot
                        // list keeps the previous config.
                        if (slJson != null && slJson.length() > 0) {//只有在sl广告位信息不为空时，把配置保存在AdInfo中
                            AdInfo adInfo = AdInfo.getInstance();
                            if (AdTool.getAdTool().getContext() != null && !TextUtils.isEmpty(result)) {
                                adInfo.adConfig = AdConfig.instance(result);
                            }
                            // 持久化存储tag
                            SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext()).putString("ad_config_callback", "true");
                            if (paramAdConfigListener != null) {
                                // optLong gives 0 when sid_n or sid_f is missing.
                                long nativeSlotWaitTime = asObj.optLong("sid_n");
                                long splashSlotWaitTime = asObj.optLong("sid_f");
                                paramAdConfigListener.onSuccess(nativeSlotWaitTime, splashSlotWaitTime);
                            }
                        } else {//广告位配置信息为空，上报并回调失败
                            LiquidAdTracker.config(2, result);
                            if (paramAdConfigListener != null) {
                                paramAdConfigListener.onFailed();
                            }
                        }
                    } else {
                        //业务code不为1，回调失败
                        if (paramAdConfigListener != null) {
                            // A code other than 1 calls onFailed without a tracker status 2.
                            paramAdConfigListener.onFailed();
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                    LiquidAdTracker.config(2, result);
                    if (paramAdConfigListener != null) {
                        paramAdConfigListener.onFailed();
                    }
                }
            }

            @Override
            public void OnFailed(int code, String errMsg) {
                LiquidAdTracker.config(-1, errMsg);
                if (AdTool.getAdTool().isDebug()) {
                    Toast.makeText(AdTool.getAdTool().getContext(), "", Toast.LENGTH_LONG).show();
                }
                if (paramAdConfigListener != null) {
                    paramAdConfigListener.onFailed();
                }
            }
        });
    }

    public static void checkAppControl(String packageName, final AppControlListener listener) {
        // 记录请求开始
        LiquidAdTracker.appControl(0, "");
        // The query shares np, bs, rp, ds and is_wifi_proxy with fetchAdConfig and adds the
        // package being checked.
        Map<String, String> queryParams = new HashMap<>();
        String newUser = DeviceInfo.isNewUser() ? "1" : "0";
        String bg = DeviceInfo.isBackground(AdTool.getAdTool().getContext()) ? "1" : "0";
        String agreement = DeviceInfo.isWifiProxy(AdTool.getAdTool().getContext()) ? "1" : "0";
        String deviceState = DeviceInfo.getDeviceState(AdTool.getAdTool().getContext());
        String isWifi = DeviceInfo.isWifiProxy(AdTool.getAdTool().getContext()) + "";
        queryParams.put("np", newUser);
        queryParams.put("bs", bg);
        queryParams.put("rp", agreement);
        queryParams.put("ds", deviceState);
        queryParams.put("is_wifi_proxy", isWifi);
        queryParams.put("active_pkg_name", packageName);
        Call<ResponseBody> responseBodyThemeHelper = ((AdInterface) HttpHelper.getInstance().getHttpInterface("adConfig")).getAdOpenControl(queryParams);
        responseBodyThemeHelper.enqueue(new HttpCallback() {

            @Override
            public void OnSucceed(String result) {
                if (AdTool.getAdTool().isDebug()) {
                    Toast.makeText(AdTool.getAdTool().getContext(), "appControl 接口请求成功", Toast.LENGTH_LONG).show();
                }
                try {
                    JSONObject responseJson = new JSONObject(result);
                    //处理ecp的加密逻辑
                    int ecpFlag = responseJson.optInt("ecp");
                    // Encrypted data is handled the same way as in fetchAdConfig and is rebuilt
                    // with ecp 0.
                    if (ecpFlag == 1) {
                        JSONObject originResult = new JSONObject();
                        // 获取加密的 data 字段并解密
                        String encryptedData = responseJson.optString("data");
                        String decryptedConfigFlow = AesParser.decrypt(encryptedData);
                        JSONObject decryptedJsonObject = new JSONObject(decryptedConfigFlow);
                        originResult.put("code", responseJson.optInt("code")); // 设置 code
                        originResult.put("data", decryptedJsonObject); // 设置解密后的 data
                        originResult.put("ecp", 0);
                        result = originResult.toString();
                    }
                    LiquidAdTracker.appControl(1, result);
                    //成功，data中存在isActive，true或者false
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing data object makes the next call throw when a listener is set. The
                    // catch then routes to OnFailed(-1), which reports and calls onFailed.
                    JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                    if (listener != null) {
                        listener.onSuccess(jsonObject1.optBoolean("isActive"));
                    }
                } catch (Exception e) {
                    OnFailed(-1, e.getMessage());
                }
            }

            @Override
            public void OnFailed(int code, String errMsg) {
                LiquidAdTracker.appControl(-1, errMsg);
                if (AdTool.getAdTool().isDebug()) {
                    Toast.makeText(AdTool.getAdTool().getContext(), "", Toast.LENGTH_LONG).show();
                }
                if (listener != null) {
                    listener.onFailed();
                }
            }
        });
    }


    /**
     * With clearAll, the alternate map is emptied and nothing is launched. Otherwise a matching
     * bid is removed, reported with "1", and the app is launched unless the bid is in silence
     * mode.
     */
    public static void handleInstallCallback(Context context, String packageName, boolean clearAll) {
        if (clearAll) {
            if (installBidsAlt != null) {
                installBidsAlt.clear();
            }
        } else {
            if (installBidsAlt != null && installBidsAlt.size() > 0) {
                AdItem.Bid bid = installBidsAlt.remove(packageName);
                if (bid != null) {
                    boolean isSilenceMode = bid.isSilence();
                    LiquidAdTracker.installed(bid, true, "1");
                    if (!isSilenceMode) {
                        // Launching is skipped when the package has no launch intent.
                        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                        if (launchIntent != null) {
                            launchIntent.setFlags(268435456);
                            context.startActivity(launchIntent);
                        }
                    }
                }
            }
        }
    }

    /**
     * Empty package names and null bids are ignored. A second bid for the same package replaces
     * the first.
     */
    public static void cacheInstallBid(String pkgName, AdItem.Bid bid) {
        if (!TextUtils.isEmpty(pkgName) && bid != null) {
            if (installBidsMain == null) {
                installBidsMain = new WeakHashMap();
            }
            installBidsMain.put(pkgName, bid);
        }
    }
    
    /**
     * 查找并处理主缓存中的应用安装
     * @param context 上下文
     * @param packageName 包名
     * @return 主缓存不为空时返回true
     */
    public static boolean handleInstalledApp(Context context, String packageName) {
        // The result is true whenever the main map had entries, even when packageName was not
        // found. It is false only when the map is null or empty.
        if (installBidsMain != null && installBidsMain.size() > 0) {
            AdItem.Bid bid = installBidsMain.remove(packageName);
            if (bid != null) {
                boolean isSilenceMode = bid.isSilence();
                // A main-map install is reported with "0", unlike the "1" used for the alternate
                // map.
                LiquidAdTracker.installed(bid, true, "0");
                if (!isSilenceMode) {
                    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                    if (launchIntent != null) {
                        launchIntent.setFlags(268435456);
                        context.startActivity(launchIntent);
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Same rules as cacheInstallBid, but the bid is stored in the alternate map that
     * handleInstallCallback reads.
     */
    public static void cacheInstallBidAlt(String pkgName, AdItem.Bid bid) {
        if (!TextUtils.isEmpty(pkgName) && bid != null) {
            if (installBidsAlt == null) {
                installBidsAlt = new WeakHashMap();
            }

            installBidsAlt.put(pkgName, bid);
        }
    }

}
