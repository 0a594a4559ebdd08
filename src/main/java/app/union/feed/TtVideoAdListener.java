/*
 * Calls FeedAdHost.runPendingAction when a TTFeedAd video starts, when it continues, and on each
 * progress update past zero, so the host can run deferred work once the video is playing.
 */
package app.union.feed;

import com.bytedance.sdk.openadsdk.TTFeedAd;

public final class TtVideoAdListener implements TTFeedAd.VideoAdListener {

    private final FeedAdHost host;

    public TtVideoAdListener(FeedAdHost host) {
        this.host = host;
    }

    @Override
    public void onVideoLoad(TTFeedAd ad) {
    }

    @Override
    public void onVideoError(int errorCode, int extraCode) {
    }

    @Override
    public void onVideoAdStartPlay(TTFeedAd ad) {
        FeedAdHost.runPendingAction(host);
    }

    @Override
    public void onVideoAdContinuePlay(TTFeedAd ad) {
        FeedAdHost.runPendingAction(host);
    }

    @Override
    public void onProgressUpdate(long currentDuration, long totalDuration) {
        // A progress of 0 does not count as playing; every positive tick triggers the call again.
        if (currentDuration > 0) {
            FeedAdHost.runPendingAction(host);
        }
    }

    @Override
    public void onVideoAdComplete(TTFeedAd ad) {
        // no-op
    }

    @Override
    public void onVideoAdPaused(TTFeedAd ad) {
        // no-op
    }
}
