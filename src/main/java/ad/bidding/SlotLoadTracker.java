package ad.bidding;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Slots whose bidding round is done and slots that have been served from.
 */
public final class SlotLoadTracker {
    public static final Set<Long> biddingDone = ConcurrentHashMap.newKeySet();
    public static final Set<Long> usedSlots = ConcurrentHashMap.newKeySet();

    public static void markBiddingDone(long slotId) {
        biddingDone.add(slotId);
    }

    public static void markSlotUsed(long slotId) {
        usedSlots.add(slotId);
    }
}
