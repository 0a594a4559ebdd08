/*
 * Connects the Sigmob SDK to the app's union ad types for reward, feed, splash, interstitial,
 * self-render and full-screen splash ads. Each loader builds one SDK request, fills an AdInfo from
 * the slot and the SDK's ecpm, and maps SDK callbacks to event reports and to the caller's
 * listener or AdLoader. Four loaders stop with 60006 until sdkInitialized is true; the two splash
 * loaders check only the slot. Each loader stores the SDK object on its wrapper before loadAd.
 * reportWin and reportLoss later read those same fields to send bidding notices with prices
 * multiplied by 100.
 */
package ad.gromore;

import app.union.feed.FeedAdHost;
import app.union.feed.AdInfo;
import app.union.feed.AdRequestConfig;
import app.union.feed.SplashAdWrapper;
import app.union.feed.UnionAdWrapper;
import app.union.feed.UnionRewardAdImpl;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.BiddingReportData;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.ui.FeedDialogUtils;
import com.lannevel.union.sdk.utils.SoftKeyboardUtil;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdBiddingLossReason;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.AdAppInfo;
import com.sigmob.windad.natives.WindNativeAdData;
import com.sigmob.windad.natives.WindNativeAdRequest;
import com.sigmob.windad.natives.WindNativeUnifiedAd;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdListener;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;

import ad.bidding.AdCacheManager;
import ad.bidding.AdCloseHandler;
import ad.bidding.AdErrorReporter;
import ad.bidding.AdLoadHelper;
import ad.bidding.BiddingReportHelper;
import ad.bidding.WaterfallAdManager;
import ad.cache.AdEventReporter;
import ad.interaction.AdLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All members are static, so every caller shares one adapter state: the sdkInitialized flag.
 */
public final class SigmobAdapter {

    /**
     * SigmobInitListener sets this true when init succeeds, and no code in this file resets it.
     * loadRewardAd, loadFeedAd, loadInterstitialAd and loadSelfRenderAd refuse work while it is
     * false; both splash loaders ignore it.
     */
    public static boolean sdkInitialized = false; // SDK 是否已初始化完成

