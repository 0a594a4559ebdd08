package app.union.feed;

import com.ptg.adsdk.lib.interf.PtgAppDownloadListener;

/** PTG 下载监听器 */
final class PtgDownloadListener implements PtgAppDownloadListener {
    /**
     * A new instance is created on each render of the mep branch.
     */
    private final SplashAdWrapper wrapper;

    PtgDownloadListener(SplashAdWrapper wrapper) {
        this.wrapper = wrapper;
    }

}
