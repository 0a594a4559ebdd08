/*
 * Defines a native feed ad's content (title, getDescreption text, three image URLs, logo, mode,
 * type) and its hooks: registerInteraction ties a container and click view to an
 * InteractionListener for clicks and shows, setDownloadListener reports downloads, and
 * FeedAdListener delivers loaded ads or an error.
 */
package com.lannevel.adx.sdk;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A native feed ad of the ad exchange.
 */
public interface LiquidFeedAd {
    String getDescreption();

    String getExtraInfo();

    int getImageScaleType();

    String getImageUrl();

    String getimageUrl2();

    String getImageUrl3();

    Bitmap getLogo();

    int getMode();

    String getPayload();

    String getTitle();

    int getType();

    String getUuid();

    void registerInteraction(ViewGroup container, View clickView, InteractionListener listener);

    void setDownloadListener(LiquidAdDownloadListener listener);

    interface FeedAdListener {
        void onLoad(List<LiquidFeedAd> ads);

        void onError(int code, String msg);
    }

    interface InteractionListener {
        void onAdClick(View view, LiquidFeedAd ad);

        void onAdShow(LiquidFeedAd ad);
    }
}
