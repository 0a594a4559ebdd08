// Stand-in for the Noah ad SDK (not served): ad loading; each load calls back "loaded" with one ad on the main
// looper, or an error when the slot key contains "error". The load's listener hears the ad's show: a reward video
// calls shown, rewarded, video end, closed; a splash shown, closed; a feed view shown.
package com.noah.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class NoahAds {
    private NoahAds() {
    }

    public static void loadRewardedVideoAd(String slotKey, AdListener<RewardedVideoAd> listener) {
        load(slotKey, listener);
    }

    public static void loadSplashAd(String slotKey, AdListener<SplashAd> listener) {
        load(slotKey, listener);
    }

    public static void loadNativeAd(String slotKey, AdListener<NativeAd> listener) {
        load(slotKey, listener);
    }

    @SuppressWarnings("unchecked")
    private static <T> void load(String slotKey, AdListener<T> listener) {
        Ad ad = new Ad(listener);
        ad.handler.post(() -> {
            if (slotKey != null && slotKey.contains("error")) listener.onAdError(-1, "no ad");
            else listener.onAdLoaded((T) ad);
        });
    }

    public interface AdListener<T> {
        void onAdLoaded(T ad);

        void onAdError(int code, String msg);

        default void onAdShown() {
        }

        default void onAdRewarded() {
        }

        default void onVideoEnd() {
        }

        default void onAdClosed() {
        }
    }

    private static final class Ad implements RewardedVideoAd, SplashAd, NativeAd {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final AdListener<?> listener;

        Ad(AdListener<?> listener) {
            this.listener = listener;
        }

        @Override
        public boolean isValid() {
            return true;
        }

        @Override
        public void show() {
            handler.post(() -> {
                listener.onAdShown();
                listener.onAdRewarded();
                listener.onVideoEnd();
                listener.onAdClosed();
            });
        }

        @Override
        public void showSplashAd(ViewGroup container) {
            container.addView(new FrameLayout(container.getContext()));
            handler.post(() -> {
                listener.onAdShown();
                listener.onAdClosed();
            });
        }

        @Override
        public View getView(Activity activity) {
            handler.post(listener::onAdShown);
            return new FrameLayout(activity);
        }
    }
}
