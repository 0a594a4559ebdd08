// Stand-in for the Sigmob (windad) ad SDK (not served): splash; load reports success, show reports shown and closed.
package com.sigmob.windad.Splash;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.sigmob.windad.WindAdRequest;

import java.util.Map;

public class WindSplashAD {
    private final WindSplashAdRequest request;
    private final WindSplashADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    public WindSplashAD(WindSplashAdRequest request, WindSplashADListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            ready = true;
            listener.onSplashAdLoadSuccess(request.getPlacementId());
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * The container is left untouched. Show and close fire together in one posted task, where the
     * real SDK displays the splash in the container.
     */
    public void show(ViewGroup container) {
        handler.post(() -> {
            listener.onSplashAdShow(request.getPlacementId());
            listener.onSplashAdClose(request.getPlacementId());
        });
    }

    public String getEcpm() {
        return String.valueOf(WindAdRequest.ecpm);
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {
    }

    public void sendLossNotificationWithInfo(Map<String, Object> info) {
    }
}
