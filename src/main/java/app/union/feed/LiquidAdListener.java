/*
 * Passes adx reward ad events straight to the union listener without any AdEventReporter calls. On
 * close it offers the show-again dialog and runs the shared close handling, which is all this path
 * adds.
 */
package app.union.feed;

import com.lannevel.adx.sdk.LiquidRewardVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.ui.FeedDialogUtils;

import ad.bidding.AdCloseHandler;
import ad.bidding.WaterfallAdManager;

public final class LiquidAdListener implements LiquidRewardVideoAd.InteractionListener {
    public final UnionRewardVideoAd.UnionRewardAdInteractionListener listener;
    public final UnionRewardAdImpl impl;

    public LiquidAdListener(UnionRewardAdImpl impl, UnionRewardVideoAd.UnionRewardAdInteractionListener listener) {
        this.impl = impl;
        this.listener = listener;
    }

    @Override // com.lannevel.adx.sdk.LiquidRewardVideoAd.InteractionListener
    public final void onAdClick(int adType) {
        if (listener != null) {
            listener.onAdVideoBarClick();
        }
    }

    @Override // com.lannevel.adx.sdk.LiquidRewardVideoAd.InteractionListener
    public final void onAdClose() {
        // The listener goes to the dialog helper unchecked, possibly null, and AdCloseHandler runs
        // after the dialog call.
        FeedDialogUtils.showAgainDialog(listener, impl.getAdInfo());
        AdCloseHandler.handleClose(impl.getAdInfo());
    }

    @Override // com.lannevel.adx.sdk.LiquidRewardVideoAd.InteractionListener
    public final void onAdShow() {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override // com.lannevel.adx.sdk.LiquidRewardVideoAd.InteractionListener
    public final void onRewardVerify() {
        if (listener != null) {
            // The reward index is 2 after the feed dialog has been shown and 1 before it, with
            // amount 0 and an empty name.
            listener.onRewardVerify(true, WaterfallAdManager.feedDialogShown ? 2 : 1, 0, "");
        }
    }

    @Override // com.lannevel.adx.sdk.LiquidRewardVideoAd.InteractionListener
    public final void onVideoComplete() {
        if (listener != null) {
            listener.onVideoComplete();
        }
    }
}
