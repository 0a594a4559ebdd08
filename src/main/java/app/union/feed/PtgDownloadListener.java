package app.union.feed;

import com.ptg.adsdk.lib.interf.PtgAppDownloadListener;

/**
 * Every download callback is empty, so binding this records nothing about mep ad downloads.
 */
public final class PtgDownloadListener implements PtgAppDownloadListener {
    public final UnionRewardAdImpl impl;
    /**
     * Set instead of impl for a splash; a new instance is created on each render of the mep
     * branch.
     */
    private final SplashAdWrapper wrapper;

    public PtgDownloadListener(UnionRewardAdImpl impl) {
        this.impl = impl;
        this.wrapper = null;
    }

    PtgDownloadListener(SplashAdWrapper wrapper) {
        this.impl = null;
        this.wrapper = wrapper;
    }

    @Override // com.ptg.adsdk.lib.interf.PtgAppDownloadListener
    public final void onDownloadActive(String str, long j, int i, String str2) {
    }

    @Override // com.ptg.adsdk.lib.interf.PtgAppDownloadListener
    public final void onDownloadFailed(int i, String str) {
    }

    @Override // com.ptg.adsdk.lib.interf.PtgAppDownloadListener
    public final void onDownloadFinished(String str, String str2) {
    }

    @Override // com.ptg.adsdk.lib.interf.PtgAppDownloadListener
    public final void onDownloadPaused(String str, String str2) {
    }

    @Override // com.ptg.adsdk.lib.interf.PtgAppDownloadListener
    public final void onInstalled(String str, String str2) {
    }
}
