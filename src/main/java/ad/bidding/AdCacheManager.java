/*
 * Reads the per-slot ad lists held in WaterfallAdManager and BannerCache without changing them;
 * only the refresh methods remove entries, dropping invalid ads and reporting each as a cache
 * timeout. Prices come from cpmOf, which gives an ad's parsed cpm, or -2 when the ad is invalid or
 * of an unknown type. highest folds a list into its best value, and the getHighest methods take
 * the maximum over a slot's regular and bidding caches. The switches read slot ids and counts from
 * the adx manager, and an id above zero turns a feature on.
 */
package ad.bidding;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ad.banner.BannerCache;
import ad.cache.AdEventReporter;
import app.union.feed.AdInfo;

/**
 * Queries over WaterfallAdManager's ad caches: what a slot holds, its best price, and dropping
 * expired entries; plus the switches of the bidding/highest/other/pool slots.
 */
public final class AdCacheManager {
    /**
     * Bumped by refreshBidding before each refresh of the bidding cache.
     */
    public static volatile int rewardBatchId;
    public static volatile int insertBatchId;
    public static volatile String currentBidTag = "";
    /** cpm from which a loaded ad counts as high and the highest slot is preloaded */
    public static double highCpm = 50;
    /**
     * Written only by updateEcpmByAdSlot and read by getLastEcpm; starts at 0.
     */
    private static double lastEcpm;

    /**
     * Null and empty lists both count as no cache for the slot.
     */
    private static boolean has(Map<Long, ? extends List<?>> map, long slotId) {
        List<?> list = map.get(slotId);
        return list != null && !list.isEmpty();
    }

