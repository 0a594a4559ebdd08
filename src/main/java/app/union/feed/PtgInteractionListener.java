package app.union.feed;

import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.ptg.adsdk.lib.interf.PtgInteractionAd;

/**
 * Ptg Interaction 交互监听回调封装。
 */
public final class PtgInteractionListener implements PtgInteractionAd.AdInteractionListener {

    /**
     * Keeps the ad wrapper and full-screen listener for this Ptg interaction ad.
     */
    public final UnionAdWrapper wrapper;
    public final UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener fullScreenListener;

    public PtgInteractionListener(UnionAdWrapper wrapper,
                                  UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener fullScreenListener) {
        this.wrapper = wrapper;
        this.fullScreenListener = fullScreenListener;
    }
}
