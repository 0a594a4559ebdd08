/*
 * Handles NativeUnifiedADData events. Exposure and click are reported and forwarded to the host's
 * interaction listener. For app ads, status changes drive one-time download and install reports,
 * the action button label and the host's re-render. It also advances a FeedRewardTimer held by the
 * host: a click arms or starts the task depending on its taskAction, and later status changes
 * complete it.
 */
package app.union.feed;

import android.os.SystemClock;
import android.view.ViewGroup;

import com.lannevel.union.sdk.ui.GDTAdViewHolder;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import ad.bidding.WaterfallAdManager;
import ad.cache.AdEventReporter;
import ad.gromore.GdtAdManager;

public final class GdtEventListener implements NativeADEventListener {

    private final FeedAdHost host;
    private final ViewGroup container;
    private final NativeUnifiedADData data;
    private final GDTAdViewHolder holder;
    /**
     * These per-listener flags keep the download-start and install-start reports to one each,
     * however often a status repeats.
     */
    private boolean downloadStarted, installStarted;

    public GdtEventListener(FeedAdHost host, ViewGroup container,
                            NativeUnifiedADData data, GDTAdViewHolder holder) {
        this.host = host;
        this.container = container;
        this.data = data;
        this.holder = holder;
    }

    @Override
    public void onADExposed() {
        if (FeedAdHost.getInteractionListener2(host) != null) {
            FeedAdHost.getInteractionListener2(host).onAdShow(container);
        }
        AdEventReporter.reportAdImpress(FeedAdHost.getAdConfig(host));
        if (FeedAdHost.getAdSlot(host) != null) {
            WaterfallAdManager.getInstance().preloadFeedWf(FeedAdHost.getAdSlot(host));
        }
    }

    @Override
    public void onADClicked() {
        if (FeedAdHost.getInteractionListener2(host) != null) {
            FeedAdHost.getInteractionListener2(host).onAdClick(container);
        }
        AdEventReporter.reportAdClick(FeedAdHost.getAdConfig(host));
        if (FeedAdHost.getSecondaryListener(host) != null) {
            FeedRewardTimer t = FeedAdHost.getSecondaryListener(host);
            // Actions 1 and 2 only mark the task pending on click; they finish in
            // onADStatusChanged once the app status is 1. Action 3 starts timing now and keeps any
            // earlier start time.
            if (t.isValidTask && !t.rewarded) {
                if ("1".equals(t.taskAction)) {
                    t.pending = true;
                } else if ("2".equals(t.taskAction)) {
                    t.pending = true;
                } else if ("3".equals(t.taskAction)) {
                    if (t.startTime <= 0) t.startTime = android.os.SystemClock.elapsedRealtime();
                    t.start();
                }
            }
        }
    }

    @Override
    public void onADStatusChanged() {
        if (data != null && data.isAppAd()) {
            // Status 4 reports download start. Status 8 caches the ad info by package name and
            // reports install start. Each happens at most once per listener.
            if (data.getAppStatus() == 4 && !downloadStarted) {
                AdEventReporter.reportDownloadStart(FeedAdHost.getAdConfig(host));
                downloadStarted = true;
            } else if (data.getAppStatus() == 8 && !installStarted) {
                GdtAdManager.cacheAdInfo(FeedAdHost.getAdConfig(host).packageName, FeedAdHost.getAdConfig(host));
                AdEventReporter.reportInstallStart(FeedAdHost.getAdConfig(host));
                installStarted = true;
            }
            // Button text for the current app status
            if (holder != null && holder.mAction != null) {
                // Statuses outside the six listed leave the label unchanged.
                String t = null;
                switch (data.getAppStatus()) {
                    case 1: t = "立即打开"; break;
                    case 2: t = "立即安装"; break;
                    case 4: t = "下载中"; break;
                    case 8: t = "安装中"; break;
                    case 16: t = "重新下载"; break;
                    case 32: t = "继续下载"; break;
                }
                if (t != null) holder.mAction.setText(t);
            }
            // Statuses 16 and 32 share download with status 0. Other statuses, such as 4 or 8,
            // skip FeedAdHost.renderGroup.
            String ctrType = null;
            switch (data.getAppStatus()) {
                case 0: ctrType = "download"; break;
                case 1: ctrType = "open"; break;
                case 2: ctrType = "install"; break;
                case 16:
                case 32: ctrType = "download"; break;
                default: break;
            }
            if (ctrType != null) FeedAdHost.renderGroup(host, container, ctrType);
        }
        if (FeedAdHost.getSecondaryListener(host) != null) {
            FeedRewardTimer t = FeedAdHost.getSecondaryListener(host);
            if (t.isValidTask && !t.rewarded) {
                // While the task is open, the timer's text view is refreshed on every status
                // change.
                t.updateTextView();
                String nav = FeedRewardTimer.getExtraString(t.nativeAd.getExtraInfo(), "navigation_action", "");
                int as = t.nativeAd.getAppStatus();
                if ("3".equals(t.taskAction)) {
                    if ("NAVIGATE".equals(nav)) {
                        if (t.startTime <= 0) t.startTime = android.os.SystemClock.elapsedRealtime();
                        t.start();
                    }
                } else if ("1".equals(t.taskAction)) {
                    // For action 1, status 1 clears pending. It then completes the task at once,
                    // or sets skipRewardCheck when rewardOnTimeout is false.
                    if (as == 1) {
                        t.pending = false;
                        if (t.rewardOnTimeout) t.complete(); else t.skipRewardCheck = true;
                    }
                } else if ("2".equals(t.taskAction) && as == 1) {
                    // Action 2 follows the same rule but leaves pending as it is.
                    if (t.rewardOnTimeout) t.complete(); else t.skipRewardCheck = true;
                }
            }
        }
    }

    @Override
    public void onADError(AdError error) {
        error.getErrorCode();
        error.getErrorMsg();
    }
}
