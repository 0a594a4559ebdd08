/*
 * Connects the union ad layer to the TopOn ADX network for reward video and interstitial ads. The
 * two load methods open ADX network mode for a slot's unit, build the TopOn ad, store it on a
 * union wrapper (UnionRewardAdImpl or UnionAdWrapper) and start the load. After a bidding round,
 * notifyWin2 and notifyLoss turn the competing ads' cpm strings into scaled prices and send win or
 * loss notices to the stored ad's ADX handler. They then record the outcome through
 * AdEventReporter. The static adxNetworkEnabled flag gates both loads. A notice reaches the
 * handler only if the wrapper's TopOn ad was stored by a load first; otherwise only the event
 * report is sent.
 */
package ad.gromore;

import app.union.feed.UnionRewardAdImpl;
import app.union.feed.UnionAdWrapper;
import app.union.feed.AdInfo;
import app.union.feed.AdRequestConfig;
import ad.cache.AdEventReporter;
import ad.bidding.BiddingReportHelper;
import ad.bidding.AdCacheManager;

import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.basead.adx.api.ATAdxSetting;
import com.anythink.core.basead.adx.api.IATAdxHandler;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.BiddingReportData;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.ui.FeedDialogUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Every member shown is static, so callers use the class without an instance.
 */
public final class BiddingWinLossReporter {
    // Loads go through the TopOn ADX network only when this is set.
    public static boolean adxNetworkEnabled;

    /**
     * Sends a win notice for winAd, pricing the runner-up from secondAd when it is the same kind
     * of ad, or from a fallback cpm otherwise. It then reports a "third_bidding_win" event; any
     * exception is caught and reported as a bidding error instead.
     */
    public static void notifyWin2(long timestamp, Object winAd, Object secondAd) {
        try {
            // instanceof is false for null, so a null winAd fails both branches and the method
            // returns without notifying or reporting.
            boolean isRewardVideo = winAd instanceof UnionRewardVideoAd;
            String biddingName = "";
            if (isRewardVideo) {
                if (winAd != null && ((UnionRewardVideoAd) winAd).getAdInfo() != null) {
                    int network_type = ((UnionRewardVideoAd) winAd).getAdInfo().networkType;
                    double secondPrice;
                    if (secondAd != null && secondAd instanceof UnionRewardVideoAd && ((UnionRewardVideoAd) secondAd).getAdInfo() != null) {
                        // The lowest cpm is fetched before parsing so a cpm of "1" can be swapped
                        // for it: with lowest cpm 3, "1" becomes 300.0, while "2.5" becomes 250.0.
                        // A non-numeric cpm throws and lands in the catch block.
                        int lowestCpm = AdTool.getAdTool().getAdxManager()
                                .getLowestCpm(((UnionRewardVideoAd) secondAd).getAdInfo().slotId);
                        // An ecpm of "1" stands for the slot's lowest cpm.
                        secondPrice = Double.parseDouble("1".equals(((UnionRewardVideoAd) secondAd).getAdInfo().cpm)
                                ? String.valueOf(lowestCpm) : ((UnionRewardVideoAd) secondAd).getAdInfo().cpm) * 100.0;
                        // A non-empty source in the report data overrides the parsed price and is
                        // written back onto the second ad. For example, a report cpm of 1.8 gives
                        // secondPrice 180.0 and a stored reportCpm of "1.8".
                        BiddingReportData reportData = BiddingReportHelper.getWinReportData("tpo", (UnionRewardVideoAd) winAd, (UnionRewardVideoAd) secondAd);
                        if (!TextUtils.isEmpty(reportData.getSource())) {
                            secondPrice = reportData.getReportCpm() * 100.0;
                            ((UnionRewardVideoAd) secondAd).getAdInfo().reportCpm = "" + secondPrice / 100.0;
                            ((UnionRewardVideoAd) secondAd).getAdInfo().reportSource = reportData.getSource();
                        }
                        // biddingName stays "" whenever there is no usable second ad.
                        biddingName = ((UnionRewardVideoAd) secondAd).getAdInfo().adSource;
                    } else {
                        // With no comparable runner-up, the price is the ADX manager's average cpm
                        // for this timestamp, scaled by 100 like the others.
                        secondPrice = AdTool.getAdTool().getAdxManager().getAvgCpm(timestamp) * 100.0;
                    }
                    Map extras = new HashMap<>();
                    extras.put("second_price", secondPrice);
                    extras.put("bidding_name", biddingName);
                    // The cast requires winAd to be a UnionRewardAdImpl; any other implementation
                    // throws ClassCastException, which the catch block reports.
                    ATRewardVideoAd rewardVideoAd = ((UnionRewardAdImpl) winAd).tpoAd;
                    // tpoAd is only set by loadRewardVideo, so ads from other sources skip the
                    // notice but are still reported below.
                    if (rewardVideoAd != null && rewardVideoAd.checkAdStatus() != null && rewardVideoAd.checkAdStatus().getATTopAdInfo() != null
                            && rewardVideoAd.checkAdStatus().getATTopAdInfo().getAdxHandler() != null) {
                        rewardVideoAd.checkAdStatus().getATTopAdInfo().getAdxHandler().notifyWin(extras);
                    }
                    AdEventReporter.reportBiddingResult("tpo", timestamp, ((UnionRewardVideoAd) winAd).getAdInfo(), secondAd, "third_bidding_win");
                    return;
                }
            } else if (winAd instanceof UnionFullScreenVideoAd && winAd != null
                    && ((UnionFullScreenVideoAd) winAd).getAdInfo() != null) {
                // Starts from the cache's base cpm, but a usable second ad replaces it outright,
                // even with a lower value.
                double secondPrice = AdCacheManager.getBaseCpm() * 100.0;
                if (secondAd != null && secondAd instanceof UnionFullScreenVideoAd
                        && ((UnionFullScreenVideoAd) secondAd).getAdInfo() != null) {
                    secondPrice = Double.parseDouble(((UnionFullScreenVideoAd) secondAd).getAdInfo().cpm) * 100.0;
                    biddingName = ((UnionFullScreenVideoAd) secondAd).getAdInfo().adSource;
                }
                // A price of zero or below falls back to the average cpm. For example, base 2.0
                // with no second ad reports 200.0, while a second ad at "0" reports the average
                // cpm times 100.
                double reportPrice = secondPrice <= 0.0 ? AdTool.getAdTool().getAdxManager().getAvgCpm(timestamp) * 100.0 : secondPrice;
                int network_type = ((UnionFullScreenVideoAd) winAd).getAdInfo().networkType;
                Map extras = new HashMap<>();
                extras.put("second_price", reportPrice);
                extras.put("bidding_name", biddingName);
                // The cast requires winAd to be a UnionAdWrapper; its atInterstitial is only
                // filled by loadInterstitial.
                ATInterstitial interstitial = ((UnionAdWrapper) winAd).atInterstitial;
                if (interstitial != null && interstitial.checkAdStatus() != null && interstitial.checkAdStatus().getATTopAdInfo() != null
                        && interstitial.checkAdStatus().getATTopAdInfo().getAdxHandler() != null) {
                    interstitial.checkAdStatus().getATTopAdInfo().getAdxHandler().notifyWin(extras);
                }
                AdEventReporter.reportBiddingResult("tpo", timestamp, ((UnionFullScreenVideoAd) winAd).getAdInfo(), secondAd, "third_bidding_win");
            }
            return;
        } catch (Exception e) {
            e.getMessage();
            AdEventReporter.reportBiddingError("tpo", timestamp, "third_bidding_win", e.getLocalizedMessage());
            return;
        }
    }

