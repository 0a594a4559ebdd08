/*
 * Adapts ADX LiquidSplashAd interaction callbacks to the UnionSplashAd listener. Views are passed
 * through unchanged, and events are dropped when no listener was given. Unlike the CSJ adapters,
 * it sends no event reports of its own.
 */
package app.union.feed;

import android.view.View;

import com.lannevel.adx.sdk.LiquidSplashAd;
import com.lannevel.union.sdk.UnionSplashAd;

/** 事件适配器 */
final class LiquidInteractionAdapter implements LiquidSplashAd.InteractionListener {
    private final SplashAdWrapper wrapper;
    private final UnionSplashAd.InteractionListener listener;

    LiquidInteractionAdapter(SplashAdWrapper wrapper, UnionSplashAd.InteractionListener listener) {
        this.wrapper = wrapper;
        this.listener = listener;
    }

    @Override
    public void onAdClick(View adView) {
        // A null listener is allowed; render passes whatever listener was set at that moment.
        if (this.listener != null) {
            this.listener.onAdClick(adView);
        }
    }

    @Override
    public void onAdShow(View adView) {
        if (this.listener != null) {
            this.listener.onAdShow(adView);
        }
    }

    @Override
    public void onAdSkip() {
        if (this.listener != null) {
            this.listener.onAdSkip();
        }
    }

    @Override
    public void onAdTimeOver() {
        if (this.listener != null) {
            this.listener.onAdTimeOver();
        }
    }
}
