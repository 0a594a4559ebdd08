/*
 * Describes a loaded interstitial. A request ends in UnionInteractionAdListener with an error or a
 * list of ads, and each ad is driven through render, resume and release. Meanwhile its
 * InteractionListener hears clicks, shows, the close and the render outcome.
 */
package com.lannevel.union.sdk;

import android.view.View;

import java.util.List;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import app.union.feed.AdInfo;

/**
 * A loaded interstitial ("interaction") ad.
 */
public interface UnionInteractionAd {
    AdInfo getAdInfo();

    void setAdInfo(AdInfo adInfo);

    String getAct();

    String getAppName();

    String getPkgName();

    String getTitle();

    String getCacheTime();

    String getCpm();

    String getId();

    String getWfSort();

    String source();

    int getType();

    boolean isValid();

    void render();

    void resume();

    void release();

    InteractionListener getInteractionListener();

    void setInteractionListener(InteractionListener listener);

    /**
     * The network objects behind the ad are exposed by their SDK types, and only the
     * UnifiedInterstitialAD and ExpressInterstitialAd ones can be set from outside.
     */
    UnifiedInterstitialAD getUnifiedInterstitialAD();

    void setUnifiedInterstitialAD(UnifiedInterstitialAD ad);

    ExpressInterstitialAd getBdExpressInterstitialAd();

    void setBdExpressInterstitialAd(ExpressInterstitialAd ad);

    TTFullScreenVideoAd getTTFullScreenVideoAd();

    KsInterstitialAd getKsInterstitialAd();

    interface UnionInteractionAdListener {
        void onError(int code, String msg);

        /**
         * onLoad takes a list, so one request may yield several ads.
         */
        void onLoad(List<UnionInteractionAd> ads);
    }

    interface InteractionListener {
        void onAdClick(View view);

        void onAdShow(View view);

        void onAdClose();

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
