/*
 * Relays events from a ks reward video ad to the union listener and reports each one through
 * AdEventReporter against the AdInfo of the shared UnionRewardAdImpl. onVideoPlayStart stamps
 * impl.showTime, and onPageDismiss subtracts it from the current time to report how long the ad
 * was on screen, so a play start is expected before the dismiss. Play start and dismiss also turn
 * the soft-keyboard status check on and then off. The step, extra and map reward callbacks are
 * empty, so only the no-argument onRewardVerify reaches the listener's reward method.
 */
package app.union.feed;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.hz.Ak;
import com.lannevel.union.sdk.install.InstallTracker;
import com.lannevel.union.sdk.ui.FeedDialogUtils;
import com.lannevel.union.sdk.utils.SoftKeyboardUtil;

import java.util.Map;

import ad.bidding.AdCloseHandler;
import ad.bidding.WaterfallAdManager;
import ad.cache.AdEventReporter;

public final class KsRewardListener implements KsRewardVideoAd.RewardAdInteractionListener {
    /**
     * Becomes true after the first click on an app ad. bindKsAd builds a new listener on every
     * show, so a second show of the same ad starts again at false.
     */
    public boolean clickReported;
    /**
     * May be null; every forward below checks it, but the reports are sent either way.
     */
    public final UnionRewardVideoAd.UnionRewardAdInteractionListener listener;
    public final UnionRewardAdImpl impl;

    public KsRewardListener(UnionRewardAdImpl impl, UnionRewardVideoAd.UnionRewardAdInteractionListener listener) {
        this.impl = impl;
        this.listener = listener;
    }

    @Override // com.kwad.sdk.api.KsRewardVideoAd.RewardAdInteractionListener
    public final void onAdClicked() {
        // The click is reported before the listener runs and whether or not a listener exists.
        AdEventReporter.reportAdClick(impl.getAdInfo());
        if (listener != null) {
            listener.onAdVideoBarClick();
        }
        // an app ad counts as a download start on its first click only
        if (impl.getAdInfo().isApp && !clickReported) {
            AdEventReporter.reportDownloadStart(impl.getAdInfo());
            // The download is tracked under the ad's package name, with the full AdInfo attached.
            InstallTracker.trackDownload(impl.getAdInfo().pkgName, impl.getAdInfo());
            clickReported = true;
        }
    }

    @Override // com.kwad.sdk.api.KsRewardVideoAd.RewardAdInteractionListener
    public final void onExtraRewardVerify(int rewardType) {
    }

    @Override // com.kwad.sdk.api.KsRewardVideoAd.RewardAdInteractionListener
    public final void onPageDismiss() {
        AdEventReporter.reportAdClose(impl.getAdInfo());
        // Exposure is the time since onVideoPlayStart set showTime: for example, showTime 1000 and
        // a dismiss at 16000 report 15000 ms.
        AdEventReporter.reportExposureTime(impl.getAdInfo(), System.currentTimeMillis() - impl.showTime);
        // The listener is passed to the dialog helper as it is, possibly null.
        FeedDialogUtils.showAgainDialog(listener, impl.getAdInfo());
        AdCloseHandler.handleClose(impl.getAdInfo());
        // Ends the keyboard check that onVideoPlayStart began.
        SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
    }

    @Override // com.kwad.sdk.api.KsRewardVideoAd.RewardAdInteractionListener
    public final void onRewardStepVerify(int taskType, int currentTaskStatus) {
    }

    @Override // com.kwad.sdk.api.KsRewardVideoAd.RewardAdInteractionListener
    public final void onRewardVerify() {
        AdEventReporter.reportRewardVerify(impl.getAdInfo());
        if (listener != null) {
            // The second argument is 2 once the feed dialog has been shown and 1 before it, the
            // same rule as getAdIndex. The amount is 0 and the name is empty.
            listener.onRewardVerify(true, WaterfallAdManager.feedDialogShown ? 2 : 1, 0, "");
        }
    }

    @Override // com.kwad.sdk.api.KsRewardVideoAd.RewardAdInteractionListener
    public final void onRewardVerify(Map<String, Object> data) {
    }

    @Override // com.kwad.sdk.api.KsRewardVideoAd.RewardAdInteractionListener
    public final void onVideoPlayEnd() {
        AdEventReporter.reportAdComplete(impl.getAdInfo());
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

    @Override // com.kwad.sdk.api.KsRewardVideoAd.RewardAdInteractionListener
    public final void onVideoPlayError(int what, int extra) {
        // The error text joins both SDK codes with a colon: for example, what 1 and extra -2 give
        // "1:-2".
        AdEventReporter.reportAdError(impl.getAdInfo().slotId, "ks", 60009, what + ":" + extra);
        if (listener != null) {
            listener.onVideoError();
        }
    }

    @Override // com.kwad.sdk.api.KsRewardVideoAd.RewardAdInteractionListener
    public final void onVideoPlayStart() {
        AdEventReporter.reportAdImpress(impl.getAdInfo());
        // showTime is set after the impress report and before the listener's onAdShow, so the
        // exposure measured on dismiss starts here.
        impl.showTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onAdShow();
        }
        SoftKeyboardUtil.getInstance().startCheckKeyboardStatus();
        // Unlike the click path, AdInfo is checked for null before its package name is read.
        if (impl.getAdInfo() != null) {
            Ak.onAdShown(impl.getAdInfo().pkgName);
        }
    }

    @Override // com.kwad.sdk.api.KsRewardVideoAd.RewardAdInteractionListener
    public final void onVideoSkipToEnd(long playDuration) {
    }
}
