// Stand-in for the Pangle (CSJ/GroMore) ad SDK (not served): ad loading; every load calls back "loaded" on the main looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        String requestId = UUID.randomUUID().toString();
        TTRewardVideoAd ad = new TTRewardVideoAd(manager(adSlot, requestId), extraInfo(requestId));
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached(ad);
        });
    }

    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
        String requestId = UUID.randomUUID().toString();
        CSJSplashAd ad = new CSJSplashAd(context, manager(adSlot, requestId), extraInfo(requestId));
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        });
    }

    private static MediationBaseManager manager(AdSlot adSlot, String requestId) {
        return new MediationBaseManager(new MediationAdEcpmInfo(adSlot.getCodeId(), requestId, TTAdSdk.ecpm));
    }

    private static Map<String, Object> extraInfo(String requestId) {
        Map<String, Object> info = new HashMap<>();
        info.put("request_id", requestId);
        if (TTAdSdk.downloadPackage != null) info.put("ad_package_name", TTAdSdk.downloadPackage);
        return info;
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }
}
