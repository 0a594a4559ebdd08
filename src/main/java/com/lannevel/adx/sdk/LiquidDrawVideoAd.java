package com.lannevel.adx.sdk;

import java.util.List;

/**
 * A draw video ad of the ad exchange.
 */
public interface LiquidDrawVideoAd {
    String getTitle();

    String getVideoUrl();

    String getPayload();

    String getExtraInfo();

    String getUuid();

    interface DrawVideoAdListener {
        void onLoad(List<LiquidDrawVideoAd> ads);

        void onError(int code, String msg);
    }
}
