/*
 * Receives loads from a bidding request and files each ad under its slot in bsoRewardVideoCache,
 * where AdCacheManager reads bidding prices; errors are dropped.
 */
package ad.bidding;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.utils.ComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Puts a reward video won by a bidding source into the slot's bidding cache, sorted by cpm.
 */
public final class BiddingLoadCallback implements UnionRewardVideoAd.UnionRewardVideoAdListener {
    public final BiddingLoadTask loadTask;
    public final UnionAdSlot slot;

    public BiddingLoadCallback(BiddingLoadTask loadTask, UnionAdSlot slot) {
        this.loadTask = loadTask;
        this.slot = slot;
    }

    @Override
    public void onError(int code, String message) {
    }

    @Override
    public void onLoad(UnionRewardVideoAd ad) {
        List<UnionRewardVideoAd> ads = WaterfallAdManager.bsoRewardVideoCache.get(slot.getSlotId());
        if (ads == null) {
            // The first ad for a slot creates a synchronized list for it.
            ads = Collections.synchronizedList(new ArrayList<>());
            WaterfallAdManager.bsoRewardVideoCache.put(slot.getSlotId(), ads);
        }
        ads.add(ad);
        // The list is sorted again after every add, so its order follows ComparatorSort; the same
        // ad loaded twice appears twice.
        Collections.sort(ads, new ComparatorSort());
    }
}
