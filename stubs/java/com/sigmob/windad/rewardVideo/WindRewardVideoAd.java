// Stand-in for the Sigmob (windad) ad SDK (not served): reward video; load reports success (an error for a unit id containing "error"), show plays it through to the reward and close.
package com.sigmob.windad.rewardVideo;

import android.os.Handler;
import android.os.Looper;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdMetaData;
import com.sigmob.windad.WindAdRequest;

import java.util.HashMap;
import java.util.Map;

public class WindRewardVideoAd {
    private final WindRewardAdRequest request;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final WindAdMetaData metaData = new WindAdMetaData();
    private WindRewardVideoAdListener listener;
    private boolean ready;

    public WindRewardVideoAd(WindRewardAdRequest request) {
        this.request = request;
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (String.valueOf(request.getPlacementId()).contains("error")) {
                listener.onRewardAdLoadError(new WindAdError(40001, "no ad"), request.getPlacementId());
                return;
            }
            ready = true;
            listener.onRewardAdLoadSuccess(request.getPlacementId());
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Plays no video. Start, end, a granted reward and close all fire in one posted task, where
     * the real SDK reports them as the user watches.
     */
    public void show(HashMap<String, String> options) {
        String id = request.getPlacementId();
        handler.post(() -> {
            listener.onRewardAdPlayStart(id);
            listener.onRewardAdPlayEnd(id);
            listener.onRewardAdRewarded(new WindRewardInfo(true), id);
            listener.onRewardAdClosed(id);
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
