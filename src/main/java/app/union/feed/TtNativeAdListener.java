/*
 * Handles TTNativeAd interaction events. Clicks and creative clicks are handled the same way: each
 * forwards to the host's interaction listener, reports a click and starts the host's
 * RewardTaskTracker. A show forwards with a null view, reports an impression, starts a feed
 * waterfall preload and records the adId in AdLoadHelper's recent ids.
 */
package app.union.feed;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;

import ad.bidding.AdLoadHelper;
import ad.bidding.WaterfallAdManager;
import ad.cache.AdEventReporter;

public final class TtNativeAdListener implements TTNativeAd.AdInteractionListener {

    private final FeedAdHost host;

    public TtNativeAdListener(FeedAdHost host) {
        this.host = host;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd nativeAd) {
        if (FeedAdHost.getInteractionListener2(host) != null) {
            FeedAdHost.getInteractionListener2(host).onAdClick(view);
        }
        AdEventReporter.reportAdClick(FeedAdHost.getAdConfig(host));
        if (FeedAdHost.getTertiaryListener(host) != null) {
            // start is called on every click, so one tracker may be started more than once per ad.
            FeedAdHost.getTertiaryListener(host).start();
        }
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd nativeAd) {
        if (FeedAdHost.getInteractionListener2(host) != null) {
            FeedAdHost.getInteractionListener2(host).onAdClick(view);
        }
        AdEventReporter.reportAdClick(FeedAdHost.getAdConfig(host));
        if (FeedAdHost.getTertiaryListener(host) != null) {
            FeedAdHost.getTertiaryListener(host).start();
        }
    }

    @Override
    public void onAdShow(TTNativeAd nativeAd) {
        if (FeedAdHost.getInteractionListener2(host) != null) {
            FeedAdHost.getInteractionListener2(host).onAdShow(null);
        }
        AdEventReporter.reportAdImpress(FeedAdHost.getAdConfig(host));
        if (FeedAdHost.getAdSlot(host) != null) {
            WaterfallAdManager.getInstance().preloadFeedWf(FeedAdHost.getAdSlot(host));
        }
        // Recording the recent id is skipped when the host has no config.
        if (FeedAdHost.getAdConfig(host) != null) { AdLoadHelper.addRecentId(FeedAdHost.getAdConfig(host).adId); }
    }
}
