/*
 * Preloads reward and full-screen video for the bidding slot id taken from the ad manager, guarded
 * by the static slotLoadingFlag and slotRetryCount maps in WaterfallAdManager. The run returns
 * early when the slot's source list is null or empty or its first entry has an empty si, when the
 * slot is marked as loading, or when its stored count has reached the configured retry count.
 * Otherwise it sets the loading flag, advances the counter and calls loadParallelRewardVideo with
 * a reward listener and a full-screen listener. Every callback clears the flag and calls
 * postRetryTask for the manager.
 */
package ad.bidding;

import android.text.TextUtils;

import com.lannevel.adx.sdk.AdTool;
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

/**
 * 竞价模式奖励视频预加载任务
 */
public final class BiddingRewardTask implements Runnable {
    public final WaterfallAdManager manager;

    public BiddingRewardTask(WaterfallAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // 创建bidding_slot的UnionAdSlot
        long bidding_slot_id = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
        // The slot is built before the checks below, but it is loaded only if all of them pass.
        UnionAdSlot adSlot = new UnionAdSlot.Builder().setSlotId(bidding_slot_id)
                .setSlotType(AdTool.getAdTool().getAdxManager().getWfSlotType(bidding_slot_id))
                .setAdCount(1)
                .build();

        List<AdSetting.Data.As.Wf.So> so = AdErrorReporter.getSoList(bidding_slot_id);
        // The first entry's si decides the case: a null or empty list, or an empty si on the first
        // entry, ends the run before any flag or count is changed.
        boolean bidding_flag = so != null && so.size() != 0 && !TextUtils.isEmpty(so.get(0).getSi());

        if (!bidding_flag) {
            return;
        }

        // A slot whose stored count is already at or above this value is not loaded.
        int retry_count_bidding = AdTool.getAdTool().getAdxManager().getRetryCount(bidding_slot_id);

        // 检查是否正在加载中
        if (WaterfallAdManager.slotLoadingFlag.containsKey(bidding_slot_id) &&
                WaterfallAdManager.slotLoadingFlag.get(bidding_slot_id) != null) {
            boolean isSlotLoading = WaterfallAdManager.slotLoadingFlag.get(bidding_slot_id);
            if (isSlotLoading) {
                return;
            }
        }

        // 检查重试次数
        if (WaterfallAdManager.slotRetryCount.containsKey(bidding_slot_id) &&
                WaterfallAdManager.slotRetryCount.get(bidding_slot_id) != null &&
                WaterfallAdManager.slotRetryCount.get(bidding_slot_id) >= retry_count_bidding) {
            return;
        }

        // 设置加载标志
        WaterfallAdManager.slotLoadingFlag.put(bidding_slot_id, true);
        // The first run stores -1, and each later run adds one. For example, with a retry count of
        // 2 the stored values go -1, 0, 1, 2 over four runs, and a fifth run returns at the check
        // above.
        if (!WaterfallAdManager.slotRetryCount.containsKey(bidding_slot_id)) {
            WaterfallAdManager.slotRetryCount.put(bidding_slot_id, -1);
        } else {
            WaterfallAdManager.slotRetryCount.put(bidding_slot_id, WaterfallAdManager.slotRetryCount.get(bidding_slot_id) + 1);
        }
        WaterfallAdManager.slotRetryCount.get(bidding_slot_id);

        // Both bidding markers are set on the slot before it is handed to the loader.
        adSlot.setBiddingSlot(true);
        adSlot.setBidding(true);

        CopyOnWriteArrayList<AdSetting.Data.As.Wf.So> cowal = AdErrorReporter.toCopyOnWriteList(so);
        adSlot.getSlotId();
        cowal.size();

        // 加载奖励视频和全屏视频
        WaterfallAdManager.loadParallelRewardVideo(manager, cowal, adSlot, new UnionRewardVideoAd.UnionRewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // 重置加载标志
                WaterfallAdManager.slotLoadingFlag.put(bidding_slot_id, false);
                WaterfallAdManager.slotRetryCount.get(bidding_slot_id);
                // The reward listener reports the slot on both error and load. The full-screen
                // listener below never reports it.
                AdEventReporter.reportRealSlotUnion(adSlot);
                WaterfallAdManager.postRetryTask(manager);
            }

            @Override
            public void onLoad(UnionRewardVideoAd ad) {
                // The flag is cleared first, so it stays cleared even if a later line throws.
                // postRetryTask runs whether or not a line before it throws.
                try {
                    // 重置加载标志
                    WaterfallAdManager.slotLoadingFlag.put(bidding_slot_id, false);
                    AdEventReporter.reportRealSlotUnion(adSlot);

                    Thread.currentThread().getName();
                    adSlot.getSlotId();
                    ad.getCpm();
                    ad.getWfSort();
                    String channel = ad.getAdInfo().e;
                    WaterfallAdManager.slotRetryCount.get(bidding_slot_id);
                    adSlot.getSlotId();
                    WaterfallAdManager.rewardVideoAdCache.get(adSlot.getSlotId()).size();

                    WaterfallAdManager.postRetryTask(manager);
                } catch (Exception e) {
                    WaterfallAdManager.slotRetryCount.get(bidding_slot_id);
                    e.getMessage();
                    WaterfallAdManager.postRetryTask(manager);
                }
            }
        }, new UnionFullScreenVideoAd.UnionFullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // 重置加载标志
                WaterfallAdManager.slotLoadingFlag.put(bidding_slot_id, false);
                WaterfallAdManager.postRetryTask(manager);
            }

            @Override
            public void onLoad(UnionFullScreenVideoAd ad) {
                try {
                    ad.getCpm();

                    // The first ad for the slot id starts a single-item, unsorted list in
                    // fullScreenVideoCache. Later ads are appended, and the list is re-sorted with
                    // FullComparatorSort.
                    if (WaterfallAdManager.fullScreenVideoCache.containsKey(adSlot.getSlotId())) {
                        WaterfallAdManager.fullScreenVideoCache.get(adSlot.getSlotId()).add(ad);
                        Collections.sort(WaterfallAdManager.fullScreenVideoCache.get(adSlot.getSlotId()), new FullComparatorSort());
                    } else {
                        List<UnionFullScreenVideoAd> fullScreenVideoAds = new ArrayList();
                        fullScreenVideoAds.add(ad);
                        WaterfallAdManager.fullScreenVideoCache.put(adSlot.getSlotId(), fullScreenVideoAds);
                    }

                    adSlot.getSlotId();
                    WaterfallAdManager.fullScreenVideoCache.get(adSlot.getSlotId()).size();
                    so.size();
                    // The flag is cleared and the retry posted after the ad has been cached; an
                    // exception above does both in the catch.
                    WaterfallAdManager.slotLoadingFlag.put(bidding_slot_id, false);
                    WaterfallAdManager.postRetryTask(manager);
                } catch (Exception e) {
                    e.getMessage();
                    WaterfallAdManager.slotLoadingFlag.put(bidding_slot_id, false);
                    WaterfallAdManager.postRetryTask(manager);
                }

            }
        });
    }
}
