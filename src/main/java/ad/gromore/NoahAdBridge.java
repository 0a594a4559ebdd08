package ad.gromore;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;

import ad.interaction.AdLoader;
import app.union.feed.AdRequestConfig;

/**
 * Adapter of the Noah network. The Noah SDK offers no loading here, so every request moves on to
 * the next source (or ends with a no-fill error); Noah ads take no bidding notices.
 */
public final class NoahAdBridge {
    private static final String SOURCE = "noah";

    public static void loadFeed(UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener, AdLoader loader, String requestId, boolean cached) {
        DownloadHelper.noFill(slot, SOURCE, loader, () -> {
            if (listener != null) listener.onError(60008, "noah no fill");
        });
    }

    public static void loadSplash(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader, String requestId, long timeout, boolean cached) {
        DownloadHelper.noFill(slot, SOURCE, loader, () -> {
            if (listener != null) listener.onError(60008, "noah no fill");
        });
    }

    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader, String requestId, long timeout, boolean cached) {
        loadSplash(slot, listener, loader, requestId, timeout, cached);
    }

    public static void loadRewardVideo(UnionAdSlot slot, AdRequestConfig config) {
        DownloadHelper.noFill(slot, SOURCE, config);
    }

    public static void reportBidResult(long slotId, UnionRewardVideoAd winner, UnionRewardVideoAd ad) {
    }

    public static void reportWin(long slotId, Object winner, Object loser) {
    }

    public static void reportLoss(long slotId, Object winner, Object loser) {
    }
}
