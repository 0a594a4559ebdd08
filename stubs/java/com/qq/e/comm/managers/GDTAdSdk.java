// Stand-in for the GDT ad SDK (not served): init; start always reports success.
package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GDTAdSdk {
    public static void initWithoutStart(Context context, String appId) {
    }

    public static void start(OnStartListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onStartSuccess);
    }

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }
}
