/*
 * Holds the host's settings in one process-wide instance built by Builder, and drives startup.
 * preInit may install a context-only instance early, and initialize replaces it with the host's
 * own, restores the cached config and then requests a fresh one. Only when that request succeeds
 * are the networks started and preloading begun. getAdManager always returns the
 * WaterfallAdManager singleton.
 */
package com.lannevel.union.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.lannevel.adx.sdk.AdTool;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.sigmob.windad.WindAds;
import com.lannevel.adx.sdk.ConfigBackListener;
import com.lannevel.adx.sdk.InstallCallbackListener;
import com.lannevel.adx.sdk.UnionCustomController;
import com.lannevel.adx.sdk.base.AdConfig;
import com.lannevel.adx.sdk.tracker.report.util.SharedPreferencesHelper;

import ad.bidding.WaterfallAdManager;
import ad.gromore.BiddingWinLossReporter;
import ad.gromore.GdtAdManager;
import ad.gromore.GromoreAds;
import ad.gromore.MepAdHelper;
import ad.gromore.SigmobCustomController;
import ad.gromore.SigmobInitListener;
import ad.gromore.SigmobStartListener;
import ad.gromore.SspAdManager;
import app.lorveno.AdSdkManager;
import config.AdInfo;


/**
 * Entry of the ad mediation: the host's settings, the ad config fetched from the ad exchange
 * at initialize, and the ad manager that loads every format.
 */
public class AdUnionTool {
    /**
     * This is the process-wide instance; getAdTool returns null until preInit or initialize has
     * run.
     */
    private static AdUnionTool adTool;
    /**
     * Set to true when network startup begins with a context present; nothing in this class resets
     * it.
     */
    public static boolean isAdInit;

    private String baseUrl = "";
    private boolean debug;
    private String channel = "";
    private String deviceId = "";
    private UnionCustomController unionCustomController;
    private Context context;
    private InstallCallbackListener installListener;
    /**
     * Each instance has its own stats, so when initialize replaces adTool the new tool starts with
     * an empty AdSlotManager.
     */
    public final AdSlotManager adSlotManager = new AdSlotManager();

    public static String getSdkVersionName() {
        return "5.1.8";
    }

    /** sets up the ad exchange client with the application context before the host's settings are known */
    public static void preInit(Context context) {
        // An instance is created only when none exists, so a tool already passed to initialize is
        // kept. The exchange client is initialized either way, with debug off.
        if (adTool == null) adTool = new Builder().setContext(context).build();
        AdTool.getAdTool().init(context, false);
    }

    /**
     * Takes the host's settings, loads the last cached config, then fetches the config from the
     * ad exchange and, unless the host preloads by hand, starts the reward and feed-list preloads;
     * the listener gets the reward and preload slot ids, or onFailed.
     */
    public static void initialize(AdUnionTool tool, final UnionConfigBackListener listener) {
        adTool = tool;
        // The exchange client is initialized again here, this time with the host's debug flag,
        // whether or not preInit ran before.
        AdTool.getAdTool().init(tool.context, tool.debug);
        // Without a context there is no cached config to read, and the cache step is skipped.
        String cached = tool.context == null ? "" : SharedPreferencesHelper.getInstance(tool.context).getString("liquid_ad_config");
        // The cache only fills an empty config, so a config already loaded in this process is
        // kept. A cached string that fails to parse is ignored, and the fetch below still runs.
        if (!TextUtils.isEmpty(cached) && AdInfo.getInstance().adConfig == null) {
            try {
                AdInfo.getInstance().adConfig = AdConfig.instance(cached);
            } catch (Exception ignored) {
            }
        }
        // The fetch result decides what follows: success starts the networks and the preloads,
        // while failure only reports the outcome.
        AdSdkManager.fetchAdConfig(new ConfigBackListener() {
            @Override
            public void onSuccess(long sid_n, long sid_f) {
                // The networks are started before any preload is requested.
                tool.initSDKByAppIdList();
                // isPreloadByManual returns false here, so this branch always runs and both
                // preloads are requested with no delay.
                if (!tool.isPreloadByManual()) {
                    tool.getAdManager().preLoadWfVideoAd(0, null, true);
                    tool.getAdManager().preloadFeedListWf(0);
                }
                // The controller hears the outcome before the host's listener, and either one may
                // be null.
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
        return WaterfallAdManager.getInstance();
    }

    /** initializes each network SDK whose app id the ad config holds ("aids") */
    public void initSDKByAppIdList() {
        // Without a context nothing starts, and isAdInit keeps its previous value.
        if (context == null) return;
        isAdInit = true;
        String gdt = getAppId("gdt");
        if (!TextUtils.isEmpty(gdt)) GdtAdManager.initSdk(context, gdt);
        String ssp = getAppId("ssp");
        if (!TextUtils.isEmpty(ssp)) SspAdManager.initBaiduSdk(context, ssp, false);
        String mep = getAppId("mep");
        if (!TextUtils.isEmpty(mep)) MepAdHelper.init(context, mep, debug);
        // This value must split into exactly two parts on &, as "a&b" does. Any other count,
        // including an empty value, which splits into one part, skips this network.
        String[] smb = getAppId("smb").split("&");
        if (smb.length == 2) {
            // Whether the network may use permissions is the inverse of the exchange's
            // forbid-permission setting.
            WindAds.sharedAds().init(context, smb[0], smb[1], new SigmobCustomController(!AdTool.getAdTool().getAdxManager().isForbidPerm(), context), new SigmobInitListener());
            WindAds.sharedAds().start(new SigmobStartListener());
        }
        // No SDK is started for this id; its presence only switches the flag on, and its absence
        // switches it off.
        BiddingWinLossReporter.adxNetworkEnabled = !TextUtils.isEmpty(getAppId("tpo"));
        String gm = getAppId("gm");
        // This network receives its id through the init callback together with the host's
        // controller, and starts only when the id is non-empty.
        if (!TextUtils.isEmpty(gm)) TTAdSdk.init(context, new TTAdConfig(), new GromoreAds.InitCallback(unionCustomController, gm));
    }

    public InstallCallbackListener getInstallListener() {
        return installListener;
    }

    public void setInstallListener(InstallCallbackListener listener) {
        installListener = listener;
    }

    /** the network's app id from the ad config ("aids") */
    public String getAppId(String network) {
        // Returns an empty string when the tool has no context.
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
        /**
         * Each Builder fills a single instance, and build returns that same object, so calling
         * build twice yields one shared tool.
         */
        private final AdUnionTool tool = new AdUnionTool();

        public Builder setBaseUrl(String baseUrl) { tool.baseUrl = baseUrl; return this; }
        public Builder setDebug(boolean debug) { tool.debug = debug; return this; }
        public Builder setChannel(String channel) { tool.channel = channel; return this; }
        public Builder setDeviceId(String deviceId) { tool.deviceId = deviceId; return this; }
        public Builder setUnionCustomController(UnionCustomController controller) { tool.unionCustomController = controller; return this; }
        /**
         * Only the application context is kept, so an activity passed in is not retained; passing
         * null stores null.
         */
        public Builder setContext(Context context) { tool.context = context == null ? null : context.getApplicationContext(); return this; }
        public AdUnionTool build() { return tool; }
    }
}
