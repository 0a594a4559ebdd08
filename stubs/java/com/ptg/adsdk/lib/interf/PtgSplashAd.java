// Stand-in for the PTG ad SDK (not served): a loaded splash ad; showing adds a plain FrameLayout.
package com.ptg.adsdk.lib.interf;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ptg.adsdk.lib.model.AdBidLossReason;

public class PtgSplashAd {
    public PtgSplashAd() {
    }

    public boolean isReady() {
        return true;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
    }

    public void setDownloadListener(PtgAppDownloadListener listener) {
    }

    public void showAd(ViewGroup container) {
        container.addView(new FrameLayout(container.getContext()));
    }

    public void notifyBidWin(double ecpm, double secondPrice) {
    }

    public void notifyBidLoss(AdBidLossReason reason) {
    }

    public interface AdInteractionListener {
    }
}
