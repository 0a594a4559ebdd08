/*
 * Connects the app's union ad layer to the PtgAdSdk under the source tag "mep". init configures
 * the SDK from an "id&secret" string, and the SDK's success callback sets the shared static
 * initialized flag that every load method checks before calling the SDK. Splash, reward video and
 * full-screen loads store the first SDK ad on a union wrapper and pass it to the request's
 * listener. The same wrappers return through reportBidWin and reportBidLoss, which work out a
 * price as cpm times 100 and notify the SDK ad. Load and show failures are reported through
 * AdEventReporter.
 */
package ad.gromore;

import app.union.feed.AdInfo;
import app.union.feed.AdRequestConfig;
import app.union.feed.SplashAdWrapper;
import app.union.feed.UnionAdWrapper;
import app.union.feed.UnionRewardAdImpl;

import ad.bidding.AdCacheManager;
import ad.bidding.BiddingReportHelper;
import ad.cache.AdEventReporter;
import ad.interaction.AdLoader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.BiddingReportData;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.utils.ExtraParamsUtils;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.PtgSDKConfig;
import com.ptg.adsdk.lib.interf.PtgCustomController;
import com.ptg.adsdk.lib.interf.PtgInteractionAd;
import com.ptg.adsdk.lib.interf.PtgRewardVideoAd;
import com.ptg.adsdk.lib.interf.PtgSplashAd;
import com.ptg.adsdk.lib.model.AdBidLossReason;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.model.PtgAdLoadType;
import com.ptg.adsdk.lib.provider.PtgAdNative;

import java.util.List;

public final class MepAdHelper {

    /**
     * Set to true only inside the SDK's onSuccess callback, which can arrive after init returns. A
     * load made before that callback sees false and takes its error or hand-off path.
     */
    public static boolean initialized = false;
    /**
     * Holds the id half of the init string. loadRewardVideo and loadFullScreenVideo pass it to
     * ExtraParamsUtils to build each request's media extra, so it is null until init has parsed a
     * valid string.
     */
    public static String mediaId;

    /**
     * Converts a source tag into the adn id string given to AdBidLossReason.setWinAdnId. For
     * example, "gdt" gives "102". The literal-first equals checks make a null source safe, and a
     * null or unlisted source falls through to "904".
     */
    public static String mapAdnId(String src) {
        if ("tt".equals(src)) return "101";
        if ("ks".equals(src)) return "104";
        if ("gdt".equals(src)) return "102";
        if ("hw".equals(src)) return "105";
        if ("smb".equals(src)) return "110";
        if ("mep".equals(src)) return "903";
        if ("ssp".equals(src)) return "103";
        return "904";
    }

