// Stand-in for the PTG ad SDK (not served): ad loading; every load calls back "loaded" with one ad on the main looper (a reward video answers an error for a slot id containing "error").
package com.ptg.adsdk.lib.provider;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ptg.adsdk.lib.interf.PtgInteractionAd;
import com.ptg.adsdk.lib.interf.PtgRewardVideoAd;
import com.ptg.adsdk.lib.interf.PtgSplashAd;
import com.ptg.adsdk.lib.model.AdSlot;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class PtgAdNative {
    /**
     * Splash and interstitial loads always succeed with one ad; onNoAd, onTimeout and their
     * onError are never called.
     */
    public void loadSplashAd(Activity activity, AdSlot adSlot, SplashAdListener listener) {
        PtgSplashAd ad = new PtgSplashAd();
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoad(Collections.singletonList(ad)));
    }

    public void loadRewardVideoAd(Activity activity, AdSlot adSlot, RewardVideoAdListener listener) {
        PtgRewardVideoAd ad = new PtgRewardVideoAd(UUID.randomUUID().toString());
        new Handler(Looper.getMainLooper()).post(() -> {
            // String.valueOf turns a null slot id into "null", so a missing id loads normally;
            // only ids containing "error" fail, with code 40001.
            if (String.valueOf(adSlot.getPtgSlotId()).contains("error")) listener.onError(40001, "no ad");
            else listener.onRewardVideoAdLoad(ad);
        });
    }

    public void loadInteractionExpressAd(Activity activity, AdSlot adSlot, InteractionExpressAdListener listener) {
        PtgInteractionAd ad = new PtgInteractionAd(UUID.randomUUID().toString());
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoad(Collections.singletonList(ad)));
    }

    public interface SplashAdListener {
        void onNoAd(int code, String message);

        void onAdLoad(List<PtgSplashAd> ads);

        void onTimeout(int reason, String message);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(PtgRewardVideoAd ad);
    }

    public interface InteractionExpressAdListener {
        void onError(int code, String message);

        void onAdLoad(List<PtgInteractionAd> ads);
    }
}
