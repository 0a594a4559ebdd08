/*
 * Describes a loaded full-screen video as the mediation hands it over. A load ends in
 * UnionFullScreenVideoAdListener with either an error code and message or the ad.
 * showFullScreenVideoAd then plays it in the given Activity, and playback events go to the
 * UnionFullScreenAdInteractionListener set on the ad.
 */
package com.lannevel.union.sdk;

import android.app.Activity;

import app.union.feed.AdInfo;

/**
 * A loaded full-screen (or interstitial) video that the mediation may serve in place of a reward video.
 */
public interface UnionFullScreenVideoAd {
    AdInfo getAdInfo();

    void setAdInfo(AdInfo adInfo);

    String getCacheTime();

    String getCpm();

    String getId();

    String getWfSort();

    String source();

    boolean isApp();

    boolean isClose();

    boolean isValid();

    UnionFullScreenAdInteractionListener getAdInteractionListener();

    void setUnionFullScreenAdInteractionListener(UnionFullScreenAdInteractionListener listener);

    void showFullScreenVideoAd(Activity activity);

    interface UnionFullScreenVideoAdListener {
        void onError(int code, String msg);

        void onLoad(UnionFullScreenVideoAd ad);
    }

    interface UnionFullScreenAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        /**
         * Unlike the reward-video listener, this callback carries no code argument.
         */
        void onRewardVerify(boolean rewardVerify, int amount, String msg);

        void onWatchAgain();

        void onSkippedVideo();
    }
}
