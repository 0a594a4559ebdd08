/*
 * Tracks a TTAppDownloadListener download-and-install flow for one ad. It relabels the action
 * TextView at each stage, reports download start and install start once each, and saves ad info
 * with DownloadHelper by package name. On install it updates a RewardTaskTracker held by the host.
 * A task of action 1 completes if the install came through this flow, and is switched to browsing
 * if it did not.
 */
package app.union.feed;

import android.text.TextUtils;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.lannevel.union.sdk.ui.AdViewHolder;

import ad.cache.AdEventReporter;
import ad.gromore.DownloadHelper;

public final class TtDownloadViewListener implements TTAppDownloadListener {

    private final FeedAdHost host;
    private final TextView textView;
    private final AdViewHolder holder;
    /**
     * downloadStarted and installDone record whether this listener saw the download; onInstalled
     * uses them to tell its own installs from others.
     */
    private boolean downloadStarted;
    private boolean installDone;

    public TtDownloadViewListener(FeedAdHost host, TextView textView, AdViewHolder holder) {
        this.host = host;
        this.textView = textView;
        this.holder = holder;
    }

    @Override public void onIdle() {
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        if (!downloadStarted) { AdEventReporter.reportDownloadStart(FeedAdHost.getAdConfig(host)); downloadStarted = true; }
        if (textView != null) textView.setText("下载中");
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        if (textView != null) textView.setText("继续下载");
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        if (textView != null) textView.setText("重新下载");
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        if (FeedAdHost.getTertiaryListener(host) != null) { FeedAdHost.getTertiaryListener(host); }
        // installDone guards this step, so a repeated finish event neither reports nor saves
        // twice.
        if (!installDone) { AdEventReporter.reportInstallStart(FeedAdHost.getAdConfig(host)); if (FeedAdHost.getAdConfig(host) != null) DownloadHelper.saveAdInfo(FeedAdHost.getAdConfig(host).packageName, FeedAdHost.getAdConfig(host)); installDone = true; }
        if (textView != null) textView.setText("立即安装");
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        if (textView != null) textView.setText("立即打开");
        // appName is used as the package key, with fileName as the fallback; the config's
        // packageName is filled only when it is empty.
        String pkgName = TextUtils.isEmpty(appName) ? fileName : appName;
        if (!TextUtils.isEmpty(pkgName) && FeedAdHost.getAdConfig(host) != null && TextUtils.isEmpty(FeedAdHost.getAdConfig(host).packageName)) { FeedAdHost.getAdConfig(host).packageName = pkgName; }
        boolean installFlow = downloadStarted || installDone;
        // Installs this flow saw are saved with install state 1; any other install sets the host's
        // slot id to open instead.
        if (!TextUtils.isEmpty(pkgName) && installFlow) { DownloadHelper.saveAdInfo(pkgName, FeedAdHost.getAdConfig(host)); DownloadHelper.setInstallState(pkgName, 1); }
        else { FeedAdHost.setSlotId(host, "open"); }
        // Requires action 1 and either an install from this flow or a pending reward. The task
        // completes at once when canReward is set; otherwise it is only marked finished.
        if (FeedAdHost.getTertiaryListener(host) != null) { RewardTaskTracker dt = FeedAdHost.getTertiaryListener(host); if (dt.hasMinDuration && !dt.completed && "1".equals(dt.taskAction) && (installFlow || dt.rewardPending)) { dt.rewardPending = false; if (dt.canReward) { dt.complete(); } else { dt.finished = true; } } }
        // Installed outside our download flow: switch the task to browsing
        if (FeedAdHost.getTertiaryListener(host) != null && !installFlow && holder instanceof AdViewHolder.TaskFeedAdViewHolder) {
            RewardTaskTracker dt = FeedAdHost.getTertiaryListener(host);
            boolean sw = dt.hasMinDuration && !dt.completed && "1".equals(dt.taskAction);
            if (sw) { dt.taskAction = "3"; dt.taskActionName = "浏览"; dt.rewardPending = false; dt.rewardFlagSet = false; }
            if (sw) { FeedAdHost.bindTaskHolder(host, (AdViewHolder.TaskFeedAdViewHolder) holder); }
        }
    }
}
