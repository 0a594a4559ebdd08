/*
 * Passes KS feed-ad clicks and shows to the optional full-screen interaction listener and reports
 * each one through AdEventReporter; the dislike and download-tip callbacks are ignored.
 */
package app.union.feed;

import com.kwad.sdk.api.KsFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;

import ad.cache.AdEventReporter;

/**
 * 快手 Feed 交互监听回调封装。
 */
public final class KsFeedInteractionListener implements KsFeedAd.AdInteractionListener {

    public final UnionAdWrapper wrapper;
    public final UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener fullScreenListener;

    public KsFeedInteractionListener(UnionAdWrapper wrapper,
                                     UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener fullScreenListener) {
        this.wrapper = wrapper;
        this.fullScreenListener = fullScreenListener;
    }

    @Override
    public void onAdClicked() {
        if (fullScreenListener != null) {
            fullScreenListener.onAdVideoBarClick();
        }

        AdEventReporter.reportClick(UnionAdWrapper.getAdInfo(wrapper));
    }

    @Override
    public void onAdShow() {
        if (fullScreenListener != null) {
            fullScreenListener.onAdShow();
        }
        if (UnionAdWrapper.getAdInfo(wrapper) != null) {
            UnionAdWrapper.getAdInfo(wrapper).source = "ks";
        }
        AdEventReporter.reportShow(UnionAdWrapper.getAdInfo(wrapper));
    }

    @Override
    public void onDislikeClicked() {
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
    }

    @Override
    public void onDownloadTipsDialogShow() {
    }
}
