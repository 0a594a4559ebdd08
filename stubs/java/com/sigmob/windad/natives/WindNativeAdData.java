// Stand-in for the Sigmob (windad) ad SDK (not served): one native feed ad: a picture ad, not an app ad; binding its views reports exposure.
package com.sigmob.windad.natives;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sigmob.sdk.base.models.SigImage;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdRequest;

import java.util.ArrayList;
import java.util.List;

public class WindNativeAdData {
    public String getEcpm() {
        return String.valueOf(WindAdRequest.ecpm);
    }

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

    public String getVideoCoverImageUrl() {
        return "";
    }

    public List<SigImage> getImageList() {
        return new ArrayList<>();
    }

    /** 2 = picture ad (1 would be video). */
    public int getAdPatternType() {
        return 2;
    }

    /** 2 = open a page (1 would be an app download). */
    public int getInteractionType() {
        return 2;
    }

    public AdAppInfo getAdAppInfo() {
        return null;
    }

    public View getAdView() {
        return null;
    }

    /**
     * Exposure is posted as soon as views are bound, not when the ad is seen on screen. The
     * container and dislike view get no listeners.
     */
    public void bindViewForInteraction(ViewGroup view, List<View> clickableViews, List<View> creativeViews, View dislikeView, NativeADEventListener listener) {
        if (clickableViews != null) for (View v : clickableViews) v.setOnClickListener(clicked -> listener.onAdClicked());
        if (creativeViews != null) for (View v : creativeViews) v.setOnClickListener(clicked -> listener.onAdClicked());
        new Handler(Looper.getMainLooper()).post(listener::onAdExposed);
    }

    /**
     * Does nothing; the media listener is never called, since this stub's ads have no video.
     */
    public void bindMediaView(ViewGroup mediaLayout, NativeADMediaListener listener) {
    }

    public void bindImageViews(List<ImageView> imageViews, int defaultImageRes) {
    }

    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
    }

    public void setVideoMute(boolean mute) {
    }

    public void startVideo() {
    }

    public void pauseVideo() {
    }

    public void resumeVideo() {
    }

    public void destroy() {
    }

    public interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }

    public interface NativeADMediaListener {
        void onVideoLoad();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();

        void onVideoError(WindAdError error);
    }
}
