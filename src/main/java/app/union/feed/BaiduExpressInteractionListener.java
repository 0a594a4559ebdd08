package app.union.feed;

import ad.bidding.WaterfallAdManager;
import ad.cache.AdEventReporter;

/**
 * 百度平台 ExpressInteractionListener.
 */
public final class BaiduExpressInteractionListener implements com.baidu.mobads.sdk.api.ExpressResponse.ExpressInteractionListener {
    public final FeedAdHost host;
    public final com.baidu.mobads.sdk.api.ExpressResponse response;
    public BaiduExpressInteractionListener(FeedAdHost host, com.baidu.mobads.sdk.api.ExpressResponse response) {
        this.host = host; this.response = response;
    }

    @Override public void onAdExposed() {
        // The express view from the response is the view reported to the host listener.
        if (host.getInteractionListener2() != null) host.getInteractionListener2().onAdShow(response.getExpressAdView());
        // Platform tag "ssp" is set before the impression report reads the config.
        if (host.getAdConfig() != null) host.getAdConfig().platform = "ssp";
        // Only an impression is reported here, whether or not the ad was preloaded; no show event.
        AdEventReporter.reportAdImpress(host.getAdConfig());
        WaterfallAdManager.getInstance().preloadFeedWf(host.getAdSlot());
    }

    @Override public void onAdClick() {
        // Click reports the same express view as exposure.
        if (host.getInteractionListener2() != null) host.getInteractionListener2().onAdClick(response.getExpressAdView());
        AdEventReporter.reportAdClick(host.getAdConfig());
    }

    @Override public void onAdUnionClick() {
    }

    @Override public void onAdRenderFail(android.view.View v, String msg, int code) { }
    @Override public void onAdRenderSuccess(android.view.View v, float w, float h) { }
}
