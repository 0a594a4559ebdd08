/*
 * Returns an ad that lost a bidding comparison to the regular reward, interaction or full-screen
 * cache of its slot through putBack. It also stamps AdInfo flags for winners and losers through
 * mark. The win and loss notices change only the ad's AdInfo and touch no cache.
 */
package ad.bidding;

import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.utils.ComparatorSort;
import com.lannevel.union.sdk.utils.FullComparatorSort;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.union.feed.AdInfo;

/**
 * After a bidding comparison: puts the losing ad back into its slot cache and marks the
 * winner and losers of a slot on their AdInfo.
 */
public final class AdCacheUpdater {
    /**
     * Creates a CopyOnWriteArrayList for a slot that has no list, skips an ad already present, and
     * sorts the whole list on every call, so the comparator decides where the returned ad sits; a
     * null ad changes nothing.
     */
    private static <T> void putBack(Map<Long, List<T>> cache, long slotId, T ad, java.util.Comparator<Object> order) {
        if (ad == null) return;
        List<T> list = cache.get(slotId);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            cache.put(slotId, list);
        }
        if (!list.contains(ad)) list.add(ad);
        list.sort(order);
    }

    /**
     * Losers get selected and bidWinner set to false with their rank in slotCount, and winners get
     * true and 0; bidReported is set either way.
     */
    private static void mark(AdInfo info, boolean win, int rank) {
        if (info == null) return;
        info.bidReported = true;
        info.selected = win;
        info.bidWinner = win;
        info.slotCount = rank;
    }

    public static void cacheSecondaryAd(long slotId, Object lossAd) {
        // Types other than reward video and interaction are ignored; full-screen ads go through
        // cacheSecondaryFullScreenAd, which sorts with FullComparatorSort.
        if (lossAd instanceof UnionRewardVideoAd) putBack(WaterfallAdManager.rewardVideoAdCache, slotId, (UnionRewardVideoAd) lossAd, new ComparatorSort());
        else if (lossAd instanceof UnionInteractionAd) putBack(WaterfallAdManager.interactionAdCache, slotId, (UnionInteractionAd) lossAd, new ComparatorSort());
    }

    public static void cacheSecondaryFullScreenAd(long slotId, UnionFullScreenVideoAd lossAd) {
        putBack(WaterfallAdManager.fullScreenVideoCache, slotId, lossAd, new FullComparatorSort());
    }

    public static void notifyRewardLoss(long slotId, int rank, UnionRewardVideoAd ad) { if (ad != null) mark(ad.getAdInfo(), false, rank); }
    public static void notifyFullScreenLoss(long slotId, int rank, UnionFullScreenVideoAd ad) { if (ad != null) mark(ad.getAdInfo(), false, rank); }
    public static void notifyFeedLoss(long slotId, int rank, UnionFeedAd ad) { if (ad != null) mark(ad.getAdInfo(), false, rank); }
    public static void notifyFeedWin(long slotId, UnionFeedAd ad) { if (ad != null) mark(ad.getAdInfo(), true, 0); }
    public static void notifyInteractionLoss(long slotId, int rank, UnionInteractionAd ad) { if (ad != null) mark(ad.getAdInfo(), false, rank); }
    public static void notifyInteractionWin(long slotId, UnionInteractionAd ad) { if (ad != null) mark(ad.getAdInfo(), true, 0); }
    public static void notifyBannerLoss(long slotId, int rank, UnionBannerAd ad) { if (ad != null) mark(ad.getAdInfo(), false, rank); }
    public static void notifyBannerWin(long slotId, UnionBannerAd ad) { if (ad != null) mark(ad.getAdInfo(), true, 0); }
}
