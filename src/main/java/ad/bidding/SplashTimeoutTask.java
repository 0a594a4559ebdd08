/*
 * Runs when the splash timeout ends. It does nothing if the request is already marked completed.
 * Otherwise it marks completion first, so SplashCompletionTask, which checks the same flag, does
 * not answer a second time. It then gives the listener the best splash ad that AdSelector finds
 * for the slot, or calls onTimeout when none was loaded.
 */
package ad.bidding;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.feedlist.AdSelector;

/** At the splash timeout: the best splash ad loaded so far wins, else the listener hears the timeout. */
public final class SplashTimeoutTask implements Runnable {
    private final WaterfallAdManager manager;
    private final UnionAdSlot slot;
    private final UnionSplashAd.UnionSplashAdListener listener;

    public SplashTimeoutTask(WaterfallAdManager manager, UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener) {
        this.manager = manager;
        this.slot = slot;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (WaterfallAdManager.isSplashCompleted(manager)) {
            return;
        }
        WaterfallAdManager.markSplashCompleted(manager);
        UnionSplashAd ad = AdSelector.selectSplashAd(slot.getSlotId(), false);
        if (listener == null) {
            return;
        }
        if (ad != null) {
            listener.onLoad(ad);
        } else {
            listener.onTimeout();
        }
    }
}
