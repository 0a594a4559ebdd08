/*
 * Preloads one bidding source of an interstitial slot, with no caller waiting on it. run clones
 * the slot, fills the copy from the source entry chosen in the constructor, and asks
 * WaterfallAdManager.loadInteractionBySource to load it with no waterfall loader. Loaded ads go
 * into the slot's list in interactionBsoAdCache, stamped with the current insert batch id. Load
 * errors are ignored.
 */
package ad.bidding;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.utils.ComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Preloads one bidding source of an interstitial slot into its bidding cache, stamped with the current batch. */
public final class InteractionBsoTask implements Runnable {
    private final UnionAdSlot slot;
    private final AdSetting.Data.As.Wf.Bso bso;

    public InteractionBsoTask(WaterfallAdManager manager, UnionAdSlot slot, List<AdSetting.Data.As.Wf.Bso> bsoList, int index) {
        this.slot = slot;
        this.bso = bsoList.get(index);
    }

    @Override
    public void run() {
        try {
            final UnionAdSlot copySlot = slot.clone();
            // The copy carries wf switch "2"; the waterfall fetch uses "1" and the no-waterfall
            // preload uses "0". The source's valid time and unit id replace the slot's own values.
            copySlot.setWf_switch("2");
            copySlot.setValid_time(bso.getVt());
            copySlot.setUnitId(bso.getSi());
            // The start time is the base for the fetch duration that DownloadHelper.filled
            // computes when the ad fills.
            copySlot.setStartFetchTime(System.currentTimeMillis());
            WaterfallAdManager.loadInteractionBySource(copySlot, bso.getId(), new UnionInteractionAd.UnionInteractionAdListener() {
                @Override
                public void onError(int code, String msg) {
                }

                @Override
                public void onLoad(List<UnionInteractionAd> ads) {
                    long slotId = copySlot.getSlotId();
                    // Several bidding tasks may load into the same slot at once, so creating the
                    // list and adding to it happen under the map's lock.
                    synchronized (WaterfallAdManager.interactionBsoAdCache) {
                        List<UnionInteractionAd> list = WaterfallAdManager.interactionBsoAdCache.get(slotId);
                        if (list == null) {
                            list = new ArrayList<>();
                            WaterfallAdManager.interactionBsoAdCache.put(slotId, list);
                        }
                        for (UnionInteractionAd ad : ads) {
                            if (ad.getAdInfo() != null) {
                                ad.getAdInfo().batchId = AdCacheManager.insertBatchId;
                            }
                            list.add(ad);
                        }
                        // The list is sorted again after each batch, so it stays in ComparatorSort
                        // order whichever source answers first.
                        Collections.sort(list, new ComparatorSort());
                    }
                }
            }, null);
        } catch (CloneNotSupportedException ignored) {
        }
    }
}
