// Stand-in for the OPPO (HeyTap) ad SDK (not served): a reward video ad.
package com.heytap.msp.mobad.api.ad;

public interface RewardVideoAd {
    boolean isReady();

    void showAd();
}
