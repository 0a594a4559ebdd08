/*
 * Decides which cached video ad to deliver for a slot and screens newly loaded ads for repeated
 * request ids, using the shared caches in WaterfallAdManager. handleRewardLoad compares the reward
 * winner with the best full-screen bidding ad from up to three bidding slots, found through
 * getBestFullScreenAd and AdSelector. It then hands off to FeedAdUtils, delegates to
 * handleFullScreenLoad, or stamps the slot and notifies the reward listener. The isDuplicate
 * methods read a request id from each network's ad object and check it first against seenAdIds per
 * platform key, then against the matching caches, and for "tt" ads against the recent-id list that
 * addRecentId fills. showRewardVideo and isRewardTimeReached cover showing a reward ad and
 * deciding when playback has earned the reward.
 */
package ad.bidding;

import android.app.Activity;
import android.text.TextUtils;

import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.feedlist.AdSelector;
import com.lannevel.union.sdk.feedlist.FeedAdUtils;
import com.lannevel.union.sdk.utils.ComparatorSort;
import com.ptg.adsdk.lib.interf.PtgInteractionAd;
import com.ptg.adsdk.lib.interf.PtgRewardVideoAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;
import app.union.feed.AdInfo;
import ad.cache.AdEventReporter;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Static-only helper; the only state it owns is seenAdIds, and every other read or write goes to
 * static collections in WaterfallAdManager, so callers on any thread share them.
 */
public final class AdLoadHelper {
    /**
     * Maps a platform key ("tt", "ks", "gdt", "ssp", "mep") to the request ids already checked;
     * ads whose branch leaves the key empty never get an entry because isSeenId returns early for
     * them.
     */
    public static final ConcurrentHashMap<String, Set<String>> seenAdIds = new ConcurrentHashMap<>();

    /**
     * 判断广告是否已经看过，并根据平台不同将其标记为已看，如果已经看过返回 true
     */
    public static boolean isSeenId(String adType, String instance) {
        // computeIfAbsent builds the set on first use of a platform, and add returns false when
        // the id was already present, so only a repeat yields true. Example: isSeenId("tt", "r1")
        // gives false and records r1, and the next call with the same pair gives true.
        try {
            // With a null or empty platform key nothing is recorded and the id counts as unseen;
            // this is the path for the ATInterstitial and ATRewardVideoAd branches below.
            if (TextUtils.isEmpty(adType)) {
                return false;
            }
            return !seenAdIds.computeIfAbsent(adType, AdLoadHelper::createIdSet).add(instance);
        } catch (Exception e) {
        }
        // Any exception, such as a null id rejected by the concurrent key set, counts as not seen.
        return false;
    }

    /**
     * Drops the sets for all platforms, so every request id counts as new at its next check.
     */
    public static void clearSeenIds() {
        seenAdIds.clear();
    }

    /**
     * Delivers the full-screen winner stored under AdSelector.winKey. winAd must be non-null
     * because it is dereferenced unchecked; the loss ad may be null and is only passed on for
     * secondary caching.
     */
    public static void handleFullScreenLoad(UnionAdSlot adSlot, Map<String, UnionFullScreenVideoAd> adMap, UnionFullScreenVideoAd.UnionFullScreenVideoAdListener adListener) {
        UnionFullScreenVideoAd winAd = adMap.get(AdSelector.winKey);
        UnionFullScreenVideoAd lossAd = adMap.get(AdSelector.lossKey);

        // These defaults apply when the winner has no AdInfo; with source left empty, the noah
        // branch below cannot match, so no secondary cache happens.
        String wfSwitch = "1";
        String source = "";
        if (winAd.getAdInfo() != null) {
            wfSwitch = winAd.getAdInfo().wfSwitch;
            source = winAd.getAdInfo().source;
        }
        // 再次执行缓存逻辑
        if ("2".equals(wfSwitch) || "1".equals(wfSwitch) && "noah".equalsIgnoreCase(source)) {
            AdCacheUpdater.cacheSecondaryFullScreenAd(adSlot.getSlotId(), lossAd);
        }

        //广告缓存时间
        adSlot.setCache_time(winAd.getCacheTime());
        adSlot.setWf_switch(wfSwitch);
        adSlot.setWf_sort(winAd.getWfSort());
        adSlot.setCpm(winAd.getCpm());
        adSlot.setAdCount(1);
        if (winAd.getAdInfo() != null) {
            winAd.getAdInfo().isForce = adSlot.isIs_force();
            // The count is taken under adSlot's current id, which handleRewardLoad may already
            // have replaced with a bidding slot id. If that cache is empty or absent, cacheCount
            // keeps whatever value it had.
            if (WaterfallAdManager.fullScreenVideoCache.containsKey(adSlot.getSlotId()) &&
                    WaterfallAdManager.fullScreenVideoCache.get(adSlot.getSlotId()) != null &&
                    WaterfallAdManager.fullScreenVideoCache.get(adSlot.getSlotId()).size() > 0) {
                winAd.getAdInfo().cacheCount = WaterfallAdManager.fullScreenVideoCache.get(adSlot.getSlotId()).size();
            }
        }
        // The show report goes out before the listener's onLoad, and the tracker call runs after
        // the listener returns.
        AdEventReporter.reportAdShow(winAd.getAdInfo());
        adListener.onLoad(winAd);
        AdShowTracker.reportFullScreenShow(winAd);
    }