    /**
     * 上报竞胜信息
     *
     * @param biddingTime 竞价时间
     * @param winAd       胜者广告
     * @param loseAd      负者广告（激励视频、全屏、开屏类型）
     */
    public static void reportWin(long biddingTime, Object winAd, Object loseAd) {
        // Every exception in the three branches ends in the catch below and is reported as a
        // bidding error instead of being thrown to the caller. Examples are a
        // NumberFormatException from a non-numeric cpm string, or a ClassCastException when the
        // winner is not the expected wrapper class.
        try {
            // The branch is chosen by the winner's type. A null winner, or one that is none of the
            // three types, sends nothing and reports nothing.
            if (winAd instanceof UnionRewardVideoAd) {
                if (winAd != null && ((UnionRewardVideoAd) winAd).getAdInfo() != null) {
                    int acpm = ((UnionRewardVideoAd) winAd).getAdInfo().ecpm;
                    double bcpm = 0.00;
                    // A reward loser with an AdInfo sets the loss price. Without one, the else
                    // branch uses the average cpm for this bidding time.
                    if (loseAd != null && loseAd instanceof UnionRewardVideoAd && ((UnionRewardVideoAd) loseAd).getAdInfo() != null) {
                        int lowestCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionRewardVideoAd) loseAd).getAdInfo().slotId);
                        // The loser's cpm string is parsed and multiplied by 100, but a cpm of
                        // exactly "1" is replaced by the lowest cpm of the loser's slot. So cpm
                        // "3.50" gives 350.0, while cpm "1" with a lowest cpm of 200 gives
                        // 20000.0.
                        bcpm = Double.parseDouble("1".equals(((UnionRewardVideoAd) loseAd).getAdInfo().cpm) ? String.valueOf(lowestCpm) : ((UnionRewardVideoAd) loseAd).getAdInfo().cpm) * 100.0;
                        BiddingReportData reportData = BiddingReportHelper.getWinReportData("smb", (UnionRewardVideoAd) winAd, (UnionRewardVideoAd) loseAd);
                        // When the bidding helper names a report source, its report cpm replaces
                        // the price, and the loser's AdInfo stores it back in cpm units. For
                        // example, a report cpm of 2.5 makes bcpm 250.0 and reportCpm "2.5".
                        if (!TextUtils.isEmpty(reportData.getSource())) {
                            bcpm = reportData.getReportCpm() * 100.0;
                            ((UnionRewardVideoAd) loseAd).getAdInfo().reportCpm = bcpm / 100 + "";
                            ((UnionRewardVideoAd) loseAd).getAdInfo().reportSource = reportData.getSource();
                        }
                    } else {
                        bcpm = AdTool.getAdTool().getAdxManager().getAvgCpm(biddingTime) * 100.0;
                    }
                    Map<String, Object> smbinfo = new HashMap<>();
                    // AUCTION_PRICE is the winner's ecpm int exactly as loading stored it, with no
                    // scaling here, while HIGHEST_LOSS_PRICE carries the ×100 value computed
                    // above.
                    smbinfo.put("AUCTION_PRICE", ((UnionRewardVideoAd) winAd).getAdInfo().ecpm);
                    smbinfo.put("HIGHEST_LOSS_PRICE", bcpm);
                    // The cast expects the UnionRewardAdImpl built by loadRewardAd, which set
                    // smbAd before loading. A null smbAd skips the SDK notice, but the bidding
                    // event below is still reported.
                    if (((UnionRewardAdImpl) winAd).smbAd != null) {
                        ((UnionRewardAdImpl) winAd).smbAd.sendWinNotificationWithInfo(smbinfo);
                    }
                    // The win is reported under source "smb" with tag "third_bidding_win", and the
                    // loser object is passed as given, even when null.
                    AdEventReporter.reportBidding("smb", biddingTime, ((UnionRewardVideoAd) winAd).getAdInfo(), loseAd, "third_bidding_win");
                }
            } else if (winAd instanceof UnionFullScreenVideoAd) {
                if (winAd != null && ((UnionFullScreenVideoAd) winAd).getAdInfo() != null) {
                    // Full-screen pricing starts from the cache manager's base price ×100. A
                    // full-screen loser with an AdInfo replaces it with its own cpm ×100, even
                    // when that is lower.
                    double bcpm = AdCacheManager.getBasePrice() * 100.0;
                    if (loseAd != null && loseAd instanceof UnionFullScreenVideoAd && ((UnionFullScreenVideoAd) loseAd).getAdInfo() != null) {
                        bcpm = Double.parseDouble(((UnionFullScreenVideoAd) loseAd).getAdInfo().cpm) * 100;
                    }
                    // A price of zero or less falls back to the average cpm for biddingTime ×100.
                    // Example: base price 0 and no loser.
                    if (bcpm <= 0.00) {
                        bcpm = AdTool.getAdTool().getAdxManager().getAvgCpm(biddingTime) * 100.0;
                    }
                    int acpm = ((UnionFullScreenVideoAd) winAd).getAdInfo().ecpm;
                    Map<String, Object> smbinfo = new HashMap<>();
                    smbinfo.put("AUCTION_PRICE", ((UnionFullScreenVideoAd) winAd).getAdInfo().ecpm);
                    smbinfo.put("HIGHEST_LOSS_PRICE", bcpm);
                    // Only the first non-null SDK object gets the notice, checked in this order:
                    // interstitialAd from loadInterstitialAd, sigmobSplashAd from
                    // loadFullScreenSplashAd, windUnifiedAd from loadSelfRenderAd.
                    if (((UnionAdWrapper) winAd).interstitialAd != null) {
                        ((UnionAdWrapper) winAd).interstitialAd.sendWinNotificationWithInfo(smbinfo);
                    } else if (((UnionAdWrapper) winAd).sigmobSplashAd != null) {
                        ((UnionAdWrapper) winAd).sigmobSplashAd.sendWinNotificationWithInfo(smbinfo);
                    } else if (((UnionAdWrapper) winAd).windUnifiedAd != null) {
                        ((UnionAdWrapper) winAd).windUnifiedAd.sendWinNotificationWithInfo(smbinfo);
                    }
                    AdEventReporter.reportBidding("smb", biddingTime, ((UnionFullScreenVideoAd) winAd).getAdInfo(), loseAd, "third_bidding_win");
                }
            } else if (winAd instanceof UnionSplashAd && winAd != null && ((UnionSplashAd) winAd).getAdInfo() != null) {
                double bcpm = AdCacheManager.getBasePrice() * 100.0;
                if (loseAd != null && loseAd instanceof UnionSplashAd && ((UnionSplashAd) loseAd).getAdInfo() != null) {
                    bcpm = Double.parseDouble(((UnionSplashAd) loseAd).getAdInfo().cpm) * 100;
                }
                if (bcpm <= 0.00) {
                    bcpm = AdTool.getAdTool().getAdxManager().getAvgCpm(biddingTime) * 100.0;
                }
                int acpm = ((UnionSplashAd) winAd).getAdInfo().ecpm;
                Map<String, Object> smbinfo = new HashMap<>();
                smbinfo.put("AUCTION_PRICE", ((UnionSplashAd) winAd).getAdInfo().ecpm);
                smbinfo.put("HIGHEST_LOSS_PRICE", bcpm);
                if (((SplashAdWrapper) winAd).smbSplashAd != null) {
                    ((SplashAdWrapper) winAd).smbSplashAd.sendWinNotificationWithInfo(smbinfo);
                }
                AdEventReporter.reportBidding("smb", biddingTime, ((UnionSplashAd) winAd).getAdInfo(), loseAd, "third_bidding_win");
            }
        } catch (Exception e) {
            e.getMessage();
            // Failures only produce this report; the caller gets no return value or exception
            // telling it the notice was not sent.
            AdEventReporter.reportBiddingError("smb", biddingTime, "third_bidding_win", e.getLocalizedMessage());
        }
    }

    /**
     * 上报竞败广告位信息
     *
     * @param biddingTime 竞价时间
     * @param winAd       胜者广告
     * @param loseAd      负者广告（激励视频、全屏、开屏类型）
     */
    public static void reportLoss(long biddingTime, Object winAd, Object loseAd) {
        try {
            // This branch runs when either side is a reward ad, so a null winner with a reward
            // loser still reaches the else-if below. A non-null winner whose AdInfo is null sends
            // nothing.
            if ((winAd instanceof UnionRewardVideoAd || loseAd instanceof UnionRewardVideoAd)) {
                if (winAd != null && ((UnionRewardVideoAd) winAd).getAdInfo() != null) {
                    int acpm = ((UnionRewardVideoAd) winAd).getAdInfo().ecpm;
                    int bcpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionRewardVideoAd) winAd).getAdInfo().slotId);
                    // Here AUCTION_PRICE is the winner's price, not the loser's. Winner cpm "4.20"
                    // gives 420.0, and a winner cpm of exactly "1" uses the lowest cpm of the
                    // winner's slot instead.
                    double losePrice = Double.parseDouble("1".equals(((UnionRewardVideoAd) winAd).getAdInfo().cpm) ? String.valueOf(bcpm) : ((UnionRewardVideoAd) winAd).getAdInfo().cpm) * 100.0;
                    // As on the win path, a named report source replaces the price and is written
                    // onto the loser's AdInfo. That write dereferences loseAd, so loseAd must be
                    // non-null whenever the helper returns a source.
                    BiddingReportData reportData = BiddingReportHelper.getLossReportData("smb", (UnionRewardVideoAd) winAd, (UnionRewardVideoAd) loseAd);
                    if (!TextUtils.isEmpty(reportData.getSource())) {
                        losePrice = reportData.getReportCpm() * 100.0;
                        ((UnionRewardVideoAd) loseAd).getAdInfo().reportCpm = losePrice / 100 + "";
                        ((UnionRewardVideoAd) loseAd).getAdInfo().reportSource = reportData.getSource();
                    }
                    Map<String, Object> info = new HashMap<>();
                    info.put("AUCTION_PRICE", losePrice);
                    info.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
                    // Maps the winner's source to an ADN_ID string. Any other source, or null,
                    // sends "10001".
                    info.put("ADN_ID", "smb".equals(((UnionRewardVideoAd) winAd).getAdInfo().source) ? "1" : "tt".equals(((UnionRewardVideoAd) winAd).getAdInfo().source) ? "2" : "ks".equals(((UnionRewardVideoAd) winAd).getAdInfo().source) ? "4" : "ssp".equals(((UnionRewardVideoAd) winAd).getAdInfo().source) ? "5" : "10001");
                    // The notice goes to the loser's own SDK object, which exists only if loseAd
                    // is the UnionRewardAdImpl from loadRewardAd; any other object throws into the
                    // catch.
                    if (((UnionRewardAdImpl) loseAd).smbAd != null) {
                        ((UnionRewardAdImpl) loseAd).smbAd.sendLossNotificationWithInfo(info);
                    }
                    AdEventReporter.reportBidding("smb", biddingTime, ((UnionRewardVideoAd) winAd).getAdInfo(), loseAd, "third_bidding_loss");
                } else if (winAd == null && loseAd != null) {
                    // With no winner, the price is the ADX average cpm for this bidding time,
                    // multiplied by 100 when placed in the map. The winner network is sent as the
                    // default "10001".
                    double loserCpm = AdTool.getAdTool().getAdxManager().getAvgCpm(biddingTime);
                    Map<String, Object> info = new HashMap<>();
                    info.put("AUCTION_PRICE", loserCpm * 100.0);
                    info.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
                    info.put("ADN_ID", "10001");
                    if (((UnionRewardAdImpl) loseAd).smbAd != null) {
                        ((UnionRewardAdImpl) loseAd).smbAd.sendLossNotificationWithInfo(info);
                    }
                    // The winner AdInfo is passed as null here, unlike the full-screen and splash
                    // branches, which build one.
                    AdEventReporter.reportBidding("smb", biddingTime, null, loseAd, "third_bidding_loss");
                }
            } else if (winAd instanceof UnionFullScreenVideoAd || loseAd instanceof UnionFullScreenVideoAd) {
                // The full-screen loss price is the larger of base price ×100 and winner cpm ×100.
                // Base 1.0 with winner cpm "2.5" gives 250.0; base 3.0 with cpm "2.5" keeps 300.0.
                double bcpm = AdCacheManager.getBasePrice() * 100.0;
                String adnId = "10001";
                AdInfo winInfo = null;
                if (winAd != null && ((UnionFullScreenVideoAd) winAd).getAdInfo() != null) {
                    winInfo = ((UnionFullScreenVideoAd) winAd).getAdInfo();
                    if (bcpm < Double.parseDouble(winInfo.cpm) * 100) {
                        bcpm = Double.parseDouble(winInfo.cpm) * 100;
                    }
                    adnId = "smb".equals(winInfo.source) ? "1" : "tt".equals(winInfo.source) ? "2" : "ks".equals(winInfo.source) ? "4" : "ssp".equals(winInfo.source) ? "5" : "10001";
                } else {
                    // With no winner AdInfo, ADN_ID is sent as an empty string rather than
                    // "10001".
                    adnId = "";
                }
                if (bcpm <= 0.00) {
                    bcpm = AdTool.getAdTool().getAdxManager().getAvgCpm(biddingTime) * 100.0;
                }

                Map<String, Object> info = new HashMap<>();
                info.put("AUCTION_PRICE", bcpm);
                info.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
                info.put("ADN_ID", adnId);
                // As in reportWin, the first non-null of the loser's interstitialAd,
                // sigmobSplashAd and windUnifiedAd gets the notice. loseAd is cast without a
                // check, so a null or non-wrapper loser ends in the catch.
                if (((UnionAdWrapper) loseAd).interstitialAd != null) {
                    ((UnionAdWrapper) loseAd).interstitialAd.sendLossNotificationWithInfo(info);
                } else if (((UnionAdWrapper) loseAd).sigmobSplashAd != null) {
                    ((UnionAdWrapper) loseAd).sigmobSplashAd.sendLossNotificationWithInfo(info);
                } else if (((UnionAdWrapper) loseAd).windUnifiedAd != null) {
                    ((UnionAdWrapper) loseAd).windUnifiedAd.sendLossNotificationWithInfo(info);
                }
                // A missing winner is replaced by a bare AdInfo whose cpm is the price converted
                // back, e.g. bcpm 150.0 becomes cpm "1.5". This way the bidding event always
                // carries a winner record.
                if (winInfo == null) {
                    winInfo = new AdInfo();
                    winInfo.cpm = bcpm / 100 + "";
                }
                AdEventReporter.reportBidding("smb", biddingTime, winInfo, loseAd, "third_bidding_loss");
            } else if (winAd instanceof UnionSplashAd || loseAd instanceof UnionSplashAd) {
                // Splash losses repeat the full-screen steps (base price, winner cpm, ADN_ID,
                // average fallback). The notice is sent to the loser's smbSplashAd.
                double bcpm = AdCacheManager.getBasePrice() * 100.0;
                String adnId = "10001";
                AdInfo winInfo = null;
                if (winAd != null && ((UnionSplashAd) winAd).getAdInfo() != null) {
                    winInfo = ((UnionSplashAd) winAd).getAdInfo();
                    if (bcpm < Double.parseDouble(winInfo.cpm) * 100) {
                        bcpm = Double.parseDouble(winInfo.cpm) * 100;
                    }
                    adnId = "smb".equals(winInfo.source) ? "1" : "tt".equals(winInfo.source) ? "2" : "ks".equals(winInfo.source) ? "4" : "ssp".equals(winInfo.source) ? "5" : "10001";
                } else {
                    adnId = "";
                }
                if (bcpm <= 0.00) {
                    bcpm = AdTool.getAdTool().getAdxManager().getAvgCpm(biddingTime) * 100.0;
                }
                Map<String, Object> info = new HashMap<>();
                info.put("AUCTION_PRICE", bcpm);
                info.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
                info.put("ADN_ID", adnId);
                if (((SplashAdWrapper) loseAd).smbSplashAd != null) {
                    ((SplashAdWrapper) loseAd).smbSplashAd.sendLossNotificationWithInfo(info);
                }
                if (winInfo == null) {
                    winInfo = new AdInfo();
                    winInfo.cpm = bcpm / 100 + "";
                }
                AdEventReporter.reportBidding("smb", biddingTime, winInfo, loseAd, "third_bidding_loss");
            }
        } catch (Exception e) {
            e.getMessage();
            // Parse and cast failures in any branch are reported here under the
            // "third_bidding_loss" tag and are not rethrown.
            AdEventReporter.reportBiddingError("smb", biddingTime, "third_bidding_loss", e.getLocalizedMessage());
        }
    }

    /**
     * 发起SDK广告加载请求【激励视频】
     *
     * @param adSlot  广告位
     * @param config  广告请求配置
     */
    public static void loadRewardAd(final UnionAdSlot adSlot, final AdRequestConfig config) {
        // A null config returns with no callback and no report, because both the listener and the
        // cache flag live on the config.
        if (config == null) {
            return;
        }
        // Every refusal calls rewardListener with 60006. The reported code is 60006 when the SDK
        // is not initialized and 60001 when only the slot is missing; cached requests are not
        // reported.
        if (adSlot == null || !sdkInitialized) {
            if (config.rewardListener != null) {
                config.rewardListener.onError(60006, "请求Sigmob激励视频广告错误");
            }
            if (!config.isCached) {
                AdEventReporter.reportError(adSlot == null ? 0 : adSlot.getSlotId(), "smb", sdkInitialized ? 60001 : 60006, "");
            }
            return;
        }
        String unitId = adSlot.getUnitId();
        // The slot is set to request one ad before the cache check and the SDK request.
        adSlot.setAdCount(1);
        // A cached request whose unit already has a cache entry loads nothing. If the AdLoader's
        // handleError does not take the 60007 error, the AdLoader gets onSdkLoaded so it can move
        // on.
        if (config.isCached && AdCacheManager.hasCache(adSlot.getUnitId())) {
            if (config.adMetaData != null && !config.adMetaData.handleError(60007, adSlot.getUnitId() + "广告位已经存在缓存")) {
                config.adMetaData.onSdkLoaded("smb");
            }
            return;
        }
        // The request is counted only after the early exits, so refused and already-cached
        // requests are not reported as requests.
        AdEventReporter.reportRequest(adSlot, "smb", config.isCached);
        // The wrapper exists before the listener so the callbacks below can capture it and fill it
        // in when the SDK answers.
        UnionRewardAdImpl ad = new UnionRewardAdImpl(null, "smb");
        WindRewardAdRequest rewardAdRequest = new WindRewardAdRequest(unitId, null, null);
        final WindRewardVideoAd rewardVideoAd = new WindRewardVideoAd(rewardAdRequest);
        rewardVideoAd.setWindRewardVideoAdListener(new WindRewardVideoAdListener() {

            // rewardClicked limits the app-click report to the first click. startTime marks play
            // start and is used to compute the play duration on close.
            boolean rewardClicked;
            long startTime = 0;

            @Override
            public void onRewardAdLoadSuccess(String s) {
                // The ad id comes from the SDK metadata when it is present and is null otherwise.
                String adId = rewardVideoAd.getWindAdMetaData() == null ? null : rewardVideoAd.getWindAdMetaData().getAdId();
                AdInfo interstitialAdInfo = new AdInfo(adSlot.getSlotId(), adSlot.getUnitId());
                interstitialAdInfo.source = "smb";
                interstitialAdInfo.adType = 3;
                interstitialAdInfo.requestId = config.requestId;
                interstitialAdInfo.appInfo = adSlot.getAppInfo();
                interstitialAdInfo.webInfo = adSlot.getWebInfo();
                try {
                    // 竞价开关为 "2" 时使用 SDK 返回的 ecpm（分）换算为元
                    if ("2".equals(adSlot.getWf_switch())) {
                        // Example: ecpm "1234" gives ecpm 1234 and cpm "12.34", and the replace
                        // turns a locale comma such as "12,34" into a dot. A non-numeric ecpm
                        // throws into the catch before either field is set.
                        interstitialAdInfo.ecpm = Integer.parseInt(ad.smbAd.getEcpm());
                        interstitialAdInfo.cpm = String.format("%.2f", Float.parseFloat(ad.smbAd.getEcpm()) / 100f).replace(",", ".");
                    } else {
                        interstitialAdInfo.cpm = adSlot.getCpm();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                interstitialAdInfo.adId = adId;
                interstitialAdInfo.wfSwitch = adSlot.getWf_switch();
                interstitialAdInfo.wfSort = adSlot.getWf_sort();
                interstitialAdInfo.validTime = adSlot.getValid_time();
                // fetchCost is the milliseconds since the slot's start fetch time. For example, a
                // start at 1000 and success at 1850 gives 850.
                interstitialAdInfo.fetchCost = (System.currentTimeMillis() - adSlot.getStartFetchTime());
                interstitialAdInfo.reqCount = adSlot.getReq_count();
                interstitialAdInfo.retryCount = adSlot.getRty_cn();
                interstitialAdInfo.isForce = adSlot.isIs_force();
                ad.setAdInfo(interstitialAdInfo);
                AdEventReporter.reportFill(interstitialAdInfo);
                // fetchCost is zeroed right after reportFill, so the load-success report and later
                // events on this AdInfo carry no fetch cost.
                interstitialAdInfo.fetchCost = 0;
                // Load success is reported only for direct requests; a cached load reports only
                // the fill.
                if (!config.isCached) {
                    AdEventReporter.reportLoadSuccess(interstitialAdInfo);
                }
                // A cached request with an AdLoader hands the ad to onLoaded. Every other case,
                // including a cached request without an AdLoader, goes to rewardListener.onLoad.
                if (config.adMetaData != null && config.isCached) {
                    config.adMetaData.onLoaded(ad);
                } else if (config.rewardListener != null) {
                    config.rewardListener.onLoad(ad);
                }
            }

            @Override
            public void onRewardAdPreLoadSuccess(String s) {
                //no-op
            }

            @Override
            public void onRewardAdPreLoadFail(String s) {
                //no-op
            }

            @Override
            public void onRewardAdPlayStart(String s) {
                // The show report uses the AdInfo attached on load success, and startTime taken
                // here is what the close handler subtracts.
                AdEventReporter.reportShow(ad.getAdInfo());
                startTime = System.currentTimeMillis();
                if (ad.getAdInteractionListener() != null) {
                    ad.getAdInteractionListener().onAdShow();
                }
            }

            @Override
            public void onRewardAdPlayEnd(String s) {
                AdEventReporter.reportPlayEnd(ad.getAdInfo());
                if (ad.getAdInteractionListener() != null) {
                    ad.getAdInteractionListener().onVideoComplete();
                }
            }

            @Override
            public void onRewardAdClicked(String s) {
                AdEventReporter.reportClick(ad.getAdInfo());
                if (ad.getAdInteractionListener() != null) {
                    ad.getAdInteractionListener().onAdVideoBarClick();
                }
                // The app-click report and AdClickReporter.onAppClick run once per ad, and only
                // when the AdInfo marks it as an app. Later clicks still produce a plain click
                // report and the bar-click callback.
                if (ad.getAdInfo() != null && ad.getAdInfo().isApp && !rewardClicked) {
                    AdEventReporter.reportAppClick(ad.getAdInfo());
                    AdClickReporter.onAppClick(ad.getAdInfo().packageName, ad.getAdInfo());
                    rewardClicked = true;
                }
            }

            @Override
            public void onRewardAdClosed(String s) {
                try {
                    // If close arrives with no prior play start, startTime is still 0 and playTime
                    // is the raw current time in milliseconds.
                    long playTime = System.currentTimeMillis() - startTime;
                    AdEventReporter.reportClose(ad.getAdInfo());
                    AdEventReporter.reportPlayDuration(ad.getAdInfo(), playTime);
                    // Each close step runs in sequence inside one try with an empty catch. If any
                    // step throws, the remaining steps are skipped, including AdCloseHandler and
                    // stopping the keyboard check.
                    FeedDialogUtils.showAgainDialog(ad.getAdInteractionListener(), ad.getAdInfo());
                    adSlot.getSlotId();
                    AdCloseHandler.onAdClosed(ad.getAdInfo());
                    SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
                } catch (java.lang.Exception e) {
                }
            }

            @Override
            public void onRewardAdRewarded(WindRewardInfo windRewardInfo, String s) {
                try {
                    // A null reward info throws here and is swallowed, so neither the report nor
                    // onRewardVerify runs.
                    AdEventReporter.reportReward(ad.getAdInfo(), windRewardInfo.isReward());
                    if (ad.getAdInteractionListener() != null) {
                        // The second argument is 2 when WaterfallAdManager.feedDialogShown is set,
                        // otherwise 1.
                        ad.getAdInteractionListener().onRewardVerify(windRewardInfo.isReward(), WaterfallAdManager.feedDialogShown ? 2 : 1, 0, "");
                    }
                   } catch (java.lang.Exception e) {
                    //no-op
                }
            }

            @Override
            public void onRewardAdPlayError(WindAdError windAdError, String s) {
                try {
                    // Play errors are reported as 60009 with "code:message" text built from the
                    // SDK error, e.g. "500:timeout".
                    AdEventReporter.reportError(adSlot.getSlotId(), "smb", 60009, windAdError.getErrorCode() + ":" + windAdError.getMessage());
                    if (ad.getAdInteractionListener() != null) {
                        ad.getAdInteractionListener().onVideoError();
                    }
                   } catch (java.lang.Exception e) {
                //no-op
                }
            }

            @Override
            public void onRewardAdLoadError(WindAdError windAdError, String s) {
                try {
                    // Unlike the success path, the AdLoader takes the error whenever one exists,
                    // cached or not. The listener gets onError only when no AdLoader is set.
                    if (!config.isCached) {
                        AdEventReporter.reportLoadError(adSlot, "smb", 60007, windAdError.getErrorCode() + ":" + windAdError.getMessage());
                    }
                    if (config.adMetaData != null) {
                        if (!config.adMetaData.handleError(windAdError.getErrorCode(), windAdError.getMessage())) {
                            config.adMetaData.onSdkLoaded("smb");
                        }
                    } else if (config.rewardListener != null) {
                        config.rewardListener.onError(windAdError.getErrorCode(), windAdError.getMessage());
                    }
                } catch (java.lang.Exception e) {
                    //no-op
                }
            }
        });
        // smbAd is stored before loadAd so that the success callback can read the ecpm through
        // ad.smbAd, and so reportWin and reportLoss can find the SDK object later.
        ad.smbAd = rewardVideoAd;
        rewardVideoAd.loadAd();
    }

    /**
     * 发起SDK广告加载请求【原生信息流】
     *
     * @param adSlot   广告位
     * @param listener UnionFeedAdListener
     * @param adMetaData 广告回调
     * @param requestId 广告请求id
     * @param isCache true：是缓存广告请求 ,false：是正常广告请求
     */
    public static void loadFeedAd(final UnionAdSlot adSlot, final UnionFeedAd.UnionFeedAdListener listener, final AdLoader adMetaData, final String requestId, final boolean isCache) {
        // There is no config here. A refusal calls the listener with 60006 and reports 60006 or
        // 60001 whether or not the request is cached.
        if (adSlot == null || !sdkInitialized) {
            if (listener != null) {
                listener.onError(60006, "请求Sigmob信息流广告错误");
            }
            AdEventReporter.reportError(adSlot == null ? 0 : adSlot.getSlotId(), "smb", sdkInitialized ? 60001 : 60006, "");
            return;
        }
        AdEventReporter.reportRequest(adSlot, "smb", isCache);
        String unitId = adSlot.getUnitId();
        try {
            WindNativeAdRequest adRequest = new WindNativeAdRequest(unitId, null, null);
            final WindNativeUnifiedAd feedAd = new WindNativeUnifiedAd(adRequest);
            feedAd.setNativeAdLoadListener(new WindNativeUnifiedAd.WindNativeAdLoadListener() {
                @Override
                public void onAdLoad(List<WindNativeAdData> list, String s) {
                    // Each returned native ad becomes its own FeedAdHost with a fresh AdInfo. The
                    // whole list goes to the listener in one onLoad; the AdLoader is not used on
                    // success.
                    if (list != null && !list.isEmpty()) {
                        List<UnionFeedAd> ads = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            WindNativeAdData nativeAd = list.get(i);
                            AdInfo feedInfo = new AdInfo(adSlot.getSlotId(), adSlot.getUnitId());
                            feedInfo.source = "smb";
                            feedInfo.requestId = requestId;
                            feedInfo.appInfo = adSlot.getAppInfo();
                            feedInfo.webInfo = adSlot.getWebInfo();
                            feedInfo.template = adSlot.getTemplate();
                            feedInfo.expressWidth = adSlot.getExpressViewWidth();
                            feedInfo.expressHeight = adSlot.getExpressViewHeight();
                            try {
                                // The price defaults to the slot cpm. With switch "2" the SDK ecpm
                                // is used: "850" gives ecpm 850 and cpm "8.50". An empty SDK ecpm
                                // or any parse failure falls back to the slot cpm.
                                String ecpm = adSlot.getCpm();
                                if ("2".equals(adSlot.getWf_switch())) {
                                    ecpm = nativeAd.getEcpm();
                                    if (!TextUtils.isEmpty(ecpm)) {
                                        feedInfo.ecpm = Integer.parseInt(ecpm);
                                        ecpm = String.format("%.2f", Float.parseFloat(ecpm) / 100f).replace(",", ".");
                                    } else {
                                        ecpm = adSlot.getCpm();
                                    }
                                }
                                feedInfo.cpm = ecpm;
                            } catch (Exception e) {
                                e.getMessage();
                                feedInfo.cpm = adSlot.getCpm();
                            }
                            feedInfo.wfSwitch = adSlot.getWf_switch();
                            feedInfo.wfSort = adSlot.getWf_sort();
                            feedInfo.validTime = adSlot.getValid_time();
                            feedInfo.retryCount = adSlot.getRty_cn();
                            // Fields are filled only while still empty on the new AdInfo. All the
                            // getters share one try, so a throw part way leaves the later fields
                            // unset, but the ad is still kept.
                            try {
                                if (TextUtils.isEmpty(feedInfo.title)) {
                                    feedInfo.title = nativeAd.getTitle();
                                }
                                if (TextUtils.isEmpty(feedInfo.ctaText)) {
                                    feedInfo.ctaText = nativeAd.getCTAText();
                                }
                                if (TextUtils.isEmpty(feedInfo.iconUrl)) {
                                    feedInfo.iconUrl = nativeAd.getIconUrl();
                                }
                                // interactionType is taken from the SDK only while it is 0. isApp
                                // then becomes true when that type equals 1, unless it was already
                                // true.
                                if (feedInfo.interactionType == 0) {
                                    feedInfo.interactionType = nativeAd.getInteractionType();
                                    if (!feedInfo.isApp) {
                                        feedInfo.isApp = feedInfo.interactionType == 1;
                                    }
                                }
                                AdAppInfo appInfo = nativeAd.getAdAppInfo();
                                if (appInfo != null) {
                                    if (TextUtils.isEmpty(feedInfo.appName)) {
                                        feedInfo.appName = appInfo.getAppName();
                                    }
                                    if (TextUtils.isEmpty(feedInfo.appVersion)) {
                                        feedInfo.appVersion = appInfo.getVersionName();
                                    }
                                    if (TextUtils.isEmpty(feedInfo.appAuthor)) {
                                        feedInfo.appAuthor = appInfo.getAuthorName();
                                    }
                                }
                            } catch (Throwable throwable) {
                                //no-op
                            }
                            // The host keeps the SDK data, AdInfo, cache flag and slot together.
                            // Fill is reported per ad, so three returned ads make three fill
                            // reports.
                            FeedAdHost host = new FeedAdHost(nativeAd, feedInfo, isCache, adSlot);
                            ads.add(host);
                            AdEventReporter.reportFill(feedInfo);
                        }
                        if (listener != null) {
                            listener.onLoad(ads);
                        }
                    } else {
                        // A null or empty list goes to onSdkLoaded when an AdLoader exists and is
                        // not ready; otherwise the listener gets -1. The 60008 report and the
                        // destroy happen in both cases.
                        if (adMetaData != null && !adMetaData.isReady()) {
                            adMetaData.onSdkLoaded("smb");
                        } else if (listener != null) {
                            listener.onError(-1, "请求Sigmob信息流广告无返回数据");
                        }
                        AdEventReporter.reportError(adSlot.getSlotId(), "smb", 60008, "");
                        // The SDK object is released on every empty or failed load, because
                        // nothing else holds it afterwards.
                        destroyNativeAd(feedAd);
                    }
                }

                @Override
                public void onAdError(WindAdError error, String s) {
                    // A null error becomes code -1 with message "unknown", so the reports below
                    // still have values.
                    int code = error == null ? -1 : error.getErrorCode();
                    String msg = error == null ? "unknown" : error.getMessage();
                    // The load error always goes to AdErrorReporter, while AdEventReporter
                    // receives it only for direct requests.
                    AdErrorReporter.reportLoadError(adSlot, code, msg, "smb");
                    // Because of the else-if, the listener also gets onError when the AdLoader
                    // exists and handleError returns true. The listener is skipped only when
                    // handleError returns false and onSdkLoaded runs.
                    if (adMetaData != null && !adMetaData.handleError(code, msg)) {
                        adMetaData.onSdkLoaded("smb");
                    } else if (listener != null) {
                        listener.onError(code, msg);
                    }
                    if (!isCache) {
                        AdEventReporter.reportLoadError(adSlot, "smb", 60007, code + ":" + msg);
                    }
                    destroyNativeAd(feedAd);
                }
            });
            feedAd.loadAd();
        } catch (Exception e) {
            e.getMessage();
            // A failure while building or starting the request goes to the AdLoader if it is not
            // ready. Otherwise the listener gets 60001 with the exception message.
            if (adMetaData != null && !adMetaData.isReady()) {
                adMetaData.onSdkLoaded("smb");
            } else if (listener != null) {
                listener.onError(60001, e.getMessage());
            }
        }
    }

    /**
     * 发起SDK广告加载请求【开屏】
     *
     * @param adSlot   广告位
     * @param listener UnionSplashAd.UnionSplashAdListener
     * @param adMetaData 广告回调
     * @param requestId 广告请求id
     * @param startTime 开屏拉取等待时间（setFetchDelay）
     * @param isCache true：是缓存广告请求 ,false：是正常广告请求
     */
    public static void loadSplashAd(final UnionAdSlot adSlot, final UnionSplashAd.UnionSplashAdListener listener, final AdLoader adMetaData, final String requestId, final long startTime, final boolean isCache) {
        // Only a missing slot is refused here. sdkInitialized is not checked, so a splash can be
        // requested before init completes.
        if (adSlot == null) {
            if (listener != null) {
                listener.onError(60001, "请求Sigmob开屏广告错误");
            }
            if (!isCache) {
                AdEventReporter.reportError(adSlot == null ? 0 : adSlot.getSlotId(), "smb", 60001, "");
            }
            return;
        }
        String unitId = adSlot.getUnitId();
        String className = adSlot.getSlotId() + " unitId:" + adSlot.getUnitId();
        // Splash requests use their own request report rather than reportRequest.
        AdEventReporter.reportSplashRequest(adSlot, "smb");
        WindSplashAdRequest splashAdRequest = new WindSplashAdRequest(unitId, null, null);
        // Auto-hide is turned off, and the fetch delay is startTime narrowed to an int.
        splashAdRequest.setDisableAutoHideAd(true);
        splashAdRequest.setFetchDelay((int) startTime);
        // This wrapper's smbSplashAd is the object that reportWin, reportLoss and showSplashAd act
        // on.
        final SplashAdWrapper ad = new SplashAdWrapper("smb");
        ad.smbSplashAd = new WindSplashAD(splashAdRequest, new WindSplashADListener() {
            // Limits the app-click report and AdClickReporter call to the first click on an app
            // ad.
            boolean clicked;

            @Override
            public void onSplashAdClick(String s) {
                AdEventReporter.reportClick(ad.getAdInfo());
                if (ad.getInteractionListener() != null) {
                    ad.getInteractionListener().onAdClick(null);
                }
                if (ad.getAdInfo() != null && ad.getAdInfo().isApp && !clicked) {
                    AdEventReporter.reportAppClick(ad.getAdInfo());
                    AdClickReporter.onAppClick(ad.getAdInfo().packageName, ad.getAdInfo());
                    clicked = true;
                }
            }

            @Override
            public void onSplashAdLoadSuccess(String s) {
                AdInfo splashInfo = new AdInfo(adSlot.getSlotId(), adSlot.getUnitId());
                splashInfo.requestId = requestId;
                // With switch "2" the SDK ecpm replaces the slot cpm: "1500" gives ecpm 1500 and
                // cpm "15.00". A parse failure jumps past the assignment, leaving cpm as the new
                // AdInfo had it.
                try {
                    String ecpm = adSlot.getCpm();
                    if ("2".equals(adSlot.getWf_switch())){
                        splashInfo.ecpm = Integer.parseInt(ad.smbSplashAd.getEcpm());
                        ecpm = String.format("%.2f", Float.parseFloat(ad.smbSplashAd.getEcpm())/100f).replace(",", ".");
                    }
                    splashInfo.cpm = ecpm;
                } catch (Exception e) {
                    e.getMessage();
                }
                splashInfo.wfSort = adSlot.getWf_sort();
                splashInfo.wfSwitch = adSlot.getWf_switch();
                splashInfo.appInfo = adSlot.getAppInfo();
                splashInfo.webInfo = adSlot.getWebInfo();
                splashInfo.unitId = adSlot.getUnitId();
                splashInfo.validTime = adSlot.getValid_time();
                // fetchCost covers the time since the slot started fetching; it is reported with
                // the fill and then zeroed.
                splashInfo.fetchCost = (System.currentTimeMillis() - adSlot.getStartFetchTime());
                ad.setAdInfo(splashInfo);
                AdEventReporter.reportFill(splashInfo);
                splashInfo.fetchCost = 0;
                // Success goes to the listener whenever one is set, cached or not. No load-success
                // report is made, and the AdLoader is used only on failure.
                if (listener != null) {
                    listener.onLoad(ad);
                }
            }

            @Override
            public void onSplashAdLoadFail(WindAdError windAdError, String s) {
                if (!isCache) {
                    // 广告请求失败
                    AdEventReporter.reportLoadError(adSlot, "smb", 60007, windAdError.getErrorCode() + ":" + windAdError.getMessage());
                }
                // A failed load is handed to an AdLoader that is not yet ready. A ready AdLoader,
                // or none at all, leaves the listener to receive the error.
                if (adMetaData != null && !adMetaData.isReady()) {
                    adMetaData.onSdkLoaded("smb");
                } else if (listener != null) {
                    listener.onError(windAdError.getErrorCode(), "请求Sigmob开屏广告失败 " + windAdError.getMessage());
                }
            }

            @Override
            public void onSplashAdShow(String s) {
                AdEventReporter.reportShow(ad.getAdInfo());
                if (ad.getInteractionListener() != null) {
                    ad.getInteractionListener().onAdShow(null);
                }
            }

            @Override
            public void onSplashAdShowError(WindAdError windAdError, String s) {
                // A show failure is reported through reportLoadError with 60009 for direct
                // requests, and then passed to the listener as an error.
                if (!isCache) {
                    // SDK广告展示失败
                    AdEventReporter.reportLoadError(adSlot, "smb", 60009, windAdError.getErrorCode() + ":" + windAdError.getMessage());
                }
                if (listener != null) {
                    listener.onError(windAdError.getErrorCode(), "Sigmob开屏广告展示失败 " + windAdError.getMessage());
                }
            }

            @Override
            public void onSplashAdClose(String s) {
                // Close uses the splash-specific close report and reaches the listener as
                // onAdTimeOver.
                AdEventReporter.reportSplashClose(ad.getAdInfo());
                if (ad.getInteractionListener() != null) {
                    ad.getInteractionListener().onAdTimeOver();
                }
            }

            @Override
            public void onSplashAdSkip(String s) {
                AdEventReporter.reportSkip(ad.getAdInfo());
                if (ad.getInteractionListener() != null) {
                    ad.getInteractionListener().onAdSkip();
                }
            }
        });
        ad.smbSplashAd.loadAd();
    }

    /**
     * The ad is shown only when the SDK reports it ready; otherwise nothing is shown and a
     * not-ready event is reported with no AdInfo.
     */
    public static void showSplashAd(WindSplashAD sigmob, ViewGroup container) {
        if (sigmob != null && sigmob.isReady()) {
            sigmob.show(container);
        } else {
            AdEventReporter.reportShowNotReady(null, "smb");
        }
    }

    /**
     * Null is ignored, and any Throwable from destroy is swallowed, so the load callbacks that
     * call this never throw from cleanup.
     */
    public static void destroyNativeAd(WindNativeUnifiedAd ad) {
        if (ad != null) {
            try {
                ad.destroy();
            } catch (Throwable e) {
                //no-op
            }
        }
    }

    /**
     * 发起SDK广告加载请求【插屏】
     *
     * @param adSlot  广告位
     * @param config  广告请求配置
     */
    public static void loadInterstitialAd(final UnionAdSlot adSlot, final AdRequestConfig config) {
        // A null config returns silently, as in loadRewardAd.
        if (config == null) {
            return;
        }
        // Refusals follow loadRewardAd's pattern but report through fullScreenListener.
        if (adSlot == null || !sdkInitialized) {
            if (config.fullScreenListener != null) {
                config.fullScreenListener.onError(60006, "请求Sigmob全屏新插屏视频广告错误");
            }
            if (!config.isCached) {
                AdEventReporter.reportError(adSlot == null ? 0 : adSlot.getSlotId(), "smb", sdkInitialized ? 60001 : 60006, "");
            }
            return;
        }
        String unitId = adSlot.getUnitId();
        // Unlike loadRewardAd, there is no existing-cache check here, so a cached request always
        // starts a load.
        adSlot.setAdCount(1);
        AdEventReporter.reportRequest(adSlot, "smb", config.isCached);
        UnionAdWrapper ad = new UnionAdWrapper(null, "smb");
        WindNewInterstitialAdRequest interstitialRequest = new WindNewInterstitialAdRequest(unitId, null, null);
        final WindNewInterstitialAd interstitialAd = new WindNewInterstitialAd(interstitialRequest);
        interstitialAd.setWindNewInterstitialAdListener(new WindNewInterstitialAdListener() {

            // clicked limits the app-click report to the first click. startTime is set on show for
            // the duration and reward check on close.
            boolean clicked;
            long startTime = 0;

            @Override
            public void onInterstitialAdLoadSuccess(String s) {
                String adId = interstitialAd.getWindAdMetaData() == null ? null : interstitialAd.getWindAdMetaData().getAdId();
                AdInfo interstitialAdInfo = new AdInfo(adSlot.getSlotId(), adSlot.getUnitId());
                interstitialAdInfo.source = "smb";
                interstitialAdInfo.adType = 3;
                interstitialAdInfo.requestId = config.requestId;
                interstitialAdInfo.appInfo = adSlot.getAppInfo();
                interstitialAdInfo.webInfo = adSlot.getWebInfo();
                try {
                    if ("2".equals(adSlot.getWf_switch())) {
                        // The SDK ecpm is read through ad.interstitialAd, which is assigned before
                        // loadAd. "980" gives ecpm 980 and cpm "9.80"; a parse failure leaves both
                        // unset.
                        interstitialAdInfo.ecpm = Integer.parseInt(ad.interstitialAd.getEcpm());
                        interstitialAdInfo.cpm = String.format("%.2f", Float.parseFloat(ad.interstitialAd.getEcpm()) / 100f).replace(",", ".");
                    } else {
                        interstitialAdInfo.cpm = adSlot.getCpm();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                interstitialAdInfo.adId = adId;
                interstitialAdInfo.validTime = adSlot.getValid_time();
                interstitialAdInfo.wfSwitch = adSlot.getWf_switch();
                interstitialAdInfo.wfSort = adSlot.getWf_sort();
                // The AdInfo is marked full-screen with flag "1" and copies the slot's online
                // status, as the self-render path also does.
                interstitialAdInfo.fullScreenFlag = "1";
                interstitialAdInfo.onlineStatus = adSlot.getAd_online_staus();
                interstitialAdInfo.fetchCost = (System.currentTimeMillis() - adSlot.getStartFetchTime());
                interstitialAdInfo.reqCount = adSlot.getReq_count();
                interstitialAdInfo.retryCount = adSlot.getRty_cn();
                interstitialAdInfo.isForce = adSlot.isIs_force();
                ad.setAdInfo(interstitialAdInfo);
                AdEventReporter.reportFill(interstitialAdInfo);
                interstitialAdInfo.fetchCost = 0;
                if (!config.isCached) {
                    AdEventReporter.reportLoadSuccess(interstitialAdInfo);
                }
                // A cached request with an AdLoader gets onLoaded; otherwise
                // fullScreenListener.onLoad is called.
                if (config.adMetaData != null && config.isCached) {
                    config.adMetaData.onLoaded(ad);
                } else if (config.fullScreenListener != null) {
                    config.fullScreenListener.onLoad(ad);
                }
            }

            @Override
            public void onInterstitialAdPreLoadSuccess(String s) {
                //no-op
            }

            @Override
            public void onInterstitialAdPreLoadFail(String s) {
                //no-op
            }

            @Override
            public void onInterstitialAdLoadError(WindAdError windAdError, String s) {
                try {
                    if (!config.isCached) {
                        AdEventReporter.reportLoadError(adSlot, "smb", 60007, windAdError.getErrorCode() + ":" + windAdError.getMessage());
                    }
                    // The AdLoader takes the error whenever one exists; fullScreenListener hears
                    // it only when there is no AdLoader.
                    if (config.adMetaData != null) {
                        if (!config.adMetaData.handleError(windAdError.getErrorCode(), windAdError.getMessage())) {
                            config.adMetaData.onSdkLoaded("smb");
                        }
                    } else if (config.fullScreenListener != null) {
                        config.fullScreenListener.onError(windAdError.getErrorCode(), windAdError.getMessage());
                    }
                } catch (java.lang.Exception e) {
                    //no-op
                }
            }

            @Override
            public void onInterstitialAdShow(String s) {
                startTime = System.currentTimeMillis();
                AdEventReporter.reportShow(ad.getAdInfo());
                if (ad.getAdInteractionListener() != null) {
                    ad.getAdInteractionListener().onAdShow();
                }
            }

            @Override
            public void onInterstitialAdShowError(WindAdError windAdError, String s) {
                try {
                    // Show errors are reported as 60009 and reach the listener as onVideoError.
                    AdEventReporter.reportError(adSlot.getSlotId(), "smb", 60009, windAdError.getErrorCode() + ":" + windAdError.getMessage());
                    if (ad.getAdInteractionListener() != null) {
                        ad.getAdInteractionListener().onVideoError();
                    }
                } catch (java.lang.Exception e) {
                    //no-op
                }
            }

            @Override
            public void onInterstitialAdClicked(String s) {
                try {
                    AdEventReporter.reportClick(ad.getAdInfo());
                    if (ad.getAdInteractionListener() != null) {
                        ad.getAdInteractionListener().onAdVideoBarClick();
                    }
                    // The app check here uses the wrapper's isApp() rather than the AdInfo's isApp
                    // field used by the other click handlers.
                    if (ad.getAdInfo() != null && ad.isApp() && !clicked) {
                        AdEventReporter.reportAppClick(ad.getAdInfo());
                        AdClickReporter.onAppClick(ad.getAdInfo().packageName, ad.getAdInfo());
                        clicked = true;
                    }
                } catch (java.lang.Exception e) {
                }
            }

            @Override
            public void onInterstitialAdClosed(String s) {
                try {
                    // Interstitials have no separate play-end callback, so play end, duration and
                    // reward are all derived at close from the time since onInterstitialAdShow.
                    long playTime = System.currentTimeMillis() - startTime;
                    AdEventReporter.reportClose(ad.getAdInfo());
                    AdEventReporter.reportPlayDuration(ad.getAdInfo(), playTime);
                    AdEventReporter.reportPlayEnd(ad.getAdInfo());
                    // AdLoadHelper decides from the AdInfo and playTime whether enough was
                    // watched; only a positive verdict is reported.
                    boolean verify = AdLoadHelper.isRewardTimeReached(ad.getAdInfo(), playTime);
                    if (verify) {
                        AdEventReporter.reportRewardVerify(ad.getAdInfo());
                    }
                    // The listener receives onVideoComplete, then onRewardVerify with the verdict,
                    // then onAdClose, in that order.
                    if (ad.getAdInteractionListener() != null) {
                        ad.getAdInteractionListener().onVideoComplete();
                        ad.getAdInteractionListener().onRewardVerify(verify, 0, "");
                        ad.getAdInteractionListener().onAdClose();
                    }
                    AdCloseHandler.onAdClosed(ad.getAdInfo());
                    SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
                } catch (java.lang.Exception e) {
                }
            }
        });
        // interstitialAd is stored before loadAd so the success callback and the bidding notices
        // can reach it.
        ad.interstitialAd = interstitialAd;
        interstitialAd.loadAd();
    }

    /**
     * 发起SDK广告加载请求【原生自渲染】
     *
     * @param adSlot  广告位
     * @param config  广告请求配置
     */
    public static void loadSelfRenderAd(final UnionAdSlot adSlot, final AdRequestConfig config) {
        if (config == null) {
            return;
        }
        // Refusals report through fullScreenListener with 60006, using the same 60006/60001
        // reporting rule as the other loaders.
        if (adSlot == null || !sdkInitialized) {
            if (config.fullScreenListener != null) {
                config.fullScreenListener.onError(60006, "请求Sigmob自渲染信息流广告错误");
            }
            if (!config.isCached) {
                AdEventReporter.reportError(adSlot == null ? 0 : adSlot.getSlotId(), "smb", sdkInitialized ? 60001 : 60006, "");
            }
            return;
        }
        AdEventReporter.reportRequest(adSlot, "smb", config.isCached);
        String unitId = adSlot.getUnitId();
        try {
            UnionAdWrapper ad = new UnionAdWrapper(null, "smb");
            WindNativeAdRequest adRequest = new WindNativeAdRequest(unitId, null, null);
            final WindNativeUnifiedAd windUnifiedAd = new WindNativeUnifiedAd(adRequest);
            windUnifiedAd.setNativeAdLoadListener(new WindNativeUnifiedAd.WindNativeAdLoadListener() {
                @Override
                public void onAdLoad(List<WindNativeAdData> list, String s) {
                    if (list != null && !list.isEmpty()) {
                        // Only the first native ad is used; any further entries in the list are
                        // not wrapped.
                        WindNativeAdData nativeAd = list.get(0);
                        AdInfo interstitialAdInfo = new AdInfo(adSlot.getSlotId(), adSlot.getUnitId());
                        interstitialAdInfo.source = "smb";
                        interstitialAdInfo.requestId = config.requestId;
                        interstitialAdInfo.appInfo = adSlot.getAppInfo();
                        interstitialAdInfo.webInfo = adSlot.getWebInfo();
                        try {
                            // Price rules match loadFeedAd: slot cpm by default, the SDK ecpm with
                            // switch "2", and the slot cpm again when the SDK ecpm is empty or
                            // fails to parse.
                            String ecpm = adSlot.getCpm();
                            if ("2".equals(adSlot.getWf_switch())) {
                                ecpm = nativeAd.getEcpm();
                                if (!TextUtils.isEmpty(ecpm)) {
                                    interstitialAdInfo.ecpm = Integer.parseInt(ecpm);
                                    ecpm = String.format("%.2f", Float.parseFloat(ecpm) / 100f).replace(",", ".");
                                } else {
                                    ecpm = adSlot.getCpm();
                                }
                            }
                            interstitialAdInfo.cpm = ecpm;
                        } catch (Exception e) {
                            e.getMessage();
                            interstitialAdInfo.cpm = adSlot.getCpm();
                        }
                        interstitialAdInfo.wfSwitch = adSlot.getWf_switch();
                        interstitialAdInfo.wfSort = adSlot.getWf_sort();
                        interstitialAdInfo.validTime = adSlot.getValid_time();
                        interstitialAdInfo.retryCount = adSlot.getRty_cn();
                        interstitialAdInfo.fullScreenFlag = "1";
                        interstitialAdInfo.fetchCost = (System.currentTimeMillis() - adSlot.getStartFetchTime());
                        interstitialAdInfo.reqCount = adSlot.getReq_count();
                        interstitialAdInfo.isForce = adSlot.isIs_force();
                        interstitialAdInfo.onlineStatus = adSlot.getAd_online_staus();
                        // Each fill-in has its own try, so a failing getter skips only its own
                        // field. This differs from loadFeedAd, where one failure skips the
                        // remaining fields.
                        try {
                            if (TextUtils.isEmpty(interstitialAdInfo.title)) {
                                interstitialAdInfo.title = nativeAd.getTitle();
                            }
                        } catch (Exception e) {
                            //no-op
                        }
                        try {
                            if (TextUtils.isEmpty(interstitialAdInfo.ctaText)) {
                                interstitialAdInfo.ctaText = nativeAd.getCTAText();
                            }
                        } catch (Exception e) {
                            //no-op
                        }
                        try {
                            if (TextUtils.isEmpty(interstitialAdInfo.iconUrl)) {
                                interstitialAdInfo.iconUrl = nativeAd.getIconUrl();
                            }
                        } catch (Exception e) {
                            //no-op
                        }
                        try {
                            if (interstitialAdInfo.interactionType == 0) {
                                interstitialAdInfo.interactionType = nativeAd.getInteractionType();
                                if (!interstitialAdInfo.isApp) {
                                    interstitialAdInfo.isApp = interstitialAdInfo.interactionType == 1;
                                }
                            }
                        } catch (Exception e) {
                            //no-op
                        }
                        try {
                            AdAppInfo appInfo = nativeAd.getAdAppInfo();
                            if (appInfo != null) {
                                if (TextUtils.isEmpty(interstitialAdInfo.appName)) {
                                    interstitialAdInfo.appName = appInfo.getAppName();
                                }
                                if (TextUtils.isEmpty(interstitialAdInfo.appVersion)) {
                                    interstitialAdInfo.appVersion = appInfo.getVersionName();
                                }
                                if (TextUtils.isEmpty(interstitialAdInfo.appAuthor)) {
                                    interstitialAdInfo.appAuthor = appInfo.getAuthorName();
                                }
                            }
                        } catch (Exception e) {
                            //no-op
                        }
                        ad.setAdInfo(interstitialAdInfo);
                        // The native data is kept on the wrapper for rendering, next to the AdInfo
                        // filled above.
                        ad.setSigmobData(nativeAd);
                        AdEventReporter.reportFill(interstitialAdInfo);
                        interstitialAdInfo.fetchCost = 0;
                        if (!config.isCached) {
                            AdEventReporter.reportLoadSuccess(interstitialAdInfo);
                        }
                        // A cached request with an AdLoader gets onLoaded; otherwise
                        // fullScreenListener.onLoad is called.
                        if (config.adMetaData != null && config.isCached) {
                            config.adMetaData.onLoaded(ad);
                        } else if (config.fullScreenListener != null) {
                            config.fullScreenListener.onLoad(ad);
                        }
                    } else {
                        // An empty list goes to a not-ready AdLoader, else to fullScreenListener
                        // with -1. It is then reported as 60008 and the SDK object is destroyed.
                        if (config.adMetaData != null && !config.adMetaData.isReady()) {
                            config.adMetaData.onSdkLoaded("smb");
                        } else if (config.fullScreenListener != null) {
                            config.fullScreenListener.onError(-1, "Sigmob自渲染信息流无返回数据");
                        }
                        AdEventReporter.reportError(adSlot.getSlotId(), "smb", 60008, "");
                        destroyNativeAd(windUnifiedAd);
                    }
                }

                @Override
                public void onAdError(WindAdError error, String s) {
                    if (!config.isCached) {
                        AdEventReporter.reportLoadError(adSlot, "smb", 60007, error.getErrorCode() + ":" + error.getMessage());
                    }
                    // As in loadFeedAd, fullScreenListener also gets the error when handleError
                    // returns true.
                    if (config.adMetaData != null && !config.adMetaData.handleError(error.getErrorCode(), error.getMessage())) {
                        config.adMetaData.onSdkLoaded("smb");
                    } else if (config.fullScreenListener != null) {
                        config.fullScreenListener.onError(error.getErrorCode(), error.getMessage());
                    }
                    destroyNativeAd(windUnifiedAd);
                }
            });
            // windUnifiedAd is stored before loadAd so reportWin and reportLoss can reach it.
            ad.windUnifiedAd = windUnifiedAd;
            windUnifiedAd.loadAd();
        } catch (Exception e) {
            e.getMessage();
            // A failure to build or start the request goes to a not-ready AdLoader, or else to
            // fullScreenListener with 60001.
            if (config.adMetaData != null && !config.adMetaData.isReady()) {
                config.adMetaData.onSdkLoaded("smb");
            } else if (config.fullScreenListener != null) {
                config.fullScreenListener.onError(60001, e.getMessage());
            }
        }
    }

    /**
     * 发起SDK广告加载请求【全屏开屏】
     *
     * @param adSlot  广告位
     * @param config  广告请求配置
     */
    public static void loadFullScreenSplashAd(final UnionAdSlot adSlot, final AdRequestConfig config) {
        if (config == null) {
            return;
        }
        // Only a missing slot is refused; sdkInitialized is not checked here either.
        if (adSlot == null) {
            if (config.fullScreenListener != null) {
                config.fullScreenListener.onError(60001, "请求Sigmob全屏开屏广告错误");
            }
            if (!config.isCached) {
                AdEventReporter.reportError(adSlot == null ? 0 : adSlot.getSlotId(), "smb", 60001, "");
            }
            return;
        }
        String unitId = adSlot.getUnitId();
        String className = adSlot.getSlotId() + " unitId:" + adSlot.getUnitId();
        AdEventReporter.reportRequest(adSlot, "smb", config.isCached);
        WindSplashAdRequest splashAdRequest = new WindSplashAdRequest(unitId, null, null);
        splashAdRequest.setDisableAutoHideAd(true);
        // The fetch delay comes from the ADX manager's splash timeout rather than from a
        // parameter.
        splashAdRequest.setFetchDelay((int) AdTool.getAdTool().getAdxManager().getSplashTimeout());
        // The SDK splash is stored as sigmobSplashAd, the field reportWin and reportLoss check
        // second.
        final UnionAdWrapper ad = new UnionAdWrapper(null, "smb");
        ad.sigmobSplashAd = new WindSplashAD(splashAdRequest, new WindSplashADListener() {
            long startTime = 0;
            boolean clicked;

            @Override
            public void onSplashAdClick(String s) {
                AdEventReporter.reportClick(ad.getAdInfo());
                if (ad.getAdInteractionListener() != null) {
                    ad.getAdInteractionListener().onAdVideoBarClick();
                }
                if (ad.getAdInfo() != null && ad.getAdInfo().isApp && !clicked) {
                    AdEventReporter.reportAppClick(ad.getAdInfo());
                    AdClickReporter.onAppClick(ad.getAdInfo().packageName, ad.getAdInfo());
                    clicked = true;
                }
            }

            @Override
            public void onSplashAdLoadSuccess(String s) {
                AdInfo splashInfo = new AdInfo(adSlot.getSlotId(), adSlot.getUnitId());
                splashInfo.requestId = config.requestId;
                try {
                    String ecpm = adSlot.getCpm();
                    if ("2".equals(adSlot.getWf_switch())){
                        // "2000" gives ecpm 2000 and cpm "20.00". A parse failure jumps past the
                        // cpm assignment and leaves cpm unset.
                        splashInfo.ecpm = Integer.parseInt(ad.sigmobSplashAd.getEcpm());
                        ecpm = String.format("%.2f", Float.parseFloat(ad.sigmobSplashAd.getEcpm())/100f).replace(",", ".");
                    }
                    splashInfo.cpm = ecpm;
                } catch (Exception e) {
                    e.getMessage();
                }
                splashInfo.wfSort = adSlot.getWf_sort();
                splashInfo.wfSwitch = adSlot.getWf_switch();
                splashInfo.appInfo = adSlot.getAppInfo();
                splashInfo.fullScreenFlag = "1";
                splashInfo.webInfo = adSlot.getWebInfo();
                splashInfo.unitId = adSlot.getUnitId();
                splashInfo.validTime = adSlot.getValid_time();
                splashInfo.fetchCost = (System.currentTimeMillis() - adSlot.getStartFetchTime());
                ad.setAdInfo(splashInfo);
                AdEventReporter.reportFill(splashInfo);
                splashInfo.fetchCost = 0;
                if (!config.isCached) {
                    AdEventReporter.reportLoadSuccess(splashInfo);
                }
                // A cached request with an AdLoader gets onLoaded; otherwise
                // fullScreenListener.onLoad is called.
                if (config.adMetaData != null && config.isCached) {
                    config.adMetaData.onLoaded(ad);
                } else if (config.fullScreenListener != null) {
                    config.fullScreenListener.onLoad(ad);
                }
            }

            @Override
            public void onSplashAdLoadFail(WindAdError windAdError, String s) {
                if (!config.isCached) {
                    // 广告请求失败
                    AdEventReporter.reportLoadError(adSlot, "smb", 60007, windAdError.getErrorCode() + ":" + windAdError.getMessage());
                }
                // A failed load goes to a not-ready AdLoader, or else to fullScreenListener with
                // the SDK code and a prefixed message.
                if (config.adMetaData != null && !config.adMetaData.isReady()) {
                    config.adMetaData.onSdkLoaded("smb");
                } else if (config.fullScreenListener != null) {
                    config.fullScreenListener.onError(windAdError.getErrorCode(), "请求Sigmob全屏开屏广告失败 " + windAdError.getMessage());
                }
            }

            @Override
            public void onSplashAdShow(String s) {
                // startTime is taken here for the duration reported on close.
                startTime = System.currentTimeMillis();
                AdEventReporter.reportShow(ad.getAdInfo());
                if (ad.getAdInteractionListener() != null) {
                    ad.getAdInteractionListener().onAdShow();
                }
            }

            @Override
            public void onSplashAdShowError(WindAdError windAdError, String s) {
                if (!config.isCached) {
                    // Show failures are reported as 60009 for direct requests and reach the
                    // listener as onVideoError.
                    AdEventReporter.reportLoadError(adSlot, "smb", 60009, windAdError.getErrorCode() + ":" + windAdError.getMessage());
                }
                if (ad.getAdInteractionListener() != null) {
                    ad.getAdInteractionListener().onVideoError();
                }
            }

            @Override
            public void onSplashAdClose(String s) {
                AdEventReporter.reportClose(ad.getAdInfo());
                long playTime = System.currentTimeMillis() - startTime;
                AdEventReporter.reportPlayDuration(ad.getAdInfo(), playTime);
                // Close always sends onRewardVerify(true) right after onAdClose, whatever the play
                // time.
                if (ad.getAdInteractionListener() != null) {
                    ad.getAdInteractionListener().onAdClose();
                    ad.getAdInteractionListener().onRewardVerify(true, 0, "");
                }
                // The render listener gets onRenderFail on close as well as on skip, with the same
                // text in both.
                if (ad.renderListener != null) {
                    ad.renderListener.onRenderFail("smb onSplashAdSkip");
                }
                AdCloseHandler.onAdClosed(ad.getAdInfo());
            }

            @Override
            public void onSplashAdSkip(String s) {
                // Skip reports the skip, sends onSkippedVideo and onRewardVerify(true), then runs
                // the same render and close handling as close.
                AdEventReporter.reportSkip(ad.getAdInfo());
                if (ad.getAdInteractionListener() != null) {
                    ad.getAdInteractionListener().onSkippedVideo();
                    ad.getAdInteractionListener().onRewardVerify(true, 0, "");
                }
                if (ad.renderListener != null) {
                    ad.renderListener.onRenderFail("smb onSplashAdSkip");
                }
                AdCloseHandler.onAdClosed(ad.getAdInfo());
            }
        });
        ad.sigmobSplashAd.loadAd();
    }

    /** bidding result of a cached reward ad: a win notice when it is the top ad, else a loss notice against the top ad */
    public static void reportBidResult(long slotId, UnionRewardVideoAd top, UnionRewardVideoAd ad) {
        // top == ad compares identity. Two null arguments take the win path, where reportWin
        // matches no type and sends nothing.
        if (top == ad) {
            reportWin(slotId, ad, null);
        } else {
            reportLoss(slotId, top, ad);
        }
    }
}
