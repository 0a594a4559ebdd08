// Stand-in for the Pangle (CSJ/GroMore) ad SDK (not served): ad loading; every load calls back "loaded" on the main
// looper, or an error when the code id contains "error".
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

    /**
     * The ad is built before the post, with a fresh request id and TTAdSdk's eCPM, so a failed
     * load still creates one. Load and cache are reported together.
     */
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        String requestId = UUID.randomUUID().toString();
        TTRewardVideoAd ad = new TTRewardVideoAd(manager(adSlot, requestId), extraInfo(requestId));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failed(adSlot)) {
                listener.onError(20001, "no ad");
                return;
            }
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached(ad);
        });
    }

    /**
     * The timeout is ignored. Success and render success come in the same post.
     */
    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
        String requestId = UUID.randomUUID().toString();
        CSJSplashAd ad = new CSJSplashAd(context, manager(adSlot, requestId), extraInfo(requestId));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failed(adSlot)) {
                listener.onSplashLoadFail(new CSJAdError(20001, "no ad"));
                return;
            }
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        });
    }

    /**
     * Feed, express and full-screen ads get neither a mediation manager nor the download package.
     */
    public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
        TTAd ad = new TTAd(context);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failed(adSlot)) listener.onError(20001, "no ad");
            else listener.onFeedAdLoad(ad);
        });
    }

    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        TTAd ad = new TTAd(context);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failed(adSlot)) listener.onError(20001, "no ad");
            else listener.onNativeExpressAdLoad(ad);
        });
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        TTAd ad = new TTAd(context);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failed(adSlot)) listener.onError(20001, "no ad");
            else listener.onFullScreenVideoAdLoad(ad);
        });
    }

    /**
     * A null code id counts as success.
     */
    private static boolean failed(AdSlot adSlot) {
        return adSlot.getCodeId() != null && adSlot.getCodeId().contains("error");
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

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(TTFeedAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(TTNativeExpressAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }
}
