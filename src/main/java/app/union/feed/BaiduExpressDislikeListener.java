package app.union.feed;

/**
 * 百度平台 ExpressDislikeListener
 */
public final class BaiduExpressDislikeListener implements com.baidu.mobads.sdk.api.ExpressResponse.ExpressDislikeListener {
    public final FeedAdHost host;
    public BaiduExpressDislikeListener(FeedAdHost host) { this.host = host; }

    @Override public void onDislikeItemClick(String reason) {
        // The chosen reason text becomes the value, with position 0 and enforce false.
        if (host.getDislikeCallback2() != null) host.getDislikeCallback2().onSelected(0, reason, false);
    }
    @Override public void onDislikeWindowClose() {
        if (host.getDislikeCallback2() != null) host.getDislikeCallback2().onCancel();
    }
    @Override public void onDislikeWindowShow() {
        if (host.getDislikeCallback2() != null) host.getDislikeCallback2().onShow();
    }
}
