/*
 * Turns a KsFullScreenVideoAd's playback callbacks into event reports, calls on an optional
 * full-screen interaction listener, and keyboard-status checks. onVideoPlayStart stamps
 * wrapper.lastShowTime and starts the keyboard check. onPageDismiss later uses that stamp to
 * compute viewing time, decide the reward, report the close and stop the check, so a dismiss with
 * no prior start measures from whatever lastShowTime already holds. Completion and skip may also
 * finish the current activity when the AdxManager's isVivoEnable flag is set.
 */
package app.union.feed;

import android.app.Activity;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.O00000o0.O00000o;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.hz.Ak;
import com.lannevel.union.sdk.utils.SoftKeyboardUtil;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import ad.bidding.AdCloseHandler;
import ad.bidding.AdLoadHelper;
import ad.cache.AdEventReporter;

public final class KsFullScreenListener implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    private final UnionAdWrapper wrapper;
    private final UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener interactionListener;
    private boolean skipped;
    /**
     * Set after the first click on an app ad. This makes the download-start report and the
     * O00000o.h call happen at most once per listener, however often the user clicks.
     */
    private boolean clickReported;

    KsFullScreenListener(UnionAdWrapper wrapper, UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener interactionListener) {
        this.wrapper = wrapper;
        this.interactionListener = interactionListener;
    }

    @Override
    public void onAdClicked() {
        AdEventReporter.reportAdClick(UnionAdWrapper.getAdInfoField(wrapper));
        if (interactionListener != null) {
            interactionListener.onAdVideoBarClick();
        }
        // Only app ads (isApp) take this path. Clicks on other ads stop after the click report and
        // the listener call.
        if (UnionAdWrapper.getAdInfoField(wrapper).isApp && !clickReported) {
            AdEventReporter.reportDownloadStart(UnionAdWrapper.getAdInfoField(wrapper));
            O00000o.h(UnionAdWrapper.getAdInfoField(wrapper).packageName, UnionAdWrapper.getAdInfoField(wrapper));
            clickReported = true;
        }
    }

    @Override
    public void onPageDismiss() {
        // An exception in any step is caught and dropped. The steps after the failing one, such as
        // AdCloseHandler.handle and stopping the keyboard check, then do not run for this dismiss.
        try {
            // Viewing time in milliseconds since onVideoPlayStart stored lastShowTime. For
            // example, a start at 10,000 and a dismiss at 25,500 give 15,500.
            long playTime = System.currentTimeMillis() - wrapper.lastShowTime;
            AdEventReporter.reportExposureTime(UnionAdWrapper.getAdInfoField(wrapper), playTime);
            AdEventReporter.reportAdClose(UnionAdWrapper.getAdInfoField(wrapper));
            // In this method the reward depends only on the elapsed time as judged by
            // AdLoadHelper.isRewardTimeReached, not on whether the video completed or was skipped.
            boolean rewardVerify = AdLoadHelper.isRewardTimeReached(UnionAdWrapper.getAdInfoField(wrapper), playTime);
            if (rewardVerify) {
                AdEventReporter.reportAdReward(UnionAdWrapper.getAdInfoField(wrapper));
            }
            if (interactionListener != null) {
                // The listener hears the reward result, true or false, before it hears onAdClose.
                interactionListener.onRewardVerify(rewardVerify, 0, "");
                interactionListener.onAdClose();
            }
            AdCloseHandler.handle(UnionAdWrapper.getAdInfoField(wrapper));
            SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
        } catch (Exception e) {
        }
    }

    @Override
    public void onVideoPlayError(int i, int i1) {
        // Errors are reported with source "ks" and code 60009, with the two callback codes joined
        // by a colon, so 1 and 2 give "1:2".
        AdEventReporter.reportAdError(UnionAdWrapper.getAdInfoField(wrapper).slotId, "ks", 60009, i + ":" + i1);
        if (interactionListener != null) {
            interactionListener.onVideoError();
        }
    }

    @Override
    public void onVideoPlayEnd() {
        AdEventReporter.reportAdComplete(UnionAdWrapper.getAdInfoField(wrapper));
        if (interactionListener != null) {
            interactionListener.onVideoComplete();
        }
        // The activity is finished only when both isVivoEnable and isClose are true on the
        // AdxManager. Otherwise the current activity stays open after completion.
        if (AdTool.getAdTool().getAdxManager().isVivoEnable()) {
            if (AdTool.getAdTool().getAdxManager().isClose()) {
                Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
                activity.finish();
            }
        }
    }

    @Override
    public void onVideoPlayStart() {
        AdEventReporter.reportAdImpress(UnionAdWrapper.getAdInfoField(wrapper));
        // Stored on the shared wrapper rather than on this listener, so onPageDismiss reads this
        // start time from there.
        wrapper.lastShowTime = System.currentTimeMillis();
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
        // The keyboard-status check started here is stopped in onPageDismiss.
        SoftKeyboardUtil.getInstance().startCheckKeyboardStatus();
        if (UnionAdWrapper.getAdInfoField(wrapper) != null) {
            Ak.c(UnionAdWrapper.getAdInfoField(wrapper).packageName);
        }
    }

    @Override
    public void onSkippedVideo() {
        AdEventReporter.reportSkip(UnionAdWrapper.getAdInfoField(wrapper));
        skipped = true;
        if (interactionListener != null) {
            interactionListener.onSkippedVideo();
        }
        // Unlike completion, a skip finishes the current activity whenever isVivoEnable is true,
        // without checking isClose.
        if (AdTool.getAdTool().getAdxManager().isVivoEnable()) {
            Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
            activity.finish();
        }
    }
}
