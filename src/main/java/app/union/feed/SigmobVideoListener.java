/*
 * Handles Sigmob native video playback events for a feed ad. Start and resume both run the host's
 * pending action, and completion restarts playback on the held ad data, so the video loops.
 */
package app.union.feed;

/**
 * Sigmob 平台 NativeADMediaListener — 视频播放控制
 */
public final class SigmobVideoListener implements com.sigmob.windad.natives.WindNativeAdData.NativeADMediaListener {
    public final FeedAdHost host;
    public final com.sigmob.windad.natives.WindNativeAdData data;
    public SigmobVideoListener(FeedAdHost host, com.sigmob.windad.natives.WindNativeAdData data) {
        this.host = host; this.data = data;
    }

    @Override public void onVideoLoad() { }
    @Override public void onVideoError(com.sigmob.windad.WindAdError e) { if (e != null) e.getMessage(); }
    @Override public void onVideoStart() { host.runPendingAction(); }
    @Override public void onVideoPause() { }
    @Override public void onVideoResume() { host.runPendingAction(); }
    @Override public void onVideoCompleted() {
        // Any failure from restarting is caught, so this callback never throws back into the SDK.
        try { data.startVideo(); } catch (Throwable ignored) { }
    }
}
