// Stand-in for the PTG ad SDK (not served): a loaded interstitial ad.
package com.ptg.adsdk.lib.interf;

import android.app.Activity;

import com.ptg.adsdk.lib.model.AdBidLossReason;

public class PtgInteractionAd {
    private final String adId;

    public PtgInteractionAd(String adId) {
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }

    /**
     * isReady is fixed at true and showInteractionAd draws nothing, unlike a real interstitial.
     */
    public boolean isReady() {
        return true;
    }

    public void showInteractionAd(Activity activity) {
    }

    public void notifyBidWin(double ecpm, double secondPrice) {
    }

    public void notifyBidLoss(AdBidLossReason reason) {
    }

    public interface AdInteractionListener {
    }
}
