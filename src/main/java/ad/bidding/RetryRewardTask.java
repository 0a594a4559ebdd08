/*
 * Loads reward and full-screen video for a slot from the head of its waterfall, up to the index
 * that AdCacheManager.findIndex returns for time. The results go into bidRewardVideoCache and
 * bidFullScreenVideoCache, and each list is re-sorted on insert. After checking that the first
 * source has a non-empty si, the task copies sources 0 through that index and calls
 * loadParallelRewardVideo. It neither reads nor sets slotLoadingFlag or slotRetryCount. Unless
 * isFinal is set, every reward outcome calls preloadHighestSlot, passing the ad's cpm on success
 * and "0" on error or exception.
 */
package ad.bidding;

import android.text.TextUtils;
import android.util.Log;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.utils.ComparatorSort;
import com.lannevel.union.sdk.utils.FullComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 重试奖励视频预加载任务
 */
public final class RetryRewardTask implements Runnable {
    public final UnionAdSlot slot;
    public final long time;
    /**
     * When this is true, neither reward callback calls preloadHighestSlot.
     */
    public final boolean isFinal;
    public final WaterfallAdManager manager;

    public RetryRewardTask(WaterfallAdManager manager, UnionAdSlot slot, long time, boolean isFinal) {
        this.manager = manager;
        this.slot = slot;
        this.time = time;
        this.isFinal = isFinal;
    }

    @Override
    public void run() {
        List<AdSetting.Data.As.Wf.So> so = AdErrorReporter.getSoList(slot.getSlotId());
        boolean bidding_flag = so != null && so.size() != 0 && !TextUtils.isEmpty(so.get(0).getSi());

        // A null or empty list, or an empty si on the first entry, ends the run with nothing
        // loaded.
        if (!bidding_flag) {
            return;
        }

        int currentIndex = AdCacheManager.findIndex(this.time, so);
        // A negative index means no source is loaded.
        if (currentIndex < 0) return;

        // Clamps an index past the end. For example, index 7 with five sources becomes 4, so all
        // five entries are copied.
        if (currentIndex + 1 > so.size()) currentIndex = so.size() - 1;

        CopyOnWriteArrayList<AdSetting.Data.As.Wf.So> cowal = new CopyOnWriteArrayList<>();
        for (int j = 0; j < currentIndex + 1; j++) {
            cowal.add(so.get(j));
        }

        slot.getSlotId();
        cowal.size();
        WaterfallAdManager.loadParallelRewardVideo(manager, cowal, slot, new UnionRewardVideoAd.UnionRewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                if (!isFinal) {
                    WaterfallAdManager.preloadHighestSlot(manager, slot.getSlotId(), true, "0");
                }
            }

            @Override
            public void onLoad(UnionRewardVideoAd ad) {
                try {
                    Thread.currentThread().getName();
                    slot.getSlotId();
                    ad.getCpm();
                    ad.getWfSort();
                    String channel = ad.getAdInfo().e;

                    // The first ad for the slot id starts an unsorted single-item list. Later ads
                    // are appended, and the list is re-sorted with ComparatorSort.
                    if (WaterfallAdManager.bidRewardVideoCache.containsKey(slot.getSlotId())) {
                        WaterfallAdManager.bidRewardVideoCache.get(slot.getSlotId()).add(ad);
                        Collections.sort(WaterfallAdManager.bidRewardVideoCache.get(slot.getSlotId()), new ComparatorSort());
                    } else {
                        List<UnionRewardVideoAd> rewardVideoAds = new ArrayList<>();
                        rewardVideoAds.add(ad);
                        WaterfallAdManager.bidRewardVideoCache.put(slot.getSlotId(), rewardVideoAds);
                    }

                    slot.getSlotId();
                    WaterfallAdManager.bidRewardVideoCache.get(slot.getSlotId()).size();
                    if (!isFinal) {
                        WaterfallAdManager.preloadHighestSlot(manager, slot.getSlotId(), true, ad.getCpm());
                    }
                } catch (Exception e) {
                    Log.e("RetryRewardTask", "reward cache failed", e);
                    if (!isFinal) {
                        WaterfallAdManager.preloadHighestSlot(manager, slot.getSlotId(), true, "0");
                    }
                }
            }
        }, new UnionFullScreenVideoAd.UnionFullScreenVideoAdListener() {
            // Full-screen errors do nothing, and full-screen loads never call preloadHighestSlot.
            // Only the reward callbacks do.
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onLoad(UnionFullScreenVideoAd ad) {
                try {
                    ad.getCpm();
                    // Full-screen ads go to bidFullScreenVideoCache and are kept in
                    // FullComparatorSort order in the same append-then-sort way.
                    if (WaterfallAdManager.bidFullScreenVideoCache.containsKey(slot.getSlotId())) {
                        WaterfallAdManager.bidFullScreenVideoCache.get(slot.getSlotId()).add(ad);
                        Collections.sort(WaterfallAdManager.bidFullScreenVideoCache.get(slot.getSlotId()), new FullComparatorSort());
                    } else {
                        List<UnionFullScreenVideoAd> fullScreenVideoAds = new ArrayList<>();
                        fullScreenVideoAds.add(ad);
                        WaterfallAdManager.bidFullScreenVideoCache.put(slot.getSlotId(), fullScreenVideoAds);
                    }

                    slot.getSlotId();
                    WaterfallAdManager.fullScreenVideoCache.get(slot.getSlotId()).size();
                    so.size();
                } catch (Exception e) {
                    e.getMessage();
                }

            }
        });
    }
}
