// Stand-in for the wbl reward-feed ad SDK (not served): ad loading; a load calls back loaded, cached, then the price, on the main looper.
package com.wbl.ad.yzz.config.micro;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class MicroAdNative {
    MicroAdNative() {
    }

    public void loadRewardFeedAd(AdSlot adSlot, RewardFeedAdListener listener, EcpmListener ecpmListener) {
        MicroRewardFeedAd ad = new MicroRewardFeedAd();
        String ecpm = TextUtils.isEmpty(adSlot.costEcpm) ? MicroAdsdk.ecpm : adSlot.costEcpm;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onRewardFeedAdLoad(ad);
            listener.onRewardFeedCached(ad);
            ecpmListener.onEcpm(ecpm);
        });
    }

    public interface RewardFeedAdListener {
        void onRewardFeedAdLoad(MicroRewardFeedAd ad);

        void onRewardFeedCached(MicroRewardFeedAd ad);

        void onError(int errorCode, String message);
    }

    public interface EcpmListener {
        void onEcpm(String ecpm);
    }
}
