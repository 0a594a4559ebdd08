/*
 * Describes a loaded splash ad. A load ends in UnionSplashAdListener with an error, a timeout or
 * the ad. render draws the ad into the given container and returns a boolean outcome, while the
 * InteractionListener hears clicks, shows, skips and onAdTimeOver.
 */
package com.lannevel.union.sdk;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.qq.e.ads.splash.SplashAD;

import app.union.feed.AdInfo;

/**
 * A loaded splash ad; render shows it in the given container.
 */
public interface UnionSplashAd {
    AdInfo getAdInfo();

    void setAdInfo(AdInfo adInfo);

    String getCacheTime();

    String getCpm();

    String getId();

    String getPkgName();

    String getWfSort();

    String source();

    boolean isValid();

    boolean render(ViewGroup container);

    InteractionListener getInteractionListener();

    void setInteractionListener(InteractionListener listener);

    /**
     * There is one getter per network SDK object. The TT and Gromore getters share the CSJSplashAd
     * type, and a vivo splash is held as a plain View.
     */
    SplashAD getSplashAD();

    void setSplashAd(SplashAD splashAd);

    SplashAd getBdSplashAd();

    void setBdSplashAd(SplashAd splashAd);

    com.noah.api.SplashAd getNoahSplashAd();

    void setNoahSplashAd(com.noah.api.SplashAd splashAd);

    CSJSplashAd getTTSplashAd();

    CSJSplashAd getGromoreSplashAd();

    void setGromoreSplashAd(CSJSplashAd splashAd);

    KsSplashScreenAd getKsSplashAd();

    View getVivoSplashView();

    void setVivoSplashAdView(View view);

    interface UnionSplashAdListener {
        void onError(int code, String msg);

        void onLoad(UnionSplashAd ad);

        void onTimeout();

        /**
         * Paired with onZoomOut, this lets the listener answer whether it supports the zoom-out
         * case.
         */
        boolean isSupportZoomOut();

        void onZoomOut();
    }

    interface InteractionListener {
        void onAdClick(View view);

        void onAdShow(View view);

        void onAdSkip();

        void onAdTimeOver();
    }
}
