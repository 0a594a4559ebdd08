// Stand-in for the GDT ad SDK (not served): splash ad; fetch reports loaded, show presents, exposes and dismisses.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.qq.e.comm.pi.IBidding;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SplashAD implements IBidding {
    private final SplashADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String requestId = UUID.randomUUID().toString();
    private boolean loaded;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public void fetchAdOnly() {
        handler.post(() -> {
            loaded = true;
            // Fetching never fails, and fetchDelay is ignored; the expiry is 30 minutes ahead on
            // the elapsedRealtime clock.
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
        });
    }

    public void fetchFullScreenAdOnly() {
        fetchAdOnly();
    }

    public boolean isValid() {
        return loaded;
    }

    public void showAd(ViewGroup container) {
        // The ad dismisses at once, with no ticks or clicks.
        handler.post(() -> {
            listener.onADPresent();
            listener.onADExposure();
            listener.onADDismissed();
        });
    }

    public void showFullScreenAd(ViewGroup container) {
        showAd(container);
    }

    public Map<String, Object> getExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("request_id", requestId);
        return info;
    }
}
