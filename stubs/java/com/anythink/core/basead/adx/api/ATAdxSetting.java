// Stand-in for the TopOn (AnyThink) ad SDK (not served): ADX mode switch (accepted, not used).
package com.anythink.core.basead.adx.api;

public class ATAdxSetting {
    private static final ATAdxSetting INSTANCE = new ATAdxSetting();

    public static ATAdxSetting getInstance() {
        return INSTANCE;
    }

    public void openAdxNetworkMode(String placementId) {
    }
}
