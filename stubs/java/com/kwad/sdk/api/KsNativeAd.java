// Stand-in for the Kuaishou ad SDK (not served): a self-render feed ad.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Declares the native ad's text, image and app info getters, view binding and video controls, with
 * interaction and playback listeners.
 */
public interface KsNativeAd {
    int getMaterialType();

    int getInteractionType();

    String getAdDescription();

    String getAdSource();

    String getActionDescription();

    String getAppName();

    String getAppIconUrl();

    String getAppPackageName();

    String getAppVersion();

    String getCorporationName();

    String getProductName();

    String getIntroductionInfoUrl();

    String getPermissionInfoUrl();

    String getAppPrivacyUrl();

    KsImage getVideoCoverImage();

    List<KsImage> getImageList();

    View getVideoView(Context context, boolean autoPlay);

    void registerViewForInteraction(Activity activity, ViewGroup container, List<View> clickViews, AdInteractionListener listener);

    void setVideoPlayListener(VideoPlayListener listener);

    void startVideo();

    void pauseVideo();

    interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    interface VideoPlayListener {
        void onVideoPlayReady();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayComplete();

        void onVideoPlayError(int code, int extra);
    }
}
