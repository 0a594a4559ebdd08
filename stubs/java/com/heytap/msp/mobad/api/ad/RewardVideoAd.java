// Stand-in for the OPPO (HeyTap) ad SDK (not served): a reward video; loading calls back "loaded" on the main looper,
// or an error when the position id contains "error"; a show calls shown, reward, complete, closed.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final Listener listener;
    private boolean ready;

    public RewardVideoAd(Context context, String posId, Listener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (posId != null && posId.contains("error")) {
                listener.onAdFailed(-1, "no ad");
                return;
            }
            ready = true;
            listener.onAdSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        ready = false;
        handler.post(() -> {
            listener.onVideoPlayStart();
            listener.onReward();
            listener.onVideoPlayComplete();
            listener.onVideoPlayClose();
        });
    }

    public interface Listener {
        void onAdSuccess();

        void onAdFailed(int code, String msg);

        void onVideoPlayStart();

        void onReward();

        void onVideoPlayComplete();

        void onVideoPlayClose();
    }
}
