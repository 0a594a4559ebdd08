package app.union.feed;

import com.lannevel.union.sdk.UnionSplashAd;
import com.ptg.adsdk.lib.interf.PtgSplashAd;

/**
 * A new instance is created per render with the listener captured at that moment. A later
 * setInteractionListener does not reach it.
 */
final class PtgInteractionListener implements PtgSplashAd.AdInteractionListener {
    private final SplashAdWrapper wrapper;
    private final UnionSplashAd.InteractionListener listener;
    private final PtgSplashAd ptgSplashAd;

    PtgInteractionListener(SplashAdWrapper wrapper, UnionSplashAd.InteractionListener listener, PtgSplashAd ptgSplashAd) {
        this.wrapper = wrapper;
        this.listener = listener;
        this.ptgSplashAd = ptgSplashAd;
    }

}
