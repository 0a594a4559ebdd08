// Stand-in for the Baidu mobads SDK (not served): one self-render feed ad: a picture ad, not an app ad; registering its view reports exposure.
package com.baidu.mobads.sdk.api;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

public class NativeResponse {
    private final String requestId = UUID.randomUUID().toString();

    /**
     * This stub's text and URL getters return empty values, where the real SDK returns the ad's
     * content.
     */
    public String getTitle() {
        return "";
    }

    public String getDesc() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public String getImageUrl() {
        return "";
    }

    public List<String> getMultiPicUrls() {
        return new ArrayList<>();
    }

    public String getVideoUrl() {
        return "";
    }

    public String getActButtonString() {
        return "";
    }

    public String getPublisher() {
        return "";
    }

    public String getAppVersion() {
        return "";
    }

    public String getBrandName() {
        return "";
    }

    public MaterialType getMaterialType() {
        return MaterialType.NORMAL;
    }

    /** 1 = open a landing page (2 would be an app download). */
    public int getAdActionType() {
        return 1;
    }

    public Object getAdDataForKey(String key) {
        return "request_id".equals(key) ? requestId : null;
    }

    public int getRewardTime() {
        return 0;
    }

    public String getRewardText() {
        return "";
    }

    public String getAppPrivacyLink() {
        return "";
    }

    public String getAppPermissionLink() {
        return "";
    }

    public String getAppFunctionLink() {
        return "";
    }

    public void privacyClick() {
    }

    public void permissionClick() {
    }

    public void functionClick() {
    }

    public List<DislikeEvent> getDislikeList() {
        return new ArrayList<>();
    }

    public void dislikeClick(DislikeEvent event) {
    }

    public void registerViewForInteraction(View view, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        // These click listeners replace any the caller set on those views.
        if (clickViews != null) for (View v : clickViews) v.setOnClickListener(clicked -> listener.onAdClick());
        if (creativeViews != null) for (View v : creativeViews) v.setOnClickListener(clicked -> listener.onAdClick());
        // The real SDK reports exposure once the view is actually visible; this stub reports it
        // right away, even if the view is never shown.
        new Handler(Looper.getMainLooper()).post(listener::onADExposed);
    }

    public String getECPMLevel() {
        return String.valueOf(BDAdConfig.ecpm);
    }

    public void biddingSuccess(LinkedHashMap<String, Object> info, BiddingListener listener) {
    }

    public void biddingFail(LinkedHashMap<String, Object> info, BiddingListener listener) {
    }

    public enum MaterialType {
        NORMAL, VIDEO, LIVE
    }

    public interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();

        void adActRewardSuccess();

        void adActReward(int remaining);
    }

    public interface AdDislikeListener {
        void onDislikeWindowShow();

        void onDislikeItemClick(String reason);

        void onDislikeWindowClose();
    }
}
