package ad.bidding;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Units that returned "no fill" and are skipped until they fill again or the set is cleared.
 */
public final class AdSlotTracker {
    public static final Set<String> droppedUnits = ConcurrentHashMap.newKeySet();

    public static void markSlotDropped(String unitId) {
        if (unitId != null) droppedUnits.add(unitId);
    }

    public static void markSlotActive(String unitId) {
        if (unitId != null) droppedUnits.remove(unitId);
    }

    public static void clearSlots() {
        droppedUnits.clear();
    }

    public static String resolveSlotKey(String unitId) {
        return unitId;
    }
}
