/*
 * Loads reward-video and splash ads through the TT/Gromore mediation SDK and turns the results
 * into AdInfo records, event reports and listener callbacks. The static sdkInitialized flag is
 * shared state: InitCallback.success sets it, and both load methods refuse to request while it is
 * false. Each load builds an AdSlot from a UnionAdSlot and asks a TTAdNative bound to the current
 * activity for the ad. On success, every cached bidder is reported as a fill through buildAdInfo,
 * and the ad is wrapped with the best-ecpm AdInfo before it is handed to a cache-side callback
 * object or to the listener. applyShowEcpm and applyBestEcpm refresh an existing AdInfo from a
 * mediation manager, using the same mapSdkName, toBiddingTypeCode and applyEcpm helpers as
 * buildAdInfo.
 */
package ad.gromore;

import android.text.TextUtils;

import app.union.feed.AdInfo;
import app.union.feed.AdRequestConfig;
import app.union.feed.SplashAdWrapper;
import app.union.feed.UnionRewardAdImpl;

import ad.bidding.AdCacheManager;
import ad.cache.AdEventReporter;
import ad.interaction.AdLoader;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.UnionCustomController;
import com.lannevel.adx.sdk.base.GlobalConfig;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.utils.ExtraParamsUtils;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Gromore/TT聚合广告加载实现
 * 将统一广告配置映射为Gromore/TT聚合SDK调用
 */
public final class GromoreAds {

    public static TTAdConfig adConfig;
    /**
     * Only InitCallback.success sets this to true, and nothing in this class resets it.
     * loadRewardVideo and loadSplash read it before any request.
     */
    public static boolean sdkInitialized;
    /**
     * Feeds ExtraParamsUtils when the reward-video extra params are built. Nothing in this class
     * assigns it.
     */
    public static String appId;

    /**
     * 设置隐私保护
     */
    public static final class PrivacyController extends TTCustomController {

        /**
         * One switch covers three answers: external-storage writes, the alist answer, and whether
         * the SDK's default privacy map is kept.
         */
        private final boolean allowWriteExternal;

        public PrivacyController(boolean allowStorage) {
            super();
            this.allowWriteExternal = allowStorage;
        }

        /**
         * 是否允许用户存储卡中写入
         */
        @Override
        public boolean isCanUseWriteExternal() {
            return this.allowWriteExternal;
        }

        /**
         * 由应用提供用户IMEI
         */
        @Override
        public String getDevImei() {
            return GlobalConfig.getImei();
        }

        /**
         * 由应用提供用户Mac地址
         */
        @Override
        public String getMacAddress() {
            return GlobalConfig.getMac();
        }

        /**
         * 不允许读取用户地理位置信息
         */
        @Override
        public boolean isCanUseLocation() {
            return false;
        }

        /**
         * 由应用提供用户设备的AndroidID
         */
        @Override
        public String getAndroidId() {
            return GlobalConfig.getAndroidId();
        }

        /**
         * 由应用提供用户OAID
         */
        @Override
        public String getDevOaid() {
            return GlobalConfig.getOAID();
        }

        @Override
        public boolean alist() {
            // Gives the same answer as isCanUseWriteExternal, so both follow the constructor
            // argument.
            return this.allowWriteExternal;
        }

        @Override
        public boolean isCanUseWifiState() {
            // Wifi state, phone state, audio recording and the AndroidID permission are all
            // refused. getAndroidId above still supplies an id from GlobalConfig.
            return false;
        }

        @Override
        public boolean isCanUsePhoneState() {
            return false;
        }

        @Override
        public boolean isCanUsePermissionRecordAudio() {
            return false;
        }

        @Override
        public boolean isCanUseAndroidId() {
            return false;
        }

        @Override
        public Map<String, Object> userPrivacyConfig() {
            // With storage allowed, the SDK's default privacy map is returned unchanged. Otherwise
            // a new map is returned whose only entry sets installUninstallListen to "0".
            if (this.allowWriteExternal) {
                return super.userPrivacyConfig();
            }
            final Map<String, Object> config = new HashMap<>();
            config.put("installUninstallListen", "0");
            return config;
        }
    }

    /**
     * Receives the SDK's init result. success is the only path that makes later loads possible.
     */
    public static final class InitCallback implements TTAdSdk.Callback {

        /**
         * May be null. In that case success skips the onInitEnd notification.
         */
        private final UnionCustomController customController;
        /**
         * Goes into the init report only on success. On failure the SDK's own message is reported
         * instead.
         */
        private final String initMessage;

