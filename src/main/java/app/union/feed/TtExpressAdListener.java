/*
 * Handles TTNativeExpressAd click and show events; both are forwarded to the host's interaction
 * listener and reported. On show, the config is tagged with platform tt, its adId is added to
 * AdLoadHelper's recent ids, and a feed waterfall preload starts for the host's slot.
 */
package app.union.feed;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import ad.bidding.AdLoadHelper;
import ad.bidding.WaterfallAdManager;
import ad.cache.AdEventReporter;

public final class TtExpressAdListener implements TTNativeExpressAd.ExpressAdInteractionListener {

    private final FeedAdHost host;

    public TtExpressAdListener(FeedAdHost host) {
        this.host = host;
    }

    @Override
    public void onAdClicked(View view, int type) {
        if (FeedAdHost.getInteractionListener2(host) != null) {
            FeedAdHost.getInteractionListener2(host).onAdClick(view);
        }
        AdEventReporter.reportAdClick(FeedAdHost.getAdConfig(host));
    }

    @Override
    public void onAdShow(View view, int type) {
        if (FeedAdHost.getInteractionListener2(host) != null) {
            FeedAdHost.getInteractionListener2(host).onAdShow(view);
        }
        if (FeedAdHost.getAdConfig(host) != null) {
            // The platform is set before the reports below, so both the show and impress reports
            // carry tt.
            FeedAdHost.getAdConfig(host).platform = "tt";
            AdLoadHelper.addRecentId(FeedAdHost.getAdConfig(host).adId);
        }
        // reportAdShow is skipped for preloaded ads, while reportAdImpress below is sent for every
        // show.
        if (!FeedAdHost.isPreloaded(host)) {
            AdEventReporter.reportAdShow(FeedAdHost.getAdConfig(host));
        }
        AdEventReporter.reportAdImpress(FeedAdHost.getAdConfig(host));
        WaterfallAdManager.getInstance().preloadFeedWf(FeedAdHost.getAdSlot(host));
    }

    @Override
    public void onRenderFail(View view, String errorMsg, int errorCode) {
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
    }
}
