// Stand-in for the GDT ad SDK (not served): one self-render ad: a picture ad, not an app ad; binding reports exposure, a tap on a bound view a click.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.pi.IBidding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class NativeUnifiedADData implements IBidding {
    private final String requestId = UUID.randomUUID().toString();
    private NativeADEventListener eventListener;

    public String getTitle() {
        return "";
    }

    public String getDesc() {
        return "";
    }

    public String getCTAText() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public String getImgUrl() {
        return "";
    }

    public List<String> getImgList() {
        return new ArrayList<>();
    }

    /** 1 = one big picture (2 would be video). */
    public int getAdPatternType() {
        return 1;
    }

    public boolean isAppAd() {
        return false;
    }

    public int getAppStatus() {
        return 0;
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return null;
    }

    public boolean isValid() {
        return true;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.eventListener = listener;
    }

    /**
     * Each click view gets a new click listener, replacing any it had, and exposure is posted at
     * once even if the container is never shown.
     */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams adLogoParams, List<View> clickViews) {
        if (clickViews != null) for (View v : clickViews) v.setOnClickListener(view -> {
            if (eventListener != null) eventListener.onADClicked();
        });
        new Handler(Looper.getMainLooper()).post(() -> {
            if (eventListener != null) eventListener.onADExposed();
        });
    }

    /**
     * Media binding and video controls do nothing, so no media callback ever fires.
     */
    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
    }

    public void startVideo() {
    }

    public void pauseVideo() {
    }

    public void resumeVideo() {
    }

    public void resume() {
    }

    public void setVideoMute(boolean mute) {
    }

    public void destroy() {
    }

    public Map<String, Object> getExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("request_id", requestId);
        return info;
    }
}
