// Stand-in for the PTG ad SDK (not served): the SDK entry; init calls back success.
package com.ptg.adsdk.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ptg.adsdk.lib.provider.PtgAdNative;

public final class PtgAdSdk {
    private static final PtgAdNative AD_NATIVE = new PtgAdNative();

    private PtgAdSdk() {
    }

    public static void init(Context context, PtgSDKConfig config, Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(0, ""));
    }

    public static PtgAdNative get() {
        return AD_NATIVE;
    }

    public interface Callback {
        void onSuccess(int code, String msg);

        void onFailure(int code, String msg);
    }
}
