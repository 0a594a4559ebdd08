// Stand-in for the Baidu mobads SDK (not served): express interstitial; load reports loaded and cached, show exposes and closes.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;

public class ExpressInterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ExpressInterstitialListener listener;
    private boolean ready;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            ready = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        // The real SDK reports close when the user dismisses the ad; this stub reports exposure
        // and close back to back.
        handler.post(() -> {
            listener.onADExposed();
            listener.onAdClose();
        });
    }

    public String getECPMLevel() {
        return String.valueOf(BDAdConfig.ecpm);
    }

    public void biddingSuccess(LinkedHashMap<String, Object> info, BiddingListener listener) {
    }

    public void biddingFail(LinkedHashMap<String, Object> info, BiddingListener listener) {
    }
}
