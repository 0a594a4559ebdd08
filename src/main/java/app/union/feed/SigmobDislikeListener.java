/*
 * Relays Sigmob dislike-dialog callbacks one to one to the host's second dislike callback, passing
 * position, value and enforce through unchanged; each call is dropped when the host has no such
 * callback.
 */
package app.union.feed;

/**
 * Sigmob 平台 DislikeInteractionCallback
 */
public final class SigmobDislikeListener implements com.sigmob.windad.natives.WindNativeAdData.DislikeInteractionCallback {
    public final FeedAdHost host;
    public SigmobDislikeListener(FeedAdHost host) { this.host = host; }

    @Override public void onCancel() { if (host.getDislikeCallback2() != null) host.getDislikeCallback2().onCancel(); }
    @Override public void onSelected(int position, String value, boolean enforce) { if (host.getDislikeCallback2() != null) host.getDislikeCallback2().onSelected(position, value, enforce); }
    @Override public void onShow() { if (host.getDislikeCallback2() != null) host.getDislikeCallback2().onShow(); }
}
