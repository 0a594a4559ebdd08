package com.lannevel.union.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.ConfigBackListener;
import com.lannevel.adx.sdk.UnionCustomController;
import com.lannevel.adx.sdk.base.AdConfig;
import com.lannevel.adx.sdk.tracker.report.util.SharedPreferencesHelper;

import app.lorveno.AdSdkManager;
import config.AdInfo;

import java.util.HashMap;
import java.util.List;

/**
 * Entry of the ad mediation: the host's settings, the ad config fetched from the ad exchange
 * at initialize, and the ad manager that loads every format.
 */
public class AdUnionTool {
    private static AdUnionTool adTool;
    public static boolean isAdInit;

    private String baseUrl = "";
    private boolean debug;
    private String channel = "";
    private String deviceId = "";
    private UnionCustomController unionCustomController;
    private Context context;
    private final UnionAdManager adManager = new PendingAdManager();
    public final AdSlotManager adSlotManager = new AdSlotManager();

    public static String getSdkVersionName() {
        return "5.1.8";
    }

    /** sets up the ad exchange client with the application context before the host's settings are known */
    public static void preInit(Context context) {
        if (adTool == null) adTool = new Builder().setContext(context).build();
        AdTool.getAdTool().init(context, false);
    }

    /**
     * Takes the host's settings, loads the last cached config, then fetches the config from the
     * ad exchange; the listener gets the reward and preload slot ids, or onFailed.
     */
    public static void initialize(AdUnionTool tool, final UnionConfigBackListener listener) {
        adTool = tool;
        AdTool.getAdTool().init(tool.context, tool.debug);
        String cached = tool.context == null ? "" : SharedPreferencesHelper.getInstance(tool.context).getString("liquid_ad_config");
        if (!TextUtils.isEmpty(cached) && AdInfo.getInstance().adConfig == null) {
            try {
                AdInfo.getInstance().adConfig = AdConfig.instance(cached);
            } catch (Exception ignored) {
            }
        }
        AdSdkManager.fetchAdConfig(new ConfigBackListener() {
            @Override
            public void onSuccess(long sid_n, long sid_f) {
                isAdInit = true;
                if (tool.unionCustomController != null) tool.unionCustomController.onInitEnd("success");
                if (listener != null) listener.onSuccess(sid_n, sid_f);
            }

            @Override
            public void onFailed() {
                if (tool.unionCustomController != null) tool.unionCustomController.onInitEnd("failed");
                if (listener != null) listener.onFailed();
            }
        });
    }

    public static AdUnionTool getAdTool() {
        return adTool;
    }

    public UnionAdManager getAdManager() {
        return adManager;
    }

    /** the network's app id from the ad config ("aids") */
    public String getAppId(String network) {
        return context == null ? "" : AdConfig.getMediaId(context, network);
    }

    /** slots are preloaded by the mediation itself, not only when the host asks */
    public boolean isPreloadByManual() {
        return false;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getChannel() {
        return channel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public UnionCustomController getUnionCustomController() {
        return unionCustomController;
    }

    public Context getContext() {
        return context;
    }

    public static class Builder {
        private final AdUnionTool tool = new AdUnionTool();

        public Builder setBaseUrl(String baseUrl) { tool.baseUrl = baseUrl; return this; }
        public Builder setDebug(boolean debug) { tool.debug = debug; return this; }
        public Builder setChannel(String channel) { tool.channel = channel; return this; }
        public Builder setDeviceId(String deviceId) { tool.deviceId = deviceId; return this; }
        public Builder setUnionCustomController(UnionCustomController controller) { tool.unionCustomController = controller; return this; }
        public Builder setContext(Context context) { tool.context = context == null ? null : context.getApplicationContext(); return this; }
        public AdUnionTool build() { return tool; }
    }

    /**
     * Interim manager while ad.bidding.WaterfallAdManager is still out of the build: every load
     * answers "not ready" on the main looper, preloads do nothing, no ad is cached.
     */
    private static final class PendingAdManager implements UnionAdManager {
        private static final int CODE = 60006;
        private static final String MSG = "ad manager not ready";
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override public void fetchBannerAd(UnionAdSlot slot, UnionBannerAd.UnionBannerAdListener l) { if (l != null) handler.post(() -> l.onError(CODE, MSG)); }
        @Override public void loadRewardVideoAd(UnionAdSlot slot, UnionRewardVideoAd.UnionRewardVideoAdListener l) { if (l != null) handler.post(() -> l.onError(CODE, MSG)); }
        @Override public void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener l, long timeout) { if (l != null) handler.post(() -> l.onError(CODE, MSG)); }
        @Override public void preloadDrawAdWf(UnionAdSlot slot) { }
        @Override public void loadDrawVideoAd(UnionAdSlot slot, UnionDrawVideoAd.UnionDrawVideoAdListener l) { if (l != null) handler.post(() -> l.onError(CODE, MSG)); }
        @Override public void reportEventBySDK(String event, HashMap<String, String> params) { com.lannevel.adx.sdk.tracker.ReportHandler.onEvent(event, params); }
        @Override public void loadUnionVideoAd(UnionAdSlot slot, UnionRewardVideoAd.UnionRewardVideoAdListener l, UnionFullScreenVideoAd.UnionFullScreenVideoAdListener f) { if (l != null) handler.post(() -> l.onError(CODE, MSG)); }
        @Override public double getHCpmFromCacheReward(long slotId) { return -2; }
        @Override public double getHCpmFromCacheInsert(long slotId) { return -2; }
        @Override public boolean isReady(long slotId) { return false; }
        @Override public UnionFeedAd loadFeedAd(UnionAdSlot slot) { return null; }
        @Override public UnionBannerAd loadBannerAd(UnionAdSlot slot) { return null; }
        @Override public void loadFeedAdAsync(UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener l) { if (l != null) handler.post(() -> l.onError(CODE, MSG)); }
        @Override public void preLoadWfVideoAd(long delay, List<Long> slotIds, boolean force) { }
        @Override public void preloadFeedListWf(long delay) { }
        @Override public void loadInteractionExpressAdAsync(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener l) { if (l != null) handler.post(() -> l.onError(CODE, MSG)); }
        @Override public void loadFullScreenVideoAd(UnionAdSlot slot, UnionFullScreenVideoAd.UnionFullScreenVideoAdListener l) { if (l != null) handler.post(() -> l.onError(CODE, MSG)); }
        @Override public void preloadBannerWf(UnionAdSlot slot) { }
        @Override public void preloadFeedWf(UnionAdSlot slot) { }
        @Override public void preloadInteractionAdWf(UnionAdSlot slot) { }
        @Override public void preloadSplashAdWf(UnionAdSlot slot, long timeout) { }
    }
}
