/*
 * Describes a loaded reward video. A load ends in UnionRewardVideoAdListener with an error or the
 * ad, and showRewardVideoAd plays it in an Activity. Playback, reward and close events go to the
 * UnionRewardAdInteractionListener set on the ad.
 */
package com.lannevel.union.sdk;

import android.app.Activity;

import app.union.feed.AdInfo;

/**
 * A loaded reward video of any network, as the mediation hands it out.
 */
public interface UnionRewardVideoAd {
    AdInfo getAdInfo();

    void setAdInfo(AdInfo adInfo);

    String getAct();

    String getAppName();

    String getPkgName();

    String getCacheTime();

    String getCpm();

    String getId();

    String getWfSort();

    String source();

    int getAdIndex();

    int getProType();

    boolean isApp();

    boolean isClose();

    boolean isValid();

    UnionRewardAdInteractionListener getAdInteractionListener();

    void setUnionRewardAdInteractionListener(UnionRewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity);

    interface UnionRewardVideoAdListener {
        void onError(int code, String msg);

        void onLoad(UnionRewardVideoAd ad);
    }

    interface UnionRewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        /**
         * FeedListAdActivity passes its stage's reward type as amount and 0 as code, and
         * onWatchAgain comes from the feed dialog's watch-again button.
         */
        void onRewardVerify(boolean rewardVerify, int amount, int code, String msg);

        void onWatchAgain();

        void onSkippedVideo();
    }
}
