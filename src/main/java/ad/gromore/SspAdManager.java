/*
 * Connects the union ad layer to the mobads SDK. Each load method checks the slot, reports a
 * request, creates an SDK ad object with a listener, and on success turns the SDK response plus
 * slot settings into an AdInfo attached to a wrapper ad. Loaded wrappers go either to an AdLoader
 * cache loader (config.adMetaData or loader) or straight to the caller's listener; failures either
 * advance a loader with onSdkLoaded or raise onError. initBaiduSdk has to run first for the
 * loaders that check sdkInitialized, which only its success callback sets. The bidding methods
 * send win or loss notices to SSP ad objects with prices scaled by 100, and static fields hold
 * init state, the app id extra, a cached ad's source and price codes, and clicked ads.
 */
package ad.gromore;

import app.union.feed.AdInfo;
import app.union.feed.AdRequestConfig;
import app.union.feed.InteractionAdImpl;
import app.union.feed.SplashAdWrapper;
import app.union.feed.UnionAdWrapper;
import app.union.feed.FeedAdHost;
import app.union.feed.UnionRewardAdImpl;

import ad.bidding.AdCacheManager;
import ad.bidding.AdCloseHandler;
import ad.bidding.AdLoadHelper;
import ad.bidding.BiddingReportHelper;
import ad.bidding.WaterfallAdManager;
import ad.cache.AdEventReporter;
import ad.interaction.AdLoader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.base.GlobalConfig;
import com.lannevel.adx.sdk.entity.BiddingReportData;
import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.hz.Ak;
import com.lannevel.union.sdk.ui.FeedDialogUtils;
import com.lannevel.union.sdk.utils.ExtraParamsUtils;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Every member is static, so all requests and bidding calls in the process read and overwrite the
 * same fields below.
 */
public final class SspAdManager {
    /**
     * Set by updateAdSourceCode from a cached ad's source and sent as a reward request extra. It
     * stays empty until a cached ad has been seen, and while it is empty that extra pair is left
     * out.
     */
    public static String adSourceCode = "";
    /**
     * Becomes true only through markSdkInitialized, which the SDK init success callback calls;
     * nothing here sets it back to false. Several loaders refuse to request while it is false and
     * report code 60006.
     */
    public static boolean sdkInitialized = false;
    /**
     * Created lazily by cacheAdInfo and keyed by the task id of a clicked ad; closeCachedAd
     * removes entries. As a WeakHashMap, an entry can also disappear once its key string is no
     * longer strongly referenced elsewhere.
     */
    public static WeakHashMap<String, AdInfo> adCache;
    /**
     * Holds the cached ad's cpm times 100, truncated to an int and stored as text by
     * updateEcpmPrice; for example cpm "12.5" gives "1250".
     */
    public static String ecpmPrice = "";
    /**
     * Holds the app id once the SDK init call has returned without throwing. It stays null before
     * that, and loadRewardVideoAd passes it to ExtraParamsUtils for request extras.
     */
    public static String extraInfo;
    /**
     * Returns its argument so the call can sit inside an expression.
     */
    public static String setExtraInfo(String extraInfo) {
        SspAdManager.extraInfo = extraInfo;
        return extraInfo;
    }

    /**
     * Builds the ordered map that the SDK bidding calls receive. Price is truncated to an int, adn
     * is parsed as an Integer (a non-numeric adn throws, which the bidding reporters catch),
     * ad_time is the current time in whole seconds, and bid_t is coded from bidType. Example:
     * price 1234.9, adn "2", bidType "1" gives ecpm 1234, adn 2, bid_t 2.
     */
    public static LinkedHashMap<String, Object> buildBidMap(double price, String adn, String bidType) {
        LinkedHashMap<String, Object> bidMap = new LinkedHashMap<>();
        bidMap.put("ecpm", (int) price);
        bidMap.put("adn", Integer.valueOf(adn));
        bidMap.put("ad_time", System.currentTimeMillis() / 1000);
        // A null or empty bidType gives 4, "2" gives 3, "1" gives 2, and any other value gives 4.
        bidMap.put("bid_t", !TextUtils.isEmpty(bidType) ? !"2".equals(bidType) ? !"1".equals(bidType) ? 4 : 2 : 3 : 4);
        return bidMap;
    }

    /**
     * Produces the same entries as buildBidMap followed by a reason. Callers in this class pass
     * 203 when a competing ad is known and 201 when there is none.
     */
    public static LinkedHashMap<String, Object> buildBidFailMap(double price, String adn, String bidType, int reason) {
        LinkedHashMap<String, Object> bidMap = buildBidMap(price, adn, bidType);
        bidMap.put("reason", reason);
        return bidMap;
    }

    public static void warmUp() {
    }

