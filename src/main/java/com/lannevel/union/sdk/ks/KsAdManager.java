package com.lannevel.union.sdk.ks;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;

import ad.gromore.DownloadHelper;
import ad.interaction.AdLoader;
import app.union.feed.AdRequestConfig;

/**
 * Adapter of the Kuaishou ("ks") network. The Kuaishou SDK offers no loading here, so every
 * request moves on to the next source (or ends with a no-fill error); ks ads take no bidding
 * notices.
 */
public final class KsAdManager {
    private static final String SOURCE = "ks";

    private static Runnable tell(final Object listener) {
        return () -> {
            if (listener instanceof UnionFeedAd.UnionFeedAdListener) ((UnionFeedAd.UnionFeedAdListener) listener).onError(60008, "ks no fill");
            else if (listener instanceof UnionInteractionAd.UnionInteractionAdListener) ((UnionInteractionAd.UnionInteractionAdListener) listener).onError(60008, "ks no fill");
            else if (listener instanceof UnionSplashAd.UnionSplashAdListener) ((UnionSplashAd.UnionSplashAdListener) listener).onError(60008, "ks no fill");
            else if (listener instanceof UnionDrawVideoAd.UnionDrawVideoAdListener) ((UnionDrawVideoAd.UnionDrawVideoAdListener) listener).onError(60008, "ks no fill");
        };
    }

    public static void loadFeed(UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener, AdLoader loader, String requestId, boolean cached) {
        DownloadHelper.noFill(slot, SOURCE, loader, tell(listener));
    }

    public static void loadInteraction(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener, AdLoader loader, String requestId, boolean cached) {
        DownloadHelper.noFill(slot, SOURCE, loader, tell(listener));
    }

    public static void loadSplash(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader, String requestId, boolean cached) {
        DownloadHelper.noFill(slot, SOURCE, loader, tell(listener));
    }

    public static void loadDrawVideo(UnionAdSlot slot, AdLoader loader, UnionDrawVideoAd.UnionDrawVideoAdListener listener, String requestId, boolean cached) {
        DownloadHelper.noFill(slot, SOURCE, loader, tell(listener));
    }

    /** Reward, full-screen, interstitial and splash-as-reward requests through a request config. */
    public static void loadVideo(UnionAdSlot slot, AdRequestConfig config) {
        DownloadHelper.noFill(slot, SOURCE, config);
    }

    public static void reportBidResult(long slotId, UnionRewardVideoAd winner, UnionRewardVideoAd ad) {
    }

    public static void reportWin(long slotId, Object winner, Object loser) {
    }

    public static void reportLoss(long slotId, Object winner, Object loser) {
    }
}
