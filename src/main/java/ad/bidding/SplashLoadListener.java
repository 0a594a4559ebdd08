/*
 * Handles a splash preload that has no caller waiting. Each loaded ad is added to the slot's list
 * in splashAdCache, and the list is created on first use. Errors, timeouts and zoom-out are
 * ignored, and zoom-out is reported as unsupported.
 */
package ad.bidding;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.utils.ComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Splash preload: each loaded splash ad goes into the slot's waterfall cache, best cpm first. */
public final class SplashLoadListener implements UnionSplashAd.UnionSplashAdListener {
    private final WaterfallAdManager manager;
    private final UnionAdSlot slot;

    public SplashLoadListener(WaterfallAdManager manager, UnionAdSlot slot) {
        this.manager = manager;
        this.slot = slot;
    }

    @Override
    public void onError(int code, String msg) {
    }

    @Override
    public void onLoad(UnionSplashAd ad) {
        List<UnionSplashAd> list = WaterfallAdManager.splashAdCache.get(slot.getSlotId());
        if (list == null) {
            list = new ArrayList<>();
            WaterfallAdManager.splashAdCache.put(slot.getSlotId(), list);
        }
        list.add(ad);
        // The list is sorted again after each add, so it keeps ComparatorSort order and a reader
        // can take its head.
        Collections.sort(list, new ComparatorSort());
    }

    @Override
    public void onTimeout() {
    }

    @Override
    public boolean isSupportZoomOut() {
        return false;
    }

    @Override
    public void onZoomOut() {
    }
}
