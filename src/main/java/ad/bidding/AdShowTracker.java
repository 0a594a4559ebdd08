package ad.bidding;

import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;

import app.union.feed.AdInfo;

/**
 * Marks a cached reward or full-screen ad as handed out, with the time it left the cache.
 */
public final class AdShowTracker {
    private static void mark(AdInfo info) {
        if (info != null) info.respTime = System.currentTimeMillis();
    }

    public static void reportRewardShow(UnionRewardVideoAd ad) {
        if (ad != null) mark(ad.getAdInfo());
    }

    public static void reportFullScreenShow(UnionFullScreenVideoAd ad) {
        if (ad != null) mark(ad.getAdInfo());
    }
}
