// Stand-in for the Pangle (CSJ/GroMore) ad SDK (not served): a self-render feed ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

public interface TTNativeAd {
    String getTitle();

    String getDescription();

    String getSource();

    String getButtonText();

    TTImage getIcon();

    List<TTImage> getImageList();

    TTImage getVideoCoverImage();

    int getImageMode();

    int getInteractionType();

    Bitmap getAdLogo();

    ComplianceInfo getComplianceInfo();

    Map<String, Object> getMediaExtraInfo();

    View getAdView();

    TTAdDislike getDislikeDialog(Activity activity);

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener);

    void registerViewForInteraction(ViewGroup container, View clickView, AdInteractionListener listener);

    void setDownloadListener(TTAppDownloadListener listener);

    void setEasyPlayWidgetListener(EasyPlayWidgetListener listener);

    void setAdInteractionListener(TTAdInteractionListener listener);

    void destroy();

    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    interface EasyPlayWidgetListener {
        void onCanRenderSuccess(JSONObject data);

        void onCanRenderFail(JSONObject data);

        void onClose();

        JSONObject getEstimatedInteractionArea();

        void onInfo(JSONObject data);
    }
}
