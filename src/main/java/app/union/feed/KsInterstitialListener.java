/*
 * Handles the callbacks of a KsInterstitialAd, reporting events and forwarding them to an optional
 * full-screen interaction listener. onAdShow reports the impression, stamps wrapper.lastShowTime,
 * records the recent id and starts the keyboard check. The close path later measures viewing time
 * from that stamp to report the close, the exposure time and any reward. Two close callbacks,
 * onPageDismiss and onAdClosed, both lead to reportClosed, and the closeReported flag makes that
 * work happen once.
 */
package app.union.feed;

import android.app.Activity;

import com.kwad.sdk.api.KsInterstitialAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.O00000o0.O00000o;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.hz.Ak;
import com.lannevel.union.sdk.utils.SoftKeyboardUtil;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import ad.bidding.AdCloseHandler;
import ad.bidding.AdLoadHelper;
import ad.cache.AdEventReporter;

public final class KsInterstitialListener implements KsInterstitialAd.AdInteractionListener {

    private final UnionAdWrapper wrapper;
    private final UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener interactionListener;
    /**
     * Guards the one-time download-start report for app ads. It is never cleared, so later clicks
     * on the same listener only report the click.
     */
    private boolean clickReported;
    /**
     * Set by the first call to reportClosed and never cleared, so each listener instance handles
     * only a single close.
     */
    private boolean closeReported;

    KsInterstitialListener(UnionAdWrapper wrapper, UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener interactionListener) {
        this.wrapper = wrapper;
        this.interactionListener = interactionListener;
    }

    @Override
    public void onAdClicked() {
        AdEventReporter.reportAdClick(UnionAdWrapper.getAdInfoField(wrapper));
        if (interactionListener != null) {
            interactionListener.onAdVideoBarClick();
        }
        // Null ad info or a non-app ad skips the download path. The click itself is still reported
        // above with whatever ad info there is.
        if (UnionAdWrapper.getAdInfoField(wrapper) != null && UnionAdWrapper.getAdInfoField(wrapper).isApp && !clickReported) {
            AdEventReporter.reportDownloadStart(UnionAdWrapper.getAdInfoField(wrapper));
            O00000o.h(UnionAdWrapper.getAdInfoField(wrapper).packageName, UnionAdWrapper.getAdInfoField(wrapper));
            clickReported = true;
        }
    }

    @Override
    public void onAdShow() {
        AdEventReporter.reportAdImpress(UnionAdWrapper.getAdInfoField(wrapper));
        wrapper.lastShowTime = System.currentTimeMillis();
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
        if (UnionAdWrapper.getAdInfoField(wrapper) != null) {
            // Records the ad's recentId with AdLoadHelper when the ad is shown. Both this and the
            // Ak.c call are skipped when ad info is null.
            AdLoadHelper.addRecentId(UnionAdWrapper.getAdInfoField(wrapper).recentId);
            Ak.c(UnionAdWrapper.getAdInfoField(wrapper).packageName);
        }
        SoftKeyboardUtil.getInstance().startCheckKeyboardStatus();
    }

    @Override
    public void onPageDismiss() {
        reportClosed();
    }

    @Override
    public void onAdClosed() {
        reportClosed();
    }

    // Runs the close handling only once, whichever close callback arrives first
    public void reportClosed() {
        if (closeReported) {
            return;
        }
        // The flag is set before the work in the try block. A failure inside that block still
        // counts as the one close, so a second callback will not retry it.
        closeReported = true;
        try {
            // Elapsed milliseconds since onAdShow stored lastShowTime. For example, shown at 3,000
            // and closed at 8,200 gives 5,200, which isRewardTimeReached then judges for the
            // reward.
            long playTime = System.currentTimeMillis() - wrapper.lastShowTime;
            AdEventReporter.reportExposureTime(UnionAdWrapper.getAdInfoField(wrapper), playTime);
            AdEventReporter.reportAdClose(UnionAdWrapper.getAdInfoField(wrapper));
            boolean rewardVerify = AdLoadHelper.isRewardTimeReached(UnionAdWrapper.getAdInfoField(wrapper), playTime);
            if (rewardVerify) {
                AdEventReporter.reportAdReward(UnionAdWrapper.getAdInfoField(wrapper));
            }
            if (interactionListener != null) {
                // The listener gets the reward result before onAdClose, whether or not the reward
                // time was reached.
                interactionListener.onRewardVerify(rewardVerify, 0, "");
                interactionListener.onAdClose();
            }
            AdCloseHandler.handle(UnionAdWrapper.getAdInfoField(wrapper));
            SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
        } catch (Exception e) {
        }
    }

    @Override
    public void onVideoPlayStart() {
    }

    @Override
    public void onVideoPlayEnd() {
        AdEventReporter.reportAdComplete(UnionAdWrapper.getAdInfoField(wrapper));
        if (interactionListener != null) {
            interactionListener.onVideoComplete();
        }
        // Finishing the current activity after playback needs both isVivoEnable and isClose, while
        // a skip needs only isVivoEnable.
        if (AdTool.getAdTool().getAdxManager().isVivoEnable()) {
            if (AdTool.getAdTool().getAdxManager().isClose()) {
                Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
                activity.finish();
            }
        }
    }

    @Override
    public void onVideoPlayError(int i, int i1) {
        // With no ad info the error is reported under slot id 0. The two callback codes are joined
        // by a colon, so 4 and 7 give "4:7".
        AdEventReporter.reportAdError(UnionAdWrapper.getAdInfoField(wrapper) == null ? 0L : UnionAdWrapper.getAdInfoField(wrapper).slotId, "ks", 60009, i + ":" + i1);
        if (interactionListener != null) {
            interactionListener.onVideoError();
        }
    }

    @Override
    public void onSkippedAd() {
        AdEventReporter.reportSkip(UnionAdWrapper.getAdInfoField(wrapper));
        if (interactionListener != null) {
            interactionListener.onSkippedVideo();
        }
        if (AdTool.getAdTool().getAdxManager().isVivoEnable()) {
            Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
            activity.finish();
        }
    }
}
