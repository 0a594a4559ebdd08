// Stand-in for the Baidu mobads SDK (not served): reward video; load reports loaded (an error for a unit id containing "error"), show plays it through to the reward and close.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Load fetches nothing and fails only for an id containing "error". Show plays nothing and reports
 * show, completion, reward and close in one main-looper post.
 */
public class RewardVideoAd {
    private final RewardVideoAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String requestId = UUID.randomUUID().toString();
    private boolean ready;

    private final String adPlaceId;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this.listener = listener;
        this.adPlaceId = adPlaceId;
    }

    /**
     * The options given to this setter and the two below it are ignored.
     */
    public void setShowDialogOnSkip(boolean show) {
    }

    public void setUserId(String userId) {
    }

    public void setExtraInfo(String extraInfo) {
    }

    public void setRequestParameters(RequestParameters parameters) {
    }

    public void load() {
        handler.post(() -> {
            if (String.valueOf(adPlaceId).contains("error")) {
                listener.onAdFailed("no ad");
                return;
            }
            ready = true;
            listener.onAdLoaded();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        handler.post(() -> {
            listener.onAdShow();
            listener.playCompletion();
            listener.onRewardVerify(true, new HashMap<>());
            listener.onAdClose(1f);
        });
    }

    public Object getAdDataForKey(String key) {
        return "request_id".equals(key) ? requestId : null;
    }

    public String getECPMLevel() {
        return String.valueOf(BDAdConfig.ecpm);
    }

    /**
     * Bidding results are dropped here, and the listener passed in is never called.
     */
    public void biddingSuccess(LinkedHashMap<String, Object> info, BiddingListener listener) {
    }

    public void biddingFail(LinkedHashMap<String, Object> info, BiddingListener listener) {
    }

    public interface RewardVideoAdListener {
        void onAdLoaded();

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onAdShow();

        void onAdClick();

        void onAdSkip(float playProgress);

        void playCompletion();

        void onRewardVerify(boolean verify, Map<String, Object> extra);

        void onAdClose(float playProgress);
    }
}
