/*
 * Passes the one outcome of a splash request to the caller's splash listener, either as the ad
 * itself or as an error. SingleSourceLoader sends only the first outcome, and a null listener
 * drops it.
 */
package ad.interaction;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;

/** Single-source loader of a real-time splash request. */
public final class SplashAdLoader extends SingleSourceLoader {
    public final UnionAdSlot slot;
    public final UnionSplashAd.UnionSplashAdListener listener;
    public final long timeout;

    public SplashAdLoader(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, long timeout) {
        this.slot = slot;
        this.listener = listener;
        this.timeout = timeout;
    }

    @Override
    void deliverError(int code, String msg) {
        if (listener != null) listener.onError(code, msg);
    }

    @Override
    void deliver(Object ad) {
        // The cast fails for anything but a UnionSplashAd, so the source must hand over one splash
        // ad, not a list.
        if (listener != null) listener.onLoad((UnionSplashAd) ad);
    }
}
