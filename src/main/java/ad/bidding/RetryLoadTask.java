/*
 * Retries the reward and full-screen video load for one slot, using the same static
 * WaterfallAdManager flag and counter maps as BiddingRewardTask. It returns early when the slot's
 * source list does not start with a non-empty si, when the slot is marked as loading, or when its
 * stored count has reached maxRetry. Otherwise it marks the slot as loading, increments the count,
 * stamps the count on the slot with setRty_cn, and loads the sources from
 * AdErrorReporter.getRetrySoList in parallel. Every callback clears the flag and calls
 * retryVideoLoad, passing the loaded ad's wf sort on success and "-1" on error or exception.
 */
package ad.bidding;

import android.text.TextUtils;
import android.util.Log;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.utils.FullComparatorSort;

import ad.cache.AdEventReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RetryLoadTask implements Runnable {
    /**
     * This is the key for slotLoadingFlag and slotRetryCount. Source lists, caches and
     * retryVideoLoad use slot.getSlotId() instead, so the guard and the load refer to the same
     * slot only when the two ids match.
     */
    public final long slotId;
    /**
     * Upper bound on the stored count: a run returns once the count is at or above it.
     */
    public final int maxRetry;
    public final UnionAdSlot slot;
    public final WaterfallAdManager manager;

    public RetryLoadTask(WaterfallAdManager manager, UnionAdSlot slot, long slotId, int maxRetry) {
        this.manager = manager;
        this.slot = slot;
        this.slotId = slotId;
        this.maxRetry = maxRetry;
    }

    @Override
    public void run() {
        List<AdSetting.Data.As.Wf.So> so = AdErrorReporter.getSoList(slot.getSlotId());
        // A null or empty list, or a first entry with an empty si, ends the run before any flag or
        // count is touched.
        boolean bidding_flag = so != null && so.size() != 0 && !TextUtils.isEmpty(so.get(0).getSi());

        if (!bidding_flag) {
            return;
        }

        // 检查是否正在加载中
        if (WaterfallAdManager.slotLoadingFlag.containsKey(slotId) && WaterfallAdManager.slotLoadingFlag.get(slotId) != null) {
            boolean isSlotLoading = WaterfallAdManager.slotLoadingFlag.get(slotId);
            if (isSlotLoading) {
                return;
            }
        }

        // 检查重试次数
        if (WaterfallAdManager.slotRetryCount.containsKey(slotId) && WaterfallAdManager.slotRetryCount.get(slotId) != null) {
            int retryCount = WaterfallAdManager.slotRetryCount.get(slotId);
            if (retryCount >= maxRetry) {
                return;
            }
        }

        // 标记为加载中
        WaterfallAdManager.slotLoadingFlag.put(slotId, true);
        // The first run here stores 1, unlike BiddingRewardTask, which starts at -1. With maxRetry
        // 3, the stored value goes 1, 2, 3 over three runs, and a fourth run returns at the check
        // above.
        if (!WaterfallAdManager.slotRetryCount.containsKey(slotId)) {
            WaterfallAdManager.slotRetryCount.put(slotId, 1);
        } else {
            WaterfallAdManager.slotRetryCount.put(slotId, WaterfallAdManager.slotRetryCount.get(slotId) + 1);
        }
        // The slot carries the count it is being loaded under, read back after the update.
        slot.setRty_cn(WaterfallAdManager.slotRetryCount.get(slotId));

        CopyOnWriteArrayList<AdSetting.Data.As.Wf.So> cowal = AdErrorReporter.getRetrySoList(slot.getSlotId(), so);
        slot.getSlotId();
        WaterfallAdManager.slotRetryCount.get(slotId);
        cowal.size();

        // 加载奖励视频
        WaterfallAdManager.loadParallelRewardVideo(manager, cowal, slot, new UnionRewardVideoAd.UnionRewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                WaterfallAdManager.slotLoadingFlag.put(slotId, false);
                WaterfallAdManager.slotRetryCount.get(slotId);
                AdEventReporter.reportRealSlotUnion(slot);
                // "-1" is passed as the sort when no ad was loaded. The success paths pass the
                // ad's own wf sort.
                WaterfallAdManager.retryVideoLoad(manager, slot.getSlotId(), "-1");
            }

            @Override
            public void onLoad(UnionRewardVideoAd ad) {
                // The flag is cleared first, so it stays cleared even if a later line throws.
                // If a step throws, the error is logged and the retry is scheduled with "-1".
                try {
                    // 标记加载完成
                    WaterfallAdManager.slotLoadingFlag.put(slotId, false);
                    AdEventReporter.reportRealSlotUnion(slot);

                    Thread.currentThread().getName();
                    slot.getSlotId();
                    ad.getCpm();
                    ad.getWfSort();
                    String channel = ad.getAdInfo().e;
                    WaterfallAdManager.slotRetryCount.get(slotId);
                    slot.getSlotId();
                    WaterfallAdManager.rewardVideoAdCache.get(slot.getSlotId()).size();
                    WaterfallAdManager.retryVideoLoad(manager, slot.getSlotId(), ad.getWfSort());

                } catch (Exception e) {
                    WaterfallAdManager.slotRetryCount.get(slotId);
                    e.getMessage();
                    Log.w("RetryLoadTask", "reward onLoad failed", e);
                    WaterfallAdManager.retryVideoLoad(manager, slot.getSlotId(), "-1");
                }
            }
        }, new UnionFullScreenVideoAd.UnionFullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                WaterfallAdManager.slotLoadingFlag.put(slotId, false);
                WaterfallAdManager.slotRetryCount.get(slotId);
                AdEventReporter.reportRealSlotUnion(slot);
                WaterfallAdManager.retryVideoLoad(manager, slot.getSlotId(), "-1");
            }

            @Override
            public void onLoad(UnionFullScreenVideoAd ad) {
                try {
                    // The flag is cleared and the slot reported first inside the try, so both
                    // happen even if caching below throws.
                    WaterfallAdManager.slotLoadingFlag.put(slotId, false);
                    AdEventReporter.reportRealSlotUnion(slot);
                    WaterfallAdManager.slotRetryCount.get(slotId);
                    ad.getCpm();
                    // The first ad for the slot id starts an unsorted single-item list. Later ones
                    // are appended, and the list is re-sorted with FullComparatorSort.
                    if (WaterfallAdManager.fullScreenVideoCache.containsKey(slot.getSlotId())) {
                        WaterfallAdManager.fullScreenVideoCache.get(slot.getSlotId()).add(ad);
                        Collections.sort(WaterfallAdManager.fullScreenVideoCache.get(slot.getSlotId()), new FullComparatorSort());
                    } else {
                        List<UnionFullScreenVideoAd> fullScreenVideoAds = new ArrayList<>();
                        fullScreenVideoAds.add(ad);
                        WaterfallAdManager.fullScreenVideoCache.put(slot.getSlotId(), fullScreenVideoAds);
                    }

                    WaterfallAdManager.slotRetryCount.get(slotId);
                    slot.getSlotId();
                    WaterfallAdManager.fullScreenVideoCache.get(slot.getSlotId()).size();
                    // retryVideoLoad runs only after the ad is cached. If caching fails, the catch
                    // sends "-1" instead.
                    WaterfallAdManager.retryVideoLoad(manager, slot.getSlotId(), ad.getWfSort());
                    WaterfallAdManager.slotRetryCount.get(slotId);
                    so.size();
                } catch (Exception e) {
                    WaterfallAdManager.slotRetryCount.get(slotId);
                    e.getMessage();
                    Log.w("RetryLoadTask", "full-screen onLoad failed", e);
                    WaterfallAdManager.retryVideoLoad(manager, slot.getSlotId(), "-1");
                }

            }
        });
    }
}
