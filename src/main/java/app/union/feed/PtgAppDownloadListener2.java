/*
 * Binds a Ptg app-download listener to an ad wrapper; it overrides no callbacks and only keeps the
 * wrapper.
 */
package app.union.feed;

import com.ptg.adsdk.lib.interf.PtgAppDownloadListener;

/**
 * Ptg 下载监听回调壳。
 */
public final class PtgAppDownloadListener2 implements PtgAppDownloadListener {

    public final UnionAdWrapper wrapper;

    public PtgAppDownloadListener2(UnionAdWrapper wrapper) {
        this.wrapper = wrapper;
    }
}
