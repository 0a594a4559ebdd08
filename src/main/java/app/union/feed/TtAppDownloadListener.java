/*
 * Reports the first download start and the first download finish of a TT app-download ad through
 * AdEventReporter, and on finish passes the AdInfo package name to DownloadHelper. The two boolean
 * fields limit each report to once per listener instance. The idle, pause, failure and install
 * callbacks do nothing.
 */
package app.union.feed;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import ad.cache.AdEventReporter;
import ad.gromore.DownloadHelper;

/**
 * 穿山甲 App 下载监听。
 */
public final class TtAppDownloadListener implements TTAppDownloadListener {

    public final UnionAdWrapper wrapper;
    /**
     * Set after the first download-start report so that later progress callbacks skip it.
     */
    public boolean adShowReported;
    public boolean downloadFinishReported;

    public TtAppDownloadListener(UnionAdWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onDownloadActive(long totalBytes, long currentBytes, String fileName, String appName) {
        // This callback can arrive many times while bytes come in, and the flag limits the start
        // report to the first one.
        if (!adShowReported) {
            AdEventReporter.reportDownloadStart(UnionAdWrapper.getAdInfo(wrapper));
            adShowReported = true;
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        if (!downloadFinishReported) {
            AdEventReporter.reportDownloadFinish(UnionAdWrapper.getAdInfo(wrapper));
            // DownloadHelper is called only when an AdInfo exists, but the finish report and the
            // flag still go ahead without one.
            if (UnionAdWrapper.getAdInfo(wrapper) != null) {
                DownloadHelper.handleDownloadFinished(UnionAdWrapper.getAdInfo(wrapper).packageName,
                    UnionAdWrapper.getAdInfo(wrapper));
            }
            downloadFinishReported = true;
        }
    }

    @Override
    public void onInstalled(String fileName, String appName) {
    }
}