    /**
     * Chooses between the reward winner and a full-screen bidding winner. Any exception in the
     * flow, including a null winner or a non-numeric cpm string, ends in the catch below.
     */
    public static void handleRewardLoad(UnionAdSlot adSlot, Map<String, UnionRewardVideoAd> adMap, UnionRewardVideoAd.UnionRewardVideoAdListener adListener, UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullListener) {
        try {
            UnionRewardVideoAd winAd = adMap.get(AdSelector.winKey);
            UnionRewardVideoAd lossAd = adMap.get(AdSelector.lossKey);

            // Both stay 0 unless the full-screen bidding slot id is positive, because the feed and
            // splash ids are only fetched inside that branch.
            long splashBiddingSlotId = 0L;
            long feedBiddingSlotId = 0L;
            long fullScreenBiddingSlotId = AdTool.getAdTool().getAdxManager().getFullBiddingSlotId();
            // k is the base multiplier applied to the bidding ad's cpm before it is compared with
            // the reward winner's cpm.
            double k = AdTool.getAdTool().getAdxManager().getFbsid_xs();

            // A full-screen bidding slot id of 0 or less skips the whole cross-format comparison
            // and goes straight to the reward path.
            if (fullScreenBiddingSlotId > 0) {
                Map<String, UnionFullScreenVideoAd> fullScreenAdMap = AdSelector.selectFullScreenAds(fullScreenBiddingSlotId, getBestFullScreenAd(fullScreenBiddingSlotId));
                UnionFullScreenVideoAd fullBiddingWinAd = fullScreenAdMap.get(AdSelector.winKey);

                // 信息流竞价位的广告价格更高时取代全屏竞价广告
                feedBiddingSlotId = AdTool.getAdTool().getAdxManager().getFeedBiddingSlotId();
                boolean isNFpNbsid = false;
                if (feedBiddingSlotId > 0) {
                    Map<String, UnionFullScreenVideoAd> feedBiddingAdMap = AdSelector.selectFullScreenAds(feedBiddingSlotId, getBestFullScreenAd(feedBiddingSlotId));
                    UnionFullScreenVideoAd feedBiddingWinAd = feedBiddingAdMap.get(AdSelector.winKey);
                    // cpm strings are parsed as doubles, and the feed winner replaces the
                    // full-screen one only when strictly higher, so an equal price keeps the
                    // full-screen ad.
                    if (feedBiddingWinAd != null && feedBiddingWinAd.getAdInfo() != null && fullBiddingWinAd != null && fullBiddingWinAd.getAdInfo() != null
                            && Double.parseDouble(feedBiddingWinAd.getAdInfo().cpm) > Double.parseDouble(fullBiddingWinAd.getAdInfo().cpm)) {
                        isNFpNbsid = true;
                        fullBiddingWinAd = feedBiddingWinAd;
                        fullScreenAdMap = feedBiddingAdMap;
                    }
                    // If the full-screen slot produced no winner, the feed winner is taken with no
                    // price check.
                    if (fullBiddingWinAd == null && feedBiddingWinAd != null) {
                        isNFpNbsid = true;
                        fullBiddingWinAd = feedBiddingWinAd;
                        fullScreenAdMap = feedBiddingAdMap;
                    }
                }

                // The splash flag and the feed flag are never both true: a splash win clears the
                // feed flag, so the multiplier and slot chosen later follow a single source.
                boolean isNFpNsbid = false;
                // 开屏竞价位的广告价格更高时取代当前广告
                splashBiddingSlotId = AdTool.getAdTool().getAdxManager().getSplashBiddingSlotId();
                if (splashBiddingSlotId > 0) {
                    Map<String, UnionFullScreenVideoAd> splashBiddingAdMap = AdSelector.selectFullScreenAds(splashBiddingSlotId, getBestFullScreenAd(splashBiddingSlotId));
                    UnionFullScreenVideoAd splashBiddingWinAd = splashBiddingAdMap.get(AdSelector.winKey);
                    // The splash ad is compared against whichever ad currently leads, so the
                    // strictly highest of the three wins. Example: full 10, feed 12, splash 11
                    // keeps the feed ad.
                    if (splashBiddingWinAd != null && splashBiddingWinAd.getAdInfo() != null && fullBiddingWinAd != null && fullBiddingWinAd.getAdInfo() != null
                            && Double.parseDouble(splashBiddingWinAd.getAdInfo().cpm) > Double.parseDouble(fullBiddingWinAd.getAdInfo().cpm)) {
                        isNFpNbsid = false;
                        isNFpNsbid = true;
                        fullBiddingWinAd = splashBiddingWinAd;
                        fullScreenAdMap = splashBiddingAdMap;
                    }
                    if (fullBiddingWinAd == null && splashBiddingWinAd != null) {
                        isNFpNbsid = false;
                        isNFpNsbid = true;
                        fullBiddingWinAd = splashBiddingWinAd;
                        fullScreenAdMap = splashBiddingAdMap;
                    }
                }

                // The bidding ad wins only if its cpm times k beats the reward cpm. Example: k 1.2
                // and bidding cpm 10 give 12, so a reward cpm of 11 loses and 13 wins. After a
                // bidding win, k is scaled by a factor chosen by source.
                if (null != fullBiddingWinAd && null != winAd
                        && null != fullBiddingWinAd.getAdInfo() && null != winAd.getAdInfo()
                        && Double.parseDouble(fullBiddingWinAd.getAdInfo().cpm) * k > Double.parseDouble(winAd.getAdInfo().cpm)) {
                    if (isNFpNbsid) {
                        k = k * AdTool.getAdTool().getAdxManager().getNfpNbsidXs();
                    } else if (isNFpNsbid) {
                        k = k * AdTool.getAdTool().getAdxManager().getFeedListK();
                    } else {
                        k = k * AdTool.getAdTool().getAdxManager().getNfpFbsidXs();
                    }
                    // 进行比价
                    if (FeedAdUtils.loadFeedList(adSlot, fullBiddingWinAd.getAdInfo(),
                            k, adListener)) {
                        // A true result from FeedAdUtils.loadFeedList ends the method; no listener
                        // is called from here on that path.
                        String nfpAdPrice = fullBiddingWinAd.getAdInfo().cpm;
                        return;
                    } else {
                        // priceDiff is the raw cpm difference without k. Example: bidding "10" and
                        // reward "9" give 1.0. priceCompared marks that the comparison was
                        // recorded.
                        fullBiddingWinAd.getAdInfo().priceDiff = Double.parseDouble(fullBiddingWinAd.getAdInfo().cpm) - Double.parseDouble(winAd.getAdInfo().cpm);
                        fullBiddingWinAd.getAdInfo().priceCompared = true;
                        double nfpDiffFull = fullBiddingWinAd.getAdInfo().priceDiff;
                        String fpPrice = fullBiddingWinAd.getAdInfo().cpm;
                        String rPrice = winAd.getAdInfo().cpm;
                    }
                    // The requested slot id is kept in requestSlotId before adSlot's id is
                    // overwritten, because handleFullScreenLoad reads caches and counts under the
                    // new id. In this path fullListener gets the ad and adListener is not called.
                    fullBiddingWinAd.getAdInfo().requestSlotId = adSlot.getSlotId();
                    if (isNFpNbsid) {
                        adSlot.setSlotId(feedBiddingSlotId);
                    } else if (isNFpNsbid) {
                        adSlot.setSlotId(splashBiddingSlotId);
                    } else {
                        adSlot.setSlotId(fullScreenBiddingSlotId);
                    }
                    handleFullScreenLoad(adSlot, fullScreenAdMap, fullListener);
                    return;
                }
            }

            // With no cross-format winner, the reward winner is offered to loadFeedListWithRewards
            // with FeedListK; a true result ends the method.
            if (null != winAd) {
                if (FeedAdUtils.loadFeedListWithRewards(adSlot, winAd.getAdInfo(),
                        AdTool.getAdTool().getAdxManager().getFeedListK(), adListener, winAd, lossAd)) {
                    String rewardVideoAdPrice = winAd.getAdInfo().cpm;
                    return;
                }
            }

            // 进行再次缓存
            if ("2".equals(winAd.getAdInfo().wfSwitch) || "1".equals(winAd.getAdInfo().wfSwitch) && "noah".equalsIgnoreCase(winAd.getAdInfo().source)) {
                // Same secondary-cache rule as the full-screen path; here winAd and its AdInfo are
                // dereferenced without a null check, so a missing winner reaches the catch and
                // onError.
                AdCacheUpdater.cacheSecondaryAd(adSlot.getSlotId(), lossAd);
            }
            //广告缓存时间

            adSlot.setCache_time(winAd.getCacheTime());
            adSlot.setWf_switch(winAd.getAdInfo().wfSwitch);
            adSlot.setWf_sort(winAd.getWfSort());
            adSlot.setCpm(winAd.getCpm());
            adSlot.setAdCount(1);
            winAd.source();
            // Ads whose source is "adx" or "ctest" skip the force and watch-again stamping, the
            // count info and the show report, but still reach onLoad and the tracker.
            if (!"adx".equals(winAd.source()) && !"ctest".equals(winAd.source())) {
                if (winAd.getAdInfo() != null) {
                    winAd.getAdInfo().isForce = adSlot.isIs_force();
                    winAd.getAdInfo().adWatchAgain = adSlot.getAdWatchAgain();

                    //多层展示给展示次数
                    setAdCountInfo(winAd, adSlot.getSlotId());
                }
                AdEventReporter.reportAdShow(winAd.getAdInfo());
            }

            adListener.onLoad(winAd);
            AdShowTracker.reportRewardShow(winAd);
        } catch (Exception e) {
            // Any exception in the flow is reported with this prefix, and the reward listener is
            // told of the failure.
            AdEventReporter.reportWfError("onBackRewardWindAd" + e.getMessage());
            if (adListener != null) {
                adListener.onError(-1, "onBackRewardWindAd" + e.getMessage());
            }
        }
    }

