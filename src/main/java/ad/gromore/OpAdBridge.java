package ad.gromore;

import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;

import app.union.feed.AdRequestConfig;

/**
 * Adapter of the OPPO ("op") network. The OPPO SDK offers no loading here, so a reward request
 * moves on to the next source (or ends with a no-fill error); a loaded ad is shown as it is.
 */
public final class OpAdBridge {
    public static void loadRewardVideo(UnionAdSlot slot, AdRequestConfig config) {
        DownloadHelper.noFill(slot, "op", config);
    }

    public static void showRewardVideo(RewardVideoAd ad) {
        if (ad != null && ad.isReady()) {
            ad.showAd();
        }
    }

    public static void reportBidResult(long slotId, UnionRewardVideoAd winner, UnionRewardVideoAd ad) {
    }

    public static void reportWin(long slotId, Object winner, Object loser) {
    }

    public static void reportLoss(long slotId, Object winner, Object loser) {
    }
}
