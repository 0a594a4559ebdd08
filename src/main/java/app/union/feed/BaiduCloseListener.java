/*
 * Receives the Baidu express ad close callback; the host is stored, but onAdClose does nothing
 * with it.
 */
package app.union.feed;

/**
 * 百度平台 ExpressCloseListener
 */
public final class BaiduCloseListener implements com.baidu.mobads.sdk.api.ExpressResponse.ExpressCloseListener {
    public final FeedAdHost host;
    public BaiduCloseListener(FeedAdHost host) { this.host = host; }

    @Override public void onAdClose(com.baidu.mobads.sdk.api.ExpressResponse response) { }
}
