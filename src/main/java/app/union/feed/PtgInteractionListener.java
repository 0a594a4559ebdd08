/*
 * Acts as the Ptg interaction listener and the splash interaction listener for two separate uses.
 * The public constructor binds an ad wrapper and a full-screen listener, and the package-private
 * one binds a splash wrapper, its interaction listener and the Ptg splash ad. Whichever
 * constructor runs, the fields for the other use are null, so code that reads them must know which
 * form it holds.
 */
package app.union.feed;

import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.ptg.adsdk.lib.interf.PtgInteractionAd;
import com.ptg.adsdk.lib.interf.PtgSplashAd;

/**
 * Ptg Interaction 交互监听回调封装。
 */
public final class PtgInteractionListener implements PtgInteractionAd.AdInteractionListener, PtgSplashAd.AdInteractionListener {

    public final UnionAdWrapper wrapper;
    public final UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener fullScreenListener;

    /**
     * For a splash: a new instance is created per render with the listener captured at that
     * moment. A later setInteractionListener does not reach it.
     */
    private final SplashAdWrapper splashWrapper;
    private final UnionSplashAd.InteractionListener splashListener;
    private final PtgSplashAd ptgSplashAd;

    public PtgInteractionListener(UnionAdWrapper wrapper,
                                  UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener fullScreenListener) {
        this.wrapper = wrapper;
        this.fullScreenListener = fullScreenListener;
        this.splashWrapper = null;
        this.splashListener = null;
        this.ptgSplashAd = null;
    }

    /**
     * Package-private, so only classes in this package can build the splash form.
     */
    PtgInteractionListener(SplashAdWrapper wrapper, UnionSplashAd.InteractionListener listener, PtgSplashAd ptgSplashAd) {
        this.wrapper = null;
        this.fullScreenListener = null;
        this.splashWrapper = wrapper;
        this.splashListener = listener;
        this.ptgSplashAd = ptgSplashAd;
    }
}
