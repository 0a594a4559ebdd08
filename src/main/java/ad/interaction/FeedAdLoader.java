/*
 * Passes the one outcome of a feed request to the caller's feed listener: either the ads as a
 * list, with a single ad wrapped in a one-item list, or an error. SingleSourceLoader sends only
 * the first, and a null listener drops it.
 */
package ad.interaction;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;

/** Single-source loader of a real-time UnionFeedAd request. */
public final class FeedAdLoader extends SingleSourceLoader {
    public final UnionAdSlot slot;
    public final UnionFeedAd.UnionFeedAdListener listener;

    public FeedAdLoader(UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener) {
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
