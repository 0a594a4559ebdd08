package app.union.feed;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import ad.cache.AdEventReporter;
import ad.gromore.DownloadHelper;

/**
 * TT download listener with no UI. It reports download start on the first active callback and
 * install start once when the download finishes.
 */
public final class TtDownloadListener implements TTAppDownloadListener {

    private final FeedAdHost host;
    /**
     * onDownloadActive fires repeatedly during a download, so these flags keep each report to a
     * single send.
     */
    private boolean downloadStarted, installDone;

    public TtDownloadListener(FeedAdHost host) {
        this.host = host;
    }

    @Override
    public void onIdle() {
        // no-op
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        if (!downloadStarted) { AdEventReporter.reportDownloadStart(FeedAdHost.getAdConfig(host)); downloadStarted = true; }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        // no-op
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        // no-op
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        // The install report is sent even without a config. The ad info is saved only when a
        // config exists.
        if (!installDone) { AdEventReporter.reportInstallStart(FeedAdHost.getAdConfig(host)); if (FeedAdHost.getAdConfig(host) != null) DownloadHelper.saveAdInfo(FeedAdHost.getAdConfig(host).packageName, FeedAdHost.getAdConfig(host)); installDone = true; }
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        // no-op
    }
}
