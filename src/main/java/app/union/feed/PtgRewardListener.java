package app.union.feed;

import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.ptg.adsdk.lib.interf.PtgRewardVideoAd;

/**
 * Bound to mep ads at show. Every callback is empty, so the union listener receives no events from
 * these ads and nothing is reported here.
 */
public final class PtgRewardListener implements PtgRewardVideoAd.RewardAdInteractionListener {
    public final PtgRewardVideoAd ad;
    public final UnionRewardVideoAd.UnionRewardAdInteractionListener listener;
    public final UnionRewardAdImpl impl;

    public PtgRewardListener(UnionRewardAdImpl impl, UnionRewardVideoAd.UnionRewardAdInteractionListener listener, PtgRewardVideoAd ad) {
        this.impl = impl;
        this.listener = listener;
        this.ad = ad;
    }

    @Override // com.ptg.adsdk.lib.interf.PtgRewardVideoAd.RewardAdInteractionListener
    public final void onAdClose() {
    }

    @Override // com.ptg.adsdk.lib.interf.PtgRewardVideoAd.RewardAdInteractionListener
    public final void onAdShow() {
    }

    @Override // com.ptg.adsdk.lib.interf.PtgRewardVideoAd.RewardAdInteractionListener
    public final void onAdVideoBarClick() {
    }

    @Override // com.ptg.adsdk.lib.interf.PtgRewardVideoAd.RewardAdInteractionListener
    public final void onRewardArrived(boolean isRewardValid, int rewardType) {
    }

    @Override // com.ptg.adsdk.lib.interf.PtgRewardVideoAd.RewardAdInteractionListener
    public final void onSkippedVideo() {
    }

    @Override // com.ptg.adsdk.lib.interf.PtgRewardVideoAd.RewardAdInteractionListener
    public final void onVideoComplete() {
    }

    @Override // com.ptg.adsdk.lib.interf.PtgRewardVideoAd.RewardAdInteractionListener
    public final void onVideoError(int code) {
    }
}
