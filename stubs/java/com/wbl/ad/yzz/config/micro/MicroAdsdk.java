// Stand-in for the wbl reward-feed ad SDK (not served): the SDK entry and ad manager.
package com.wbl.ad.yzz.config.micro;

import android.app.Activity;
import android.content.Context;

import com.wbl.ad.yzz.config.AdInitConfig;

public final class MicroAdsdk {
    /** eCPM in cents reported for a load whose request names no cost eCPM ("0" unless a test sets it). */
    public static String ecpm = "0";

    private static final MicroAdsdk AD_MANAGER = new MicroAdsdk();

    private MicroAdsdk() {
    }

    public static void init(Context context, AdInitConfig config) {
    }

    public static MicroAdsdk getAdManager() {
        return AD_MANAGER;
    }

    public MicroAdNative createAdNative(Activity activity) {
        return new MicroAdNative();
    }
}
