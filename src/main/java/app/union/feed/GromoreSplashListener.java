/*
 * Handles splash events for GroMore-mediated ads, following the CSJ listener with two differences.
 * On show, it first passes the mediation manager and ad info to GromoreAds.applyShowEcpm. On
 * close, it reports an ad-close event instead of a time-over. The mediation manager comes from the
 * splash ad given to the constructor, not from the ad passed to each callback.
 */
package app.union.feed;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.lannevel.union.sdk.UnionSplashAd;

import ad.cache.AdEventReporter;
import ad.bidding.AdLoadHelper;
import ad.gromore.GromoreAds;

final class GromoreSplashListener implements CSJSplashAd.SplashAdListener {
    private final SplashAdWrapper wrapper;
    private final CSJSplashAd splashAd;
    private final UnionSplashAd.InteractionListener listener;

    GromoreSplashListener(SplashAdWrapper wrapper, CSJSplashAd splashAd, UnionSplashAd.InteractionListener listener) {
        this.wrapper = wrapper;
        this.splashAd = splashAd;
        this.listener = listener;
    }

    @Override
    public void onSplashAdShow(CSJSplashAd ad) {
        // Runs before the impression report, which then receives the same ad info object.
        GromoreAds.applyShowEcpm(splashAd.getMediationManager(), SplashAdWrapper.peekAdInfo(wrapper));
        AdEventReporter.reportAdImpress(SplashAdWrapper.peekAdInfo(wrapper));
        if (this.listener != null) {
            this.listener.onAdShow(ad.getSplashView());
        }
        if (SplashAdWrapper.peekAdInfo(wrapper) != null) {
            AdLoadHelper.addRecentId(SplashAdWrapper.peekAdInfo(wrapper).recentId);
        }
    }

    @Override
    public void onSplashAdClick(CSJSplashAd ad) {
        AdEventReporter.reportAdClick(SplashAdWrapper.peekAdInfo(wrapper));
        if (this.listener != null) {
            this.listener.onAdClick(ad.getSplashView());
        }
    }

    @Override
    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
        AdEventReporter.reportAdClose(SplashAdWrapper.peekAdInfo(wrapper));
        // The app listener still gets onAdTimeOver for a close of any type, even though the report
        // differs from the CSJ listener.
        if (this.listener != null) {
            this.listener.onAdTimeOver();
        }
    }
}
