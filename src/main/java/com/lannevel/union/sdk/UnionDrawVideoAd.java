/*
 * A loaded draw video and its waterfall data. Load results arrive either as a list or as an error
 * code and message.
 */
package com.lannevel.union.sdk;

import java.util.List;

import app.union.feed.AdInfo;

/**
 * A loaded draw (in-stream) video ad.
 */
public interface UnionDrawVideoAd {
    AdInfo getAdInfo();

    String getCacheTime();

    String getCpm();

    String getWfSort();

    String source();

    boolean isValid();

    interface UnionDrawVideoAdListener {
        void onError(int code, String msg);

        void onLoad(List<UnionDrawVideoAd> ads);
    }
}
