/*
 * Relays a TTNativeExpressAd's interaction callbacks. Clicks and shows go to an optional
 * full-screen interaction listener and to AdEventReporter. Render results go to an optional
 * FeedDialogUtils render listener, either as success or as a "code:message" failure. On show it
 * stamps wrapper.lastShowTime, tags the ad info with source "tt" and records its recent id, all
 * before reporting the impression.
 */
package app.union.feed;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.ui.FeedDialogUtils;

import ad.bidding.AdLoadHelper;
import ad.cache.AdEventReporter;

public final class TtExpressInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {

    private final UnionAdWrapper wrapper;
    private final UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener interactionListener;
    private final FeedDialogUtils.AdRenderListener renderListener;

    TtExpressInteractionListener(UnionAdWrapper wrapper, UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener interactionListener, FeedDialogUtils.AdRenderListener renderListener) {
        this.wrapper = wrapper;
        this.interactionListener = interactionListener;
        this.renderListener = renderListener;
    }

    @Override
    public void onAdClicked(View view, int i) {
        if (interactionListener != null) {
            interactionListener.onAdVideoBarClick();
        }
        AdEventReporter.reportAdClick(UnionAdWrapper.getAdInfoField(wrapper));
    }

    @Override
    public void onAdShow(View view, int i) {
        // The show time is kept on the shared wrapper, where the close handlers in this package
        // read lastShowTime to compute viewing time.
        wrapper.lastShowTime = System.currentTimeMillis();
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
        if (UnionAdWrapper.getAdInfoField(wrapper) != null) {
            // Tagging happens before reportAdImpress, so the impression is reported with source
            // "tt". With null ad info the tag and the recent id are skipped, but the report still
            // runs.
            UnionAdWrapper.getAdInfoField(wrapper).source = "tt";
            AdLoadHelper.addRecentId(UnionAdWrapper.getAdInfoField(wrapper).recentId);
        }
        AdEventReporter.reportAdImpress(UnionAdWrapper.getAdInfoField(wrapper));
    }

    @Override
    public void onRenderFail(View view, String s, int i) {
        if (renderListener != null) {
            // For example, code 3 with message "empty" becomes "3:empty".
            renderListener.onRenderFail(i + ":" + s);
        }
    }

    @Override
    public void onRenderSuccess(View view, float v, float v1) {
        if (renderListener != null) {
            renderListener.onRenderSuccess();
        }
    }
}
