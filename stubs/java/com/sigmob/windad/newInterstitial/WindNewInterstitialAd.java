// Stand-in for the Sigmob (windad) ad SDK (not served): interstitial; load reports success, show reports shown and closed.
package com.sigmob.windad.newInterstitial;

import android.os.Handler;
import android.os.Looper;

import com.sigmob.windad.WindAdMetaData;
import com.sigmob.windad.WindAdRequest;

import java.util.HashMap;
import java.util.Map;

public class WindNewInterstitialAd {
    private final WindNewInterstitialAdRequest request;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final WindAdMetaData metaData = new WindAdMetaData();
    private WindNewInterstitialAdListener listener;
    private boolean ready;

    public WindNewInterstitialAd(WindNewInterstitialAdRequest request) {
        this.request = request;
    }

    public void setWindNewInterstitialAdListener(WindNewInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            ready = true;
            listener.onInterstitialAdLoadSuccess(request.getPlacementId());
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Shows nothing and does not check isReady. Show and close fire together in one posted task,
     * rather than when an ad is displayed and dismissed.
     */
    public void show(HashMap<String, String> options) {
        String id = request.getPlacementId();
        handler.post(() -> {
            listener.onInterstitialAdShow(id);
            listener.onInterstitialAdClosed(id);
        });
    }

    public WindAdMetaData getWindAdMetaData() {
        return metaData;
    }

    public String getEcpm() {
        return String.valueOf(WindAdRequest.ecpm);
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {
    }

    public void sendLossNotificationWithInfo(Map<String, Object> info) {
    }
}
