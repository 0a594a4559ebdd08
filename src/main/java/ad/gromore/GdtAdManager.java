/*
 * Wraps the GDT ad SDK for a mediation layer: initSdk sets privacy and channel options and starts
 * the SDK, and each load method builds a GDT ad object with an anonymous listener. That listener
 * turns SDK callbacks into an AdInfo record, event reports through AdEventReporter, and a wrapper
 * passed either to an AdLoader waterfall (adMetaData) or to a caller listener. On failure a loader
 * either passes the error to the waterfall (handleError, then loadNext) or advances it directly,
 * and otherwise falls back to the caller listener. Show methods play objects loaded earlier, and
 * reportBiddingWin/reportBiddingLoss send price notices to the GDT objects held inside those
 * wrappers. A separate path tracks downloaded APKs: initApkManager fills apkCache,
 * downloadTimestamps and currentPackage, which cacheApk, notifyInstallListener and installApk then
 * read. All state is static, so every caller shares one set of caches, one lastShowTime and one
 * nativeUnifiedAD.
 */
package ad.gromore;

import app.union.feed.UnionAdWrapper;
import app.union.feed.InteractionAdImpl;
import app.union.feed.UnionRewardAdImpl;
import app.union.feed.SplashAdWrapper;
import app.union.feed.FeedAdHost;
import app.union.feed.AdInfo;
import app.union.feed.AdRequestConfig;
import app.union.feed.GdtRewardVideoListener;
import app.union.feed.BannerAdImpl;
import app.union.feed.DrawVideoAdImpl;
import ad.cache.AdEventReporter;
import ad.interaction.AdLoader;
import ad.bidding.BiddingReportHelper;
import ad.bidding.AdCacheManager;
import ad.bidding.AdLoadHelper;
import ad.bidding.WaterfallAdManager;
import ad.bidding.AdErrorReporter;
import ad.bidding.AdCloseHandler;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.InstallCallbackListener;
import com.lannevel.adx.sdk.base.AdConstant;
import com.lannevel.adx.sdk.base.GlobalConfig;
import com.lannevel.adx.sdk.entity.BiddingReportData;
import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.lannevel.adx.sdk.tracker.report.util.SharedPreferencesHelper;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.hz.Ak;
import com.lannevel.union.sdk.ui.FeedDialogUtils;
import com.lannevel.union.sdk.utils.DownloadUtils;
import com.lannevel.union.sdk.utils.ExtraParamsUtils;
import com.lannevel.union.sdk.utils.PkgInstallUtils;
import com.lannevel.union.sdk.utils.SoftKeyboardUtil;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.lannevel.union.sdk.utils.ViewUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.dfa.GDTApk;
import com.qq.e.ads.dfa.GDTApkManager;
import com.qq.e.ads.dfa.IGDTApkListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * GDT(广点通) SDK 的初始化、各类广告的加载与展示，以及竞价胜负通知。
 * 同时缓存下载的 APK 信息，用于安装回调与统计。
 */
public final class GdtAdManager {

    // GDT SDK 已启动时使用的 AppId
    public static String appId;

    /**
     * Handler bound to the main looper. initApkManager posts manager creation and the delayed APK
     * bookkeeping through it, and showInterstitialAd uses it for its delayed show, so all of that
     * work runs on the UI thread rather than on the caller's thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set only inside the runnable that initApkManager posts. Until that runnable runs the field
     * stays null, and both loadApks and installApk return without doing anything while it is null.
     */
    public static GDTApkManager apkManager;
    /**
     * Start time in milliseconds, written by the reward onADShow and by both interstitial
     * onADOpened callbacks, and read on close to compute exposure duration. There is only one
     * shared value, so if two such ads were shown in overlap, the later show would overwrite the
     * start time of the earlier one.
     */
    public static long lastShowTime;

    // 最近一次加载到的 APK
    public static GDTApk currentApk;
    /**
     * Package name of the APK last handled in the delayed onApkLoad runnable. A repeated callback
     * for the same package stops early, so the timestamp, persisted info and install notice are
     * not produced twice in a row for it.
     */
    public static String currentPackage = "";

    // 最近一次由自渲染/信息流加载创建的原生广告
    public static NativeUnifiedAD nativeUnifiedAD;

    // 下载记录
    public static final ConcurrentHashMap<String, GDTApk> apkCache = new ConcurrentHashMap<>();
    /**
     * First time, in milliseconds, that onApkLoad saw each package. putIfAbsent keeps the earliest
     * value, and buildApkInfo falls back to the current time when a package has no entry yet.
     */
    public static final ConcurrentHashMap<String, Long> downloadTimestamps = new ConcurrentHashMap<>();

    /**
     * Raw-typed accessor returning the live map itself, so puts made through it, as the onApkLoad
     * runnable does, change apkCache directly.
     */
    public static ConcurrentHashMap getApkCache() {
        return apkCache;
    }

