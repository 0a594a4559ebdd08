/*
 * Runs one waterfall source of a parallel splash request on a worker thread. The constructor picks
 * the source at the given index and builds a SplashResultListener tied to splashAdCache, the
 * shared finished counter and the total. run passes a clone of the slot to
 * WaterfallAdManager.loadSplashSoAd.
 */
package ad.bidding;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Requests one waterfall source of a parallel splash request into the slot's waterfall cache. */
public final class SoSplashTask implements Runnable {
    private final UnionAdSlot slot;
    private final AdSetting.Data.As.Wf.So so;
    private final SplashResultListener resultListener;
    private final long timeout;

    public SoSplashTask(WaterfallAdManager manager, UnionAdSlot slot, List<AdSetting.Data.As.Wf.So> soList, int index,
                        AtomicInteger finished, UnionSplashAd.UnionSplashAdListener listener, int total, long timeout) {
        this.slot = slot;
        this.so = soList.get(index);
        this.timeout = timeout;
        this.resultListener = new SplashResultListener(manager, WaterfallAdManager.splashAdCache, slot.getSlotId(), finished, total, listener);
    }

    @Override
    public void run() {
        try {
            WaterfallAdManager.loadSplashSoAd(slot.clone(), so, resultListener, timeout);
        } catch (Exception e) {
            // A failed clone or load counts as an error from this source, so the completion count
            // still advances.
            resultListener.onError(-1, String.valueOf(e.getMessage()));
        }
    }
}
