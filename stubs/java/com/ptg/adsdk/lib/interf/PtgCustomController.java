// Stand-in for the PTG ad SDK (not served): the app's privacy switches.
package com.ptg.adsdk.lib.interf;

public interface PtgCustomController {
    boolean isCanUseOaid();

    boolean isCanUseWifiState();

    boolean isPersonalAdsEnabled();
}