    /**
     * Tells our SSP ad that it won, sending the competitor's price and source. A reward ad is
     * handled even without a competitor, using the slot's average cpm as the price. The other
     * types need both ads to be of the same type. Any exception is caught and sent to
     * reportBiddingError, so the caller never sees it.
     */
    public static void reportBiddingWin(long adSlotId, Object ourAd, Object otherAd) {
        // Defaults used when no competitor info is read: an empty bid type becomes bid_t 4, and
        // adn "10" is the code that toSourceCode gives unknown sources.
        String bidType = "";
        String adnType = "10";
        try {
            // Only ourAd's type is checked here; the other ad may be null or of another type,
            // which selects the average-price path below.
            if (ourAd instanceof UnionRewardVideoAd) {
                if (ourAd != null && ((UnionRewardVideoAd) ourAd).getAdInfo() != null) {
                    int ourPrice = ((UnionRewardVideoAd) ourAd).getAdInfo().ecpm;
                    double otherPrice;
                    if (otherAd != null && (otherAd instanceof UnionRewardVideoAd) && ((UnionRewardVideoAd) otherAd).getAdInfo() != null) {
                        int price = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionRewardVideoAd) otherAd).getAdInfo().slotId);
                        // A competitor cpm of exactly "1" is replaced by the slot's lowest cpm
                        // from the ADX manager, and the result is multiplied by 100. Example: cpm
                        // "3.5" gives 350.0; cpm "1" with a lowest cpm of 2 gives 200.0.
                        otherPrice = Double.parseDouble("1".equals(((UnionRewardVideoAd) otherAd).getAdInfo().cpm) ? String.valueOf(price) : ((UnionRewardVideoAd) otherAd).getAdInfo().cpm) * 100.0d;
                        BiddingReportData reportData = BiddingReportHelper.buildWinReport("ssp", (UnionRewardVideoAd) ourAd, (UnionRewardVideoAd) otherAd);
                        // A report with a non-empty source overrides the price. It is also written
                        // back onto the competitor's info, with reportCpm divided back by 100 (for
                        // example 420.0 is stored as "4.2") and with reportSource.
                        if (!TextUtils.isEmpty(reportData.getSource())) {
                            otherPrice = reportData.getReportCpm() * 100.0d;
                            ((UnionRewardVideoAd) otherAd).getAdInfo().reportCpm = otherPrice / 100.0d + "";
                            ((UnionRewardVideoAd) otherAd).getAdInfo().reportSource = reportData.getSource();
                        }
                        // The competitor's source is mapped by toSourceCode, and its waterfall
                        // switch becomes the bid type code.
                        adnType = toSourceCode(((UnionRewardVideoAd) otherAd).getAdInfo().source);
                        bidType = ((UnionRewardVideoAd) otherAd).getAdInfo().wfSwitch;
                    } else {
                        // Without a usable competitor, the price is the slot's average cpm scaled
                        // by 100; adn stays "10" and the bid type stays empty.
                        otherPrice = 100.0d * AdTool.getAdTool().getAdxManager().getAvgCpm(adSlotId);
                    }
                    ((UnionRewardAdImpl) ourAd).sspAd.biddingSuccess(buildBidMap(otherPrice, adnType, bidType), new NoopBiddingListener());
                    // The win is recorded with our ad's info and the competitor object, which may
                    // be null in this branch.
                    AdEventReporter.reportBidding("ssp", adSlotId, ((UnionRewardVideoAd) ourAd).getAdInfo(), otherAd, "third_bidding_win");
                    return;
                }
                // A reward ad without info gets no notice and no report.
                return;
            }
            // For the splash, interaction, feed and full-screen branches both ads must be the same
            // type. If otherAd is null or of another type, the method ends without a notice or a
            // report.
            if ((ourAd instanceof UnionSplashAd) && (otherAd instanceof UnionSplashAd)) {
                if (ourAd != null && ((UnionSplashAd) ourAd).getAdInfo() != null) {
                    int ourPrice2 = ((UnionSplashAd) ourAd).getAdInfo().ecpm;
                    // Bid type and source come from the competitor when it has info. The price
                    // passed below is the competitor's integer ecpm without scaling; where the
                    // loaders here set ecpm from the SDK ECPM level, cpm is that level divided by
                    // 100, so the scale matches the reward branch.
                    if (otherAd != null && ((UnionSplashAd) otherAd).getAdInfo() != null) {
                        bidType = ((UnionSplashAd) otherAd).getAdInfo().wfSwitch;
                        adnType = toSourceCode(((UnionSplashAd) otherAd).getAdInfo().source);
                    }
                    ((UnionSplashAd) ourAd).getBdSplashAd().biddingSuccess(buildBidMap(((UnionSplashAd) otherAd).getAdInfo().ecpm, adnType, bidType), new NoopBiddingListener());
                    AdEventReporter.reportBidding("ssp", adSlotId, ((UnionSplashAd) ourAd).getAdInfo(), otherAd, "third_bidding_win");
                    return;
                }
                return;
            }
            if ((ourAd instanceof UnionInteractionAd) && (otherAd instanceof UnionInteractionAd)) {
                if (ourAd != null && ((UnionInteractionAd) ourAd).getAdInfo() != null) {
                    int ourPrice3 = ((UnionInteractionAd) ourAd).getAdInfo().ecpm;
                    if (otherAd != null && ((UnionInteractionAd) otherAd).getAdInfo() != null) {
                        bidType = ((UnionInteractionAd) otherAd).getAdInfo().wfSwitch;
                        adnType = toSourceCode(((UnionInteractionAd) otherAd).getAdInfo().source);
                    }
                    ((UnionInteractionAd) ourAd).getBdExpressInterstitialAd().biddingSuccess(buildBidMap(((UnionInteractionAd) otherAd).getAdInfo().ecpm, adnType, bidType), new NoopBiddingListener());
                    AdEventReporter.reportBidding("ssp", adSlotId, ((UnionInteractionAd) ourAd).getAdInfo(), otherAd, "third_bidding_win");
                    return;
                }
                return;
            }
            if ((ourAd instanceof UnionFeedAd) && (otherAd instanceof UnionFeedAd)) {
                if (ourAd != null && ((UnionFeedAd) ourAd).getAdInfo() != null) {
                    int ourPrice4 = ((UnionFeedAd) ourAd).getAdInfo().ecpm;
                    if (otherAd != null && ((UnionFeedAd) otherAd).getAdInfo() != null) {
                        bidType = ((UnionFeedAd) otherAd).getAdInfo().wfSwitch;
                        adnType = toSourceCode(((UnionFeedAd) otherAd).getAdInfo().source);
                    }
                    // For feed ads the native feed object is notified when present, otherwise the
                    // express one. With neither, no SDK notice is sent, but the win is still
                    // reported.
                    int ecpm = ((UnionFeedAd) otherAd).getAdInfo().ecpm;
                    if (((UnionFeedAd) ourAd).getSspFeedAd() != null) {
                        ((UnionFeedAd) ourAd).getSspFeedAd().biddingSuccess(buildBidMap(ecpm, adnType, bidType), new NoopBiddingListener());
                    } else if (((UnionFeedAd) ourAd).getSspExpressFeedAd() != null) {
                        ((UnionFeedAd) ourAd).getSspExpressFeedAd().biddingSuccess(buildBidMap(ecpm, adnType, bidType), new NoopBiddingListener());
                    }
                    AdEventReporter.reportBidding("ssp", adSlotId, ((UnionFeedAd) ourAd).getAdInfo(), otherAd, "third_bidding_win");
                    return;
                }
                return;
            }
            if ((ourAd instanceof UnionFullScreenVideoAd) && (otherAd instanceof UnionFullScreenVideoAd)) {
                if (ourAd != null && ((UnionFullScreenVideoAd) ourAd).getAdInfo() != null) {
                    int ourPrice5 = ((UnionFullScreenVideoAd) ourAd).getAdInfo().ecpm;
                    if (otherAd != null && ((UnionFullScreenVideoAd) otherAd).getAdInfo() != null) {
                        bidType = ((UnionFullScreenVideoAd) otherAd).getAdInfo().wfSwitch;
                        adnType = toSourceCode(((UnionFullScreenVideoAd) otherAd).getAdInfo().source);
                    }
                    int ecpm2 = ((UnionFullScreenVideoAd) otherAd).getAdInfo().ecpm;
                    // A full-screen wrapper can hold one of four SDK objects. The first non-null
                    // one is notified, checked in this order: interstitial, express response,
                    // splash, native response.
                    if (((UnionAdWrapper) ourAd).sspInterstitial != null) {
                        ((UnionAdWrapper) ourAd).sspInterstitial.biddingSuccess(buildBidMap(ecpm2, adnType, bidType), new NoopBiddingListener());
                    } else if (((UnionAdWrapper) ourAd).sspExpressResponse != null) {
                        ((UnionAdWrapper) ourAd).sspExpressResponse.biddingSuccess(buildBidMap(ecpm2, adnType, bidType), new NoopBiddingListener());
                    } else if (((UnionAdWrapper) ourAd).sspSplashAd != null) {
                        ((UnionAdWrapper) ourAd).sspSplashAd.biddingSuccess(buildBidMap(ecpm2, adnType, bidType), new NoopBiddingListener());
                    } else if (((UnionAdWrapper) ourAd).sspNativeResponse != null) {
                        ((UnionAdWrapper) ourAd).sspNativeResponse.biddingSuccess(buildBidMap(ecpm2, adnType, bidType), new NoopBiddingListener());
                    }
                    // The report is sent whichever SDK object, if any, received the notice.
                    AdEventReporter.reportBidding("ssp", adSlotId, ((UnionFullScreenVideoAd) ourAd).getAdInfo(), otherAd, "third_bidding_win");
                }
            }
        } catch (Exception e) {
            // The exception's localized message, which may be null, is the only detail passed on.
            AdEventReporter.reportBiddingError("ssp", adSlotId, "third_bidding_win", e.getLocalizedMessage());
        }
    }

    /**
     * Refreshes adSourceCode and then ecpmPrice from a cached ad. loadRewardVideoAd calls this
     * just before it builds its request extras.
     */
    public static void updateAdSource(AdInfo adInfo) {
        updateAdSourceCode(adInfo);
        updateEcpmPrice(adInfo);
        String unitId = adInfo.unitId;
    }

    /**
     * Sets permission flags right away. Then, only when not yet initialized and appId is
     * non-empty, it starts a "baiduInitThread" that builds the SDK config and calls init. Success
     * sets sdkInitialized through markSdkInitialized, and until that callback runs the guarded
     * loaders still see false. The flag changes only on success, so a second call made before that
     * callback starts another init thread.
     */
    public static void initBaiduSdk(Context context, String appId, boolean isRc) {
        // Follows the ADX manager's forbid-permission setting. If permissions are forbidden,
        // device id, location, app list and device info are turned off. Storage is turned on
        // whenever appId is non-empty.
        boolean hasPermission = !AdTool.getAdTool().getAdxManager().isForbidPerm();
        try {
            if (!TextUtils.isEmpty(appId)) {
                MobadsPermissionSettings.setPermissionStorage(true);
                MobadsPermissionSettings.setPermissionReadDeviceID(hasPermission);
                MobadsPermissionSettings.setPermissionLocation(hasPermission);
                MobadsPermissionSettings.setPermissionAppList(hasPermission);
                MobadsPermissionSettings.setPermissionDeviceInfo(hasPermission);
            }
        } catch (Exception ignored) {
        }
        // The not-yet-initialized check reads the static flag, so a failed init leaves later calls
        // free to retry.
        if (!sdkInitialized && !TextUtils.isEmpty(appId)) {
            Thread.currentThread().getName();
            new Thread(new Runnable() {
                public final void run() {
                    try {
                        // Sets download dialog type 1 with anim style 0, ties debug mode to isRc,
                        // and also passes the permission decision as extra "pk_change_rc". The
                        // init listener reports status 1 on success and 0 on failure.
                        new BDAdConfig.Builder().setAppName(GlobalConfig.getAppName(context)).setAppsid(appId).putExtraParam("pk_change_rc", String.valueOf(hasPermission)).setDialogParams(new BDDialogParams.Builder().setDlDialogType(1).setDlDialogAnimStyle(0).build()).setDebug(isRc).setBDAdInitListener(new BDAdConfig.BDAdInitListener() {
                            public void success() {
                                SspAdManager.markSdkInitialized();
                                AdEventReporter.reportSdkInit("ssp", 1, "");
                            }

                            public void fail() {
                                AdEventReporter.reportSdkInit("ssp", 0, "");
                            }
                        }).build(context).init();
                        // extraInfo is set as soon as init() returns without throwing, whether or
                        // not the success callback has fired.
                        SspAdManager.setExtraInfo(appId);
                        Thread.currentThread().getName();
                    } catch (Exception e) {
                        // A null exception message is reported as an empty string.
                        AdEventReporter.reportSdkInit("ssp", 0, e.getMessage() == null ? "" : e.getMessage());
                        e.printStackTrace();
                    }
                }
            }, "baiduInitThread").start();
        }
    }

    /**
     * Shows the interstitial only when the SDK says it is ready. A present but unready ad returns
     * without any report; only a null ad is reported as a show error.
     */
    public static void showInterstitial(ExpressInterstitialAd ad, AdInfo adInfo, Activity activity) {
        if (ad != null) {
            if (ad.isReady()) {
                ad.show(activity);
                return;
            }
            return;
        }
        AdEventReporter.reportShowError(adInfo, "ssp");
    }

    /**
     * Turns off the skip dialog before showing. A null ad is reported as a show error under "ssp".
     */
    public static void showRewardVideo(RewardVideoAd ad, AdInfo adInfo) {
        if (ad != null) {
            ad.setShowDialogOnSkip(false);
            ad.show();
            return;
        }
        AdEventReporter.reportShowError(adInfo, "ssp");
    }

    /**
     * Splash request for the full-screen path. A null config does nothing. A successful load goes
     * to the AdLoader when the request is cached and has one, otherwise to
     * config.fullScreenListener. Failures advance a loader that is not ready, or else raise the
     * listener's error.
     */
    public static void loadSplashAd(UnionAdSlot slot, final AdRequestConfig config) {
        final UnionAdSlot unionAdSlot = slot;
        final AdRequestConfig adRequestConfig = config;
        if (adRequestConfig != null) {
            // A null slot gives error 60001 to the listener and a load-error report with slot id
            // 0.
            if (unionAdSlot == null) {
                if (adRequestConfig.fullScreenListener != null) {
                    adRequestConfig.fullScreenListener.onError(60001, "请求百度开屏广告错误");
                }
                long j = 0;
                if (unionAdSlot != null) {
                    j = unionAdSlot.getSlotId();
                }
                AdEventReporter.reportLoadError(j, "ssp", 60001, "");
                return;
            }
            try {
                String unitDesc = unionAdSlot.getSlotId() + " unitId:" + unionAdSlot.getUnitId();
                AdEventReporter.reportRequest(unionAdSlot, "ssp");
                // The wrapper is created empty and captured by the listener below. Its sspSplashAd
                // field is assigned only when the SDK object is built, and the callbacks read it
                // after load() starts.
                final UnionAdWrapper unionSplashAd = new UnionAdWrapper(null, "ssp");
                // A new listener is made for each request, so exposeTime and clicked belong to
                // this one ad.
                SplashInteractionListener splashListener = new SplashInteractionListener() {
                    public long exposeTime = 0;
                    public boolean clicked;

                    public void onAdPresent() {
                        // Stamps the present time; onAdExposed later subtracts it to report show
                        // duration.
                        this.exposeTime = System.currentTimeMillis();
                        if (unionSplashAd.getAdInteractionListener() != null) {
                            unionSplashAd.getAdInteractionListener().onAdShow();
                        }
                        AdEventReporter.reportShow(unionSplashAd.getAdInfo());
                    }

                    public void onAdClick() {
                        if (unionSplashAd.getAdInteractionListener() != null) {
                            unionSplashAd.getAdInteractionListener().onAdVideoBarClick();
                        }
                        AdEventReporter.reportClick(unionSplashAd.getAdInfo());
                        // Click tracking runs at most once per listener because of the clicked
                        // flag, and only when the ad info enables it. The plain click report goes
                        // out on every click.
                        if (unionSplashAd.getAdInfo() != null && unionSplashAd.getAdInfo().clickTrackEnabled) {
                            if (!this.clicked) {
                                AdEventReporter.reportClickTrack(unionSplashAd.getAdInfo());
                                AdClickReporter.trackClick(unionSplashAd.getAdInfo().taskId, unionSplashAd.getAdInfo());
                                this.clicked = true;
                            }
                        }
                    }

                    // Reports both dismiss and close, then calls the interaction listener's close
                    // and then reward verify with true, then the close handler. The render
                    // listener receives onRenderFail with text naming this callback.
                    public void onAdDismissed() {
                        AdEventReporter.reportDismiss(unionSplashAd.getAdInfo());
                        AdEventReporter.reportClose(unionSplashAd.getAdInfo());
                        if (unionSplashAd.getAdInteractionListener() != null) {
                            unionSplashAd.getAdInteractionListener().onAdClose();
                            unionSplashAd.getAdInteractionListener().onRewardVerify(true, 0, "");
                        }
                        AdCloseHandler.onAdClosed(unionSplashAd.getAdInfo());
                        if (unionSplashAd.renderListener != null) {
                            unionSplashAd.renderListener.onRenderFail("ssp onAdDismissed");
                        }
                    }

                    // The load-fail metric is sent only for non-cached requests. With no loader,
                    // or a loader that reports ready, the listener gets error code 1. Otherwise
                    // the loader is advanced with onSdkLoaded.
                    public void onAdFailed(String s) {
                        if (!config.isCached) {
                            AdEventReporter.reportLoadFail(unionAdSlot, "ssp", 60007, s);
                        }
                        if (config.adMetaData == null || config.adMetaData.isReady()) {
                            if (adRequestConfig.fullScreenListener != null) {
                                adRequestConfig.fullScreenListener.onError(1, "请求ssp开屏广告失败 " + s);
                            }
                            return;
                        }
                        config.adMetaData.onSdkLoaded("ssp");
                    }

                    // Handled like dismiss, except that it reports a skip and tells the
                    // interaction listener onSkippedVideo, with no dismiss or close report.
                    public void onAdSkip() {
                        AdEventReporter.reportSkip(unionSplashAd.getAdInfo());
                        if (unionSplashAd.getAdInteractionListener() != null) {
                            unionSplashAd.getAdInteractionListener().onSkippedVideo();
                            unionSplashAd.getAdInteractionListener().onRewardVerify(true, 0, "");
                        }
                        AdCloseHandler.onAdClosed(unionSplashAd.getAdInfo());
                        if (unionSplashAd.renderListener != null) {
                            unionSplashAd.renderListener.onRenderFail("ssp onAdSkip");
                        }
                    }

                    // Show duration is the current time minus the time stamped in onAdPresent.
                    public void onAdExposed() {
                        AdEventReporter.reportShowDuration(unionSplashAd.getAdInfo(), System.currentTimeMillis() - this.exposeTime);
                    }

                    public void onAdCacheFailed() {
                    }

                    // A landing-page close is handled like dismiss, but only the close report is
                    // sent.
                    public void onLpClosed() {
                        AdEventReporter.reportClose(unionSplashAd.getAdInfo());
                        if (unionSplashAd.getAdInteractionListener() != null) {
                            unionSplashAd.getAdInteractionListener().onAdClose();
                            unionSplashAd.getAdInteractionListener().onRewardVerify(true, 0, "");
                        }
                        AdCloseHandler.onAdClosed(unionSplashAd.getAdInfo());
                        if (unionSplashAd.renderListener != null) {
                            unionSplashAd.renderListener.onRenderFail("ssp onLpClosed");
                        }
                    }

                    public void onADLoaded() {
                    }

                    // Builds the AdInfo from the slot and the SDK splash object. With waterfall
                    // switch "2", the SDK ECPM level string sets ecpm, cpm and ecpmLevel;
                    // otherwise cpm comes from the slot. Example: level "1234" gives ecpm 1234 and
                    // cpm "12.34". A parse failure is ignored and leaves any fields already set.
                    public void onAdCacheSuccess() {
                        AdInfo adInfo = AdInfo.fromSplash(unionAdSlot.getSlotId(), unionAdSlot.getUnitId(), unionSplashAd.sspSplashAd);
                        adInfo.requestId = config.requestId;
                        try {
                            if ("2".equals(unionAdSlot.getWf_switch())) {
                                adInfo.ecpm = Integer.parseInt(unionSplashAd.sspSplashAd.getECPMLevel());
                                // String.format uses the default locale. Replacing a comma keeps
                                // cpm readable by Double.parseDouble in the bidding code; for
                                // example "12,34" becomes "12.34".
                                adInfo.cpm = String.format("%.2f", Float.valueOf(Float.parseFloat(unionSplashAd.sspSplashAd.getECPMLevel()) / 100.0f)).replace(",", ".");
                                adInfo.ecpmLevel = unionSplashAd.sspSplashAd.getECPMLevel();
                            } else {
                                adInfo.cpm = unionAdSlot.getCpm();
                            }
                        } catch (Exception ignored) {
                        }
                        adInfo.wfSort = unionAdSlot.getWf_sort();
                        adInfo.wfSwitch = unionAdSlot.getWf_switch();
                        adInfo.appInfo = unionAdSlot.getAppInfo();
                        adInfo.renderMode = "1";
                        adInfo.webInfo = unionAdSlot.getWebInfo();
                        adInfo.unitId = unionAdSlot.getUnitId();
                        adInfo.validTime = unionAdSlot.getValid_time();
                        // fetchCost is measured from the slot's start fetch time and recorded by
                        // recordLoaded. It is then reset to 0, so later reports on this AdInfo
                        // carry 0.
                        adInfo.fetchCost = System.currentTimeMillis() - unionAdSlot.getStartFetchTime();
                        unionSplashAd.setAdInfo(adInfo);
                        AdEventReporter.recordLoaded(adInfo);
                        adInfo.fetchCost = 0;
                        if (!config.isCached) {
                            AdEventReporter.reportLoaded(adInfo);
                        }
                        "2".equals(adInfo.wfSwitch);
                        // Success is routed by isCached, while failures are routed by the loader's
                        // ready state. A cached request with a loader hands the wrapper to the
                        // loader; every other request goes to the full-screen listener.
                        if (config.adMetaData != null && config.isCached) {
                            config.adMetaData.onLoaded(unionSplashAd);
                        } else if (adRequestConfig.fullScreenListener != null) {
                            adRequestConfig.fullScreenListener.onLoad(unionSplashAd);
                        }
                    }
                };
                // The request asks for a full-screen size in dp. Width is taken from the screen
                // width in dp, and height is the pixel height converted to dp.
                RequestParameters.Builder builder = new RequestParameters.Builder();
                builder.addExtra("displayDownloadInfo", "true");
                builder.addExtra("use_dialog_frame", "true");
                float screenWidthDp = UIUtils.getScreenWidthDp(AdUnionTool.getAdTool().getContext());
                int screenHeightInPx = UIUtils.getScreenHeightInPx(AdUnionTool.getAdTool().getContext());
                float screenHeightDp = UIUtils.px2dip(AdUnionTool.getAdTool().getContext(), screenHeightInPx);
                builder.setWidth((int) screenWidthDp);
                builder.setHeight((int) screenHeightDp);
                RequestParameters requestParameters = builder.build();
                // The SDK splash is created on the current non-ad activity with this listener.
                // load() then starts the request that drives the callbacks above.
                unionSplashAd.sspSplashAd = new SplashAd(UnionActivityUtils.getInstance().getCurrentNotAdActivity(), slot.getUnitId(), requestParameters, splashListener);
                unionSplashAd.sspSplashAd.load();
            } catch (Exception e) {
                // An exception during setup ends the request with an error callback, or advances
                // a non-ready cache loader.
                e.getMessage();
                if (adRequestConfig.adMetaData == null || adRequestConfig.adMetaData.isReady()) {
                    if (adRequestConfig.fullScreenListener != null) {
                        adRequestConfig.fullScreenListener.onError(60001, "请求百度开屏广告错误");
                    }
                } else {
                    adRequestConfig.adMetaData.onSdkLoaded("ssp");
                }
            }
        }
    }

    /**
     * Native feed request that does not check sdkInitialized. Each NativeResponse becomes a
     * FeedAdHost carrying its own AdInfo, and all of them are delivered in a single onLoad call.
     * The loader is used only on failure, to be advanced when it is not ready.
     */
    public static void loadFeedAd2(UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener, AdLoader loader, final String requestId, final boolean isCached) {
        final UnionAdSlot unionAdSlot = slot;
        final UnionFeedAd.UnionFeedAdListener unionFeedAdListener = listener;
        if (unionAdSlot == null) {
            if (unionFeedAdListener != null) {
                unionFeedAdListener.onError(60001, "请求SSP信息流广告错误");
            }
            long j = 0;
            if (unionAdSlot != null) {
                j = unionAdSlot.getSlotId();
            }
            AdEventReporter.reportLoadError(j, "ssp", 60001, "");
            return;
        }
        AdEventReporter.reportRequest(unionAdSlot, "ssp");
        BaiduNativeManager mBaiduNativeManager = new BaiduNativeManager(AdUnionTool.getAdTool().getContext(), slot.getUnitId());
        try {
            // The reward flag comes per slot from the ADX manager. Any Throwable during that
            // lookup falls back to false so the request still goes out.
            mBaiduNativeManager.setAdReward(AdTool.getAdTool().getAdxManager().getBdr(slot.getSlotId()));
        } catch (Throwable th) {
            mBaiduNativeManager.setAdReward(false);
        }
        final AdLoader adLoader = loader;
        mBaiduNativeManager.loadFeedAd(new RequestParameters.Builder().build(), new BaiduNativeManager.FeedAdListener() {
            public void onNativeLoad(List<NativeResponse> nativeResponses) {
                // A null or empty result advances a loader that is not ready, or else raises the
                // listener's error. Error 60008 is reported in both cases.
                if (nativeResponses == null || nativeResponses.size() == 0) {
                    if (adLoader == null || adLoader.isReady()) {
                        if (unionFeedAdListener != null) {
                            unionFeedAdListener.onError(-1, "请求SSP信息流模版广告无返回数据");
                        }
                    } else {
                        adLoader.onSdkLoaded("ssp");
                    }
                    AdEventReporter.reportLoadError(unionAdSlot.getSlotId(), "ssp", 60008, "");
                    return;
                }
                // The list is filled only when a listener exists, but every response is still
                // turned into an AdInfo and recorded.
                List<UnionFeedAd> unionFeedAdList = new ArrayList<>();
                for (int i = 0; i < nativeResponses.size(); i++) {
                    AdInfo adInfo = AdInfo.fromNative(unionAdSlot.getSlotId(), unionAdSlot.getUnitId(), nativeResponses.get(i));
                    adInfo.requestId = requestId;
                    adInfo.appInfo = unionAdSlot.getAppInfo();
                    adInfo.webInfo = unionAdSlot.getWebInfo();
                    adInfo.template = unionAdSlot.getTemplate();
                    adInfo.expressWidth = unionAdSlot.getExpressViewWidth();
                    adInfo.expressHeight = unionAdSlot.getExpressViewHeight();
                    try {
                        // Uses the same pricing rule as the splash load: waterfall switch "2"
                        // takes the response's ECPM level, otherwise the slot cpm.
                        if ("2".equals(unionAdSlot.getWf_switch())) {
                            adInfo.ecpm = Integer.parseInt(nativeResponses.get(i).getECPMLevel());
                            adInfo.cpm = String.format("%.2f", Float.valueOf(Float.parseFloat(nativeResponses.get(i).getECPMLevel()) / 100.0f)).replace(",", ".");
                            adInfo.ecpmLevel = nativeResponses.get(i).getECPMLevel();
                        } else {
                            adInfo.cpm = unionAdSlot.getCpm();
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    adInfo.wfSwitch = unionAdSlot.getWf_switch();
                    adInfo.wfSort = unionAdSlot.getWf_sort();
                    adInfo.validTime = unionAdSlot.getValid_time();
                    adInfo.retryCount = unionAdSlot.getRty_cn();
                    // isCached and the slot go into each host along with its response and AdInfo.
                    FeedAdHost unionFeedAd = new FeedAdHost(nativeResponses.get(i), adInfo, isCached, unionAdSlot);
                    if (unionFeedAdListener != null) {
                        unionFeedAdList.add(unionFeedAd);
                    }
                    AdEventReporter.recordLoaded(adInfo);
                    unionFeedAd.toString();
                }
                // A single onLoad call carries every host built from this response batch.
                if (unionFeedAdListener != null) {
                    unionFeedAdListener.onLoad(unionFeedAdList);
                }
            }

            // Advances or errors first, then sends the load-fail metric only for non-cached
            // requests; onNativeFail below does the same.
            public void onNoAd(int code, String message, NativeResponse nativeResponse) {
                if (adLoader == null || adLoader.isReady()) {
                    if (unionFeedAdListener != null) {
                        unionFeedAdListener.onError(code, message);
                    }
                } else {
                    adLoader.onSdkLoaded("ssp");
                }
                if (!isCached) {
                    AdEventReporter.reportLoadFail(unionAdSlot, "ssp", 60007, code + ":" + message);
                }
            }

            // Handled exactly like onNoAd.
            public void onNativeFail(int code, String message, NativeResponse nativeResponse) {
                if (adLoader == null || adLoader.isReady()) {
                    if (unionFeedAdListener != null) {
                        unionFeedAdListener.onError(code, message);
                    }
                } else {
                    adLoader.onSdkLoaded("ssp");
                }
                if (!isCached) {
                    AdEventReporter.reportLoadFail(unionAdSlot, "ssp", 60007, code + ":" + message);
                }
            }

            public void onVideoDownloadSuccess() {
            }

            public void onVideoDownloadFailed() {
            }

            public void onLpClosed() {
            }
        });
    }

    /**
     * Interstitial request without an sdkInitialized check. The listener is attached before the
     * SDK object is stored on the wrapper and before load() runs, so onAdCacheSuccess can read the
     * SDK object through the wrapper. A load is delivered as a one-element list.
     */
    public static void loadInteractionAd(final UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener, AdLoader loader, final String requestId, final boolean isCached) {
        final UnionAdSlot unionAdSlot = slot;
        final UnionInteractionAd.UnionInteractionAdListener unionInteractionAdListener = listener;
        if (unionAdSlot == null) {
            if (unionInteractionAdListener != null) {
                unionInteractionAdListener.onError(60001, "请求SSP插屏1.0广告错误");
            }
            // A cached request with a null slot raises the listener error but sends no load-error
            // report.
            if (isCached) {
                if (unionAdSlot != null) {
                    long slotId = unionAdSlot.getSlotId();
                }
                return;
            }
            long j = 0;
            if (unionAdSlot != null) {
                j = unionAdSlot.getSlotId();
            }
            AdEventReporter.reportLoadError(j, "ssp", 60001, "");
            return;
        }
        AdEventReporter.reportRequest(unionAdSlot, "ssp");
        // The wrapper is tagged "ssp" and captured by the listener; its AdInfo is set only in
        // onAdCacheSuccess.
        final UnionInteractionAd unionInteractionAd = new InteractionAdImpl("ssp");
        ExpressInterstitialAd interstitialAd = new ExpressInterstitialAd(UnionActivityUtils.getInstance().getCurrentNotAdActivity(), slot.getUnitId());
        final UnionInteractionAd.UnionInteractionAdListener unionInteractionAdListener2 = listener;
        final AdLoader adLoader = loader;
        interstitialAd.setLoadListener(new ExpressInterstitialListener() {
            public long exposeTime = 0;
            public boolean clicked;

            public void onADLoaded() {
            }

            public void onADExposed() {
                this.exposeTime = System.currentTimeMillis();
                if (unionInteractionAd.getInteractionListener() != null) {
                    unionInteractionAd.getInteractionListener().onAdShow(null);
                }
                AdEventReporter.reportShow(unionInteractionAd.getAdInfo());
            }

            public void onADExposureFailed() {
            }

            public void onAdCacheSuccess() {
                // The SDK object is read back through the wrapper; setBdExpressInterstitialAd runs
                // before load(), so it is present by the time this callback fires.
                AdInfo adInfo = AdInfo.fromInterstitial(unionAdSlot.getSlotId(), unionAdSlot.getUnitId(), unionInteractionAd.getBdExpressInterstitialAd());
                adInfo.requestId = requestId;
                adInfo.appInfo = unionAdSlot.getAppInfo();
                adInfo.webInfo = unionAdSlot.getWebInfo();
                adInfo.screenType = unionAdSlot.getScreenType();
                adInfo.template = unionAdSlot.getTemplate();
                adInfo.expressWidth = unionAdSlot.getExpressViewWidth();
                adInfo.expressHeight = unionAdSlot.getExpressViewHeight();
                try {
                    if ("2".equals(unionAdSlot.getWf_switch())) {
                        adInfo.ecpm = Integer.parseInt(unionInteractionAd.getBdExpressInterstitialAd().getECPMLevel());
                        adInfo.cpm = String.format("%.2f", Float.valueOf(Float.parseFloat(unionInteractionAd.getBdExpressInterstitialAd().getECPMLevel()) / 100.0f)).replace(",", ".");
                        adInfo.ecpmLevel = unionInteractionAd.getBdExpressInterstitialAd().getECPMLevel();
                    } else {
                        adInfo.cpm = unionAdSlot.getCpm();
                    }
                } catch (Exception e) {
                    // On a parse failure cpm falls back to the slot's cpm.
                    adInfo.cpm = unionAdSlot.getCpm();
                }
                adInfo.wfSwitch = unionAdSlot.getWf_switch();
                adInfo.wfSort = unionAdSlot.getWf_sort();
                adInfo.validTime = unionAdSlot.getValid_time();
                adInfo.retryCount = unionAdSlot.getRty_cn();
                adInfo.fetchCost = System.currentTimeMillis() - unionAdSlot.getStartFetchTime();
                unionInteractionAd.setAdInfo(adInfo);
                AdEventReporter.recordLoaded(adInfo);
                adInfo.fetchCost = 0;
                if (!isCached) {
                    AdEventReporter.reportLoaded(adInfo);
                }
                // Listener delivery does not depend on isCached; only the loaded report does.
                if (unionInteractionAdListener2 != null) {
                    List<UnionInteractionAd> adLoadList = new ArrayList<>();
                    adLoadList.add(unionInteractionAd);
                    unionInteractionAdListener2.onLoad(adLoadList);
                }
            }

            // A cache failure reaches the interaction listener as onRenderFail with a null view,
            // an empty message and code 0.
            public void onAdCacheFailed() {
                if (unionInteractionAd.getInteractionListener() != null) {
                    unionInteractionAd.getInteractionListener().onRenderFail(null, "", 0);
                }
            }

            // onNoAd and onAdFailed behave the same: the metric for non-cached requests, then the
            // loader or listener, with any exception swallowed.
            public void onNoAd(int code, String message) {
                try {
                    String unitDesc = unionAdSlot.getUnitId();
                    if (!isCached) {
                        AdEventReporter.reportLoadFail(unionAdSlot, "ssp", 60007, code + ":" + message);
                    }
                    if (adLoader == null || adLoader.isReady()) {
                        if (unionInteractionAdListener != null) {
                            unionInteractionAdListener.onError(code, message);
                        }
                    } else {
                        adLoader.onSdkLoaded("ssp");
                    }
                } catch (Exception e) {
                }
            }

            public void onAdFailed(int code, String message) {
                try {
                    String unitDesc = unionAdSlot.getUnitId();
                    if (!isCached) {
                        AdEventReporter.reportLoadFail(unionAdSlot, "ssp", 60007, code + ":" + message);
                    }
                    if (adLoader == null || adLoader.isReady()) {
                        if (unionInteractionAdListener != null) {
                            unionInteractionAdListener.onError(code, message);
                        }
                    } else {
                        adLoader.onSdkLoaded("ssp");
                    }
                } catch (Exception e) {
                }
            }

            // Reports show duration and close, then asks WaterfallAdManager to preload the next
            // interstitial for this slot. Any exception is swallowed.
            public void onAdClose() {
                try {
                    if (unionInteractionAd.getInteractionListener() != null) {
                        unionInteractionAd.getInteractionListener().onAdClose();
                    }
                    AdEventReporter.reportShowDuration(unionInteractionAd.getAdInfo(), System.currentTimeMillis() - this.exposeTime);
                    AdEventReporter.reportClose(unionInteractionAd.getAdInfo());
                    // The preload uses the same slot object this request was built from.
                    WaterfallAdManager.getInstance().preloadInteractionAdWf(unionAdSlot);
                } catch (Exception e) {
                }
            }

            // Same click handling as the splash listener: plain report every time, tracking once
            // when enabled.
            public void onAdClick() {
                if (unionInteractionAd.getInteractionListener() != null) {
                    unionInteractionAd.getInteractionListener().onAdClick(null);
                }
                AdEventReporter.reportClick(unionInteractionAd.getAdInfo());
                if (unionInteractionAd.getAdInfo() != null && unionInteractionAd.getAdInfo().clickTrackEnabled) {
                    if (!this.clicked) {
                        AdEventReporter.reportClickTrack(unionInteractionAd.getAdInfo());
                        AdClickReporter.trackClick(unionInteractionAd.getAdInfo().taskId, unionInteractionAd.getAdInfo());
                        this.clicked = true;
                    }
                }
            }

            public void onLpClosed() {
            }
        });
        // Attaching the SDK object before load() is required for onAdCacheSuccess to find it.
        unionInteractionAd.setBdExpressInterstitialAd(interstitialAd);
        interstitialAd.load();
    }

    /**
     * Splash request that delivers directly to a UnionSplashAdListener and uses the loader only on
     * failure. It works on a clone of the slot, and every callback reads that clone. A null slot
     * makes clone() throw, which is caught and ends with error 60001. The timeout value goes to
     * the SDK as the "timeout" request extra.
     */
    public static void loadSplashAdWithTimeout(final UnionAdSlot unionAdSlot, final UnionSplashAd.UnionSplashAdListener listener, final AdLoader loader, final String requestId, long timeout, final boolean isCached) {
        UnionAdSlot slotClone = null;
        try {
            slotClone = unionAdSlot.clone();
        } catch (Exception ignored) {
        }
        // With no clone, the load-error report uses slot id 0.
        if (slotClone == null) {
            if (listener != null) {
                listener.onError(60001, "请求百度开屏广告错误");
            }
            long j = 0;
            if (slotClone != null) {
                j = slotClone.getSlotId();
            }
            AdEventReporter.reportLoadError(j, "ssp", 60001, "");
            return;
        }
        try {
            AdEventReporter.reportRequest(slotClone, "ssp");
            final String unitDesc = slotClone.getUnitId();
            final UnionSplashAd unionSplashAd = new SplashAdWrapper("ssp");
            // The clone is copied into a final variable so the anonymous listener can capture it.
            final UnionAdSlot unionAdSlot2 = slotClone;
            SplashInteractionListener splashListener = new SplashInteractionListener() {
                public long exposeTime = 0;
                public boolean clicked;

                public void onAdPresent() {
                    this.exposeTime = System.currentTimeMillis();
                    if (unionSplashAd.getInteractionListener() != null) {
                        unionSplashAd.getInteractionListener().onAdShow(null);
                    }
                    AdEventReporter.reportShow(unionSplashAd.getAdInfo());
                }

                public void onAdClick() {
                    if (unionSplashAd.getInteractionListener() != null) {
                        unionSplashAd.getInteractionListener().onAdClick(null);
                    }
                    AdEventReporter.reportClick(unionSplashAd.getAdInfo());
                    if (unionSplashAd.getAdInfo() != null && unionSplashAd.getAdInfo().clickTrackEnabled) {
                        if (!this.clicked) {
                            AdEventReporter.reportClickTrack(unionSplashAd.getAdInfo());
                            AdClickReporter.trackClick(unionSplashAd.getAdInfo().taskId, unionSplashAd.getAdInfo());
                            this.clicked = true;
                        }
                    }
                }

                // Reports dismiss and tells the interaction listener onAdTimeOver. This path calls
                // no close handler.
                public void onAdDismissed() {
                    AdEventReporter.reportDismiss(unionSplashAd.getAdInfo());
                    if (unionSplashAd.getInteractionListener() != null) {
                        unionSplashAd.getInteractionListener().onAdTimeOver();
                    }
                }

                // Sends the load-fail metric for non-cached requests, then either raises error 1
                // or advances a loader that is not ready.
                public void onAdFailed(String s) {
                    if (!isCached) {
                        AdEventReporter.reportLoadFail(unionAdSlot2, "ssp", 60007, s);
                    }
                    if (loader == null || loader.isReady()) {
                        if (listener != null) {
                            listener.onError(1, "请求ssp开屏广告失败 " + s);
                        }
                    } else {
                        loader.onSdkLoaded("ssp");
                    }
                }

                // A skip is reported and forwarded as onAdSkip.
                public void onAdSkip() {
                    AdEventReporter.reportSkip(unionSplashAd.getAdInfo());
                    if (unionSplashAd.getInteractionListener() != null) {
                        unionSplashAd.getInteractionListener().onAdSkip();
                    }
                }

                public void onAdExposed() {
                    AdEventReporter.reportShowDuration(unionSplashAd.getAdInfo(), System.currentTimeMillis() - this.exposeTime);
                }

                public void onAdCacheFailed() {
                }

                // A landing-page close is reported and forwarded exactly like a skip.
                public void onLpClosed() {
                    AdEventReporter.reportSkip(unionSplashAd.getAdInfo());
                    if (unionSplashAd.getInteractionListener() != null) {
                        unionSplashAd.getInteractionListener().onAdSkip();
                    }
                }

                public void onADLoaded() {
                }

                // Uses the same pricing and field copy as loadSplashAd's cache success, but reads
                // the SDK object through getBdSplashAd.
                public void onAdCacheSuccess() {
                    AdInfo adInfo = AdInfo.fromSplash(unionAdSlot2.getSlotId(), unionAdSlot2.getUnitId(), unionSplashAd.getBdSplashAd());
                    adInfo.requestId = requestId;
                    try {
                        if ("2".equals(unionAdSlot2.getWf_switch())) {
                            adInfo.ecpm = Integer.parseInt(unionSplashAd.getBdSplashAd().getECPMLevel());
                            adInfo.cpm = String.format("%.2f", Float.valueOf(Float.parseFloat(unionSplashAd.getBdSplashAd().getECPMLevel()) / 100.0f)).replace(",", ".");
                            adInfo.ecpmLevel = unionSplashAd.getBdSplashAd().getECPMLevel();
                        } else {
                            adInfo.cpm = unionAdSlot2.getCpm();
                        }
                    } catch (Exception ignored) {
                    }
                    adInfo.wfSort = unionAdSlot2.getWf_sort();
                    adInfo.wfSwitch = unionAdSlot2.getWf_switch();
                    adInfo.appInfo = unionAdSlot2.getAppInfo();
                    adInfo.webInfo = unionAdSlot2.getWebInfo();
                    adInfo.unitId = unionAdSlot2.getUnitId();
                    adInfo.validTime = unionAdSlot2.getValid_time();
                    adInfo.fetchCost = System.currentTimeMillis() - unionAdSlot2.getStartFetchTime();
                    unionSplashAd.setAdInfo(adInfo);
                    AdEventReporter.recordLoaded(adInfo);
                    adInfo.fetchCost = 0;
                    // The listener receives the wrapper for cached and non-cached requests alike.
                    if (listener != null) {
                        listener.onLoad(unionSplashAd);
                    }
                    "2".equals(adInfo.wfSwitch);
                }
            };
            // Request extras set the timeout and download display options, and the size is full
            // screen in dp, as in loadSplashAd.
            RequestParameters requestParameters = new RequestParameters.Builder().addExtra("timeout", String.valueOf(timeout)).addExtra("displayDownloadInfo", "true").addExtra("use_dialog_frame", "true").setWidth((int) UIUtils.getScreenWidthDp(AdUnionTool.getAdTool().getContext())).setHeight((int) UIUtils.px2dip(AdUnionTool.getAdTool().getContext(), UIUtils.getScreenHeightInPx(AdUnionTool.getAdTool().getContext()))).build();
            SplashAd splashAd = new SplashAd(UnionActivityUtils.getInstance().getCurrentNotAdActivity(), slotClone.getUnitId(), requestParameters, splashListener);
            // The SDK object is stored on the wrapper before load() so the cache callback can read
            // it.
            unionSplashAd.setBdSplashAd(splashAd);
            splashAd.load();
        } catch (Exception e) {
            // A setup exception is reported with its message, or an empty string when that is
            // null, and then routed to the loader or the listener.
            AdEventReporter.reportLoadError(slotClone.getSlotId(), "ssp", 60001, e.getMessage() == null ? "" : e.getMessage());
            if (loader == null || loader.isReady()) {
                if (listener != null) {
                    listener.onError(60001, "请求百度开屏广告错误");
                }
            } else {
                loader.onSdkLoaded("ssp");
            }
        }
    }

    /**
     * Ignores an empty key or a null AdInfo. A repeated key replaces the earlier info.
     */
    public static void cacheAdInfo(String adTaskUuid, AdInfo adInfo) {
        if (TextUtils.isEmpty(adTaskUuid) || adInfo == null) {
            return;
        }
        if (adCache == null) {
            adCache = new WeakHashMap<>();
        }
        // Entries are added when a clicked ad has click tracking enabled, in loadRewardVideoAd and
        // loadExpressInterstitialAd.
        adCache.put(adTaskUuid, adInfo);
    }

    /**
     * Returns true only when the task id was present. In that case the entry is removed and its
     * task result is reported with the given reason. A missing or empty map returns false without
     * reporting.
     */
    public static boolean closeCachedAd(String adTaskUuid, int reason) {
        WeakHashMap<String, AdInfo> weakHashMap = adCache;
        if (weakHashMap == null || weakHashMap.isEmpty()) {
            return false;
        }
        // Removing the entry means a second close for the same task returns false.
        AdInfo adInfo = adCache.remove(adTaskUuid);
        if (adInfo != null) {
            AdEventReporter.reportTaskResult(adInfo, reason);
            return true;
        }
        return false;
    }

    /**
     * Codes used in bidding maps: "tt" gives "1", "gdt" "2", "ks" "3", "ssp" "9", and anything
     * else, including null, gives "10".
     */
    public static String toSourceCode(String adSource) {
        return "tt".equals(adSource) ? "1" : "gdt".equals(adSource) ? "2" : "ks".equals(adSource) ? "3" : "ssp".equals(adSource) ? "9" : "10";
    }

    /**
     * Sends a loss notice to otherAd, the SSP ad, while ourAd is the winner whose price, source
     * and bid type go into the notice. If ourAd is absent, the slot average is used with reason
     * 201. Any exception is caught and sent to reportBiddingError.
     */
    public static void reportBiddingLoss(long adSlotId, Object ourAd, Object otherAd) {
        // The full-screen branch keeps its own adn default, starting at "10" like the others.
        String fullScreenAdnType = "10";
        String adnType = "10";
        String bidType = "";
        try {
            // The reward path is taken when either ad is a reward ad. Otherwise the first type
            // that either ad matches picks the branch, checked in the order splash, interaction,
            // feed, full screen.
            if (!(ourAd instanceof UnionRewardVideoAd) && !(otherAd instanceof UnionRewardVideoAd)) {
                AdInfo ourInfo = null;
                if ((ourAd instanceof UnionSplashAd) || (otherAd instanceof UnionSplashAd)) {
                    // The splash price starts at the slot's average cpm times 100 and is replaced
                    // by the winner's cpm when the winner is a splash ad with info.
                    double otherPrice = AdTool.getAdTool().getAdxManager().getAvgCpm(adSlotId) * 100.0d;
                    if ((ourAd instanceof UnionSplashAd) && ourAd != null && ((UnionSplashAd) ourAd).getAdInfo() != null) {
                        ourInfo = ((UnionSplashAd) ourAd).getAdInfo();
                        // Example: a winner cpm of "2.5" gives a price of 250.0.
                        otherPrice = Double.parseDouble(ourInfo.cpm) * 100.0d;
                        bidType = ourInfo.wfSwitch;
                        adnType = toSourceCode(ourInfo.source);
                    }
                    ((UnionSplashAd) otherAd).getBdSplashAd().biddingFail(buildBidFailMap(otherPrice, adnType, bidType, 203), new NoopBiddingListener());
                    AdEventReporter.reportBidding("ssp", adSlotId, ourInfo, otherAd, "third_bidding_loss");
                } else if ((ourAd instanceof UnionInteractionAd) || (otherAd instanceof UnionInteractionAd)) {
                    // Interaction and feed losses price the notice from the winner's cpm times
                    // 100.
                    double otherPrice2 = Double.parseDouble(((UnionInteractionAd) ourAd).getAdInfo().cpm) * 100.0d;
                    if ((ourAd instanceof UnionInteractionAd) && ourAd != null && ((UnionInteractionAd) ourAd).getAdInfo() != null) {
                        bidType = ((UnionInteractionAd) ourAd).getAdInfo().wfSwitch;
                        adnType = toSourceCode(((UnionInteractionAd) ourAd).getAdInfo().source);
                    }
                    ((UnionInteractionAd) otherAd).getBdExpressInterstitialAd().biddingFail(buildBidFailMap(otherPrice2, adnType, bidType, 203), new NoopBiddingListener());
                    AdEventReporter.reportBidding("ssp", adSlotId, ((UnionInteractionAd) ourAd).getAdInfo(), otherAd, "third_bidding_loss");
                } else if ((ourAd instanceof UnionFeedAd) || (otherAd instanceof UnionFeedAd)) {
                    // The loss goes to the native feed object if present, else the express one,
                    // matching the win path.
                    double otherPrice3 = Double.parseDouble(((UnionFeedAd) ourAd).getAdInfo().cpm) * 100.0d;
                    if (ourAd != null && ((UnionFeedAd) ourAd).getAdInfo() != null) {
                        bidType = ((UnionFeedAd) ourAd).getAdInfo().wfSwitch;
                        adnType = toSourceCode(((UnionFeedAd) ourAd).getAdInfo().source);
                    }
                    // With neither feed object set, no SDK notice is sent, but the loss is still
                    // reported.
                    if (((UnionFeedAd) otherAd).getSspFeedAd() != null) {
                        ((UnionFeedAd) otherAd).getSspFeedAd().biddingFail(buildBidFailMap(otherPrice3, adnType, bidType, 203), new NoopBiddingListener());
                    } else if (((UnionFeedAd) otherAd).getSspExpressFeedAd() != null) {
                        ((UnionFeedAd) otherAd).getSspExpressFeedAd().biddingFail(buildBidFailMap(otherPrice3, adnType, bidType, 203), new NoopBiddingListener());
                    }
                    AdEventReporter.reportBidding("ssp", adSlotId, ((UnionFeedAd) ourAd).getAdInfo(), otherAd, "third_bidding_loss");
                } else if ((ourAd instanceof UnionFullScreenVideoAd) || (otherAd instanceof UnionFullScreenVideoAd)) {
                    // The full-screen price starts at the cached average cpm times 100.
                    double otherPrice4 = AdCacheManager.getCachedAvgCpm() * 100.0d;
                    if (ourAd != null && (ourAd instanceof UnionFullScreenVideoAd) && ((UnionFullScreenVideoAd) ourAd).getAdInfo() != null) {
                        ourInfo = ((UnionFullScreenVideoAd) ourAd).getAdInfo();
                        // Keeps the larger of the cached average and the winner's cpm. Example:
                        // cached average 0.5 gives 50, winner "1.2" gives 120, so 120 is sent.
                        if (otherPrice4 < Double.parseDouble(ourInfo.cpm) * 100.0d) {
                            otherPrice4 = Double.parseDouble(ourInfo.cpm) * 100.0d;
                        }
                        fullScreenAdnType = toSourceCode(ourInfo.source);
                        bidType = ourInfo.wfSwitch;
                    }
                    // If both give 0 or less, the slot's average cpm times 100 is used instead.
                    if (otherPrice4 <= 0.0d) {
                        otherPrice4 = AdTool.getAdTool().getAdxManager().getAvgCpm(adSlotId) * 100.0d;
                    }
                    // The four SDK objects are tried in the same order as in the win path.
                    if (((UnionAdWrapper) otherAd).sspInterstitial != null) {
                        ((UnionAdWrapper) otherAd).sspInterstitial.biddingFail(buildBidFailMap(otherPrice4, fullScreenAdnType, bidType, 203), new NoopBiddingListener());
                    } else if (((UnionAdWrapper) otherAd).sspExpressResponse != null) {
                        ((UnionAdWrapper) otherAd).sspExpressResponse.biddingFail(buildBidFailMap(otherPrice4, fullScreenAdnType, bidType, 203), new NoopBiddingListener());
                    } else if (((UnionAdWrapper) otherAd).sspSplashAd != null) {
                        ((UnionAdWrapper) otherAd).sspSplashAd.biddingFail(buildBidFailMap(otherPrice4, fullScreenAdnType, bidType, 203), new NoopBiddingListener());
                    } else if (((UnionAdWrapper) otherAd).sspNativeResponse != null) {
                        ((UnionAdWrapper) otherAd).sspNativeResponse.biddingFail(buildBidFailMap(otherPrice4, fullScreenAdnType, bidType, 203), new NoopBiddingListener());
                    }
                    // Without a winner's info, a blank AdInfo whose cpm is the sent price divided
                    // by 100 is reported; for example 120.0 becomes "1.2".
                    if (ourInfo == null) {
                        ourInfo = new AdInfo();
                        ourInfo.cpm = (otherPrice4 / 100.0d) + "";
                    }
                    AdEventReporter.reportBidding("ssp", adSlotId, ourInfo, otherAd, "third_bidding_loss");
                }
            } else if (ourAd != null && ((UnionRewardVideoAd) ourAd).getAdInfo() != null) {
                // Reward loss: the winner's cpm times 100 is the price, with "1" replaced by the
                // slot's lowest cpm, as in the win path.
                int price = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionRewardVideoAd) ourAd).getAdInfo().slotId);
                // The bid type and the default source are taken from the winning ad.
                double otherPrice5 = Double.parseDouble("1".equals(((UnionRewardVideoAd) ourAd).getAdInfo().cpm) ? String.valueOf(price) : ((UnionRewardVideoAd) ourAd).getAdInfo().cpm) * 100.0d;
                String bidType2 = ((UnionRewardVideoAd) ourAd).getAdInfo().wfSwitch;
                String adSource = ((UnionRewardVideoAd) ourAd).getAdInfo().source;
                BiddingReportData reportData = BiddingReportHelper.buildLossReport("ssp", (UnionRewardVideoAd) ourAd, (UnionRewardVideoAd) otherAd);
                // A loss report with a source overrides the price and writes reportCpm and
                // reportSource onto the losing ad's info.
                if (!TextUtils.isEmpty(reportData.getSource())) {
                    otherPrice5 = reportData.getReportCpm() * 100.0d;
                    ((UnionRewardVideoAd) otherAd).getAdInfo().reportCpm = (otherPrice5 / 100.0d) + "";
                    ((UnionRewardVideoAd) otherAd).getAdInfo().reportSource = reportData.getSource();
                    // The report's source also replaces the winner's source, so the adn code
                    // follows the report.
                    adSource = reportData.getSource();
                }
                String adnType2 = toSourceCode(adSource);
                ((UnionRewardAdImpl) otherAd).sspAd.biddingFail(buildBidFailMap(otherPrice5, adnType2, bidType2, 203), new NoopBiddingListener());
                AdEventReporter.reportBidding("ssp", adSlotId, ((UnionRewardVideoAd) ourAd).getAdInfo(), (UnionRewardVideoAd) otherAd, "third_bidding_loss");
            } else if (ourAd == null && otherAd != null) {
                ((UnionRewardAdImpl) otherAd).sspAd.biddingFail(buildBidFailMap(AdTool.getAdTool().getAdxManager().getAvgCpm(adSlotId) * 100.0d, "10", "", 201), new NoopBiddingListener());
                // When no winner is given, the loss carries the slot's average cpm times 100, adn
                // "10", an empty bid type (bid_t 4) and reason 201.
                AdEventReporter.reportBidding("ssp", adSlotId, null, otherAd, "third_bidding_loss");
            }
        } catch (Exception e) {
            e.getMessage();
            // The error is recorded under the loss event name with the localized message.
            AdEventReporter.reportBiddingError("ssp", adSlotId, "third_bidding_loss", e.getLocalizedMessage());
        }
    }

    /**
     * Sets ecpmPrice to cpm times 100 truncated; for example "12.999" gives about 1299.9 and so
     * "1299". If parsing fails, the previous value stays.
     */
    public static void updateEcpmPrice(AdInfo adInfo) {
        try {
            ecpmPrice = ((int) (Double.parseDouble(adInfo.cpm) * 100.0d)) + "";
        } catch (Exception ignored) {
        }
    }
    /**
     * Express full-screen feed request that needs config, slot and sdkInitialized. Each
     * ExpressResponse becomes its own UnionAdWrapper and is delivered one by one, so the listener
     * or loader can get several onLoad calls for one request. On failure the loader's handleError
     * decides whether to advance it with onSdkLoaded.
     */
    public static void loadExpressFullScreenAd(final UnionAdSlot unionAdSlot, final AdRequestConfig config) {
        if (config != null) {
            // The listener always gets 60006 here. The load-error report, sent only for non-cached
            // requests, uses 60006 when the SDK is not initialized and 60001 when only the slot is
            // missing.
            if (unionAdSlot == null || !sdkInitialized) {
                if (config.fullScreenListener != null) {
                    config.fullScreenListener.onError(60006, "请求ssp全屏信息流广告错误");
                }
                if (config.isCached) {
                    if (unionAdSlot != null) {
                        long slotId = unionAdSlot.getSlotId();
                    }
                } else {
                    long j = 0;
                    String str = "ssp";
                    if (unionAdSlot != null) {
                        j = unionAdSlot.getSlotId();
                    }
                    // Example: SDK ready but slot null reports slot id 0 with code 60001.
                    AdEventReporter.reportLoadError(j, str, !sdkInitialized ? 60006 : 60001, "");
                }
            } else {
                // The request-start report carries the cached flag.
                AdEventReporter.reportRequestStart(unionAdSlot, "ssp", config.isCached);
                final String unitDesc = unionAdSlot.getUnitId();
                final int screenWidth = (int) unionAdSlot.getExpressViewWidth();
                BaiduNativeManager.ExpressAdListener expressListener = new BaiduNativeManager.ExpressAdListener() {
                    public void onNativeLoad(List<ExpressResponse> list) {
                        // For a null or empty list, a loader whose handleError returns false is
                        // advanced. A loader that returns true ends things there. Without a loader
                        // the listener gets error -1. Error 60008 is reported in every case.
                        if (list == null || list.size() == 0) {
                            AdLoader adLoader = config.adMetaData;
                            if (adLoader != null) {
                                if (!adLoader.handleError(-1, "请求SSP模板信息流广告无返回数据")) {
                                    config.adMetaData.onSdkLoaded("ssp");
                                }
                            } else if (config.fullScreenListener != null) {
                                config.fullScreenListener.onError(-1, "请求SSP模板信息流广告无返回数据");
                            }
                            AdEventReporter.reportLoadError(unionAdSlot.getSlotId(), "ssp", 60008, "");
                            return;
                        }
                        // Each response is priced with the same waterfall-switch rule, then
                        // recorded and delivered before the next one.
                        for (int i = 0; i < list.size(); i++) {
                            AdInfo adInfo = AdInfo.fromExpress(unionAdSlot.getSlotId(), unionAdSlot.getUnitId(), list.get(i));
                            adInfo.requestId = config.requestId;
                            adInfo.appInfo = unionAdSlot.getAppInfo();
                            adInfo.webInfo = unionAdSlot.getWebInfo();
                            adInfo.template = unionAdSlot.getTemplate();
                            adInfo.expressWidth = unionAdSlot.getExpressViewWidth();
                            adInfo.expressHeight = unionAdSlot.getExpressViewHeight();
                            try {
                                if ("2".equals(unionAdSlot.getWf_switch())) {
                                    adInfo.ecpm = Integer.parseInt(list.get(i).getECPMLevel());
                                    adInfo.cpm = String.format("%.2f", Float.valueOf(Float.parseFloat(list.get(i).getECPMLevel()) / 100.0f)).replace(",", ".");
                                    adInfo.ecpmLevel = list.get(i).getECPMLevel();
                                } else {
                                    adInfo.cpm = unionAdSlot.getCpm();
                                }
                            } catch (Exception e) {
                                e.getMessage();
                            }
                            adInfo.wfSwitch = unionAdSlot.getWf_switch();
                            adInfo.wfSort = unionAdSlot.getWf_sort();
                            adInfo.validTime = unionAdSlot.getValid_time();
                            adInfo.retryCount = unionAdSlot.getRty_cn();
                            // The wrapper holds the express response, which the bidding paths read
                            // as sspExpressResponse.
                            UnionAdWrapper unionAdWrapper = new UnionAdWrapper(list.get(i), adInfo);
                            AdEventReporter.recordLoaded(adInfo);
                            adInfo.fetchCost = 0;
                            if (!config.isCached) {
                                AdEventReporter.reportLoaded(adInfo);
                            }
                            // Same routing as the splash load: cached requests with a loader go to
                            // the loader, all others to the full-screen listener.
                            if (config.adMetaData != null && config.isCached) {
                                config.adMetaData.onLoaded(unionAdWrapper);
                            } else if (config.fullScreenListener != null) {
                                config.fullScreenListener.onLoad(unionAdWrapper);
                            }
                        }
                    }

                    // The load-fail metric is sent for non-cached requests. A loader's handleError
                    // returning true stops here; false advances the loader. Without a loader the
                    // listener gets the SDK code and message.
                    public void onNoAd(int code, String message, ExpressResponse expressResponse) {
                        try {
                            if (!config.isCached) {
                                AdEventReporter.reportLoadFail(unionAdSlot, "ssp", 60007, code + ":" + message);
                            }
                            AdRequestConfig adRequestConfig = config;
                            AdLoader adLoader = adRequestConfig.adMetaData;
                            if (adLoader != null) {
                                if (!adLoader.handleError(code, message)) {
                                    config.adMetaData.onSdkLoaded("ssp");
                                } else {
                                    return;
                                }
                            } else if (adRequestConfig.fullScreenListener != null) {
                                config.fullScreenListener.onError(code, message);
                            } else {
                                return;
                            }
                        } catch (Exception e) {
                        }
                    }

                    // Same as onNoAd: metric, then handleError, advance or listener error;
                    // exceptions are swallowed.
                    public void onNativeFail(int code, String message, ExpressResponse expressResponse) {
                        try {
                            boolean isCached = config.isCached;
                            if (!config.isCached) {
                                AdEventReporter.reportLoadFail(unionAdSlot, "ssp", 60007, code + ":" + message);
                            }
                            AdRequestConfig adRequestConfig = config;
                            AdLoader adLoader = adRequestConfig.adMetaData;
                            if (adLoader != null) {
                                if (!adLoader.handleError(code, message)) {
                                    config.adMetaData.onSdkLoaded("ssp");
                                }
                            } else if (adRequestConfig.fullScreenListener != null) {
                                config.fullScreenListener.onError(code, message);
                            }
                        } catch (Exception e) {
                        }
                    }

                    public void onVideoDownloadSuccess() {
                    }

                    public void onVideoDownloadFailed() {
                    }

                    public void onLpClosed() {
                    }
                };
                // A new native manager is made for each request, keyed by the slot's unit id.
                new BaiduNativeManager(AdUnionTool.getAdTool().getContext(), unionAdSlot.getUnitId()).loadExpressAd(new RequestParameters.Builder().build(), expressListener);
            }
        }
    }

    /**
     * Express feed request that needs slot and sdkInitialized. Each ExpressResponse becomes a
     * FeedAdHost, and all of them are delivered in a single onLoad call. Failures advance a loader
     * that is not ready, or else raise the listener's error.
     */
    public static void loadExpressFeedAd(final UnionAdSlot unionAdSlot, final UnionFeedAd.UnionFeedAdListener feedAdListener, final AdLoader loader, final String requestId, final boolean isCached) {
        if (unionAdSlot == null || !sdkInitialized) {
            if (feedAdListener != null) {
                feedAdListener.onError(60006, "请求ssp信息流广告错误");
            }
            if (isCached) {
                if (unionAdSlot != null) {
                    long slotId = unionAdSlot.getSlotId();
                }
            } else {
                long j = 0;
                String str = "ssp";
                if (unionAdSlot != null) {
                    j = unionAdSlot.getSlotId();
                }
                AdEventReporter.reportLoadError(j, str, !sdkInitialized ? 60006 : 60001, "");
            }
        } else {
            AdEventReporter.reportRequestStart(unionAdSlot, "ssp", isCached);
            final String unitDesc = unionAdSlot.getUnitId();
            final int screenWidth = (int) unionAdSlot.getExpressViewWidth();
            BaiduNativeManager.ExpressAdListener expressListener = new BaiduNativeManager.ExpressAdListener() {
                public void onNativeLoad(List<ExpressResponse> list) {
                    // Empty results follow the loadFeedAd2 pattern and report error 60008.
                    if (list == null || list.size() == 0) {
                        if (loader == null || loader.isReady()) {
                            if (feedAdListener != null) {
                                feedAdListener.onError(-1, "请求SSP信息流模版广告无返回数据");
                            }
                        } else {
                            loader.onSdkLoaded("ssp");
                        }
                        AdEventReporter.reportLoadError(unionAdSlot.getSlotId(), "ssp", 60008, "");
                        return;
                    }
                    List<UnionFeedAd> unionFeedAdList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        AdInfo adInfo = AdInfo.fromExpress(unionAdSlot.getSlotId(), unionAdSlot.getUnitId(), list.get(i));
                        adInfo.requestId = requestId;
                        adInfo.appInfo = unionAdSlot.getAppInfo();
                        adInfo.webInfo = unionAdSlot.getWebInfo();
                        adInfo.template = unionAdSlot.getTemplate();
                        adInfo.expressWidth = unionAdSlot.getExpressViewWidth();
                        adInfo.expressHeight = unionAdSlot.getExpressViewHeight();
                        try {
                            if ("2".equals(unionAdSlot.getWf_switch())) {
                                adInfo.ecpm = Integer.parseInt(list.get(i).getECPMLevel());
                                adInfo.cpm = String.format("%.2f", Float.valueOf(Float.parseFloat(list.get(i).getECPMLevel()) / 100.0f)).replace(",", ".");
                                adInfo.ecpmLevel = list.get(i).getECPMLevel();
                            } else {
                                adInfo.cpm = unionAdSlot.getCpm();
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                        adInfo.wfSwitch = unionAdSlot.getWf_switch();
                        adInfo.wfSort = unionAdSlot.getWf_sort();
                        adInfo.validTime = unionAdSlot.getValid_time();
                        adInfo.retryCount = unionAdSlot.getRty_cn();
                        // The host keeps the express response, its AdInfo, the cached flag and the
                        // slot.
                        FeedAdHost unionFeedAd = new FeedAdHost(list.get(i), adInfo, isCached, unionAdSlot);
                        if (feedAdListener != null) {
                            unionFeedAdList.add(unionFeedAd);
                        }
                        AdEventReporter.recordLoaded(adInfo);
                        // fetchCost is reset after recording, and the loaded report goes out only
                        // for non-cached requests.
                        adInfo.fetchCost = 0;
                        if (!isCached) {
                            AdEventReporter.reportLoaded(adInfo);
                        }
                    }
                    if (feedAdListener != null) {
                        feedAdListener.onLoad(unionFeedAdList);
                    }
                }

                // Here the loader or listener is told first and the metric is sent afterward, for
                // both onNoAd and onNativeFail.
                public void onNoAd(int code, String message, ExpressResponse expressResponse) {
                    try {
                        if (loader == null || loader.isReady()) {
                            if (feedAdListener != null) {
                                feedAdListener.onError(code, message);
                            }
                        } else {
                            loader.onSdkLoaded("ssp");
                        }
                        if (!isCached) {
                            AdEventReporter.reportLoadFail(unionAdSlot, "ssp", 60007, code + ":" + message);
                        }
                    } catch (Exception e) {
                    }
                }

                public void onNativeFail(int code, String message, ExpressResponse expressResponse) {
                    try {
                        if (loader == null || loader.isReady()) {
                            if (feedAdListener != null) {
                                feedAdListener.onError(code, message);
                            }
                        } else {
                            loader.onSdkLoaded("ssp");
                        }
                        if (!isCached) {
                            AdEventReporter.reportLoadFail(unionAdSlot, "ssp", 60007, code + ":" + message);
                        }
                    } catch (Exception e) {
                    }
                }

                public void onVideoDownloadSuccess() {
                }

                public void onVideoDownloadFailed() {
                }

                public void onLpClosed() {
                }
            };
            new BaiduNativeManager(AdUnionTool.getAdTool().getContext(), unionAdSlot.getUnitId()).loadExpressAd(new RequestParameters.Builder().build(), expressListener);
        }
    }

    /**
     * Always returns true. The only caller in this class is the SDK init success callback.
     */
    public static boolean markSdkInitialized() {
        sdkInitialized = true;
        return true;
    }
    /**
     * Reward video request that needs config, slot and sdkInitialized, and forces an ad count of
     * 1. A cached request skips the network when AdCacheManager already holds an ad for the unit
     * id. Otherwise it builds the SDK reward ad with a listener, sets the user id, extras and
     * request parameters, then loads. Results go to the loader for cached requests and to
     * config.rewardListener otherwise.
     */
    public static void loadRewardVideoAd(final UnionAdSlot unionAdSlot, final AdRequestConfig config) {
        if (config != null) {
            // Unlike the other guarded loaders, this reports 60001 both to the listener and in the
            // load-error report, for cached and non-cached requests alike.
            if (unionAdSlot == null || !sdkInitialized) {
                if (config.rewardListener != null) {
                    config.rewardListener.onError(60001, "请求SSP激励视频广告错误");
                }
                long j = 0;
                if (unionAdSlot != null) {
                    j = unionAdSlot.getSlotId();
                }
                AdEventReporter.reportLoadError(j, "ssp", 60001, "");
            } else {
                // The slot is changed in place, so the caller's slot keeps the count of 1.
                unionAdSlot.setAdCount(1);
                // A non-cached request always loads. A cached request loads only when no ad is
                // cached for this unit id.
                if (!config.isCached || !AdCacheManager.hasCachedAd(unionAdSlot.getUnitId())) {
                    final String unitDesc = unionAdSlot.getUnitId();
                    try {
                        AdEventReporter.reportRequestStart(unionAdSlot, "ssp", config.isCached);
                        // The wrapper starts with no SDK ad. Its sspAd is assigned after the SDK
                        // object is built, before load() runs, so the callbacks can read it.
                        final UnionRewardAdImpl rewardVideoAd = new UnionRewardAdImpl(null, "ssp");
                        RewardVideoAd sspRewardForMat = new RewardVideoAd(UnionActivityUtils.getInstance().getCurrentNotAdActivity(), unionAdSlot.getUnitId(), new RewardVideoAd.RewardVideoAdListener() {
                            public long exposeTime = 0;

                            // Reports the show before stamping exposeTime; onAdClose measures show
                            // duration from that stamp.
                            public void onAdShow() {
                                AdEventReporter.reportShow(rewardVideoAd.getAdInfo());
                                this.exposeTime = System.currentTimeMillis();
                                if (rewardVideoAd.getAdInteractionListener() != null) {
                                    rewardVideoAd.getAdInteractionListener().onAdShow();
                                }
                                if (rewardVideoAd.getAdInfo() != null) {
                                    Ak.c(rewardVideoAd.getAdInfo().taskId);
                                }
                            }

                            // With click tracking enabled, the AdInfo is cached by task id for
                            // closeCachedAd and tracking is reported. This listener has no clicked
                            // flag, so each click repeats both. Exceptions are swallowed.
                            public void onAdClick() {
                                try {
                                    if (rewardVideoAd.getAdInteractionListener() != null) {
                                        rewardVideoAd.getAdInteractionListener().onAdVideoBarClick();
                                    }
                                    AdEventReporter.reportClick(rewardVideoAd.getAdInfo());
                                    if (rewardVideoAd.getAdInfo().clickTrackEnabled) {
                                        SspAdManager.cacheAdInfo(rewardVideoAd.getAdInfo().taskId, rewardVideoAd.getAdInfo());
                                        AdEventReporter.reportClickTrack(rewardVideoAd.getAdInfo());
                                    }
                                } catch (Exception e) {
                                }
                            }

                            // Reports close and show duration, calls
                            // FeedDialogUtils.showAgainDialog with the listener and info, then the
                            // close handler. Exceptions are swallowed.
                            public void onAdClose(float v) {
                                try {
                                    AdEventReporter.reportClose(rewardVideoAd.getAdInfo());
                                    AdEventReporter.reportShowDuration(rewardVideoAd.getAdInfo(), System.currentTimeMillis() - this.exposeTime);
                                    FeedDialogUtils.showAgainDialog(rewardVideoAd.getAdInteractionListener(), rewardVideoAd.getAdInfo());
                                    AdCloseHandler.onAdClosed(rewardVideoAd.getAdInfo());
                                } catch (Exception e) {
                                }
                            }

                            // The metric is sent only for non-cached requests.
                            public void onAdFailed(String s) {
                                unionAdSlot.getUnitId();
                                if (!config.isCached) {
                                    AdEventReporter.reportLoadFail(unionAdSlot, "ssp", 60007, s);
                                }
                                // Without a loader, the reward listener gets 60007 and the SDK
                                // message. With a loader, it is advanced only if handleError
                                // returns false.
                                if (config.adMetaData == null) {
                                    if (config.rewardListener != null) {
                                        config.rewardListener.onError(60007, s);
                                    }
                                } else if (!config.adMetaData.handleError(60007, s)) {
                                    config.adMetaData.onSdkLoaded("ssp");
                                }
                            }

                            @Override
                            public void onAdSkip(float v) {
                                AdEventReporter.reportSkip(rewardVideoAd.getAdInfo());
                                if (rewardVideoAd.getAdInteractionListener() != null) {
                                    rewardVideoAd.getAdInteractionListener().onSkippedVideo();
                                }
                            }

                            public void onVideoDownloadSuccess() {
                            }

                            public void onVideoDownloadFailed() {
                            }

                            // Video completion is reported and then forwarded to the listener.
                            public void playCompletion() {
                                AdEventReporter.reportVideoComplete(rewardVideoAd.getAdInfo());
                                if (rewardVideoAd.getAdInteractionListener() != null) {
                                    rewardVideoAd.getAdInteractionListener().onVideoComplete();
                                }
                            }

                            // The SDK's verify flag is also recorded through reportRewardVerify
                            // after the listener call.
                            public void onRewardVerify(boolean rewardVerify, Map<String, Object> map) {
                                if (rewardVideoAd.getAdInteractionListener() != null) {
                                    // Reward type is 2 when WaterfallAdManager.feedDialogShown is
                                    // set and 1 otherwise.
                                    rewardVideoAd.getAdInteractionListener().onRewardVerify(rewardVerify, WaterfallAdManager.feedDialogShown ? 2 : 1, 0, "");
                                }
                                AdEventReporter.reportRewardVerify(rewardVideoAd.getAdInfo(), rewardVerify);
                            }

                            // Besides the usual slot fields, this AdInfo records request count,
                            // retry count and the force flag.
                            public void onAdLoaded() {
                                AdInfo adInfo = AdInfo.fromRewardVideo(unionAdSlot.getSlotId(), unionAdSlot.getUnitId(), rewardVideoAd.sspAd);
                                adInfo.requestId = config.requestId;
                                adInfo.appInfo = unionAdSlot.getAppInfo();
                                adInfo.webInfo = unionAdSlot.getWebInfo();
                                try {
                                    if ("2".equals(unionAdSlot.getWf_switch())) {
                                        adInfo.ecpm = Integer.parseInt(rewardVideoAd.sspAd.getECPMLevel());
                                        adInfo.ecpmLevel = rewardVideoAd.sspAd.getECPMLevel();
                                        adInfo.cpm = String.format("%.2f", Float.valueOf(Float.parseFloat(rewardVideoAd.sspAd.getECPMLevel()) / 100.0f)).replace(",", ".");
                                    } else {
                                        adInfo.cpm = unionAdSlot.getCpm();
                                    }
                                } catch (Exception e) {
                                }
                                adInfo.wfSwitch = unionAdSlot.getWf_switch();
                                adInfo.wfSort = unionAdSlot.getWf_sort();
                                adInfo.validTime = unionAdSlot.getValid_time();
                                adInfo.fetchCost = System.currentTimeMillis() - unionAdSlot.getStartFetchTime();
                                adInfo.reqCount = unionAdSlot.getReq_count();
                                adInfo.retryCount = unionAdSlot.getRty_cn();
                                adInfo.isForce = unionAdSlot.isIs_force();
                                rewardVideoAd.setAdInfo(adInfo);
                                // The duplicate check affects only cached requests. A duplicate is
                                // reported and not cached, and the loader is advanced only if
                                // handleError returns false. A non-cached duplicate is delivered
                                // normally.
                                if (AdLoadHelper.isDuplicateRewardAd(unionAdSlot.getSlotId(), rewardVideoAd.sspAd) && config.isCached) {
                                    AdEventReporter.reportDuplicate(adInfo);
                                    if (config.adMetaData == null || config.adMetaData.handleError(60007, "请求SSP激励视频广告成功、存在相同的物料，不做缓存")) {
                                        return;
                                    }
                                    config.adMetaData.onSdkLoaded("ssp");
                                } else {
                                    // The normal path records the load, resets fetchCost and
                                    // reports loaded only for non-cached requests.
                                    AdEventReporter.recordLoaded(adInfo);
                                    adInfo.fetchCost = 0;
                                    if (!config.isCached) {
                                        AdEventReporter.reportLoaded(adInfo);
                                    }
                                    if (config.adMetaData != null && config.isCached) {
                                        config.adMetaData.onLoaded(rewardVideoAd);
                                    } else if (config.rewardListener != null) {
                                        config.rewardListener.onLoad(rewardVideoAd);
                                    }
                                }
                            }
                        }, false);
                        // The SDK object is stored only after its constructor returns, so it is
                        // read inside callbacks, not during construction.
                        rewardVideoAd.sspAd = sspRewardForMat;
                        // The user id sent to the SDK is the device id from GlobalConfig.
                        sspRewardForMat.setUserId(GlobalConfig.getDeviceId(AdTool.getAdTool().getContext()));
                        // extraInfo is the app id stored at init time, so before init it is still
                        // null when passed here.
                        sspRewardForMat.setExtraInfo(ExtraParamsUtils.getExtraParams(extraInfo, unionAdSlot));
                        // A cached ad for this slot refreshes adSourceCode and ecpmPrice before
                        // the request parameters are built. Without one, the values from an
                        // earlier call are reused.
                        AdInfo adInfo = AdCacheManager.getCachedAdInfo(unionAdSlot.getSlotId());
                        if (adInfo != null) {
                            updateAdSource(adInfo);
                        }
                        RequestParameters.Builder builder = new RequestParameters.Builder();
                        // The "S" extra is set on every request, from GlobalConfig's OAID.
                        builder.addCustExt("S", GlobalConfig.getOAID());
                        // "A" and "B" are added together, and only when both static values are
                        // non-empty.
                        if (!TextUtils.isEmpty(adSourceCode) && !TextUtils.isEmpty(ecpmPrice)) {
                            builder.addCustExt("A", adSourceCode).addCustExt("B", ecpmPrice);
                        }
                        sspRewardForMat.setRequestParameters(builder.build());
                        sspRewardForMat.load();
                    } catch (Exception e) {
                        // Setup failures are sent as an "ad_error_ssp" event with slot id, source
                        // and message, then the listener or loader is told, as in onAdFailed.
                        long slotId = unionAdSlot.getSlotId();
                        String msg = e.getMessage();
                        Map<String, String> params = AdEventReporter.buildBaseParams(null);
                        params.put("slot_id", String.valueOf(slotId));
                        params.put("source", "ssp");
                        params.put("error_message", msg);
                        ReportHandler.onEvent("ad_error_ssp", params);
                        if (config.adMetaData == null) {
                            if (config.rewardListener != null) {
                                config.rewardListener.onError(60007, msg);
                            }
                        } else if (!config.adMetaData.handleError(60007, msg)) {
                            config.adMetaData.onSdkLoaded("ssp");
                        }
                    }
                } else if (config.adMetaData == null || config.adMetaData.handleError(60007, unionAdSlot.getUnitId() + "广告位已经存在缓存")) {
                } else {
                    // Reached when a cached request finds an ad already cached for this unit. The
                    // loader is advanced only if handleError returns false. Without a loader
                    // nothing happens and nothing is reported.
                    config.adMetaData.onSdkLoaded("ssp");
                }
            }
        }
    }

    /**
     * Uses its own code table, separate from toSourceCode's: "tt" gives "1", "ssp" "2", "gdt" "3",
     * "ks" "4", anything else "5". A null AdInfo leaves adSourceCode unchanged.
     */
    public static void updateAdSourceCode(AdInfo adInfo) {
        String str = "";
        if (adInfo != null) {
            if ("tt".equals(adInfo.source)) {
                str = "1";
            } else if ("ssp".equals(adInfo.source)) {
                str = "2";
            } else if ("gdt".equals(adInfo.source)) {
                str = "3";
            } else if ("ks".equals(adInfo.source)) {
                str = "4";
            } else {
                str = "5";
            }
            adSourceCode = str;
        }
    }

    /**
     * Self-render native request for the full-screen path that needs config, slot and
     * sdkInitialized. Only the first NativeResponse is used, and it is wrapped in a UnionAdWrapper
     * with render mode "1". Success is routed like the other full-screen loaders.
     */
    public static void loadSelfRenderFeedAd(final UnionAdSlot unionAdSlot, final AdRequestConfig config) {
        if (config != null) {
            if (unionAdSlot == null || !sdkInitialized) {
                if (config.fullScreenListener != null) {
                    config.fullScreenListener.onError(60006, "请求SSP自渲染全屏信息流广告错误");
                }
                if (config.isCached) {
                    if (unionAdSlot != null) {
                        long slotId = unionAdSlot.getSlotId();
                    }
                } else {
                    long j = 0;
                    String str = "ssp";
                    if (unionAdSlot != null) {
                        j = unionAdSlot.getSlotId();
                    }
                    AdEventReporter.reportLoadError(j, str, !sdkInitialized ? 60006 : 60001, "");
                }
            } else {
                AdEventReporter.reportRequestStart(unionAdSlot, "ssp", config.isCached);
                final String unitDesc = unionAdSlot.getUnitId();
                new BaiduNativeManager(AdUnionTool.getAdTool().getContext(), unionAdSlot.getUnitId()).loadFeedAd(new RequestParameters.Builder().build(), new BaiduNativeManager.FeedAdListener() {
                    public void onNativeLoad(List<NativeResponse> list) {
                        // Here the loader is advanced only when it exists and is not ready.
                        // Otherwise the full-screen listener gets error -1, and 60008 is reported
                        // in both cases.
                        if (list == null || list.isEmpty()) {
                            if (config.adMetaData != null && !config.adMetaData.isReady()) {
                                config.adMetaData.onSdkLoaded("ssp");
                            } else if (config.fullScreenListener != null) {
                                config.fullScreenListener.onError(-1, "SSP自渲染全屏信息流无返回数据");
                            }
                            AdEventReporter.reportLoadError(unionAdSlot.getSlotId(), "ssp", 60008, "");
                            return;
                        }
                        // Any responses after the first are ignored.
                        NativeResponse nativeResponse = list.get(0);
                        AdInfo adInfo = AdInfo.fromNative(unionAdSlot.getSlotId(), unionAdSlot.getUnitId(), nativeResponse);
                        adInfo.requestId = config.requestId;
                        adInfo.appInfo = unionAdSlot.getAppInfo();
                        adInfo.webInfo = unionAdSlot.getWebInfo();
                        try {
                            // An empty ECPM level, a non-"2" switch, or a parse failure all fall
                            // back to the slot's cpm.
                            if ("2".equals(unionAdSlot.getWf_switch())) {
                                String ecpm = nativeResponse.getECPMLevel();
                                if (!TextUtils.isEmpty(ecpm)) {
                                    adInfo.ecpm = Integer.parseInt(ecpm);
                                    adInfo.cpm = String.format("%.2f", Float.valueOf(Float.parseFloat(ecpm) / 100.0f)).replace(",", ".");
                                    adInfo.ecpmLevel = ecpm;
                                } else {
                                    adInfo.cpm = unionAdSlot.getCpm();
                                }
                            } else {
                                adInfo.cpm = unionAdSlot.getCpm();
                            }
                        } catch (Exception e) {
                            e.getMessage();
                            adInfo.cpm = unionAdSlot.getCpm();
                        }
                        adInfo.wfSwitch = unionAdSlot.getWf_switch();
                        adInfo.wfSort = unionAdSlot.getWf_sort();
                        adInfo.validTime = unionAdSlot.getValid_time();
                        adInfo.retryCount = unionAdSlot.getRty_cn();
                        // Render mode "1", request count, force flag and online status are copied
                        // onto the AdInfo for this path.
                        adInfo.renderMode = "1";
                        adInfo.fetchCost = System.currentTimeMillis() - unionAdSlot.getStartFetchTime();
                        adInfo.reqCount = unionAdSlot.getReq_count();
                        adInfo.isForce = unionAdSlot.isIs_force();
                        adInfo.onlineStatus = unionAdSlot.getAd_online_staus();
                        UnionAdWrapper unionAdWrapper = new UnionAdWrapper(nativeResponse, adInfo);
                        AdEventReporter.recordLoaded(adInfo);
                        adInfo.fetchCost = 0;
                        if (!config.isCached) {
                            AdEventReporter.reportLoaded(adInfo);
                        }
                        if (config.adMetaData != null && config.isCached) {
                            config.adMetaData.onLoaded(unionAdWrapper);
                        } else if (config.fullScreenListener != null) {
                            config.fullScreenListener.onLoad(unionAdWrapper);
                        }
                    }

                    // With no loader, or with handleError returning true, the full-screen listener
                    // gets the SDK error. Only a false from handleError advances the loader.
                    // onNativeFail does the same.
                    public void onNoAd(int code, String message, NativeResponse nativeResponse) {
                        boolean isCached = config.isCached;
                        if (!config.isCached) {
                            AdEventReporter.reportLoadFail(unionAdSlot, "ssp", 60007, code + ":" + message);
                        }
                        if (config.adMetaData == null || config.adMetaData.handleError(code, message)) {
                            if (config.fullScreenListener != null) {
                                config.fullScreenListener.onError(code, message);
                            }
                        } else {
                            config.adMetaData.onSdkLoaded("ssp");
                        }
                    }

                    public void onNativeFail(int code, String message, NativeResponse nativeResponse) {
                        boolean isCached = config.isCached;
                        if (!config.isCached) {
                            AdEventReporter.reportLoadFail(unionAdSlot, "ssp", 60007, code + ":" + message);
                        }
                        if (config.adMetaData == null || config.adMetaData.handleError(code, message)) {
                            if (config.fullScreenListener != null) {
                                config.fullScreenListener.onError(code, message);
                            }
                        } else {
                            config.adMetaData.onSdkLoaded("ssp");
                        }
                    }

                    public void onVideoDownloadSuccess() {
                    }

                    public void onVideoDownloadFailed() {
                    }

                    public void onLpClosed() {
                    }
                });
            }
        }
    }

    /**
     * Express interstitial request for the full-screen path that needs slot and sdkInitialized.
     * The wrapper's sspInterstitial is set before load() so onAdCacheSuccess can read it. On
     * close, the reward result comes from how long the ad was shown.
     */
    public static void loadExpressInterstitialAd(final UnionAdSlot slot, final AdRequestConfig config) {
        if (slot == null || !sdkInitialized) {
            if (config.fullScreenListener != null) {
                config.fullScreenListener.onError(60006, "请求ssp全屏插屏视频广告错误");
            }
            if (config.isCached) {
                if (slot != null) {
                    long slotId = slot.getSlotId();
                }
            } else {
                long j = 0;
                String str = "ssp";
                if (slot != null) {
                    j = slot.getSlotId();
                }
                AdEventReporter.reportLoadError(j, str, !sdkInitialized ? 60006 : 60001, "");
            }
        } else {
            // As in the reward load, the slot's ad count is forced to 1 in place.
            slot.setAdCount(1);
            String unitDesc = slot.getUnitId();
            boolean isCached = config.isCached;
            AdEventReporter.reportRequestStart(slot, "ssp", config.isCached);
            // The wrapper starts empty and gets its AdInfo in onAdCacheSuccess; the bidding paths
            // find the SDK object through sspInterstitial.
            final UnionAdWrapper unionAdWrapper = new UnionAdWrapper(null, "ssp");
            ExpressInterstitialListener interstitialListener = new ExpressInterstitialListener() {
                public boolean clicked;
                public long exposeTime = 0;

                public void onADLoaded() {
                    slot.getUnitId();
                }

                // exposeTime is stamped here and used by onAdClose for both the duration report
                // and the reward check.
                public void onADExposed() {
                    slot.getUnitId();
                    this.exposeTime = System.currentTimeMillis();
                    if (unionAdWrapper.getAdInteractionListener() != null) {
                        unionAdWrapper.getAdInteractionListener().onAdShow();
                    }
                    AdEventReporter.reportShow(unionAdWrapper.getAdInfo());
                    if (unionAdWrapper.getAdInfo() != null) {
                        Ak.c(unionAdWrapper.getAdInfo().taskId);
                    }
                }

                public void onADExposureFailed() {
                    slot.getUnitId();
                }

                public void onLpClosed() {
                    slot.getUnitId();
                }

                // Builds the AdInfo from the slot and the interstitial, with the same pricing
                // rule; a parse failure falls back to the slot's cpm.
                public void onAdCacheSuccess() {
                    AdInfo adInfo = AdInfo.fromInterstitial(slot.getSlotId(), slot.getUnitId(), unionAdWrapper.sspInterstitial);
                    adInfo.requestId = config.requestId;
                    adInfo.appInfo = slot.getAppInfo();
                    adInfo.webInfo = slot.getWebInfo();
                    adInfo.screenType = slot.getScreenType();
                    // Online status, request count, retry count and the force flag are copied for
                    // this path.
                    adInfo.onlineStatus = slot.getAd_online_staus();
                    adInfo.template = slot.getTemplate();
                    adInfo.expressWidth = slot.getExpressViewWidth();
                    adInfo.expressHeight = slot.getExpressViewHeight();
                    try {
                        if ("2".equals(slot.getWf_switch())) {
                            adInfo.ecpm = Integer.parseInt(unionAdWrapper.sspInterstitial.getECPMLevel());
                            adInfo.ecpmLevel = unionAdWrapper.sspInterstitial.getECPMLevel();
                            adInfo.cpm = String.format("%.2f", Float.valueOf(Float.parseFloat(unionAdWrapper.sspInterstitial.getECPMLevel()) / 100.0f)).replace(",", ".");
                        } else {
                            adInfo.cpm = slot.getCpm();
                        }
                    } catch (Exception e) {
                        adInfo.cpm = slot.getCpm();
                    }
                    adInfo.wfSwitch = slot.getWf_switch();
                    adInfo.wfSort = slot.getWf_sort();
                    adInfo.validTime = slot.getValid_time();
                    adInfo.fetchCost = System.currentTimeMillis() - slot.getStartFetchTime();
                    adInfo.reqCount = slot.getReq_count();
                    adInfo.retryCount = slot.getRty_cn();
                    adInfo.isForce = slot.isIs_force();
                    adInfo.renderMode = "1";
                    unionAdWrapper.setAdInfo(adInfo);
                    AdEventReporter.recordLoaded(adInfo);
                    adInfo.fetchCost = 0;
                    if (!config.isCached) {
                        AdEventReporter.reportLoaded(adInfo);
                    }
                    boolean isCached = config.isCached;
                    slot.getUnitId();
                    slot.getCpm();
                    slot.getSlotId();
                    // Same routing as the other full-screen loaders.
                    if (config.adMetaData != null && config.isCached) {
                        config.adMetaData.onLoaded(unionAdWrapper);
                    } else if (config.fullScreenListener != null) {
                        config.fullScreenListener.onLoad(unionAdWrapper);
                    }
                }

                // The metric goes out for non-cached requests. A loader that is not ready is
                // advanced; otherwise the listener gets the SDK error. onNoAd does the same.
                public void onAdFailed(int code, String message) {
                    try {
                        String unitDesc = slot.getUnitId();
                        if (!config.isCached) {
                            AdEventReporter.reportLoadFail(slot, "ssp", 60007, code + ":" + message);
                        }
                        if (config.adMetaData == null || config.adMetaData.isReady()) {
                            if (config.fullScreenListener != null) {
                                config.fullScreenListener.onError(code, message);
                            }
                        } else {
                            config.adMetaData.onSdkLoaded("ssp");
                        }
                    } catch (Exception e) {
                    }
                }

                public void onNoAd(int code, String message) {
                    try {
                        String unitDesc = slot.getUnitId();
                        if (!config.isCached) {
                            AdEventReporter.reportLoadFail(slot, "ssp", 60007, code + ":" + message);
                        }
                        if (config.adMetaData == null || config.adMetaData.isReady()) {
                            if (config.fullScreenListener != null) {
                                config.fullScreenListener.onError(code, message);
                            }
                        } else {
                            config.adMetaData.onSdkLoaded("ssp");
                        }
                    } catch (Exception e) {
                    }
                }

                public void onAdCacheFailed() {
                    slot.getUnitId();
                }

                // Tracking runs once per listener via clicked, and the AdInfo is cached by task id
                // for closeCachedAd. Exceptions are swallowed.
                public void onAdClick() {
                    try {
                        slot.getUnitId();
                        if (unionAdWrapper.getAdInteractionListener() != null) {
                            unionAdWrapper.getAdInteractionListener().onAdVideoBarClick();
                        }
                        AdEventReporter.reportClick(unionAdWrapper.getAdInfo());
                        if (unionAdWrapper.getAdInfo() != null && unionAdWrapper.getAdInfo().clickTrackEnabled) {
                            if (!this.clicked) {
                                AdEventReporter.reportClickTrack(unionAdWrapper.getAdInfo());
                                SspAdManager.cacheAdInfo(unionAdWrapper.getAdInfo().taskId, unionAdWrapper.getAdInfo());
                                this.clicked = true;
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                // Computes the shown time once and uses it for both the duration report and the
                // reward check. It also reports video complete at close. The listener then gets
                // onVideoComplete, onRewardVerify with the check's result, and onAdClose, in that
                // order.
                public void onAdClose() {
                    slot.getUnitId();
                    try {
                        long time = System.currentTimeMillis() - this.exposeTime;
                        AdEventReporter.reportShowDuration(unionAdWrapper.getAdInfo(), time);
                        AdEventReporter.reportClose(unionAdWrapper.getAdInfo());
                        AdEventReporter.reportVideoComplete(unionAdWrapper.getAdInfo());
                        // The reward is granted only when AdLoadHelper judges the shown time long
                        // enough for this AdInfo, and a grant is also reported.
                        boolean adLoadResult = AdLoadHelper.isRewardTimeReached(unionAdWrapper.getAdInfo(), time);
                        if (adLoadResult) {
                            AdEventReporter.reportRewardGranted(unionAdWrapper.getAdInfo());
                        }
                        // Reward verify passes the computed result rather than a fixed true.
                        if (unionAdWrapper.getAdInteractionListener() != null) {
                            unionAdWrapper.getAdInteractionListener().onVideoComplete();
                            unionAdWrapper.getAdInteractionListener().onRewardVerify(adLoadResult, 0, "");
                            unionAdWrapper.getAdInteractionListener().onAdClose();
                        }
                        AdCloseHandler.onAdClosed(unionAdWrapper.getAdInfo());
                    } catch (Exception e) {
                    }
                }
            };
            ExpressInterstitialAd mExpressInterstitialAd = new ExpressInterstitialAd(UnionActivityUtils.getInstance().getCurrentNotAdActivity(), slot.getUnitId());
            mExpressInterstitialAd.setLoadListener(interstitialListener);
            // Stored before load() so the cache callback and the bidding paths can reach the SDK
            // object.
            unionAdWrapper.sspInterstitial = mExpressInterstitialAd;
            mExpressInterstitialAd.load();
        }
    }

    /** bidding result of a cached reward ad: a win notice when it is the top ad, else a loss notice against the top ad */
    public static void reportBidResult(long slotId, UnionRewardVideoAd top, UnionRewardVideoAd ad) {
        // Compares object identity. When the ad is the top ad, the win has no competitor, so
        // reportBiddingWin uses the slot-average price path; otherwise top is passed as the winner
        // of the loss.
        if (top == ad) {
            reportBiddingWin(slotId, ad, null);
        } else {
            reportBiddingLoss(slotId, top, ad);
        }
    }
}
