/*
 * Relays an ExpressResponse ad's interaction callbacks to the app. Clicks and exposures go to an
 * optional full-screen interaction listener and are then reported through AdEventReporter with the
 * wrapper's ad info. Render results go to an optional FeedDialogUtils render listener. Either
 * listener may be null, and each call checks for that before forwarding.
 */
package app.union.feed;

import android.view.View;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.ui.FeedDialogUtils;

import ad.cache.AdEventReporter;

public final class FeedInteractionListener implements ExpressResponse.ExpressInteractionListener {

    private final UnionAdWrapper wrapper;
    private final UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener interactionListener;
    private final FeedDialogUtils.AdRenderListener renderListener;

    FeedInteractionListener(UnionAdWrapper wrapper, UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener interactionListener, FeedDialogUtils.AdRenderListener renderListener) {
        this.wrapper = wrapper;
        this.interactionListener = interactionListener;
        this.renderListener = renderListener;
    }

    @Override
    public void onAdClick() {
        if (interactionListener != null) {
            interactionListener.onAdVideoBarClick();
        }
        AdEventReporter.reportAdClick(UnionAdWrapper.getAdInfoField(wrapper));
    }

    @Override
    public void onAdUnionClick() {

    }

    @Override
    public void onAdExposed() {
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
        if (UnionAdWrapper.getAdInfoField(wrapper) != null) {
            // Tags the ad info with source "ssp" before the impression is reported, so the report
            // carries that source. With null ad info the tag is skipped, but reportAdImpress still
            // runs with null.
            UnionAdWrapper.getAdInfoField(wrapper).source = "ssp";
        }
        AdEventReporter.reportAdImpress(UnionAdWrapper.getAdInfoField(wrapper));
    }

    @Override
    public void onAdRenderSuccess(View view, float v, float v1) {
        if (renderListener != null) {
            renderListener.onRenderSuccess();
        }
    }

    @Override
    public void onAdRenderFail(View view, String s, int i) {
        if (renderListener != null) {
            // The failure text joins the code and the message with a colon, so code 3 with message
            // "empty" becomes "3:empty".
            renderListener.onRenderFail(i + ":" + s);
        }
    }
}
