/*
 * Relays events from a plain tt reward ad to the union listener, reports them, and keeps timing on
 * the shared UnionRewardAdImpl. onAdShow stamps showTime and starts the keyboard check, and
 * onAdClose reports exposure from it and stops the check. Rewards split by type in
 * onRewardArrived: type 0 is reported as "ad_reward" and forwarded, while any other type is only
 * reported as "ad_reward_advanced". The older onRewardVerify callback is reported as
 * "ad_old_reward" and never forwarded.
 */
package app.union.feed;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.hz.Ak;
import com.lannevel.union.sdk.ui.FeedDialogUtils;
import com.lannevel.union.sdk.utils.JsonUtils;
import com.lannevel.union.sdk.utils.SoftKeyboardUtil;
import com.lannevel.union.sdk.utils.ViewUtils;

import java.util.Map;

import ad.bidding.AdCloseHandler;
import ad.bidding.AdLoadHelper;
import ad.bidding.WaterfallAdManager;
import ad.cache.AdEventReporter;

public final class TtRewardListener implements TTRewardVideoAd.RewardAdInteractionListener {
    public final UnionRewardVideoAd.UnionRewardAdInteractionListener listener;
    /**
     * Shared with the impl's other users; this listener writes its showTime and reads its AdInfo.
     */
    public final UnionRewardAdImpl impl;

    public TtRewardListener(UnionRewardAdImpl impl, UnionRewardVideoAd.UnionRewardAdInteractionListener listener) {
        this.impl = impl;
        this.listener = listener;
    }

    @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
    public final void onAdClose() {
        AdEventReporter.reportAdClose(impl.getAdInfo());
        // Exposure is now minus the showTime set in onAdShow: for example, a show at 5000 and a
        // close at 35000 report 30000 ms.
        AdEventReporter.reportExposureTime(impl.getAdInfo(), System.currentTimeMillis() - impl.showTime);
        FeedDialogUtils.showAgainDialog(listener, impl.getAdInfo());
        AdCloseHandler.handleClose(impl.getAdInfo());
        SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
    }

    @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
    public final void onAdShow() {
        AdEventReporter.reportAdImpress(impl.getAdInfo());
        // Stamped after the impress report and before the listener runs.
        impl.showTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onAdShow();
        }
        SoftKeyboardUtil.getInstance().startCheckKeyboardStatus();
        if (impl.getAdInfo() != null) {
            Ak.onAdShown(impl.getAdInfo().pkgName);
            // Package-name tracking and the recent id are skipped when AdInfo is null.
            AdLoadHelper.addRecentId(impl.getAdInfo().recentId);
        }
    }

    @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
    public final void onAdVideoBarClick() {
        AdEventReporter.reportAdClick(impl.getAdInfo());
        if (listener != null) {
            listener.onAdVideoBarClick();
        }
    }

    @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
    public final void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
        AdInfo adInfo = impl.getAdInfo();
        // Computed once, before the branch, and shared by both reward reports.
        long exposureTime = System.currentTimeMillis() - impl.showTime;
        if (rewardType == 0) {
            // Only type 0 rewards set splashLoading; the advanced branch leaves it unchanged.
            WaterfallAdManager.splashLoading = true;
            Map<String, String> buildAdInfoMap = AdEventReporter.buildAdInfoMap(adInfo);
            buildAdInfoMap.put("exposureTime", String.valueOf(exposureTime));
            buildAdInfoMap.put("rewardType", String.valueOf(rewardType));
            buildAdInfoMap.put("rewardVerify", String.valueOf(isRewardValid));
            buildAdInfoMap.put("extraInfo", JsonUtils.getJson(extraInfo));
            ReportHandler.onEvent("ad_reward", buildAdInfoMap);
            // Click tips are removed only for adStyle 3.
            if (adInfo != null && adInfo.adStyle == 3) {
                ViewUtils.removeClickViewTips();
            }
            if (listener != null) {
                // The second argument is 2 after the feed dialog has been shown and 1 before it;
                // 3000 is passed as the third argument.
                listener.onRewardVerify(isRewardValid, WaterfallAdManager.feedDialogShown ? 2 : 1, 3000, "");
                return;
            }
            return;
        }
        // Non-zero reward types build the same fields under a different event name and are not
        // forwarded.
        Map<String, String> buildAdInfoMap2 = AdEventReporter.buildAdInfoMap(adInfo);
        buildAdInfoMap2.put("exposureTime", String.valueOf(exposureTime));
        buildAdInfoMap2.put("rewardType", String.valueOf(rewardType));
        buildAdInfoMap2.put("rewardVerify", String.valueOf(isRewardValid));
        buildAdInfoMap2.put("extraInfo", JsonUtils.getJson(extraInfo));
        ReportHandler.onEvent("ad_reward_advanced", buildAdInfoMap2);
    }

    @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
    public final void onRewardVerify(boolean isRewardValid, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        AdInfo adInfo = impl.getAdInfo();
        long exposureTime = System.currentTimeMillis() - impl.showTime;
        Map<String, String> buildAdInfoMap = AdEventReporter.buildAdInfoMap(adInfo);
        buildAdInfoMap.put("exposureTime", String.valueOf(exposureTime));
        buildAdInfoMap.put("rewardAmount", String.valueOf(rewardAmount));
        buildAdInfoMap.put("rewardVerify", String.valueOf(isRewardValid));
        // String.valueOf turns a null rewardName into the text "null", while errorMsg is stored as
        // given, possibly null.
        buildAdInfoMap.put("rewardName", String.valueOf(rewardName));
        buildAdInfoMap.put("errorCode", String.valueOf(errorCode));
        buildAdInfoMap.put("errorMsg", errorMsg);
        // This event only reports; the listener hears of rewards through onRewardArrived alone.
        ReportHandler.onEvent("ad_old_reward", buildAdInfoMap);
    }

    @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
    public final void onSkippedVideo() {
        // The skip is reported first, whether or not a listener exists.
        AdEventReporter.reportSkip(impl.getAdInfo());
        if (listener != null) {
            listener.onSkippedVideo();
        }
    }

    @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
    public final void onVideoComplete() {
        // The completion is reported before the listener's onVideoComplete.
        AdEventReporter.reportAdComplete(impl.getAdInfo());
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

    @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
    public final void onVideoError() {
        // No report is sent for a video error; it is only forwarded.
        if (listener != null) {
            listener.onVideoError();
        }
    }
}
