// Stand-in for the Baidu mobads SDK (not served): one express (SDK-rendered) feed ad; its view is a plain FrameLayout, rendering reports success and exposure.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.util.LinkedHashMap;

public class ExpressResponse {
    private final FrameLayout view;
    private ExpressInteractionListener interactionListener;

    ExpressResponse(Context context) {
        this.view = new FrameLayout(context);
    }

    public View getExpressAdView() {
        return view;
    }

    /**
     * Always true here, whereas the real SDK reports whether the ad is still usable.
     */
    public boolean isAdAvailable() {
        return true;
    }

    /**
     * The real SDK draws ad content. This stub reports the empty FrameLayout's current size, and
     * posts nothing if no interaction listener has been set when the post runs.
     */
    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (interactionListener == null) return;
            interactionListener.onAdRenderSuccess(view, view.getWidth(), view.getHeight());
            interactionListener.onAdExposed();
        });
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.interactionListener = listener;
    }

    /**
     * Ignored here, so close, dislike and privacy events never fire.
     */
    public void setAdCloseListener(ExpressCloseListener listener) {
    }

    public void setAdPrivacyListener(ExpressAdDownloadWindowListener listener) {
    }

    public void setAdDislikeListener(ExpressDislikeListener listener) {
    }

    public String getECPMLevel() {
        return String.valueOf(BDAdConfig.ecpm);
    }

    public void biddingSuccess(LinkedHashMap<String, Object> info, BiddingListener listener) {
    }

    public void biddingFail(LinkedHashMap<String, Object> info, BiddingListener listener) {
    }

    public interface ExpressInteractionListener {
        void onAdRenderSuccess(View view, float width, float height);

        void onAdRenderFail(View view, String reason, int code);

        void onAdExposed();

        void onAdClick();

        void onAdUnionClick();
    }

    public interface ExpressCloseListener {
        void onAdClose(ExpressResponse response);
    }

    public interface ExpressDislikeListener {
        void onDislikeWindowShow();

        void onDislikeItemClick(String reason);

        void onDislikeWindowClose();
    }

    public interface ExpressAdDownloadWindowListener {
        void adDownloadWindowShow();

        void adDownloadWindowClose();

        void onADPermissionShow();

        void onADPermissionClose();

        void onADPrivacyClick();

        void onADFunctionClick();
    }
}
