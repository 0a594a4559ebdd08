package ad.bidding;

import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;
import java.util.Map;

import app.union.feed.AdInfo;

/**
 * Marks a cached reward or full-screen ad as handed out, with the time it left the cache, and takes it
 * out of every cache it could have come from, so the next request gets another ad.
 */
public final class AdShowTracker {
    @SafeVarargs
    private static void mark(Object ad, AdInfo info, List<?> pool, Map<Long, ? extends List<?>>... caches) {
        if (info != null) info.respTime = System.currentTimeMillis();
        pool.remove(ad);
        for (Map<Long, ? extends List<?>> cache : caches) {
            for (List<?> list : cache.values()) list.remove(ad);
        }
    }

    public static void reportRewardShow(UnionRewardVideoAd ad) {
        if (ad != null) mark(ad, ad.getAdInfo(), WaterfallAdManager.rewardVideoPool, WaterfallAdManager.rewardVideoAdCache,
                WaterfallAdManager.bsoRewardVideoCache, WaterfallAdManager.waterfallRewardVideoCache, WaterfallAdManager.bidRewardVideoCache);
    }

    public static void reportFullScreenShow(UnionFullScreenVideoAd ad) {
        if (ad != null) mark(ad, ad.getAdInfo(), WaterfallAdManager.fullScreenVideoPool, WaterfallAdManager.fullScreenVideoCache,
                WaterfallAdManager.fullScreenExtraCache, WaterfallAdManager.bidFullScreenVideoCache);
    }
}
