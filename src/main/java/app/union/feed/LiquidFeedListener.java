/*
 * Forwards LiquidFeedAd show and click events to the host's interaction listener, passing the
 * container given at construction instead of the clicked view. It sends no reports of its own.
 */
package app.union.feed;

import android.view.View;
import android.view.ViewGroup;

import com.lannevel.adx.sdk.LiquidFeedAd;

public final class LiquidFeedListener implements LiquidFeedAd.InteractionListener {

    private final FeedAdHost host;
    private final ViewGroup container;

    public LiquidFeedListener(FeedAdHost host, ViewGroup container) {
        this.host = host;
        this.container = container;
    }

    @Override
    public void onAdClick(View clickView, LiquidFeedAd ad) {
        if (FeedAdHost.getInteractionListener2(host) != null) {
            FeedAdHost.getInteractionListener2(host).onAdClick(container);
        }
    }

    @Override
    public void onAdShow(LiquidFeedAd ad) {
        if (FeedAdHost.getInteractionListener2(host) != null) {
            FeedAdHost.getInteractionListener2(host).onAdShow(container);
        }
    }
}