    /**
     * Builds candidates in the shared rewardVideoBuffer: the head of the slot's cache, then the
     * head of each source whose AdCacheManager switch is on. It sorts them with ComparatorSort and
     * returns the first. The method adds to the buffer without clearing it.
     */
    public static UnionRewardVideoAd getBestRewardVideoAd(long slotId) {
        UnionRewardVideoAd bestAd = null;
        try {
            //先进行常规吐层处理
            if (WaterfallAdManager.rewardVideoAdCache.containsKey(slotId) && WaterfallAdManager.rewardVideoAdCache.get(slotId).size() > 0) {
                bestAd = WaterfallAdManager.rewardVideoAdCache.get(slotId).get(0);
                WaterfallAdManager.rewardVideoBuffer.add(bestAd);
            }
            //根据开关吐层
            if (AdCacheManager.isBiddingEnabled()) {
                long biddingId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
                // Both get calls assume the bidding list exists and is non-empty; a missing list
                // or an empty one throws, and the catch returns the slot's own head or null.
                UnionRewardVideoAd biddingAd = WaterfallAdManager.rewardVideoAdCache.get(biddingId).get(0);
                WaterfallAdManager.rewardVideoBuffer.add(biddingAd);
            }
            if (AdCacheManager.isHighestEnabled()) {//竞价最高价
                long highestId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
                WaterfallAdManager.rewardVideoBuffer.add(WaterfallAdManager.bidRewardVideoCache.get(highestId).get(0));
            }
            if (AdCacheManager.isOtherEnabled()) {//其他瀑布流
                long biddingId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();
                WaterfallAdManager.rewardVideoBuffer.add(WaterfallAdManager.rewardVideoAdCache.get(biddingId).get(0));
            }
            if (AdCacheManager.isPoolEnabled()) {//进行广告回收池吐层
                //先进行回收池里资源获取
                WaterfallAdManager.rewardVideoBuffer.add(WaterfallAdManager.rewardVideoPool.get(0));
            }
            //经过以上吐层处理进行排序
            Collections.sort(WaterfallAdManager.rewardVideoBuffer, new ComparatorSort());
            for (int i = 0; i < WaterfallAdManager.rewardVideoBuffer.size(); i++) {
                long id = WaterfallAdManager.rewardVideoBuffer.get(i).getAdInfo().slotId;
                String bestAdSource = WaterfallAdManager.rewardVideoBuffer.get(i).getAdInfo().source;
                String bestAdPrice = WaterfallAdManager.rewardVideoBuffer.get(i).getAdInfo().cpm;
                String cpm = WaterfallAdManager.rewardVideoBuffer.get(i).getAdInfo().cpm;
                String wfSwitch = WaterfallAdManager.rewardVideoBuffer.get(i).getAdInfo().wfSwitch;
            }
            //进行广告归属，胜出的广告信息返回
            long biddingId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
            long otherId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();
            // Only a winner from the bidding or other slot gets its win flag and the requested
            // slot id; a winner from the highest-price cache or the pool is returned unmarked.
            if (WaterfallAdManager.rewardVideoBuffer.get(0).getAdInfo().slotId == biddingId) {
                WaterfallAdManager.rewardVideoBuffer.get(0).getAdInfo().biddingWin = true;
                bestAd = WaterfallAdManager.rewardVideoBuffer.get(0);
                bestAd.getAdInfo().requestSlotId = slotId;
            } else if (WaterfallAdManager.rewardVideoBuffer.get(0).getAdInfo().slotId == otherId) {
                WaterfallAdManager.rewardVideoBuffer.get(0).getAdInfo().otherWin = true;
                bestAd = WaterfallAdManager.rewardVideoBuffer.get(0);
                bestAd.getAdInfo().requestSlotId = slotId;
            }
            // Returns the sorted head even when it came from neither marked slot; an empty buffer
            // throws here, and the catch falls back to bestAd.
            return WaterfallAdManager.rewardVideoBuffer.get(0);
        } catch (Exception e) {
            return bestAd;
        }
    }
    /**
     * Starts from the head of the slot's full-screen cache. The bidding slot's head competes only
     * when full bidding is on and wfIsBd accepts the slot. A slot with no cache list throws at the
     * first get, and the method returns null.
     */
    public static UnionFullScreenVideoAd getBestFullScreenAd(long slotId) {

        UnionFullScreenVideoAd bestAd = null;
        try {
            bestAd = WaterfallAdManager.fullScreenVideoCache.get(slotId).get(0);
            boolean isFullGoHighest = AdTool.getAdTool().getAdxManager().wfIsBd(slotId);
            //根据开关吐层
            if (AdCacheManager.isFullBiddingEnabled() && isFullGoHighest) {
                long biddingId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
                UnionFullScreenVideoAd biddingAd = WaterfallAdManager.fullScreenVideoCache.get(biddingId).get(0);
                // A null cache head lets the bidding ad win with no price check; otherwise it must
                // be strictly dearer. Example: "8" against "9.5" picks the bidding ad, and a tie
                // keeps the slot's ad.
                if (bestAd == null && biddingAd != null) {
                    if (biddingAd.getAdInfo() != null) {
                        biddingAd.getAdInfo().biddingWin = true;
                        biddingAd.getAdInfo().requestSlotId = slotId;
                    }
                    bestAd = biddingAd;
                } else {
                    if (biddingAd != null && Double.parseDouble(biddingAd.getCpm()) > Double.parseDouble(bestAd.getCpm())) {
                        if (biddingAd.getAdInfo() != null) {
                            biddingAd.getAdInfo().biddingWin = true;
                            biddingAd.getAdInfo().requestSlotId = slotId;
                        }
                        bestAd = biddingAd;
                    } else if (biddingAd != null) {
                        biddingAd.getCpm();
                        bestAd.getCpm();
                    }
                }
                return bestAd;
            }
        } catch (Exception e) {
        }
        return bestAd;
    }

