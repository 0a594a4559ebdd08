/*
 * Passes the one outcome of a full-screen video request to the listeners held in the
 * AdRequestConfig, preferring the full-screen listener and falling back to the reward listener.
 * SingleSourceLoader lets only the first outcome through.
 */
package ad.interaction;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;

import app.union.feed.AdRequestConfig;

/** Single-source loader of a real-time full-screen video request. */
public final class FullScreenAdLoader extends SingleSourceLoader {
    public final UnionAdSlot slot;
    public final AdRequestConfig config;
    public final String source;

    public FullScreenAdLoader(UnionAdSlot slot, AdRequestConfig config, String source) {
        this.slot = slot;
        this.config = config;
        this.source = source;
    }

    @Override
    void deliverError(int code, String msg) {
        // Errors go to the full-screen listener when it is set and otherwise to the reward
        // listener; with neither set, no one is told.
        if (config.fullScreenListener != null) {
            config.fullScreenListener.onError(code, msg);
        } else if (config.rewardListener != null) {
            config.rewardListener.onError(code, msg);
        }
    }

    @Override
    void deliver(Object ad) {
        // The listener is picked by the ad's runtime type, so a reward ad still reaches the reward
        // listener; an ad with no matching listener reaches no one.
        if (ad instanceof UnionFullScreenVideoAd && config.fullScreenListener != null) {
            config.fullScreenListener.onLoad((UnionFullScreenVideoAd) ad);
        } else if (ad instanceof UnionRewardVideoAd && config.rewardListener != null) {
            config.rewardListener.onLoad((UnionRewardVideoAd) ad);
        }
    }
}
