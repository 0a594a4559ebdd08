/*
 * Receives interstitial results for an InteractionLoadTask. Loaded ads are appended to the task
 * slot's entry in interactionAdCache, the entry is re-sorted with ComparatorSort, and
 * retryInteraction is called with the first new ad's wf sort. On error, retryInteraction is called
 * with "-1".
 */
package ad.bidding;

import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.utils.ComparatorSort;

import java.util.Collections;
import java.util.List;

public final class InteractionLoadListener implements UnionInteractionAd.UnionInteractionAdListener {
    public final InteractionLoadTask task;

    public InteractionLoadListener(InteractionLoadTask task) {
        this.task = task;
    }

    @Override
    public void onError(int code, String message) {
        WaterfallAdManager.retryInteraction(this.task.manager, this.task.slot.getSlotId(), "-1");
    }

    @Override
    public void onLoad(List<UnionInteractionAd> ads) {
        // A null list, or a null first element, is ignored, and no retry follows.
        if (ads != null && ads.get(0) != null) {
            // Only an existing cache entry is filled. Without one, the ads are dropped and
            // retryInteraction is not called. InteractionLoadTask creates the entry before it
            // submits the fetch that uses this listener.
            if (WaterfallAdManager.interactionAdCache.get(this.task.slot.getSlotId()) == null) {
                return;
            }

            int i;
            for(i = 0; i < ads.size(); ++i) {
                WaterfallAdManager.interactionAdCache.get(this.task.slot.getSlotId()).add(ads.get(i));
            }

            Collections.sort(WaterfallAdManager.interactionAdCache.get(this.task.slot.getSlotId()), new ComparatorSort());
            WaterfallAdManager.interactionAdCache.get(this.task.slot.getSlotId()).size();
            WaterfallAdManager.interactionAdCache.get(this.task.slot.getSlotId()).get(0).getCpm();
            WaterfallAdManager.retryInteraction(this.task.manager, this.task.slot.getSlotId(), ads.get(0).getWfSort());
        }
    }
}