    /**
     * Copies cache sizes into the winner's AdInfo, which must be non-null. Each count is written
     * only when its list is non-empty, so otherwise the previous value stays.
     */
    public static void setAdCountInfo(UnionRewardVideoAd winAd, long slotId) {
        //展示竞价最高的缓存池数量
        long biddingHigestId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
        //展示竞价平台的缓存池数量
        long biddingId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
        //展示非竞价平台的缓存池数量
        long otherSlotId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();
        //竞价最高价缓存池数量
        if (WaterfallAdManager.bidRewardVideoCache.containsKey(biddingHigestId) && WaterfallAdManager.bidRewardVideoCache.get(biddingHigestId) != null &&
                WaterfallAdManager.bidRewardVideoCache.get(biddingHigestId).size() > 0) {
            winAd.getAdInfo().highestCount = WaterfallAdManager.bidRewardVideoCache.get(biddingHigestId).size();
        }
        //竞价平台缓存池数量
        if (WaterfallAdManager.rewardVideoAdCache.containsKey(biddingId) && WaterfallAdManager.rewardVideoAdCache.get(biddingId) != null &&
                WaterfallAdManager.rewardVideoAdCache.get(biddingId).size() > 0) {
            winAd.getAdInfo().biddingCount = WaterfallAdManager.rewardVideoAdCache.get(biddingId).size();
        }
        //非竞价平台数量
        if (WaterfallAdManager.rewardVideoAdCache.containsKey(otherSlotId) && WaterfallAdManager.rewardVideoAdCache.get(otherSlotId) != null &&
                WaterfallAdManager.rewardVideoAdCache.get(otherSlotId).size() > 0) {
            winAd.getAdInfo().biddingCount = WaterfallAdManager.rewardVideoAdCache.get(otherSlotId).size();
        }
        //版位数量
        if (WaterfallAdManager.rewardVideoAdCache.containsKey(slotId) && WaterfallAdManager.rewardVideoAdCache.get(slotId) != null &&
                WaterfallAdManager.rewardVideoAdCache.get(slotId).size() > 0) {
            winAd.getAdInfo().slotCount = WaterfallAdManager.rewardVideoAdCache.get(slotId).size();
        }
    }

