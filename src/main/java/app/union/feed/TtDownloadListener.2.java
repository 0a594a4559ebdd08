package app.union.feed;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.lannevel.union.sdk.utils.PkgInstallUtils;

import ad.cache.AdEventReporter;
import ad.gromore.DownloadHelper;

/**
 * Attached only to tt ads with interaction type 4. Only the active and finished callbacks do
 * anything.
 */
public final class TtDownloadListener implements TTAppDownloadListener {
    public final UnionRewardAdImpl impl;

    public TtDownloadListener(UnionRewardAdImpl impl) {
        this.impl = impl;
    }

    @Override // com.bytedance.sdk.openadsdk.TTAppDownloadListener
    public final void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        AdEventReporter.reportDownloadStart(impl.getAdInfo());
    }

    @Override // com.bytedance.sdk.openadsdk.TTAppDownloadListener
    public final void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override // com.bytedance.sdk.openadsdk.TTAppDownloadListener
    public final void onDownloadFinished(long totalBytes, String fileName, String appName) {
        // Install start is reported even without adInfo. Caching and install tracking need its
        // package name.
        AdEventReporter.reportInstallStart(impl.getAdInfo());
        if (impl.getAdInfo() != null) {
            String pkgName = impl.getAdInfo().pkgName;
            PkgInstallUtils.cacheDownloadInfo(pkgName, true);
            DownloadHelper.trackInstall(pkgName, impl.getAdInfo());
        }
    }

    @Override // com.bytedance.sdk.openadsdk.TTAppDownloadListener
    public final void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override // com.bytedance.sdk.openadsdk.TTAppDownloadListener
    public final void onIdle() {
    }

    @Override // com.bytedance.sdk.openadsdk.TTAppDownloadListener
    public final void onInstalled(String fileName, String appName) {
    }
}
