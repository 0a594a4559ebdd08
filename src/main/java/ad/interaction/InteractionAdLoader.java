/*
 * Passes the one outcome of an interaction ad request to the caller's interaction listener: either
 * the ads as a list, with a single ad wrapped in a one-item list, or an error. SingleSourceLoader
 * sends only the first outcome, and a null listener drops it.
 */
package ad.interaction;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;

/** Single-source loader of a real-time UnionInteractionAd request. */
public final class InteractionAdLoader extends SingleSourceLoader {
    public final UnionAdSlot slot;
    public final UnionInteractionAd.UnionInteractionAdListener listener;

    public InteractionAdLoader(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener) {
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
