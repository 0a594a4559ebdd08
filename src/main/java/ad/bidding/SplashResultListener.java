/*
 * Serves as the per-source listener of a parallel splash request, shared by SoSplashTask and
 * BsoSplashTask through the cache map each one passes in. A load adds the ad to the slot's list in
 * that map. A load, an error or a timeout each increment the shared finished counter once. The new
 * count and the total then go to WaterfallAdManager.notifySplashCompletion, which decides when the
 * request ends.
 */
package ad.bidding;

import com.lannevel.union.sdk.UnionSplashAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import com.lannevel.union.sdk.utils.ComparatorSort;

/**
 * One source of a parallel splash request: its ad goes into the slot's cache, and once every
 * source has answered the request completes.
 */
final class SplashResultListener implements UnionSplashAd.UnionSplashAdListener {
    private final WaterfallAdManager manager;
    private final Map<Long, List<UnionSplashAd>> cache;
    private final long slotId;
    private final AtomicInteger finished;
    private final int total;
    private final UnionSplashAd.UnionSplashAdListener listener;

    SplashResultListener(WaterfallAdManager manager, Map<Long, List<UnionSplashAd>> cache, long slotId,
                         AtomicInteger finished, int total, UnionSplashAd.UnionSplashAdListener listener) {
        this.manager = manager;
        this.cache = cache;
        this.slotId = slotId;
        this.finished = finished;
        this.total = total;
        this.listener = listener;
    }

    @Override
    public void onError(int code, String msg) {
        // incrementAndGet gives each answer its own count. For example, with total 3 the three
        // sources pass 1, 2 and 3 in some order, whichever threads they answer on.
        WaterfallAdManager.notifySplashCompletion(manager, slotId, listener, total, finished.incrementAndGet());
    }

    @Override
    public void onLoad(UnionSplashAd ad) {
        // Sources of one request can load at the same time, so the list is created, added to and
        // sorted under the map's lock.
        synchronized (cache) {
            List<UnionSplashAd> list = cache.get(slotId);
            if (list == null) {
                list = new ArrayList<>();
                cache.put(slotId, list);
            }
            list.add(ad);
            Collections.sort(list, new ComparatorSort());
        }
        // The completion check runs after the ad is in the cache, so a selection made at
        // completion can see it.
        WaterfallAdManager.notifySplashCompletion(manager, slotId, listener, total, finished.incrementAndGet());
    }

    @Override
    public void onTimeout() {
        // A timeout is treated as error -1, so it advances the counter like any other failure.
        onError(-1, "timeout");
    }

    @Override
    public boolean isSupportZoomOut() {
        return false;
    }

    @Override
    public void onZoomOut() {
    }
}
