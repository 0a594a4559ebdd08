// Stand-in for the Sigmob (windad) ad SDK (not served): the SDK entry; init and start call back success on the main looper.
package com.sigmob.windad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class WindAds {
    private static final WindAds ADS = new WindAds();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static WindAds sharedAds() {
        return ADS;
    }

    public void init(Context context, String appId, String appKey, WindCustomController controller, OnInitializationListener listener) {
        handler.post(listener::onInitializationSuccess);
    }

    public void start(OnStartListener listener) {
        handler.post(listener::onStartSuccess);
    }
}
