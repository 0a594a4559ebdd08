/*
 * Bridges NativeResponse dislike-window events to the host's dislike callback, and skips each
 * event when the host has none.
 */
package app.union.feed;

import com.baidu.mobads.sdk.api.NativeResponse;

public final class BaiduDislikeListener implements NativeResponse.AdDislikeListener {

    private final FeedAdHost host;

    public BaiduDislikeListener(FeedAdHost host) {
        this.host = host;
    }

    @Override
    public void onDislikeWindowShow() {
        if (FeedAdHost.getDislikeCallback2(host) != null) {
            FeedAdHost.getDislikeCallback2(host).onShow();
        }
    }

    @Override
    public void onDislikeItemClick(String reason) {
        if (FeedAdHost.getDislikeCallback2(host) != null) {
            // The SDK's reason string is not forwarded; the callback always gets position 0, an
            // empty value and enforce set to true.
            FeedAdHost.getDislikeCallback2(host).onSelected(0, "", true);
        }
    }

    @Override
    public void onDislikeWindowClose() {
        if (FeedAdHost.getDislikeCallback2(host) != null) {
            FeedAdHost.getDislikeCallback2(host).onCancel();
        }
    }
}
