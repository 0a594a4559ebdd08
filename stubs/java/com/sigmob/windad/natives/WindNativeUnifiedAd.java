// Stand-in for the Sigmob (windad) ad SDK (not served): native feed loader; load reports one ad.
package com.sigmob.windad.natives;

import android.os.Handler;
import android.os.Looper;

import com.sigmob.windad.WindAdError;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class WindNativeUnifiedAd {
    private final WindNativeAdRequest request;
    private WindNativeAdLoadListener listener;

    public WindNativeUnifiedAd(WindNativeAdRequest request) {
        this.request = request;
    }

    public void setNativeAdLoadListener(WindNativeAdLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Each load gives one new ad with empty content, and onAdError is never called. The listener
     * must be set before the posted task runs.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onAdLoad(Collections.singletonList(new WindNativeAdData()), request.getPlacementId()));
    }

    public void destroy() {
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {
    }

    public void sendLossNotificationWithInfo(Map<String, Object> info) {
    }

    public interface WindNativeAdLoadListener {
        void onAdLoad(List<WindNativeAdData> ads, String placementId);

        void onAdError(WindAdError error, String placementId);
    }
}