    /**
     * Returns true when the ad's request id was already checked or sits in the slot's full-screen
     * caches; the first check of an id records it in seenAdIds as a side effect. Unrecognised ad
     * types leave ads empty and return false.
     */
    public static boolean isDuplicateAd(long slotId, Object ad) {
        try {
            String ads = "";
            String father = "";
            if (ad instanceof TTFullScreenVideoAd) {
                ads = (String) ((TTFullScreenVideoAd) ad).getMediaExtraInfo().get("request_id");
                father = "tt";
            } else if (ad instanceof TTNativeExpressAd) {
                ads = (String) ((TTNativeExpressAd) ad).getMediaExtraInfo().get("request_id");
                father = "tt";
            } else if (ad instanceof CSJSplashAd) {
                ads = (String) ((CSJSplashAd) ad).getMediaExtraInfo().get("request_id");
                father = "tt";
            } else if (ad instanceof TTFeedAd) {
                ads = (String) ((TTFeedAd) ad).getMediaExtraInfo().get("request_id");
                father = "tt";
            } else if (ad instanceof KsFullScreenVideoAd) {
                // Concatenating with "" turns a missing llsid into the text "null", which is
                // non-empty, so it is recorded and compared like a real id.
                ads = ((KsFullScreenVideoAd) ad).getMediaExtraInfo().get("llsid") + "";
                father = "ks";
            } else if (ad instanceof KsInterstitialAd) {
                ads = ((KsInterstitialAd) ad).getMediaExtraInfo().get("llsid") + "";
                father = "ks";
            } else if (ad instanceof UnifiedInterstitialAD) {
                ads = (String) ((UnifiedInterstitialAD) ad).getExtraInfo().get("request_id");
                father = "gdt";
            } else if (ad instanceof NativeExpressADView) {
                ads = (String) ((NativeExpressADView) ad).getExtraInfo().get("request_id");
                father = "gdt";
            } else if (ad instanceof SplashAD) {
                ads = (String) ((SplashAD) ad).getExtraInfo().get("request_id");
                father = "gdt";
            } else if (ad instanceof NativeUnifiedADData) {
                ads = (String) ((NativeUnifiedADData) ad).getExtraInfo().get("request_id");
                father = "gdt";
            } else if (ad instanceof ATInterstitial) {
                // This branch leaves father empty, so isSeenId skips the id and only the cache
                // search applies.
                ads = ((ATInterstitial) ad).checkAdStatus().getATTopAdInfo().getRequestId();
            } else if (ad instanceof PtgInteractionAd) {
                ads = ((PtgInteractionAd) ad).getAdId();
                father = "mep";
            }
            if (TextUtils.isEmpty(ads)) {
                return false;
            }
            // A second check of the same ad object returns true here even if the caches have since
            // changed, because the first check recorded the id.
            if (isSeenId(father, ads)) {
                return true;
            }
            // The search does not stop at a match; any match in either cache sets find.
            boolean find = false;
            //防重id逻辑
            if (WaterfallAdManager.fullScreenVideoCache != null && WaterfallAdManager.fullScreenVideoCache.size() > 0 &&
                    WaterfallAdManager.fullScreenVideoCache.containsKey(slotId) && WaterfallAdManager.fullScreenVideoCache.get(slotId) != null &&
                    WaterfallAdManager.fullScreenVideoCache.get(slotId).size() > 0) {
                for (int i = 0; i < WaterfallAdManager.fullScreenVideoCache.get(slotId).size(); i++) {
                    if (ads.equals(WaterfallAdManager.fullScreenVideoCache.get(slotId).get(i).getAdInfo().requestId)) {
                        find = true;
                    }
                }
            }
            if (WaterfallAdManager.fullScreenExtraCache != null && WaterfallAdManager.fullScreenExtraCache.size() > 0 &&
                    WaterfallAdManager.fullScreenExtraCache.containsKey(slotId) && WaterfallAdManager.fullScreenExtraCache.get(slotId) != null &&
                    WaterfallAdManager.fullScreenExtraCache.get(slotId).size() > 0) {
                for (int i = 0; i < WaterfallAdManager.fullScreenExtraCache.get(slotId).size(); i++) {
                    if (ads.equals(WaterfallAdManager.fullScreenExtraCache.get(slotId).get(i).getAdInfo().requestId)) {
                        find = true;
                    }
                }
            }
            // With no cache match, only "tt" ids are checked against the recent-id list; ids from
            // other platforms count as new.
            if (!find) {
                if (("tt").equals(father)) {
                    return consumeRecentId(ads);
                } else {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
        }
        // Any exception while reading extras or caches counts as not a duplicate.
        return false;
    }

    /**
     * Reward-ad version of the same check, with ad types mapped to "tt", "ks", "gdt", "ssp", "mep"
     * or no key. It searches the reward cache and, when removal of duplicates is enabled, the bso
     * and waterfall caches.
     */
    public static boolean isDuplicateRewardAd(long slotId, Object ad) {
        try {
            String ads = "";
            String fathers = "";
            if (ad instanceof TTRewardVideoAd) {
                ads = (String) ((TTRewardVideoAd) ad).getMediaExtraInfo().get("request_id");
                fathers = "tt";
            } else if (ad instanceof KsRewardVideoAd) {
                ads = ((KsRewardVideoAd) ad).getMediaExtraInfo().get("llsid") + "";
                fathers = "ks";
            } else if (ad instanceof RewardVideoAD) {
                ads = (String) ((RewardVideoAD) ad).getExtraInfo().get("request_id");
                fathers = "gdt";
            } else if (ad instanceof RewardVideoAd) {
                ads = (String) ((RewardVideoAd) ad).getAdDataForKey("request_id");
                fathers = "ssp";
            } else if (ad instanceof ATRewardVideoAd) {
                ads = ((ATRewardVideoAd) ad).checkAdStatus().getATTopAdInfo().getRequestId();
            } else if (ad instanceof PtgRewardVideoAd) {
                ads = ((PtgRewardVideoAd) ad).getAdId();
                fathers = "mep";
            }
            if (TextUtils.isEmpty(ads)) {
                return false;
            }
            if (isSeenId(fathers, ads)) {
                return true;
            }
            boolean find = false;
            //防重id逻辑
            if (WaterfallAdManager.rewardVideoAdCache != null && WaterfallAdManager.rewardVideoAdCache.size() > 0 &&
                    WaterfallAdManager.rewardVideoAdCache.containsKey(slotId) && WaterfallAdManager.rewardVideoAdCache.get(slotId) != null &&
                    WaterfallAdManager.rewardVideoAdCache.get(slotId).size() > 0) {
                // Runs backwards because expired matches are removed by index; removing at i
                // leaves the indices still to visit, which are below i, unchanged.
                for (int i = WaterfallAdManager.rewardVideoAdCache.get(slotId).size() - 1; i >= 0; i--) {
                    if (ads.equals(WaterfallAdManager.rewardVideoAdCache.get(slotId).get(i).getAdInfo().requestId)) {
                        // A valid match counts as a duplicate. An expired match is reported
                        // through reportCacheTimeout and evicted, so the same id can then pass as
                        // new.
                        if (WaterfallAdManager.rewardVideoAdCache.get(slotId).get(i).isValid()) {
                            find = true;
                        } else {
                            AdEventReporter.reportCacheTimeout(WaterfallAdManager.rewardVideoAdCache.get(slotId).get(i));
                            WaterfallAdManager.rewardVideoAdCache.get(slotId).remove(i);
                        }
                    }
                }
            }
            //仅在开启防重id逻辑
            if (!AdTool.getAdTool().getAdxManager().isNotRemoveDuplicates()) {
                // These two caches are searched only when isNotRemoveDuplicates returns false.
                if (WaterfallAdManager.bsoRewardVideoCache != null && WaterfallAdManager.bsoRewardVideoCache.size() > 0 &&
                        WaterfallAdManager.bsoRewardVideoCache.containsKey(slotId) && WaterfallAdManager.bsoRewardVideoCache.get(slotId) != null &&
                        WaterfallAdManager.bsoRewardVideoCache.get(slotId).size() > 0) {
                    for (int i = 0; i < WaterfallAdManager.bsoRewardVideoCache.get(slotId).size(); i++) {
                        if (ads.equals(WaterfallAdManager.bsoRewardVideoCache.get(slotId).get(i).getAdInfo().requestId)) {
                            find = true;
                        }
                    }
                }
                if (WaterfallAdManager.waterfallRewardVideoCache != null && WaterfallAdManager.waterfallRewardVideoCache.size() > 0 &&
                        WaterfallAdManager.waterfallRewardVideoCache.containsKey(slotId) && WaterfallAdManager.waterfallRewardVideoCache.get(slotId) != null &&
                        WaterfallAdManager.waterfallRewardVideoCache.get(slotId).size() > 0) {
                    for (int i = 0; i < WaterfallAdManager.waterfallRewardVideoCache.get(slotId).size(); i++) {
                        if (ads.equals(WaterfallAdManager.waterfallRewardVideoCache.get(slotId).get(i).getAdInfo().requestId)) {
                            find = true;
                        }
                    }
                }
            }
            if (!find) {
                if (("tt").equals(fathers)) {
                    return consumeRecentId(ads);
                } else {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Only tests membership in sourceList and reports each hit through reportSameRequestId; the
     * list is left unchanged.
     */
    public static boolean consumeRecentId(String ads) {
        boolean findId = WaterfallAdManager.sourceList.contains(ads);
        if (findId) {
            AdEventReporter.reportSameRequestId(ads);
        }
        return findId;
    }

    /**
     * The key argument is ignored; the signature only matches what computeIfAbsent expects.
     */
    public static Set<String> createIdSet(String key) {
        return ConcurrentHashMap.newKeySet();
    }

    /**
     * 将广告 id 添加进去，队列只会保留 10 个
     */
    public static void addRecentId(String sid) {
        // Empty ids are ignored, so the list never holds an empty entry.
        if (TextUtils.isEmpty(sid)) {
            return;
        }

        // 如果已经存在，直接返回
        if (WaterfallAdManager.sourceList.contains(sid)) {
            // An id already in the list keeps its original position and is not moved to the end.
            return;
        }

        // 达到上限时移除最早的
        if (WaterfallAdManager.sourceList.size() >= 10) {
            // Index 0 holds the oldest id. Example: with 10 ids stored, adding an 11th removes the
            // first and appends the new one, so the size stays 10.
            WaterfallAdManager.sourceList.remove(0);
        }

        WaterfallAdManager.sourceList.add(sid);
    }

    // 展示激励视频
    public static boolean showRewardVideo(Activity activity, long currentSlotId, UnionRewardVideoAd unionRewardVideoAd, UnionRewardVideoAd unionRewardLossAd, UnionRewardVideoAd.UnionRewardAdInteractionListener rewardAdInteractionListener) {
        // Returns false at once for a null or invalid ad. The listener is only replaced when a
        // non-null one is given. The show report and tracker run before showRewardVideoAd, so if
        // the show throws, the reports have already gone out and false is returned.
        try {
            if (unionRewardVideoAd == null || !unionRewardVideoAd.isValid()) {
                if (null != unionRewardVideoAd) {
                    unionRewardVideoAd.isValid();
                }
                return false;
            }

            AdInfo adInfo = unionRewardVideoAd.getAdInfo();
            if (rewardAdInteractionListener != null) {
                unionRewardVideoAd.setUnionRewardAdInteractionListener(rewardAdInteractionListener);
            }

            // 再次执行缓存逻辑
            if (adInfo != null && ("2".equals(adInfo.wfSwitch) || "1".equals(adInfo.wfSwitch) && "noah".equalsIgnoreCase(adInfo.source))) {
                // The same wfSwitch and noah rule as the load paths decides whether the loss ad is
                // cached as secondary under currentSlotId.
                AdCacheUpdater.cacheSecondaryAd(currentSlotId, unionRewardLossAd);
            }
            //仅对非adx的广告进行数据上报
            if (!"adx".equals(unionRewardVideoAd.source()) && !"ctest".equals(unionRewardVideoAd.source())) {
                //上报第三方广告信息
                if (adInfo != null) {
                    // setAdCountInfo dereferences the AdInfo, hence the guard; the show report
                    // still runs with a null adInfo.
                    setAdCountInfo(unionRewardVideoAd, currentSlotId);
                }
                AdEventReporter.reportAdShow(adInfo);
            }

            AdShowTracker.reportRewardShow(unionRewardVideoAd);
            unionRewardVideoAd.showRewardVideoAd(activity);
            //拿到广告的价格
            unionRewardVideoAd.getCpm();
            unionRewardVideoAd.source();

            return true;
        } catch (Throwable e) {
            e.getMessage();
        }
        return false;
    }

    /**
     * Compares playDurationMs with the ad's reward time, which falls back to 5 * 1000 when unset
     * and is capped at the configured full-screen reward time. Example: config 15000, ad 0 gives
     * 5000; ad 20000 gives 15000. A config of 0 caps any positive ad value to 0, so any duration
     * passes.
     */
    public static boolean isRewardTimeReached(AdInfo adInfo, long playDurationMs) {
        double rewardTime = AdTool.getAdTool().getAdxManager().getFullAdRewardTime();
        // 未配置激励时长时默认 5 秒，且不超过全屏激励时长
        if (adInfo != null) {
            double rewardTimeLoad = adInfo.rewardTime;
            if (rewardTimeLoad <= 0) {
                rewardTimeLoad = 5 * 1000;
            } else if (rewardTimeLoad >= rewardTime) {
                rewardTimeLoad = rewardTime;
            }
            // 播放时长达到激励时长
            return playDurationMs >= rewardTimeLoad;
        }
        // With no AdInfo the reward is always granted.
        return true;
    }

    /**
     * Feed-ad version covering only TTFeedAd and NativeUnifiedADData; every other type leaves ads
     * empty and returns false.
     */
    public static boolean isDuplicateFeedAd(long slotId, Object ad) {
        try {
            String ads = "";
            String fathers = "";
            if (ad instanceof TTFeedAd) {
                ads = (String) ((TTFeedAd) ad).getMediaExtraInfo().get("request_id");
                fathers = "tt";
            } else if (ad instanceof NativeUnifiedADData) {
                ads = (String) ((NativeUnifiedADData) ad).getExtraInfo().get("request_id");
                fathers = "gdt";
            }
            if (TextUtils.isEmpty(ads)) {
                return false;
            }
            if (isSeenId(fathers, ads)) {
                return true;
            }

            boolean find = false;
            //防重id逻辑
            if (WaterfallAdManager.feedAdCache != null && WaterfallAdManager.feedAdCache.size() > 0 &&
                    WaterfallAdManager.feedAdCache.containsKey(slotId) && WaterfallAdManager.feedAdCache.get(slotId) != null &&
                    WaterfallAdManager.feedAdCache.get(slotId).size() > 0) {
                for (int i = 0; i < WaterfallAdManager.feedAdCache.get(slotId).size(); i++) {
                    if (ads.equals(WaterfallAdManager.feedAdCache.get(slotId).get(i).getAdInfo().requestId)) {
                        find = true;
                    }
                }
            }
            if (WaterfallAdManager.bsoFeedAdCache != null && WaterfallAdManager.bsoFeedAdCache.size() > 0 &&
                    WaterfallAdManager.bsoFeedAdCache.containsKey(slotId) && WaterfallAdManager.bsoFeedAdCache.get(slotId) != null &&
                    WaterfallAdManager.bsoFeedAdCache.get(slotId).size() > 0) {
                for (int i = 0; i < WaterfallAdManager.bsoFeedAdCache.get(slotId).size(); i++) {
                    if (ads.equals(WaterfallAdManager.bsoFeedAdCache.get(slotId).get(i).getAdInfo().requestId)) {
                        find = true;
                    }
                }
            }
            // As in the other checks, without a cache match only "tt" ids fall back to the
            // recent-id list.
            if (!find) {
                if (("tt").equals(fathers)) {
                    return consumeRecentId(ads);
                } else {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
        }
        return false;
    }
}
