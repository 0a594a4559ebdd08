/*
 * A loaded banner with its waterfall data and validity. One listener receives load results, which
 * can be several banners at once, and another receives show, click and close.
 */
package com.lannevel.union.sdk;

import java.util.List;

import app.union.feed.AdInfo;

/**
 * A loaded banner ad.
 */
public interface UnionBannerAd {
    AdInfo getAdInfo();

    String getCacheTime();

    String getCpm();

    String getSource();

    String getWfSort();

    boolean isValid();

    interface InteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();
    }

    interface UnionBannerAdListener {
        void onError(int code, String msg);

        void onLoad(List<UnionBannerAd> ads);
    }
}