    /**
     * Loads a TopOn reward video for the slot and routes the result to config. A cached request
     * with adMetaData gets onLoaded, and otherwise rewardListener gets the callback. A null config
     * returns without reporting anything.
     */
    public static void loadRewardVideo(UnionAdSlot slot, AdRequestConfig config) {
        if (config == null) {
            return;
        }
        if (slot != null && adxNetworkEnabled) {
            // Exactly one ad is requested, and the request is reported before the SDK is touched.
            slot.setAdCount(1);
            slot.getUnitId();
            AdEventReporter.reportRequest(slot, "tpo", config.isCached);
            // The listener below captures impl, slot and config, so every callback reads and
            // writes this one wrapper.
            UnionRewardAdImpl impl = new UnionRewardAdImpl(null, "tpo");
            // Network mode is opened for the unit before the ad object is built.
            ATAdxSetting.getInstance().openAdxNetworkMode(slot.getUnitId());
            // With no current non-ad activity, the request has already been reported, nothing
            // loads and the waiting callback is told the load ended.
            if (UnionActivityUtils.getInstance().getCurrentNotAdActivity() != null) {
                // The ad is tied to the current non-ad activity checked just above.
                ATRewardVideoAd rewardVideoAd = new ATRewardVideoAd(UnionActivityUtils.getInstance().getCurrentNotAdActivity(),
                        slot.getUnitId());
                rewardVideoAd.setAdListener(new ATRewardVideoListener() {
                    public long timestamp = 0L;

                    @Override
                    public void onRewardedVideoAdLoaded() {
                        // AdInfo is built only when the load succeeds, so impl has no info until
                        // then. If config has neither adMetaData (cached) nor rewardListener, the
                        // loaded impl is dropped.
                        AdInfo adInfo = new AdInfo(slot.getSlotId(), slot.getUnitId());
                        adInfo.source = "tpo";
                        adInfo.cpm = slot.getCpm();
                        impl.setAdInfo(adInfo);
                        if (config.adMetaData != null && config.isCached) {
                            config.adMetaData.onLoaded(impl);
                        } else if (config.rewardListener != null) {
                            config.rewardListener.onLoad(impl);
                        }
                    }

                    @Override
                    public void onRewardedVideoAdFailed(AdError adError) {
                        // adMetaData gets the first chance to handle the failure; when handleError
                        // returns false, onSdkLoaded("tpo") is called instead. Without adMetaData,
                        // the error goes to rewardListener.
                        if (config.adMetaData != null) {
                            if (!config.adMetaData.handleError(adError.getCode(), adError.getDesc())) {
                                config.adMetaData.onSdkLoaded("tpo");
                            }
                        } else if (config.rewardListener != null) {
                            config.rewardListener.onError(adError.getCode(), adError.getDesc());
                        }
                    }

                    @Override
                    public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                        // Playback callbacks are forwarded only when a caller has set an
                        // interaction listener on impl; otherwise they are ignored.
                        if (impl.getAdInteractionListener() != null) impl.getAdInteractionListener().onAdShow();
                    }

                    @Override
                    public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                        if (impl.getAdInteractionListener() != null) impl.getAdInteractionListener().onVideoComplete();
                    }

                    @Override
                    public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                        if (impl.getAdInteractionListener() != null) impl.getAdInteractionListener().onVideoError();
                    }

                    @Override
                    public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                        // Unlike the other callbacks, the listener is passed on without a null
                        // check, together with impl's AdInfo.
                        FeedDialogUtils.showAgainDialog(impl.getAdInteractionListener(), impl.getAdInfo());
                    }

                    @Override
                    public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                        if (impl.getAdInteractionListener() != null) impl.getAdInteractionListener().onAdVideoBarClick();
                    }

