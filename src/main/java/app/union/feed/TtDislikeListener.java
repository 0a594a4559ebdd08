/*
 * Passes each TTAdDislike callback through to the host's dislike callback with the same arguments,
 * and does nothing when the host has none.
 */
package app.union.feed;

import com.bytedance.sdk.openadsdk.TTAdDislike;

public final class TtDislikeListener implements TTAdDislike.DislikeInteractionCallback {

    private final FeedAdHost host;

    public TtDislikeListener(FeedAdHost host) {
        this.host = host;
    }

    @Override
    public void onShow() {
        if (FeedAdHost.getDislikeCallback2(host) != null) {
            FeedAdHost.getDislikeCallback2(host).onShow();
        }
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        if (FeedAdHost.getDislikeCallback2(host) != null) {
            // Unlike the NativeResponse bridge, position, value and enforce come from the SDK
            // unchanged.
            FeedAdHost.getDislikeCallback2(host).onSelected(position, value, enforce);
        }
    }

    @Override
    public void onCancel() {
        if (FeedAdHost.getDislikeCallback2(host) != null) {
            FeedAdHost.getDislikeCallback2(host).onCancel();
        }
    }
}
