package com.lannevel.adx.sdk;

import android.view.View;

/**
 * A splash ad of the ad exchange; getView builds its view.
 */
public interface LiquidSplashAd {
    View getView();

    void setInteractionListener(InteractionListener listener);

    interface SplashAdListener {
        void onLoad(LiquidSplashAd ad);

        void onError(int code, String msg);
    }

    interface InteractionListener {
        void onAdClick(View adView);

        void onAdShow(View adView);

        void onAdSkip();

        void onAdTimeOver();
    }
}
