/*
 * The contract the mediation's loaders implement. Each ad format has a load call that reports
 * through its own listener, and some have a preload call for a slot; loadFeedAd and loadBannerAd
 * instead return the ad directly. AdUnionTool hands out the WaterfallAdManager implementation, and
 * it calls preLoadWfVideoAd and preloadFeedListWf once the config arrives.
 */
package com.lannevel.union.sdk;

import java.util.HashMap;
import java.util.List;

/**
 * The mediation's ad manager: loads, preloads and reports the union ads of each slot.
 */
public interface UnionAdManager {
    void fetchBannerAd(UnionAdSlot slot, UnionBannerAd.UnionBannerAdListener listener);

    void loadRewardVideoAd(UnionAdSlot slot, UnionRewardVideoAd.UnionRewardVideoAdListener listener);

    void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, long timeout);

    void preloadDrawAdWf(UnionAdSlot slot);

    void loadDrawVideoAd(UnionAdSlot slot, UnionDrawVideoAd.UnionDrawVideoAdListener listener);

    void reportEventBySDK(String event, HashMap<String, String> params);

    void loadUnionVideoAd(UnionAdSlot slot, UnionRewardVideoAd.UnionRewardVideoAdListener listener,
                          UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenListener);

    double getHCpmFromCacheReward(long slotId);

    double getHCpmFromCacheInsert(long slotId);

    boolean isReady(long slotId);

    /**
     * These are the synchronous forms: the ad is returned to the caller rather than passed to a
     * listener.
     */
    UnionFeedAd loadFeedAd(UnionAdSlot slot);

    UnionBannerAd loadBannerAd(UnionAdSlot slot);

    void loadFeedAdAsync(UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener);

    /**
     * AdUnionTool calls this with delay 0, a null list and force true once the config has arrived.
     */
    void preLoadWfVideoAd(long delay, List<Long> slotIds, boolean force);

    /**
     * AdUnionTool calls this with delay 0 at the same point, right after the video preload.
     */
    void preloadFeedListWf(long delay);

    void loadInteractionExpressAdAsync(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener);

    void loadFullScreenVideoAd(UnionAdSlot slot, UnionFullScreenVideoAd.UnionFullScreenVideoAdListener listener);

    void preloadBannerWf(UnionAdSlot slot);

    void preloadFeedWf(UnionAdSlot slot);

    void preloadInteractionAdWf(UnionAdSlot slot);

    void preloadSplashAdWf(UnionAdSlot slot, long timeout);
}
