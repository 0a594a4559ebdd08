// Stand-in for the Noah ad SDK (not served): a reward video ad.
package com.noah.api;

public interface RewardedVideoAd {
    boolean isValid();

    void show();
}
