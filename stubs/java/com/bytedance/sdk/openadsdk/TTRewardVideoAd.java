// Stand-in for the Pangle (CSJ/GroMore) ad SDK (not served): a loaded reward video; show calls shown, reward, complete, closed;
// an app-download ad (interaction type 4) also downloads its app once shown.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.util.Map;

public class TTRewardVideoAd {
    private final MediationBaseManager mediationManager;
    private final Map<String, Object> mediaExtraInfo;
    private RewardAdInteractionListener listener;
    private TTAppDownloadListener downloadListener;

    TTRewardVideoAd(MediationBaseManager mediationManager, Map<String, Object> mediaExtraInfo) {
        this.mediationManager = mediationManager;
        this.mediaExtraInfo = mediaExtraInfo;
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    public int getInteractionType() {
        // The type is 4 only if TTAdSdk.downloadPackage was set when the ad was loaded.
        return mediaExtraInfo.containsKey("ad_package_name") ? 4 : 0;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    /**
     * All callbacks run in one post: reward before completion, and a fixed 100-byte download when
     * a download listener is set. Without a reward listener, nothing is reported.
     */
    public void showRewardVideoAd(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdShow();
                if (downloadListener != null) {
                    downloadListener.onDownloadActive(100, 100, "app.apk", "app");
                    downloadListener.onDownloadFinished(100, "app.apk", "app");
                }
                listener.onRewardArrived(true, 0, new Bundle());
                listener.onVideoComplete();
                listener.onAdClose();
            }
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onSkippedVideo();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
    }
}