        public InitCallback(UnionCustomController customController, String initMessage) {
            this.customController = customController;
            this.initMessage = initMessage;
        }

        @Override
        public void success() {
            // The flag is set before onInitEnd runs, so a controller that starts loading from that
            // callback already passes the sdkInitialized check.
            sdkInitialized = true;
            if (customController != null) {
                customController.onInitEnd("gm");
            }
            // Success is reported with status 1, and failure with the SDK's error code.
            AdEventReporter.reportInit("gm", 1, initMessage);
        }

        @Override
        public void fail(final int code, final String msg) {
            // sdkInitialized stays false after a failure, so later loads stop early and report
            // 60006.
            AdEventReporter.reportInit("gm", code, msg);
        }
    }

    /**
     * Returns null only when the slot is null. Otherwise an AdInfo is always returned. If a copy
     * step throws, the fields already set are kept and the rest keep their AdInfo defaults.
     */
    public static AdInfo buildAdInfo(MediationAdEcpmInfo mediationAdEcpmInfo, UnionAdSlot unionAdSlot, String requestId, boolean isSplash) {
        if (unionAdSlot == null) {
            return null;
        }
        // When ecpm info is present, its fields overwrite the slot values below. wfSwitch then
        // comes from the winning bid type instead of the slot.
        AdInfo mediationAdInfo = new AdInfo(unionAdSlot.getSlotId(), unionAdSlot.getUnitId());
        // type is 2 for splash and 3 for reward video.
        int reqBiddingType = isSplash ? 2 : 3;
        try {
            mediationAdInfo.type = reqBiddingType;
            mediationAdInfo.source = "gm";
            mediationAdInfo.requestId = requestId;
            mediationAdInfo.valid = true;
            mediationAdInfo.appConfig = unionAdSlot.getAppInfo();
            mediationAdInfo.webConfig = unionAdSlot.getWebInfo();
            mediationAdInfo.wfSort = unionAdSlot.getWf_sort();
            mediationAdInfo.wfSwitch = unionAdSlot.getWf_switch();
            mediationAdInfo.validTime = unionAdSlot.getValid_time();
            mediationAdInfo.baseVt = 0L;
            mediationAdInfo.reqCount = unionAdSlot.getReq_count();
            mediationAdInfo.retryCount = unionAdSlot.getRty_cn();
            mediationAdInfo.isForce = unionAdSlot.isIs_force();
            mediationAdInfo.onlineStatus = unionAdSlot.getAd_online_staus();
            if (null != mediationAdEcpmInfo) {
                mediationAdInfo.sdkSlotId = mediationAdEcpmInfo.getSlotId();
                // Network names are normalized here, for example "pangle" becomes "tt". A null or
                // empty ecpm string leaves ecpm, cpm and ecpmString untouched.
                mediationAdInfo.fill = mapSdkName(mediationAdEcpmInfo.getSdkName());
                mediationAdInfo.sdkRequestId = mediationAdEcpmInfo.getRequestId();
                // Bidding types 1 and 2 become "2", and any other type becomes "1". This value
                // replaces the wf_switch copied from the slot above.
                mediationAdInfo.wfSwitch = toBiddingTypeCode(mediationAdEcpmInfo.getReqBiddingType());
                applyEcpm(mediationAdInfo, mediationAdEcpmInfo.getEcpm());
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return mediationAdInfo;
    }

    /**
     * Only the reward-video path calls this; splash builds its own slot. The same extra-params
     * string is attached under the keys pangle, gdt and ks, and the unit id is also sent in ext as
     * "unitId=<id>". Slot orientation 0 maps to SDK orientation 2, and any other value maps to 1.
     * unionAdSlot must be non-null.
     */
    public static AdSlot buildAdSlot(UnionAdSlot unionAdSlot, String unitId, String extraParams) {
        return new AdSlot.Builder()
                .setCodeId(unitId)
                .setAdCount(unionAdSlot.getAdCount())
                .setImageAcceptedSize(1080, 1920)
                .setUserID(AdTool.getAdTool().getDeviceId())
                .setExt("unitId=" + unitId)
                .setMediationAdSlot(new MediationAdSlot.Builder().setBidNotify(true)
                        .setExtraObject("pangle", extraParams)
                        .setExtraObject("gdt", extraParams)
                        .setExtraObject("ks", extraParams)
                        .build())
                .setOrientation(unionAdSlot.getOrientation() == 0 ? 2 : 1)
                .build();
    }

    /**
     * A null cfg drops the request with no callback. When cfg.isCached is set, the load is a cache
     * prefetch and results go to cfg.adMetaData. Otherwise they go to cfg.rewardListener.
     */
    public static void loadRewardVideo(final UnionAdSlot unionAdSlot, final AdRequestConfig cfg) {
        if (null == cfg) {
            return;
        }
        // The listener always gets 60006 here. The reported code is 60001 when the SDK is
        // initialized, which means the slot was missing, and 60006 otherwise. Cache prefetches are
        // not reported.
        if (null == unionAdSlot || !sdkInitialized) {
            if (null != cfg.rewardListener) {
                cfg.rewardListener.onError(60006, "请求Gromore聚合激励视频广告错误");
            }
            if (cfg.isCached) {
                if (null != unionAdSlot) {
                    unionAdSlot.getSlotId();
                }
            } else {
                AdEventReporter.reportAdError(null == unionAdSlot ? 0L : unionAdSlot.getSlotId(), "gm", sdkInitialized ? 60001 : 60006, "");
            }
            return;
        }
        // Forces one ad per request. buildAdSlot reads this count into setAdCount.
        unionAdSlot.setAdCount(1);
        unionAdSlot.getUnitId();
        AdCacheManager.hasCache(unionAdSlot.getUnitId());
        // A prefetch for a unit that already has a cached ad sends no request. adMetaData is
        // offered error 60007. If handleError returns false, it is told through onSdkLoaded that
        // the gm source has finished.
        if (cfg.isCached && AdCacheManager.hasCache(unionAdSlot.getUnitId())) {
            if (null != cfg.adMetaData) {
                if (!cfg.adMetaData.handleError(60007, unionAdSlot.getUnitId() + "广告位已经存在缓存")) {
                    cfg.adMetaData.onSdkLoaded("gm");
                }
            }
            return;
        }
        // Reported only once a real SDK request is certain to go out.
        AdEventReporter.reportRealSlot(unionAdSlot, "gm");
        // Created before the request so the load callback can attach the loaded ad to it.
        final UnionRewardAdImpl impl = new UnionRewardAdImpl(null, "gm");
        // 请求聚合广告
        final String extraParams = ExtraParamsUtils.getExtraParams(appId, unionAdSlot, true);
        unionAdSlot.getUnitId();
        final AdSlot rewardSlot = buildAdSlot(unionAdSlot, unionAdSlot.getUnitId(), extraParams);
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        // The native loader is bound to whatever activity UnionActivityUtils reports as current at
        // call time.
        TTAdNative ttAdNative = ttAdManager.createAdNative(UnionActivityUtils.getInstance().getCurrentActivity());
        ttAdNative.loadRewardVideoAd(rewardSlot, new TTAdNative.RewardVideoAdListener() {
            // Load errors are reported only for non-cached requests. adMetaData takes precedence:
            // when it is present, the listener is never called, even if handleError returns true.
            @Override
            public void onError(final int code, final String message) {
                unionAdSlot.getUnitId();
                if (!cfg.isCached) {
                    AdEventReporter.reportSlotLoadError(unionAdSlot, "gm", 60007, code + ":" + message);
                }
                if (null != cfg.adMetaData) {
                    if (!cfg.adMetaData.handleError(code, message)) {
                        cfg.adMetaData.onSdkLoaded("gm");
                    }
                } else if (null != cfg.rewardListener) {
                    cfg.rewardListener.onError(code, message);
                }
            }

            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd rewardVideoAd) {
                // A missing ad or mediation manager counts as no fill. If adMetaData exists and is
                // not ready, it is told gm has finished. Otherwise the listener gets -1.
                // Non-cached requests also report 60008.
                if (rewardVideoAd == null || rewardVideoAd.getMediationManager() == null) {
                    if (null != cfg.adMetaData && !cfg.adMetaData.isReady()) {
                        cfg.adMetaData.onSdkLoaded("gm");
                    } else if (null != cfg.rewardListener) {
                        cfg.rewardListener.onError(-1, "请求Gromore聚合激励视频广告无返回数据");
                    }
                    if (cfg.isCached) {
                        unionAdSlot.getSlotId();
                    } else {
                        AdEventReporter.reportAdError(unionAdSlot.getSlotId(), "gm", 60008, "");
                    }
                    return;
                }
                try {
                    impl.gmAd = rewardVideoAd;
                    MediationBaseManager manager = rewardVideoAd.getMediationManager();
                    //获取缓存信息
                    List<MediationAdEcpmInfo> cacheList = manager.getCacheList();
                    // Each bidder the mediation manager kept in its cache is reported as its own
                    // fill with its own price, separately from the winner.
                    if (cacheList != null && !cacheList.isEmpty()) {
                        for (MediationAdEcpmInfo ecpm : cacheList) {
                            if (ecpm != null) {
                                AdEventReporter.reportFill(buildAdInfo(ecpm, unionAdSlot, cfg.requestId, false));
                                logEcpmInfo("Gromore聚合 cacheList", ecpm);
                            }
                        }
                    }
                    //获取胜出广告的信息
                    MediationAdEcpmInfo ecpmInfo = manager.getBestEcpm();
                    if (ecpmInfo != null) {
                        logEcpmInfo("Gromore聚合 bestEcpmInfo", ecpmInfo);
                    }
                    // unionAdSlot is non-null here, so buildAdInfo returns a slot-only AdInfo even
                    // without a best ecpm. setAdInfo therefore always receives a value.
                    AdInfo mediationAdInfo = buildAdInfo(ecpmInfo, unionAdSlot, cfg.requestId, false);
                    impl.setAdInfo(mediationAdInfo);
                    String sdkSlotId = mediationAdInfo.sdkSlotId;
                    // A prefetch with adMetaData gets onLoaded. Every other case goes to the
                    // listener. When neither is set, the loaded ad is not passed on.
                    if (null != cfg.adMetaData && cfg.isCached) {
                        cfg.adMetaData.onLoaded(impl);
                    } else if (null != cfg.rewardListener) {
                        cfg.rewardListener.onLoad(impl);
                    }
                } catch (Exception e) {
                    e.getMessage();
                    return;
                }
            }

            // Delivery happens in onRewardVideoAdLoad, so both cache-complete callbacks are left
            // empty.
            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoCached(final TTRewardVideoAd rewardVideoAd) {
            }
        });
    }

    /**
     * Works on a clone so the caller's slot is not modified. A clone that throws, including one on
     * a null slot, is handled like a missing slot. bidding turns off load-error reporting, and
     * timeout is cast to int for the SDK.
     */
    public static void loadSplash(UnionAdSlot unionAdSlot, final UnionSplashAd.UnionSplashAdListener listener, final AdLoader loader, final String requestId, final long timeout, final boolean bidding) {
        UnionAdSlot adSlot = null;
        try {
            adSlot = unionAdSlot.clone();
        } catch (Exception e) {
        }
        if (null == adSlot || !sdkInitialized) {
            if (null != listener) {
                // Before init, a loader that is still waiting is told gm has finished instead of
                // producing an error. Otherwise the listener gets 60006 and the error is reported.
                // When listener is null, neither happens, even if a loader is waiting.
                if (!sdkInitialized && null != loader && !loader.isReady()) {
                    loader.onSdkLoaded("gm");
                } else {
                    listener.onError(60006, "请求Gromore聚合开屏广告错误");
                    AdEventReporter.reportAdError(null == adSlot ? 0L : adSlot.getSlotId(), "gm", sdkInitialized ? 60001 : 60006, "");
                }
            }
            return;
        }
        AdEventReporter.reportRealSlot(adSlot, "gm");
        // 请求聚合广告
        final UnionAdSlot finalSlot = adSlot;
        // The express view size defaults to the full screen in dp, and the image size to the full
        // screen in pixels.
        float width = UIUtils.getScreenWidthDp(AdUnionTool.getAdTool().getContext());
        int w = UIUtils.getScreenWidthInPx(AdUnionTool.getAdTool().getContext());
        int h = UIUtils.getScreenHeightInPx(AdUnionTool.getAdTool().getContext());
        float height = UIUtils.px2dip(AdUnionTool.getAdTool().getContext(), h);
        // A positive express height from the slot replaces the height in both units, converted to
        // pixels by UIUtils.dp2px. The width always stays full screen.
        if (finalSlot.getExpressViewHeight() > 0) {
            height = finalSlot.getExpressViewHeight();
            h = UIUtils.dp2px(AdUnionTool.getAdTool().getContext(), height);
        }
        AdSlot adSlotProperty = new AdSlot.Builder()
                .setCodeId(finalSlot.getUnitId())
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(width, height)
                .setImageAcceptedSize(w, h)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setBidNotify(true)
                        .build())
                .build();
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(UnionActivityUtils.getInstance().getCurrentActivity());
        adSlotProperty.getCodeId();
        // The splash request gets no extra params and no ad count, unlike the reward slot from
        // buildAdSlot.
        ttAdNative.loadSplashAd(adSlotProperty, new TTAdNative.CSJSplashAdListener() {

            // Load success is ignored. The ad is wrapped and delivered only after rendering
            // succeeds.
            @Override
            public void onSplashLoadSuccess(final CSJSplashAd csjSplashAd) {
            }

            // Errors are reported only when not bidding. A loader that is still waiting takes
            // precedence over the listener, as in the reward path.
            @Override
            public void onSplashLoadFail(final CSJAdError csjAdError) {
                if (!bidding) {
                    AdEventReporter.reportSlotLoadError(finalSlot, "gm", 60007, csjAdError.getCode() + ":" + csjAdError.getMsg());
                } else {
                    csjAdError.getCode();
                    csjAdError.getMsg();
                }
                csjAdError.getCode();
                csjAdError.getMsg();
                if (null != loader && !loader.isReady()) {
                    loader.onSdkLoaded("gm");
                } else if (null != listener) {
                    listener.onError(csjAdError.getCode(), csjAdError.getMsg());
                }
            }

            @Override
            public void onSplashRenderSuccess(final CSJSplashAd csjSplashAd) {
                // Follows the reward-video flow: cached bidders are reported as fills, and the
                // best-ecpm AdInfo is attached to a SplashAdWrapper. Only the listener receives
                // the wrapper; the loader is never handed the ad.
                if (csjSplashAd != null && csjSplashAd.getMediationManager() != null) {
                    try {
                        UnionSplashAd splashAdWrapper = new SplashAdWrapper("gm");
                        splashAdWrapper.setGromoreSplashAd(csjSplashAd);
                        MediationBaseManager manager = csjSplashAd.getMediationManager();
                        //获取缓存信息
                        List<MediationAdEcpmInfo> cacheList = manager.getCacheList();
                        if (cacheList != null && !cacheList.isEmpty()) {
                            for (MediationAdEcpmInfo ecpm : cacheList) {
                                if (ecpm != null) {
                                    AdEventReporter.reportFill(buildAdInfo(ecpm, finalSlot, requestId, true));
                                    logEcpmInfo("Gromore聚合开屏 cacheList", ecpm);
                                }
                            }
                        }
                        MediationAdEcpmInfo ecpmInfo = manager.getBestEcpm();
                        AdInfo mediationAdInfo = buildAdInfo(ecpmInfo, finalSlot, requestId, true);
                        splashAdWrapper.setAdInfo(mediationAdInfo);
                        if (ecpmInfo != null) {
                            logEcpmInfo("Gromore聚合开屏 bestEcpmInfo", ecpmInfo);
                        }
                        if (null != listener) {
                            listener.onLoad(splashAdWrapper);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        return;
                    }
                } else {
                    // No ad or no mediation manager counts as no fill. 60008 is reported only when
                    // not bidding.
                    if (null != loader && !loader.isReady()) {
                        loader.onSdkLoaded("gm");
                    } else if (null != listener) {
                        listener.onError(-1, "请求Gromore聚合开屏广告无返回数据");
                    }
                    if (bidding) {
                        finalSlot.getSlotId();
                    } else {
                        AdEventReporter.reportAdError(finalSlot.getSlotId(), "gm", 60008, "");
                    }
                }
            }

            // Render failure is handled exactly like load failure, including the loader-first
            // precedence.
            @Override
            public void onSplashRenderFail(final CSJSplashAd csjSplashAd, final CSJAdError csjAdError) {
                if (!bidding) {
                    AdEventReporter.reportSlotLoadError(finalSlot, "gm", 60007, csjAdError.getCode() + ":" + csjAdError.getMsg());
                } else {
                    csjAdError.getCode();
                    csjAdError.getMsg();
                }
                csjAdError.getCode();
                csjAdError.getMsg();
                if (null != loader && !loader.isReady()) {
                    loader.onSdkLoaded("gm");
                } else if (null != listener) {
                    listener.onError(csjAdError.getCode(), csjAdError.getMsg());
                }
            }
        }, (int) timeout);
    }

    /**
     * Copies the shown ad's ecpm info onto adInfo. Empty slot id, sdk name or request id keep the
     * values already there. wfSwitch is always overwritten, and ecpm only when non-empty.
     */
    public static void applyShowEcpm(MediationBaseManager manager, AdInfo adInfo) {
        if (manager == null || adInfo == null) {
            return;
        }
        try {
            // The only difference from applyBestEcpm is that this method reads getShowEcpm rather
            // than getBestEcpm, plus its log tag.
            MediationAdEcpmInfo ecpmInfo = manager.getShowEcpm();
            if (ecpmInfo == null) {
                return;
            }
            if (!TextUtils.isEmpty(ecpmInfo.getSlotId())) {
                adInfo.sdkSlotId = ecpmInfo.getSlotId();
            }
            String sdkName = mapSdkName(ecpmInfo.getSdkName());
            if (!TextUtils.isEmpty(sdkName)) {
                adInfo.fill = sdkName;
            }
            if (!TextUtils.isEmpty(ecpmInfo.getRequestId())) {
                adInfo.sdkRequestId = ecpmInfo.getRequestId();
            }
            // toBiddingTypeCode never returns an empty string, so wfSwitch changes even when every
            // other field is skipped.
            adInfo.wfSwitch = toBiddingTypeCode(ecpmInfo.getReqBiddingType());
            applyEcpm(adInfo, ecpmInfo.getEcpm());
            logEcpmInfo("Gromore showEcpm", ecpmInfo);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Applies the same field rules as applyShowEcpm, but the data comes from getBestEcpm. Slot id,
     * sdk name and request id overwrite only when non-empty, and wfSwitch is always set.
     */
    public static void applyBestEcpm(MediationBaseManager manager, AdInfo adInfo) {
        if (manager == null || adInfo == null) {
            return;
        }
        try {
            MediationAdEcpmInfo ecpmInfo = manager.getBestEcpm();
            if (ecpmInfo == null) {
                return;
            }
            if (!TextUtils.isEmpty(ecpmInfo.getSlotId())) {
                adInfo.sdkSlotId = ecpmInfo.getSlotId();
            }
            String sdkName = mapSdkName(ecpmInfo.getSdkName());
            if (!TextUtils.isEmpty(sdkName)) {
                adInfo.fill = sdkName;
            }
            if (!TextUtils.isEmpty(ecpmInfo.getRequestId())) {
                adInfo.sdkRequestId = ecpmInfo.getRequestId();
            }
            adInfo.wfSwitch = toBiddingTypeCode(ecpmInfo.getReqBiddingType());
            applyEcpm(adInfo, ecpmInfo.getEcpm());
            logEcpmInfo("Gromore bestEcpm(show)", ecpmInfo);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Matching ignores case: "baidu" becomes "ssp", "pangle" becomes "tt", and "sigmob" becomes
     * "smb". Any other name, including null, is returned unchanged.
     */
    public static String mapSdkName(String sdkName) {
        if ("baidu".equalsIgnoreCase(sdkName)) {
            return "ssp";
        }
        if ("pangle".equalsIgnoreCase(sdkName)) {
            return "tt";
        }
        if ("sigmob".equalsIgnoreCase(sdkName)) {
            return "smb";
        }
        return sdkName;
    }

    /**
     * 1 and 2 give "2". Every other int, including 0 and negative values, gives "1".
     */
    public static String toBiddingTypeCode(int type) {
        if (type == 1 || type == 2) {
            return "2";
        }
        return "1";
    }

    /**
     * ecpm is parsed as a double, rounded into ecpm, and divided by 100 into cpm with two
     * decimals. For example, "1234" gives ecpm 1234 and cpm "12.34". Locale.US keeps the
     * decimal point a dot on any device locale. A null or empty string changes nothing, and an
     * unparseable one sets only ecpmString.
     */
    public static void applyEcpm(AdInfo adInfo, String ecpm) {
        if (TextUtils.isEmpty(ecpm)) {
            return;
        }
        adInfo.ecpmString = ecpm;
        try {
            double price = Double.parseDouble(ecpm);
            // Math.round rounds half up before the cast. For example, "1234.6" gives ecpm 1235 and
            // cpm "12.35".
            adInfo.ecpm = (int) Math.round(price);
            adInfo.cpm = String.format(Locale.US, "%.2f", price / 100.0);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public static void logEcpmInfo(String tag, MediationAdEcpmInfo info) {
        if (info == null) {
            return;
        }
        info.getRequestId();
        info.getSdkName();
        info.getCustomSdkName();
        info.getSlotId();
        info.getLevelTag();
        info.getEcpm();
        info.getReqBiddingType();
        info.getErrorMsg();
        info.getRitType();
        info.getSegmentId();
        info.getChannel();
        info.getSubChannel();
        info.getAbTestId();
        info.getScenarioId();
        info.getCustomData();
    }
}
