/*
 * Turns Sigmob native ad lifecycle events into host listener calls and AdEventReporter reports.
 * The container given at construction is the view passed to the host's show and click listeners.
 */
package app.union.feed;

import android.view.ViewGroup;

import ad.bidding.WaterfallAdManager;
import ad.cache.AdEventReporter;

/**
 * Sigmob 平台 NativeADEventListener — 广告生命周期事件
 */
public final class SigmobNativeEventListener implements com.sigmob.windad.natives.NativeADEventListener {
    public final FeedAdHost host;
    public final ViewGroup container;
    public SigmobNativeEventListener(FeedAdHost host, ViewGroup container) {
        this.host = host; this.container = container;
    }

    @Override public void onAdError(com.sigmob.windad.WindAdError e) {
        if (e != null) e.getMessage();
    }
    @Override public void onAdExposed() {
        if (host.getInteractionListener2() != null) host.getInteractionListener2().onAdShow(container);
        if (host.getAdConfig() != null) host.getAdConfig().platform = "smb";
        // Show is reported only when the ad was not preloaded; the impression report is sent
        // either way, after the config is tagged "smb".
        if (!host.isPreloaded()) AdEventReporter.reportAdShow(host.getAdConfig());
        AdEventReporter.reportAdImpress(host.getAdConfig());
        // The feed preload is skipped when the host has no slot.
        if (host.getAdSlot() != null) WaterfallAdManager.getInstance().preloadFeedWf(host.getAdSlot());
    }
    @Override public void onAdClicked() {
        if (host.getInteractionListener2() != null) host.getInteractionListener2().onAdClick(container);
        AdEventReporter.reportAdClick(host.getAdConfig());
    }
    @Override public void onAdDetailShow() { }
    @Override public void onAdDetailDismiss() { }
}
