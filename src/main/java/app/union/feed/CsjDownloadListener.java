/*
 * Reports the download progress of a CSJ splash ad. The first active-download callback sends a
 * download-start event. The first finished callback sends an install-start event and starts
 * install tracking. Both use the wrapper's current ad info. SplashAdWrapper.render creates a fresh
 * instance for each tt render, so these once-only flags apply per render.
 */
package app.union.feed;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import ad.cache.AdEventReporter;
import ad.gromore.DownloadHelper;

/** CSJ 下载监听器 */
final class CsjDownloadListener implements TTAppDownloadListener {
    private final SplashAdWrapper wrapper;
    /**
     * Set after the first onDownloadActive, so repeated progress callbacks report download start
     * only once per listener.
     */
    private boolean downloadActiveSent = false;
    private boolean downloadFinishedSent = false;

    CsjDownloadListener(SplashAdWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onIdle() {}

    @Override
    public void onDownloadActive(long l, long l1, String s, String s1) {
        if (!downloadActiveSent) {
            AdEventReporter.reportDownloadStart(SplashAdWrapper.peekAdInfo(wrapper));
            downloadActiveSent = true;
        }
    }

    @Override
    public void onDownloadPaused(long l, long l1, String s, String s1) {}

    @Override
    public void onDownloadFailed(long l, long l1, String s, String s1) {}

    @Override
    public void onDownloadFinished(long l, String s, String s1) {
        if (!downloadFinishedSent) {
            AdEventReporter.reportInstallStart(SplashAdWrapper.peekAdInfo(wrapper));
            // Install tracking needs the package name, so it is skipped without ad info; the
            // install-start report above is still sent, with null.
            if (SplashAdWrapper.peekAdInfo(wrapper) != null) {
                DownloadHelper.trackInstall(SplashAdWrapper.peekAdInfo(wrapper).pkgName, SplashAdWrapper.peekAdInfo(wrapper));
            }
            downloadFinishedSent = true;
        }
    }

    @Override
    public void onInstalled(String s, String s1) {}
}
