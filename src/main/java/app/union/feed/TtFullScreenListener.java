/*
 * Reports a TTFullScreenVideoAd's show, click, close, completion and skip events and forwards them
 * to an optional full-screen interaction listener. onAdShow stores wrapper.lastShowTime and starts
 * the keyboard-status check. onAdClose measures viewing time from that stamp, decides the reward
 * from it, reports the close and the reward, runs AdCloseHandler and stops the check. When the
 * AdxManager's isVivoEnable flag is set, clicks, completion and skips can also finish the current
 * activity.
 */
package app.union.feed;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.hz.Ak;
import com.lannevel.union.sdk.utils.SoftKeyboardUtil;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import ad.bidding.AdCloseHandler;
import ad.bidding.AdLoadHelper;
import ad.cache.AdEventReporter;

public final class TtFullScreenListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    private final UnionAdWrapper wrapper;
    private final UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener interactionListener;
    private boolean skipped;

    TtFullScreenListener(UnionAdWrapper wrapper, UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener interactionListener) {
        this.wrapper = wrapper;
        this.interactionListener = interactionListener;
    }

    @Override
    public void onAdShow() {
        AdEventReporter.reportAdImpress(UnionAdWrapper.getAdInfoField(wrapper));
        wrapper.lastShowTime = System.currentTimeMillis();
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
        // Paired with stopCheckKeyboardStatus in onAdClose.
        SoftKeyboardUtil.getInstance().startCheckKeyboardStatus();
        if (UnionAdWrapper.getAdInfoField(wrapper) != null) {
            Ak.c(UnionAdWrapper.getAdInfoField(wrapper).packageName);
            AdLoadHelper.addRecentId(UnionAdWrapper.getAdInfoField(wrapper).recentId);
        }
    }

    @Override
    public void onAdVideoBarClick() {
        AdEventReporter.reportAdClick(UnionAdWrapper.getAdInfoField(wrapper));
        if (interactionListener != null) {
            interactionListener.onAdVideoBarClick();
        }
        if (AdTool.getAdTool().getAdxManager().isVivoEnable()) {
            // ttCounter is static on UnionAdWrapper, so clicks are counted across every wrapper
            // rather than per ad. The second counted click, and each one after it, finishes the
            // current activity.
            UnionAdWrapper.ttCounter++;
            if (UnionAdWrapper.ttCounter >= 2) {
                Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
                activity.finish();
            }
        }
    }

    @Override
    public void onAdClose() {
        // An exception in any step is caught and dropped. The remaining steps, such as
        // AdCloseHandler.handle and stopping the keyboard check, are then left undone for this
        // close.
        try {
            // Milliseconds since onAdShow. For example, shown at 1,000 and closed at 31,000 gives
            // 30,000, the figure passed to both the exposure report and isRewardTimeReached.
            long playTime = System.currentTimeMillis() - wrapper.lastShowTime;
            AdEventReporter.reportExposureTime(UnionAdWrapper.getAdInfoField(wrapper), playTime);
            AdEventReporter.reportAdClose(UnionAdWrapper.getAdInfoField(wrapper));
            boolean rewardVerify = AdLoadHelper.isRewardTimeReached(UnionAdWrapper.getAdInfoField(wrapper), playTime);
            if (rewardVerify) {
                AdEventReporter.reportAdReward(UnionAdWrapper.getAdInfoField(wrapper));
            }
            if (interactionListener != null) {
                // The reward result, true or false, reaches the listener before onAdClose.
                interactionListener.onRewardVerify(rewardVerify, 0, "");
                interactionListener.onAdClose();
            }
            AdCloseHandler.handle(UnionAdWrapper.getAdInfoField(wrapper));
            SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
        } catch (Exception e) {
        }
    }

    @Override
    public void onVideoComplete() {
        AdEventReporter.reportAdComplete(UnionAdWrapper.getAdInfoField(wrapper));
        if (interactionListener != null) {
            interactionListener.onVideoComplete();
        }
        // Completion finishes the current activity only if isClose is also true, whereas a skip
        // needs only isVivoEnable.
        if (AdTool.getAdTool().getAdxManager().isVivoEnable()) {
            if (AdTool.getAdTool().getAdxManager().isClose()) {
                Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
                activity.finish();
            }
        }
    }

    @Override
    public void onSkippedVideo() {
        AdEventReporter.reportSkip(UnionAdWrapper.getAdInfoField(wrapper));
        skipped = true;
        if (interactionListener != null) {
            interactionListener.onSkippedVideo();
        }
        if (AdTool.getAdTool().getAdxManager().isVivoEnable()) {
            Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
            activity.finish();
        }
    }

}
