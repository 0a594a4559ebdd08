/*
 * Reports the SDK init result as 1 or 0 with the failure text, and sets
 * SigmobAdapter.sdkInitialized on success.
 */
package ad.gromore;

import ad.cache.AdEventReporter;

import com.sigmob.windad.OnInitializationListener;

/**
 * SDK广告初始化回调
 */
public final class SigmobInitListener implements OnInitializationListener {
    @Override
    public void onInitializationSuccess() {
        SigmobAdapter.sdkInitialized = true;
        AdEventReporter.reportInit("smb", 1, "");
    }

    @Override
    public void onInitializationFail(String s) {
        // Failure leaves sdkInitialized false, so the gated loaders keep refusing.
        AdEventReporter.reportInit("smb", 0, s);
    }
}
