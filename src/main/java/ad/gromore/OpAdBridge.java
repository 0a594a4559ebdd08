/*
 * Loads a reward video through the SDK's RewardVideoAd class for one slot's unit id and routes its
 * play callbacks into NoahAdBridge's reward helpers, so both networks report in the same way. The
 * SDK ad is kept on the UnionRewardAdImpl, and showRewardVideo later shows it.
 */
package ad.gromore;

import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;

import app.union.feed.AdRequestConfig;
import app.union.feed.UnionRewardAdImpl;

/**
 * Adapter of the OPPO ("op") network: reward video through the OPPO SDK, whose listener also
 * hears the ad's show; a loaded ad is shown as it is.
 */
public final class OpAdBridge {
    private static final String SOURCE = "op";

    public static void loadRewardVideo(final UnionAdSlot slot, final AdRequestConfig config) {
        final UnionRewardAdImpl impl = new UnionRewardAdImpl(null, SOURCE);
        // The SDK ad is stored on the impl before loadAd, so onAdSuccess needs no ad argument and
        // the caller can later show impl.opAd.
        impl.opAd = new RewardVideoAd(AdTool.getAdTool().getContext(), slot.getUnitId(), new RewardVideoAd.Listener() {
            @Override
            public void onAdSuccess() {
                impl.setAdInfo(DownloadHelper.filled(slot, SOURCE));
                DownloadHelper.loaded(config, impl);
            }

            @Override
            public void onAdFailed(int code, String msg) {
                DownloadHelper.fail(slot, SOURCE, config, code, msg);
            }

            @Override
            public void onVideoPlayStart() {
                // Play start counts as the show and stamps the time that closed later measures
                // from.
                NoahAdBridge.shown(impl);
            }

            @Override
            public void onReward() {
                NoahAdBridge.rewarded(impl);
            }

            @Override
            public void onVideoPlayComplete() {
                NoahAdBridge.completed(impl);
            }

            @Override
            public void onVideoPlayClose() {
                NoahAdBridge.closed(impl);
            }
        });
        impl.opAd.loadAd();
    }

    public static void showRewardVideo(RewardVideoAd ad) {
        // A null or not-ready ad is ignored, and the caller gets no error.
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