                    @Override
                    public void onReward(ATAdInfo atAdInfo) {
                        // Every reward is reported as verified, with fixed arguments.
                        if (impl.getAdInteractionListener() != null) impl.getAdInteractionListener().onRewardVerify(true, 1, 0, "");
                    }
                });
                // tpoAd must be stored before load() so that later win and loss notices can reach
                // this ad's ADX handler.
                impl.tpoAd = rewardVideoAd;
                rewardVideoAd.load();
            } else if (config.adMetaData != null) {
                // Same error routing as the failure callback, using code 60006.
                if (!config.adMetaData.handleError(60006, "请求tpo激励视频广告错误")) {
                    config.adMetaData.onSdkLoaded("tpo");
                }
            } else if (config.rewardListener != null) {
                config.rewardListener.onError(60006, "请求tpo激励视频广告错误");
            }
            return;
        }
        // Reached when slot is null or the network is disabled. rewardListener always gets 60006,
        // and cached requests stop there. Otherwise reportError records the slot id (0 for a null
        // slot) with 60001 if the flag is set, which means the slot was null, or 60006 if the flag
        // is not set.
        UnionRewardVideoAd.UnionRewardVideoAdListener rewardVideoListener = config.rewardListener;
        int errorCode = 60006;
        if (rewardVideoListener != null) {
            rewardVideoListener.onError(60006, "请求tpo激励视频广告错误");
        }
        if (config.isCached) {
            if (slot != null) {
                slot.getSlotId();
            }
            return;
        }
        AdEventReporter.reportError(slot == null ? 0L : slot.getSlotId(), "tpo", adxNetworkEnabled ? 60001 : errorCode, "");
    }

    /**
     * Sends a loss notice to lossAd's ADX handler, using winAd's price as the winning bid, then
     * reports "third_bidding_loss". Any exception is caught and reported as a bidding error.
     */
    public static void notifyLoss(long timestamp, Object winAd, Object lossAd) {
        try {
            // If either ad is a reward video, control falls through to the reward path below,
            // which casts lossAd to UnionRewardAdImpl.
            if (!(winAd instanceof UnionRewardVideoAd) && !(lossAd instanceof UnionRewardVideoAd)) {
                if (winAd instanceof UnionFullScreenVideoAd || lossAd instanceof UnionFullScreenVideoAd) {
                    // The winning price is the larger of the base cpm and the winner's cpm, times
                    // 100. For example, base 1.5 and cpm "2.0" give 200.0; with no winner info the
                    // price stays 150.0.
                    double winPrice = AdCacheManager.getBaseCpm() * 100.0;
                    AdInfo adInfo = null;
                    if (winAd != null && ((UnionFullScreenVideoAd) winAd).getAdInfo() != null) {
                        adInfo = ((UnionFullScreenVideoAd) winAd).getAdInfo();
                        if (winPrice < Double.parseDouble(adInfo.cpm) * 100.0) {
                            winPrice = Double.parseDouble(adInfo.cpm) * 100.0;
                        }
                    }
                    if (winPrice <= 0.0) {
                        winPrice = AdTool.getAdTool().getAdxManager().getAvgCpm(timestamp) * 100.0;
                    }
                    // Without winner info, a fresh AdInfo carries the computed price back in cpm
                    // units, so the report still has a price; its adSource stays at the default.
                    if (adInfo == null) {
                        adInfo = new AdInfo();
                        adInfo.cpm = "" + winPrice / 100.0;
                    }
                    Map extras = new HashMap<>();
                    extras.put("bidding_name", adInfo.adSource);
                    // The handler is told about the loss before it is destroyed, so the notice
                    // must come first.
                    ATInterstitial interstitial = ((UnionAdWrapper) lossAd).atInterstitial;
                    if (interstitial != null && interstitial.checkAdStatus() != null && interstitial.checkAdStatus().getATTopAdInfo() != null
                            && interstitial.checkAdStatus().getATTopAdInfo().getAdxHandler() != null) {
                        interstitial.checkAdStatus().getATTopAdInfo().getAdxHandler()
                                .notifyLose(IATAdxHandler.LOSS_REASON.LOSS_TO_HIGHER_BID, winPrice, extras);
                        interstitial.checkAdStatus().getATTopAdInfo().getAdxHandler().destroy();
                    }
                    AdEventReporter.reportBiddingResult("tpo", timestamp, adInfo, lossAd, "third_bidding_loss");
                }
                return;
            }
            // Read before the winner check so both branches below can use it; a null tpoAd skips
            // the notice but not the report.
            ATRewardVideoAd rewardVideoAd = ((UnionRewardAdImpl) lossAd).tpoAd;
            if (winAd != null && ((UnionRewardVideoAd) winAd).getAdInfo() != null) {
                int network_type = ((UnionRewardVideoAd) winAd).getAdInfo().networkType;
                // The same "1" substitution as in notifyWin2 applies, here to the winner's cpm.
                int lowestCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionRewardVideoAd) winAd).getAdInfo().slotId);
                // An ecpm of "1" stands for the slot's lowest cpm.
                double winPrice = Double.parseDouble("1".equals(((UnionRewardVideoAd) winAd).getAdInfo().cpm)
                        ? String.valueOf(lowestCpm) : ((UnionRewardVideoAd) winAd).getAdInfo().cpm) * 100.0;
                // When the report data has a source, it replaces the winning price and is stored
                // on the losing ad, mirroring the win path.
                BiddingReportData reportData = BiddingReportHelper.getLossReportData("tpo", (UnionRewardVideoAd) winAd, (UnionRewardVideoAd) lossAd);
                if (!TextUtils.isEmpty(reportData.getSource())) {
                    winPrice = reportData.getReportCpm() * 100.0;
                    ((UnionRewardVideoAd) lossAd).getAdInfo().reportCpm = "" + winPrice / 100.0;
                    ((UnionRewardVideoAd) lossAd).getAdInfo().reportSource = reportData.getSource();
                }
                Map extras = new HashMap<>();
                extras.put("bidding_name", ((UnionRewardVideoAd) winAd).getAdInfo().adSource);
                if (rewardVideoAd != null && rewardVideoAd.checkAdStatus() != null && rewardVideoAd.checkAdStatus().getATTopAdInfo() != null
                        && rewardVideoAd.checkAdStatus().getATTopAdInfo().getAdxHandler() != null) {
                    rewardVideoAd.checkAdStatus().getATTopAdInfo().getAdxHandler()
                            .notifyLose(IATAdxHandler.LOSS_REASON.LOSS_TO_HIGHER_BID, winPrice, extras);
                    rewardVideoAd.checkAdStatus().getATTopAdInfo().getAdxHandler().destroy();
                }
                AdEventReporter.reportBiddingResult("tpo", timestamp, ((UnionRewardVideoAd) winAd).getAdInfo(), lossAd, "third_bidding_loss");
                return;
            }
            // With no winner, the average cpm stands in as the winning bid and bidding_name is "".
            // When both ads are null, nothing is notified or reported.
            if (winAd == null && lossAd != null) {
                double avgCpm = AdTool.getAdTool().getAdxManager().getAvgCpm(timestamp);
                Map extras = new HashMap<>();
                extras.put("bidding_name", "");
                if (rewardVideoAd != null && rewardVideoAd.checkAdStatus() != null && rewardVideoAd.checkAdStatus().getATTopAdInfo() != null
                        && rewardVideoAd.checkAdStatus().getATTopAdInfo().getAdxHandler() != null) {
                    rewardVideoAd.checkAdStatus().getATTopAdInfo().getAdxHandler()
                            .notifyLose(IATAdxHandler.LOSS_REASON.LOSS_TO_HIGHER_BID, avgCpm * 100.0, extras);
                    rewardVideoAd.checkAdStatus().getATTopAdInfo().getAdxHandler().destroy();
                }
                AdEventReporter.reportBiddingResult("tpo", timestamp, null, lossAd, "third_bidding_loss");
            }
            return;
        } catch (Exception e) {
            e.getMessage();
            AdEventReporter.reportBiddingError("tpo", timestamp, "third_bidding_loss", e.getLocalizedMessage());
            return;
        }
    }

    /**
     * Loads a TopOn interstitial for the slot, following the same gating and request reporting as
     * loadRewardVideo. A null config returns silently.
     */
    public static void loadInterstitial(UnionAdSlot slot, AdRequestConfig config) {
        if (config == null) {
            return;
        }
        if (slot != null && adxNetworkEnabled) {
            slot.getSlotId();
            slot.getUnitId();
            slot.setAdCount(1);
            AdEventReporter.reportRequest(slot, "tpo", config.isCached);
            UnionAdWrapper mAdWrapper = new UnionAdWrapper(null, "tpo");
            ATAdxSetting.getInstance().openAdxNetworkMode(slot.getUnitId());
            // Without a current non-ad activity, only fullScreenListener is told, with 60001;
            // adMetaData is not consulted on this path.
            if (UnionActivityUtils.getInstance().getCurrentNotAdActivity() != null) {
                ATInterstitial interstitial = new ATInterstitial(UnionActivityUtils.getInstance().getCurrentNotAdActivity(),
                        slot.getUnitId());
                interstitial.setAdListener(new ATInterstitialListener() {
                    public long timestamp = 0L;

                    @Override
                    public void onInterstitialAdLoaded() {
                    }

                    @Override
                    public void onInterstitialAdLoadFail(AdError adError) {
                    }

                    @Override
                    public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                    }

                    @Override
                    public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                    }

                    @Override
                    public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                    }

                    @Override
                    public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                    }

                    @Override
                    public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                    }

                    @Override
                    public void onInterstitialAdVideoError(AdError adError) {
                    }
                });
                // atInterstitial is stored before load() so that notifyWin2 and notifyLoss can
                // reach the handler through the wrapper.
                mAdWrapper.atInterstitial = interstitial;
                interstitial.load();
            } else if (config.fullScreenListener != null) {
                config.fullScreenListener.onError(60001, "请求tpo全屏插屏广告错误");
            }
            return;
        }
        // Reached when slot is null or the network is disabled. fullScreenListener gets 60001, and
        // cached requests stop there. Otherwise reportError gets 60006 when the flag is off, or
        // 60001 when it is on (null slot), which is the reverse of the reward path's mapping.
        UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenListener = config.fullScreenListener;
        int errorCode = 60001;
        if (fullScreenListener != null) {
            fullScreenListener.onError(60001, "请求tpo全屏插屏广告错误");
        }
        if (config.isCached) {
            if (slot != null) {
                slot.getSlotId();
            }
            return;
        }
        AdEventReporter.reportError(slot == null ? 0L : slot.getSlotId(), "tpo", !adxNetworkEnabled ? 60006 : errorCode, "");
    }

    /** bidding result of a cached reward ad: a win notice when it is the top ad, else a loss notice against the top ad */
    public static void reportBidResult(long slotId, UnionRewardVideoAd top, UnionRewardVideoAd ad) {
        // Identity comparison: the same instance gets a win notice with no runner-up, so its
        // second price falls back to a cpm from the ADX manager or the cache. Any other ad gets a
        // loss notice with top as the winner.
        if (top == ad) {
            notifyWin2(slotId, ad, null);
        } else {
            notifyLoss(slotId, top, ad);
        }
    }
}
