/*
 * Maps each callback of a mep (Ptg) reward ad one-to-one onto the union listener, skipping the
 * call when the listener is null. Unlike the ks, adx and tt listeners, it passes the SDK's own
 * validity flag and reward type through unchanged instead of computing a 2/1 index. Its close only
 * offers the show-again dialog and does not call AdCloseHandler or record exposure.
 */
package app.union.feed;

import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.ui.FeedDialogUtils;
import com.ptg.adsdk.lib.interf.PtgRewardVideoAd;

/**
 * Bound to mep ads at show: hands the ad's events on to the union listener; nothing is reported here.
 */
public final class PtgRewardListener implements PtgRewardVideoAd.RewardAdInteractionListener {
    public final PtgRewardVideoAd ad;
    public final UnionRewardVideoAd.UnionRewardAdInteractionListener listener;
    /**
     * Only its AdInfo is read, for the close dialog.
     */
    public final UnionRewardAdImpl impl;

    public PtgRewardListener(UnionRewardAdImpl impl, UnionRewardVideoAd.UnionRewardAdInteractionListener listener, PtgRewardVideoAd ad) {
        this.impl = impl;
        this.listener = listener;
        this.ad = ad;
    }

    @Override // com.ptg.adsdk.lib.interf.PtgRewardVideoAd.RewardAdInteractionListener
    public final void onAdClose() {
        // The listener is handed to the dialog helper without a null check.
        FeedDialogUtils.showAgainDialog(listener, impl.getAdInfo());
    }

    @Override // com.ptg.adsdk.lib.interf.PtgRewardVideoAd.RewardAdInteractionListener
    public final void onAdShow() {
        if (listener != null) listener.onAdShow();
    }

    @Override // com.ptg.adsdk.lib.interf.PtgRewardVideoAd.RewardAdInteractionListener
    public final void onAdVideoBarClick() {
        if (listener != null) listener.onAdVideoBarClick();
    }

    @Override // com.ptg.adsdk.lib.interf.PtgRewardVideoAd.RewardAdInteractionListener
    public final void onRewardArrived(boolean isRewardValid, int rewardType) {
        // rewardType from the SDK takes the slot that the other listeners fill with the
        // feed-dialog index, and the amount is 0.
        if (listener != null) listener.onRewardVerify(isRewardValid, rewardType, 0, "");
    }

    @Override // com.ptg.adsdk.lib.interf.PtgRewardVideoAd.RewardAdInteractionListener
    public final void onSkippedVideo() {
        if (listener != null) listener.onSkippedVideo();
    }

    @Override // com.ptg.adsdk.lib.interf.PtgRewardVideoAd.RewardAdInteractionListener
    public final void onVideoComplete() {
        if (listener != null) listener.onVideoComplete();
    }

    @Override // com.ptg.adsdk.lib.interf.PtgRewardVideoAd.RewardAdInteractionListener
    public final void onVideoError(int code) {
        // The SDK error code is dropped; the listener only learns that an error happened.
        if (listener != null) listener.onVideoError();
    }
}
