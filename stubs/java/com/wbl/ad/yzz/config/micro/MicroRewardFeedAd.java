// Stand-in for the wbl reward-feed ad SDK (not served): a loaded reward-feed ad; show calls shown, reward, complete, closed.
package com.wbl.ad.yzz.config.micro;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class MicroRewardFeedAd {
    private RewardAdInteractionListener listener;

    MicroRewardFeedAd() {
    }

    public boolean isReady() {
        return true;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Nothing is displayed. All four callbacks fire in one posted task, with the reward always
     * valid, reward type 0 and an empty bundle.
     */
    public void showRewardFeedAd(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdShow();
                listener.onRewardArrived(true, 0, new Bundle());
                listener.onFeedComplete();
                listener.onAdClose();
            }
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onFeedComplete();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void openFeedError();
    }
}
