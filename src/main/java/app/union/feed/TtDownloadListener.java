package app.union.feed;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.lannevel.union.sdk.utils.PkgInstallUtils;

import ad.cache.AdEventReporter;
import ad.gromore.DownloadHelper;

/**
 * Reports a download's start and finish once each per listener, even though these callbacks can
 * fire more than once.
 */
public final class TtDownloadListener implements TTAppDownloadListener {

    private final UnionAdWrapper wrapper;

    private boolean startReported;
    private boolean finishReported;

    TtDownloadListener(UnionAdWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onIdle() {
    }

    /**
     * Called on each progress update; only the first call reports the download start.
     */
    @Override
    public void onDownloadActive(long l, long l1, String s, String s1) {
        if (!startReported) {
            AdEventReporter.reportDownloadStart(UnionAdWrapper.getAdInfoField(wrapper));
            startReported = true;
        }
    }

    @Override
    public void onDownloadPaused(long l, long l1, String s, String s1) {
    }

    @Override
    public void onDownloadFailed(long l, long l1, String s, String s1) {
    }

    /**
     * Install start is reported once. The package is cached as downloaded and passed to
     * DownloadHelper only when ad info exists.
     */
    @Override
    public void onDownloadFinished(long l, String s, String s1) {
        if (!finishReported) {
            AdEventReporter.reportInstallStart(UnionAdWrapper.getAdInfoField(wrapper));
            if (UnionAdWrapper.getAdInfoField(wrapper) != null) {
                String downloadedPackage = UnionAdWrapper.getAdInfoField(wrapper).packageName;
                PkgInstallUtils.cacheDownloadInfo(downloadedPackage, true);
                DownloadHelper.notifyDownloadFinished(downloadedPackage, UnionAdWrapper.getAdInfoField(wrapper));
            }
            finishReported = true;
        }
    }

    @Override
    public void onInstalled(String s, String s1) {
    }
}
