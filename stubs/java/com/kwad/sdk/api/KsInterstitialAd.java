// Stand-in for the Kuaishou ad SDK (not served): an interstitial ad.
package com.kwad.sdk.api;

import android.app.Activity;

import java.util.Map;

/**
 * Declares the interstitial ad's show call and its listener.
 */
public interface KsInterstitialAd {
    Map<String, Object> getMediaExtraInfo();

    void setAdInteractionListener(AdInteractionListener listener);

    void showInterstitialAd(Activity activity, Object videoPlayConfig);

    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }
}
