/*
 * Accepts Baidu express ad download-window, permission and privacy callbacks; the host is kept
 * only as a public field.
 */
package app.union.feed;

/**
 * 百度平台 ExpressAdDownloadWindowListener
 */
public final class BaiduDownloadWindowListener implements com.baidu.mobads.sdk.api.ExpressResponse.ExpressAdDownloadWindowListener {
    public final FeedAdHost host;
    public BaiduDownloadWindowListener(FeedAdHost host) { this.host = host; }

    /**
     * Every callback here has an empty body, so none of these events reach the host.
     */
    @Override public void adDownloadWindowShow() { }
    @Override public void adDownloadWindowClose() { }
    @Override public void onADFunctionClick() { }
    @Override public void onADPermissionClose() { }
    @Override public void onADPermissionShow() { }
    @Override public void onADPrivacyClick() { }
}
