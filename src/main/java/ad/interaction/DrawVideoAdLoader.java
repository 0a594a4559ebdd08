/*
 * Passes the one outcome of a draw-video request to the caller's draw-video listener: either the
 * ad as a list, with a single ad wrapped in a one-item list, or an error. SingleSourceLoader sends
 * only the first outcome, and a null listener drops it.
 */
package ad.interaction;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;

/** Single-source loader of a real-time UnionDrawVideoAd request. */
public final class DrawVideoAdLoader extends SingleSourceLoader {
    public final UnionAdSlot slot;
    public final UnionDrawVideoAd.UnionDrawVideoAdListener listener;

    public DrawVideoAdLoader(UnionAdSlot slot, UnionDrawVideoAd.UnionDrawVideoAdListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    @Override
    void deliverError(int code, String msg) {
        if (listener != null) listener.onError(code, msg);
    }

    @Override
    void deliver(Object ad) {
        if (listener != null) listener.onLoad(asList(ad));
    }
}
