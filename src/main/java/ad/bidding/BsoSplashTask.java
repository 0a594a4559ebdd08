/*
 * Runs one bidding source of a parallel splash request on a worker thread. The constructor picks
 * the source at the given index and builds a SplashResultListener tied to the bidding splash
 * cache, the shared finished counter and the source total. run then hands a clone of the slot to
 * WaterfallAdManager.loadSplashBsoAd, so the shared slot itself is not changed.
 */
package ad.bidding;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Requests one bidding source of a parallel splash request into the slot's bidding cache. */
public final class BsoSplashTask implements Runnable {
    private final WaterfallAdManager manager;
    private final UnionAdSlot slot;
    private final AdSetting.Data.As.Wf.Bso bso;
    private final SplashResultListener resultListener;
    private final long timeout;

    public BsoSplashTask(WaterfallAdManager manager, UnionAdSlot slot, List<AdSetting.Data.As.Wf.Bso> bsoList, int index,
                         AtomicInteger finished, UnionSplashAd.UnionSplashAdListener listener, int total, long timeout) {
        this.manager = manager;
        this.slot = slot;
        this.bso = bsoList.get(index);
        this.timeout = timeout;
        this.resultListener = new SplashResultListener(manager, WaterfallAdManager.splashBsoAdCache, slot.getSlotId(), finished, total, listener);
    }

    @Override
    public void run() {
        try {
            WaterfallAdManager.loadSplashBsoAd(slot.clone(), bso, resultListener, timeout);
        } catch (Exception e) {
            // An exception from the clone or the load is sent to the listener as error -1, so this
            // source still counts as answered.
            resultListener.onError(-1, String.valueOf(e.getMessage()));
        }
    }
}
