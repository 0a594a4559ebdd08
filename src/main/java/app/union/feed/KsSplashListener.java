/*
 * Relays a KsSplashScreenAd's callbacks to event reporting and to the reward listener fetched from
 * the wrapper. It uses the optional FeedDialogUtils render listener as an end signal: a dismissed
 * download-tips dialog, a skip and the end of the show each call onRenderFail with text naming the
 * cause. Its own showStartTime, set at show start, times the exposure reported at show end.
 */
package app.union.feed;

import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.union.sdk.ui.FeedDialogUtils;

import ad.bidding.AdCloseHandler;
import ad.cache.AdEventReporter;

public final class KsSplashListener implements KsSplashScreenAd.SplashScreenAdInteractionListener {

    private final UnionAdWrapper wrapper;
    private final FeedDialogUtils.AdRenderListener renderListener;
    /**
     * Zero until onAdShowStart runs. If the show ends without a start, the exposure time reported
     * is the current clock value itself.
     */
    private long showStartTime = 0;

    KsSplashListener(UnionAdWrapper wrapper, FeedDialogUtils.AdRenderListener renderListener) {
        this.wrapper = wrapper;
        this.renderListener = renderListener;
    }

    @Override
    public void onDownloadTipsDialogShow() {

    }

    @Override
    public void onDownloadTipsDialogDismiss() {
        if (renderListener != null) {
            renderListener.onRenderFail("ks onDownloadTipsDialogDismiss");
        }
    }

    @Override
    public void onDownloadTipsDialogCancel() {

    }

    @Override
    public void onAdShowError(int i, String s) {
        // The reward listener gets onVideoError, but the render listener is not called on this
        // path.
        AdEventReporter.reportAdError(UnionAdWrapper.getAdInfoField(wrapper).slotId, "ks", i, s);
        if (UnionAdWrapper.getRewardListener(wrapper) != null) {
            UnionAdWrapper.getRewardListener(wrapper).onVideoError();
        }
    }

    @Override
    public void onAdClicked() {
        AdEventReporter.reportAdClick(UnionAdWrapper.getAdInfoField(wrapper));
        if (UnionAdWrapper.getRewardListener(wrapper) != null) {
            UnionAdWrapper.getRewardListener(wrapper).onAdVideoBarClick();
        }
    }

    @Override
    public void onAdShowStart() {
        AdEventReporter.reportAdImpress(UnionAdWrapper.getAdInfoField(wrapper));
        showStartTime = System.currentTimeMillis();
        if (UnionAdWrapper.getRewardListener(wrapper) != null) {
            UnionAdWrapper.getRewardListener(wrapper).onAdShow();
        }
    }

    @Override
    public void onSkippedAd() {
        AdEventReporter.reportSkip(UnionAdWrapper.getAdInfoField(wrapper));
        if (UnionAdWrapper.getRewardListener(wrapper) != null) {
            UnionAdWrapper.getRewardListener(wrapper).onSkippedVideo();
            // A skip counts as a verified reward: onRewardVerify is passed true with no timing
            // check.
            UnionAdWrapper.getRewardListener(wrapper).onRewardVerify(true, 0, "");
        }
        String currentSourceAdId = UnionAdWrapper.getAdInfoField(wrapper).adId;
        // A skip runs the close handling and the render listener's fail call, as onAdShowEnd does,
        // but without the close and exposure-time reports.
        AdCloseHandler.handle(UnionAdWrapper.getAdInfoField(wrapper));
        if (renderListener != null) {
            renderListener.onRenderFail("ks onSkippedAd");
        }
    }

    @Override
    public void onAdShowEnd() {
        AdEventReporter.reportAdClose(UnionAdWrapper.getAdInfoField(wrapper));
        // Exposure is the time since onAdShowStart. For example, a start at 2,000 and an end at
        // 7,000 report 5,000.
        AdEventReporter.reportExposureTime(UnionAdWrapper.getAdInfoField(wrapper), System.currentTimeMillis() - showStartTime);
        if (UnionAdWrapper.getRewardListener(wrapper) != null) {
            UnionAdWrapper.getRewardListener(wrapper).onAdClose();
            // Here the reward listener hears onAdClose before the reward result, and the result
            // passed is always true.
            UnionAdWrapper.getRewardListener(wrapper).onRewardVerify(true, 0, "");
        }
        String currentSourceAdId = UnionAdWrapper.getAdInfoField(wrapper).adId;
        AdCloseHandler.handle(UnionAdWrapper.getAdInfoField(wrapper));
        if (renderListener != null) {
            renderListener.onRenderFail("ks onAdShowEnd");
        }
    }
}
