/*
 * Passes the one outcome of a banner request to the caller's banner listener: either a lone ad
 * wrapped in a one-item list or an error. SingleSourceLoader lets only the first outcome through,
 * and a null listener drops it.
 */
package ad.interaction;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;

/** Single-source loader of a real-time UnionBannerAd request. */
public final class BannerAdLoader extends SingleSourceLoader {
    public final UnionAdSlot slot;
    public final UnionBannerAd.UnionBannerAdListener listener;

    public BannerAdLoader(UnionAdSlot slot, UnionBannerAd.UnionBannerAdListener listener) {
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