    public static ConcurrentHashMap getDownloadTimestamps() {
        return downloadTimestamps;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static long getLastShowTime() {
        return lastShowTime;
    }

    /**
     * Returns the value just stored so the call can be used inline; setCurrentApk, setApkManager,
     * setCurrentPackage, setAppId and markSdkStarted follow the same pattern.
     */
    public static long setLastShowTime(long lastShowTime) {
        GdtAdManager.lastShowTime = lastShowTime;
        return lastShowTime;
    }

    public static GDTApk setCurrentApk(GDTApk currentApk) {
        GdtAdManager.currentApk = currentApk;
        return currentApk;
    }

    public static GDTApkManager setApkManager(GDTApkManager apkManager) {
        GdtAdManager.apkManager = apkManager;
        return apkManager;
    }

    public static void initApkManager(Activity activity) {
        // Returns at once when DownloadUtils.isSourceAllowed rejects the source. Otherwise all
        // setup is posted to the main handler, so the manager exists only after that runnable has
        // run, not when this method returns to its caller.
        try{
            if(!DownloadUtils.isSourceAllowed("")){
                return;
            }
            // 初始化 APK管理器
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The listener passed here receives each APK the manager loads. Every
                    // onApkLoad first records download info right away and then defers the rest of
                    // the bookkeeping by the configured installed-status delay.
                    setApkManager(new GDTApkManager(activity, new IGDTApkListener() {
                        @Override
                        public void onApkLoad(GDTApk apk) {
                            try{
                                // 包名
                                String pkg = apk.getPackageName();
                                // 应用名称
                                String appName = apk.getAppName();
                                // Done before the delay, so PkgInstallUtils already knows the
                                // package even while the deferred runnable below is still waiting
                                // to run.
                                PkgInstallUtils.cacheDownloadInfo(pkg,true);
                                // Delay in milliseconds read from the ADX manager; the bookkeeping
                                // below waits this long. For example, a value of 3000 places the
                                // cache updates three seconds after the SDK callback.
                                long installedStatusTime = AdTool.getAdTool().getAdxManager().getInstalledStatusTime();
                                getMainHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // currentApk and apkCache are updated on every callback,
                                        // even for a repeated package, so installApk always finds
                                        // the newest GDTApk object for that package name.
                                        setCurrentApk(apk);
                                        getApkCache().put(apk.getPackageName(), apk);
                                        // Stops when this package was also the last one handled.
                                        // For callbacks A, A, B the remaining steps run for the
                                        // first A and for B, but not for the second A; for A, B, A
                                        // they run all three times.
                                        if (getCurrentPackage().equals(pkg)) return;
                                        // putIfAbsent keeps the first time a package appeared, so
                                        // a package that comes back after another one, as in A, B,
                                        // A, keeps the timestamp from its first appearance.
                                        getDownloadTimestamps().putIfAbsent(apk.getPackageName(), System.currentTimeMillis());
                                        // Must run after the timestamp is stored, because cacheApk
                                        // builds its info map through buildApkInfo, which reads
                                        // downloadTimestamps for the download_timestamp field.
                                        cacheApk(apk, pkg);
                                        setCurrentPackage(pkg);
                                        // Runs last, after the APK is cached and currentPackage is
                                        // set, so the install listener is told about a package
                                        // whose records already exist.
                                        notifyInstallListener(apk);
                                    }
                                }, installedStatusTime);
                            } catch (Exception e) {
                                e.getMessage();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(AdError adError) {
                            adError.getErrorCode();
                            adError.getErrorMsg();
                        }
                    }));
                    // 管理器创建后再加载 APK
                    loadApks();
                }
            });
        }catch (Exception e){
            e.getMessage();
        }
    }

    /**
     * Sends the download-but-not-installed event only when the package is not installed yet and
     * both the AdUnionTool instance and its install listener exist. Any exception is swallowed, so
     * a failing listener never reaches the posted runnable that called this.
     */
    public static void notifyInstallListener(GDTApk apk){
        try{
            String pkg = apk.getPackageName();
            if(PkgInstallUtils.isAPKInstalled(pkg)){
                return;
            }
            AdUnionTool tool = AdUnionTool.getAdTool();
            if(tool != null){
                InstallCallbackListener installCallbackListener = tool.getInstallListener();
                if(installCallbackListener != null){
                    // One map is built and handed to both the reporter and the listener, so both
                    // receive identical fields, including the same download timestamp.
                    HashMap<String, String> info = buildApkInfo(apk);
                    String appName = apk.getAppName();
                    AdEventReporter.reportDownloadUninstall(info,"",pkg);
                    installCallbackListener.onAdEvent(101,"",info);
                }
            }
        }catch (Exception e){
            e.getMessage();
        }
    }

    /**
     * Builds a string map describing the APK. If a getter throws, the fields filled before the
     * exception remain and that partial map is still returned; the result is never null.
     */
    public static HashMap<String, String> buildApkInfo(GDTApk apk) {
        HashMap<String, String> info = new HashMap<>();
        try {
            String pkg = apk.getPackageName();
            info.put("app_name", apk.getAppName());
            info.put("package_name", pkg);
            info.put("app_icon_url", apk.getLogoUrl());
            info.put("app_title", apk.getTitle());
            info.put("app_desc", apk.getDesc());
            // On the onApkLoad path the timestamp is already stored before cacheApk and
            // notifyInstallListener run, so the current-time fallback only applies to other
            // callers.
            Long timestamp = downloadTimestamps.get(pkg);
            // 没有下载记录时使用当前时间
            info.put("download_timestamp", String.valueOf(timestamp != null ? timestamp.longValue() : System.currentTimeMillis()));
            info.put("download_source", "");
        } catch (Exception e) {
            e.getMessage();
        }
        return info;
    }

    public static void cacheApk(GDTApk apk, String pkg) {
        // Stores the APK three ways: in the in-memory apkCache, in the uninstall records of
        // DownloadUtils, and in shared preferences under a per-package key so the info outlives
        // the process. One catch covers all steps, so an exception can skip later steps after
        // earlier ones succeeded.
        try {
            HashMap<String, String> info = buildApkInfo(apk);
            apkCache.put(pkg, apk);
            DownloadUtils.addUninstallInfo(apk.getPackageName(), info);
            // The key is the fixed prefix plus the package name, e.g. pkg "com.example.game" gives
            // "gdt_download_com.example.game"; String.valueOf turns a null pkg into the text
            // "null".
            String key = "gdt_download_".concat(String.valueOf(pkg));
            SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext()).putHashMap(key, info);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public static void removeApkCache(String pkg) {
        // Removes only the in-memory entry; the shared-preferences copy written by cacheApk and
        // the entry in downloadTimestamps both stay.
        try {
            apkCache.remove(pkg);
        } catch (Exception e) {
        }
    }

    public static void loadApks() {
        // Same source check as initApkManager. Called before the posted runnable has created
        // apkManager it does nothing, which is why initApkManager calls it from inside that
        // runnable, after setApkManager.
        if(!DownloadUtils.isSourceAllowed("")){
            return;
        }
        if (apkManager != null) {
            apkManager.loadGDTApk();
        }
    }


    public static void loadSplashAd(UnionAdSlot adSlot, final AdRequestConfig requestConfig) {
        // Loads a splash as a full-screen ad, wrapped in a UnionAdWrapper tagged "gdt" and
        // delivered to the waterfall or to requestConfig.fullScreenListener. A null requestConfig
        // returns silently because there is no listener to tell.
        if (requestConfig == null) {
            return;
        }
        // A null slot is answered with code 60001 to the listener and is reported only for
        // uncached requests, with slot id 0 in that report.
        if (adSlot == null) {
            if (requestConfig.fullScreenListener != null) {
                requestConfig.fullScreenListener.onError(60001, "");
            }
            if (requestConfig.isCached) {
                if (adSlot != null) {
                    adSlot.getSlotId();
                }
            } else {
                AdEventReporter.reportAdError(adSlot == null ? 0L : adSlot.getSlotId(), "",60001,"");
            }
            return;
        }
        // Timeout is read from the ADX manager as a long and narrowed to int for the SplashAD
        // constructor.
        long splashOutTime = AdTool.getAdTool().getAdxManager().getSplashTimeout();
        String s = adSlot.getSlotId() + " unitId:" + adSlot.getUnitId();

        // Registered before the SDK call, so bidding bookkeeping knows the slot even when loading
        // later fails.
        AdEventReporter.cacheSlotForBidding(adSlot, "", requestConfig.isCached);
        final UnionAdWrapper unionAdWrapper = new UnionAdWrapper(null, "gdt");
        SplashAD splashAD = new SplashAD(UnionActivityUtils.getInstance().getCurrentActivity(),
                adSlot.getUnitId(), new SplashADListener() {
            // start is set when the ad is presented and read on dismissal to compute exposure
            // time; isReport makes the click-triggered download report fire at most once for this
            // ad.
            private long start = 0;
            private boolean isReport = false;
            @Override
            public void onADPresent() {
                // 广告展示的时候回调此方法
                start = System.currentTimeMillis();
                if (unionAdWrapper.getAdInteractionListener() != null) {
                    unionAdWrapper.getAdInteractionListener().onAdShow();
                }
            }

            @Override
            public void onADLoaded(long l) {
                // 广告返回时，回调此方法
                AdInfo adInfo = AdInfo.ofSplash(adSlot.getSlotId(), adSlot.getUnitId(), unionAdWrapper.gdtSplashAd);
                adInfo.requestId = requestConfig.requestId;
                try {
                    String showCpm = "";
                    // 竞价
                    if ("2".equals(adSlot.getWf_switch())) {
                        adInfo.costPrice = unionAdWrapper.gdtSplashAd.getECPM();
                        adInfo.ecpmLevel = unionAdWrapper.gdtSplashAd.getECPMLevel();
                        showCpm = String.format("%.2f", unionAdWrapper.gdtSplashAd.getECPM() / 100f).replace(",", ".");
                    } else {
                        showCpm = adSlot.getCpm();
                    }
                    adInfo.cpm = (showCpm);
                } catch (Exception e) {
                    e.getMessage();
                }
                adInfo.wfSort = (adSlot.getWf_sort());
                adInfo.wfSwitch = (adSlot.getWf_switch());
                adInfo.appInfo = adSlot.getAppInfo();
                adInfo.sourceFlag = "1";
                adInfo.webInfo = adSlot.getWebInfo();
                adInfo.unitId = adSlot.getUnitId();
                adInfo.validTime = adSlot.getValid_time();
                // Load latency measured from the slot's recorded fetch start; it is sent with the
                // fill report and then reset.
                adInfo.fetchDuration = System.currentTimeMillis() - adSlot.getStartFetchTime();
                unionAdWrapper.setAdInfo(adInfo);

                // Duplicates matter only for cached requests: a repeated creative is reported as a
                // same fill, the wrapper is not delivered, and the waterfall moves on unless its
                // handleError takes code 60007.
                boolean isRequestSame = AdLoadHelper.isDuplicateAd(adSlot.getSlotId(), unionAdWrapper.gdtSplashAd);
                if (requestConfig.isCached && isRequestSame) {
                    // 缓存请求拉到相同的物料，不做缓存
                    AdEventReporter.reportFillSame(adInfo);
                    if (requestConfig.adMetaData != null && !requestConfig.adMetaData.handleError(60007, "请求GDT开屏视频广告成功、存在相同的物料，不做缓存")) {
                        requestConfig.adMetaData.loadNext("");
                    }
                    return;
                }

                // 顺利拉取到广告
                AdEventReporter.reportFill(adInfo);
                // Reset after the fill report so later reports built from this AdInfo do not carry
                // the load latency again.
                adInfo.fetchDuration = 0L;
                // Only uncached requests report the show event at load time; cached ones skip it
                // here.
                if (!requestConfig.isCached) {
                    AdEventReporter.reportAdShow(adInfo);
                }

                "2".equals(adInfo.wfSwitch);
                UnionFullScreenVideoAd.UnionFullScreenVideoAdListener listener;
                // Cached requests with a waterfall hand the wrapper to adMetaData; everything else
                // goes to fullScreenListener, so an uncached request that also has a waterfall is
                // still delivered to the listener.
                if (requestConfig.adMetaData != null && requestConfig.isCached) {
                    requestConfig.adMetaData.onAdLoaded(unionAdWrapper);
                } else if ((listener = requestConfig.fullScreenListener) != null) {
                    listener.onLoad(unionAdWrapper);
                }

            }

            @Override
            public void onADDismissed() {
                // 广告关闭的时候回调此方法
                AdEventReporter.reportAdClose(unionAdWrapper.getAdInfo());
                //广告曝光时间计算
                AdEventReporter.reportExposureTime(unionAdWrapper.getAdInfo(), System.currentTimeMillis() - start);
                // Dismissal reaches the interaction listener as a close followed by a positive
                // reward verification, and the render listener, when set, receives onRenderFail;
                // handleClose runs after both.
                if (unionAdWrapper.getAdInteractionListener() != null) {
                    unionAdWrapper.getAdInteractionListener().onAdClose();
                    unionAdWrapper.getAdInteractionListener().onRewardVerify(true, 0, "");
                }
                if (unionAdWrapper.renderListener != null) {
                    unionAdWrapper.renderListener.onRenderFail("");
                }
                AdCloseHandler.handleClose(unionAdWrapper.getAdInfo());
            }

            @Override
            public void onADTick(long l) {
            }

            @Override
            public void onADExposure() {
                AdEventReporter.reportAdImpress(unionAdWrapper.getAdInfo());
            }

            @Override
            public void onADClicked() {
                // 广告点击的时候回调此方法
                if (unionAdWrapper.getAdInteractionListener() != null) {
                    unionAdWrapper.getAdInteractionListener().onAdVideoBarClick();
                }
                AdEventReporter.reportAdClick(unionAdWrapper.getAdInfo());
                // isReport belongs to this listener instance, so repeated clicks on the same
                // splash report download start and cache the AdInfo only once, and only when the
                // AdInfo asks for it through reportOnClick.
                if (unionAdWrapper.getAdInfo() != null && unionAdWrapper.getAdInfo().reportOnClick && !isReport) {
                    AdEventReporter.reportDownloadStart(unionAdWrapper.getAdInfo());
                    cacheAdInfo(unionAdWrapper.getAdInfo().cacheKey, unionAdWrapper.getAdInfo());
                    isReport = true;
                }

            }

            @Override
            public void onNoAD(AdError adError) {
                if (requestConfig.isCached) {
                    adError.getErrorCode();
                    adError.getErrorMsg();

                } else {
                    AdEventReporter.reportSlotLoadError(adSlot, "", 60007, adError.getErrorCode() + ":" + adError.getErrorMsg());
                }
                adError.getErrorCode();
                adError.getErrorMsg();
                // Failure moves to the next waterfall source when one remains; the caller listener
                // hears the error only when there is no waterfall or this was the last source.
                if (requestConfig.adMetaData != null && !requestConfig.adMetaData.isLastSource()) {
                    requestConfig.adMetaData.loadNext("");
                } else if (requestConfig.fullScreenListener != null) {
                    requestConfig.fullScreenListener.onError(adError.getErrorCode(), "" + adError.getErrorMsg());
                }
            }

        }, (int) splashOutTime);
        // Assigned after construction but before fetching, so the load callbacks can read it from
        // the wrapper and later win or loss notices can find it there.
        unionAdWrapper.gdtSplashAd = splashAD;
        // Only fetches; showing happens later through showSplashAd or showSplashAdWithInfo with a
        // container view.
        splashAD.fetchFullScreenAdOnly();
    }

    /**
     * Shows only when the SplashAD reports itself valid; otherwise a no-show is reported without
     * any AdInfo.
     */
    public static void showSplashAd(ViewGroup viewGroup, SplashAD splashAD) {
        if (splashAD != null && splashAD.isValid()) {
            splashAD.showFullScreenAd(viewGroup);
        } else {
            AdEventReporter.reportNoShow(null,"");
        }
    }

    /**
     * Unlike showSplashAd there is no validity check and showAd is used; a no-show, carrying the
     * given AdInfo, is reported only when the SplashAD is null.
     */
    public static void showSplashAdWithInfo(ViewGroup viewGroup, SplashAD splashAD,AdInfo info) {
        if (splashAD != null) {
            splashAD.showAd(viewGroup);
        } else {
            AdEventReporter.reportNoShow(info,"");
        }
    }

    public static void loadFullScreenNativeAd(UnionAdSlot adSlot, final AdRequestConfig requestConfig) {
        // Requests one self-rendered native ad and wraps only the first returned item, delivering
        // it through the same waterfall-or-listener rule as the other full-screen loaders.
        if (requestConfig == null) {
            return;
        }

        if (adSlot == null) {
            if (requestConfig.fullScreenListener != null) {
                requestConfig.fullScreenListener.onError(60001, "");
            }
            if (!requestConfig.isCached) {
                AdEventReporter.reportAdError(0, "",60001,"");
            }
            return;
        }
        AdEventReporter.cacheSlotForBidding(adSlot, "", requestConfig.isCached);
        adSlot.getUnitId();
        NativeADUnifiedListener listener = new NativeADUnifiedListener() {

            @Override
            public void onNoAD(AdError adError) {
                adError.getErrorCode();
                adError.getErrorMsg();
                if (!requestConfig.isCached) {
                    AdEventReporter.reportSlotLoadError(adSlot, "", 60007, adError.getErrorCode()+":"+adError.getErrorMsg());
                }
                // handleError returning false means the waterfall did not take the error, so
                // loadNext runs and the listener is skipped; when it returns true, or there is no
                // waterfall, the listener gets the SDK error.
                if (requestConfig.adMetaData != null && !requestConfig.adMetaData.handleError(adError.getErrorCode(), adError.getErrorMsg())) {
                    requestConfig.adMetaData.loadNext("");
                    return;
                }
                if (requestConfig.fullScreenListener != null) {
                    requestConfig.fullScreenListener.onError(adError.getErrorCode(), adError.getErrorMsg());
                }
            }

            @Override
            public void onADLoaded(List<NativeUnifiedADData> nativeUnifiedADData) {
                // A null or empty list counts as failure, reported with code 60008; the listener
                // gets -1 only when no later waterfall source exists.
                if (nativeUnifiedADData == null || nativeUnifiedADData.isEmpty()) {
                    //错误回调
                    if (requestConfig.adMetaData != null && !requestConfig.adMetaData.isLastSource()) {
                        requestConfig.adMetaData.loadNext("");
                    } else {
                        if (requestConfig.fullScreenListener != null) {
                            requestConfig.fullScreenListener.onError(-1, "GDT自渲染全屏信息流无返回数据");
                        }
                    }
                    AdEventReporter.reportAdError(adSlot.getSlotId(), "",60008,"");
                } else {
                    // Only index 0 is used, matching the single item requested by loadData(1)
                    // below.
                    NativeUnifiedADData adData = nativeUnifiedADData.get(0);
                    AdInfo adInfo = AdInfo.ofNativeData(adSlot.getSlotId(), adSlot.getUnitId(), adData);
                    adInfo.requestId = requestConfig.requestId;
                    adInfo.appInfo = adSlot.getAppInfo();
                    adInfo.webInfo = adSlot.getWebInfo();
                    try {
                        String showCpm = "";
                        // 竞价
                        if ("2".equals(adSlot.getWf_switch())) {
                            adInfo.costPrice = adData.getECPM();
                            adInfo.ecpmLevel = adData.getECPMLevel();
                            showCpm = String.format("%.2f", adData.getECPM() / 100f).replace(",", ".");
                        } else {
                            showCpm = adSlot.getCpm();
                        }
                        adInfo.cpm = (showCpm);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    adInfo.wfSwitch = (adSlot.getWf_switch());
                    adInfo.wfSort = (adSlot.getWf_sort());
                    adInfo.validTime = adSlot.getValid_time();
                    adInfo.retryCount = adSlot.getRty_cn();
                    adInfo.sourceFlag = "1";
                    adInfo.fetchDuration = System.currentTimeMillis() - adSlot.getStartFetchTime();
                    adInfo.reqCount = adSlot.getReq_count();
                    adInfo.isForce = adSlot.isIs_force();
                    adInfo.onlineStatus = adSlot.getAd_online_staus();
                    boolean isRequestSame = AdLoadHelper.isDuplicateAd(adSlot.getSlotId(), adData);
                    if (requestConfig.isCached && isRequestSame) {
                        // 缓存请求拉到相同的物料，不做缓存
                        AdEventReporter.reportFillSame(adInfo);
                        if (requestConfig.adMetaData != null && !requestConfig.adMetaData.handleError(60007, "GDT自渲染全屏同物料")) {
                            requestConfig.adMetaData.loadNext("");
                        }
                        return;
                    }
                    // The wrapper is created only after the duplicate check passes, so nothing is
                    // built for a duplicate creative.
                    UnionAdWrapper unionAdWrapper = new UnionAdWrapper(adData, adInfo);
                    // 顺利拉取到广告
                    AdEventReporter.reportFill(adInfo);
                    adInfo.fetchDuration = 0L;
                    if (!requestConfig.isCached) {
                        AdEventReporter.reportAdShow(adInfo);
                    }
                    UnionFullScreenVideoAd.UnionFullScreenVideoAdListener listener;
                    if (requestConfig.adMetaData != null && requestConfig.isCached) {
                        requestConfig.adMetaData.onAdLoaded(unionAdWrapper);
                    } else if ((listener = requestConfig.fullScreenListener) != null) {
                        listener.onLoad(unionAdWrapper);
                    }
                }
            }
        };

        // Built with the current non-ad activity; unlike loadFeedAd and loadDrawVideoAd, this
        // NativeUnifiedAD is not kept in the static nativeUnifiedAD field.
        new NativeUnifiedAD(UnionActivityUtils.getInstance().getCurrentNotAdActivity(), adSlot.getUnitId(), listener).loadData(1);
    }

    public static void loadFullScreenExpressAd(UnionAdSlot adSlot, final AdRequestConfig requestConfig) {
        // Loads one template ad at a computed size and treats it as a full-screen ad; the view
        // goes into the wrapper's gdtExpressView, which both bidding methods check.
        if (requestConfig == null) {
            return;
        }
        if (adSlot == null) {
            if (requestConfig.fullScreenListener != null) {
                requestConfig.fullScreenListener.onError(60001, "");
            }
            if (requestConfig.isCached) {
                if (adSlot != null) {
                    adSlot.getSlotId();
                }
            } else {
                AdEventReporter.reportAdError(adSlot == null ? 0L : adSlot.getSlotId(), "",60001,"");
            }
            return;
        }
        AdEventReporter.cacheSlotForBidding(adSlot, "", requestConfig.isCached);
        final UnionAdWrapper unionAdWrapper = new UnionAdWrapper(null, "gdt");
        // 未配置宽度时使用屏幕宽度
        float widthDp = adSlot.getExpressViewWidth() == 0.0F
                ? UIUtils.getScreenWidthDp(AdUnionTool.getAdTool().getContext()) : adSlot.getExpressViewWidth();
        // -1 为全宽，-2 为自适应高度
        int retWidth = AdConstant.isAdFullWidth ? -1 : (int) widthDp;
        int retHeight = AdConstant.isAdAutoHeight ? -2 : (int) adSlot.getExpressViewHeight();
        adSlot.getUnitId();
        // Example: with width unset (0) on a 360 dp wide screen and neither flag set, the size is
        // 360 by the slot's height; with both flags set it is -1 by -2 whatever the slot holds.
        ADSize adSize = new ADSize(retWidth, retHeight);
        NativeExpressAD expressAD = new NativeExpressAD(UnionActivityUtils.getInstance().getCurrentNotAdActivity(), adSize,
                adSlot.getUnitId(), new NativeExpressAD.NativeExpressADListener() {
            // Guards the click-triggered download report so it runs once per loaded ad.
            private boolean isReport;

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                FeedDialogUtils.dismissFeedDialog();
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> views) {
                if (requestConfig == null) {
                    return;
                }
                // Only the first view is used; a null or empty list skips this block and reaches
                // the error path after it.
                if (views != null && views.size() != 0) {
                    AdInfo adInfo = AdInfo.ofExpressView(adSlot.getSlotId(), adSlot.getUnitId(), views.get(0), true);
                    adInfo.requestId = requestConfig.requestId;
                    adInfo.appInfo = adSlot.getAppInfo();
                    adInfo.webInfo = adSlot.getWebInfo();
                    try {
                        String showCpm = "";
                        // 竞价
                        if ("2".equals(adSlot.getWf_switch())) {
                            adInfo.costPrice = views.get(0).getECPM();
                            adInfo.ecpmLevel = views.get(0).getECPMLevel();
                            showCpm = String.format("%.2f", views.get(0).getECPM() / 100f).replace(",", ".");
                        } else {
                            showCpm = adSlot.getCpm();
                        }
                        adInfo.cpm = (showCpm);
                    } catch (Exception e) {
                    }
                    adInfo.validTime = adSlot.getValid_time();
                    adInfo.wfSwitch = (adSlot.getWf_switch());
                    adInfo.wfSort = (adSlot.getWf_sort());
                    adInfo.sourceFlag = "1";
                    adInfo.onlineStatus = adSlot.getAd_online_staus();
                    adInfo.fetchDuration = System.currentTimeMillis() - adSlot.getStartFetchTime();
                    adInfo.reqCount = adSlot.getReq_count();
                    adInfo.retryCount = adSlot.getRty_cn();
                    adInfo.isForce = adSlot.isIs_force();
                    unionAdWrapper.setAdInfo(adInfo);
                    unionAdWrapper.gdtExpressView = views.get(0);
                    boolean isRequestSame = AdLoadHelper.isDuplicateAd(adSlot.getSlotId(), unionAdWrapper.gdtExpressView);
                    if (requestConfig.isCached && isRequestSame) {
                        // 缓存请求拉到相同的物料，不做缓存
                        AdEventReporter.reportFillSame(adInfo);
                        if (requestConfig.adMetaData != null && !requestConfig.adMetaData.handleError(60007, "请求GDT信息流视频广告成功、存在相同的物料，不做缓存")) {
                            requestConfig.adMetaData.loadNext("");
                        }
                        return;
                    }
                    // 顺利拉取到广告
                    AdEventReporter.reportFill(adInfo);
                    adInfo.fetchDuration = 0L;
                    if (!requestConfig.isCached) {
                        AdEventReporter.reportAdShow(adInfo);
                    }
                    UnionFullScreenVideoAd.UnionFullScreenVideoAdListener listener;
                    if (requestConfig.adMetaData != null && requestConfig.isCached) {
                        requestConfig.adMetaData.onAdLoaded(unionAdWrapper);
                    } else if ((listener = requestConfig.fullScreenListener) != null) {
                        listener.onLoad(unionAdWrapper);
                    }
                    return;
                }
                // Empty result: a waterfall gets -1 through handleError, or the full-screen
                // listener gets -1 when there is no waterfall, and code 60008 is reported in both
                // cases.
                if (requestConfig.adMetaData != null) {
                    if (!requestConfig.adMetaData.handleError(-1, "")) {
                        requestConfig.adMetaData.loadNext("");
                    }
                } else {
                    UnionFullScreenVideoAd.UnionFullScreenVideoAdListener listener;
                    if ((listener = requestConfig.fullScreenListener) != null) {
                        listener.onError(-1, "");
                    }
                }
                AdEventReporter.reportAdError(adSlot.getSlotId(), "",60008,"");
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                if (unionAdWrapper.getAdInteractionListener() != null) {
                    unionAdWrapper.getAdInteractionListener().onAdVideoBarClick();
                }
                AdEventReporter.reportAdClick(unionAdWrapper.getAdInfo());
                if (unionAdWrapper.getAdInfo() != null && unionAdWrapper.getAdInfo().reportOnClick && !isReport) {
                    AdEventReporter.reportDownloadStart(unionAdWrapper.getAdInfo());
                    cacheAdInfo(unionAdWrapper.getAdInfo().cacheKey, unionAdWrapper.getAdInfo());
                    isReport = true;
                }
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                // showTime is stamped at exposure and biddingId is cleared; for uncached loads a
                // show report is sent here in addition to the one sent at load time.
                unionAdWrapper.showTime = System.currentTimeMillis();
                if (unionAdWrapper.getAdInfo() != null) {
                    unionAdWrapper.getAdInfo().biddingId = "";
                }
                if (!requestConfig.isCached) {
                    AdEventReporter.reportAdShow(unionAdWrapper.getAdInfo());
                }
                AdEventReporter.reportAdImpress(unionAdWrapper.getAdInfo());
                if (unionAdWrapper.getAdInfo() != null) {
                    Ak.c(unionAdWrapper.getAdInfo().cacheKey);
                }
                if (unionAdWrapper != null && unionAdWrapper.getAdInteractionListener() != null) {
                    unionAdWrapper.getAdInteractionListener().onAdShow();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                try {
                    adError.getErrorCode();
                    adError.getErrorMsg();
                    if (!requestConfig.isCached) {
                        AdEventReporter.reportSlotLoadError(adSlot, "", 60007, adError.getErrorCode() + ":" + adError.getErrorMsg());
                    }
                    if (requestConfig.adMetaData != null) {
                        if (!requestConfig.adMetaData.handleError(adError.getErrorCode(), adError.getErrorMsg())) {
                            requestConfig.adMetaData.loadNext("");
                        }
                    } else {
                        UnionFullScreenVideoAd.UnionFullScreenVideoAdListener listener;
                        if ((listener = requestConfig.fullScreenListener) != null) {
                            listener.onError(adError.getErrorCode(), adError.getErrorMsg());
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                if (unionAdWrapper.renderListener != null) {
                    unionAdWrapper.renderListener.onRenderFail("gdt onRenderFail");
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                if (unionAdWrapper.renderListener != null) {
                    unionAdWrapper.renderListener.onRenderSuccess();
                }
            }
        });
        // Video plays with sound here (autoplay muted turned off), unlike loadExpressFeedAd, whose
        // videos autoplay muted.
        expressAD.setVideoOption(new VideoOption.Builder().setAutoPlayMuted(false).build());
        expressAD.loadAD(1);
    }

    public static void loadRewardVideoAd(UnionAdSlot adSlot, final AdRequestConfig requestConfig) {
        // Loads a rewarded video. The listener class carries a source wrapper whose gdtAd holds
        // the RewardVideoAD; results go to the waterfall for cached requests and to
        // requestConfig.rewardListener otherwise.
        if (requestConfig == null) {
            return;
        }
        if (adSlot == null) {
            if (requestConfig.rewardListener != null) {
                requestConfig.rewardListener.onError(60001, "");
            }

            if (requestConfig.isCached) {
                if (adSlot != null) {
                    adSlot.getSlotId();
                }
            } else {
                AdEventReporter.reportAdError(adSlot == null ? 0L : adSlot.getSlotId(), "",60001,"");
            }

            return;
        }
        // A cached request for a unit that already has a cached ad is not sent; the waterfall gets
        // code 60007 and moves on unless handleError takes it.
        if (requestConfig.isCached && AdCacheManager.hasUnitCache(adSlot.getUnitId())) {
            if (requestConfig.adMetaData != null && !requestConfig.adMetaData.handleError(60007, adSlot.getUnitId() + "广告位已经存在缓存")) {
                requestConfig.adMetaData.loadNext("");
            }
            return;
        }
        AdEventReporter.cacheSlotForBidding(adSlot, "", requestConfig.isCached);
        adSlot.getUnitId();
        RewardVideoAD rewardVideoAD;
        final GdtRewardVideoListener listener = new GdtRewardVideoListener() {

            /**
             * 视频广告加载成功
             */
            @Override
            public void onADLoad() {
                // source.gdtAd is set just before loadAD is called, so it is available by the time
                // this callback runs.
                AdInfo adInfo = AdInfo.ofRewardVideo(adSlot.getSlotId(), adSlot.getUnitId(), source.gdtAd);
                adInfo.requestId = requestConfig.requestId;

                adInfo.appInfo = adSlot.getAppInfo();
                adInfo.webInfo = adSlot.getWebInfo();
                try {
                    String showCpm = "";
                    // 竞价
                    if ("2".equals(adSlot.getWf_switch())) {
                        adInfo.costPrice = source.gdtAd.getECPM();
                        adInfo.ecpmLevel = source.gdtAd.getECPMLevel();
                        showCpm = String.format("%.2f", source.gdtAd.getECPM() / 100f).replace(",", ".");
                    } else {
                        showCpm = adSlot.getCpm();
                    }
                    adInfo.cpm = (showCpm);
                } catch (Exception e) {
                }
                adInfo.onlineStatus = adSlot.getAd_online_staus();
                adInfo.wfSwitch = adSlot.getWf_switch();
                adInfo.wfSort = adSlot.getWf_sort();
                adInfo.validTime = adSlot.getValid_time();
                adInfo.fetchDuration = System.currentTimeMillis() - adSlot.getStartFetchTime();
                adInfo.reqCount = adSlot.getReq_count();
                adInfo.retryCount = adSlot.getRty_cn();
                adInfo.isForce = adSlot.isIs_force();

                // AdInfo is attached before the duplicate check, so the source carries it even
                // when it is then dropped as a duplicate.
                source.setAdInfo(adInfo);

                // Reward ads use isDuplicateRewardAd rather than the isDuplicateAd check used by
                // the other full-screen loaders.
                boolean isRequestSame = AdLoadHelper.isDuplicateRewardAd(adSlot.getSlotId(), source.gdtAd);
                if (requestConfig.isCached && isRequestSame) {
                    // 缓存请求拉到相同的物料，不做缓存
                    AdEventReporter.reportFillSame(adInfo);
                    if (requestConfig.adMetaData != null && !requestConfig.adMetaData.handleError(60007, "请求TT激励视频广告成功、存在相同的物料，不做缓存")) {
                        requestConfig.adMetaData.loadNext("");
                    }
                    return;
                }

                // 顺利拉取到广告
                AdEventReporter.reportFill(adInfo);
                adInfo.fetchDuration = 0L;
                if (!requestConfig.isCached) {
                    AdEventReporter.reportAdShow(adInfo);
                }
                UnionRewardVideoAd.UnionRewardVideoAdListener listener;
                if (requestConfig.adMetaData != null && requestConfig.isCached) {
                    requestConfig.adMetaData.onAdLoaded(source);
                }else if((listener = requestConfig.rewardListener) != null) {
                    listener.onLoad(source);
                }
            }

            @Override
            public void onADShow() {
                // Stored in the shared lastShowTime, which onADClose later reads to compute
                // exposure duration.
                setLastShowTime(System.currentTimeMillis());
                if (source.getAdInteractionListener() != null) {
                    source.getAdInteractionListener().onAdShow();
                }
            }

            @Override
            public void onADExpose() {
                if (source.getAdInfo() != null) {
                    // Copies the wrapper's cache time into AdInfo before the impression report so
                    // it is part of that report.
                    source.getAdInfo().cacheTime = source.getCacheTime();
                }
                AdEventReporter.reportAdImpress(source.getAdInfo());
                // Keyboard-status checking starts on exposure and is stopped in onADClose.
                SoftKeyboardUtil.getInstance().startCheckKeyboardStatus();
                if (source.getAdInfo() != null) {
                    Ak.c(source.getAdInfo().cacheKey);
                }
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onReward(Map<String, Object> map) {
                if (source.getAdInteractionListener() != null) {
                    // The second argument is 2 when WaterfallAdManager.feedDialogShown is set,
                    // otherwise 1.
                    source.getAdInteractionListener().onRewardVerify(true, WaterfallAdManager.feedDialogShown ? 2 : 1, 0, "");
                }

                AdInfo adInfo = source.getAdInfo();
                // If the reward map has no transId, map.get returns null and the concatenation
                // yields the text "null", which is then sent as trans_id.
                String transId = map.get("transId") + "";
                WaterfallAdManager.splashLoading = true;
                Map<String, String> infoMap = AdEventReporter.buildAdInfoMap(adInfo);
                infoMap.put("trans_id", transId);
                ReportHandler.onEvent("ad_reward", infoMap);
                // Tip views are removed only when the AdInfo's adType is 3; other types leave them
                // in place.
                if (adInfo != null && adInfo.adType == 3) {
                    // 移除奖励相关的提示视图
                    ViewUtils.removeClickViewTips();
                    ViewUtils.removeFullCountdownViewTips();
                }
            }

            @Override
            public void onVideoComplete() {
                if (source.getAdInteractionListener() != null) {
                    source.getAdInteractionListener().onVideoComplete();
                }
                AdEventReporter.reportAdComplete(source.getAdInfo());
            }

            @Override
            public void onError(AdError adError) {
                adSlot.getUnitId();
                adError.getErrorCode();
                adError.getErrorMsg();
                if (requestConfig.isCached) {
                    adError.getErrorCode();
                    adError.getErrorMsg();
                } else {
                    AdEventReporter.reportSlotLoadError(adSlot, "", 60007, adError.getErrorCode()+":"+adError.getErrorMsg());
                }

                //打点统计
                AdEventReporter.reportSlotDrop(adSlot, "", adError.getErrorCode(), adError.getErrorMsg());
                // With a waterfall, the error always goes through handleError, even on its last
                // source; the reward listener is used only when there is no waterfall.
                if (requestConfig.adMetaData != null) {
                    if (!requestConfig.adMetaData.handleError(adError.getErrorCode(), adError.getErrorMsg())) {
                        requestConfig.adMetaData.loadNext("");
                    }
                } else {
                    UnionRewardVideoAd.UnionRewardVideoAdListener listener;
                    if ((listener = requestConfig.rewardListener) != null) {
                        listener.onError(adError.getErrorCode(), adError.getErrorMsg());
                    }
                }
            }

            /**
             * 视频广告点击
             */
            @Override
            public void onADClick() {
                if (source.getAdInteractionListener() != null) {
                    source.getAdInteractionListener().onAdVideoBarClick();
                }
                AdEventReporter.reportAdClick(source.getAdInfo());
                if (source.getAdInfo() != null && source.getAdInfo().reportOnClick && !isReport) {
                    AdEventReporter.reportDownloadStart(source.getAdInfo());
                    cacheAdInfo(source.getAdInfo().cacheKey, source.getAdInfo());
                    isReport = true;
                }
            }

            /**
             * 视频广告关闭
             */
            @Override
            public void onADClose() {
                try{
                    // The again-dialog is offered before the close is reported. Everything shares
                    // one try, so an exception in the dialog skips the close report, handleClose
                    // and stopping the keyboard check.
                    FeedDialogUtils.showAgainDialog(source.getAdInteractionListener(), source.getAdInfo());
                    AdEventReporter.reportAdClose(source.getAdInfo());
                    // Duration uses the shared lastShowTime from onADShow: shown at 10,000 ms and
                    // closed at 40,500 ms gives 30,500 ms.
                    AdEventReporter.reportExposureTime(source.getAdInfo(), System.currentTimeMillis() - getLastShowTime());
                    adSlot.getSlotId();
                    AdCloseHandler.handleClose(source.getAdInfo());
                    // 关闭软键盘状态检测
                    SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
                } catch (Exception e){
                }

            }
        };
        // Constructed with the listener and then given server-side verification options; a failure
        // while building those options is swallowed and the ad still loads, without them.
        rewardVideoAD = new RewardVideoAD(UnionActivityUtils.getInstance().getCurrentNotAdActivity(), adSlot.getUnitId(), listener);
        try {
            // User id is the device id from GlobalConfig, and the custom data comes from
            // ExtraParamsUtils with the static appId, which is set only after the SDK has started
            // successfully.
            rewardVideoAD.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder()
                    .setUserId(GlobalConfig.getDeviceId(AdTool.getAdTool().getContext()))
                    .setCustomData(ExtraParamsUtils.getExtraParams(appId, adSlot))
                    .build());
        } catch (Exception e) {
        }

        // Links the SDK object into the listener's wrapper before loading, so load, show and
        // bidding code can reach it through source.gdtAd.
        listener.source.gdtAd = rewardVideoAD;
        // 获取广告
        rewardVideoAD.loadAD();
    }

    public static void loadFeedAd(final UnionAdSlot adSlot, final UnionFeedAd.UnionFeedAdListener listener, final AdLoader adMetaData, final String requestId, final boolean isCached) {
        // Loads adCount self-rendered native ads, wraps each in a FeedAdHost with its own AdInfo
        // and hands the list to the listener in one onLoad call. The NativeUnifiedAD is kept in
        // the static nativeUnifiedAD, replacing any earlier one.
        if (adSlot == null) {
            if (listener != null) {
                listener.onError(60001, "");
            }
            AdEventReporter.reportAdError(adSlot == null ? 0L : adSlot.getSlotId(), "",60001,"");
            return;
        }
        int adCount = adSlot.getAdCount();

        AdEventReporter.reportRealSlot(adSlot, "");
        // 原生
        NativeADUnifiedListener nativeADUnifiedListener = new NativeADUnifiedListener() {

            // Reassigned for each item in the loop, so after onADLoaded finishes it refers to the
            // last wrapper built.
            private FeedAdHost feedAd;

            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {

                // A null or empty list counts as failure, reported with code 60008.
                if (ads != null && ads.size() != 0) {
                    ads.size();
                    List<UnionFeedAd> builder = new ArrayList<>();

                    for (int i = 0; i < ads.size(); i++) {
                        feedAd = new FeedAdHost(ads.get(i), adSlot);
                        AdInfo adInfo = AdInfo.ofNativeData(adSlot.getSlotId(), adSlot.getUnitId(), ads.get(i));
                        adInfo.requestId = requestId;
                        adInfo.appInfo = adSlot.getAppInfo();
                        adInfo.webInfo = adSlot.getWebInfo();
                        adInfo.template = adSlot.getTemplate();
                        adInfo.expressWidth = adSlot.getExpressViewWidth();
                        adInfo.expressHeight = adSlot.getExpressViewHeight();
                        try {
                            String showCpm = "";
                            // 竞价
                            if ("2".equals(adSlot.getWf_switch())) {
                                adInfo.costPrice = feedAd.getGdtFeedAd().getECPM();
                                adInfo.ecpmLevel = feedAd.getGdtFeedAd().getECPMLevel();
                                showCpm = String.format("%.2f", feedAd.getGdtFeedAd().getECPM() / 100f).replace(",", ".");
                            } else {
                                showCpm = adSlot.getCpm();
                            }
                            adInfo.cpm = (showCpm);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                        adInfo.wfSwitch = (adSlot.getWf_switch());
                        adInfo.wfSort = (adSlot.getWf_sort());
                        adInfo.validTime = (adSlot.getValid_time());
                        adInfo.retryCount = (adSlot.getRty_cn());
                        try {
                            NativeUnifiedADData e = ads.get(i);
                            // Fills gaps left by AdInfo.ofNativeData: the description falls back
                            // to the title when empty, the icon comes from the ad data, and the
                            // app name from the MIIT info when present. An exception here only
                            // skips these extras.
                            if (TextUtils.isEmpty(adInfo.adDesc)) {
                                String desc = e.getDesc();
                                if (TextUtils.isEmpty(desc)) {
                                    desc = e.getTitle();
                                }
                                adInfo.adDesc = (desc);
                            }

                            if (TextUtils.isEmpty(adInfo.iconUrl)) {
                                adInfo.iconUrl = (e.getIconUrl());
                            }

                            if (TextUtils.isEmpty(adInfo.appName)) {
                                try {
                                    NativeUnifiedADAppMiitInfo temp = e.getAppMiitInfo();
                                    if (temp != null) {
                                        adInfo.appName = (temp.getAppName());
                                    }
                                } catch (Exception e1) {
                                }
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                        feedAd.setAdInfo(adInfo);

                        // A duplicate on a cached request ends the whole callback, not just this
                        // item: wrappers already collected in builder are never delivered and
                        // later items are not processed.
                        boolean isRequestSame = AdLoadHelper.isDuplicateFeedAd(adSlot.getSlotId(), ads.get(i));
                        if (isCached && isRequestSame) {
                            // 缓存请求拉到相同的物料，不做缓存
                            AdEventReporter.reportFillSame(adInfo);
                            if (adMetaData != null && !adMetaData.handleError(60007, "请求GDT自渲染广告成功、存在相同的物料，不做缓存")) {
                                adMetaData.loadNext("");
                            }
                            return;
                        }

                        // Without a listener nothing is collected, but the fill is still reported
                        // for each item.
                        if (listener != null) {
                            builder.add(feedAd);
                        }
                        // 顺利拉取到广告
                        AdEventReporter.reportFill(adInfo);
                        adInfo.fetchDuration = 0L;
                        feedAd.toString();
                    }
                    // Delivery is one call after the loop, and success is never handed to
                    // adMetaData, even when a waterfall is present.
                    if (listener != null) {
                        listener.onLoad(builder);
                    }
                } else {
                    AdEventReporter.reportAdError(adSlot.getSlotId(), "",60008,"");
                    if (adMetaData != null && !adMetaData.isLastSource()) {
                        adMetaData.loadNext("");
                    } else if (listener != null) {
                        listener.onError(-1, "");
                    }
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                adSlot.getSlotId();
                adError.getErrorCode();
                adError.getErrorMsg();
                // Failure is reported through AdErrorReporter first, then to the waterfall or
                // listener, then through AdEventReporter; the slot-load error is sent whether or
                // not the request is cached.
                AdErrorReporter.reportLoadError(adSlot, adError.getErrorCode(), adError.getErrorMsg(), "");
                if (adMetaData != null && !adMetaData.isLastSource()) {
                    adMetaData.loadNext("");
                } else if (listener != null) {
                    listener.onError(adError.getErrorCode(), adError.getErrorMsg());
                }
                AdEventReporter.reportSlotLoadError(adSlot, "", 60007, adError.getErrorCode()+":"+adError.getErrorMsg());
                adError.getErrorCode();
                adError.getErrorMsg();
            }
        };
        (nativeUnifiedAD = new NativeUnifiedAD(UnionActivityUtils.getInstance().getCurrentNotAdActivity(), adSlot.getUnitId(), nativeADUnifiedListener)).loadData(adCount);
    }


    public static void loadExpressFeedAd(final UnionAdSlot adSlot, final UnionFeedAd.UnionFeedAdListener listener, final AdLoader adMetaData, final String requestId, final boolean isCached) {
        // Loads one template feed ad, whatever the slot's ad count. Width defaults to 300 dp when
        // unset, so width 0 and height 250 without the full-width or auto-height flags gives a 300
        // by 250 size.
        if (adSlot == null) {
            if (listener != null) {
                listener.onError(60001, "");
            }
            AdEventReporter.reportAdError(adSlot == null ? 0L : adSlot.getSlotId(), "",60001,"");
            return;
        }
        adSlot.getAdCount();
        float widthDp = adSlot.getExpressViewWidth();
        if (widthDp == 0) {
            widthDp = 300;
        }

        AdEventReporter.reportRealSlot(adSlot, "");

        int retWidth = 0;
        int retHeight = 0;
        // -1 为全宽
        if (AdConstant.isAdFullWidth) {
            retWidth = -1;
        } else {
            retWidth = (int) widthDp;
        }
        // -2 为自适应高度
        if (AdConstant.isAdAutoHeight) {
            retHeight = -2;
        } else {
            retHeight = (int) adSlot.getExpressViewHeight();
        }
        // 原生
        NativeExpressAD.NativeExpressADListener listener1 = new NativeExpressAD.NativeExpressADListener() {
            // feedAd and adInfo are shared by all callbacks of this listener and reassigned per
            // loaded view, so exposure, click and close act on the last wrapper built.
            private FeedAdHost feedAd;
            private AdInfo adInfo;
            private boolean isReport = false;
            @Override
            public void onNoAD(AdError adError) {
                adError.getErrorMsg();
                adError.getErrorCode();

                // 打点上报
                AdErrorReporter.reportLoadError(adSlot, adError.getErrorCode(), adError.getErrorMsg(), "");

                if (adMetaData != null && !adMetaData.isLastSource()) {
                    adMetaData.loadNext("");
                } else if (listener != null) {
                    listener.onError(adError.getErrorCode(), adError.getErrorMsg());
                }
                if (!isCached) {
                    AdEventReporter.reportSlotLoadError(adSlot, "", 60007, adError.getErrorCode()+":"+adError.getErrorMsg());
                }
                adError.getErrorCode();
                adError.getErrorMsg();
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> views) {
                if (views != null && views.size() != 0) {
                    views.size();
                    List<UnionFeedAd> builder = new ArrayList<>();
                    for (int i = 0; i < views.size(); i++) {
                        {
                            feedAd = new FeedAdHost(views.get(i));
                            adInfo = AdInfo.ofExpressView(adSlot.getSlotId(), adSlot.getUnitId(), views.get(i), false);
                            adInfo.requestId = requestId;
                            adInfo.appInfo = adSlot.getAppInfo();
                            adInfo.webInfo = adSlot.getWebInfo();
                            adInfo.template = adSlot.getTemplate();
                            adInfo.expressWidth = adSlot.getExpressViewWidth();
                            adInfo.expressHeight = adSlot.getExpressViewHeight();
                            try {
                                String showCpm = "";
                                // 竞价
                                if ("2".equals(adSlot.getWf_switch())) {
                                    adInfo.costPrice = feedAd.getGdtExpressFeedAd().getECPM();
                                    adInfo.ecpmLevel = feedAd.getGdtExpressFeedAd().getECPMLevel();
                                    showCpm = String.format("%.2f", feedAd.getGdtExpressFeedAd().getECPM() / 100f).replace(",", ".");
                                } else {
                                    showCpm = adSlot.getCpm();
                                }
                                adInfo.cpm = (showCpm);
                            } catch (Exception e) {
                                e.getMessage();
                            }
                            adInfo.wfSwitch = (adSlot.getWf_switch());
                            adInfo.wfSort = (adSlot.getWf_sort());
                            adInfo.validTime = (adSlot.getValid_time());
                            adInfo.retryCount = (adSlot.getRty_cn());

                            // AdInfo is attached and the wrapper collected only when a listener
                            // exists, yet the fill is reported either way.
                            if (listener != null) {
                                feedAd.setAdInfo(adInfo);
                                builder.add(feedAd);
                            }
                            // 顺利拉取到广告
                            AdEventReporter.reportFill(adInfo);
                            feedAd.toString();
                        }
                    }
                    if (listener != null) {
                        listener.onLoad(builder);
                    }
                } else {
                    if (adMetaData != null && !adMetaData.isLastSource()) {
                        adMetaData.loadNext("");
                    } else if (listener != null) {
                        listener.onError(-1, "");
                    }
                    AdEventReporter.reportAdError(adSlot.getSlotId(), "",60008,"");
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                // The result of AdInfo.withExpressView, refilled from the slot with the same price
                // logic, replaces the listener's adInfo field; later exposure and click reports
                // use it.
                adInfo = AdInfo.withExpressView(adInfo, nativeExpressADView);
                adInfo.requestId = requestId;
                adInfo.appInfo = adSlot.getAppInfo();
                adInfo.webInfo = adSlot.getWebInfo();
                adInfo.template = adSlot.getTemplate();
                adInfo.expressWidth = adSlot.getExpressViewWidth();
                adInfo.expressHeight = adSlot.getExpressViewHeight();
                try {
                    String showCpm = "";
                    // 竞价
                    if ("2".equals(adSlot.getWf_switch())) {
                        adInfo.costPrice = feedAd.getGdtExpressFeedAd().getECPM();
                        adInfo.ecpmLevel = feedAd.getGdtExpressFeedAd().getECPMLevel();
                        showCpm = String.format("%.2f", feedAd.getGdtExpressFeedAd().getECPM() / 100f).replace(",", ".");
                    } else {
                        showCpm = adSlot.getCpm();
                    }
                    adInfo.cpm = (showCpm);
                } catch (Exception e) {
                    e.getMessage();
                }
                adInfo.wfSwitch = (adSlot.getWf_switch());
                adInfo.wfSort = (adSlot.getWf_sort());
                adInfo.validTime = (adSlot.getValid_time());
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                // The interaction listener receives the exposed view; then the show (uncached
                // only) and impression are reported, and the next feed waterfall is preloaded for
                // this slot.
                if (feedAd != null && feedAd.getInteractionListener() != null) {
                    feedAd.getInteractionListener().onAdShow(nativeExpressADView);
                }
                if (adInfo != null) {
                    adInfo.biddingId = "";
                }

                if (!isCached) {
                    AdEventReporter.reportAdShow(adInfo);
                }
                AdEventReporter.reportAdImpress(adInfo);

                WaterfallAdManager.getInstance().preloadFeedWf(adSlot);
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                if (feedAd != null && feedAd.getInteractionListener() != null) {
                    feedAd.getInteractionListener().onAdClick(nativeExpressADView);
                }
                AdEventReporter.reportAdClick(adInfo);
                if (adInfo != null && adInfo.reportOnClick && !isReport) {
                    AdEventReporter.reportDownloadStart(adInfo);
                    cacheAdInfo(adInfo.cacheKey, adInfo);
                    isReport = true;
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                // Close dismisses the feed dialog and, when a dislike callback is registered,
                // calls onSelected with 1, an empty string and true.
                FeedDialogUtils.dismissFeedDialog();
                if (feedAd != null) {
                    if (feedAd.getDislikeCallback() != null) {
                        feedAd.getDislikeCallback().onSelected(1, "", true);
                    }
                }
            }
        };

        NativeExpressAD expressAD = new NativeExpressAD(UnionActivityUtils.getInstance().getCurrentNotAdActivity(),
                new ADSize(retWidth, retHeight), adSlot.getUnitId(), listener1);
        // Feed express videos autoplay muted under policy 0, while the full-screen express ad
        // turns muted autoplay off.
        expressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build());
        expressAD.loadAD(1);
    }


    /**
     * Creates a UnifiedBannerView tied to a BannerAdImpl; the adInfo field built in onADReceive is
     * reused by the exposure, close and click reports.
     */
    public static void loadBannerAd(final UnionAdSlot adSlot, final UnionBannerAd.UnionBannerAdListener listener, final AdLoader adMetaData, final String requestId, final boolean isCached) {
        if (adSlot == null) {
            if (listener != null) {
                listener.onError(60001, "");
            }
            AdEventReporter.reportAdError(adSlot == null ? 0L : adSlot.getSlotId(), "",60001,"");
            return;
        }
        adSlot.getAdCount();
        adSlot.getUnitId();

        AdEventReporter.reportRealSlot(adSlot, "");

        final BannerAdImpl bannerAd = new BannerAdImpl(adSlot);
        UnifiedBannerADListener br = new UnifiedBannerADListener() {
            // Null until onADReceive runs, so impression, close or click reports arriving before
            // that receive null.
            public AdInfo adInfo;

            @Override
            public void onNoAD(AdError adError) {
                adError.getErrorMsg();
                adError.getErrorCode();
                hashCode();

                // 回调
                if (adMetaData != null && !adMetaData.isLastSource()) {
                    adMetaData.loadNext("");
                } else if (listener != null) {
                    listener.onError(adError.getErrorCode(), adError.getErrorMsg());
                }
                // The slot-load error is reported even for cached requests, after the waterfall or
                // listener has been told.
                AdEventReporter.reportSlotLoadError(adSlot, "", 60007, adError.getErrorCode()+":"+adError.getErrorMsg());
                adError.getErrorCode();
                adError.getErrorMsg();
            }

            @Override
            public void onADReceive() {
                adInfo = AdInfo.ofBanner(adSlot.getSlotId(), adSlot.getUnitId(), bannerAd.bannerView);
                adInfo.requestId = requestId;
                adInfo.appInfo = adSlot.getAppInfo();
                adInfo.webInfo = adSlot.getWebInfo();
                adInfo.biddingId = "";
                try {
                    String showCpm = "";
                    // 竞价
                    if ("2".equals(adSlot.getWf_switch())) {
                        adInfo.costPrice = bannerAd.bannerView.getECPM();
                        adInfo.ecpmLevel = bannerAd.bannerView.getECPMLevel();
                        showCpm = String.format("%.2f", bannerAd.bannerView.getECPM() / 100f).replace(",", ".");

                        String unitId = adSlot.getUnitId();
                    } else {
                        showCpm = adSlot.getCpm();
                    }
                    adInfo.cpm = (showCpm);
                } catch (Exception e) {
                    e.getMessage();
                }
                adInfo.wfSwitch = (adSlot.getWf_switch());
                adInfo.wfSort = (adSlot.getWf_sort());
                adInfo.validTime = (adSlot.getValid_time());
                adInfo.fetchDuration = System.currentTimeMillis() - adSlot.getStartFetchTime();
                adInfo.reqCount = adSlot.getReq_count();
                adInfo.retryCount = adSlot.getRty_cn();
                adInfo.isForce = adSlot.isIs_force();

                // 顺利拉取到广告
                AdEventReporter.reportFill(adInfo);
                adInfo.fetchDuration = 0L;
                if (!isCached) {
                    AdEventReporter.reportAdShow(adInfo);
                }
                // Without a listener the banner is still reported as filled but never gets its
                // AdInfo and is never delivered.
                if (listener != null) {
                    bannerAd.setAdInfo(adInfo);

                    List<UnionBannerAd> ads = new ArrayList<>();
                    ads.add(bannerAd);
                    listener.onLoad(ads);


                    String cpm = (bannerAd.getAdInfo().cpm);
                    String s = bannerAd.getAdInfo().unitId;
                    String wfSwitch = bannerAd.getAdInfo().wfSwitch;
                }
            }

            @Override
            public void onADExposure() {
                if (bannerAd != null && bannerAd.getInteractionListener() != null) {
                    bannerAd.getInteractionListener().onAdShow();
                }
                AdEventReporter.reportAdImpress(adInfo);
                // Each exposure triggers a preload of the next banner waterfall for this slot.
                WaterfallAdManager.getInstance().preloadBannerWf(adSlot);
            }

            @Override
            public void onADClosed() {
                AdEventReporter.reportAdClose(adInfo);
                if (bannerAd != null && bannerAd.getInteractionListener() != null) {
                    bannerAd.getInteractionListener().onAdClose();
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClicked() {
                AdEventReporter.reportAdClick(adInfo);
                if (bannerAd != null && bannerAd.getInteractionListener() != null) {
                    bannerAd.getInteractionListener().onAdClick();
                }
            }

        };
        UnifiedBannerView bv = new UnifiedBannerView(UnionActivityUtils.getInstance().getCurrentNotAdActivity(), adSlot.getUnitId(),
                br);
        // bannerView is set before loadAD so onADReceive can read ECPM from it and win or loss
        // notices can reach it.
        bannerAd.bannerView = bv;
        bv.setRefresh(0);
        bv.loadAD();
    }


    /**
     * Loads an interstitial through loadAD and delivers it as an InteractionAdImpl. Unlike
     * loadInterstitialAd, delivery happens only in onRenderSuccess, never on receive, and success
     * never goes to the waterfall.
     */
    public static void loadInteractionAd(final UnionAdSlot adSlot, UnionInteractionAd.UnionInteractionAdListener listener, final AdLoader adMetaData, final String requestId, final boolean isCached) {
        if (adSlot == null) {
            if (listener != null) {
                listener.onError(60001, "");
            }
            if (isCached) {
                if (adSlot != null) {
                    adSlot.getSlotId();
                }
            } else {
                AdEventReporter.reportAdError(adSlot == null ? 0L : adSlot.getSlotId(), "",60001,"");
            }

            return;
        }
        AdEventReporter.reportRealSlot(adSlot, "");

        final UnionInteractionAd unionInteractionAd = new InteractionAdImpl("gdt");

        UnifiedInterstitialADListener nativeExpressAdListener = new UnifiedInterstitialADListener() {
            private boolean isReport = false;
            private boolean flag = false;

            @Override
            public void onADReceive() {
            }

            @Override
            public void onADExposure() {
                AdEventReporter.reportAdImpress(unionInteractionAd.getAdInfo());
            }

            @Override
            public void onADClicked() {
                if (unionInteractionAd.getInteractionListener() != null) {
                    unionInteractionAd.getInteractionListener().onAdClick(null);
                }
                AdEventReporter.reportAdClick(unionInteractionAd.getAdInfo());
                if (unionInteractionAd.getAdInfo() != null && unionInteractionAd.getAdInfo().reportOnClick && !isReport) {
                    AdEventReporter.reportDownloadStart(unionInteractionAd.getAdInfo());
                    cacheAdInfo(unionInteractionAd.getAdInfo().cacheKey, unionInteractionAd.getAdInfo());
                    isReport = true;
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                try {
                    if (unionInteractionAd.getInteractionListener() != null) {
                        unionInteractionAd.getInteractionListener().onAdClose();
                    }
                    // Duration is measured from the shared lastShowTime set in onADOpened; after
                    // reporting, the next interstitial waterfall is preloaded for the slot.
                    AdEventReporter.reportExposureTime(unionInteractionAd.getAdInfo(), System.currentTimeMillis() - getLastShowTime());
                    AdEventReporter.reportAdClose(unionInteractionAd.getAdInfo());
                    // 关闭后预加载下一个插屏
                    WaterfallAdManager.getInstance().preloadInteractionAdWf(adSlot);

                } catch (Exception e) {
                }
            }

            @Override
            public void onADOpened() {
                setLastShowTime(System.currentTimeMillis());
                if (unionInteractionAd.getInteractionListener() != null) {
                    unionInteractionAd.getInteractionListener().onAdShow(null);
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                try {
                    adError.getErrorCode();
                    adError.getErrorMsg();
                    adSlot.getUnitId();

                    if (isCached) {
                        adError.getErrorCode();
                        adError.getErrorMsg();
                    } else {
                        AdEventReporter.reportSlotLoadError(adSlot, "", 60007, adError.getErrorCode()+":"+adError.getErrorMsg());
                    }

                    // 回调
                    if (adMetaData != null && !adMetaData.isLastSource()) {
                        adMetaData.loadNext("");
                    } else if (listener != null) {
                        listener.onError(adError.getErrorCode(), adError.getErrorMsg());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onRenderSuccess() {
                // AdInfo is built at render success rather than on receive, so an ad that never
                // renders has no AdInfo and is never delivered.
                AdInfo adInfo = AdInfo.ofInterstitial(adSlot.getSlotId(), adSlot.getUnitId(), unionInteractionAd.getUnifiedInterstitialAD(), false);
                adInfo.requestId = requestId;
                adInfo.appInfo = adSlot.getAppInfo();
                adInfo.webInfo = (adSlot.getWebInfo());
                adInfo.screenType = adSlot.getScreenType();
                adInfo.template = adSlot.getTemplate();
                adInfo.expressWidth = adSlot.getExpressViewWidth();
                adInfo.expressHeight = adSlot.getExpressViewHeight();

                try {
                    String showCpm = "";
                    // 竞价
                    if ("2".equals(adSlot.getWf_switch())) {
                        adInfo.costPrice = unionInteractionAd.getUnifiedInterstitialAD().getECPM();
                        adInfo.ecpmLevel = unionInteractionAd.getUnifiedInterstitialAD().getECPMLevel();
                        showCpm = String.format("%.2f", unionInteractionAd.getUnifiedInterstitialAD().getECPM() / 100f).replace(",", ".");
                    } else {
                        showCpm = adSlot.getCpm();
                    }
                    adInfo.cpm = (showCpm);
                } catch (Exception e) {
                }
                adInfo.wfSwitch = (adSlot.getWf_switch());
                adInfo.wfSort = (adSlot.getWf_sort());
                adInfo.validTime = adSlot.getValid_time();
                adInfo.retryCount = (adSlot.getRty_cn());
                adInfo.fetchDuration = System.currentTimeMillis() - adSlot.getStartFetchTime();
                unionInteractionAd.setAdInfo(adInfo);
                // 顺利拉取到广告
                AdEventReporter.reportFill(adInfo);
                adInfo.fetchDuration = 0L;
                if (!isCached) {
                    AdEventReporter.reportAdShow(adInfo);
                }
                if (listener != null) {
                    List list = new ArrayList<>();
                    list.add(unionInteractionAd);
                    listener.onLoad(list);
                }
            }

            @Override
            public void onRenderFail() {
                if (unionInteractionAd.getInteractionListener() != null) {
                    // Render failure is passed only to the ad's own interaction listener; no
                    // waterfall step or load error follows.
                    unionInteractionAd.getInteractionListener().onRenderFail(null, "", 0);
                }
            }

            @Override
            public void onVideoCached() {
            }
        };

        UnifiedInterstitialAD nativeExpressAd = new UnifiedInterstitialAD(UnionActivityUtils.getInstance().getCurrentNotAdActivity(),
                adSlot.getUnitId(),
                nativeExpressAdListener);
        // Stored before loading so onRenderSuccess can read ECPM from it and bidding can send
        // notices to it.
        unionInteractionAd.setUnifiedInterstitialAD(nativeExpressAd);
        nativeExpressAd.setVideoOption(new VideoOption.Builder().setAutoPlayMuted(false).build());
        nativeExpressAd.loadAD();
    }


    /**
     * Loads a full-screen interstitial through loadFullScreenAD into a UnionAdWrapper with
     * gdtInterstitial set; delivery happens in onADReceive under the cached-waterfall-or-listener
     * rule.
     */
    public static void loadInterstitialAd(final UnionAdSlot adSlot, final AdRequestConfig requestConfig) {
        if (requestConfig == null) {
            return;
        }
        if (adSlot == null) {
            if (requestConfig.fullScreenListener != null) {
                requestConfig.fullScreenListener.onError(60001, "");
            }
            if (requestConfig.isCached) {
                if (adSlot != null) {
                    adSlot.getSlotId();
                }
            } else {
                AdEventReporter.reportAdError(adSlot == null ? 0L : adSlot.getSlotId(), "",60001,"");
            }
            return;
        }
        AdEventReporter.cacheSlotForBidding(adSlot, "", requestConfig.isCached);
        final UnionAdWrapper unionAdWrapper = new UnionAdWrapper(null, "gdt");

        UnifiedInterstitialADListener nativeExpressAdListener = new UnifiedInterstitialADListener() {
            private boolean isReport = false;

            @Override
            public void onADReceive() {
                {
                    AdInfo adInfo = AdInfo.ofInterstitial(adSlot.getSlotId(), adSlot.getUnitId(), unionAdWrapper.gdtInterstitial, true);
                    adInfo.requestId = requestConfig.requestId;
                    adInfo.appInfo = adSlot.getAppInfo();
                    adInfo.webInfo = (adSlot.getWebInfo());
                    try {
                        String showCpm = "";
                        // 竞价
                        if ("2".equals(adSlot.getWf_switch())) {
                            adInfo.costPrice = unionAdWrapper.gdtInterstitial.getECPM();
                            adInfo.ecpmLevel = unionAdWrapper.gdtInterstitial.getECPMLevel();
                            showCpm = String.format("%.2f", unionAdWrapper.gdtInterstitial.getECPM() / 100f).replace(",", ".");
                        } else {
                            showCpm = adSlot.getCpm();
                        }
                        adInfo.cpm = (showCpm);
                    } catch (Exception e) {
                    }
                    adInfo.validTime = adSlot.getValid_time();
                    adInfo.wfSwitch = (adSlot.getWf_switch());
                    adInfo.wfSort = (adSlot.getWf_sort());
                    adInfo.sourceFlag = "1";
                    adInfo.onlineStatus = adSlot.getAd_online_staus();
                    adInfo.fetchDuration = System.currentTimeMillis() - adSlot.getStartFetchTime();
                    adInfo.reqCount = adSlot.getReq_count();
                    adInfo.retryCount = adSlot.getRty_cn();
                    adInfo.isForce = adSlot.isIs_force();

                    unionAdWrapper.setAdInfo(adInfo);

                    boolean isRequestSame = AdLoadHelper.isDuplicateAd(adSlot.getSlotId(), unionAdWrapper.gdtInterstitial);
                    if (requestConfig.isCached && isRequestSame) {
                        // 缓存请求拉到相同的物料，不做缓存
                        AdEventReporter.reportFillSame(adInfo);
                        if (requestConfig.adMetaData != null && !requestConfig.adMetaData.handleError(60007, "请求GDT全屏视频广告成功、存在相同的物料，不做缓存")) {
                            requestConfig.adMetaData.loadNext("");
                        }
                        return;
                    }

                    // 顺利拉取到广告
                    AdEventReporter.reportFill(adInfo);
                    adInfo.fetchDuration = 0L;
                    if (!requestConfig.isCached) {
                        AdEventReporter.reportAdShow(adInfo);
                    }

                    UnionFullScreenVideoAd.UnionFullScreenVideoAdListener listener;
                    if (requestConfig.adMetaData != null && requestConfig.isCached) {
                        requestConfig.adMetaData.onAdLoaded(unionAdWrapper);
                    } else if ((listener = requestConfig.fullScreenListener) != null) {
                        listener.onLoad(unionAdWrapper);
                    }
                }
            }

            @Override
            public void onADExposure() {
                AdEventReporter.reportAdImpress(unionAdWrapper.getAdInfo());

                SoftKeyboardUtil.getInstance().startCheckKeyboardStatus();

                if (unionAdWrapper.getAdInfo() != null) {
                    Ak.c(unionAdWrapper.getAdInfo().cacheKey);
                }
            }

            @Override
            public void onADClicked() {
                if (unionAdWrapper.getAdInteractionListener() != null) {
                    unionAdWrapper.getAdInteractionListener().onAdVideoBarClick();
                }
                AdEventReporter.reportAdClick(unionAdWrapper.getAdInfo());
                if (unionAdWrapper.getAdInfo() != null && unionAdWrapper.getAdInfo().reportOnClick && !isReport) {
                    AdEventReporter.reportDownloadStart(unionAdWrapper.getAdInfo());
                    cacheAdInfo(unionAdWrapper.getAdInfo().cacheKey, unionAdWrapper.getAdInfo());
                    isReport = true;
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                try {
                    // Duration since the shared lastShowTime is reported as exposure time and
                    // decides the reward through AdLoadHelper.isRewardTimeReached; a reward report
                    // is sent only when that returns true.
                    long duration = System.currentTimeMillis() - getLastShowTime();
                    AdEventReporter.reportAdComplete(unionAdWrapper.getAdInfo());
                    AdEventReporter.reportExposureTime(unionAdWrapper.getAdInfo(), duration);
                    AdEventReporter.reportAdClose(unionAdWrapper.getAdInfo());
                    boolean reward = AdLoadHelper.isRewardTimeReached(unionAdWrapper.getAdInfo(), duration);
                    if (reward) {
                        AdEventReporter.reportAdReward(unionAdWrapper.getAdInfo());
                    }

                    // The listener hears video complete, then reward verification carrying the
                    // computed result, then close, in that order.
                    if (unionAdWrapper.getAdInteractionListener() != null) {
                        unionAdWrapper.getAdInteractionListener().onVideoComplete();
                        unionAdWrapper.getAdInteractionListener().onRewardVerify(reward, 0, "");
                        unionAdWrapper.getAdInteractionListener().onAdClose();
                    }
                    AdCloseHandler.handleClose(unionAdWrapper.getAdInfo());
                    // 关闭软键盘状态检测
                    SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
                } catch (Exception e) {
                }
            }

            @Override
            public void onADOpened() {
                setLastShowTime(System.currentTimeMillis());
                if (unionAdWrapper.getAdInteractionListener() != null) {
                    unionAdWrapper.getAdInteractionListener().onAdShow();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                try {
                    adError.getErrorCode();
                    adError.getErrorMsg();
                    // 回调
                    boolean is = requestConfig.isCached;
                    if (requestConfig.isCached) {
                        adError.getErrorCode();
                        adError.getErrorMsg();
                    } else {
                        AdEventReporter.reportSlotLoadError(adSlot, "", 60007, adError.getErrorCode() + ":" + adError.getErrorMsg());
                    }
                    // As in the reward loader, a waterfall receives the error through handleError
                    // even on its last source; the listener is used only without a waterfall.
                    if (requestConfig.adMetaData != null) {
                        if (!requestConfig.adMetaData.handleError(adError.getErrorCode(), adError.getErrorMsg())) {
                            requestConfig.adMetaData.loadNext("");
                        }
                    } else {
                        UnionFullScreenVideoAd.UnionFullScreenVideoAdListener listener;
                        if ((listener = requestConfig.fullScreenListener) != null) {
                            listener.onError(adError.getErrorCode(), adError.getErrorMsg());
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail() {
            }

            @Override
            public void onVideoCached() {
            }
        };

        UnifiedInterstitialAD nativeExpressAd = new UnifiedInterstitialAD(UnionActivityUtils.getInstance().getCurrentNotAdActivity(),
                adSlot.getUnitId(),
                nativeExpressAdListener);
        unionAdWrapper.gdtInterstitial = (nativeExpressAd);
        nativeExpressAd.setVideoOption(new VideoOption.Builder().setAutoPlayMuted(false).build());
        nativeExpressAd.loadFullScreenAD();
    }

    public static void showInterstitialAd(final UnifiedInterstitialAD interstitialAD, AdInfo adInfo,Activity activity) {
        if (null != interstitialAD) {
            // 广告尚未就绪时延迟 1 秒再展示
            if (!interstitialAD.isValid()) {
                // When the ad is not valid yet, one show is posted for later without checking
                // validity again; an exception from that delayed show is swallowed.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            interstitialAD.show(activity);
                        } catch (Exception e) {
                        }
                    }
                }, 1000);
            } else {
                interstitialAD.show(activity);
            }
        } else {
            AdEventReporter.reportNoShow(adInfo,"");
        }
    }


    /**
     * Uses showFullScreenAD, matching ads loaded through loadFullScreenAD; a null ad is reported
     * as a no-show without AdInfo.
     */
    public static void showInterstitialFullScreen(UnifiedInterstitialAD unifiedInsAd, Activity activity) {
        if (unifiedInsAd != null) {
            unifiedInsAd.showFullScreenAD(activity);
        } else {
            AdEventReporter.reportNoShow(null,"");
        }
    }

    /**
     * Shows without any validity check; only a null RewardVideoAD produces a no-show report.
     */
    public static void showRewardVideoAd(RewardVideoAD rewardVideoAD, AdInfo adInfo) {
        if (rewardVideoAD != null) {
            rewardVideoAD.showAD();
        } else {
            AdEventReporter.reportNoShow(adInfo,"");
        }
    }

    /**
     * Loads adCount native ads as draw videos. There is no ECPM branch, so cpm always comes from
     * the slot, and no duplicate check; the NativeUnifiedAD replaces the static nativeUnifiedAD.
     */
    public static void loadDrawVideoAd(final UnionAdSlot adSlot, final AdLoader adMetaData, final UnionDrawVideoAd.UnionDrawVideoAdListener listener, final String requestId, final boolean isCached) {
        if (adSlot == null) {
            if (listener != null) {
                listener.onError(60001, "");
            }
            AdEventReporter.reportAdError(adSlot == null ? 0L : adSlot.getSlotId(), "",60001,"");
            return;
        }
        int adCount = adSlot.getAdCount();

        AdEventReporter.reportRealSlot(adSlot, "");

        NativeADUnifiedListener nativeADUnifiedListener = new NativeADUnifiedListener() {

            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                if (ads != null && ads.size() != 0) {
                    ads.size();
                    List<UnionDrawVideoAd> builder = new ArrayList<>();

                    for (int i = 0; i < ads.size(); i++) {
                        {
                            AdInfo adInfo = AdInfo.ofDrawVideo(adSlot.getSlotId(), adSlot.getUnitId(), ads.get(i));
                            adInfo.requestId = requestId;
                            adInfo.appInfo = adSlot.getAppInfo();
                            adInfo.webInfo = adSlot.getWebInfo();
                            adInfo.expressWidth = adSlot.getExpressViewWidth();
                            adInfo.expressHeight = adSlot.getExpressViewHeight();

                            adInfo.screenType = adSlot.getScreenType();
                            adInfo.template = adSlot.getTemplate();
                            adInfo.expressWidth = adSlot.getExpressViewWidth();
                            adInfo.expressHeight = adSlot.getExpressViewHeight();
                            adInfo.cpm = (adSlot.getCpm());
                            adInfo.wfSwitch = (adSlot.getWf_switch());
                            adInfo.wfSort = (adSlot.getWf_sort());
                            adInfo.validTime = (adSlot.getValid_time());
                            adInfo.fetchDuration = System.currentTimeMillis() - adSlot.getStartFetchTime();

                            DrawVideoAdImpl drawAd = new DrawVideoAdImpl(ads.get(i), adInfo, adSlot.getScene(), adSlot);

                            builder.add(drawAd);
                            // 顺利拉取到广告
                            AdEventReporter.reportFill(adInfo);
                            adInfo.fetchDuration = 0L;
                            drawAd.toString();
                        }
                    }
                    if (listener != null) {
                        listener.onLoad(builder);
                    }
                } else {
                    if (adMetaData != null && !adMetaData.isLastSource()) {
                        adMetaData.loadNext("");
                    } else if (listener != null) {
                        listener.onError(-1, "");
                    }
                    if (!isCached) {
                        AdEventReporter.reportAdError(adSlot.getSlotId(), "",60008,"");
                    }
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // Failure informs the waterfall or listener first, then reports the slot error
                // only for uncached requests.
                if (adMetaData != null && !adMetaData.isLastSource()) {
                    adMetaData.loadNext("");
                } else if (listener != null) {
                    listener.onError(adError.getErrorCode(), adError.getErrorMsg());
                }
                if (isCached) {
                    adError.getErrorCode();
                    adError.getErrorMsg();
                } else {
                    AdEventReporter.reportSlotLoadError(adSlot, "", 60007, adError.getErrorCode()+":"+adError.getErrorMsg());
                }
                adError.getErrorCode();
                adError.getErrorMsg();
            }
        };
        (nativeUnifiedAD = new NativeUnifiedAD(UnionActivityUtils.getInstance().getCurrentNotAdActivity(), adSlot.getUnitId(), nativeADUnifiedListener)).loadData(adCount);
    }

    public static void loadSplashAdWithTimeout(final UnionAdSlot adSlot, final UnionSplashAd.UnionSplashAdListener listener, final AdLoader adMetaData, final String requestId, final long timeout, final boolean isCached) {
        // Works on the object returned by adSlot.clone(). A null adSlot makes that call throw; the
        // exception is caught, realAdSlot stays null, and the request fails with code 60001.
        UnionAdSlot realAdSlot = null;
        try {
            realAdSlot = adSlot.clone();
        } catch (Exception e) {
        }

        if (realAdSlot == null) {
            if (listener != null) {
                listener.onError(60001, "请求GDT开屏广告错误");
            }
            AdEventReporter.reportAdError(realAdSlot == null ? 0L : realAdSlot.getSlotId(), "",60001,"");
            return;
        }

        AdEventReporter.reportRealSlot(realAdSlot, "");
        realAdSlot.getUnitId();

        // setSplashAd is called before fetchAdOnly, so onADLoaded can read ECPM through
        // getSplashAD.
        final UnionSplashAd unionSplashAd = new SplashAdWrapper("gdt");

        final UnionAdSlot finalRealAdSlot = realAdSlot;
        SplashAD splashAD = new SplashAD(UnionActivityUtils.getInstance().getCurrentNotAdActivity(), realAdSlot.getUnitId(), new SplashADListener() {
            private boolean isReport = false;
            private long start = System.currentTimeMillis();
            @Override
            public void onADPresent() {
                if (unionSplashAd.getInteractionListener() != null) {
                    unionSplashAd.getInteractionListener().onAdShow(null);
                }
            }

            @Override
            public void onADLoaded(long l) {
                AdInfo adInfo = AdInfo.ofSplash(finalRealAdSlot.getSlotId(), finalRealAdSlot.getUnitId(), unionSplashAd.getSplashAD());
                adInfo.requestId = requestId;
                try {
                    String showCpm = "";
                    // 竞价
                    if ("2".equals(finalRealAdSlot.getWf_switch())) {
                        adInfo.costPrice = unionSplashAd.getSplashAD().getECPM();
                        adInfo.ecpmLevel = unionSplashAd.getSplashAD().getECPMLevel();
                        showCpm = String.format("%.2f", unionSplashAd.getSplashAD().getECPM() / 100f).replace(",", ".");
                    } else {
                        showCpm = finalRealAdSlot.getCpm();
                    }
                    adInfo.cpm = (showCpm);
                } catch (Exception e) {
                }

                adInfo.wfSort = (finalRealAdSlot.getWf_sort());
                adInfo.wfSwitch = (finalRealAdSlot.getWf_switch());
                adInfo.appInfo = finalRealAdSlot.getAppInfo();
                adInfo.webInfo = finalRealAdSlot.getWebInfo();
                adInfo.unitId = finalRealAdSlot.getUnitId();
                adInfo.validTime = finalRealAdSlot.getValid_time();
                adInfo.fetchDuration = System.currentTimeMillis() - finalRealAdSlot.getStartFetchTime();
                unionSplashAd.setAdInfo(adInfo);

                // 顺利拉取到广告
                AdEventReporter.reportFill(adInfo);
                adInfo.fetchDuration = 0L;

                // Success goes straight to the listener; this loader never hands a splash to
                // adMetaData and has no duplicate check.
                if (listener != null) {
                    listener.onLoad(unionSplashAd);
                }
                "2".equals(adInfo.wfSwitch);
            }

            @Override
            public void onADDismissed() {
                // Dismissal is reported as time-over and forwarded as onAdTimeOver rather than as
                // a close.
                AdEventReporter.reportTimeOver(unionSplashAd.getAdInfo());

                if (unionSplashAd.getInteractionListener() != null) {
                    unionSplashAd.getInteractionListener().onAdTimeOver();
                }
            }

            @Override
            public void onADTick(long l) {
            }

            @Override
            public void onADExposure() {
                AdEventReporter.reportAdImpress(unionSplashAd.getAdInfo());
            }

            @Override
            public void onADClicked() {
                if (unionSplashAd.getInteractionListener() != null) {
                    unionSplashAd.getInteractionListener().onAdClick(null);
                }
                AdEventReporter.reportAdClick(unionSplashAd.getAdInfo());
                // 阻止二次上报
                if (unionSplashAd.getAdInfo() != null && unionSplashAd.getAdInfo().reportOnClick && !isReport) {
                    AdEventReporter.reportDownloadStart(unionSplashAd.getAdInfo());
                    cacheAdInfo(unionSplashAd.getAdInfo().cacheKey, unionSplashAd.getAdInfo());
                    isReport = true;
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                if (isCached) {
                    adError.getErrorCode();
                    adError.getErrorMsg();
                } else {
                    AdEventReporter.reportSlotLoadError(finalRealAdSlot, "", 60007, adError.getErrorCode()+":"+adError.getErrorMsg());
                }
                adError.getErrorCode();
                adError.getErrorMsg();
                // 回调
                if (adMetaData != null && !adMetaData.isLastSource()) {
                    adMetaData.loadNext("");
                } else if (listener != null) {
                    listener.onError(adError.getErrorCode(), "请求GDT开屏广告失败 " + adError.getErrorMsg());
                }
            }
        }, (int) timeout);
        unionSplashAd.setSplashAd(splashAD);
        splashAD.fetchAdOnly();
    }

    public static void initSdk(Context context,String appId) {
        // Global settings are applied on every call; initialization and start run only when the
        // condition below holds.
        try {
            // 未禁止权限时允许采集
            boolean isForbidCollect = !AdTool.getAdTool().getAdxManager().isForbidPerm();
            GlobalSetting.setEnableCollectAppInstallStatus(isForbidCollect);

            Map<String, Boolean> permissionConfig = new HashMap<String, Boolean>();
            permissionConfig.put("mac_address", isForbidCollect);
            permissionConfig.put("android_id", isForbidCollect);
            permissionConfig.put("device_id", isForbidCollect);
            permissionConfig.put("hieib", isForbidCollect);
            // 基站信息
            permissionConfig.put("cell_id", isForbidCollect);
            permissionConfig.put("mipaddr", isForbidCollect);
            permissionConfig.put("wipaddr", isForbidCollect);
            // The same map is passed to both setAgreeReadPrivacyInfo and setConvOptimizeInfo.
            GlobalSetting.setAgreeReadPrivacyInfo(permissionConfig);
            GlobalSetting.setConvOptimizeInfo(permissionConfig);

            int tChannel = AdTool.getAdTool().getAdxManager().getChannelId();
            // The channel is applied only when positive; 0 or a negative id leaves it unset.
            if (tChannel > 0) {
                GlobalSetting.setChannel(tChannel);
            }
            //这里第一个参数为Context,第二个参数为AppId
            if (!TextUtils.isEmpty(appId) && !sdkStarted || !TextUtils.isEmpty(GdtAdManager.appId) &&!GdtAdManager.appId.equals(appId)) {
                // && binds tighter than ||, so this runs when a non-empty appId arrives before any
                // successful start, or when a stored appId exists and differs. First call "A"
                // starts; after success, "A" again is skipped and "B" starts again. sdkStarted and
                // appId change only in onStartSuccess, so a second call before that callback
                // repeats initialization.
                GDTAdSdk.initWithoutStart(context, appId);
                GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
                    @Override
                    public void onStartSuccess() {
                        markSdkStarted();
                        setAppId(appId);
                        AdEventReporter.reportInit("", 1,String.valueOf(tChannel));
                    }

                    @Override
                    public void onStartFailed(Exception e) {
                        // The failure report carries the channel id with the exception message
                        // appended directly when present, e.g. channel 7 and message "x" give
                        // "7x".
                        AdEventReporter.reportInit("", 0,e.getMessage()==null?String.valueOf(tChannel):(tChannel+e.getMessage()));
                    }
                });
            }

        } catch (Exception e) {
            AdEventReporter.reportInit("", 0,e.getMessage()==null?"":e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Set only by markSdkStarted from onStartSuccess and never reset here.
     */
    public static boolean sdkStarted;

    public static boolean hasApkCache(String pkg){
        // Empty or null names return false before touching the map, which matters because
        // ConcurrentHashMap.containsKey throws on a null key.
        if(TextUtils.isEmpty(pkg)){
            return false;
        }
        return getApkCache().containsKey(pkg);
    }

    public static boolean markSdkStarted() {
        GdtAdManager.sdkStarted = true;
        return true;
    }

    public static String getCurrentPackage() {
        return currentPackage;
    }

    public static String setCurrentPackage(String currentPackage) {
        GdtAdManager.currentPackage = currentPackage;
        return currentPackage;
    }

    public static String setAppId(String appId) {
        GdtAdManager.appId = appId;
        return appId;
    }

    // 安装事件
    public static void installApk(String pkg){
        // Installs only APKs recorded in apkCache by onApkLoad and only after apkManager exists;
        // in every other case it returns silently. The install report uses the requested pkg and
        // -1 for both numeric fields.
        try{
            if(TextUtils.isEmpty(pkg)){
                return;
            }
            if(apkManager == null){
                return;
            }
            GDTApk apk = null;
            try{
                apk = apkCache.get(pkg);
            }catch (Exception e){
            }

            if(apk == null){
                return;
            }
            // 包名
            String pkg2 = apk.getPackageName();
            // 应用标题
            String appName = apk.getTitle();
            apkManager.startInstall(apk);
            AdEventReporter.reportDownloadInstall("", pkg,-1,-1,"");
        }catch (Exception e){
            e.getMessage();
            e.printStackTrace();
        }
    }

    /**
     * Created lazily by cacheAdInfo. WeakHashMap holds its keys weakly, so an entry can vanish
     * once its key string is no longer strongly reachable elsewhere.
     */
    public static WeakHashMap<String, AdInfo> adInfoCache;
    public static void cacheAdInfo(String cacheKey, AdInfo adInfo) {
        // Called from click handlers when reportOnClick is set; an empty key or null AdInfo is
        // ignored, and a repeated key replaces the earlier AdInfo.
        if (TextUtils.isEmpty(cacheKey) || adInfo == null) {
            return;
        }
        if (adInfoCache == null) {
            adInfoCache = new WeakHashMap<>();
        }
        adInfoCache.put(cacheKey, adInfo);
    }

    public static boolean removeAdInfo(String pkg,int status){
        // Removes the AdInfo stored under the given key and reports an SDK-detected install with
        // the status; returns true only when an entry was found, so a second call with the same
        // key returns false.
        if(adInfoCache !=null && !adInfoCache.isEmpty() ){
            AdInfo adInfo = adInfoCache.remove(pkg);
            if(adInfo != null){
                AdEventReporter.reportInstalledBySdk(adInfo,status);
                return true;
            }
        }
        return false;
    }

    /**
     * 竞价成功
     *
     * @param winAd
     * @param loseAd
     */
    public static void reportBiddingWin(long adSlotId,Object winAd, Object loseAd) {
        // Dispatches on the winner's type. The reward branch works with any loser, including null,
        // while every other branch needs winner and loser of the same type; other pairs send
        // nothing. Exceptions are reported as bidding errors instead of propagating.
        try {
            if (winAd instanceof UnionRewardVideoAd) {
                if (winAd == null || ((UnionRewardVideoAd) winAd).getAdInfo() == null) {
                    return;
                }
                // 期望
                int winBid = ((UnionRewardVideoAd) winAd).getAdInfo().costPrice;
                // 竞败方的最高出价
                double lossCpm;
                // The loser price sent is its cpm times 100, e.g. "6.5" gives 650; a cpm of
                // exactly "1" is replaced by the slot's lowest cpm from the ADX manager, e.g. 5
                // gives 500.
                if (loseAd != null && loseAd instanceof UnionRewardVideoAd) {
                    int lowestCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionRewardVideoAd) loseAd).getAdInfo().slotId);
                    lossCpm = Double.parseDouble("1".equals(((UnionRewardVideoAd) loseAd).getAdInfo().cpm) ? String.valueOf(lowestCpm) : ((UnionRewardVideoAd) loseAd).getAdInfo().cpm) * 100;

                    BiddingReportData biddingReportData = BiddingReportHelper.buildWinReport("",(UnionRewardVideoAd) winAd, (UnionRewardVideoAd) loseAd);
                    // When the bidding helper names a source, its report cpm overrides that price,
                    // e.g. 7.2 becomes 720, and the loser's AdInfo records bidCpm "7.2" and that
                    // source.
                    if (!TextUtils.isEmpty(biddingReportData.getSource())) {
                        // 转换单位
                        lossCpm = biddingReportData.getReportCpm() * 100;
                        // 赋值用于统计使用
                        ((UnionRewardVideoAd) loseAd).getAdInfo().bidCpm = (lossCpm / 100 + "");
                        ((UnionRewardVideoAd) loseAd).getAdInfo().bidSource = (biddingReportData.getSource());
                    }
                } else {
                    // 瀑布流兜底
                    lossCpm = AdTool.getAdTool().getAdxManager().getAvgCpm(adSlotId) * 100;
                }
                // GDT receives the winner's own costPrice as the expected price and the loser
                // price truncated to int; without a reward loser that price is the slot's average
                // cpm times 100.
                Map<String, Object> map = new HashMap<>();
                map.put("expectCostPrice", ((UnionRewardVideoAd) winAd).getAdInfo().costPrice);
                map.put("highestLossPrice", (int) lossCpm);
                ((UnionRewardAdImpl) winAd).gdtAd.sendWinNotification(map);
                AdEventReporter.reportBiddingCompare("", adSlotId, ((UnionRewardVideoAd) winAd).getAdInfo(), loseAd, "third_bidding_win");
            } else if (winAd instanceof UnionInteractionAd && loseAd instanceof UnionInteractionAd) {
                if (winAd == null || ((UnionInteractionAd) winAd).getAdInfo() == null) {
                    return;
                }
                // 期望
                int winBid = ((UnionInteractionAd) winAd).getAdInfo().costPrice;
                ((InteractionAdImpl) winAd).getUnifiedInterstitialAD().sendWinNotification(((UnionInteractionAd) winAd).getAdInfo().costPrice);
                AdEventReporter.reportBiddingCompare("", adSlotId, ((UnionInteractionAd) winAd).getAdInfo(), loseAd, "third_bidding_win");
            } else if (winAd instanceof UnionSplashAd && loseAd instanceof UnionSplashAd) {
                if (winAd == null || ((UnionSplashAd) winAd).getAdInfo() == null) {
                    return;
                }
                // 期望
                int winBid = ((UnionSplashAd) winAd).getAdInfo().costPrice;
                ((UnionSplashAd) winAd).getSplashAD().sendWinNotification(((UnionSplashAd) winAd).getAdInfo().costPrice);
                AdEventReporter.reportBiddingCompare("", adSlotId, ((UnionSplashAd) winAd).getAdInfo(), loseAd, "third_bidding_win");
            } else if (winAd instanceof UnionBannerAd && loseAd instanceof UnionBannerAd) {
                if (winAd == null || ((UnionBannerAd) winAd).getAdInfo() == null) {
                    return;
                }
                // 期望
                int winBid = ((UnionBannerAd) winAd).getAdInfo().costPrice;
                ((BannerAdImpl) winAd).bannerView.sendWinNotification(((UnionBannerAd) winAd).getAdInfo().costPrice);
                AdEventReporter.reportBiddingCompare("", adSlotId, ((UnionBannerAd) winAd).getAdInfo(), loseAd, "third_bidding_win");
            } else if (winAd instanceof UnionFeedAd && loseAd instanceof UnionFeedAd) {
                if (winAd == null || ((UnionFeedAd) winAd).getAdInfo() == null) {
                    return;
                }
                // 期望
                int winBid = ((UnionFeedAd) winAd).getAdInfo().costPrice;
                // A feed wrapper notifies each GDT object it holds, so one holding both express
                // and native data would notify both.
                if (((UnionFeedAd) winAd).getGdtExpressFeedAd() != null) {
                    ((UnionFeedAd) winAd).getGdtExpressFeedAd().sendWinNotification(((UnionFeedAd) winAd).getAdInfo().costPrice);
                }

                if (((UnionFeedAd) winAd).getGdtFeedAd() != null) {
                    ((UnionFeedAd) winAd).getGdtFeedAd().sendWinNotification(((UnionFeedAd) winAd).getAdInfo().costPrice);
                }
                AdEventReporter.reportBiddingCompare("", adSlotId, ((UnionFeedAd) winAd).getAdInfo(), loseAd, "third_bidding_win");
            } else if (winAd instanceof UnionFullScreenVideoAd && loseAd instanceof UnionFullScreenVideoAd) {
                if (winAd == null || ((UnionFullScreenVideoAd) winAd).getAdInfo() == null) {
                    return;
                }
                // 期望
                int winBid = ((UnionFullScreenVideoAd) winAd).getAdInfo().costPrice;
                // Full-screen wrappers are checked in a fixed order, interstitial, express view,
                // splash, native, and only the first non-null object is notified; the interstitial
                // takes a bare price, the others a map.
                if (((UnionAdWrapper) winAd).gdtInterstitial != null) {
                    ((UnionAdWrapper) winAd).gdtInterstitial.sendWinNotification(((UnionFullScreenVideoAd) winAd).getAdInfo().costPrice);
                } else if (((UnionAdWrapper) winAd).gdtExpressView != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("expectCostPrice", ((UnionFullScreenVideoAd) winAd).getAdInfo().costPrice);
                    ((UnionAdWrapper) winAd).gdtExpressView.sendWinNotification(map);
                } else if (((UnionAdWrapper) winAd).gdtSplashAd != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("expectCostPrice", ((UnionFullScreenVideoAd) winAd).getAdInfo().costPrice);
                    ((UnionAdWrapper) winAd).gdtSplashAd.sendWinNotification(map);
                } else if (((UnionAdWrapper) winAd).gdtNativeAd != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("expectCostPrice", ((UnionFullScreenVideoAd) winAd).getAdInfo().costPrice);
                    ((UnionAdWrapper) winAd).gdtNativeAd.sendWinNotification(map);
                }
                AdEventReporter.reportBiddingCompare("", adSlotId, ((UnionFullScreenVideoAd) winAd).getAdInfo(), loseAd, "third_bidding_win");
            }
        } catch (Exception e) {
            AdEventReporter.reportBiddingError("", adSlotId, "third_bidding_win", e.getLocalizedMessage());
        }
    }

    /**
     * 竞价失败
     *
     * @param winAd
     * @param loseAd
     */
    public static void reportBiddingLoss(long adSlotId,Object winAd, Object loseAd) {
        // Branches are chosen by testing winner and loser together, in the order reward,
        // interaction, splash, banner, feed, full-screen; the first type present on either side
        // decides. Casts expect the other side to share that type or be null, and failed casts or
        // parses end in reportBiddingError.
        try {
            if ((!(winAd instanceof UnionRewardVideoAd)) && (!(loseAd instanceof UnionRewardVideoAd))) {
                if ((!(winAd instanceof UnionInteractionAd)) && (!(loseAd instanceof UnionInteractionAd))) {
                    if (winAd instanceof UnionSplashAd || loseAd instanceof UnionSplashAd) {
                        // 竞胜方的价格
                        double winBid = Double.parseDouble(((UnionSplashAd) winAd).getAdInfo().cpm) * 100;
                        Map<String, Object> map = new HashMap<>();
                        map.put("lossReason", 1);
                        map.put("", (("".equals(((UnionSplashAd) winAd).getAdInfo().biddingId)) && Double.parseDouble(((UnionSplashAd) winAd).getAdInfo().cpm) > Double.parseDouble(((UnionSplashAd) loseAd).getAdInfo().cpm)) ? 1 : 2);
                        map.put("winPrice", (int) winBid);
                        ((UnionSplashAd) loseAd).getSplashAD().sendLossNotification(map);
                        AdEventReporter.reportBiddingCompare("", adSlotId, ((UnionSplashAd) winAd).getAdInfo(), (UnionSplashAd) loseAd, "third_bidding_loss");
                    } else if (!(winAd instanceof UnionBannerAd) && !(loseAd instanceof UnionBannerAd)) {
                        if ((!(winAd instanceof UnionFeedAd)) && (!(loseAd instanceof UnionFeedAd))) {
                            if (winAd instanceof UnionFullScreenVideoAd || loseAd instanceof UnionFullScreenVideoAd) {
                                // 没有竞胜广告时使用缓存价格
                                double winBid = AdCacheManager.getCachedCpm() * 100;
                                String bidFlag = "2";
                                AdInfo adInfo = null;
                                // A winner with AdInfo replaces the cached price with its cpm, "1"
                                // mapped to the slot's lowest cpm, and bidFlag becomes "1" when
                                // the winner's biddingId is empty, otherwise it stays "2".
                                if (winAd != null && ((UnionFullScreenVideoAd) winAd).getAdInfo() != null) {
                                    adInfo = ((UnionFullScreenVideoAd) winAd).getAdInfo();

                                    int lowestCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(adInfo.slotId);
                                    winBid = Double.parseDouble("1".equals(adInfo.cpm) ? String.valueOf(lowestCpm) : adInfo.cpm) * 100;
                                    bidFlag = !"".equals(adInfo.biddingId) ? "2" : "1";
                                }

                                // 瀑布流兜底
                                if (winBid <= 0) {
                                    // E.g. no winner and a cached cpm of 0 gives 0, so the average
                                    // cpm is used instead: 3.5 becomes 350.
                                    winBid = AdTool.getAdTool().getAdxManager().getAvgCpm(adSlotId) * 100;
                                }

                                Map<String, Object> map = new HashMap<>();
                                map.put("winPrice", (int) winBid);
                                map.put("lossReason", 1);
                                map.put("", bidFlag);
                                // As in the win path, only the first non-null GDT object of the
                                // losing wrapper is notified.
                                if (((UnionAdWrapper) loseAd).gdtInterstitial != null) {
                                    ((UnionAdWrapper) loseAd).gdtInterstitial.sendLossNotification(map);
                                } else if (((UnionAdWrapper) loseAd).gdtExpressView != null) {
                                    ((UnionAdWrapper) loseAd).gdtExpressView.sendLossNotification(map);
                                } else if (((UnionAdWrapper) loseAd).gdtSplashAd != null) {
                                    ((UnionAdWrapper) loseAd).gdtSplashAd.sendLossNotification(map);
                                } else if (((UnionAdWrapper) loseAd).gdtNativeAd != null) {
                                    ((UnionAdWrapper) loseAd).gdtNativeAd.sendLossNotification(map);
                                }
                                // Without a winner, a placeholder AdInfo carries the price
                                // actually sent, converted back, e.g. 350 gives cpm "3.5".
                                if (adInfo == null) {
                                    adInfo = new AdInfo();
                                    adInfo.cpm = (winBid / 100 + "");
                                }
                                AdEventReporter.reportBiddingCompare("", adSlotId, adInfo, loseAd, "third_bidding_loss");
                            }
                        } else if (winAd != null && ((UnionFeedAd) winAd).getAdInfo() != null) {
                            double winBid = Double.parseDouble(((UnionFeedAd) winAd).getAdInfo().cpm);
                            int lowestCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionFeedAd) winAd).getAdInfo().slotId);
                            // Feed losses send the winner's cpm times 100, with "1" mapped to the
                            // lowest cpm, e.g. "8.25" gives 825.
                            double showCpm = Double.parseDouble("1".equals(((UnionFeedAd) winAd).getAdInfo().cpm) ? String.valueOf(lowestCpm) : ((UnionFeedAd) winAd).getAdInfo().cpm) * 100;
                            // Express data is preferred over native when both exist; reason 1 is
                            // sent with "1" for an empty winner biddingId, otherwise "2".
                            if (((UnionFeedAd) loseAd).getGdtExpressFeedAd() != null) {
                                ((UnionFeedAd) loseAd).getGdtExpressFeedAd().sendLossNotification((int) showCpm, 1, "".equals(((UnionFeedAd) winAd).getAdInfo().biddingId) ? "1" : "2");
                            } else if (((UnionFeedAd) loseAd).getGdtFeedAd() != null) {
                                ((UnionFeedAd) loseAd).getGdtFeedAd().sendLossNotification((int) showCpm, 1, "".equals(((UnionFeedAd) winAd).getAdInfo().biddingId) ? "1" : "2");
                            }
                            AdEventReporter.reportBiddingCompare("", adSlotId, ((UnionFeedAd) winAd).getAdInfo(), loseAd, "third_bidding_loss");
                        } else if (winAd == null && loseAd != null) {
                            // With no winner, the slot's average cpm times 100 is sent with an
                            // empty flag.
                            double winBid = AdTool.getAdTool().getAdxManager().getAvgCpm(adSlotId);
                            if (((UnionFeedAd) loseAd).getGdtExpressFeedAd() != null) {
                                ((UnionFeedAd) loseAd).getGdtExpressFeedAd().sendLossNotification((int) (winBid * 100), 1, "");
                            } else if (((UnionFeedAd) loseAd).getGdtFeedAd() != null) {
                                ((UnionFeedAd) loseAd).getGdtFeedAd().sendLossNotification((int) (winBid * 100), 1, "");
                            }
                            AdEventReporter.reportBiddingCompare("", adSlotId, null, loseAd, "third_bidding_loss");
                        }
                    } else if (winAd != null && ((UnionBannerAd) winAd).getAdInfo() != null) {
                        double winBid = Double.parseDouble(((UnionBannerAd) winAd).getAdInfo().cpm);
                        int lowestCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionBannerAd) winAd).getAdInfo().slotId);
                        // Banner losses follow the feed rule: winner cpm times 100, "1" mapped to
                        // the lowest cpm, and a flag taken from the winner's biddingId.
                        Double showCpm = Double.parseDouble("1".equals(((UnionBannerAd) winAd).getAdInfo().cpm) ? String.valueOf(lowestCpm) : ((UnionBannerAd) winAd).getAdInfo().cpm) * 100;
                        ((BannerAdImpl) loseAd).bannerView.sendLossNotification((int) showCpm.doubleValue(), 1, "".equals(((UnionBannerAd) winAd).getAdInfo().biddingId) ? "1" : "2");
                        AdEventReporter.reportBiddingCompare("", adSlotId, ((UnionBannerAd) winAd).getAdInfo(), loseAd, "third_bidding_loss");
                    } else if (winAd == null && loseAd != null) {
                        double winBid = AdTool.getAdTool().getAdxManager().getAvgCpm(adSlotId);
                        ((BannerAdImpl) loseAd).bannerView.sendLossNotification((int) (winBid * 100), 1, "");
                        AdEventReporter.reportBiddingCompare("", adSlotId, null, loseAd, "third_bidding_loss");
                    }
                } else if (winAd != null && ((UnionInteractionAd) winAd).getAdInfo() != null) {
                    double winBid = Double.parseDouble(((UnionInteractionAd) winAd).getAdInfo().cpm);
                    int lowestCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionInteractionAd) winAd).getAdInfo().slotId);
                    // Interaction losses use the same price rule, truncated with intValue before
                    // sending.
                    Double showCpm = Double.parseDouble("1".equals(((UnionInteractionAd) winAd).getAdInfo().cpm) ? String.valueOf(lowestCpm) : ((UnionInteractionAd) winAd).getAdInfo().cpm) * 100;
                    ((UnionInteractionAd) loseAd).getUnifiedInterstitialAD().sendLossNotification(showCpm.intValue(), 1, "".equals(((UnionInteractionAd) winAd).getAdInfo().biddingId) ? "1" : "2");
                    AdEventReporter.reportBiddingCompare("", adSlotId, ((UnionInteractionAd) winAd).getAdInfo(), loseAd, "third_bidding_loss");
                } else if (winAd == null && loseAd != null) {
                    double winBid = AdTool.getAdTool().getAdxManager().getAvgCpm(adSlotId);
                    ((UnionInteractionAd) loseAd).getUnifiedInterstitialAD().sendLossNotification((int) (winBid * 100), 1, "");
                    AdEventReporter.reportBiddingCompare("", adSlotId, null, loseAd, "third_bidding_loss");
                }
            } else if (winAd != null && ((UnionRewardVideoAd) winAd).getAdInfo() != null) {
                double winBid = Double.parseDouble(((UnionRewardVideoAd) winAd).getAdInfo().cpm);
                int lowestCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionRewardVideoAd) winAd).getAdInfo().slotId);
                // Reward losses start from the winner's cpm with the "1" substitution; as in the
                // win path, a bidding report that names a source overrides it and is recorded on
                // the loser's AdInfo.
                Double showCpm = Double.parseDouble("1".equals(((UnionRewardVideoAd) winAd).getAdInfo().cpm) ? String.valueOf(lowestCpm) : ((UnionRewardVideoAd) winAd).getAdInfo().cpm) * 100;

                BiddingReportData biddingReportData = BiddingReportHelper.buildLossReport("",((UnionRewardVideoAd) winAd),(UnionRewardVideoAd) loseAd);
                if (!TextUtils.isEmpty(biddingReportData.getSource())) {
                    // 转换单位
                    showCpm = biddingReportData.getReportCpm() * 100;
                    // 赋值用于统计使用
                    ((UnionRewardVideoAd) loseAd).getAdInfo().bidCpm = (showCpm / 100 + "");
                    ((UnionRewardVideoAd) loseAd).getAdInfo().bidSource = (biddingReportData.getSource());
                }

                Map<String, Object> map = new HashMap<>();
                // intValue truncates the price, e.g. 1234.9 is sent as 1234.
                map.put("winPrice", showCpm.intValue());
                map.put("lossReason", 1);
                map.put("", "".equals(((UnionRewardVideoAd) winAd).getAdInfo().biddingId) ? 1 : 2);
                ((UnionRewardAdImpl) loseAd).gdtAd.sendLossNotification(map);
                AdEventReporter.reportBiddingCompare("", adSlotId, ((UnionRewardVideoAd) winAd).getAdInfo(), (UnionRewardVideoAd) loseAd, "third_bidding_loss");
            } else if (winAd == null && loseAd != null) {
                // A null winner sends the average price through the three-argument loss call
                // rather than a map.
                double winBid = AdTool.getAdTool().getAdxManager().getAvgCpm(adSlotId);
                ((UnionRewardAdImpl) loseAd).gdtAd.sendLossNotification((int) (winBid * 100), 1, "");
                AdEventReporter.reportBiddingCompare("", adSlotId, null, loseAd, "third_bidding_loss");
            }
        } catch (Exception e) {
            e.getMessage();
            AdEventReporter.reportBiddingError("", adSlotId, "third_bidding_loss", e.getLocalizedMessage());
        }
    }

    /** bidding result of a cached reward ad: a win notice when it is the top ad, else a loss notice against the top ad */
    public static void reportBidResult(long slotId, UnionRewardVideoAd top, UnionRewardVideoAd ad) {
        // Compares references, not equals, so only the very object passed as top counts as the
        // winner. Its win notice passes no loser, so the reward branch prices the loss side from
        // the slot's average cpm.
        if (top == ad) {
            reportBiddingWin(slotId, ad, null);
        } else {
            reportBiddingLoss(slotId, top, ad);
        }
    }
}
