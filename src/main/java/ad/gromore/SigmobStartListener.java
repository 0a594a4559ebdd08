/*
 * Reports the SDK start outcome through the same init event, 1 on success and 0 with the error
 * text on failure, without touching sdkInitialized.
 */
package ad.gromore;

import ad.cache.AdEventReporter;

import com.sigmob.windad.OnStartListener;

/**
 * SDK广告启动回调
 */
public final class SigmobStartListener implements OnStartListener {
    @Override
    public void onStartSuccess() {
        AdEventReporter.reportInit("smb", 1, "Sigmob启动成功");
    }

    @Override
    public void onStartFail(String errorMsg) {
        AdEventReporter.reportInit("smb", 0, "Sigmob启动失败" + errorMsg);
    }
}
