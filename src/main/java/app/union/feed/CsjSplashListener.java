/*
 * Reports CSJ splash events, then forwards them to the app's UnionSplashAd listener. Show becomes
 * an impression plus a recent-id record, click becomes a click report, and close becomes a
 * time-over report. Ad info is read from the wrapper at each event, while the app listener is
 * fixed at construction.
 */
package app.union.feed;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.lannevel.union.sdk.UnionSplashAd;

import ad.cache.AdEventReporter;
import ad.bidding.AdLoadHelper;

final class CsjSplashListener implements CSJSplashAd.SplashAdListener {
    private final SplashAdWrapper wrapper;
    private final UnionSplashAd.InteractionListener listener;

    CsjSplashListener(SplashAdWrapper wrapper, UnionSplashAd.InteractionListener listener) {
        this.wrapper = wrapper;
        this.listener = listener;
    }

    @Override
    public void onSplashAdShow(CSJSplashAd ad) {
        AdEventReporter.reportAdImpress(SplashAdWrapper.peekAdInfo(wrapper));
        if (this.listener != null) {
            this.listener.onAdShow(ad.getSplashView());
        }
        // The impression report above runs even with null ad info; recording the recent id needs a
        // non-null one.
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
        // Every close, whatever its closeType, is reported and forwarded as time-over, so a skip
        // is not told apart here.
        AdEventReporter.reportTimeOver(SplashAdWrapper.peekAdInfo(wrapper));
        if (this.listener != null) {
            this.listener.onAdTimeOver();
        }
    }
}
