// Stand-in for the Kuaishou ad SDK (not served): a reward video ad.
package com.kwad.sdk.api;

import android.app.Activity;

import com.kwad.sdk.api.model.KSAdInfoData;

import java.util.Map;

/**
 * Declares the reward video's enable check, show call, interaction listener and retry task
 * callback.
 */
public interface KsRewardVideoAd {
    boolean isAdEnable();

    Map<String, Object> getMediaExtraInfo();

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void setRewardAdRetryTaskCallback(KSAdRewardRetryTaskListener listener);

    void showRewardVideoAd(Activity activity, Object videoPlayConfig);

    interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onVideoSkipToEnd(long playDuration);

        void onRewardVerify();

        void onRewardVerify(Map<String, Object> extraInfo);

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onExtraRewardVerify(int extraRewardType);
    }

    interface KSAdRewardRetryTaskListener {
        void onAdRewardRetryTaskNotify(KSAdInfoData adInfoData);
    }
}
