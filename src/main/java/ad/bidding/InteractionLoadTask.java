/*
 * Chooses the interstitial waterfall sources to try for a slot and starts fetching them on a pool
 * thread. It copies the soList entries up to and including the index from
 * AdErrorReporter.getSlotIndex, or all of soList when that index is negative. It then makes sure
 * interactionAdCache has a list for the slot and submits an InteractionFetchTask with an
 * InteractionLoadListener bound to this task.
 */
package ad.bidding;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.utils.ExecutorServiceFactory;

import java.util.ArrayList;
import java.util.List;

public final class InteractionLoadTask implements Runnable {
    public final WaterfallAdManager manager;
    public final UnionAdSlot slot;
    public final List<AdSetting.Data.As.Wf.So> soList;

    public InteractionLoadTask(WaterfallAdManager manager, UnionAdSlot slot, List<AdSetting.Data.As.Wf.So> soList) {
        this.manager = manager;
        this.slot = slot;
        this.soList = soList;
    }

    @Override
    public void run() {
        int currentIndex = AdErrorReporter.getSlotIndex(slot.getSlotId());
        List<AdSetting.Data.As.Wf.So> cowal = new ArrayList<>();

        if (currentIndex >= 0) {
            // For example, index 2 with five sources copies entries 0 to 2. With index 6 and three
            // sources, the first test fails and the j < size test admits only entries 0 to 2, so
            // an index past the end copies the whole list.
            for (int j = 0; j < currentIndex + 1; j++) {
                if ((currentIndex + 1 <= soList.size() || j < soList.size())) {
                    cowal.add(soList.get(j));
                }
            }
        } else {
            for (int j = 0; j < soList.size(); j++) {
                cowal.add(soList.get(j));
            }
        }

        cowal.size();
        // 确保该广告位的缓存列表存在
        if (!WaterfallAdManager.interactionAdCache.containsKey(slot.getSlotId())) {
            WaterfallAdManager.interactionAdCache.put(slot.getSlotId(), new ArrayList<>());
        }
        InteractionLoadListener listener = new InteractionLoadListener(this);
        // The fetch task receives the new cowal list, so its removal of the head entry does not
        // change soList.
        ExecutorServiceFactory.getThreadPool(6).submit(new InteractionFetchTask(this, cowal, listener));
    }
}
