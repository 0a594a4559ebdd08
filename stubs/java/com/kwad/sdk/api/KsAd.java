// Stand-in for the Kuaishou ad SDK (not served): one loaded ad (reward, interstitial, splash, feed), with its own request id; a show
// calls shown, reward verified (reward video), complete, closed on the main looper; a view reports shown.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One object serves as every Kuaishou ad type in this stub: each show posts its callbacks in a
 * fixed order on the main looper, and the only per-ad data is a random UUID request id, given out
 * under "llsid".
 */
final class KsAd implements KsRewardVideoAd, KsInterstitialAd, KsSplashScreenAd, KsNativeAd, KsFeedAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String requestId = UUID.randomUUID().toString();
    private RewardAdInteractionListener rewardListener;
    private KsInterstitialAd.AdInteractionListener interstitialListener;
    private KsFeedAd.AdInteractionListener feedListener;
    private View feedView;

    @Override
    public boolean isAdEnable() {
        return true;
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("llsid", requestId);
        return info;
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        rewardListener = listener;
    }

    @Override
    public void setRewardAdRetryTaskCallback(KSAdRewardRetryTaskListener listener) {
    }

    /**
     * Shows nothing in this stub: the callbacks run back to back, and are dropped if no reward
     * listener is set by the time the post runs.
     */
    @Override
    public void showRewardVideoAd(Activity activity, Object videoPlayConfig) {
        handler.post(() -> {
            if (rewardListener == null) return;
            rewardListener.onVideoPlayStart();
            rewardListener.onRewardVerify();
            rewardListener.onVideoPlayEnd();
            rewardListener.onPageDismiss();
        });
    }

    @Override
    public void setAdInteractionListener(KsInterstitialAd.AdInteractionListener listener) {
        interstitialListener = listener;
    }

    @Override
    public void showInterstitialAd(Activity activity, Object videoPlayConfig) {
        handler.post(() -> {
            if (interstitialListener == null) return;
            interstitialListener.onAdShow();
            interstitialListener.onVideoPlayStart();
            interstitialListener.onVideoPlayEnd();
            interstitialListener.onAdClosed();
        });
    }

    @Override
    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        handler.post(() -> {
            listener.onAdShowStart();
            listener.onAdShowEnd();
        });
        return new FrameLayout(context);
    }

    @Override
    public void setAdInteractionListener(KsFeedAd.AdInteractionListener listener) {
        feedListener = listener;
    }

    @Override
    public View getFeedView(Context context) {
        if (feedView == null) feedView = new FrameLayout(context);
        handler.post(() -> {
            if (feedListener != null) feedListener.onAdShow();
        });
        return feedView;
    }

    @Override
    public void render(AdRenderListener listener) {
        // Reports success with feedView, which is still null if getFeedView has not been called
        // first.
        handler.post(() -> listener.onAdRenderSuccess(feedView));
    }

    @Override
    public void setVideoSoundEnable(boolean enable) {
    }

    @Override
    public void registerViewForInteraction(Activity activity, ViewGroup container, List<View> clickViews, KsNativeAd.AdInteractionListener listener) {
        if (clickViews != null) for (View v : clickViews) v.setOnClickListener(view -> listener.onAdClicked(view, this));
        handler.post(() -> listener.onAdShow(this));
    }

    @Override
    public int getMaterialType() {
        return 2;
    }

    @Override
    public int getInteractionType() {
        return 2;
    }

    @Override
    public String getAdDescription() {
        return "Kuaishou ad";
    }

    @Override
    public String getAdSource() {
        return "ks";
    }

    @Override
    public String getActionDescription() {
        return "";
    }

    @Override
    public String getAppName() {
        return "Kuaishou ad";
    }

    @Override
    public String getAppIconUrl() {
        return null;
    }

    @Override
    public String getAppPackageName() {
        return null;
    }

    @Override
    public String getAppVersion() {
        return "";
    }

    @Override
    public String getCorporationName() {
        return "";
    }

    @Override
    public String getProductName() {
        return "";
    }

    @Override
    public String getIntroductionInfoUrl() {
        return null;
    }

    @Override
    public String getPermissionInfoUrl() {
        return null;
    }

    @Override
    public String getAppPrivacyUrl() {
        return null;
    }

    @Override
    public KsImage getVideoCoverImage() {
        return null;
    }

    @Override
    public List<KsImage> getImageList() {
        return Collections.emptyList();
    }

    @Override
    public View getVideoView(Context context, boolean autoPlay) {
        return new FrameLayout(context);
    }

    @Override
    public void setVideoPlayListener(VideoPlayListener listener) {
    }

    @Override
    public void startVideo() {
    }

    @Override
    public void pauseVideo() {
    }
}
