/*
 * Receives NativeADMediaListener playback events for one NativeUnifiedADData ad. Start and resume
 * both pass control to FeedAdHost.runPendingAction, so deferred host work runs once playback is
 * under way. Completion restarts the video so that it loops. The other events read cpm and unitId
 * from the host's config behind null checks.
 */
package app.union.feed;

import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

public final class GdtVideoListener implements NativeADMediaListener {

    private final FeedAdHost host;
    private final NativeUnifiedADData data;

    public GdtVideoListener(FeedAdHost host, NativeUnifiedADData data) {
        this.host = host;
        this.data = data;
    }

    @Override public void onVideoInit() {
        if (FeedAdHost.getAdConfig(host) != null) { String cpm = FeedAdHost.getAdConfig(host).cpm; }
        if (FeedAdHost.getAdConfig(host) != null) { String unitId = FeedAdHost.getAdConfig(host).unitId; }
    }

    @Override public void onVideoLoading() {
        if (FeedAdHost.getAdConfig(host) != null) { String cpm = FeedAdHost.getAdConfig(host).cpm; }
        if (FeedAdHost.getAdConfig(host) != null) { String unitId = FeedAdHost.getAdConfig(host).unitId; }
    }

    @Override public void onVideoReady() {
        if (FeedAdHost.getAdConfig(host) != null) { String cpm = FeedAdHost.getAdConfig(host).cpm; }
        if (FeedAdHost.getAdConfig(host) != null) { String unitId = FeedAdHost.getAdConfig(host).unitId; }
    }

    @Override public void onVideoStart() {
        if (FeedAdHost.getAdConfig(host) != null) { String cpm = FeedAdHost.getAdConfig(host).cpm; }
        if (FeedAdHost.getAdConfig(host) != null) { String unitId = FeedAdHost.getAdConfig(host).unitId; }
        // This call comes after the reads and repeats on each resume, so the host's pending action
        // can be triggered more than once for one ad.
        FeedAdHost.runPendingAction(host);
    }

    @Override public void onVideoPause() {
    }

    @Override public void onVideoResume() {
        // Resuming after a pause gives the host another chance to run its pending action.
        FeedAdHost.runPendingAction(host);
    }

    @Override public void onVideoCompleted() {
        // startVideo is called on the same data object each time playback completes, so the video
        // loops.
        data.startVideo();  // Replay
    }

    @Override public void onVideoError(AdError error) {
        if (error != null) { error.getErrorCode(); }
        if (error != null) { error.getErrorMsg(); }
        if (FeedAdHost.getAdConfig(host) != null) { String cpm = FeedAdHost.getAdConfig(host).cpm; }
        if (FeedAdHost.getAdConfig(host) != null) { String unitId = FeedAdHost.getAdConfig(host).unitId; }
    }

    @Override public void onVideoClicked() {
    }

    @Override public void onVideoStop() {
        if (FeedAdHost.getAdConfig(host) != null) { String cpm = FeedAdHost.getAdConfig(host).cpm; }
        if (FeedAdHost.getAdConfig(host) != null) { String unitId = FeedAdHost.getAdConfig(host).unitId; }
    }

    @Override public void onVideoLoaded(int videoDuration) {
        if (FeedAdHost.getAdConfig(host) != null) { String cpm = FeedAdHost.getAdConfig(host).cpm; }
        if (FeedAdHost.getAdConfig(host) != null) { String unitId = FeedAdHost.getAdConfig(host).unitId; }
    }
}
