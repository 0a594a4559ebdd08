/*
 * Forwards Kuaishou feed ad clicks, shows and dislikes to the host's listeners and to
 * AdEventReporter. On show it tags the host's ad config with platform "ks" before reporting, then
 * asks WaterfallAdManager to preload a feed ad for the host's slot.
 */
package app.union.feed;

import com.kwad.sdk.api.KsFeedAd;

import ad.bidding.WaterfallAdManager;
import ad.cache.AdEventReporter;

/**
 * 快手平台 AdInteractionListener
 */
public final class FeedKsInteractionListener implements KsFeedAd.AdInteractionListener {
    public final FeedAdHost host;
    public FeedKsInteractionListener(FeedAdHost host) { this.host = host; }
    @Override public void onAdClicked() {
        if (host.getInteractionListener2() != null) host.getInteractionListener2().onAdClick(host.getFeedView());
        AdEventReporter.reportAdClick(host.getAdConfig());
    }
    @Override public void onAdShow() {
        if (host.getInteractionListener2() != null) host.getInteractionListener2().onAdShow(host.getFeedView());
        if (host.getAdConfig() != null) host.getAdConfig().platform = "ks";
        // A preloaded ad skips the show report but still gets the impression report below.
        if (!host.isPreloaded()) AdEventReporter.reportAdShow(host.getAdConfig());
        AdEventReporter.reportAdImpress(host.getAdConfig());
        WaterfallAdManager.getInstance().preloadFeedWf(host.getAdSlot());
    }
    @Override public void onDislikeClicked() {
        // Dislike is passed on as position 0 with an empty value and enforce true.
        if (host.getDislikeCallback2() != null) host.getDislikeCallback2().onSelected(0, "", true);
    }
    @Override public void onDownloadTipsDialogDismiss() { }
    @Override public void onDownloadTipsDialogShow() { }
}
