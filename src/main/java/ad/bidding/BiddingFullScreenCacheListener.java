/*
 * Caches full-screen video ads that come back from a bidding request in
 * WaterfallAdManager.fullScreenExtraCache, under the slot id of the slot this listener was built
 * with. BiddingLoadTask creates one listener per bid source and passes it to
 * AdTimerManager.requestBidding as the full-screen listener. Load errors are ignored, and any
 * exception while caching is swallowed.
 */
package ad.bidding;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.utils.FullComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BiddingFullScreenCacheListener implements UnionFullScreenVideoAd.UnionFullScreenVideoAdListener {
    public final BiddingLoadTask loadTask;
    public final UnionAdSlot slot;

    public BiddingFullScreenCacheListener(BiddingLoadTask loadTask, UnionAdSlot slot) {
        this.loadTask = loadTask;
        this.slot = slot;
    }

    @Override
    public void onError(int code, String message) {
    }

    @Override
    public void onLoad(UnionFullScreenVideoAd ad) {
        try {
            ad.getCpm();
            List<UnionFullScreenVideoAd> fullScreenVideoAds;
            // The first ad for a slot id starts a new list holding only that ad, so it is stored
            // unsorted. Each later ad is appended, and the whole list is re-sorted with
            // FullComparatorSort.
            if (WaterfallAdManager.fullScreenExtraCache.containsKey(this.slot.getSlotId())) {
                WaterfallAdManager.fullScreenExtraCache.get(this.slot.getSlotId()).add(ad);
                fullScreenVideoAds = WaterfallAdManager.fullScreenExtraCache.get(this.slot.getSlotId());
                Collections.sort(fullScreenVideoAds, new FullComparatorSort());
            } else {
                fullScreenVideoAds = new ArrayList<>();
                fullScreenVideoAds.add(ad);
                WaterfallAdManager.fullScreenExtraCache.put(this.slot.getSlotId(), fullScreenVideoAds);
            }
            this.slot.getSlotId();
            WaterfallAdManager.fullScreenExtraCache.get(this.slot.getSlotId()).size();
        } catch (Exception e) {
            e.getMessage();
        }

    }
}
