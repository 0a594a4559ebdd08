// Stand-in for the PTG ad SDK (not served): a bidding loss notice.
package com.ptg.adsdk.lib.model;

public class AdBidLossReason {
    public void setLossCode(String lossCode) {
    }

    public void setWinPrice(double winPrice) {
    }

    public void setWinAdnId(String winAdnId) {
    }
}
