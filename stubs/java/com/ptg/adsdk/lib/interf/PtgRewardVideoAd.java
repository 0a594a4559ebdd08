// Stand-in for the PTG ad SDK (not served): a loaded reward video; show calls shown, reward, complete, closed.
package com.ptg.adsdk.lib.interf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ptg.adsdk.lib.model.AdBidLossReason;

public class PtgRewardVideoAd {
    private final String adId;
    private RewardAdInteractionListener listener;

    public PtgRewardVideoAd(String adId) {
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }

    public boolean isReady() {
        return true;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The download listener is dropped, so no download callback ever fires.
     */
    public void setDownloadListener(PtgAppDownloadListener listener) {
    }

    /**
     * Shown, reward (always valid, type 0), complete and closed fire together in one main-thread
     * post with no playback; a real video spreads these over its run.
     */
    public void showRewardVideoAd(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdShow();
                listener.onRewardArrived(true, 0);
                listener.onVideoComplete();
                listener.onAdClose();
            }
        });
    }

    public void notifyBidWin(double ecpm, double secondPrice) {
    }

    public void notifyBidLoss(AdBidLossReason reason) {
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError(int code);

        void onSkippedVideo();

        void onRewardArrived(boolean isRewardValid, int rewardType);
    }
}
