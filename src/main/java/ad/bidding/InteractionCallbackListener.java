/*
 * Handles the result of an interstitial load. It clears the loading flag, reports the slot, stores
 * any loaded ads in WaterfallAdManager.interactionAdCache, and then calls retryInteraction with
 * the first ad's wf sort, or with "-1" on error.
 */
package ad.bidding;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.utils.ComparatorSort;

import ad.cache.AdEventReporter;

import java.util.Collections;
import java.util.List;

/**
 * 插屏广告加载回调
 */
public final class InteractionCallbackListener implements UnionInteractionAd.UnionInteractionAdListener {
    public final WaterfallAdManager manager;
    public final UnionAdSlot slot;
    /**
     * onLoad clears the loading flag under this key, while onError clears it under the slot id.
     * The two touch the same entry only when loadKey equals that id.
     */
    public final long loadKey;

    public InteractionCallbackListener(WaterfallAdManager manager, UnionAdSlot slot, long loadKey) {
        this.manager = manager;
        this.slot = slot;
        this.loadKey = loadKey;
    }

    @Override
    public void onError(int code, String message) {
        WaterfallAdManager.slotLoadingFlag.put(slot.getSlotId(), false);
        WaterfallAdManager.slotRetryCount.get(slot.getSlotId());
        AdEventReporter.reportRealSlotUnion(slot);
        WaterfallAdManager.retryInteraction(manager, slot.getSlotId(), "-1");
    }

    @Override
    public void onLoad(List<UnionInteractionAd> unionInteractionAd) {
        WaterfallAdManager.slotLoadingFlag.put(loadKey, false);
        AdEventReporter.reportRealSlotUnion(slot);
        // A null list returns after the flag is cleared and the slot is reported, so
        // retryInteraction is not called for it.
        if (unionInteractionAd == null) {
            return;
        }
        // If a list already exists, the new ads are appended and the whole list is re-sorted with
        // ComparatorSort. Otherwise the passed list object itself becomes the cache entry,
        // unsorted.
        if (WaterfallAdManager.interactionAdCache.get(slot.getSlotId()) != null) {
            for (int i = 0; i < unionInteractionAd.size(); i++) {
                WaterfallAdManager.interactionAdCache.get(slot.getSlotId()).add(unionInteractionAd.get(i));
            }
            Collections.sort(WaterfallAdManager.interactionAdCache.get(slot.getSlotId()), new ComparatorSort());
        } else {
            WaterfallAdManager.interactionAdCache.put(slot.getSlotId(), unionInteractionAd);
        }
        // The sort passed on comes from the first ad of the passed list, not from the head of the
        // sorted cache.
        String sort = unionInteractionAd.get(0).getWfSort();
        WaterfallAdManager.retryInteraction(manager, slot.getSlotId(), sort);
    }
}
