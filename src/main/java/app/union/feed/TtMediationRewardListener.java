/*
 * Relays events from a mediated (gm) tt reward ad to the union listener, reports each through
 * AdEventReporter or ReportHandler, and keeps timing on the shared UnionRewardAdImpl. onAdShow
 * applies the show eCPM, stamps showTime and starts the keyboard check. onAdClose uses showTime
 * for exposure and stops the check. onRewardArrived is the only reward path: it pulls transId and
 * error details out of the SDK bundle, reports "ad_reward" for every reward type, and forwards
 * only type 0 to the listener.
 */
package app.union.feed;

import android.os.Bundle;
import android.text.TextUtils;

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
import ad.gromore.GromoreAds;

public final class TtMediationRewardListener implements TTRewardVideoAd.RewardAdInteractionListener {
    /**
     * Kept so that onAdShow can reach the mediation manager.
     */
    public final TTRewardVideoAd ad;
    public final UnionRewardVideoAd.UnionRewardAdInteractionListener listener;
    public final UnionRewardAdImpl impl;

    public TtMediationRewardListener(UnionRewardAdImpl impl, TTRewardVideoAd ad, UnionRewardVideoAd.UnionRewardAdInteractionListener listener) {
        this.impl = impl;
        this.ad = ad;
        this.listener = listener;
    }

    @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
    public final void onAdClose() {
        AdEventReporter.reportAdClose(impl.getAdInfo());
        AdEventReporter.reportExposureTime(impl.getAdInfo(), System.currentTimeMillis() - impl.showTime);
        FeedDialogUtils.showAgainDialog(listener, impl.getAdInfo());
        AdCloseHandler.handleClose(impl.getAdInfo());
        SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
    }

    @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
    public final void onAdShow() {
        // The show eCPM is applied to the AdInfo before the impress report is built from that same
        // AdInfo.
        GromoreAds.applyShowEcpm(ad.getMediationManager(), impl.getAdInfo());
        AdEventReporter.reportAdImpress(impl.getAdInfo());
        impl.showTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onAdShow();
        }
        SoftKeyboardUtil.getInstance().startCheckKeyboardStatus();
        if (impl.getAdInfo() != null) {
            Ak.onAdShown(impl.getAdInfo().pkgName);
            // The recent id is recorded only when AdInfo exists.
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
        // getBundleValue gives "" for a null bundle or a missing key, so transId, errorCode and
        // errorMsg are never null in the report map.
        String transId = UnionRewardAdImpl.getBundleValue(extraInfo, "transId");
        if (!TextUtils.isEmpty(transId) && impl.getAdInfo() != null) {
            // A transId is stored on AdInfo only when it is non-empty, so an empty value leaves
            // any earlier transId in place.
            impl.getAdInfo().transId = transId;
        }
        String errorCode = UnionRewardAdImpl.getBundleValue(extraInfo, "errorCode");
        String errorMsg = UnionRewardAdImpl.getBundleValue(extraInfo, "errorMsg");
        AdInfo adInfo = impl.getAdInfo();
        // If no onAdShow has set showTime, it is still 0 and this difference is the full current
        // time in milliseconds.
        long exposureTime = System.currentTimeMillis() - impl.showTime;
        // The flag is set on every reward callback, whatever the reward type or validity.
        WaterfallAdManager.splashLoading = true;
        Map<String, String> buildAdInfoMap = AdEventReporter.buildAdInfoMap(adInfo);
        buildAdInfoMap.put("exposureTime", String.valueOf(exposureTime));
        buildAdInfoMap.put("rewardType", String.valueOf(rewardType));
        buildAdInfoMap.put("rewardVerify", String.valueOf(isRewardValid));
        buildAdInfoMap.put("extraInfo", JsonUtils.getJson(extraInfo));
        buildAdInfoMap.put("errorCode", errorCode);
        buildAdInfoMap.put("error_message", errorMsg);
        buildAdInfoMap.put("trans_id", transId);
        ReportHandler.onEvent("ad_reward", buildAdInfoMap);
        // Click tips are removed only for adStyle 3.
        if (adInfo != null && adInfo.adStyle == 3) {
            ViewUtils.removeClickViewTips();
        }
        // Reward types other than 0 are reported but never reach the listener. The forwarded call
        // passes 3000 as the third argument, where the ks and adx paths pass 0.
        if (listener != null && rewardType == 0) {
            listener.onRewardVerify(isRewardValid, WaterfallAdManager.feedDialogShown ? 2 : 1, 3000, "");
        }
    }

    @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
    public final void onRewardVerify(boolean isRewardValid, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
    }

    @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
    public final void onSkippedVideo() {
        // The skip is reported before the listener runs, even when there is no listener.
        AdEventReporter.reportSkip(impl.getAdInfo());
        if (listener != null) {
            listener.onSkippedVideo();
        }
    }

    @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
    public final void onVideoComplete() {
        AdEventReporter.reportAdComplete(impl.getAdInfo());
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

    @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
    public final void onVideoError() {
        if (listener != null) {
            listener.onVideoError();
        }
    }
}