    /**
     * Expects idStr in the form "<id>&<secret>". It returns quietly when the string is empty or
     * initialized is already true. The guard only sees the flag after the success callback, so a
     * second call made before that callback also reaches PtgAdSdk.init.
     */
    public static void init(Context context, String idStr, boolean isDebug) {
        try {
            if (TextUtils.isEmpty(idStr) || initialized) return;
            // String.split drops trailing empty strings. So "a&" gives one part and returns here,
            // "a&b&c" gives three parts and returns here, and "&b" gives two parts but fails the
            // empty-id check below.
            String[] idSplit = idStr.split("&");
            if (idSplit == null || idSplit.length != 2) return;
            String id = idSplit[0];
            String sk = idSplit[1];
            if (TextUtils.isEmpty(id) || TextUtils.isEmpty(sk)) return;

            mediaId = id;
            // The personal-ads setting is read once at this point and captured by the controller.
            // A later change to isForbidPerm is not seen by the SDK instance built here.
            boolean isPersonalEnable = !AdTool.getAdTool().getAdxManager().isForbidPerm();

            PtgAdSdk.init(context,
                    new PtgSDKConfig.Builder()
                            .setMediaId(mediaId)
                            .setMediaSecret(sk)
                            .setDebug(isDebug)
                            .setPtgCustomController(new PtgCustomController() {
                                // OAID use and Wi-Fi state access are both allowed
                                // unconditionally. Only the personalization answer depends on app
                                // state.
                                @Override
                                public boolean isCanUseOaid() {
                                    return true;
                                }

                                @Override
                                public boolean isCanUseWifiState() {
                                    return true;
                                }

                                @Override
                                public boolean isPersonalAdsEnabled() {
                                    return isPersonalEnable;
                                }
                            })
                            .build(),
                    new PtgAdSdk.Callback() {
                        // This is the only place initialized becomes true, which opens every load
                        // method to real SDK requests.
                        @Override
                        public void onSuccess(int code, String msg) {
                            initialized = true;
                        }

                        // A failure leaves initialized false, so a later init call can try again
                        // and loads keep taking their not-initialized path.
                        @Override
                        public void onFailure(int code, String msg) {

                        }
                    }
            );
        } catch (Exception e) {
            e.getMessage();
            // Any exception during setup is reported with code 0 and its message, using an empty
            // string when the message is null.
            AdEventReporter.reportInitError("mep", 0, e.getMessage() == null ? "" : e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Sends the request on a clone of the slot. isCache chooses PRELOAD over LOAD. Results reach
     * the listener as a SplashAdWrapper carrying the first SDK splash ad.
     */
    public static void loadSplash(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, final AdLoader adLoader, String rit, final long aid, boolean isCache) {
        UnionAdSlot mSlot = null;
        // A failed clone is swallowed and leaves mSlot null, which sends the call into the error
        // branch below.
        try {
            mSlot = slot.clone();
        } catch (Exception e) {
        }
        if (mSlot == null || !initialized) {
            if (listener != null) {
                // When the SDK is not ready and the loader is still waiting, the request is handed
                // back through onSdkLoaded("mep") without any error callback or report. This
                // branch sits inside the listener null check, so with a null listener nothing is
                // handed back.
                if (!initialized && adLoader != null && !adLoader.isReady()) {
                    adLoader.onSdkLoaded("mep");
                    return;
                }
                // The listener receives 60006 whether the cause is a missing SDK or a failed
                // clone. Only the report below tells the two apart.
                listener.onError(60006, "请求MEP开屏广告错误");
                // The report uses 60006 when the SDK is not initialized and 60001 when only the
                // slot clone failed. The slot id is 0 when there is no clone.
                AdEventReporter.reportLoadError(mSlot == null ? 0 : mSlot.getSlotId(), "mep", !initialized ? 60006 : 60001, "");
            }
            return;
        }
        final UnionAdSlot finalSlot = mSlot;

        AdEventReporter.reportRealSlot(finalSlot, "mep");
        finalSlot.getUnitId();

        // The wrapper is created before the request so that onAdLoad can attach the SDK ad to it
        // and pass that same object to the listener.
        final SplashAdWrapper wrapper = new SplashAdWrapper("mep");

        // The accepted size is given in dp: the full screen width, and the screen's pixel height
        // converted to dp. A positive express view height on the slot replaces that height, while
        // 0 or less keeps the full screen height.
        float splashWidth = UIUtils.getScreenWidthDp(AdUnionTool.getAdTool().getContext());
        int screenHeight = UIUtils.getScreenHeightInPx(AdUnionTool.getAdTool().getContext());
        float splashHeight = UIUtils.px2dip(AdUnionTool.getAdTool().getContext(), screenHeight);
        if (finalSlot.getExpressViewHeight() > 0) splashHeight = finalSlot.getExpressViewHeight();

        AdSlot adSlot = new AdSlot.Builder()
                .setPtgSlotId(finalSlot.getUnitId())
                .setAdLoadType(isCache ? PtgAdLoadType.PRELOAD : PtgAdLoadType.LOAD)
                .setExpressViewAcceptedDpSize(splashWidth, splashHeight)
                .build();

        // The current non-ad activity is used as the host for loading, so an ad screen in front is
        // not used as the SDK's activity.
        PtgAdSdk.get().loadSplashAd(UnionActivityUtils.getInstance().getCurrentNotAdActivity(), adSlot, new PtgAdNative.SplashAdListener() {
            @Override
            public void onNoAd(int code, String message) {
                if (listener != null) {
                    listener.onError(code, message);
                }
                AdEventReporter.reportLoadError(finalSlot.getSlotId(), "mep", code, message);
            }

            @Override
            public void onAdLoad(List<PtgSplashAd> ads) {
                // Only the first ad in the list is kept. A null list, an empty list or a null
                // first element all count as empty and give 60007.
                if (ads == null || ads.isEmpty() || ads.get(0) == null) {
                    if (listener != null) {
                        listener.onError(60007, "返回的开屏广告列表为空");
                    }
                    AdEventReporter.reportLoadError(finalSlot.getSlotId(), "mep", 60007, "返回的开屏广告列表为空");
                    return;
                }
                wrapper.ptgSplashAd = ads.get(0);
                if (listener != null) {
                    listener.onLoad(wrapper);
                }
            }

            @Override
            public void onTimeout(int reason, String message) {
                if (listener != null) {
                    // A timeout reaches the listener as the fixed code 60005. The SDK's message
                    // goes only into the report, where a null message becomes empty.
                    listener.onError(60005, "mep开屏广告超时");
                }
                AdEventReporter.reportLoadError(finalSlot.getSlotId(), "mep", 60005, message == null ? "" : message);
            }
        });
    }

    /**
     * The config carries the reward listener, the cached flag and adMetaData. Cached requests with
     * adMetaData report results to adMetaData, and all other requests report to rewardListener. A
     * null config makes the method return without any callback.
     */
    public static void loadRewardVideo(UnionAdSlot slot, AdRequestConfig config) {

        if (config == null) return;
        if (slot == null || !initialized) {
            if (config.rewardListener != null) {
                config.rewardListener.onError(60006, "请求MEP激励视频广告错误");
            }
            // On the not-initialized path, a load error is reported only for non-cached requests.
            // Cached requests report nothing here.
            if (config.isCached) {
                if (slot != null) {
                    slot.getSlotId();
                }
            } else {
                AdEventReporter.reportLoadError(slot == null ? 0 : slot.getSlotId(), "mep", !initialized ? 60006 : 60001, "");
            }
            return;
        }

        // A cached request is skipped when AdCacheManager already holds an ad for this unit. If
        // adMetaData.handleError returns false, the request is handed back through onSdkLoaded.
        if (config.isCached && AdCacheManager.hasCache(slot.getUnitId())) {
            if (config.adMetaData != null && !config.adMetaData.handleError(60007, slot.getUnitId() + "广告位已经存在缓存")) {
                config.adMetaData.onSdkLoaded("mep");
            }
            return;
        }
        // The slot is set to ask for a single ad before it is registered for bidding and before
        // the request is built.
        slot.setAdCount(1);

        // The slot is registered with its cached flag before the SDK request is sent.
        AdEventReporter.cacheSlotForBidding(slot, "mep", config.isCached);
        slot.getUnitId();

        AdSlot adSlot = new AdSlot.Builder()
                .setPtgSlotId(slot.getUnitId())
                .setMediaExtra(ExtraParamsUtils.getExtraParams(mediaId, slot))
                .build();

        PtgAdSdk.get().loadRewardVideoAd(UnionActivityUtils.getInstance().getCurrentNotAdActivity(), adSlot, new PtgAdNative.RewardVideoAdListener() {

            /**
             * 请求激励视频广告失败
             *
             * @param errorCode 失败code
             * @param message   失败原因
             */
            @Override
            public void onError(int errorCode, String message) {
                // Errors follow the same routing as loads: adMetaData for cached requests,
                // otherwise the reward listener with a fixed message. The report is sent in both
                // cases and keeps the SDK's own code and message.
                if (config.adMetaData != null && config.isCached) {
                    if (!config.adMetaData.handleError(errorCode, message)) config.adMetaData.onSdkLoaded("mep");
                } else if (config.rewardListener != null) {
                    config.rewardListener.onError(errorCode, "请求MEP激励视频广告错误");
                }
                AdEventReporter.reportLoadError(slot.getSlotId(), "mep", errorCode, message);
            }

            /**
             * 激励视频广告加载回调
             *
             * @param ad 激励视频广告
             */
            @Override
            public void onRewardVideoAdLoad(PtgRewardVideoAd ad) {
                // A null ad is dropped without any callback or report, so the request gets no
                // result from this path.
                if (ad == null) return;

                // The AdInfo takes its ids and cpm from the slot and its adId from the SDK ad. The
                // SDK ad is stored in mepAd, which the bid win and loss reports read later.
                AdInfo adInfo = new AdInfo(slot.getSlotId(), slot.getUnitId());
                adInfo.source = "mep";
                adInfo.cpm = slot.getCpm();
                adInfo.adId = ad.getAdId();
                UnionRewardAdImpl loadAd = new UnionRewardAdImpl(adInfo, "mep");
                loadAd.mepAd = ad;
                if (config.adMetaData != null && config.isCached) config.adMetaData.onLoaded(loadAd);
                else if (config.rewardListener != null) config.rewardListener.onLoad(loadAd);
            }
        });
    }

    /**
     * Unlike the reward path, there is no cache check, no ad count setting and no adMetaData
     * routing. Results go only to fullScreenListener, which here receives 60006 or 60001 depending
     * on the cause.
     */
    public static void loadFullScreenVideo(UnionAdSlot slot, AdRequestConfig config) {
        if (config == null) return;
        if (slot == null || !initialized) {
            if (config.fullScreenListener != null) {
                config.fullScreenListener.onError(!initialized ? 60006 : 60001, "请求MEP全屏插屏广告错误");
            }
            if (config.isCached) {
                if (slot != null) {
                    slot.getSlotId();
                }
            } else {
                AdEventReporter.reportLoadError(slot == null ? 0 : slot.getSlotId(), "mep", !initialized ? 60006 : 60001, "");
            }
            return;
        }

        AdEventReporter.cacheSlotForBidding(slot, "mep", config.isCached);
        slot.getUnitId();
        // The wrapper starts with no ad. ptgInteraction is filled only when onAdLoad receives a
        // non-empty list.
        final UnionAdWrapper ttFsAd = new UnionAdWrapper(null, "mep");

        AdSlot adSlot = new AdSlot.Builder()
                .setPtgSlotId(slot.getUnitId())
                .setMediaExtra(ExtraParamsUtils.getExtraParams(mediaId, slot))
                .build();

        // Full-screen requests use the SDK's interaction express ad API, and the shown ad later
        // goes through showInteraction.
        PtgAdSdk.get().loadInteractionExpressAd(UnionActivityUtils.getInstance().getCurrentNotAdActivity(), adSlot, new PtgAdNative.InteractionExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (config.fullScreenListener != null) {
                    config.fullScreenListener.onError(code, "请求MEP全屏插屏广告错误");
                }
                AdEventReporter.reportLoadError(slot.getSlotId(), "mep", code, message);
            }

            @Override
            public void onAdLoad(List<PtgInteractionAd> ads) {
                // As with splash, only the first ad is used, and a null list, an empty list or a
                // null first element gives 60007.
                if (ads == null || ads.isEmpty() || ads.get(0) == null) {
                    if (config.fullScreenListener != null) {
                        config.fullScreenListener.onError(60007, "请求MEP全屏插屏广告列表为空");
                    }
                    AdEventReporter.reportLoadError(slot.getSlotId(), "mep", 60007, "请求MEP全屏插屏广告列表为空");
                    return;
                }
                ttFsAd.ptgInteraction = ads.get(0);
                if (config.fullScreenListener != null) {
                    config.fullScreenListener.onLoad(ttFsAd);
                }
            }
        });
    }

    /**
     * Tells the winning mep ad the price of the runner-up, expressed as cpm times 100. With a
     * loser that has AdInfo, the loser's cpm is used; without one, the average cpm for aid is
     * used. For example, a loser cpm of "12.5" gives 1250.0.
     */
    public static void reportBidWin(long aid, Object winObj, Object loseObj) {
        try {
            if (winObj instanceof UnionRewardVideoAd) {
                UnionRewardVideoAd winAdBean = (UnionRewardVideoAd) winObj;
                if (winAdBean.getAdInfo() == null) return;
                // A reward winner that is not a UnionRewardAdImpl throws ClassCastException here.
                // The catch at the end turns that into a bidding error report.
                final UnionRewardAdImpl wrapper = ((UnionRewardAdImpl) winAdBean);
                if (wrapper.mepAd == null) return;
                final int src = winAdBean.getAdInfo().ecpm;
                double winPrice;
                if (loseObj instanceof UnionRewardVideoAd && ((UnionRewardVideoAd) loseObj).getAdInfo() != null) {
                    int selfEcpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionRewardVideoAd) loseObj).getAdInfo().slotId);
                    // A loser cpm of exactly "1" is replaced by the lowest cpm for the loser's
                    // slot. With a lowest cpm of 8, srcPrice becomes "8" and winPrice becomes
                    // 800.0. A cpm that is not numeric throws and is reported by the catch.
                    String srcPrice = "1".equals(((UnionRewardVideoAd) loseObj).getAdInfo().cpm) ? String.valueOf(selfEcpm) : ((UnionRewardVideoAd) loseObj).getAdInfo().cpm;
                    winPrice = Double.parseDouble(srcPrice) * 100;

                    BiddingReportData biddingReportData = BiddingReportHelper.buildWinReport("mep", (UnionRewardVideoAd) winObj, (UnionRewardVideoAd) loseObj);
                    if (!TextUtils.isEmpty(biddingReportData.getSource())) {
                        // When the report helper names a source, its cpm replaces the price, and
                        // the loser's AdInfo records it back in cpm units. A report cpm of 9.3
                        // gives winPrice 930.0 and reportPrice "9.3".
                        winPrice = biddingReportData.getReportCpm() * 100;
                        ((UnionRewardVideoAd) loseObj).getAdInfo().reportPrice = ("" + winPrice / 100);
                        ((UnionRewardVideoAd) loseObj).getAdInfo().reportSource = (biddingReportData.getSource());
                    }
                } else {
                    winPrice = AdTool.getAdTool().getAdxManager().getAvgCpm(aid) * 100;
                }
                // The SDK receives the winner's own ecpm together with the second price worked out
                // above.
                wrapper.mepAd.notifyBidWin(winAdBean.getAdInfo().ecpm, winPrice);

                AdEventReporter.reportBidding("mep", aid, winAdBean.getAdInfo(), loseObj, "third_bidding_win");
            } else if (winObj instanceof UnionSplashAd) {
                // For splash winners, the price comes straight from the loser's cpm, with no "1"
                // substitution and no report-helper override.
                final SplashAdWrapper wrapper = (SplashAdWrapper) winObj;
                if (wrapper.getAdInfo() == null) return;
                if (wrapper.ptgSplashAd == null) return;
                final int src = wrapper.getAdInfo().ecpm;
                double winPrice;
                if (loseObj instanceof UnionSplashAd && ((UnionSplashAd) loseObj).getAdInfo() != null) {
                    winPrice = Double.parseDouble(((UnionSplashAd) loseObj).getAdInfo().cpm) * 100;
                } else {
                    winPrice = AdTool.getAdTool().getAdxManager().getAvgCpm(aid) * 100;
                }
                wrapper.ptgSplashAd.notifyBidWin(wrapper.getAdInfo().ecpm, winPrice);

                AdEventReporter.reportBidding("mep", aid, wrapper.getAdInfo(), loseObj, "third_bidding_win");
            } else if (winObj instanceof UnionFullScreenVideoAd) {
                // Full-screen winners are priced in the same way as splash winners and notify
                // through ptgInteraction.
                final UnionAdWrapper wrapper = (UnionAdWrapper) winObj;
                if (wrapper.getAdInfo() == null) return;
                if (wrapper.ptgInteraction == null) return;
                final int src = wrapper.getAdInfo().ecpm;
                double winPrice;
                if (loseObj instanceof UnionFullScreenVideoAd && ((UnionFullScreenVideoAd) loseObj).getAdInfo() != null) {
                    winPrice = Double.parseDouble(((UnionFullScreenVideoAd) loseObj).getAdInfo().cpm) * 100;
                } else {
                    winPrice = AdTool.getAdTool().getAdxManager().getAvgCpm(aid) * 100;
                }
                wrapper.ptgInteraction.notifyBidWin(wrapper.getAdInfo().ecpm, winPrice);

                AdEventReporter.reportBidding("mep", aid, wrapper.getAdInfo(), loseObj, "third_bidding_win");
            }
        } catch (Exception e) {
            e.getMessage();
            // Every exception, including parse and cast failures, ends here and is reported under
            // third_bidding_win. Nothing is rethrown to the caller.
            AdEventReporter.reportBiddingError("mep", aid, "third_bidding_win", e.getLocalizedMessage());
        }
    }

    /**
     * Tells a losing mep ad the winner's price (cpm times 100), the winner's adn id and the fixed
     * loss code "1002". The reward branch is entered when either object is a reward ad. The splash
     * and full-screen branches choose by the loser's type.
     */
    public static void reportBidLoss(long aid, Object winObj, Object loseObj) {
        try {
            if (winObj instanceof UnionRewardVideoAd || loseObj instanceof UnionRewardVideoAd) {

                // Here winObj is cast to UnionRewardVideoAd. When the branch was entered only
                // because the loser is a reward ad, a winner of another type throws, and the catch
                // reports it.
                if (winObj != null && ((UnionRewardVideoAd) winObj).getAdInfo() != null && loseObj instanceof UnionRewardAdImpl) {

                    final UnionRewardAdImpl loseAdBean = (UnionRewardAdImpl) loseObj;
                    if (loseAdBean.mepAd == null) return;

                    final UnionRewardVideoAd winAdBean = (UnionRewardVideoAd) winObj;
                    int selfEcpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionRewardVideoAd) winAdBean).getAdInfo().slotId);
                    // This uses the same "1" substitution as the win path, but it reads the
                    // winner's cpm and the lowest cpm for the winner's slot.
                    String srcPrice = "1".equals(((UnionRewardVideoAd) winObj).getAdInfo().cpm) ? String.valueOf(selfEcpm) : ((UnionRewardVideoAd) winObj).getAdInfo().cpm;
                    double winPrice = Double.parseDouble(srcPrice) * 100;

                    BiddingReportData biddingReportData = BiddingReportHelper.buildLossReport("mep", (UnionRewardVideoAd) winObj, loseAdBean);
                    if (!TextUtils.isEmpty(biddingReportData.getSource())) {
                        winPrice = biddingReportData.getReportCpm() * 100;
                        if (loseAdBean.getAdInfo() != null) {
                            // In this path the override is written into the losing mep ad's own
                            // AdInfo, and only when that AdInfo is present.
                            loseAdBean.getAdInfo().reportPrice = ("" + winPrice / 100);
                            loseAdBean.getAdInfo().reportSource = (biddingReportData.getSource());
                        }
                    }

                    AdBidLossReason bidLossReason = new AdBidLossReason();
                    bidLossReason.setLossCode("1002");
                    bidLossReason.setWinPrice(winPrice);
                    bidLossReason.setWinAdnId(MepAdHelper.mapAdnId(((UnionRewardVideoAd) winObj).getAdInfo().source));
                    loseAdBean.mepAd
                            .notifyBidLoss(bidLossReason);

                    AdEventReporter.reportBidding("mep", aid, winAdBean.getAdInfo(), loseObj, "third_bidding_loss");
                } else if (winObj == null && loseObj instanceof UnionRewardAdImpl) {

                    final UnionRewardAdImpl loseAdBean = (UnionRewardAdImpl) loseObj;
                    if (loseAdBean.mepAd == null) return;

                    double winPrice = AdTool.getAdTool().getAdxManager().getAvgCpm(aid) * 100;
                    AdBidLossReason bidLossReason = new AdBidLossReason();
                    bidLossReason.setLossCode("1002");
                    bidLossReason.setWinPrice(winPrice);
                    bidLossReason.setWinAdnId("904");
                    loseAdBean.mepAd
                            .notifyBidLoss(bidLossReason);

                    AdEventReporter.reportBidding("mep", aid, null, loseObj, "third_bidding_loss");
                }

            } else if (loseObj instanceof UnionSplashAd) {
                // This cast assumes a splash loser arriving here is a SplashAdWrapper. Any other
                // type throws and is reported by the catch.
                final SplashAdWrapper wrapper = (SplashAdWrapper) loseObj;
                if (wrapper.ptgSplashAd == null) return;
                double winPrice;
                // The adn id and the price keep their fallbacks, "904" and the average cpm, unless
                // the winner is a splash ad with AdInfo. In that case both come from that winner.
                String adnId = "904";
                AdInfo unionAdInfo = null;
                if (winObj instanceof UnionSplashAd && ((UnionSplashAd) winObj).getAdInfo() != null) {
                    unionAdInfo = ((UnionSplashAd) winObj).getAdInfo();
                    winPrice = Double.parseDouble(unionAdInfo.cpm) * 100;
                    adnId = mapAdnId(unionAdInfo.source);
                } else {
                    winPrice = AdTool.getAdTool().getAdxManager().getAvgCpm(aid) * 100;
                }

                AdBidLossReason bidLossReason = new AdBidLossReason();
                bidLossReason.setLossCode("1002");
                bidLossReason.setWinPrice(winPrice);
                bidLossReason.setWinAdnId(adnId);
                wrapper.ptgSplashAd.notifyBidLoss(bidLossReason);

                // unionAdInfo stays null when no splash winner with AdInfo was given, so the
                // report carries no winner details.
                AdEventReporter.reportBidding("mep", aid, unionAdInfo, loseObj, "third_bidding_loss");
            } else if (loseObj instanceof UnionFullScreenVideoAd) {
                final UnionAdWrapper wrapper = (UnionAdWrapper) loseObj;
                if (wrapper.ptgInteraction == null) return;
                double winPrice;
                // The full-screen loss follows the same rule as splash: the winner's cpm and
                // mapped source only when the winner is a full-screen ad with AdInfo.
                String adnId = "904";
                AdInfo unionAdInfo = null;
                if (winObj instanceof UnionFullScreenVideoAd && ((UnionFullScreenVideoAd) winObj).getAdInfo() != null) {
                    unionAdInfo = ((UnionFullScreenVideoAd) winObj).getAdInfo();
                    winPrice = Double.parseDouble(unionAdInfo.cpm) * 100;
                    adnId = mapAdnId(unionAdInfo.source);
                } else {
                    winPrice = AdTool.getAdTool().getAdxManager().getAvgCpm(aid) * 100;
                }

                AdBidLossReason bidLossReason = new AdBidLossReason();
                bidLossReason.setLossCode("1002");
                bidLossReason.setWinPrice(winPrice);
                bidLossReason.setWinAdnId(adnId);
                wrapper.ptgInteraction.notifyBidLoss(bidLossReason);

                AdEventReporter.reportBidding("mep", aid, unionAdInfo, loseObj, "third_bidding_loss");
            }
        } catch (Exception e) {
            e.getMessage();

            // Exceptions are reported under third_bidding_loss with their localized message and
            // are not rethrown.
            AdEventReporter.reportBiddingError("mep", aid, "third_bidding_loss", e.getLocalizedMessage());
        }
    }

    public static void showSplash(PtgSplashAd ad, ViewGroup container, AdInfo adInfo) {
        // The ad is shown into the caller's container only when it exists and reports ready.
        // Otherwise only a show error is reported, and no view is added.
        if (ad != null && ad.isReady()) {
            ad.showAd(container);
        } else {
            AdEventReporter.reportShowError(adInfo, "mep");
        }
    }

    public static void showRewardVideo(PtgRewardVideoAd ad, AdInfo adInfo) {
        if (ad != null && ad.isReady()) {
            // Showing uses the current activity, while loading used the current non-ad activity.
            ad.showRewardVideoAd(UnionActivityUtils.getInstance().getCurrentActivity());
        } else {
            AdEventReporter.reportShowError(adInfo, "mep");
        }
    }

    public static void showInteraction(PtgInteractionAd ad, final AdInfo adInfo, Activity activity) {
        if (ad != null && ad.isReady()) {
            // The caller chooses the activity for interaction ads. A missing or unready ad leads
            // only to a show error report.
            ad.showInteractionAd(activity);
        } else {
            AdEventReporter.reportShowError(adInfo, "mep");
        }
    }

    /** bidding result of a cached reward ad: a win notice when it is the top ad, else a loss notice against the top ad */
    public static void reportBidResult(long slotId, UnionRewardVideoAd top, UnionRewardVideoAd ad) {
        // The check compares instances by reference. A winner is reported with a null loser, so
        // reportBidWin prices it from the average cpm for slotId.
        if (top == ad) {
            reportBidWin(slotId, ad, null);
        } else {
            reportBidLoss(slotId, top, ad);
        }
    }
}
