// Stand-in for the Pangle (CSJ/GroMore) ad SDK (not served): the SDK entry; init calls back success.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class TTAdSdk {
    /** eCPM in cents reported for every loaded ad ("0" unless a test sets it). */
    public static String ecpm = "0";

    /** The app every loaded ad offers for download (none unless a test sets it). */
    public static String downloadPackage;

    private static final TTAdManager AD_MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config, Callback callback) {
        new Handler(Looper.getMainLooper()).post(callback::success);
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }

    public static View getEcMallBackUpView() {
        return null;
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }
}
