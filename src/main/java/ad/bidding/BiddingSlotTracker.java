package ad.bidding;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Number of bidding requests sent per slot.
 */
public final class BiddingSlotTracker {
    public static final Map<Long, Integer> requests = new ConcurrentHashMap<>();

    public static void onSlotRequest(long slotId) {
        requests.merge(slotId, 1, Integer::sum);
    }
}
