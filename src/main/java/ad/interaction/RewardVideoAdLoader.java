/*
 * Passes the one outcome of a reward video request to the listeners in the AdRequestConfig,
 * preferring the reward listener and falling back to the full-screen listener. SingleSourceLoader
 * lets only the first outcome through.
 */
package ad.interaction;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;

import app.union.feed.AdRequestConfig;

/** Single-source loader of a real-time reward video request; full-screen ads go to the full-screen listener. */
public final class RewardVideoAdLoader extends SingleSourceLoader {
    public final UnionAdSlot slot;
    public final AdRequestConfig config;
    public final String source;

    public RewardVideoAdLoader(UnionAdSlot slot, AdRequestConfig config, String source) {
        this.slot = slot;
        this.config = config;
        this.source = source;
    }

    @Override
    void deliverError(int code, String msg) {
        // The reward listener comes first, and the full-screen listener is used only when the
        // reward listener is null; with neither set, the error is dropped.
        if (config.rewardListener != null) {
            config.rewardListener.onError(code, msg);
        } else if (config.fullScreenListener != null) {
            config.fullScreenListener.onError(code, msg);
        }
    }

    @Override
    void deliver(Object ad) {
        // Chosen by the ad's runtime type, so a full-screen ad reaches the full-screen listener
        // even on this reward request.
        if (ad instanceof UnionRewardVideoAd && config.rewardListener != null) {
            config.rewardListener.onLoad((UnionRewardVideoAd) ad);
        } else if (ad instanceof UnionFullScreenVideoAd && config.fullScreenListener != null) {
            config.fullScreenListener.onLoad((UnionFullScreenVideoAd) ad);
        }
    }
}
