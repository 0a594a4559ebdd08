/*
 * Maps KsNativeAd video events onto FeedAdHost: ready starts the ad's video, and both start and
 * resume hand over to runPendingAction.
 */
package app.union.feed;

import com.kwad.sdk.api.KsNativeAd;

public final class KsVideoPlayListener implements KsNativeAd.VideoPlayListener {

    private final FeedAdHost host;
    private final KsNativeAd ad;

    public KsVideoPlayListener(FeedAdHost host, KsNativeAd ad) {
        this.host = host;
        this.ad = ad;
    }

    @Override public void onVideoPlayReady() {
        FeedAdHost.startAdVideo(ad);
    }

    @Override public void onVideoPlayStart() {
        // This is called again on each resume, so the host's pending action may be triggered more
        // than once per ad.
        FeedAdHost.runPendingAction(host);
    }

    @Override public void onVideoPlayPause() {
    }

    @Override public void onVideoPlayResume() {
        FeedAdHost.runPendingAction(host);
    }

    @Override public void onVideoPlayComplete() {
    }

    @Override public void onVideoPlayError(int code, int extra) {
    }
}
