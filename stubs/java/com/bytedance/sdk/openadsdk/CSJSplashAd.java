// Stand-in for the Pangle (CSJ/GroMore) ad SDK (not served): a loaded splash ad; its view is a plain FrameLayout, shown then closed once handed out.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.util.Map;

public class CSJSplashAd {
    private final Context context;
    private final MediationBaseManager mediationManager;
    private final Map<String, Object> mediaExtraInfo;
    private SplashAdListener splashAdListener;
    private View splashView;

    CSJSplashAd(Context context, MediationBaseManager mediationManager, Map<String, Object> mediaExtraInfo) {
        this.context = context;
        this.mediationManager = mediationManager;
        this.mediaExtraInfo = mediaExtraInfo;
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    /**
     * The interaction type is fixed at 0.
     */
    public int getInteractionType() {
        return 0;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.splashAdListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /**
     * The first call builds an empty view and schedules show, then close type 1, in one post.
     * Later calls reuse the view without callbacks.
     */
    public View getSplashView() {
        if (splashView == null) {
            splashView = new FrameLayout(context);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (splashAdListener != null) {
                    splashAdListener.onSplashAdShow(this);
                    splashAdListener.onSplashAdClose(this, 1);
                }
            });
        }
        return splashView;
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
