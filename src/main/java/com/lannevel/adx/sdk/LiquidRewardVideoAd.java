/*
 * Contract of a loaded reward video: read-only bid data (price, uuid, payload, backup sources),
 * settable download and interaction listeners, and showRewardVideoAd to play it.
 * RewardVideoAdListener reports the load result. RewardVideoActivity fires onAdShow first, then
 * onVideoComplete and onRewardVerify when the countdown ends, and onAdClose last; onAdClick can
 * come at any time.
 */
package com.lannevel.adx.sdk;

import android.app.Activity;

import java.util.List;

/**
 * A reward video of the ad exchange, played by its RewardVideoActivity.
 */
public interface LiquidRewardVideoAd {
    String getCacheTime();

    List<String> getAdxBackupList();

    String getCpm();

    String getExtraInfo();

    String getPayload();

    int getType();

    String getUuid();

    String getId();

    boolean isApp();

    void setDownloadListener(LiquidAdDownloadListener listener);

    LiquidAdDownloadListener getDownloadListener();

    void setInteractionListener(InteractionListener listener);

    InteractionListener getInteractionListener();

    void showRewardVideoAd(Activity activity, boolean autoDismiss);

    String source();

    interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onLoad(LiquidRewardVideoAd ad);
    }

    interface InteractionListener {
        void onAdShow();

        void onAdClick(int adType);

        void onVideoComplete();

        void onRewardVerify();

        void onAdClose();
    }
}
