/*
 * Acts as a TTAppDownloadListener whose ad info comes only from a Supplier chosen by the
 * constructor. The info is read at each report, so every report uses the ad info current when its
 * callback fires. Only the active and finished callbacks do any work.
 */
package app.union.feed;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.lannevel.union.sdk.utils.PkgInstallUtils;

import java.util.function.Supplier;

import ad.cache.AdEventReporter;
import ad.gromore.DownloadHelper;

/**
 * Reports a download's start and finish once each per listener, even though these callbacks can
 * fire more than once. The ad info comes from the wrapper, reward ad or feed ad it is attached to.
 */
public final class TtDownloadListener implements TTAppDownloadListener {

    private final Supplier<AdInfo> adInfo;

    private boolean startReported;
    private boolean finishReported;

    TtDownloadListener(UnionAdWrapper wrapper) {
        this.adInfo = () -> UnionAdWrapper.getAdInfoField(wrapper);
    }

    public TtDownloadListener(UnionRewardAdImpl impl) {
        this.adInfo = impl::getAdInfo;
    }

    public TtDownloadListener(FeedAdHost host) {
        this.adInfo = () -> FeedAdHost.getAdConfig(host);
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onDownloadActive(long l, long l1, String s, String s1) {
        if (!startReported) {
            AdEventReporter.reportDownloadStart(adInfo.get());
            startReported = true;
        }
    }

    @Override
    public void onDownloadPaused(long l, long l1, String s, String s1) {
    }

    @Override
    public void onDownloadFailed(long l, long l1, String s, String s1) {
    }

    @Override
    public void onDownloadFinished(long l, String s, String s1) {
        if (!finishReported) {
            AdInfo info = adInfo.get();
            // reportInstallStart is called even when the ad info is null. Only the package caching
            // and the download-finished notice depend on having it.
            AdEventReporter.reportInstallStart(info);
            if (info != null) {
                // Prefers packageName and falls back to pkgName when packageName is null or empty.
                // For example, packageName null and pkgName "a.b" give "a.b".
                String downloadedPackage = TextUtils.isEmpty(info.packageName) ? info.pkgName : info.packageName;
                PkgInstallUtils.cacheDownloadInfo(downloadedPackage, true);
                DownloadHelper.notifyDownloadFinished(downloadedPackage, info);
            }
            // Set after the work, so if a call above throws, the flag stays false and a later
            // finished callback would run the work again.
            finishReported = true;
        }
    }

    @Override
    public void onInstalled(String s, String s1) {
    }
}
