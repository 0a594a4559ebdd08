// Stand-in for the Kuaishou ad SDK (not served): ad loading; each load calls back "loaded" with one ad on the
// main looper, or an error when the position id contains "error".
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

public final class KsLoadManager {
    KsLoadManager() {
    }

    public void loadRewardVideoAd(String posId, AdListener<KsRewardVideoAd> listener) {
        load(posId, listener);
    }

    public void loadInterstitialAd(String posId, AdListener<KsInterstitialAd> listener) {
        load(posId, listener);
    }

    public void loadSplashScreenAd(String posId, AdListener<KsSplashScreenAd> listener) {
        load(posId, listener);
    }

    public void loadNativeAd(String posId, AdListener<KsNativeAd> listener) {
        load(posId, listener);
    }

    public void loadConfigFeedAd(String posId, AdListener<KsFeedAd> listener) {
        load(posId, listener);
    }

    @SuppressWarnings("unchecked")
    private static <T> void load(String posId, AdListener<T> listener) {
        KsAd ad = new KsAd();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (posId != null && posId.contains("error")) listener.onError(40003, "no ad");
            else listener.onAdLoad((T) ad);
        });
    }

    public interface AdListener<T> {
        void onError(int code, String msg);

        void onAdLoad(T ad);
    }
}