    /**
     * Null, empty and unparseable strings all give 0, so "12.5" gives 12.5 and "n/a" gives 0
     * instead of an exception.
     */
    private static double cpm(String cpm) {
        try {
            return cpm == null || cpm.isEmpty() ? 0 : Double.parseDouble(cpm);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** highest cpm of the slot's valid ads, -2 when none */
    private static double highest(List<?> list) {
        // The -2 stays when the list is null, empty or holds only invalid ads; a valid ad with cpm
        // "0" still lifts the result to 0.
        double best = -2;
        if (list == null) return best;
        // Iterates a copy, so another thread changing the cached list cannot break the loop.
        for (Object ad : new ArrayList<>(list)) {
            double c = cpmOf(ad);
            if (c > best) best = c;
        }
        return best;
    }

    private static double cpmOf(Object ad) {
        // Each known ad type answers the same way, with its parsed cpm when isValid and -2
        // otherwise; any other object gives -2.
        if (ad instanceof UnionRewardVideoAd) return ((UnionRewardVideoAd) ad).isValid() ? cpm(((UnionRewardVideoAd) ad).getCpm()) : -2;
        if (ad instanceof UnionFullScreenVideoAd) return ((UnionFullScreenVideoAd) ad).isValid() ? cpm(((UnionFullScreenVideoAd) ad).getCpm()) : -2;
        if (ad instanceof UnionFeedAd) return ((UnionFeedAd) ad).isValid() ? cpm(((UnionFeedAd) ad).getCpm()) : -2;
        if (ad instanceof UnionInteractionAd) return ((UnionInteractionAd) ad).isValid() ? cpm(((UnionInteractionAd) ad).getCpm()) : -2;
        if (ad instanceof UnionSplashAd) return ((UnionSplashAd) ad).isValid() ? cpm(((UnionSplashAd) ad).getCpm()) : -2;
        if (ad instanceof UnionBannerAd) return ((UnionBannerAd) ad).isValid() ? cpm(((UnionBannerAd) ad).getCpm()) : -2;
        return -2;
    }

    private static boolean valid(Object ad) {
        // An ad passes only when its cpm is above -2, so invalid ads and unknown types fail, and
        // so does a parsed cpm of -2 or less.
        return cpmOf(ad) > -2;
    }

    /** drops the expired ads of the slot, reporting each as ad_cache_timeout */
    private static <T> void refresh(Map<Long, List<T>> map, long slotId) {
        List<T> list = map.get(slotId);
        if (list == null) return;
        // Locking the list and walking a snapshot lets removal happen on the real list without a
        // ConcurrentModificationException from the loop.
        synchronized (list) {
            Iterator<T> it = new ArrayList<>(list).iterator();
            while (it.hasNext()) {
                T ad = it.next();
                if (!valid(ad)) {
                    list.remove(ad);
                    AdEventReporter.reportCacheTimeout(ad);
                }
            }
        }
    }

    // switches
    public static boolean isBiddingEnabled() { return AdTool.getAdTool().getAdxManager().getBiddingSlotId() > 0; }
    public static boolean isHighestEnabled() { return AdTool.getAdTool().getAdxManager().getHighestSlotId() > 0; }
    public static boolean isOtherEnabled() { return AdTool.getAdTool().getAdxManager().getOtherAdSlotId() > 0; }
    public static boolean isFullBiddingEnabled() { return AdTool.getAdTool().getAdxManager().getFullBiddingSlotId() > 0; }
    public static boolean isPoolEnabled() { return !WaterfallAdManager.rewardVideoPool.isEmpty(); }
    /**
     * A slot whose configured waterfall request count is 0 or 1 counts as single-request.
     */
    public static boolean isSingleRequestSlot(long slotId) { return AdTool.getAdTool().getAdxManager().getWfReqCount(slotId) <= 1; }
    public static boolean isSerialSlot(long slotId) { return AdTool.getAdTool().getAdxManager().wfIsBf(slotId); }
    /**
     * With highCpm at 50, "50" and "80" are high and "49.9" is not; null or unparseable text
     * counts as 0.
     */
    public static boolean isHighCpm(String cpm) { return cpm(cpm) >= highCpm; }

    /** position in the waterfall to go on from: the first source not cheaper than the given price */
    public static int findIndex(long price, List<AdSetting.Data.As.Wf.So> so) {
        // A null or empty source list gives 0.
        if (so == null || so.isEmpty()) return 0;
        for (int i = 0; i < so.size(); i++) {
            // Returns the first source whose cpm is at or below the price: for cpms 80, 60, 30 and
            // price 65 the result is 1.
            if (cpm(so.get(i).getCpm()) <= price) return i;
        }
        // When every source costs more than the price, the last index is used, so price 20 with
        // the same list gives 2.
        return so.size() - 1;
    }

    /**
     * "1" when the slot holds any regular reward video, valid or not, otherwise "0".
     */
    public static String getOnlineStatus(long slotId) { return has(WaterfallAdManager.rewardVideoAdCache, slotId) ? "1" : "0"; }

    /** stamps the slot with the time its request starts */
    public static void prepareSlot(UnionAdSlot slot) {
        // A null slot is skipped.
        if (slot != null) slot.setStartFetchTime(System.currentTimeMillis());
    }

    public static void refreshVideoCaches() {
        // Only the regular reward and full-screen caches are swept here; the bidding caches have
        // their own refresh methods.
        for (Long slotId : WaterfallAdManager.rewardVideoAdCache.keySet()) refresh(WaterfallAdManager.rewardVideoAdCache, slotId);
        for (Long slotId : WaterfallAdManager.fullScreenVideoCache.keySet()) refresh(WaterfallAdManager.fullScreenVideoCache, slotId);
    }

    public static void refreshBidding(long slotId) {
        // The batch id moves on even when the slot has no bidding list.
        rewardBatchId++;
        refreshRewardBidAds(slotId);
    }

    // prices
    public static double getHighestRewardCpm(long slotId) {
        // Combines the slot's regular, bidding and full-screen caches: with valid cpms 20 and 35
        // and an empty third list the result is 35, and with nothing valid it stays -2.
        double best = highest(WaterfallAdManager.rewardVideoAdCache.get(slotId));
        best = Math.max(best, highest(WaterfallAdManager.bsoRewardVideoCache.get(slotId)));
        return Math.max(best, highest(WaterfallAdManager.fullScreenVideoCache.get(slotId)));
    }
    public static double getHighestInsertCpm(long slotId) {
        return Math.max(highest(WaterfallAdManager.interactionAdCache.get(slotId)), highest(WaterfallAdManager.interactionBsoAdCache.get(slotId)));
    }
    public static double getHighestFeedCpm(long slotId) {
        return Math.max(highest(WaterfallAdManager.feedAdCache.get(slotId)), highest(WaterfallAdManager.bsoFeedAdCache.get(slotId)));
    }
    public static double getRewardMaxCpm() {
        double best = -2;
        // Only slots present as keys of rewardVideoAdCache are visited, though each visit also
        // checks that slot's bidding and full-screen lists.
        for (Long slotId : WaterfallAdManager.rewardVideoAdCache.keySet()) best = Math.max(best, getHighestRewardCpm(slotId));
        return best;
    }
    public static double getBiddingCpm(long slotId) { return highest(WaterfallAdManager.bsoRewardVideoCache.get(slotId)); }
    public static double getCachedCpm(long slotId) { return getHighestRewardCpm(slotId); }
    /**
     * Clamps the -2 of an empty cache to 0.
     */
    public static double getCachedCpm() { return Math.max(getRewardMaxCpm(), 0); }
    public static double getCachedAvgCpm() {
        double sum = 0;
        int n = 0;
        // Unlike the price methods, this counts every cached reward ad without checking isValid,
        // and an unparseable cpm adds 0: "10", "20" and "x" average to 10.
        for (List<UnionRewardVideoAd> list : WaterfallAdManager.rewardVideoAdCache.values()) {
            for (UnionRewardVideoAd ad : new ArrayList<>(list)) {
                sum += cpm(ad.getCpm());
                n++;
            }
        }
        // Empty caches give 0 instead of a division by zero.
        return n == 0 ? 0 : sum / n;
    }
    public static double getBasePrice() { return getCachedCpm(); }
    public static double getBaseCpm() { return getCachedCpm(); }
    public static double getEcpmByAdSlot(long slotId) { return Math.max(getHighestFeedCpm(slotId), 0); }
    public static void updateEcpmByAdSlot(String cpm) { lastEcpm = cpm(cpm); }
    public static double getLastEcpm() { return lastEcpm; }

    public static AdInfo getCachedAdInfo(long slotId) {
        List<UnionRewardVideoAd> list = WaterfallAdManager.rewardVideoAdCache.get(slotId);
        // Takes the first entry in the list's current order, without checking validity.
        return list == null || list.isEmpty() ? null : list.get(0).getAdInfo();
    }

    // by unit id
    public static boolean hasCache(String unitId) {
        // A null unit id never matches.
        if (unitId == null) return false;
        for (List<UnionRewardVideoAd> list : WaterfallAdManager.rewardVideoAdCache.values()) {
            for (UnionRewardVideoAd ad : new ArrayList<>(list)) {
                // Only valid reward ads in the regular cache count; the bidding and full-screen
                // caches are not searched.
                if (ad.getAdInfo() != null && unitId.equals(ad.getAdInfo().unitId) && ad.isValid()) return true;
            }
        }
        return false;
    }
    public static boolean hasUnitCache(String unitId) { return hasCache(unitId); }
    public static boolean hasCachedAd(String unitId) { return hasCache(unitId); }

    // per slot
    public static boolean hasFeedCache(long slotId) { return has(WaterfallAdManager.feedAdCache, slotId) || has(WaterfallAdManager.bsoFeedAdCache, slotId); }
    public static boolean hasInteractionCache(long slotId) { return has(WaterfallAdManager.interactionAdCache, slotId) || has(WaterfallAdManager.interactionBsoAdCache, slotId); }
    public static boolean hasDrawCache(UnionAdSlot slot) { return slot != null && has(WaterfallAdManager.drawVideoAdCache, slot.getSlotId()); }
    /**
     * BannerCache.bannerAds is not consulted, only its bidding and waterfall maps.
     */
    public static boolean hasBannerCache(long slotId) { return hasBannerBidAds(slotId) || hasBannerWaterfallAds(slotId); }
    public static boolean hasBannerBidAds(long slotId) { return has(BannerCache.bidAds, slotId); }
    public static boolean hasBannerWaterfallAds(long slotId) { return has(BannerCache.waterfallAds, slotId); }
    public static boolean hasFeedBidAds(long slotId) { return has(WaterfallAdManager.bsoFeedAdCache, slotId); }
    public static boolean hasFeedWaterfallAds(long slotId) { return has(WaterfallAdManager.feedAdCache, slotId); }
    /**
     * Full-screen bidding ads live in fullScreenExtraCache, the map BiddingFullScreenCacheListener
     * fills.
     */
    public static boolean hasFullScreenBidAds(long slotId) { return has(WaterfallAdManager.fullScreenExtraCache, slotId); }
    public static boolean hasInteractionBidAds(long slotId) { return has(WaterfallAdManager.interactionBsoAdCache, slotId); }
    public static boolean hasInteractionWaterfallAds(long slotId) { return has(WaterfallAdManager.interactionAdCache, slotId); }
    public static boolean hasRewardBidAds(long slotId) { return has(WaterfallAdManager.bsoRewardVideoCache, slotId); }
    public static boolean hasSplashBidAds(long slotId) { return has(WaterfallAdManager.splashBsoAdCache, slotId); }
    public static boolean hasSplashWaterfallAds(long slotId) { return has(WaterfallAdManager.splashAdCache, slotId); }
    public static void refreshFeedBidAds(long slotId) { refresh(WaterfallAdManager.bsoFeedAdCache, slotId); }
    public static void refreshFullScreenBidAds(long slotId) { refresh(WaterfallAdManager.fullScreenExtraCache, slotId); }
    public static void refreshInteractionBidAds(long slotId) { refresh(WaterfallAdManager.interactionBsoAdCache, slotId); }
    public static void refreshRewardBidAds(long slotId) { refresh(WaterfallAdManager.bsoRewardVideoCache, slotId); }
    public static void refreshBannerBidAds(long slotId) { refresh(BannerCache.bidAds, slotId); }
}
